/*
 * Locks the app behind PasscodeActivity when the same activity comes back to the foreground more
 * than five minutes after it stopped, and on such returns it also fetches network time for
 * DateDiffOverLimitReceiver. onActivityStopped records the top task's package name and the stop
 * time. onActivityStarted compares both with the new start and then remembers the started
 * activity. The passcode, login, splash and password-reset screens are left out of both checks.
 * The time lookups share a single disposable, which is disposed before each new lookup and
 * whenever any activity is destroyed.
 */
package th.co.belviza.venio2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import com.instacart.library.truetime.TrueTimeRx
import com.pixplicity.easyprefs.library.Prefs
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import th.co.belviza.venio2.activity.ForgotPasswordActivity
import th.co.belviza.venio2.feature.login.Login2Activity
import th.co.belviza.venio2.activity.PasscodeActivity
import th.co.belviza.venio2.activity.SecuritySettingPasscodeActivity
import th.co.belviza.venio2.activity.SplashScreenActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.receiver.DateDiffOverLimitReceiver

class ApplicationLifeCycle : Application.ActivityLifecycleCallbacks {
    private var mContext: Context? = null
    private var packageName: String? = null
    private var disposableNPL: Disposable? = null
    private var lastActivity: Activity? = null
    private val MINUTE_5 = 5
    var datePascode: Calendar? = Calendar.getInstance()

    init {
        // Reads the context from the ApplicationContext singleton once, so that singleton must be
        // filled before this object is built.
        mContext = ApplicationContext.getInstance().mContext
    }

    @SuppressLint("CheckResult")
    private fun checkDateTimeService() {
        mContext?.resources
        val calendarInitialized = Calendar.getInstance()
        Log.d("CheckDateTimeService", calendarInitialized.time.toString())

        disposableNPL?.dispose()
        // Disposing first keeps at most one lookup running. The query to time.google.com uses a
        // 5000 ms connection timeout and two retries, and a successful result is broadcast with
        // the intent action below under the SERVER_DATE key.
        disposableNPL = TrueTimeRx.build()
                .withConnectionTimeout(5000)
                .withRetryCount(2)
                .initializeRx("time.google.com")
                .subscribeOn(Schedulers.io())
                .subscribe({ date ->
                    try {
                        mContext?.let {
                            val intent = Intent("venio.datediffoverlimit")
                            intent.putExtra(DateDiffOverLimitReceiver.KEY.SERVER_DATE.value, date)
                            it.sendBroadcast(intent)
                        }
                        Log.d("dateTimeResult", "$date")
                    } catch (e: Exception) {

                    }
                }, {
                    try {
                        Log.e("exception", it.message.toString())
                    } catch (e: Exception) {

                    }
                })
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

        val passCodeSaved = Prefs.getString("pass_code", "")
        // Same conditions as the passcode check below except that no saved passcode is needed, so
        // the time lookup also runs for users without a passcode.
        val dateShowAlert = activity == lastActivity
                && packageName == mContext?.packageName
                && activity !is PasscodeActivity
                && activity !is SecuritySettingPasscodeActivity
                && activity !is Login2Activity
                && activity !is SplashScreenActivity
                && activity !is ForgotPasswordActivity

        if (!passCodeSaved.isNullOrEmpty() && activity == lastActivity
                && packageName == mContext?.packageName
                && activity !is PasscodeActivity
                && activity !is SecuritySettingPasscodeActivity
                && activity !is Login2Activity
                && activity !is SplashScreenActivity
                && activity !is ForgotPasswordActivity) {
            val currentDate = Calendar.getInstance().getTime()
            val pauseDate = this.datePascode?.time ?: Calendar.getInstance().getTime()
            // Counts whole minutes, rounded down. A stop at 10:00:00 and a start at 10:05:59 give
            // 5, which does not lock; a start at 10:06:00 gives 6, which does.
            val difference = (currentDate.time - pauseDate.time) / 60000
            if (difference > MINUTE_5) {
                val intent = Intent(this.mContext, PasscodeActivity::class.java)
                intent.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE)
                // The start is made from the application context rather than an activity, so the
                // new-task flag is set; mContext must be non-null here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ContextCompat.startActivity(this.mContext!!, intent, null)
            }
        }
        if (dateShowAlert) {
            checkDateTimeService()
        }
        // Set last so the comparisons above see the previously started activity.
        lastActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        //get the topmost activity
        val mActivityManager = mContext?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //here is the package name of the topmost activity
        packageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mActivityManager.appTasks[0]?.taskInfo?.topActivity?.packageName
        else
            mActivityManager.getRunningTasks(1)[0]?.topActivity?.packageName
        // Stamped on every stop, so the timeout counts from the latest one.
        datePascode = Calendar.getInstance()

    }

    override fun onActivityDestroyed(activity: Activity) {
        disposableNPL?.dispose()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

}
