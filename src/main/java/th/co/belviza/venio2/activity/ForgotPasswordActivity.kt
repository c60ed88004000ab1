/*
 * Shows the password-reset page in a WebView. It picks one of two fixed addresses by comparing
 * BuildConfig.FLAVOR with two AppConstant flavor names. JavaScript is enabled before loading, and
 * any other flavor loads nothing, leaving the WebView blank.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import kotlinx.android.synthetic.main.activity_forgot_password.*
import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant

class ForgotPasswordActivity : BaseActivity() {
    
    private var wvForgotPassword: WebView? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        
        bindView()
        initial()
    }
    
    // -------------------------------------------------------------------------
    // # Bind Control Group
    // -------------------------------------------------------------------------
    private fun bindView() {
        wvForgotPassword = wv_forgot_password_activity
    }
    
    // -------------------------------------------------------------------------
    // # Initial Group
    // -------------------------------------------------------------------------
    @SuppressLint("SetJavaScriptEnabled")
    private fun initial() {
        // Enabled before loadUrl so the page's scripts run from the first load; the annotation
        // only silences the lint warning for this setting.
        wvForgotPassword?.settings?.javaScriptEnabled = true
        // Comparison is exact string equality against the build flavor, so a flavor name matching
        // neither constant falls into the empty else branch.
        when {
            AppConstant.PRODICT_FLAVOR_EMPEO == BuildConfig.FLAVOR ->
                wvForgotPassword?.loadUrl("https://login.identity.example/Account/ForgotPassword?returnurl=%2Fconnect%2Fauthorize%2Fcallback%3Fresponse_type%3Did_token%2520token%26client_id%3DYOUR_CLIENT_ID_A%26redirect_uri%3Dempeo%253A%252F%252Fsignin%26scope%3Dopenid%2520profile%2520IMC.API%26nonce%3Daa")
            AppConstant.PRODUCT_FLAVOR_VENIO == BuildConfig.FLAVOR ->
                wvForgotPassword?.loadUrl("https://login.identity.example/Account/ForgotPassword?returnurl=%2Fconnect%2Fauthorize%2Fcallback%3Fresponse_type%3Did_token%2520token%26client_id%3DYOUR_CLIENT_ID_B%26state%3Dx2ed1wyb83p4lZCuKdlkix1wNnfAnGjDxOSEmskz%26redirect_uri%3Dhttps%253A%252F%252Fportal.crm.example%252Flogin%26scope%3Dopenid%2520profile%2520email%2520Venio2.API%2520offline_access%26nonce%3Dx2")
            else -> {
            }
        }
        
    }
}
