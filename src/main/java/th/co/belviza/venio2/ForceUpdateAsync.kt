/*
 * Checks in the background whether the store page lists a newer version and, on the main thread,
 * opens RequireNewVersionUpdateActivity when the installed versionName is older. doInBackground
 * scrapes the page into lastVersion and always returns an empty JSONObject. onPostExecute reads
 * the installed version and updates the stored previous version. It then limits the comparison to
 * the day saved in update_date_reminder, which holds a Gson-serialized Calendar.
 */
package th.co.belviza.venio2

import th.co.belviza.venio2.config.AppConstant
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import java.util.Calendar
import org.json.JSONObject
import org.jsoup.Jsoup
import th.co.belviza.venio2.activity.RequireNewVersionUpdateActivity
import th.co.belviza.venio2.util.DateDiffUtil
import th.co.belviza.venio2.util.isInteger
import th.co.belviza.venio2.util.isToday

class ForceUpdateAsync(private val context: Context) :
    AsyncTask<String, String, JSONObject>() {
    private var currentVersion: String? = null
    private var lastVersion: String? = null

    /**
     * Compares major, then minor, then patch. 1.9.3 against 2.0.0 is obsolete at the major part,
     * 2.1.0 against 2.0.5 is not obsolete at the minor part, and equal versions are not obsolete.
     * Both strings need at least three integer parts; isVersionNumber checks only the scraped one.
     */
    private fun isObsolete(currentVersion: String?, lastestVersion: String): Boolean {
        if (currentVersion == null) {
            return false
        }

        // Compares only the first three parts of the version (X.Y.Z)
        val c = currentVersion.split(".")
        val l = lastestVersion.split(".")
        if (c[0].toInt() < l[0].toInt()) {
            return true
        }
        if (c[0].toInt() > l[0].toInt()) {
            return false
        }
        if (c[1].toInt() < l[1].toInt()) {
            return true
        }
        if (c[1].toInt() > l[1].toInt()) {
            return false
        }
        return if (c[2].toInt() < l[2].toInt()) {
            true
        } else false
    }

    // Checks that the text has the form X.Y.Z with integer parts
    private fun isVersionNumber(`in`: String?): Boolean {
        if (`in` == null || `in`.isEmpty()) {
            return false
        }

        var dotCount = 0

        for (c in `in`.toCharArray()) {
            if (c == '.') {
                dotCount++
            }
        }

        if (dotCount == 2) {
            val c = `in`.split(".")
            val majorIsNumber: Boolean = c[0].isInteger()
            val minorIsNumber: Boolean = c[1].isInteger()
            val patchIsNumber: Boolean = c[2].isInteger()

            return majorIsNumber && minorIsNumber && patchIsNumber
        } else {
            return false
        }
    }

    override fun doInBackground(vararg strings: String): JSONObject {
        try {
            // The URL is the store page constant plus the package name and an English-language
            // parameter, fetched with a 30 second timeout.
            val versionSpans = Jsoup.connect(
                AppConstant.STORE_PAGE_URL + this.context.packageName + "&hl=en"
            )
                .ignoreContentType(true).timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                .referrer("http://www.google.com")
                .get().select("div.IQ1z0d > span.htlgb")
            // Each span whose own text is a version overwrites lastVersion, so the last match
            // wins. On any failure lastVersion stays null and the comparison is skipped.
            for (element in versionSpans){
                val result = element.ownText().trim()
                if (isVersionNumber(result)) {
                    this.lastVersion = result
                } else {
                    Log.d("result",result)
                }
            }

        } catch (e: Exception) {
            Log.e("forceUpdateException", e.message + "")
        }

        return JSONObject()
    }

    override fun onPostExecute(jsonObject: JSONObject?) {
        val packageName = this.context.packageName
        this.currentVersion = this.context.packageManager.getPackageInfo(packageName, 0).versionName
        // The first run only seeds previous_version; a later change of versionName sets the
        // first-access flag and records the new name.
        if (Prefs.getString("previous_version", null) == null) {
            Prefs.putString("previous_version", currentVersion)
        }

        if (Prefs.getString("previous_version", null) != currentVersion) {
            Prefs.putBoolean("new_version_check_first_time_access", true)
            Prefs.putString("previous_version", currentVersion)
        }

        if (Prefs.getString("update_date_reminder", null) == null) {

            val gson = Gson()
            val calendar = Calendar.getInstance()
            // Adding zero days stores today, so the first check happens on the first run.
            calendar.add(Calendar.DATE, 0)

            Prefs.putString("update_date_reminder", gson.toJson(calendar))
        }

        // Case First Time update
        Prefs.getBoolean("new_version_check_first_time_access", true)

        val updateDateReminder = Prefs.getString("update_date_reminder", null)
        val com = Gson().fromJson(updateDateReminder, Calendar::class.java)

        // The store version is compared only when the saved reminder date is today.
        if(com.time.isToday()) {
            if (lastVersion != null) {
                if (isObsolete(currentVersion, lastVersion!!)) {
                    val i = Intent(context, RequireNewVersionUpdateActivity::class.java)
                    context.startActivity(i)
                    Prefs.putBoolean("new_version_check_first_time_access", false)

                }
                Log.d("lastestVersion",lastVersion.toString())
            }
        }

        // Keep the reminder while it lies in the future and at most 2 days ahead
        if((com.time.isToday().not() && ((com.time.compareTo(Calendar.getInstance().time) >= 0 && DateDiffUtil.getDiffDay(Calendar.getInstance().time,com.time)  <= 2))).not()) {
            // A reminder of today fails the kept-reminder test and moves to tomorrow, so
            // tomorrow's run checks again. A reminder left in the past also moves to tomorrow, so
            // a missed day pushes the check one day later.
            val gson = Gson()
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 1)
            // On next day, will allow user to update
            Prefs.putString("update_date_reminder", gson.toJson(calendar))

        }
    }
}
