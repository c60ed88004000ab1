/*
 * Shows the sign-in screen, where a sliding panel holds the e-mail and password form that the
 * e-mail button, the back image and the back key open and close. Sign-in passes the typed
 * credentials to LoginViewModel, and the activity observes its failure, loading and session
 * LiveData. A new session leads either to onboarding (request code 42, then MainActivity on
 * success) or to one of two passcode-setup screens chosen by the user's PIN preference. An API
 * failure reporting invalid credentials shows an error dialog built during initView. A debug hook
 * flips a stored flag that picks the endpoint and shows the result.
 */
package th.co.belviza.venio2.feature.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.pixplicity.easyprefs.library.Prefs
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import org.koin.androidx.viewmodel.ext.android.viewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityOnboardingMain
import th.co.belviza.venio2.activity.ForgotPasswordActivity
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.PasscodeActivity
import th.co.belviza.venio2.activity.SkipablePasscodeActivity
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.customview.CustomButtonWithIcon
import th.co.belviza.venio2.domain.entity.session.Session
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.inActiveCursor

class Login2Activity : BaseActivity() {
    /**
     * Koin's viewModel() delegate resolves LoginViewModel lazily on first access and keeps it in
     * the activity's ViewModelStore, so it outlives configuration changes.
     */
    private val loginViewModel: LoginViewModel by viewModel()

    /**
     * Built once in initValueAndStateOfView and reused for every invalid-credentials failure;
     * until then it is null, and the ?. call in showServiceErrorDialog then shows nothing.
     */
    private var dialogUNPWInvalid: MaterialDialog? = null


    private fun collapsedSlidingPanel() {
        val slidingUpPanelLayout = findViewById<SlidingUpPanelLayout>(R.id.slidingLayout)
        slidingUpPanelLayout.panelState = PanelState.COLLAPSED
    }

    private fun expandSlidingPanel() {
        val slidingUpPanelLayout = findViewById<SlidingUpPanelLayout>(R.id.slidingLayout)
        slidingUpPanelLayout.panelState = PanelState.EXPANDED
    }

    private fun goToForgotPasswordScreen() {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        startActivity(intent)
    }

    private fun goToMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    /**
     * Both passcode routes send the same TYPE_SET_PASSCODE value under the "PasscodeState" key;
     * only the target activity differs, chosen from the session's PIN preference.
     */
    private fun goToPassCodeScreen() {
        val intent = Intent(this, PasscodeActivity::class.java)
        intent.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
        startActivity(intent)
    }

    private fun goToSkipablePassCodeScreen() {
        val intent = Intent(this, SkipablePasscodeActivity::class.java)
        intent.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
        startActivity(intent)
    }

    private fun initEventListener() {
        // Any state other than COLLAPSED, such as expanded, anchored or hidden, collapses the
        // panel, so the button toggles between the two settled states.
        findViewById<CustomButtonWithIcon>(R.id.btnEmail).setOnClickListener {
            when {
                this@Login2Activity.isSlidingPanelCollapsed() -> this@Login2Activity.expandSlidingPanel()
                else -> this@Login2Activity.collapsedSlidingPanel()
            }
        }

        findViewById<CustomButtonWithIcon>(R.id.btnAzuredAD).setOnClickListener {
        }

        findViewById<CustomButtonWithIcon>(R.id.btn_login_google).setOnClickListener {
        }

        // Only an expanded panel reacts; in any other state the tap does nothing, unlike
        // onBackPressed, which finishes the activity.
        findViewById<ImageView>(R.id.imvBackButton).setOnClickListener {
            when {
                this@Login2Activity.isSlidingPanelExpanded() -> this@Login2Activity.collapsedSlidingPanel()
                else -> Unit
            }
        }

        findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener {
            this@Login2Activity.goToForgotPasswordScreen()
        }

        // The fields are read at tap time and passed on unchecked; if either view is missing, the
        // ?. call yields null and toString() turns it into the text "null".
        findViewById<Button>(R.id.btnSignIn).setOnClickListener {
            this@Login2Activity.loginWithUserAndPassword(findViewById<EditText>(R.id.edtEmailAddress)?.text.toString(), findViewById<EditText>(R.id.edtPassword)?.text.toString())
        }
    }

    private fun initValueAndStateOfView() {

        // Built here, ahead of listener setup, so the dialog already exists by the time a sign-in
        // tap can produce a failure.
        dialogUNPWInvalid = MaterialDialogHelper.getInstance().dialogErrorBuilder(
            context = this, titleResInt = R.string.dialog_invalidemailpassword_text, contentResInt = R.string.dialog_invalidemailpassword_content
        ).buildFontSize()

        // With touch disabled the panel cannot be dragged; its state changes only through the
        // e-mail button, the back image and the back key.
        findViewById<SlidingUpPanelLayout>(R.id.slidingLayout)?.setTouchEnabled(false)

        // The title color is assigned only when every step of the ?. chain returns non-null.
        findViewById<CustomButtonWithIcon>(R.id.btn_login_google)?.initialize()?.setTitle(R.string.loginactivity_google_button)?.setICon(R.drawable.ic_logo_google)
                ?.titleColorResInt = R.color.colorPrimaryGoogleBackground
        findViewById<CustomButtonWithIcon>(R.id.btnAzuredAD)?.initialize()?.setTitle(R.string.loginactivity_office365_button)?.setICon(R.drawable.ic_logo_office_365_28dp)
                ?.titleColorResInt = R.color.orange_office_365
        findViewById<CustomButtonWithIcon>(R.id.btnEmail)?.initialize()?.setTitle(R.string.loginactivity_email_button)

        // Each label calls stringVersionBuilder separately, so PackageManager is queried twice.
        findViewById<TextView>(R.id.tv_version_login_activity)?.text = stringVersionBuilder()
        findViewById<TextView>(R.id.tv_version_bottomsheet_login_activity)?.text = stringVersionBuilder()

        // The literal "empeo" is matched against the two flavor constants; a branch runs only when
        // its constant equals that literal, and if neither does, no view is changed.
        when ("empeo") {
            AppConstant.PRODICT_FLAVOR_EMPEO -> {
                findViewById<ImageView>(R.id.imvAppLogoEmpeo)?.visibility = View.VISIBLE
                findViewById<SlidingUpPanelLayout>(R.id.slidingLayout)?.setBackgroundResource(R.drawable.bg_empeo)
                findViewById<LinearLayout>(R.id.lin_right)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_left)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_or)?.visibility = View.GONE
                findViewById<CustomButtonWithIcon>(R.id.btnAzuredAD)?.visibility = View.VISIBLE
                findViewById<CustomButtonWithIcon>(R.id.btn_login_google)?.visibility = View.GONE
                findViewById<ScrollView>(R.id.scv_root)?.setBackgroundResource(R.drawable.bg_empeo)
            }

            AppConstant.PRODUCT_FLAVOR_VENIO -> {
                findViewById<ImageView>(R.id.imvAppLogo)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imvAppLogo2)?.visibility = View.VISIBLE
                findViewById<SlidingUpPanelLayout>(R.id.slidingLayout)?.setBackgroundResource(R.drawable.backgroup_venio_over_3_1_4)
                findViewById<ScrollView>(R.id.scv_root)?.setBackgroundResource(R.drawable.backgroup_venio_over_3_1_4)

                findViewById<ImageView>(R.id.imvAppLogo)?.setBackgroundResource(R.drawable.ic_logo_venio_android)
                findViewById<ImageView>(R.id.imvAppLogo2)?.setBackgroundResource(R.drawable.ic_logo_venio_android)
            }
        }
        findViewById<EditText>(R.id.edtEmailAddress).inActiveCursor()
        findViewById<EditText>(R.id.edtPassword).inActiveCursor()
    }

    private fun initValueAndStateOfViewDebugMode() {
    }

    private fun isSlidingPanelCollapsed(): Boolean {
        val slidingUpPanelLayout = findViewById<SlidingUpPanelLayout>(R.id.slidingLayout)
        return slidingUpPanelLayout.panelState == PanelState.COLLAPSED
    }

    private fun isSlidingPanelExpanded(): Boolean {
        val slidingUpPanelLayout = findViewById<SlidingUpPanelLayout>(R.id.slidingLayout)
        return slidingUpPanelLayout.panelState == PanelState.EXPANDED
    }

    private fun loginWithUserAndPassword(username: String, password: String) {
        this.loginViewModel.login(username = username, password = password)
    }

    // Tapping the logo cycles the e-mail field through test accounts.
    private fun setUserTestToEditText() {
        var userCounter = 1
        var users = arrayListOf("user01@insurer.example", "user02@insurer.example", "user03@insurer.example", "user04@insurer.example",
            "user05@trading.example", "user06@dealer.example")

        users = arrayListOf("user05@trading.example", "user02@insurer.example", "user01@insurer.example", "user07@insurer.example",
            "user06@dealer.example", "salesconsultant1@dealer.example", "salesconsultant3@dealer.example", "center@partner.example", "user08@vendor.example",
            "user09@vendor.example", "user10@vendor.example", "user11@trading.example", "user12@vendor.example")


        findViewById<ImageView>(R.id.imvAppLogo)?.setOnClickListener {
            // userCounter starts at 1 and is captured by the listener, so tap n shows users[n %
            // 13]: the first tap shows users[1], the thirteenth users[0], and then the cycle
            // repeats.
            findViewById<EditText>(R.id.edtEmailAddress)?.setText(users[(userCounter++) % users.size])
        }

        // The same literal is compared with each app's raw value; at most one branch prefills the
        // form, and none does if neither matches.
        if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue) {
            findViewById<EditText>(R.id.edtEmailAddress)?.setText("admin01@demo-sales.example")
            findViewById<EditText>(R.id.edtPassword)?.setText("<DEMO_PASSWORD_1>")
        } else if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue) {
            findViewById<EditText>(R.id.edtEmailAddress)?.setText("sup01@demo-hr.example")
            findViewById<EditText>(R.id.edtPassword)?.setText("<DEMO_PASSWORD_2>")
        }
    }

    internal fun showBuildEnvironmentPath() {
        // The flag defaults to true when unset, so the first call stores false and selects
        // PRODUCTION_PATH; the next call stores true and selects DEBUG_PATH.
        Prefs.putBoolean("build_path_url", !Prefs.getBoolean("build_path_url", true))
        // The endpoint is derived from the value just written, which keeps the stored flag and
        // AppConstant in step.
        AppConstant.MAIN_VENIO_ENDPOINT = when {
            Prefs.getBoolean("build_path_url", true) -> AppConstant.DEBUG_PATH
            else -> AppConstant.PRODUCTION_PATH
        }

        // The !! throws if the layout lacks slidingLayout; the snackbar shows the endpoint now in
        // effect.
        Snackbar.make(findViewById<SlidingUpPanelLayout>(R.id.slidingLayout)!!, AppConstant.MAIN_VENIO_ENDPOINT, Snackbar.LENGTH_LONG).show()
    }

    private fun showServiceErrorDialog(failure: Failure.ApiError) {
        when {
            // Only the "invalid_username_or_password" description opens the dialog; other API
            // errors get only what the base handleFailure does.
            failure.errorDescription == "invalid_username_or_password" -> dialogUNPWInvalid?.show()
            else -> Unit
        }
    }

    private fun stringVersionBuilder(): String {
        val source: String = getString(R.string.loginactivity_version_text)
        // The version name gets "prod" appended with no separator, so 2.4.0 becomes "2.4.0prod";
        // AppBuilder then joins it to the localized label using the BLANK sign.
        val destination: String = String.format("%s%s", packageManager.getPackageInfo(packageName, 0).versionName, "prod")
        return AppBuilder.combineStringWithSignBuilder(source, destination, AppEnumerator.Sign.BLANK.rawValue)
    }

    override fun handleFailure(failure: Failure) {
        // Base handling runs first for every failure; only ApiError goes on to the
        // invalid-credentials check.
        super.handleFailure(failure)
        when (failure) {
            is Failure.ApiError -> this.showServiceErrorDialog(failure)
            else -> Unit
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        this.initValueAndStateOfView()
        this.initValueAndStateOfViewDebugMode()
        this.initEventListener()
    }

    override fun layout(): Int = R.layout.activity_login

    override fun observeViewModel() {
        super.observeViewModel()

        // These observers are bound to this activity's lifecycle, so values arrive only while it
        // is at least started and stop when it is destroyed.
        this.loginViewModel.failure.observe(this, Observer { this.handleFailure(it) })

        // isLoading drives the progress dialog in both directions, including the false set in
        // onActivityResult.
        this.loginViewModel.isLoading.observe(this, Observer {
            when {
                it -> this.showProgressDialog()
                else -> this.hideProgressDialog()
            }
        })

        this.loginViewModel.session.observe(this, Observer { session: Session ->
            when {
                // A null needOnboard counts as false; onboarding uses request code 42, which
                // onActivityResult matches.
                session.user.needOnboard ?: false -> this@Login2Activity.startActivityForResult(Intent(this, ActivityOnboardingMain::class.java), 42)
                else -> {
                    // The preference is stored as a string; toBoolean() is true only for "true" in
                    // any letter case, so a missing key, null preferences or any other text leads
                    // to the skippable passcode screen.
                    val isEnablePasscode: String? = session.user.preferences?.get(AppEnumerator.Preference.IS_ENABLE_PIN.textId)
                    when (isEnablePasscode?.toBoolean() ?: false) {
                        true -> this@Login2Activity.goToPassCodeScreen()
                        else -> this@Login2Activity.goToSkipablePassCodeScreen()
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clears loading whatever the request code or result. The loading observer then
        // hides the progress dialog.
        this.loginViewModel.isLoading.value = false
        // Only an onboarding that returns RESULT_OK goes on to MainActivity; any other result
        // leaves the user on the login screen.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) goToMainScreen()
    }

    override fun onBackPressed() {
        when {
            // Back first collapses an expanded panel; otherwise the activity finishes directly
            // instead of calling super.onBackPressed().
            this@Login2Activity.isSlidingPanelExpanded() -> findViewById<SlidingUpPanelLayout>(R.id.slidingLayout)?.panelState = PanelState.COLLAPSED
            else -> this@Login2Activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
