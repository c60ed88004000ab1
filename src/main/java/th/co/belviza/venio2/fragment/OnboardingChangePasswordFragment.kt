/*
 * Onboarding page that sets a new password and advances once the server accepts it. onCreateView
 * binds the views, applies the initial state and attaches text watchers, in that order. The
 * watchers call validatePassword, which toggles the host's Next text and the warning label. Next
 * stays hidden until both fields match and the password passes the pattern. Tapping Next sends
 * both values with the stored user id through the change-password API, then moves to the next page
 * on a successful response.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityOnboardingMain
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ChangePasswordModel
import th.co.belviza.venio2.util.buildFontSize

class OnboardingChangePasswordFragment: OnboardingBaseFragment() {
    var currentPages = OnboardingPages.CHANGEPASSWORD

    //Progress Dialog
    var dialogProgress: MaterialDialog? = null

    //Variable
    var edtPassword: EditText? = null
    var edtConfirmPassword: EditText? = null
    var txtPasswordWarning: TextView? = null


    //View
    var conParent: ConstraintLayout? = null



    /**
     * bind text watchers of the password fields
     */
    fun bindEvent(){
        // Any edit to the password empties the confirm field and hides Next, so an earlier match
        // can't stay valid. Clearing fires the confirm watcher with length 0, which skips
        // validation.
        edtPassword?.addTextChangedListener(
            object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    edtConfirmPassword?.apply {
                        text?.clear()
                    }
                    hideNextButton()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

            }
        )

        edtConfirmPassword?.addTextChangedListener(
            object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Elvis binds tighter than the comparison, so a null Editable counts as length
                    // 0 and does not trigger validation.
                    if( s?.length ?: 0 > 0 )
                        validatePassword()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

            }
        )
    }

    /**
     * Bind view to pointer variable
     */
    fun bindView(view: View?) {
        edtPassword = view?.findViewById( R.id.edt_password )
        edtConfirmPassword = view?.findViewById( R.id.edt_confirmpassword )
        txtPasswordWarning = view?.findViewById( R.id.txt_password_warning )
        conParent = view?.findViewById( R.id.con_parentview )

        (requireActivity() as ActivityOnboardingMain).txtNext?.setOnClickListener {
            // This replaces any click listener already on the host's Next text. Tapping it submits
            // the password from this page.
            changePassword()
        }
    }

    /**
     * Use to change password
     */
    @SuppressLint("CheckResult")
    fun changePassword(){
        val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)
        val model = ChangePasswordModel().apply {
            userId = AppStorage.getUserInfo().userId
            password = edtPassword?.text.toString()
            confirmPassword = edtConfirmPassword?.text.toString()
        }

        // The dialog is created in initial, so it is null if changePassword runs before
        // onCreateView. The safe call then skips it.
        dialogProgress?.show()

        apii.rxChangePassword( model )
            .subscribeOn( Schedulers.io() )
            .observeOn( AndroidSchedulers.mainThread() )
            .subscribe(
                {
                    dialogProgress?.dismiss()
                    // The dialog is dismissed on both paths. A non-successful response or an error
                    // leaves the user on this page with Next still visible for a retry.
                    if( it.isSuccessful ) {
                        requireActivity().runOnUiThread{
                            goToNextPage()
                        }
                    }
                },
                {
                    dialogProgress?.dismiss()
                }

            )

    }

    override fun getCurrentPage(): OnboardingPages {
        return OnboardingPages.CHANGEPASSWORD
    }

    /**
     * Init some state of view
     * based on page
     */
    override fun initial(savedInstanceState: Bundle?){
        super.initial(savedInstanceState)
        // this.context!! throws if the fragment is detached, which cannot happen inside
        // onCreateView. Next and Skip are hidden after super shows them, so the page opens with
        // neither.
        dialogProgress = MaterialDialogHelper.getInstance()
            .dialogProgressBuilder( this.context!!,null,R.string.dialog_progress_loading_content)
            .buildFontSize()

        currentPages = OnboardingPages.CHANGEPASSWORD
        txtPasswordWarning?.apply {
            this.visibility = View.INVISIBLE
        }
        hideNextButton()
        hideSkipButton()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_onboarding_changepassword, container, false)
        // bindView must run before initial so that txtPasswordWarning exists when initial hides
        // it. Watchers are attached last.
        bindView( view )
        initial( savedInstanceState )
        bindEvent()
        return view
    }

    /**
     * Check predicated password
     */
    fun predicatedPassword(): Boolean {
        var result = false
        // The pattern requires at least one ASCII letter and one digit, only letters and digits,
        // and at least 6 characters. For example, "abc123" matches, while "abcdef" (no digit) and
        // "abc12!" (symbol) do not. edtPassword must already be bound, or the !! throws.
        val passWordPattern = Regex("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,}\$")

        result = edtPassword!!.text.matches(passWordPattern)
        return result
    }

    /**
     * hide Warning Message
     */
    fun hideWarningMessage() {
        txtPasswordWarning?.apply {
            this.visibility = View.INVISIBLE
        }
    }

    /**
     * show Warning Message
     */
    fun showWarningMessage(message: Int = R.string.onboarding_passwordisnotmatch ) {
        txtPasswordWarning?.setText( message )

        txtPasswordWarning?.apply {
            this.visibility = View.VISIBLE
        }
    }

    /**
     * Check Password is predicated
     * Check Password is match with confirm password
     *
     */
    fun validatePassword() {
        // Mismatch is checked first, so mismatched fields always show the default not-match
        // message. The pattern message appears only when both fields are equal.
        if( edtPassword?.text.toString() != edtConfirmPassword?.text.toString() ) {
            showWarningMessage()
            hideNextButton()
        } else {
            if( predicatedPassword() ) {
                hideWarningMessage()
                showNextButton()
            } else {
                hideNextButton()
                showWarningMessage( R.string.onboarding_predicated_password )
            }

        }
    }
}
