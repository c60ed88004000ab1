/*
 * Base fragment that inflates layoutId() without attaching it to the container and, once the view
 * exists, calls initView and then observeViewModel. The progress dialog is built in initView from
 * requireContext, so it exists only after onViewCreated, and a subclass that overrides initView
 * must call super. handleFailure shows a dialog for a lost connection and a toast with the HTTP
 * code and message for the listed service failures; any other Failure is ignored. onBackPressed
 * and observeViewModel are empty hooks for subclasses to override.
 */
package th.co.belviza.venio2.core.platform

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog

import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.util.buildFontSize

abstract class BaseFragment : Fragment() {
    /**
     * Null until initView runs; showing or hiding before that does nothing.
     */
    private var dialogProgress: MaterialDialog? = null

    abstract fun layoutId(): Int

    /**
     * InvalidAccessRightError is among the toast cases here as well.
     */
    open fun handleFailure(failure: Failure) {
        when (failure) {
            is Failure.NetworkConnection -> {
                showNetworkConnectionErrorDialog()
            }
            is Failure.SocketTimeoutError, is Failure.UnknownHostError, is Failure.SSLHandshakeError,
            is Failure.JsonSyntaxError, is Failure.NullPointerError, is Failure.UnExpectedError,
            is Failure.UnAuthorizationError, is Failure.InvalidAccessRightError,
            is Failure.UrlNotFoundError, is Failure.ServerError, is Failure.UnknownError -> {
                showServiceErrorDialog(failure)
            }
            else -> {}
        }
    }

    private fun showNetworkConnectionErrorDialog() {
        // requireContext throws when the fragment is not attached, so these helpers must run while
        // it is attached.
        MaterialDialogHelper.instance.dialogErrorBuilder(requireContext(), R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content).buildFontSize().show()
    }

    private fun showServiceErrorDialog(failure: Failure) {
        Toast.makeText(requireContext(), "${failure.httpCode} ${failure.httpErrorMessage}", Toast.LENGTH_LONG).show()
    }

    open fun showToastErrorMessage(failure: Failure.ApiError) {
        Toast.makeText(requireContext(), "${failure.httpCode} : (${failure.title})", Toast.LENGTH_SHORT).show()
    }

    open fun showProgressDialog() {
        dialogProgress?.show()
    }

    open fun hideProgressDialog() {
        dialogProgress?.dismiss()
    }

    open fun onBackPressed() {

    }

    /**
     * Flag 0 hides the keyboard with no conditions; the view only supplies the window token.
     */
    open fun hideKeyboardFrom(context: Context, view: View) {
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        observeViewModel()
    }

    open fun observeViewModel() {

    }

    open fun initView(savedInstanceState: Bundle?) {
        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(requireContext()).buildFontSize()
    }

}
