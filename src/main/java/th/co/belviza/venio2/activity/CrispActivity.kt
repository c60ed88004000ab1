/*
 * Opens a Crisp chat screen identified as the signed-in user. onCreate stores the
 * isFromTrialVersion extra and then calls initCrisp. initCrisp starts the SDK, picks the website
 * ID from the build flavor, can post a package enquiry message, and fills the chat user's email,
 * nickname, avatar, phone and token from AppStorage's user info. It also sets a white, light-style
 * status bar and finishes when the back image is tapped.
 */
package th.co.belviza.venio2.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import im.crisp.sdk.Crisp

import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage

class CrispActivity : BaseActivity(){

    private var isFromTrialVersion: Boolean = false
    private var CRISP_WEBSITE_ID_VENIO = "YOUR_CRISP_WEBSITE_ID_VENIO"
    private var CRISP_WEBSITE_ID_EMPEO = "YOUR_CRISP_WEBSITE_ID_EMPEO"

    /**
     * Crisp.initialize runs first, before any website ID or user data is set.
     */
    private fun initCrisp(){
        Crisp.initialize(this)

        // If the flavor matches neither constant, no website ID is set and no enquiry message is
        // sent, but the user details below are still applied.
        if (BuildConfig.FLAVOR == AppConstant.PRODICT_FLAVOR_EMPEO) {
            Crisp.getInstance().setWebsiteId(CRISP_WEBSITE_ID_EMPEO)
            // Only a launch with isFromTrialVersion set sends a fixed Thai-language enquiry naming
            // the user's company and product.
            if (isFromTrialVersion){
                Crisp.Message.send("text", "บริษัท ${AppStorage.getUserInfo().companyName} สนใจอยากจะสอบถามเกี่ยวกับแพ็คเกจต่างๆ ของ Empeo")
            }
        } else if (BuildConfig.FLAVOR == AppConstant.PRODUCT_FLAVOR_VENIO) {
            Crisp.getInstance().setWebsiteId(CRISP_WEBSITE_ID_VENIO)
            if (isFromTrialVersion){
                Crisp.Message.send("text", "บริษัท ${AppStorage.getUserInfo().companyName} สนใจอยากจะสอบถามเกี่ยวกับแพ็คเกจต่างๆ ของ Venio")
            }
        }


        // The nickname joins full name, company, app version and OS release; for example "Ann",
        // "Acme", "2.1" and "13" give "Ann - Acme(2.1/Android 13)".
        val userName = AppStorage.getUserInfo().fullname + " - " +
                AppStorage.getUserInfo().companyName + "(${BuildConfig.VERSION_NAME}/Android ${Build.VERSION.RELEASE})"

        Crisp.User.setEmail(AppStorage.getUserInfo().email)
        Crisp.User.setNickname(userName)
        // The avatar is the main endpoint with the stored picture path appended directly, with no
        // separator added.
        Crisp.User.setAvatar(AppConstant.MAIN_VENIO_ENDPOINT + AppStorage.getUserInfo().pictureUrl)
        Crisp.User.setPhone(AppStorage.getUserInfo().phoneNumber.toString())

        // The user ID string is passed as the Crisp token ID.
        Crisp.getInstance().setTokenId(AppStorage.getUserInfo().userId.toString())
    }

    private fun setPhoneStatusBarColor() {
        window?.statusBarColor = ContextCompat.getColor(this, R.color.angel_white)
        // The light-status-bar flag asks for dark status icons so they stay visible on the white
        // bar.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crisp)

        // This must be read before initCrisp, which decides from it whether to send the enquiry.
        isFromTrialVersion = intent.getBooleanExtra("isFromTrialVersion", false)
        initCrisp()
        setPhoneStatusBarColor()

        findViewById<ImageView>(R.id.imageViewBack)?.setOnClickListener {
            finish()
        }
    }

}
