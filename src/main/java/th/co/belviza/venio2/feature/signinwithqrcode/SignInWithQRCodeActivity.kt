/*
 * Entry screen for a QR sign-in link: on creation it reads the token query parameter from the
 * launching URI, stores it and a sign-in flag in Prefs, and then starts the splash screen.
 */
package th.co.belviza.venio2.feature.signinwithqrcode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.pixplicity.easyprefs.library.Prefs
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.SplashScreenActivity
import th.co.belviza.venio2.core.platform.BaseActivity

class SignInWithQRCodeActivity : BaseActivity() {

    override fun layout(): Int = R.layout.activity_sign_in_with_q_r_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intentToSplashScreen()
    }

    private fun intentToSplashScreen() {
        val data: Uri? = intent?.data
        // With no URI or no token parameter nothing is stored, so no approval is sent.
        data?.getQueryParameter("token")?.let {
            Prefs.putString("token_sign_in_with_qr_code", it)
            Prefs.putBoolean("sign_in_with_qr_code", true)
        }
        // The splash screen is started whether or not a token was found, and this activity is not
        // finished here.
        startActivity(Intent(this@SignInWithQRCodeActivity, SplashScreenActivity::class.java))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }


}
