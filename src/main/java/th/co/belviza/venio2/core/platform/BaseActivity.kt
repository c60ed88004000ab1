/*
 * Base activity that fixes a setup order and a shared way of showing errors for its subclasses.
 * onCreate sets the layout from layout(), then calls initInstance, initView and observeViewModel
 * in that order, so a subclass that overrides initView must call super to get the progress dialog.
 * handleFailure sends a lost connection to a dialog and the listed service failures to a toast
 * showing the HTTP code and message; any other Failure shows nothing. The base context is wrapped
 * by Phrase before the activity attaches to it.
 */
package th.co.belviza.venio2.core.platform

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.ixmevel.android.sdk.Phrase

import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.buildFontSize

abstract class BaseActivity : LocalizationActivity() {

    /**
     * Created in initView; until then showProgressDialog and hideProgressDialog do nothing because
     * of the safe call.
     */
    private var dialogProgress: Dialog? = null
    private var dialogRequestFail: MaterialDialog? = null
    private var dialogUNPWInvalid: MaterialDialog? = null

    abstract fun layout(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout())
        initInstance(savedInstanceState)
        initView(savedInstanceState)
        observeViewModel()
    }

    /**
     * The wrapped context becomes this activity's base, so every later lookup through the activity
     * goes through the wrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Phrase.wrap(newBase))
    }

    /**
     * Builds and shows a new dialog on each call.
     */
    private fun showNetworkConnectionErrorDialog() {
        MaterialDialogHelper.instance.dialogErrorBuilder(this, R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content).buildFontSize().show()
    }

    private fun showServiceErrorDialog(failure: Failure) {
        Toast.makeText(this, "${failure.httpCode} ${failure.httpErrorMessage}", Toast.LENGTH_LONG).show()
    }

    /**
     * InvalidAccessRightError is not listed here, so it reaches the empty else branch and shows
     * nothing.
     */
    open fun handleFailure(failure: Failure) {
        when (failure) {
            is Failure.NetworkConnection -> {
                showNetworkConnectionErrorDialog()
            }
            is Failure.SocketTimeoutError, is Failure.UnknownHostError, is Failure.SSLHandshakeError,
            is Failure.JsonSyntaxError, is Failure.NullPointerError, is Failure.UnExpectedError,
            is Failure.UnAuthorizationError,
            is Failure.UrlNotFoundError, is Failure.ServerError, is Failure.UnknownError -> {
                showServiceErrorDialog(failure)
            }
            else -> {}
        }
    }

    /**
     * Example: httpCode 400 with title Bad Request shows "400 : (Bad Request)".
     */
    open fun showToastErrorMessage(failure: Failure.ApiError) {
        Toast.makeText(this, "${failure.httpCode} : (${failure.title})", Toast.LENGTH_SHORT).show()
    }

    open fun showProgressDialog() {
        dialogProgress?.show()
    }

    open fun hideProgressDialog() {
        dialogProgress?.dismiss()
    }

    open fun initInstance(savedInstanceState: Bundle?) {

    }

    open fun initView(savedInstanceState: Bundle?) {
        // The progress dialog is created with an empty message.
        dialogProgress = ResponseWarningDialogHelper.instance.initDialogProgress(this, "")
        dialogRequestFail = MaterialDialogHelper.instance.dialogErrorBuilder(this, R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content).buildFontSize()
        dialogUNPWInvalid = MaterialDialogHelper.instance.dialogErrorBuilder(this, R.string.dialog_invalidemailpassword_text, R.string.dialog_invalidemailpassword_content).buildFontSize()
    }

    open fun observeViewModel() {

    }
}
