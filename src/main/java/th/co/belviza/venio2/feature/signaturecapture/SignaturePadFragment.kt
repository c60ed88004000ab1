/*
 * Lets the user draw a signature and asks the view model to save it as a JPEG in a fixed folder.
 * The saved attachment's fields go back to the calling activity as a RESULT_OK intent, and the
 * screen then finishes. onViewCreated sets up the toolbar and canvas first, then observes the view
 * model's failure, attachment and progress LiveData. The save button is shown only while the
 * canvas reports a signature.
 */
package th.co.belviza.venio2.feature.signaturecapture

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.lifecycle.Observer

import com.velreria.uicomponent.FormSignatureCanvas

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.customview.CustomToolbarWhite
import th.co.belviza.venio2.domain.entity.form.Attachment
import th.co.belviza.venio2.listener.ToolbarClickListener

class SignaturePadFragment : BaseFragment() {

    private val signaturePadViewModel: SignaturePadViewModel by viewModel()
    /**
     * The timestamp is formatted once, when the fragment is created, in yyyyMMdd_HHmmss with the
     * device locale. Every save from this instance therefore uses the same file name.
     */
    var currentDate: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())


    companion object {
        const val FOLDER_NAME = "form-signature"
        fun newInstance(): SignaturePadFragment {
            return SignaturePadFragment()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_signature
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
        observerViewModel()
    }

    /**
     * Each attachment field is copied under its own extra key, and the caller must read the same
     * key names.
     */
    private fun goToFormPage(attachment: Attachment) {
        val intent = Intent().apply {
            putExtra("AttachmentId", attachment.attachmentId)
            putExtra("Type", attachment.type)
            putExtra("Filename", attachment.filename)
            putExtra("Extension", attachment.extension)
            putExtra("FileSize", attachment.fileSize)
            putExtra("CreatedByUserId", attachment.createdByUserId)
            putExtra("DateCreated", attachment.dateCreated)
            putExtra("Url", attachment.url)
            putExtra("UrlUpload", attachment.urlUpload)
            putExtra("UrlResponseUpload", attachment.urlResponseUpload)
            putExtra("LocalFileURL", attachment.localFileUrl)
        }
        // The result is set before finish so the calling activity receives it.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun handleProgressDialog(show: Boolean) {
        if (show) {
            showProgressDialog()
        } else {
            hideProgressDialog()
        }
    }

    private fun initSignaturePadView() {
        requireView().findViewById<FormSignatureCanvas>(R.id.signaturePad).hideLabel()
        // The save button starts hidden and is shown or hidden again only through the canvas's
        // signed and cleared listeners below.
        requireView().findViewById<Button>(R.id.saveButton).visibility = View.INVISIBLE
        requireView().findViewById<Button>(R.id.saveButton).setOnClickListener {
            // A tap while the canvas reports no signature does nothing, so no empty image is
            // saved.
            if (requireView().findViewById<FormSignatureCanvas>(R.id.signaturePad).isSigned) {
                signaturePadViewModel.saveSignatureImage(
                    FOLDER_NAME,
                    "saved-signature-$currentDate.jpeg",
                    requireView().findViewById<FormSignatureCanvas>(R.id.signaturePad).getSignatureBitmap()
                )
            }
        }
        // The clear button and the toolbar's right text button both call clearView on the same
        // canvas.
        requireView().findViewById<Button>(R.id.clearButton).setOnClickListener {
            requireView().findViewById<FormSignatureCanvas>(R.id.signaturePad).clearView()
        }
        requireView().findViewById<FormSignatureCanvas>(R.id.signaturePad).onSignatureClearedListener = {
            requireView().findViewById<Button>(R.id.saveButton).visibility = View.INVISIBLE
        }

        requireView().findViewById<FormSignatureCanvas>(R.id.signaturePad).onSignatureSignedListener = {
            requireView().findViewById<Button>(R.id.saveButton).visibility = View.VISIBLE

        }
    }

    private fun initToolbar() {
        requireView().findViewById<CustomToolbarWhite>(R.id.ctvToolbar)
            .setTextTitle(getString(R.string.dynamicform_sign_your_signature))
        // The left-hand toolbar button finishes without setting a result intent.
        requireView().findViewById<CustomToolbarWhite>(R.id.ctvToolbar)?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                activity?.finish()
            }
        })
        requireView().findViewById<CustomToolbarWhite>(R.id.ctvToolbar)?.showTextRightButton()
        requireView().findViewById<CustomToolbarWhite>(R.id.ctvToolbar)?.setOnTextClearListener {
            requireView().findViewById<FormSignatureCanvas>(R.id.signaturePad).clearView()
        }
    }
    private fun initializeView() {
        initToolbar()
        initSignaturePadView()
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are not added twice when the view is recreated.
     */
    private fun observerViewModel() {
        signaturePadViewModel.failure.observe(viewLifecycleOwner, Observer { failure ->
            handleFailure(failure)
        })

        // A null attachment is ignored, and only a non-null one ends the screen with a result.
        signaturePadViewModel.attachment.observe(viewLifecycleOwner, Observer { attachment ->
            attachment?.let {
                goToFormPage(it)
            }
        })

        signaturePadViewModel.isShowProgressDialog
            .observe(viewLifecycleOwner, Observer { show ->
                handleProgressDialog(show)
            })
    }

    /**
     * The base class handles every failure first, and only an ApiError also shows an error toast.
     */
    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)
        when (failure) {
            is Failure.ApiError -> showToastErrorMessage(failure)
            else -> {}
        }
    }
}
