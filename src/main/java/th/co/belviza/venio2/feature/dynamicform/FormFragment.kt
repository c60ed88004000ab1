/*
 * Shows a dynamic form in a RecyclerView and drives it from a FormViewModel shared with the host
 * activity. The fragment reads a FormModel and a reference id from its arguments and asks the
 * ViewModel to load the form. It renders the resulting FormView list through FormComponentAdapter.
 * Adapter callbacks store the requesting row's position in the ViewModel before launching the
 * signature pad or the image chooser, and onActivityResult routes the result back to that row. A
 * passed validation starts the upload, a true isFileUploaded triggers saveForm, and a created or
 * updated form finishes the activity with RESULT_OK.
 */
package th.co.belviza.venio2.feature.dynamicform

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_form.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.aprilapps.easyphotopicker.EasyImage
import rx.schedulers.Schedulers
import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.domain.entity.form.Attachment
import th.co.belviza.venio2.feature.dynamicform.formcomponent.FormView
import th.co.belviza.venio2.feature.dynamicform.formcomponent.adapter.FormComponentAdapter
import th.co.belviza.venio2.feature.signaturecapture.SignaturePadActivity
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.FormModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.RxPermissionRequest

class FormFragment : BaseFragment() {

    companion object {
        const val FORM = "form"
        const val REF_ID = "refId"
        /**
         * Request code for the signature pad. Any other result, including a signature pad result
         * that is not RESULT_OK, falls through to the EasyImage handling.
         */
        const val REQUEST_CODE_SIGNATURE = 1

        /**
         * getForm, initToolbar and the isFileUploaded observer all read these two argument keys
         * back, so they depend on this factory being used.
         */
        fun newInstance(refId: Long, form: FormModel): FormFragment {
            return FormFragment().apply {
                arguments = bundleOf(REF_ID to refId, FORM to form)
            }
        }
    }

    /**
     * Scoped to the activity, so the selected row positions stored on it are still there when the
     * signature or picker result comes back.
     */
    private val formViewModel: FormViewModel by sharedViewModel()

    /**
     * Assigned in initFormView during onViewCreated. Any adapter callback or observer that touches
     * it before then would throw.
     */
    lateinit var formComponentAdapter: FormComponentAdapter

    override fun layoutId(): Int = R.layout.fragment_form

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is shared with the activity, so it keeps the loaded form across
        // recreation. The form is fetched on the first creation, and after a restore whose
        // ViewModel holds no form yet.
        if (savedInstanceState == null || formViewModel.formViews.value == null) {
            getForm()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The signature is applied only on RESULT_OK with non-null data. Otherwise the result goes
        // to the image picker handler.
        if (requestCode == REQUEST_CODE_SIGNATURE && resultCode == Activity.RESULT_OK) {
            data?.let { displaySignatureImage(it) }
        } else {
            handleSelectedAttachmentFile(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
        observerViewModel()
    }

    private fun initializeView() {
        initToolbar()
        initPhotoPicker()
        initFormView()
    }

    private fun initFormView() {
        // Built with the activity's fragment manager rather than this fragment's child manager.
        formComponentAdapter = FormComponentAdapter(requireActivity().supportFragmentManager).apply {
            setContext(requireContext())
        }
        requireView().rcvFormComponentList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = formComponentAdapter
        }
        formComponentAdapter.apply {
            // A failed validation rebinds every row so that whatever state validation left on the
            // items is drawn.
            onValidateFailureListener = { formComponentAdapter.notifyDataSetChanged() }
            // Validation success only starts the upload. Saving happens later, when isFileUploaded
            // turns true.
            onValidateSuccessListener = { formViewModel.uploadFile() }
            // The position is stored first because the signature result reaches onActivityResult
            // without any row information.
            onSignaturePadClickListener = { _, adapterPosition ->
                formViewModel.selectedSignatureViewPosition = adapterPosition
                goToSignaturePadPage()
            }
            // Both the position and the attachment view are kept on the ViewModel. The picked file
            // is added later at that position by the attachment observer.
            onImagePickerListener = { anchorView, attachmentView, adapterPosition ->
                formViewModel.selectedAttachmentViewPosition = adapterPosition
                formViewModel.selectedAttachmentView = attachmentView
                openImagePicker(anchorView)
            }
            onAttachedImageDeletedListener = { _, _, adapterPosition ->
                formComponentAdapter.notifyItemChanged(adapterPosition)
            }
        }
    }

    private fun goToSignaturePadPage() {
        startActivityForResult(Intent(requireContext(), SignaturePadActivity::class.java), REQUEST_CODE_SIGNATURE)
    }

    /**
     * Rebuilds an Attachment from the signature pad's extras. Missing long and int extras become 0
     * and missing strings become null. The attachment is then placed in the row remembered in
     * selectedSignatureViewPosition.
     */
    private fun displaySignatureImage(data: Intent) {
        val attachment = Attachment().apply {
            attachmentId = data.getLongExtra("AttachmentId", 0L)
            type = data.getIntExtra("Type", 0)
            filename = data.getStringExtra("Filename")
            extension = data.getStringExtra("Extension")
            fileSize = data.getLongExtra("FileSize", 0L)
            createdByUserId = data.getStringExtra("CreatedByUserId")
            url = data.getStringExtra("Url")
            urlUpload = data.getStringExtra("UrlUpload")
            urlResponseUpload = data.getStringExtra("UrlResponseUpload")
            localFileUrl = data.getStringExtra("LocalFileURL")
        }
        formComponentAdapter.setImageBitmap(attachment, formViewModel.selectedSignatureViewPosition)
    }

    private fun getForm() {
        // requireArguments throws if the fragment has no arguments. A missing FORM entry simply
        // loads nothing.
        val form = requireArguments().getParcelable<FormModel>(FORM)
        form?.let { formViewModel.getForm(it) }
    }

    private fun observerViewModel() {
        formViewModel.apply {
            failure.observe(viewLifecycleOwner, Observer { this@FormFragment.handleFailure(it) })
            formViews.observe(viewLifecycleOwner, Observer { renderForm(it) })
            isLoading.observe(viewLifecycleOwner, Observer { handleLoading(it) })
            isShowProgressDialog.observe(viewLifecycleOwner, Observer { handleProgressDialog(it) })
            // The form is saved only after the upload reports success. The form!! throws if the
            // FORM argument is absent.
            isFileUploaded.observe(viewLifecycleOwner, Observer {
                if (it) {
                    val form = requireArguments().getParcelable<FormModel>(FORM)
                    val refId = requireArguments().getLong(REF_ID)
                    formViewModel.saveForm(refId, form!!)
                }
            })
            // Each file detail from getFileUploadDetail is added to the row remembered in
            // selectedAttachmentViewPosition. Null values are ignored.
            attachment.observe(viewLifecycleOwner, Observer { attachment ->
                attachment?.let {
                    formComponentAdapter.addAttachmentFile(it, selectedAttachmentViewPosition)
                }
            })
            // Creating and updating both end the same way: the host activity gets RESULT_OK and
            // finishes.
            isFormCreated.observe(viewLifecycleOwner, Observer { if (it) closeThisPage() })
            isFormUpdated.observe(viewLifecycleOwner, Observer { if (it) closeThisPage() })
        }
    }

    private fun closeThisPage() {
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun renderForm(forms: List<FormView>) {
        // The adapter's item list is replaced as a whole on each emission, and the full redraw
        // follows.
        formComponentAdapter.items = forms
        formComponentAdapter.notifyDataSetChanged()
    }

    /**
     * Drives the inline progress bar, which is separate from the modal progress dialog in
     * handleProgressDialog.
     */
    private fun handleLoading(isShow: Boolean) {
        if (isShow) {
            requireView().progressBar.visibility = View.VISIBLE
        } else {
            requireView().progressBar.visibility = View.GONE
        }
    }

    private fun initToolbar() {
        val form = requireArguments().getParcelable<FormModel>(FORM)
        form?.let {
            requireView().ctvToolbar.setTextTitle(it.name.toString())
        }
        // The left-hand toolbar button finishes the activity without setting a result, unlike
        // closeThisPage.
        requireView().ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                activity?.finish()
            }
        })
    }

    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)
        // Only API errors get the HTTP warning dialog, built from their httpCode. Every other
        // failure gets just the base class handling.
        when (failure) {
            is Failure.ApiError -> {
                ResponseWarningDialogHelper.instance.initDialogWarning(requireContext(), failure.httpCode)
            }
            else -> {}
        }
    }

    /**
     * Set Photo picker
     **/

    private fun initPhotoPicker() {
        // Gallery picks are limited to one image at a time.
        EasyImage.configuration(requireContext()).setAllowMultiplePickInGallery(false)
    }

    @SuppressLint("CheckResult")
    private fun openImagePicker(view: View) {
        val permissionGroup = arrayListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val rxPermissions = RxPermissionRequest.instance
        rxPermissions.setMultiPermission(permissionGroup, requireActivity(), view)
                .subscribeOn(Schedulers.io())
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribe {

                    // The chooser opens only when the permissions are granted. A denial does
                    // nothing here.
                    if (it) {
                        // picker type 1 is matched again in onImagesPicked
                        EasyImage.openChooserWithGallery(
                                this@FormFragment,
                                requireActivity().getString(R.string.todofragment_choose_from),
                                1
                        )
                    }
                }
    }

    private fun handleSelectedAttachmentFile(requestCode: Int, resultCode: Int, data: Intent?) {

        EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(),
                object : EasyImage.Callbacks {
                    override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                    }

                    // Only picker type 1 is acted on, which matches the type passed in
                    // openImagePicker.
                    override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource?, type: Int) {
                        when (type) {
                            1 -> {
                                getFilesUploadDetail(imageFiles)
                            }
                        }
                    }

                    override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                    }
                })
    }

    /**
     * Requests upload details once per picked file. Each result arrives through the attachment
     * LiveData and goes to the same selected row.
     */
    private fun getFilesUploadDetail(imageFiles: List<File>) {
        imageFiles.forEach {
            formViewModel.getFileUploadDetail(it)
        }
    }

    /**
     * Shows or hides the modal progress dialog according to the ViewModel's isShowProgressDialog
     * value.
     */
    private fun handleProgressDialog(isShow: Boolean) {
        if (isShow) {
            showProgressDialog()
        } else {
            hideProgressDialog()
        }
    }

}
