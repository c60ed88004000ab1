/*
 * Lets a user view, add and remove attachments (pictures and PDFs) for one expense, up to 20 of
 * them, and then send the whole set to the server. onCreateView binds the views, and
 * onActivityCreated runs initial, which builds the dialogs and listeners, then either restores
 * state or fetches the server list for expenseId. Picks come back through onActivityResult: from
 * EasyImage for gallery or camera, from the file picker under request 1024, and from the crop
 * activity. Each pick is appended to listOfAttachment, which is mirrored into rcvAdapter by
 * position. Saving base64-encodes the local files on a background task, then calls
 * updateExpenseService, which finishes the activity with RESULT_OK.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.theartofdev.edmodo.cropper.CropImage
import com.vincent.filepicker.activity.NormalFilePickActivity
import com.vincent.filepicker.filter.entity.NormalFile

import java.io.File
import java.util.concurrent.Callable

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.TagAttachmentRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomRecyclerPictureView
import th.co.belviza.venio2.customview.CustomSelectAttachmentFile
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.AsyncListener
import th.co.belviza.venio2.helper.AsyncTaskHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil.OnPermissionRequestCallback
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean

class AttachmentExpenseFragment : Fragment() {

    private var clParent: ConstraintLayout? = null

    private var ctvTitle: CustomTextView? = null

    private var ctvToolbar: CustomToolbar? = null

    private var rcvImage: RecyclerView? = null

    private var btnSave: Button? = null

    /**
     * Created once and reused. setRecyclerView replaces its itemList on every call. Its positions
     * must match listOfAttachment index for index, because both delete callbacks remove the same
     * index from the two lists.
     */
    private var rcvAdapter = TagAttachmentRecyclerAdapter()

    /**
     * Stays -1 unless a restored state or the arguments set it. initial fetches from the server
     * only when the argument value is not -1L.
     */
    private var expenseId: Long = -1

    /**
     * Holds every attachment the screen shows or will send. Server entries carry a url, and local
     * picks carry a physicalPath. Each add site checks the cap of 20 before adding.
     */
    private var listOfAttachment: ArrayList<AttachmentModel> = ArrayList()

    /**
     * Shown when Save is pressed. It is dismissed in either upload callback and in onDestroy.
     */
    private var dialogProgress: MaterialDialog? = null

    private var customRcvAdapter: CustomRecyclerPictureView? = null

    private var permissionHelper: PermissionHelper? = null

    /**
     * setDialogInitial first builds it as a generic notice. The file-picker branch replaces it
     * with the file-restriction dialog when a PDF is over 3 MB.
     */
    var dialogFileTooLarge: MaterialDialog? = null

    var onFinishedConveting: BitmapUtil.AsyncListener? = null

    /**
     * Requests storage and camera permissions through MultiPermissionsRequestUtil, and opens the
     * camera only when every permission is granted. activity, permissionHelper and clParent are
     * dereferenced with !!, so this must run after bindView and initial.
     */
    private fun addCameraImageButtonClicked() {
        val callback: OnPermissionRequestCallback = object : OnPermissionRequestCallback {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                if (report != null && report.areAllPermissionsGranted()) {
                    EasyImage.openCameraForImage(activity, 0)
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {

            }
        }

        val listPermission = ArrayList<String>().apply {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // The report from this request arrives in onPermissionsChecked above. The camera image
        // itself comes back through onActivityResult and EasyImage.
        MultiPermissionsRequestUtil.instance.init(
            activity!!,
            permissionHelper!!,
            listPermission,
            clParent!!,
            callback
        ).request()
    }

    /**
     * Asks for the same three permissions, then shows a chooser with two actions. Picture opens
     * EasyImage's gallery or camera chooser, and File opens NormalFilePickActivity for a PDF. Both
     * results are handled in onActivityResult.
     */
    private fun addImageButtonClicked() {
        val callback: OnPermissionRequestCallback = object : OnPermissionRequestCallback {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                if (report?.areAllPermissionsGranted()!!) {

                    val uv = CustomSelectAttachmentFile(this@AttachmentExpenseFragment.context!!)
                    val dialog = DialogGlobal.getInstance()
                        .chooseTypeOfFileAttachment(this@AttachmentExpenseFragment.context!!, uv)
                    // The trailing 0 is the EasyImage type value, which comes back as the type
                    // argument of the DefaultCallback methods.
                    uv.attachPictureOnClicked = View.OnClickListener {
                        EasyImage.openChooserWithGallery(
                            activity,
                            activity!!.getString(R.string.activityeventsfragment_choosefrom_button),
                            0
                        )
                        dialog.dismiss()
                    }

                    uv.attachFileOnClicked = View.OnClickListener {
                        val intent = Intent(this@AttachmentExpenseFragment.context,
                            NormalFilePickActivity::class.java)
                        // These extras tell the picker to return at most one file, filtered to the
                        // pdf suffix. The chosen file comes back under "ResultPickFILE".
                        intent.putExtra("MaxNumber", 1)
                        intent.putExtra(
                            "Suffix",
                            arrayOf("pdf")
                        )
                        // The request code 1024 is the value that onActivityResult matches to run
                        // the PDF branch.
                        startActivityForResult(intent, 1024)
                        dialog.dismiss()

                    }
                    dialog.dismiss()
                    dialog.show()
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {

            }
        }

        val listPermission = ArrayList<String>().apply {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        MultiPermissionsRequestUtil.instance.init(
            activity!!,
            permissionHelper!!,
            listPermission,
            clParent!!,
            callback
        ).request()
    }

    private fun addPictureButtonEvent() {
        when {
            listOfAttachment.size == 20 -> {
                ctvTitle?.imvIcon?.visibility = View.INVISIBLE
            }
            else -> ctvTitle?.imvIcon?.visibility = View.VISIBLE
        }
        ctvTitle?.imvIcon?.visibility = View.GONE
    }

    /**
     * Takes a nullable view, so every lookup is null-safe. rcvImage is first found by id and then
     * replaced by the RecyclerView inside CustomRecyclerPictureView, so the list always renders
     * inside that custom view.
     */
    private fun bindView(view: View?) {
        clParent = view?.findViewById(R.id.cl_parent_attachment_expense_fragment)
        ctvTitle = view?.findViewById(R.id.ctv_title_attachment_expense_fragment)
        ctvToolbar = view?.findViewById(R.id.ctv_toolbar_attachment_expense_fragment)
        rcvImage = view?.findViewById(R.id.rcv_image_attachment_expense_fragment)
        btnSave = view?.findViewById(R.id.btn_save_attachment_expense_fragment)
        customRcvAdapter =
            view?.findViewById(R.id.custom_rcv_image_attachment_expense_fragment) as CustomRecyclerPictureView?
        rcvImage = customRcvAdapter?.rcvPicture

        // Fills the three hint texts of the picture view. setViewAccrodingToListOfAttachement
        // later shows or hides them.
        customRcvAdapter?.let {
            it.tvTopLeft?.text = resources.getString(R.string.planeventsfragment_tv_left_hint)
            it.tvTopRight?.text =
                resources.getString(R.string.activityeventsfragment_tv_right_attachment_hint)
            it.tvBottom?.text =
                resources.getString(R.string.activityeventsfragment_tv_bottom_addfileattachment_hint)
        }
    }

    /**
     * Builds the upload payload off the main thread. It walks listOfAttachment and fills data only
     * for entries that have a physicalPath, so server entries that carry only a url are sent
     * unchanged.
     */
    private fun createAttachmentList(chk: Boolean?) {
        val asyncTaskHelper = AsyncTaskHelper()
        val task: Callable<Void> = Callable {
            for (attachment in listOfAttachment) {
                if (attachment.physicalPath != null) {
                    when (attachment.extension) {
                        "application/pdf" -> {
                            attachment.data = FileUtil.fileToStringBase64(attachment.physicalPath!!)
                        }
                        else -> {
                            // If the bitmap cannot be decoded, the entry is skipped and its data
                            // is left unchanged. It is still sent, because the whole list goes to
                            // updateExpenseService.
                            val bitmap = BitmapUtil.convertFileToBitmap(attachment.physicalPath!!) ?: continue
                            attachment.data = BitmapUtil.bitmapToStringBase64(bitmap)
                        }

                    }
                }
            }
            null
        }
        asyncTaskHelper.execute(task)
        // When the background task finishes, the same list object, now mutated with data, is
        // handed to the upload call.
        asyncTaskHelper.setTaskListener(object : AsyncListener {
            override fun onFinished(obj: Any) {
                updateExpenseService(listOfAttachment)
            }
        })
    }

    /**
     * Loads the expense's existing attachments. On failure it disables Save and shows a connection
     * error. A non-successful response or a null body leaves the list and the screen as they were.
     */
    private fun getListExpenseAttachment() {
        APIClient.getClient(true).create(APIInterface::class.java)
            .getExpenseAttachments(expenseId).enqueue(object :
                Callback<java.util.ArrayList<AttachmentModel>> {
                override fun onFailure(
                    call: Call<java.util.ArrayList<AttachmentModel>>?,
                    t: Throwable?
                ) {
                    call?.cancel()
                    btnSave?.isEnabled = false
                    context?.let {
                        MaterialDialogHelper.getInstance().dialogErrorBuilder(
                            it,
                            R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content
                        ).buildFontSize().show()
                    }
                }

                override fun onResponse(
                    call: Call<java.util.ArrayList<AttachmentModel>>?,
                    response: Response<java.util.ArrayList<AttachmentModel>>?
                ) {
                    if (response?.isSuccessful!!) {
                        if (response.body() != null) {
                            // Puts the server's copy ahead of anything picked meanwhile; server
                            // entries carry a url and are shown as network files.
                            val localAttachments = listOfAttachment
                            listOfAttachment = response.body()!!
                            listOfAttachment.addAll(localAttachments)
                            setRecyclerView()
                        }
                    }
                }
            })
    }

    /**
     * Allowing multiple picks in the gallery is why onImagesPicked must handle lists longer than
     * one. Captured images go into a folder named after the app.
     */
    private fun initEasyImageConfigure() {
        EasyImage.configuration(this.context!!)
            .setImagesFolderName(this.context!!.getString(R.string.app_name))
            .setAllowMultiplePickInGallery(true)
    }

    /**
     * Order matters here. The dialogs, EasyImage config and permissionHelper must exist before any
     * listener can call the add methods. The data comes either from a restored bundle or from the
     * server, never both. The empty-state hint is updated last.
     */
    private fun initial(savedInstanceState: Bundle?) {
        setDialogInitial()
        initEasyImageConfigure()
        dialogProgress =
            MaterialDialogHelper.getInstance().dialogProgressBuilder(this.context!!).buildFontSize()
        permissionHelper = PermissionHelper(activity!!)
        // toolbar
        ctvToolbar?.initialize()
            ?.setTextTitle(R.string.attachmentexpensefragment_picture_text)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                activity?.finish()
            }
        })

        ctvTitle?.initialize(R.string.attachmentexpensefragment_picture_text)
        ctvTitle?.onIconClickListener = View.OnClickListener {
                addImageButtonClicked()
            }

        // Reads the IS_ALLOW_ONLY_CAMERA preference. Only an explicit true goes straight to the
        // camera; a missing or false value opens the picture/file chooser. The container click
        // below always opens the chooser.
        customRcvAdapter?.onClick = View.OnClickListener {
            val bl =
                AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_ONLY_CAMERA.textId)
                    ?.convertToBoolean()
            if (bl == true) {
                addCameraImageButtonClicked()
            } else {
                addImageButtonClicked()
            }
        }

        customRcvAdapter?.clPictureViewContainer?.setOnClickListener {
            addImageButtonClicked()
        }

        btnSave?.setOnClickListener {
            dialogProgress?.show()
            // Handler() binds to the main looper, because the click runs on the main thread. The
            // encoding and upload start 400 ms after the progress dialog is shown.
            Handler().postDelayed({
                createAttachmentList(true)
            }, 400)
        }

        if (savedInstanceState != null) {
            expenseId = savedInstanceState.getLong("expenseId")
            // onSaveInstanceState always writes this key, so a restored bundle is expected to
            // contain it, and !! fails otherwise.
            listOfAttachment = savedInstanceState.getParcelableArrayList("listOfAttachment")!!
            if (listOfAttachment.isNotEmpty()) {
                setRecyclerView()
            }
        }
        // On a fresh start only, the expense id comes from the fragment arguments and the existing
        // attachments are fetched.
        if (savedInstanceState == null) {
            arguments?.let {
                expenseId = it.getLong("expenseId")
                if (expenseId != -1L) {
                    getListExpenseAttachment()
                }
            }
        }
        setViewAccrodingToListOfAttachement()
    }

    /**
     * Maps listOfAttachment in order to adapter items, so position i in the adapter is attachment
     * i. A url wins and marks the item as a network file; otherwise physicalPath is used as a
     * local file. For example, url=null, physicalPath="/x/a.jpg", extension="image/jpeg" gives
     * ("/x/a.jpg", false, true, PICTURE).
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val listData = ArrayList<BaseItem>()
        for (item in listOfAttachment) {
            var fileType = TagImageItem.FileType.PICTURE
            // Only the exact mime string "application/pdf" selects the PDF type. Null or any other
            // value stays PICTURE.
            if (item.extension == "application/pdf") {
                fileType = TagImageItem.FileType.PDF
            }
            val url: String
            var isNetworkFile = true
            if (item.url != null) {
                url = item.url.toString()
            } else {
                url = item.physicalPath.toString()
                isNetworkFile = false
            }
            listData.add(
                ItemConverter.createTagAttachment(
                    url,
                    isNetworkFile,
                    true,
                    fileType
                )
            )
        }
        return listData
    }

    private fun setDialogInitial() {
        dialogFileTooLarge = MaterialDialogHelper.getInstance()
            .dialogNotifyBuilder(context!!, R.string.empty, R.string.dialog_file_too_large)
            .buildFontSize()
    }

    /**
     * Rebuilds the whole adapter list from listOfAttachment and attaches a new
     * FlexboxLayoutManager that wraps items into centered rows. It also re-registers both click
     * callbacks, so it is safe to call after any bulk change.
     */
    private fun setRecyclerView() {
        //----set rcv by recyclerview adapter
        rcvAdapter.itemList = listDataBuilder()
        val layoutManager = FlexboxLayoutManager(this.context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.CENTER
        rcvImage?.layoutManager = layoutManager
        rcvImage?.adapter = rcvAdapter

        rcvAdapter.onImageClickCallback = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // The image-click result is expected to be a list. Each Int in it is taken as a
                // position and opens a remove confirmation. Confirming removes that position from
                // both the adapter and listOfAttachment; the negative button does nothing.
                val someSet = result as? ArrayList<*>
                if (someSet != null) {
                    for (data in someSet) {
                        if (data is Int) {
                            DialogGlobal.getInstance().decisionRemoveImage(context!!,
                                object : MaterialDialog.SingleButtonCallback {
                                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                        rcvAdapter.itemList.removeAt(data)
                                        rcvAdapter.notifyItemRemoved(data)
                                        listOfAttachment.removeAt(data)
                                        setViewAccrodingToListOfAttachement()

                                    }
                                }, object : MaterialDialog.SingleButtonCallback {
                                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    }
                                }).show()
                        }
                    }
                }
            }
        }

        rcvAdapter.onImageDeleteClickCallback = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // The delete icon removes at once, with no confirmation. The first element of the
                // result list is the position, and the same index is removed from both lists to
                // keep them aligned.
                val indexOfItem = (result as ArrayList<*>)[0] as Int
                rcvAdapter.itemList.removeAt(indexOfItem)
                rcvAdapter.notifyItemRemoved(indexOfItem)
                listOfAttachment.removeAt(indexOfItem)
                addPictureButtonEvent()
                setViewAccrodingToListOfAttachement()

            }
        }

        addPictureButtonEvent()
        setViewAccrodingToListOfAttachement()

    }

    /**
     * Sends the full list for expenseId. The error dialog is built before the call so that both
     * the failure path and a non-successful response can show it. On success the activity finishes
     * with RESULT_OK and the expenseId extra for the caller.
     */
    private fun updateExpenseService(attachmentModelList: java.util.ArrayList<AttachmentModel>) {
        val call = APIClient.getClient(true).create(APIInterface::class.java)
            .updateExpenseAttachments(expenseId, attachmentModelList)
        val dialogError = MaterialDialogHelper.getInstance().dialogErrorBuilder(
            context!!,
            R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content
        ).buildFontSize()
        call.enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                dialogProgress?.dismiss()
                call?.cancel()
                dialogError.show()
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                dialogProgress?.dismiss()
                if (response?.isSuccessful!!) {
                    val data = Intent()
                    data.putExtra("expenseId", expenseId)
                    activity?.setResult(Activity.RESULT_OK, data)
                    activity?.finish()
                } else {
                    dialogError.show()
                }
            }

        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial(savedInstanceState)
    }

    /**
     * Every result is first offered to EasyImage, which handles only its own requests. The
     * file-picker check for 1024 and the crop check then run independently on the same result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity,
            object : DefaultCallback() {
                override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                    // A cancelled camera capture leaves a file behind, so that file is looked up
                    // and deleted.
                    if (source === EasyImage.ImageSource.CAMERA_IMAGE) {
                        val photoFile = EasyImage.lastlyTakenButCanceledPhoto(context!!)
                        photoFile?.delete()
                    }
                }

                override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource?, type: Int) {
                    if (imageFiles.isNotEmpty()) {
                        setViewAccrodingToListOfAttachement()
                        // A multi-pick is added directly until the cap is reached, and extras are
                        // dropped. For example, with 19 attachments and 3 picked, only the first
                        // is added. A single pick goes to the crop activity instead and returns
                        // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                        if (imageFiles.size != 1) {
                            for (file in imageFiles) {
                                if (listOfAttachment.size < 20) {
                                    val item = AttachmentModel()
                                    item.physicalPath = file.path
                                    item.filename = file.name
                                    // extension holds a mime type looked up from the file suffix,
                                    // for example "jpg" gives "image/jpeg". It can be null for an
                                    // unknown suffix, and null then counts as a picture.
                                    item.extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                                    listOfAttachment.add(item)
                                }
                            }
                            setRecyclerView()
                        } else {
                            CropImage.activity(Uri.fromFile(imageFiles[0])).start(context!!, this@AttachmentExpenseFragment)
                        }
                    }
                }
            })

        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            val arrayList: ArrayList<NormalFile>? =
                data?.getParcelableArrayListExtra("ResultPickFILE")
            val file = arrayList?.get(0)
            if (file != null) {
                // The size is converted from bytes to MB, and anything above 3 is rejected. For
                // example, 3,500,000 bytes is about 3.34 MB and is refused, while 3,145,728 bytes
                // is exactly 3.0 and is accepted.
                if ((file.size / 1024.0 / 1024) > 3) {
                    dialogFileTooLarge = DialogGlobal.getInstance()
                        .dialogNotifyFileRestriction(this.context!!)
                    dialogFileTooLarge?.show()
                } else {
                    // Items here are appended to the adapter one by one rather than rebuilt
                    // through setRecyclerView. Each is tagged as a local PDF, and its mime type
                    // comes from the picker instead of MimeTypeMap. notifyItemInserted uses
                    // lastIndex, which relies on both lists having the same length.
                    for (sdcard in arrayList!!) {
                        if (listOfAttachment.size < 20) {
                            val item = AttachmentModel()
                            item.extension = sdcard.mimeType
                            item.physicalPath = sdcard.path
                            listOfAttachment.add(item)
                            rcvAdapter.itemList.add(
                                ItemConverter.createTagAttachment(
                                    item.physicalPath.toString(),
                                    false,
                                    true,
                                    TagImageItem.FileType.PDF
                                )
                            )
                            rcvAdapter.notifyItemInserted(listOfAttachment.lastIndex)
                        }
                        setViewAccrodingToListOfAttachement()
                    }
                }
            }
        }
        //CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped image is read from the file path of the returned Uri. setRecyclerView
            // runs even when the cap blocked the add, so the screen is redrawn either way.
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                val fileInCache = File(resultUri.path)
                if (listOfAttachment.size < 20) {
                    val item = AttachmentModel()
                    item.physicalPath = fileInCache.path
                    item.filename = fileInCache.name
                    item.extension =
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileInCache.extension)
                    listOfAttachment.add(item)
                }
                setRecyclerView()
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.error
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are bound here, but listeners and data wait for onActivityCreated, where a context
        // and activity are available for the !! calls in initial.
        val view = inflater.inflate(R.layout.fragment_attachment_expense, container, false)
        bindView(view)
        return view
    }

    /**
     * Clears the EasyImage configuration set up in initEasyImageConfigure. It uses context!!, so
     * it runs while the fragment is still attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogProgress?.dismiss()
        EasyImage.clearConfiguration(context!!)
    }

    /**
     * Saves the id and the full list, including any base64 data already filled in by
     * createAttachmentList, for initial to restore. On API 23 and above, a
     * TransactionTooLargeException caught here is rethrown with this class's name in the message;
     * on lower API levels it is dropped.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putLong("expenseId", expenseId)
            outState.putParcelableArrayList("listOfAttachment", listOfAttachment)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException(
                    "${AttachmentExpenseFragment::class.java.name} error save instance state"
                )
            }
        }
    }

    /**
     * Shows the hint text only when no attachments remain, and hides it otherwise. It returns
     * early if bindView has not yet found the custom view.
     */
    fun setViewAccrodingToListOfAttachement() {
        if (customRcvAdapter == null) return
        when {
            listOfAttachment.any() -> {// there are some data
                customRcvAdapter?.clTextRecyclerPictureView?.visibility = View.GONE
            }
            else -> { // no data
                customRcvAdapter?.clTextRecyclerPictureView?.visibility = View.VISIBLE
            }
        }
    }
}
