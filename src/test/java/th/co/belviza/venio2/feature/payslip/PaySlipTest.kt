/*
 * Tests how the payslip list is gated. The list fragment is hosted in a bare AppCompatActivity
 * with a signed-in token, a stubbed confirmations answer and a one-entry payslip list. With
 * neither e-mail nor eKYC confirmed, only the verify panel shows and the enter PIN button has no
 * click listener. With eKYC confirmed, the PIN panel shows and no adapter is set until the
 * passcode screen returns OK. After that the single payslip row appears and opens its detail with
 * the company, period and year extras.
 */
package th.co.belviza.venio2.feature.payslip

import android.app.Activity
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pixplicity.easyprefs.library.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PasscodeActivity
import th.co.belviza.venio2.feature.payslip.activity.PaySlipDetailActivity
import th.co.belviza.venio2.feature.payslip.adapter.viewholder.ListPaySlipViewHolder
import th.co.belviza.venio2.feature.payslip.customeview.CustomHeaderWithListPaySlip
import th.co.belviza.venio2.feature.payslip.fragment.PaySlipListFragment
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class PaySlipTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /** The payslip tab of a signed-in user whose e-mail and eKYC confirmations are [email] and [ekyc]. */
    private fun open(email: Boolean, ekyc: Boolean): Pair<AppCompatActivity, PaySlipListFragment> {
        val server = AppRun.signedIn()
        // The token's middle part is URL-safe, unpadded, unwrapped Base64 of a JSON claim whose
        // sub is AppRun.USER_ID, so code that reads the subject from the token finds this user.
        val claims = Base64.encodeToString("""{"sub":"${AppRun.USER_ID}"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        Prefs.putString("last_login_token", "e30.$claims.sig")
        // Both confirmation flags come from the arguments, so each test chooses which gate the
        // list shows.
        server.put("core/${AppRun.USER_ID}/confirmations", """{"data":{"userId":"${AppRun.USER_ID}","isEmailConfirm":$email,"isEKYCConfirm":$ekyc}}""")
        server.put("mobile/Payments/PaySlips/me/all", """{"data":[{"companyId":3,"periodCalculateNo":11,"year":2026}]}""")
        // setTheme must run before setup creates the activity, or the fragment's views would be
        // inflated without the app theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val list = PaySlipListFragment()
        // commitNow attaches the fragment and creates its view before returning, so requireView
        // works at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        return activity to list
    }

    @Test
    fun unconfirmedUserIsAskedToVerifyFirst() {
        val list = open(email = false, ekyc = false).second
        val verify = list.requireView().findViewById<View>(R.id.constraintLayoutVerifyEmailPaySlip)
        AppRun.await { verify.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.requireView().findViewById<View>(R.id.constraintLayoutPinSecurityPaySlip).visibility)
        // No click listener means the PIN button cannot open the passcode while the user is
        // unverified.
        assertEquals(false, list.requireView().findViewById<View>(R.id.constraintLayoutButtonEnterPin).hasOnClickListeners())
    }

    @Test
    fun payslipsOpenOnlyAfterThePasscode() {
        val (activity, list) = open(email = false, ekyc = true)
        val pin = list.requireView().findViewById<View>(R.id.constraintLayoutPinSecurityPaySlip)
        AppRun.await { pin.visibility == View.VISIBLE }
        val slips = list.requireView().findViewById<RecyclerView>(R.id.recyclerViewHeaderWithListPaySlip)
        // No adapter yet: payslips are not bound before the passcode returns OK.
        assertEquals(null, slips.adapter)

        list.requireView().findViewById<View>(R.id.constraintLayoutButtonEnterPin).tap()
        val passcode = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, passcode.intent.component!!.className)
        assertTrue(passcode.intent.getBooleanExtra("isFromPinSecurityPaySlipScreen", false))
        // The passcode's own intent comes back as result data, so it still carries
        // isFromPinSecurityPaySlipScreen set to true.
        shadowOf(activity).receiveResult(passcode.intent, Activity.RESULT_OK, passcode.intent)
        AppRun.await { slips.adapter != null && slips.childCount == 1 }
        assertEquals(View.GONE, pin.visibility)

        val row = slips.getChildAt(0) as CustomHeaderWithListPaySlip
        // Each header row holds its own nested list, bound separately, so its single child is
        // waited for as well.
        AppRun.await { row.recyclerViewListPaySlip!!.childCount == 1 }
        val slip = (row.recyclerViewListPaySlip!!.findViewHolderForAdapterPosition(0) as ListPaySlipViewHolder).customListPaySlip!!
        // The label joins the period number and the year with a slash, so period 11 with the
        // stubbed year gives this text.
        assertEquals("11/2026", slip.textViewMonthWithYear!!.text.toString())
        slip.tap()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(PaySlipDetailActivity::class.java.name, detail.component!!.className)
        // Each extra is read with -1 as the default, so a missing extra shows up as -1 in the
        // compared list.
        assertEquals(listOf(3, 11, 2026), listOf("companyId", "periodCalculateNo", "year").map { detail.getIntExtra(it, -1) })
    }
}
