/*
 * Lets a user build a horizontal strip of picture and PDF attachments, capped at 20 entries,
 * inside a CustomeTagAttachmentFlexboxView. onCreate reads the arguments and creates storage and
 * permissionHelper, onCreateView binds the views, and onActivityCreated builds the dialogs and the
 * adapter, so the click handlers depend on that order. Taps on the chip view or on the list's add
 * button open a file-or-picture dialog. PDFs return through SimpleStorage's picker callback, and
 * pictures return through onActivityResult via EasyImage and CropImage. The adapter renders the
 * same ArrayList as listOfAttachment, so each change is followed by notifyDataSetChanged.
 */
package th.co.belviza.venio2.fragment.tabFragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.anggrayudi.storage.SimpleStorage
import com.anggrayudi.storage.callback.FilePickerCallback
import com.anggrayudi.storage.callback.StorageAccessCallback
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.StorageType
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener
import com.theartofdev.edmodo.cropper.CropImage
import com.vincent.filepicker.filter.entity.NormalFile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import okhttp3.ResponseBody
import pl.aprilapps.easyphotopicker.EasyImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PDFPreviewActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagButtonAddImageFirstPositionItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.FeedbackAnswerRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomSelectAttachmentFile
import th.co.belviza.venio2.customview.CustomeTagAttachmentFlexboxView
import th.co.belviza.venio2.fragment.TabActivityDetailSheetFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.initialEasyImageConfiguration

/**
 * Implements OnTagImageViewClickListener so the adapter can send image taps and delete taps back
 * here, and View.OnClickListener for the chip view. Being open, together with the open
 * createTagAttachment, createTagImage and initial, lets subclasses change how entries are built
 * and how the views are first set up.
 */
open class CustomAttachmentFragment : Fragment(), View.OnClickListener,
    OnTagImageViewClickListener {

    /**
     * Built in initProgressDialog during onActivityCreated and shown only while downloadPdf waits
     * for the server.
     */
    private var dialogProgress: MaterialDialog? = null
    /**
     * Subclasses can read it, but only bindView assigns it. Every use goes through a ?. call
     * because it stays null until onCreateView runs.
     */
    protected var ctfAttachment: CustomeTagAttachmentFlexboxView? = null; private set
    /**
     * One adapter serves the fragment's whole lifetime. setRecyclerView and setAttachment point
     * its itemList at listOfAttachment, so both refer to one list.
     */
    private val localFileAttachmentAdapter = FeedbackAnswerRecyclerAdapter()
    var flContainer: FrameLayout? = null
    /**
     * The add paths keep a TagButtonAddImageFirstPositionItem at index 0 whenever the list is
     * non-empty, and the limit of 20 counts that button. setAttachment replaces the list without
     * adding one.
     */
    var listOfAttachment: ArrayList<BaseItem> = ArrayList()
    private var dialogChooseFile: MaterialDialog? = null
    var customSelectFile: CustomSelectAttachmentFile? = null
    var permissionHelper: PermissionHelper? = null
    /**
     * Set through setDataStatus. The value "Camera" forces camera-only capture in
     * choosePictureClickedEvent while checkAttachmentRule is true.
     */
    var status: String? = null

    /**
     * Created in initInstances during onCreate. chooseFileClickedEvent and onActivityResult both
     * use it, so neither may run before onCreate.
     */
    private lateinit var storage: SimpleStorage
    var content: String? = null

    /**
     * Built in onActivityCreated and shown when a picked PDF is larger than 3 MB.
     */
    private var dialogFileTooLarge: MaterialDialog? = null

    /**
     * Type codes handed to EasyImage and returned as the type argument of onImagesPicked. There
     * they decide whether the picked images are cropped or added directly.
     */
    private val ACCESS_GALLERY = 201
    private val ACCESS_CAMERA_ONLY = 202

    private var isAccessImageOnly = true
    /**
     * Defaults to true. When it is false, choosePictureClickedEvent ignores both the only-camera
     * preference and status and always offers the gallery chooser.
     */
    private var checkAttachmentRule = true

    companion object {
        /**
         * Packs the arguments under the keys that initInstances reads back, so the key strings
         * must match in both places. checkAttachmentRule defaults to true, so callers that omit it
         * get the camera-only rule applied.
         */
        fun newInstance(
            listOfAttachment: ArrayList<BaseItem>, content: String,
            isAccessImageOnly: Boolean,
            checkAttachmentRule: Boolean = true
        ): CustomAttachmentFragment {
            val fragment = CustomAttachmentFragment()
            val args = Bundle()
            args.putParcelableArrayList("listOfAttachment", listOfAttachment)
            args.putString("content", content)
            args.putBoolean("isAccessImageOnly", isAccessImageOnly)
            args.putBoolean("checkAttachmentRule", checkAttachmentRule)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initInstances(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_custom_attachment, container, false)
        bindView(view)
        return view
    }

    /**
     * Looks up the flexbox view and the container that MultiPermissionsRequestUtil later receives.
     * Also creates the dialog body that both file-or-picture dialogs reuse.
     */
    private fun bindView(view: View) {
        ctfAttachment =
            view.findViewById(R.id.ctf_activity_list)
        flContainer = view.findViewById(th.co.velreria.empeo.R.id.fl_container)
        customSelectFile = CustomSelectAttachmentFile(requireContext())
    }

    /**
     * Builds the dialogs and the EasyImage configuration first, then calls initial, which
     * registers this fragment as click target on the view and on the adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogFileTooLarge = MaterialDialogHelper.instance.dialogNotifyBuilder(
            requireContext(),
            R.string.empty,
            R.string.dialog_file_too_large
        ).buildFontSize()
        initProgressDialog()
        initialEasyImageConfiguration(requireActivity())
        initial(savedInstanceState)
    }

    /**
     * Opens SimpleStorage's picker filtered to the "application/pdf" MIME type. Request code 1024
     * is the value that onFileSelected checks before accepting the pick.
     */
    private fun chooseFileClickedEvent() {
        storage.openFilePicker(1024, false, null, "application/pdf")
    }

    /**
     * Installs the callback that SimpleStorage invokes after chooseFileClickedEvent, so it must be
     * in place before any picker opens. A cancellation does nothing, and a storage-permission
     * denial starts requestStoragePermission.
     */
    private fun initFilePickerCallback() {
        storage.filePickerCallback = object : FilePickerCallback {
            override fun onCanceledByUser(requestCode: Int) {
            }

            override fun onFileSelected(requestCode: Int, files: List<DocumentFile>) {
                // Only the first selected document is considered.
                val file = files.first()
                if (requestCode == 1024) {
                    // Size is measured in mebibytes. A 4,194,304-byte file gives 4194304 / 1024.0
                    // / 1024 = 4.0, which is over 3 and shows dialogFileTooLarge. Exactly
                    // 3,145,728 bytes gives 3.0, which passes and is added.
                    val sizeMb: Double = file.length() / 1024.0 / 1024
                    if (sizeMb > 3) {
                        dialogFileTooLarge?.show()
                    } else {
                        setRecyclerViewForLocalFileAttachment(file)
                    }

                }
            }

            override fun onStoragePermissionDenied(requestCode: Int, files: List<DocumentFile>?) {
                requestStoragePermission()
            }

        }
    }

    /**
     * Sets the folder name for captured images and allows several gallery picks.
     * choosePictureClickedEvent calls it before every pick, so a gallery result can hold more than
     * one file.
     */
    private fun initEasyImage() {
        EasyImage.configuration(requireContext())
            .setImagesFolderName(getString(R.string.app_name))
            .setAllowMultiplePickInGallery(true)
    }

    /**
     * Every result first goes to storage so that SimpleStorage can fire its own callbacks; the
     * rest runs only for RESULT_OK. A crop result adds one picture, and request code 1024 adds
     * PDFs from the "ResultPickFILE" extra. EasyImage then gets the result, and finally the
     * empty-state view is refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        storage.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The cropped file's path becomes a deletable, non-URL picture entry.
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    val resultUri = result.uri
                    val path = resultUri.path
                    // Limited to 20 entries including the add button. At 20 the cropped picture is
                    // dropped without notice, but the adapter is still refreshed.
                    if (listOfAttachment.size < 20) {
                        // An empty list gets the add button first. That makes the size 1, so the
                        // picture below is appended at index 1.
                        if (listOfAttachment.size == 0) {
                            listOfAttachment.add(
                                createTagAddFirstImagePosition(
                                    path.toString(),
                                    false,
                                    false,
                                    TagButtonAddImageFirstPositionItem.FileType.PICTURE
                                )
                            )
                        }
                        // With existing entries, the new picture goes to index 1, right after the
                        // add button, so the newest crop is shown first: [button, A, B] becomes
                        // [button, new, A, B].
                        if (listOfAttachment.size > 1) {
                            listOfAttachment.add(
                                1, createTagAttachment(
                                    path.toString(),
                                    false,
                                    true,
                                    TagImageItem.FileType.PICTURE
                                )
                            )
                        } else {
                            listOfAttachment.add(
                                createTagAttachment(
                                    path.toString(),
                                    false,
                                    true,
                                    TagImageItem.FileType.PICTURE
                                )
                            )
                        }
                    }
                    localFileAttachmentAdapter.notifyDataSetChanged()
                }
                // Handles a picker that returns NormalFile entries under "ResultPickFILE", sharing
                // code 1024 with the SimpleStorage picker. The 3 MB check looks only at the first
                // entry's size, and then the whole list is passed on.
                1024 -> {
                    val listOfDoc =
                        data?.getParcelableArrayListExtra<NormalFile>("ResultPickFILE")

                    if (listOfDoc != null && listOfDoc.any()) {
                        val file = listOfDoc[0]
                        if (file != null) {
                            val sizeMb: Double = file.size / 1024.0 / 1024
                            if (sizeMb > 3) {
                                dialogFileTooLarge?.show()
                            } else {
                                setRecyclerViewForLocalFileAttachment(listOfDoc)
                            }
                        }
                    }
                }
            }
            // Receives every RESULT_OK result, including crop and 1024 results. Its callback
            // branches on the type code that was given when the picker was opened.
            EasyImage.handleActivityResult(
                requestCode,
                resultCode,
                data,
                requireActivity(),
                object : EasyImage.Callbacks {
                    override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {

                    }

                    override fun onImagePickerError(
                        e: Exception?,
                        source: EasyImage.ImageSource?,
                        type: Int
                    ) {

                    }

                    override fun onImagesPicked(
                        imageFiles: MutableList<File>,
                        source: EasyImage.ImageSource?,
                        type: Int
                    ) {
                        // A single gallery image or a camera shot goes to CropImage, whose result
                        // comes back here as CROP_IMAGE_ACTIVITY_REQUEST_CODE. Several gallery
                        // images skip cropping and are added as they are.
                        when (type) {
                            ACCESS_GALLERY -> {
                                if (imageFiles.size == 1)
                                    CropImage.activity(Uri.fromFile(imageFiles[0]))
                                        .start(requireContext(), this@CustomAttachmentFragment)
                                else
                                    setRecyclerViewForLocalImageAttachment(imageFiles)
                            }
                            ACCESS_CAMERA_ONLY -> {
                                CropImage.activity(Uri.fromFile(imageFiles[0]))
                                    .start(requireContext(), this@CustomAttachmentFragment)
                            }
                        }

                    }
                })

            // Runs after any successful result so that the content view matches the list.
            setContentVisibility()
        }

    }

    /**
     * Asks at runtime for both external-storage permissions. If all are granted, it asks
     * SimpleStorage for storage access with TabActivityDetailSheetFragment's request code;
     * otherwise it shows a toast. Both storage-denied callbacks call this method, so every denial
     * leads back into this request.
     */
    private fun requestStoragePermission() {
        Dexter.withContext(requireContext())
            .withPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .withListener(object : BaseMultiplePermissionsListener() {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        storage.requestStorageAccess(TabActivityDetailSheetFragment.REQUEST_CODE_STORAGE_ACCESS)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Please grant storage permissions",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }).check()
    }

    /**
     * Reacts only to ctfAttachment's chip view. Any other id, or a null view, matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Storage-read and camera permission are requested before the dialog appears.
            // permissionHelper and flContainer are asserted non-null, so this depends on onCreate
            // and onCreateView having run.
            ctfAttachment?.clMainChipView?.id -> {
                val onPermissionRequestCallback =
                    object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                            if (report != null && report.areAllPermissionsGranted()) {
                                // A new dialog is built on each grant and kept in
                                // dialogChooseFile, so the two option listeners can dismiss it
                                // after starting a pick. If any permission is refused, nothing is
                                // shown.
                                dialogChooseFile =
                                    MaterialDialogHelper.instance.dialogCustomSelectFileBuilder(
                                        requireContext(),
                                        customSelectFile!!,
                                        R.string.dialog_feedbackanswer_header_ask_for_select_file_attachment_text,
                                        R.string.dialog_cancel_button
                                    ).buildFontSize()
                                customSelectFile?.run {
                                    attachFileOnClicked = View.OnClickListener {
                                        chooseFileClickedEvent()
                                        dialogChooseFile?.dismiss()
                                    }
                                    attachPictureOnClicked =
                                        View.OnClickListener {
                                            choosePictureClickedEvent()
                                            dialogChooseFile?.dismiss()
                                        }
                                }
                                dialogChooseFile?.show()
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: MutableList<PermissionRequest>?,
                            token: PermissionToken?
                        ) {

                        }
                    }

                MultiPermissionsRequestUtil.instance
                    .init(
                        requireActivity(),
                        permissionHelper!!,
                        arrayListOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        ), flContainer!!, onPermissionRequestCallback
                    )
                    .request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
            }
        }
    }

    /**
     * Builds the entry added after a crop, and subclasses may override it. setAttachment calls
     * ItemConverter directly and so does not pass through this override.
     */
    open fun createTagAttachment(
        path: String,
        isUrl: Boolean,
        isDeletable: Boolean,
        type: TagImageItem.FileType
    ): BaseItem {
        return ItemConverter.createTagAttachment(path, isUrl, isDeletable, type)
    }

    /**
     * Used for PDFs and for images picked several at a time. The type defaults to PICTURE, so
     * image callers can omit it.
     */
    open fun createTagImage(
        path: String,
        isUrl: Boolean,
        type: TagImageItem.FileType = TagImageItem.FileType.PICTURE
    ): TagImageItem {
        return ItemConverter.createTagImage(path, isUrl, type)
    }

    /**
     * Wraps the add-button item kept at index 0. The crop path passes the picture's path here,
     * while the other paths pass an empty path.
     */
    private fun createTagAddFirstImagePosition(
        path: String,
        isUrl: Boolean,
        isDeletable: Boolean,
        type: TagButtonAddImageFirstPositionItem.FileType
    ): BaseItem {
        return ItemConverter.createTagButtonAddImageFirstPosition(path, isUrl, isDeletable, type)
    }


    /**
     * Replaces the whole strip with server attachments, each marked as a URL and deletable, and
     * prepends no add button. The new list is assigned to both listOfAttachment and the adapter so
     * they stay one instance; assigning only one would leave the adapter drawing an old list. A
     * null argument empties the strip.
     */
    fun setAttachment(
        attachments: ArrayList<AttachmentModel>?
    ) {
        val listAttachment = ArrayList<BaseItem>()
        if (attachments != null) {
            for (item in attachments) {
                val attachItem: TagImageItem
                // extension holds a MIME type. "image/png" and any unrecognised type become
                // PICTURE. Only "application/pdf" becomes PDF, and it also keeps the file name
                // that is later used when the PDF is opened.
                if (item.extension == "image/png") {
                    attachItem = ItemConverter.createTagAttachment(
                        item.url,
                        true,
                        true,
                        TagImageItem.FileType.PICTURE
                    )

                    attachItem.itemId = item.attachmentId
                } else {
                    if (item.extension == "application/pdf") {
                        attachItem = ItemConverter.createTagAttachment(
                            item.url,
                            true,
                            true,
                            TagImageItem.FileType.PDF
                        )
                        attachItem.itemId = item.attachmentId
                        attachItem.fileName = item.filename

                    } else {
                        attachItem = ItemConverter.createTagAttachment(
                            item.url,
                            true,
                            true,
                            TagImageItem.FileType.PICTURE
                        )
                        attachItem.itemId = item.attachmentId
                    }
                }
                listAttachment.add(attachItem)
            }
        }

        listOfAttachment = listAttachment
        localFileAttachmentAdapter.itemList = listAttachment
        localFileAttachmentAdapter.notifyDataSetChanged()
        setContentVisibility()
    }

    /**
     * Reapplies the EasyImage settings, then opens either the camera alone or a chooser with
     * gallery. The IS_ALLOW_ONLY_CAMERA preference is read as a boolean through convertToBoolean.
     * That preference or a status of "Camera" forces the camera, but only while
     * checkAttachmentRule is true.
     */
    protected fun choosePictureClickedEvent() {
        initEasyImage()

        val preference = AppStorage.userInfo.preferences
        val onlyCamera = preference?.get(AppEnumerator.Preference.IS_ALLOW_ONLY_CAMERA.textId)
        val onlyCameraChecked = convertToBoolean(onlyCamera)

        if (checkAttachmentRule && (onlyCameraChecked || status == "Camera")) {
            EasyImage.openCameraForImage(this, ACCESS_CAMERA_ONLY)
        } else {
            EasyImage.openChooserWithGallery(
                this,
                requireActivity().getString(R.string.app_name),
                ACCESS_GALLERY
            )
        }
    }

    private fun initProgressDialog() {
        dialogProgress =
            MaterialDialogHelper.instance
                .dialogProgressBuilder(
                    requireContext(),
                    null,
                    R.string.dialog_progress_pleasewait_content
                )
                .buildFontSize()
    }

    /**
     * Gives the chip view its text, with null content passed as an empty string. Registers this
     * fragment as the view's click handler and attaches the adapter. An override should keep these
     * steps or call super.
     */
    open fun initial(savedInstanceState: Bundle?) {
        ctfAttachment?.setContent(content.orEmpty())
        ctfAttachment?.onClick = this
        setRecyclerView()
    }

    /**
     * Runs in onCreate. Arguments replace the list, the content and both flags; without arguments
     * the field defaults stay.
     */
    private fun initInstances(savedInstanceState: Bundle?) {
        permissionHelper = PermissionHelper(requireActivity())
        arguments?.let {
            listOfAttachment =
                it.getParcelableArrayList<BaseItem>("listOfAttachment") as ArrayList<BaseItem>
            content = it.getString("content")
            isAccessImageOnly = it.getBoolean("isAccessImageOnly")
            checkAttachmentRule = it.getBoolean("checkAttachmentRule")
        }

        // A restored non-empty list gets the add button at index 0, matching the layout the add
        // paths keep. An empty list stays empty so that the content view is shown instead.
        if (listOfAttachment.isNotEmpty())
            listOfAttachment.add(
                0, createTagAddFirstImagePosition(
                    "",
                    isUrl = false,
                    isDeletable = false,
                    type = TagButtonAddImageFirstPositionItem.FileType.PICTURE
                )
            )

        // Storage is created first because the picker callback is attached to it.
        initSimpleStorage()
        initFilePickerCallback()
    }

    /**
     * Binds SimpleStorage to this fragment. If the user picks something other than a storage root,
     * a toast is shown and access is requested again for that storage type. A granted root is
     * reported in a toast with its absolute path.
     */
    private fun initSimpleStorage() {
        storage = SimpleStorage(this)
        storage.storageAccessCallback = object : StorageAccessCallback {
            override fun onRootPathNotSelected(
                requestCode: Int,
                rootPath: String,
                uri: Uri,
                rootStorageType: StorageType,
                expectedStorageType: StorageType
            ) {
                Toast.makeText(
                    requireContext(),
                    "You may need allow storage permission",
                    Toast.LENGTH_SHORT
                ).show()
                storage.requestStorageAccess(
                    TabActivityDetailSheetFragment.REQUEST_CODE_STORAGE_ACCESS,
                    null,
                    rootStorageType
                )
            }

            override fun onExpectedStorageNotSelected(
                requestCode: Int,
                selectedFolder: DocumentFile,
                selectedStorageType: StorageType,
                expectedBasePath: String,
                expectedStorageType: StorageType
            ) {
            }

            override fun onRootPathPermissionGranted(requestCode: Int, root: DocumentFile) {
                Toast.makeText(
                    requireContext(),
                    "Storage access has been granted for ${root.getAbsolutePath(requireContext())}",
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onStoragePermissionDenied(requestCode: Int) {
                requestStoragePermission()
            }

            override fun onCanceledByUser(requestCode: Int) {

            }

        }
    }

    /**
     * Passes true to showContent only when the list holds no entries at all, not even the add
     * button.
     */
    private fun setContentVisibility() {
        ctfAttachment?.showContent(!listOfAttachment.any())
    }

    /**
     * itemList is set to listOfAttachment itself, so later changes to the list need only
     * notifyDataSetChanged to appear.
     */
    private fun setRecyclerView() {
        localFileAttachmentAdapter.context = requireContext()
        localFileAttachmentAdapter.itemList = listOfAttachment
        ctfAttachment?.recyclerview?.adapter = localFileAttachmentAdapter
        ctfAttachment?.recyclerview?.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        localFileAttachmentAdapter.onImageClicked = this
        // The strip's add button opens the same file-or-picture dialog as the chip view, but
        // without the permission request that onClick makes first.
        localFileAttachmentAdapter.onButtonAddAttachmentClicked =
            object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    dialogChooseFile = MaterialDialogHelper.instance.dialogCustomSelectFileBuilder(
                        requireContext(),
                        customSelectFile!!,
                        R.string.dialog_feedbackanswer_header_ask_for_select_file_attachment_text,
                        R.string.dialog_cancel_button
                    ).buildFontSize()
                    customSelectFile?.run {
                        attachFileOnClicked = View.OnClickListener {
                            chooseFileClickedEvent()
                            dialogChooseFile?.dismiss()
                        }

                        attachPictureOnClicked =
                            View.OnClickListener {
                                choosePictureClickedEvent()
                                dialogChooseFile?.dismiss()
                            }
                    }
                    dialogChooseFile?.show()
                }

            }
        setContentVisibility()
    }

    /**
     * Adds one PDF chosen through SimpleStorage and stores its content URI string and display
     * name; an empty list gets the add button first. At 20 entries the file is skipped. PDFs are
     * appended at the end, unlike crops, which go to index 1.
     */
    private fun setRecyclerViewForLocalFileAttachment(file: DocumentFile) {
        if (listOfAttachment.size < 20) {
            if (listOfAttachment.size == 0)
                listOfAttachment.add(
                    createTagAddFirstImagePosition(
                        "",
                        isUrl = false,
                        isDeletable = false,
                        type = TagButtonAddImageFirstPositionItem.FileType.PDF
                    )
                )
            val attachItem: TagImageItem = createTagImage(
                file.uri.toString(),
                false,
                TagImageItem.FileType.PDF
            )
            attachItem.fileName = file.name
            attachItem.isDeletable = true
            listOfAttachment.add(
                attachItem
            )
        }
        localFileAttachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Checks the limit separately for each file. Starting from 18 entries with three files, the
     * first two are added (19, then 20) and the third is skipped. Only the path is stored, with no
     * file name.
     */
    private fun setRecyclerViewForLocalFileAttachment(attachFile: ArrayList<NormalFile>?) {
        if (attachFile != null) {
            for (item in attachFile) {
                if (listOfAttachment.size < 20) {
                    if (listOfAttachment.size == 0)
                        listOfAttachment.add(
                            createTagAddFirstImagePosition(
                                "",
                                isUrl = false,
                                isDeletable = false,
                                type = TagButtonAddImageFirstPositionItem.FileType.PDF
                            )
                        )
                    val attachItem: TagImageItem = createTagImage(
                        item.path,
                        false,
                        TagImageItem.FileType.PDF
                    )
                    attachItem.isDeletable = true
                    listOfAttachment.add(
                        attachItem
                    )
                }
            }
        }
        localFileAttachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Adds several gallery images without cropping, with the same limit and add-button rule, in
     * the picker's order. An empty list with two files becomes [button, img1, img2].
     */
    private fun setRecyclerViewForLocalImageAttachment(imageFiles: MutableList<File>) {
        for (item in imageFiles) {
            if (listOfAttachment.size < 20) {
                if (listOfAttachment.size == 0)
                    listOfAttachment.add(
                        createTagAddFirstImagePosition(
                            "",
                            isUrl = false,
                            isDeletable = false,
                            type = TagButtonAddImageFirstPositionItem.FileType.PICTURE
                        )
                    )
                val attachItem: TagImageItem = createTagImage(
                    item.path,
                    false
                )
                attachItem.isDeletable = true
                listOfAttachment.add(
                    attachItem
                )
            }
        }
        localFileAttachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Removes the entry at the adapter's position, which is asserted non-null. It does not clear a
     * lone remaining add button, so the strip can end with just the button. The remove path in
     * onImageClicked does clear that case.
     */
    override fun onDeleteButtonClicked(v: View?, pos: Int?) {
        listOfAttachment.removeAt(pos!!)
        localFileAttachmentAdapter.notifyDataSetChanged()
        setContentVisibility()
        println("")
    }

    /**
     * Only deletable entries react; the add button and other non-deletable entries return early.
     * The dialog offers preview or removal. For URL entries, the stored path is appended to
     * AppConstant.MAIN_VENIO_ENDPOINT to form the address.
     */
    override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
        val tagImageItem = listOfAttachment[pos!!] as TagImageItem
        if (tagImageItem.isDeletable == false) return
        val builder = DialogGlobal.instance
            .decisionRemoveOrPreviewImage(
                requireContext(),
                MaterialDialog.SingleButtonCallback { dialog: MaterialDialog, _: DialogAction ->
                    val uri =
                        if (tagImageItem.isUrl == false) tagImageItem.imageFilePathOrUrl!! else (AppConstant.MAIN_VENIO_ENDPOINT + tagImageItem.imageFilePathOrUrl)
                    val previewUtil =
                        DialogImagePreviewUtil.instance.load(requireActivity(), uri)

                    // Pictures open in DialogImagePreviewUtil. A PDF opens directly from a local
                    // path, or is downloaded first when it is a URL entry.
                    if (tagImageItem.fileType == TagImageItem.FileType.PICTURE) {
                        previewUtil.show()
                    } else {
                        if (tagImageItem.isUrl == false)
                            showPdf(uri, tagImageItem.fileName.toString())
                        else
                            downloadPdf(uri, tagImageItem.fileName.toString())
                    }
                    dialog.dismiss()
                    setContentVisibility()
                },
                MaterialDialog.SingleButtonCallback { dialog: MaterialDialog, _: DialogAction ->
                    listOfAttachment.removeAt(pos)
                    localFileAttachmentAdapter.notifyDataSetChanged()
                    dialog.dismiss()
                    // When a removal leaves only the add button, the list is cleared so that
                    // setContentVisibility shows the content view again: [button, A] minus A gives
                    // [button], which becomes [].
                    if (listOfAttachment.size == 1 && listOfAttachment[0] is TagButtonAddImageFirstPositionItem) {
                        listOfAttachment.clear()
                        localFileAttachmentAdapter.notifyDataSetChanged()
                    }
                    setContentVisibility()
                }
            ).builder
        builder.buildFontSize()
            .show()
        println("")
    }

    /**
     * Stores the status that choosePictureClickedEvent compares with "Camera", and returns it
     * unchanged.
     */
    fun setDataStatus(statusA: String): String {
        status = statusA
        return statusA

    }

    /**
     * Receives either a local path or content URI, or the cache-file URI that downloadPdf
     * produces.
     */
    private fun showPdf(url: String, fileName: String) {
        PDFPreviewActivity.start(requireContext(), url, fileName)
    }

    /**
     * Downloads a remote PDF to the cache and then opens it. The progress dialog is shown before
     * the request and hidden in both response callbacks.
     */
    private fun downloadPdf(url: String, fileName: String) {
        dialogProgress?.show()
        val urlFile = URL(url)
        val baseUrl = urlFile.protocol + "://" + urlFile.host
        // The try covers only building the client and enqueuing the call; network errors arrive in
        // onFailure instead.
        try {
            val downloadService =
                APIClient.getClientGCS(true, baseUrl)
                    .create(APIInterface::class.java)
            // type=false and the current access token are appended after the original query, if
            // any. The request path therefore always contains "?".
            val call = downloadService.downloadFileWithDynamicUrlSync(
                urlFile.path + "?" + (urlFile.query?.let { "$it&" } ?: "") + "type=false&token=" + AppStorage.userLoginData.accessToken
            )
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    dialogProgress?.hide()
                    if (response.isSuccessful) {
                        Log.d("Downloadfile", "server contacted and has file")
                        // On success the body is asserted non-null and written to the cache. If
                        // writing returns null, nothing opens and no toast appears.
                        val file = writeResponseBodyToDisk(requireContext(), response.body()!!)
                        file?.let {
                            val doc = DocumentFile.fromFile(it)
                            showPdf(doc.uri.toString(), fileName)
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.toast_unable_to_download_file_please_try_again),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                // A transport failure hides the progress dialog and shows the same retry toast as
                // an unsuccessful response.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    dialogProgress?.hide()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.toast_unable_to_download_file_please_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the body into a fixed cacheDir file, "temp.pdf", so each download overwrites the
     * previous one. It reads in 4096-byte chunks until read returns -1, flushes, and returns the
     * file; an IOException during the copy yields null. Both streams are closed in finally, and an
     * IOException thrown while closing is caught by the outer try, which also returns null.
     */
    private fun writeResponseBodyToDisk(context: Context, body: ResponseBody): File? {
        return try {
            val futureStudioIconFile = File(context.cacheDir, "temp.pdf")
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
                futureStudioIconFile
            } catch (e: IOException) {
                null
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            null
        }
    }
}
