/*
 * Routes an incoming deep link to the matching detail screen, but only after a passcode check,
 * while showing the splash layout. onCreate asks the view model to check the session. A session
 * value opens the passcode screen with request code 20. When that screen returns OK, the intent's
 * URI is passed back to the view model, which answers through one of its invokeTo LiveData
 * streams. Each observer then opens a detail screen for a result, and an OK from that screen leads
 * on to MainActivity. Failures either show a warning dialog or send the user to login.
 */
package th.co.belviza.venio2.feature.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.activity.CaseDetailActivity
import th.co.belviza.venio2.activity.ContractManagementDetailActivity
import th.co.belviza.venio2.feature.login.Login2Activity
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.PasscodeActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.feature.AuthenticationFailure
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class DeeplinkActivity : BaseActivity() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, which holds only while the view model is first
     * touched from the main thread.
     */
    private val deeplinkViewModel: DeeplinkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<DeeplinkViewModel>()
    }

    private val dialogBottom: ResponseWarningDialogHelper = ResponseWarningDialogHelper.instance

    override fun layout(): Int {
        return R.layout.activity_splash_screen
    }

    override fun observeViewModel() {
        super.observeViewModel()
        deeplinkViewModel.run {
            // The session value itself is not read; any emission leads to the passcode check.
            session.observe(this@DeeplinkActivity, Observer {
                goToPasscodeScreen()
            })
            failure.observe(this@DeeplinkActivity, Observer(::handleFailure))
            invokeToActivityDetail.observe(this@DeeplinkActivity, Observer(::invokeToActivityDetail))
            invokeToExpenseDetail.observe(this@DeeplinkActivity, Observer(::invokeToExpenseDetail))
            invokeToCaseDetail.observe(this@DeeplinkActivity, Observer(::invokeToCaseDetail))
            invokeToDealDetail.observe(this@DeeplinkActivity, Observer(::invokeToDealDetail))
            invokeToQuotationDetail.observe(this@DeeplinkActivity, Observer(::invokeToQuotationDetail))
            invokeToContractDetail.observe(this@DeeplinkActivity, Observer(::invokeToContractDetail))
            invokeToTodo.observe(this@DeeplinkActivity, Observer { invokeToTodo() })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the whole chain; nothing opens until the view model emits on session, failure or
        // one of the invokeTo streams.
        deeplinkViewModel.checkSession()
    }

    private fun goToLoginScreen() {
        val intentGoToLogin = Intent(this, Login2Activity::class.java)
        // CLEAR_TASK with NEW_TASK drops this activity and everything under it, so Back from login
        // does not return to the deep link flow.
        intentGoToLogin.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intentGoToLogin)
    }

    private fun goToPasscodeScreen() {
        val intentGoToPasscode = Intent(this, PasscodeActivity::class.java)
        intentGoToPasscode.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE)
        intentGoToPasscode.putExtra("isFromDeeplink", true)
        // Request code 20 is matched in onActivityResult to resume routing once the passcode is
        // accepted.
        startActivityForResult(intentGoToPasscode, 20)
    }

    fun getIntentUri() {
        val uri = this.intent.data
        // With no URI on the launching intent nothing is routed, and this activity stays open on
        // the splash layout.
        uri?.let {
            deeplinkViewModel.invokeToHostActivity(it)
        }
    }

    private fun invokeToActivityDetail(idAct: Long) {
        val target = ActivityDetailSheetActivity::class.java
        val intent = Intent(this, target)
        intent.putExtra("id", idAct)
        // Activities and expenses open the same sheet screen; only the activityDetailType extra
        // tells it which kind of record the id refers to.
        intent.putExtra("activityDetailType", AppEnumerator.ActivityDetailType.ACTIVITY)
        startActivityForResult(intent, DeeplinkActivityResult.ACTIVITY.id)
    }

    private fun invokeToExpenseDetail(expenseId: Long?) {
        val target = ActivityDetailSheetActivity::class.java
        val intent = Intent(this, target)
        intent.putExtra("id", expenseId)
        intent.putExtra("activityDetailType", AppEnumerator.ActivityDetailType.EXPENSE)
        startActivityForResult(intent, DeeplinkActivityResult.EXPENSE.id)
    }

    private fun invokeToCaseDetail(id: Long?) {
        val intent = Intent(this, CaseDetailActivity::class.java)
        intent.putExtra("feedbackId", id)
        intent.putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL)
        startActivityForResult(intent, DeeplinkActivityResult.CASE.id)
    }

    private fun invokeToDealDetail(id: Long?) {
        val target = QuotationDetailActivity::class.java
        val intent = Intent(this, target)
        // toInt keeps only the low 32 bits, so an id above Int.MAX_VALUE arrives as a different
        // number; a null id is passed on as null.
        intent.putExtra("dealId", id?.toInt())
        intent.putExtra("isFromTabDeal", true)
        startActivityForResult(intent, DeeplinkActivityResult.DEAL.id)
    }

    private fun invokeToQuotationDetail(id: Long?) {
        val target = QuotationDetailActivity::class.java
        val intent = Intent(this, target)
        intent.putExtra("quotationId", id?.toInt())
        intent.putExtra("isFromTabQuotation", true)
        startActivityForResult(intent, DeeplinkActivityResult.QUOTATION.id)
    }

    private fun invokeToContractDetail(id: Long?) {
        val intent = Intent(this, ContractManagementDetailActivity::class.java)
        intent.putExtra("contractId", id)
        startActivityForResult(intent, DeeplinkActivityResult.CONTRACT.id)
    }

    private fun invokeToMainActivity() {
        val target = MainActivity::class.java
        val intent = Intent(this, target)
        startActivity(intent)
    }

    private fun invokeToTodo() {
        val target = MainActivity::class.java
        val intent = Intent(this, target)
        intent.putExtra("activePage", "todo")
        intent.putExtra("isFormDeeplink", true)
        startActivity(intent)
    }

    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)
        // ApiError shows a warning for its HTTP code, InvalidAccessRightError shows the
        // duplicated-found dialog, and a missing authentication goes to login; any other failure
        // only gets the base handling.
        when (failure) {
            is Failure.ApiError -> ResponseWarningDialogHelper.instance.initDialogWarning(this, failure.httpCode)
            is Failure.InvalidAccessRightError -> dialogBottom.initDialogWarningDuplicatedFound(this)
            is AuthenticationFailure.NonExistAuthentication -> goToLoginScreen()
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled passcode, is ignored, leaving the
        // user on this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                getIntentUri()
            } else if (requestCode == DeeplinkActivityResult.ACTIVITY.id
                || requestCode == DeeplinkActivityResult.EXPENSE.id
                || requestCode == DeeplinkActivityResult.CASE.id
                || requestCode == DeeplinkActivityResult.DEAL.id
                || requestCode == DeeplinkActivityResult.QUOTATION.id
                || requestCode == DeeplinkActivityResult.CONTRACT.id
                || requestCode == DeeplinkActivityResult.TODO.id
            ) {
                // Closing a detail screen with OK lands the user on MainActivity instead of back
                // on the splash screen.
                invokeToMainActivity()
            }
        }
    }
}
