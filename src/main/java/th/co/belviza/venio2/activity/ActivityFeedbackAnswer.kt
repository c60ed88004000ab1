/*
 * Shows one feedback thread and lets the user reply with text, pictures or a single PDF. On
 * create, views are bound, dialogs are built and getFeedbackAnswerList fetches the thread; a
 * successful response is flattened into status rows and answer rows by listDataBuilder and shown
 * through a fresh adapter from setRecyclerView. Pending attachments live in
 * itemFileAttachmentList, shown in a horizontal row, and the send icon's state follows that list
 * and the typed text. Sending posts the attachments first, Base64-encoded on a background task,
 * then the text as a separate answer, and reloads the thread; background tasks poll
 * isDoneToGetFeedbackAnswer to wait for that reload. The thread rows, the pending attachments and
 * the feedback detail are saved and restored across recreation.
 */
package th.co.belviza.venio2.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.vincent.filepicker.activity.NormalFilePickActivity
import com.vincent.filepicker.filter.entity.NormalFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.Callable
import pl.aprilapps.easyphotopicker.EasyImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.FeedbackAnswerRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomSelectAttachmentFile
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.customview.CustomTopFeedbackSection
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.AsyncListener
import th.co.belviza.venio2.helper.AsyncTaskHelper
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnImagePreviewPassingUrlBack
import th.co.belviza.venio2.listener.OnRecyclerPassingDataback
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.FeedbackAnswerDtoModel
import th.co.belviza.venio2.model.FeedbackAnswerModel
import th.co.belviza.venio2.model.FeedbackAnswersModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.receiver.UpdateFeedbackBroadCastReceiver
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.ImagePreviewUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.getTextColor
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions

/**
 * The activity is its own toolbar, click and tag-image listener, so the toolbar's left button, the
 * attach and send icons and the pending attachment chips all call back into this class.
 */
class ActivityFeedbackAnswer : BaseActivity(), ToolbarClickListener, View.OnClickListener,
    OnTagImageViewClickListener {

    /**
     * Rebuilt on every attach click in onClick; the picture and file handlers dismiss it right
     * after issuing their permission request, not after the result.
     */
    var dialogAskToChooseFileType: MaterialDialog? = null
    var dialogFileTooLarge: MaterialDialog? = null
    var customSelectFile: CustomSelectAttachmentFile? = null
    var dialogProgress: MaterialDialog? = null
    var dialogIssueNetworkConnection: MaterialDialog? = null
    var dialogInCompleteData: MaterialDialog? = null
    /**
     * Recreated on each picture or file choice, so every permission request gets a new helper.
     */
    var permissionHelper: PermissionHelper? = null
    /**
     * Adapter for the pending attachment row. It is replaced, not reused, by
     * initialFileAttachmentRecyclerView, clearFileAttachmentInRecyclerView and
     * setRecyclerViewForLocalFileAttachment, each time bound to itemFileAttachmentList with this
     * activity as its click listener.
     */
    var localFileAttachmentAdapter: FeedbackAnswerRecyclerAdapter? = null
    /**
     * Set to false before a reload and to true by both callbacks of getFeedbackAnswerList.
     * Background tasks loop on it with 100 ms sleeps, so a reload that never calls back keeps its
     * task looping.
     */
    var isDoneToGetFeedbackAnswer: Boolean = false
    /**
     * Adapter for the thread itself; setRecyclerView creates a new one on every successful fetch,
     * so any reference held across a fetch points at the old adapter.
     */
    var rcvAdapter: FeedbackAnswerRecyclerAdapter? = null
    /**
     * Attachments chosen but not yet sent. The add methods stop at MAX_FILE_ATTACHMENT, and the
     * list is written to and read from the saved state bundle.
     */
    var itemFileAttachmentList: java.util.ArrayList<BaseItem> =
        java.util.ArrayList()

    var listOfFeedbackAnswerModel: java.util.ArrayList<FeedbackAnswerModel>? =
        null
    /**
     * Body of the last successful thread fetch, as handed to listDataBuilder.
     */
    private var feedbackAnswers: FeedbackAnswersModel? = null
    /**
     * Read from the "feedbackDetail" intent extra on first creation, or from the saved bundle
     * after recreation; its feedbackId, or 0 when it is null, keys every API call here.
     */
    var feedbackDetail: FeedbackModel? = null
    var bodyDataTemp: FeedbackAnswerDtoModel? = null
    /**
     * Rows of the thread view. listDataBuilder assigns a new list rather than clearing, so an
     * adapter keeps showing the old list until it is given the new one.
     */
    var itemList: java.util.ArrayList<BaseItem> =
        java.util.ArrayList()
    var tempAnswer: String? = null

    var clBottomContainer: ConstraintLayout? = null
    var clParent: ConstraintLayout? = null
    var ctfSection: CustomTopFeedbackSection? = null
    var ctvToolbarFeedbackAnswer: CustomToolbar? = null
    var edtFeedbackAnswer: EditText? = null
    var imvAttachFile: ImageView? = null
    var imvCommit: ImageView? = null
    private var imvTopSection: ImageView? = null
    private var linApprovalSection: LinearLayout? = null
    var linTopSection: LinearLayout? = null
    private var nsvContainer: NestedScrollView? = null
    var rcvFeedbackAnswer: RecyclerView? = null
    var rcvFileAttachment: RecyclerView? = null
    var srlContainer: SwipeRefreshLayout? = null
    private var tvTopicSection: TextView? = null

    /**
     * Request code used when opening ActivityPreviewFileAttachment from a thread row.
     */
    val INTENT_TO_WEBVIEWER = 101
    /**
     * Checked before each single add, so a batch is cut at the cap: with 19 pending and 3 picked,
     * only the first of the three is added.
     */
    val MAX_FILE_ATTACHMENT = 20

    /**
     * While true, the send click in onClick does nothing. It is written by
     * checkButtonIsAbleToCommit and also by the text watcher in initial, which looks only at the
     * text.
     */
    var isUnableToSend = true

    /**
     * Send state here depends on pending attachments or typed text. It is rerun after activity
     * results, deletions and preview clicks.
     */
    private fun checkButtonIsAbleToCommit() {
        // Either condition is enough: one pending attachment with an empty text box still turns
        // send on.
        if (itemFileAttachmentList.any() || edtFeedbackAnswer?.text.isNullOrEmpty().not()) {
            isUnableToSend = false
            imvCommit?.setImageResource(R.drawable.ic_send_message_active)

        } else {
            isUnableToSend = true
            imvCommit?.setImageResource(R.drawable.ic_send_message_inactive)
        }
    }

    /**
     * Asks for storage and camera permission; only when all are granted does it open the file
     * picker, limited to one pdf file, under request code 1024.
     */
    private fun chooseFileClickedEvent() {
        initEasyImage()
        permissionHelper = PermissionHelper(this)
        val multiAlert = ArrayList<String>()
        multiAlert.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        multiAlert.add(Manifest.permission.CAMERA)
        MultiPermissionsRequestUtil.instance
            .init(this, permissionHelper!!, multiAlert, clParent!!,
                object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        if (report?.areAllPermissionsGranted()!!) {

                            val intent = Intent(
                                this@ActivityFeedbackAnswer,
                                NormalFilePickActivity::class.java
                            )
                            // One pick at most; onActivityResult reads only the first file of the
                            // result.
                            intent.putExtra("MaxNumber", 1)
                            val suffix = arrayOf(
                                "pdf"
                            )
                            intent.putExtra("Suffix", suffix)
                            // This 1024 is the code that onActivityResult checks before it reads
                            // "ResultPickFILE".
                            startActivityForResult(intent, 1024)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        println("")
                    }

                }).request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
        // Runs right after the request is issued, so the chooser dialog is gone whether or not
        // permission is granted.
        dialogAskToChooseFileType?.dismiss()


    }

    /**
     * Same permission flow as chooseFileClickedEvent, but on success it opens the EasyImage camera
     * or gallery chooser.
     */
    private fun choosePictureClickedEvent() {

        initEasyImage()
        //Request runtime permission
        permissionHelper = PermissionHelper(this)
        val multiAlert = ArrayList<String>()
        multiAlert.add(Manifest.permission.CAMERA)
        multiAlert.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        MultiPermissionsRequestUtil.instance
            .init(this, permissionHelper!!, multiAlert, clParent!!,
                object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        if (report?.areAllPermissionsGranted()!!) {
                            // The trailing 0 is the type value; onImagesPicked only acts on type
                            // 0, so both ends must keep the same number.
                            EasyImage.openChooserWithGallery(
                                this@ActivityFeedbackAnswer,
                                getString(R.string.dialog_yes),
                                0
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                    }

                }).request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
        dialogAskToChooseFileType?.dismiss()


    }


    private fun clearEditText() {
        edtFeedbackAnswer?.setText("")
    }

    /**
     * Assigns a new empty list instead of clearing the old one, then builds a new adapter on it;
     * the list sent by createFeedbackAnswer's background task stays untouched.
     */
    private fun clearFileAttachmentInRecyclerView() {
        itemFileAttachmentList = ArrayList()
        localFileAttachmentAdapter = FeedbackAnswerRecyclerAdapter()
        localFileAttachmentAdapter!!.itemList = itemFileAttachmentList
        rcvFileAttachment?.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        rcvFileAttachment?.setAdapter(localFileAttachmentAdapter)
        localFileAttachmentAdapter!!.onImageClicked = this@ActivityFeedbackAnswer
    }


    /**
     * Empties both the pending attachments and the text box; emptying the text box fires the text
     * watcher, which turns send off.
     */
    private fun clearInputField() {
        clearFileAttachmentInRecyclerView()
        clearEditText()
    }

    /**
     * With pending attachments, encodes them on a background task and then posts one answer that
     * carries only attachments; on success it either posts the typed text through
     * createFeedbackTextAnswer or reloads the thread. With nothing pending it goes straight to
     * createFeedbackTextAnswer. onClick has already shown dialogProgress.
     */
    private fun createFeedbackAnswer() {
        if (itemFileAttachmentList.isNotEmpty()) {
            // Read once, before the background task, and used for the post in onFinished.
            val feedbackId = feedbackDetail?.feedbackId ?: 0L
            var answerBody = FeedbackAnswerDtoModel()
            val asyncTaskHelper = AsyncTaskHelper()
            asyncTaskHelper
                .execute(object : Callable<Void> {
                    override fun call(): Void? {

                        // `answerBody` is a captured var, so the listener below posts the body built here
                        // on the background thread, not the empty one made before execute.
                        answerBody = FeedbackAnswerDtoModel()
                        answerBody.dateCreated = Calendar.getInstance().time
                        if (answerBody.attachments == null) {
                            answerBody.attachments = ArrayList()
                        }
                        val attachments = answerBody.attachments!!
                        // Runs on the background thread and keeps list order, so attachments go to
                        // the server in the order they appear in the row.
                        itemFileAttachmentList.forEach { item ->
                            if (item is TagImageItem) {
                                when (item.fileType) {
                                    TagImageItem.FileType.PICTURE -> {
                                        // A picture that cannot be turned into a bitmap is skipped
                                        // through return@forEach, and the answer is posted without
                                        // it.
                                        val bitmap =
                                            BitmapUtil.convertFileToBitmap(item.imageFilePathOrUrl?:"") ?: return@forEach
                                        val stringBase64 =
                                            BitmapUtil.bitmapToStringBase64(bitmap)
                                        val attachModel = AttachmentModel().apply {
                                            data = stringBase64
                                            // Every picture goes out under its own name with a
                                            // .png ending and a PNG MIME type in the extension
                                            // field, whatever the source format.
                                            filename = File(item.imageFilePathOrUrl ?: "").nameWithoutExtension + ".png"
                                            extension = "image/png"
                                        }
                                        attachments.add(
                                            attachModel
                                        )
                                    }
                                    TagImageItem.FileType.PDF -> {

                                        // The whole PDF is read into one Base64 string;
                                        // onActivityResult keeps picked PDFs at 3 MB or below
                                        // before they get here.
                                        val stringBase64 =
                                            FileUtil.fileToStringBase64(item.imageFilePathOrUrl!!)
                                        val attachModel = AttachmentModel().apply {
                                            data = stringBase64
                                            filename = File(item.imageFilePathOrUrl!!).name
                                            extension = "application/pdf"
                                        }
                                        attachments.add(
                                            attachModel
                                        )
                                    }
                                    else -> {
                                    }
                                }


                            }
                        }


                        return null

                    }
                })
            asyncTaskHelper
                .setTaskListener(object : AsyncListener {
                    // The post only starts here, after encoding has finished, so answerBody
                    // already holds every attachment.
                    override fun onFinished(result: Any) {
                        APIClient.getClient(true)?.create(APIInterface::class.java)
                            ?.createFeedbackAnswer(feedbackId, answerBody)
                            ?.enqueue(object : Callback<Void?> {
                                override fun onResponse(
                                    call: Call<Void?>?,
                                    response: Response<Void?>?
                                ) {
                                    // The pending row is cleared before the text post, but the
                                    // text box is not, since createFeedbackTextAnswer reads its
                                    // text from the box.
                                    if (response?.isSuccessful!!) {
                                        dialogProgress?.dismiss()
                                        clearFileAttachmentInRecyclerView()

                                        // Uses isNotBlank, so text of only spaces counts as no
                                        // text here and the thread is just reloaded.
                                        if (edtFeedbackAnswer?.text.toString().isNotBlank()) {
                                            createFeedbackTextAnswer()
                                        } else {
                                            // The flag is reset before the fetch starts, so the
                                            // polling task below cannot see true left over from an
                                            // earlier fetch.
                                            isDoneToGetFeedbackAnswer = false
                                            getFeedbackAnswerList()



                                            val asyncTaskHelper = AsyncTaskHelper()
                                            asyncTaskHelper
                                                .execute(object : Callable<Void> {
                                                    override fun call(): Void? {

                                                        while (isDoneToGetFeedbackAnswer.not()) {
                                                            Thread.sleep(100)
                                                        }

                                                        return null

                                                    }
                                                })
                                            asyncTaskHelper
                                                .setTaskListener(object : AsyncListener {
                                                    override fun onFinished(result: Any) {
                                                        // By now a successful fetch has already swapped in a
                                                        // new adapter through setRecyclerView, so this
                                                        // refresh and the scroll run on the rebuilt rows.
                                                        rcvAdapter?.notifyDataSetChanged()
                                                        setViewToBottomOfItemList()


                                                    }
                                                })


                                        }


                                    } else {
                                        // On a failed or rejected post the attachments stay in the
                                        // pending row, so the same send can be tried again.
                                        dialogProgress?.dismiss()
                                    }
                                }

                                override fun onFailure(call: Call<Void?>?, t: Throwable?) {
                                    dialogProgress?.dismiss()
                                }


                            })
                    }
                })

        } else {
            // No attachments, so only a text answer is possible.
            createFeedbackTextAnswer()
        }

    }

    /**
     * Posts the typed text as an answer with an empty attachment list. On success it clears the
     * inputs, reloads the thread on a background task that waits for the fetch, then rebinds and
     * scrolls to the last row.
     */
    private fun createFeedbackTextAnswer() {
        dialogProgress?.show()
        val feedbackId = feedbackDetail?.feedbackId ?: 0L
        val apii = APIClient.getClient(true)?.create(APIInterface::class.java)
        val body = FeedbackAnswerDtoModel()
        val s = edtFeedbackAnswer?.text.toString()
        // Empty text shows the incomplete-data dialog instead of posting. The attachment path only
        // calls here when the text is not blank, so that path never hits this branch.
        if (s.isNotEmpty()) {
            body.answer = s
            body.attachments = ArrayList()

            apii?.createFeedbackAnswer(feedbackId, body)
                ?.enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>?, t: Throwable?) {
                        dialogProgress?.dismiss()
                        dialogIssueNetworkConnection?.show()
                    }

                    override fun onResponse(call: Call<Void>?, response: Response<Void>?) {

                        if (response!!.isSuccessful) {
                            clearInputField()

                            // The thread list starts empty here and is filled again by the fetch's
                            // listDataBuilder.
                            itemList = ArrayList()

                            val asyncTaskHelper = AsyncTaskHelper()
                            asyncTaskHelper
                                .execute(object : Callable<Void> {
                                    override fun call(): Void? {
                                        // enqueue in getFeedbackAnswerList only schedules the
                                        // call, so this background task can start it and then
                                        // block on the flag until either callback sets it.
                                        isDoneToGetFeedbackAnswer = false
                                        getFeedbackAnswerList()
                                        while (isDoneToGetFeedbackAnswer.not()) {
                                            Thread.sleep(100)
                                        }
                                        return null

                                    }
                                })
                            asyncTaskHelper
                                .setTaskListener(object : AsyncListener {
                                    override fun onFinished(result: Any) {
                                        // Points the adapter at the list the fetch rebuilt, since
                                        // listDataBuilder assigns a new itemList instance.
                                        rcvAdapter?.itemList = itemList
                                        rcvAdapter?.notifyDataSetChanged()
                                        reFreshFileAttachmentInRecyclerView()

                                        setViewToBottomOfItemList()
                                        dialogProgress?.dismiss()




                                    }
                                })

                        } else {
                            // A non-success code is shown with the same connection dialog as a
                            // network failure.
                            dialogProgress?.dismiss()
                            dialogIssueNetworkConnection?.show()
                        }
                    }

                })
        } else {
            dialogProgress?.dismiss()
            dialogInCompleteData?.show()
        }
    }

    /**
     * Fetches the thread for feedbackId. Both callbacks stop the refresh spinner, dismiss progress
     * and set the done flag, so any waiting task is released whichever way the call ends. On a
     * successful response with a body it rebuilds itemList and installs a new adapter.
     */
    private fun getFeedbackAnswerList() {
        val apii = APIClient.getClient(true)?.create(APIInterface::class.java)
        val feedbackId = feedbackDetail?.feedbackId ?: 0L
        val callFeedbackDetail = apii?.getAnswerFeedbackList(feedbackId)

        callFeedbackDetail?.enqueue(object : Callback<FeedbackAnswersModel> {
            override fun onFailure(
                call: Call<FeedbackAnswersModel>,
                t: Throwable
            ) {
                srlContainer?.isRefreshing = false
                isDoneToGetFeedbackAnswer = true
                dialogIssueNetworkConnection?.show()
                dialogProgress?.dismiss()
            }

            override fun onResponse(
                call: Call<FeedbackAnswersModel>,
                response: Response<FeedbackAnswersModel>
            ) {
                srlContainer?.isRefreshing = false
                dialogProgress?.dismiss()
                isDoneToGetFeedbackAnswer = true
                if (response.isSuccessful) {
                    val md = response.body()

                    // Sent on every successful response, even when the body turns out to be null.
                    setIntentFilterUpdateFeedback()

                    feedbackAnswers = md
                    if (feedbackAnswers != null) {
                        listDataBuilder(feedbackAnswers)
                        setRecyclerView()
                        dialogProgress?.dismiss()
                    }


                } else {
                    // On a non-success code the current rows stay as they are.
                    dialogIssueNetworkConnection?.show()
                }

            }

        })
    }

    /**
     * Configures EasyImage before every chooser opens; multi-pick in the gallery is on, and each
     * picked file still goes through the MAX_FILE_ATTACHMENT check.
     */
    private fun initEasyImage() {
        EasyImage.configuration(this)
            .setImagesFolderName(getString(R.string.app_name))
            .setAllowMultiplePickInGallery(true)
    }

    /**
     * Binds the pending row to the current itemFileAttachmentList; after recreation that is the
     * list restored from the bundle.
     */
    private fun initialFileAttachmentRecyclerView() {
        localFileAttachmentAdapter = FeedbackAnswerRecyclerAdapter()
        localFileAttachmentAdapter!!.itemList = itemFileAttachmentList
        rcvFileAttachment?.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        rcvFileAttachment?.setAdapter(localFileAttachmentAdapter)
        localFileAttachmentAdapter!!.onImageClicked = this@ActivityFeedbackAnswer
    }


    /**
     * Builds rows from a flat list of answers: first a "Closed" status row stamped with the
     * current time, then one row per answer.
     */
    private fun listDataBuilder(data: ArrayList<FeedbackAnswerModel>) {
        itemList = java.util.ArrayList()

        val status = "Feedback has been changed to " +
                getTextColor(
                    this,
                    R.color.green_active,
                    "Closed",
                    true
                )
        itemList.add(
            ItemConverter.createStatusDisplay(
                status,
                Calendar.getInstance().time
            )
        )

        data.forEach { item ->
            val name = item.createdByUser?.fullname
            val answer = item.answer
            val s = item.dateCreated
            val date =
                Calendar.getInstance()
            date.time = s
            val dateString =
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date.time)
            // True when the signed-in user wrote this answer; it is passed through to
            // ItemConverter.
            val rule =
                if (AppStorage.userInfo.userId == item.createdByUser?.userId) true else false
            val itemAnswer: BaseItem
            if (item.hasAttachment == true) {
                val tagImageItemList = arrayListOf<TagImageItem>()
                item.attachments?.forEach {
                    // Only the exact MIME string "application/pdf" makes a PDF chip; every other
                    // extension becomes a picture chip with the server thumbnail.
                    val tagImageItem = if (it.extension == "application/pdf") {
                        ItemConverter.createTagImage(
                            it.url,
                            true,
                            TagImageItem.FileType.PDF
                        ).apply {
                            // PDFs from the server are marked not deletable; picture chips keep
                            // whatever ItemConverter sets.
                            isDeletable = false
                        }
                    } else {
                        ItemConverter.createTagImage(
                            it.url,
                            true,
                            TagImageItem.FileType.PICTURE,
                            it.thumbnail
                        )

                    }
                    tagImageItemList.add(tagImageItem)
                }

                itemAnswer = ItemConverter.createFeedbackAnswerAttachment(
                    name,
                    null,
                    dateString,
                    item.createdByUser?.pictureUrl ?: "",
                    tagImageItemList,
                    rule
                )
            } else {
                itemAnswer = ItemConverter.createFeedbackAnswer(
                    name,
                    answer,
                    dateString,
                    item.createdByUser?.pictureUrl,
                    rule
                )

            }
            itemList.add(itemAnswer)


        }
    }

    /**
     * Fills the top section and the approval banner from the response and rebuilds itemList; with
     * null data the list is left empty and the header is not touched.
     */
    private fun listDataBuilder(data: FeedbackAnswersModel?) {
        itemList = java.util.ArrayList()
        data?.let { model ->


            if (model.feedbackAnswer != null) {
                tvTopicSection?.text = model.feedbackAnswer?.answer ?: "-"
                linApprovalSection?.visibility = View.VISIBLE

            }

            model.vwFeedback?.let { vw ->
                ctfSection?.let { section ->
                    section.tvHeader.text = vw.subject ?: "-"
                    // Both values go through the string template as they are, joined by " - ".
                    section.tvName.text = "${vw.feedbackFrom} - ${vw.feedbackFromName}"
                    section.tvDescription.text = vw.note ?: "-"
                    section.tvFeedbackOwner.text = vw.createdByUserName ?: "-"
                    section.tvDateTimeCreated.text = vw.dateCreated?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue
                    )
                    DownloadImageUtil.instance.setProfilePicture(
                        this,
                        section.imvProfile,
                        vw.pictureUrl,
                        true
                    )



                    // A statusId outside these three leaves the state circle's background as it
                    // was.
                    when (vw.statusId) {
                        AppEnumerator.Statuses.OPEN.statusId -> {
                            section.imvState.setBackgroundResource(R.drawable.bg_border_circle_status_open)
                        }
                        AppEnumerator.Statuses.CLOSE.statusId -> {
                            section.imvState.setBackgroundResource(R.drawable.bg_border_cicle_status_closed)
                        }
                        AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusId -> {
                            section.imvState.setBackgroundResource(R.drawable.bg_border_circle_status_inprogress)
                        }
                    }
                }
            }


            // Each state entry adds its status row and then its answers in order, so the thread
            // reads as groups, each headed by a status change.
            model.feedbackState?.forEach { item ->

                val status =
                    getString(R.string.Feedback_has_been_changed_to) + when (item.statusId) {
                        AppEnumerator.Statuses.OPEN.statusId -> getTextColor(
                            this,
                            R.color.color_activity_waiting_approve_plan,
                            "Open",
                            true
                        )
                        AppEnumerator.Statuses.CLOSE.statusId -> getTextColor(
                            this,
                            R.color.green_active,
                            "Closed",
                            true
                        )
                        AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusId -> getTextColor(
                            this,
                            R.color.colorPrimary,
                            "Inprogress",
                            true
                        )
                        else -> ""
                    }


                itemList.add(
                    ItemConverter.createStatusDisplay(
                        status,
                        item.dateCreated
                    )
                )
                item.feedbackAnswers?.forEach { item ->
                    val name = item.createdByUser?.fullname ?: ""
                    val answer = item.answer
                    val s = item.dateCreated
                    val date =
                        Calendar.getInstance()
                    date.time = s
                    // Formats in the device's default time zone, as year/month/day followed by
                    // 24-hour time with seconds.
                    val dateString =
                        SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date.time)
                    // True when the signed-in user's id matches the author's; passed on to
                    // ItemConverter.
                    val rule =
                        AppStorage.userInfo.userId == item.createdByUser?.userId

                    val itemAnswer: BaseItem
                    if (item.hasAttachment == true) {
                        val tagImageItemList = arrayListOf<TagImageItem>()
                        item.attachments?.forEach {
                            val tagImageItem = if (it.extension == "application/pdf") {
                                ItemConverter.createTagImage(
                                    it.url,
                                    true,
                                    TagImageItem.FileType.PDF
                                ).apply {
                                    this.isDeletable = false
                                }

                            } else {
                                ItemConverter.createTagImage(
                                    it.url,
                                    true,
                                    TagImageItem.FileType.PICTURE,
                                    it.thumbnail
                                )

                            }
                            tagImageItemList.add(tagImageItem)


                        }

                        itemAnswer = ItemConverter.createFeedbackAnswerAttachment(
                            name,
                            null,
                            dateString,
                            item.createdByUser?.pictureUrl ?: "",
                            tagImageItemList,
                            rule
                        )
                    } else {
                        itemAnswer = ItemConverter.createFeedbackAnswer(
                            name,
                            answer,
                            dateString,
                            item.createdByUser?.pictureUrl,
                            rule
                        )
                    }
                    // Selected rows are what the approval banner's click in setRecyclerView
                    // scrolls to.
                    itemAnswer.isSelected = item.isTrue ?: false
                    itemList.add(itemAnswer)

                }

            }

        }
    }


    /**
     * Points the adapter at the current list again, which matters because
     * clearFileAttachmentInRecyclerView swaps in a new instance, then shows progress for 100 ms.
     */
    private fun reFreshFileAttachmentInRecyclerView() {
        dialogProgress?.show()
        localFileAttachmentAdapter?.itemList = itemFileAttachmentList
        localFileAttachmentAdapter?.notifyDataSetChanged()
        Handler().postDelayed({
            dialogProgress?.dismiss()

        }, 100)
    }

    /**
     * Same rebind-and-flash as the attachment row, for the thread list.
     */
    private fun refreshFeedbackAnsnwerInRecyclerView() {
        dialogProgress?.show()
        rcvAdapter?.itemList = itemList
        rcvAdapter?.notifyDataSetChanged()
        Handler().postDelayed({
            dialogProgress?.dismiss()
        }, 100)
    }

    /**
     * Builds the progress, connection error, incomplete-data and file-too-large dialogs once;
     * initial calls this before the first fetch, whose callbacks show and dismiss them.
     */
    private fun setDialogInitial() {


        dialogProgress =
            MaterialDialogHelper.getInstance().dialogProgressBuilder(this)
                .buildFontSize()
        dialogIssueNetworkConnection =
            MaterialDialogHelper.getInstance().dialogErrorBuilder(
                this,
                R.string.dialog_somethingwrong_text,
                R.string.dialog_cannotconectwithserver_content
            ).let { it.buildFontSize(it.context, it) }
        dialogInCompleteData =
            MaterialDialogHelper.getInstance()
                .dialogNotifyBuilder(
                    this,
                    R.string.dialog_incompleteddata_incompleteddata_text,
                    R.string.dialog_incompleteddata_incompleteddata_content
                )
                .let { it.buildFontSize(it.context, it) }

        dialogFileTooLarge = MaterialDialogHelper.getInstance()
            .dialogNotifyBuilder(
                this,
                R.string.empty,
                R.string.dialog_file_too_large
            )
            .buildFontSize()


    }

    private fun setIntentFilterUpdateFeedback() {
        // Broadcasts with IS_UPDATE set to true, so receivers registered elsewhere know this
        // feedback changed; it is sent after every successful fetch.
        val intent = Intent("venio.update_customer")
        intent.putExtra(
            UpdateFeedbackBroadCastReceiver.KEY.IS_UPDATE.value,
            true
        )
        sendBroadcast(intent)
    }

    /**
     * Creates a new adapter bound to the current itemList and wires its callbacks, the scroll
     * listener and the banner click; it runs on every successful fetch.
     */
    private fun setRecyclerView() {

        rcvFeedbackAnswer?.layoutManager = LinearLayoutManager(this)
        rcvAdapter = FeedbackAnswerRecyclerAdapter()
        rcvAdapter!!.itemList = itemList
        rcvAdapter?.context = this

        rcvFeedbackAnswer?.adapter = (rcvAdapter)
        // Tapping the list background hides the soft keyboard, using the focused view's window
        // token.
        rcvAdapter?.backgroundOnClick = View.OnClickListener {
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            val view: View? = this.getCurrentFocus()
            imm.hideSoftInputFromWindow(view?.getWindowToken(), 0)
        }



        // The adapter passes a two-item list: an Int first and the file path second; only the path
        // is used, opened in the preview screen as a local path with isUrl set to false.
        rcvAdapter?.onAttachFileClicked = object : OnRecyclerPassingDataback<Any> {
            override fun onPassingDataBack(result: Any) {
                val tempData = result as ArrayList<*>
                tempData[0] as Int
                val path = tempData[1] as String
                val intent =
                    Intent(
                        this@ActivityFeedbackAnswer,
                        ActivityPreviewFileAttachment::class.java
                    )
                intent.putExtra("isUrl", false)
                intent.putExtra("path", path)
                this@ActivityFeedbackAnswer.startActivityForResult(
                    intent,
                    INTENT_TO_WEBVIEWER
                )
            }
        }

        rcvAdapter?.onImagePreviewPassingUrlBack = object :
            OnImagePreviewPassingUrlBack<String> {
            override fun onCallback(data: String) {
                // Opens the image dialog with the main endpoint and the string from the adapter,
                // which is passed on as it is.
                DialogImagePreviewUtil.instance
                    .load(
                        this@ActivityFeedbackAnswer,
                        AppConstant.MAIN_VENIO_ENDPOINT, data
                    )
                    .show()
            }


        }

        // Clicks on answer images and their delete buttons are handled by empty bodies, so they do
        // nothing.
        rcvAdapter?.onImageAnswerPreviewClicked = object : OnTagImageViewClickListener {
            override fun onDeleteButtonClicked(v: View?, pos: Int?) {}
            override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {}
        }




        rcvFeedbackAnswer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            val SCROLLING_HEIGHT = 15
            var previousPoint = -1
            var currentPoint = -1
            var isFadeHide = false
            val slideForShow = AnimationUtils.loadAnimation(
                this@ActivityFeedbackAnswer,
                R.anim.feedback_slide_down
            )
            val slideForHide = AnimationUtils.loadAnimation(
                this@ActivityFeedbackAnswer,
                R.anim.feedback_slide_up
            )


            // Only prints the list's vertical scroll offset and range on each scroll.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val offset = recyclerView.computeVerticalScrollOffset()
                val range = recyclerView.computeVerticalScrollRange()
                println("offset : $offset")
                println("range  : $range")

            }


        })
        // With nested scrolling off, nsvContainer does the scrolling, which is why the scroll
        // targets below are given in nsvContainer coordinates.
        ViewCompat.setNestedScrollingEnabled(rcvFeedbackAnswer!!, false)
        // The banner click scrolls to the first selected row: its y inside the list plus the top
        // section's height. A row at y 400 under a 300 px header gives a target of 700; if no
        // child view exists at that index, the target is the header height alone.
        linApprovalSection?.setOnClickListener {
            val tempList = this.itemList.mapIndexed { index, it ->
                if (it.isSelected) {
                    index
                } else {
                    -1
                }
            }
            // Unselected rows were mapped to -1, so this is the first selected index, or null when
            // none is selected, in which case nothing scrolls.
            val index = tempList.firstOrNull { it != -1 }
            if (index != null) {
                val recyclerOffset = this.rcvFeedbackAnswer?.getChildAt(index)?.y
                val feedbackOffset = this.ctfSection?.measuredHeight ?: 0

                nsvContainer?.smoothScrollTo(0, (recyclerOffset?.toInt() ?: 0) + feedbackOffset)


            }


        }
    }

    /**
     * Appends picked PDFs as deletable chips up to the cap, then replaces the row's adapter and
     * layout manager with new ones bound to the same list.
     */
    private fun setRecyclerViewForLocalFileAttachment(attachFile: ArrayList<NormalFile>?) {

        attachFile?.forEach { item ->
            if (itemFileAttachmentList.size < MAX_FILE_ATTACHMENT) {
                val tagImageItem = ItemConverter.createTagImage(
                    item.path,
                    false,
                    TagImageItem.FileType.PDF
                ).apply {
                    isDeletable = true
                }
                itemFileAttachmentList.add(tagImageItem)
            }
        }
        localFileAttachmentAdapter = FeedbackAnswerRecyclerAdapter()
        localFileAttachmentAdapter!!.context = this
        localFileAttachmentAdapter!!.itemList = itemFileAttachmentList
        rcvFileAttachment?.adapter = (localFileAttachmentAdapter)
        rcvFileAttachment?.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        localFileAttachmentAdapter!!.onImageClicked = this@ActivityFeedbackAnswer
    }

    /**
     * Appends picked pictures as deletable chips up to the cap without passing a file type;
     * createFeedbackAnswer encodes only items whose fileType is PICTURE or PDF.
     */
    private fun setRecyclerViewForLocalImageAttachment(imageFiles: List<File>) {
        imageFiles.forEach { item ->
            if (itemFileAttachmentList.size < MAX_FILE_ATTACHMENT) {
                val tagImageItem = ItemConverter.createTagImage(
                    item.path,
                    false
                ).apply {
                    isDeletable = true
                }
                itemFileAttachmentList.add(tagImageItem)
            }
        }
        reFreshFileAttachmentInRecyclerView()
    }

    /**
     * Scrolls so the last row sits below the top section. With an empty list the index is -1,
     * getChildAt returns null, and the target is just the header height.
     */
    private fun setViewToBottomOfItemList() {
        val index = this@ActivityFeedbackAnswer.itemList.lastIndex
        val recyclerOffset = this.rcvFeedbackAnswer?.getChildAt(index)?.y
        val feedbackOffset = this.ctfSection?.measuredHeight ?: 0
        nsvContainer?.smoothScrollTo(0, (recyclerOffset?.toInt() ?: 0) + feedbackOffset)
    }

    /**
     * Must run after setContentView and before initial, which uses these views; the approval
     * banner starts hidden until a fetch finds a chosen answer.
     */
    fun bindView() {
        nsvContainer = findViewById(th.co.velreria.empeo.R.id.nsv_container) as NestedScrollView?
        imvTopSection = findViewById(R.id.imv_top_section) as ImageView?
        tvTopicSection = findViewById(R.id.tv_topic_section) as TextView?
        linApprovalSection = findViewById(R.id.lin_approval_section) as LinearLayout?
        linTopSection = findViewById(R.id.lin_top_section) as LinearLayout?
        srlContainer = findViewById(R.id.srl_container_feedback) as SwipeRefreshLayout?
        ctvToolbarFeedbackAnswer =
            findViewById(R.id.ctv_toolbar_feedback_answer) as CustomToolbar?
        rcvFeedbackAnswer = findViewById(R.id.rcv_feedback_answer) as RecyclerView?
        imvCommit = findViewById(R.id.imv_commit) as ImageView?
        imvAttachFile = findViewById(R.id.imv_attach_file) as ImageView?
        edtFeedbackAnswer = findViewById(R.id.edt_reply) as EditText?
        rcvFileAttachment = findViewById(R.id.rcv_file_attachment) as RecyclerView?
        clParent = findViewById(R.id.cl_parent) as ConstraintLayout?
        customSelectFile =
            CustomSelectAttachmentFile(this)
        clBottomContainer =
            findViewById(R.id.cl_bottom_container) as ConstraintLayout?
        ctfSection =
            findViewById(R.id.custom_top_feedback_section) as CustomTopFeedbackSection?

        linApprovalSection?.visibility = View.GONE

    }

    /**
     * Wires input, dialogs and click listeners, loads feedbackDetail either from the intent or
     * from saved state, and starts the first fetch.
     */
    fun initial(savedInstanceState: Bundle?) {
        // Updates the send state on each text change but looks only at the text, so clearing the
        // box with attachments pending marks it unsendable until checkButtonIsAbleToCommit runs
        // again.
        edtFeedbackAnswer?.addTextChangedListener(object :
            ViewDataBindingExtensions.EditTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty().not()) {


                    isUnableToSend = true
                    imvCommit?.setBackgroundResource(R.drawable.ic_send_message_inactive)
                } else {

                    isUnableToSend = false
                    imvCommit?.setBackgroundResource(R.drawable.ic_send_message_active)
                }
            }
        })


        // A pull-to-refresh reloads the thread; the fetch's callbacks stop the spinner.
        srlContainer?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getFeedbackAnswerList()

            }


        })

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)

        setDialogInitial()
        if (savedInstanceState == null) {
            feedbackDetail =
                intent.getParcelableExtra("feedbackDetail")
            // A feedback that arrives already closed has its reply bar hidden.
            if (feedbackDetail?.statusId == AppEnumerator.Statuses.CLOSE.statusId) {
                clBottomContainer?.visibility = View.GONE
            }
        } else {
            // Saved rows and pending attachments come back from onSaveInstanceState; the `!!`
            // assumes both keys were written.
            itemList =
                savedInstanceState.getParcelableArrayList("itemList")!!
            itemFileAttachmentList =
                savedInstanceState.getParcelableArrayList("itemFileAttachmentList")!!

            feedbackDetail =
                savedInstanceState.getParcelable("feedbackDetail")

        }
        setTextInitialize()
        dialogProgress?.dismiss()
        // Fetches even after a restore, so a successful response replaces the restored rows.
        getFeedbackAnswerList()
        ctvToolbarFeedbackAnswer?.setToolbarClickListener(this)
        imvAttachFile?.setOnClickListener(this)
        imvCommit?.setOnClickListener(this)
        // Guards only the send icon; the attach icon has no such guard.
        ClickGuardHelper.guard(imvCommit!!)
        // Bound last so the row shows the pending list restored above.
        initialFileAttachmentRecyclerView()
    }


    /**
     * Every result goes through both handlers: the 1024 check for the PDF picker and EasyImage for
     * pictures. After that the send state is recomputed, since either one may have added
     * attachments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1024) {
            val list =
                data?.getParcelableArrayListExtra<NormalFile>("ResultPickFILE")
            if (list != null) {
                val file = list[0]
                if (file != null) {

                    // Size in bytes to MB: 3,500,000 bytes is about 3.34 MB, over 3 and rejected;
                    // 3,145,728 bytes is exactly 3.0, not over 3, and accepted.
                    if (((file.size) / 1024.0) / 1024 > 3) {//mb
                        dialogFileTooLarge?.show()
                    } else {
                        // The whole list is passed on; with MaxNumber 1 it holds the one file just
                        // checked.
                        setRecyclerViewForLocalFileAttachment(list)
                    }

                }


            }

        }


        EasyImage.handleActivityResult(requestCode, resultCode, data, this,
            object : EasyImage.Callbacks {
                override fun onImagePickerError(
                    e: Exception?,
                    source: EasyImage.ImageSource?,
                    type: Int
                ) {
                    println("")
                }

                override fun onImagesPicked(
                    imageFiles: MutableList<File>,
                    source: EasyImage.ImageSource?,
                    type: Int
                ) {

                    when (type) {
                        // Only type 0, the value passed to openChooserWithGallery, adds pictures.
                        0 -> {
                            setRecyclerViewForLocalImageAttachment(imageFiles)
                        }
                    }


                }

                override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                    println("")
                }

            })
        checkButtonIsAbleToCommit()
    }

    /**
     * The attach icon builds a new chooser dialog and rewires its picture and file buttons; the
     * send icon starts a post only when sending is allowed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imv_attach_file -> {
                dialogAskToChooseFileType =
                    MaterialDialogHelper.getInstance().dialogCustomSelectFileBuilder(
                        this,
                        customSelectFile!!,
                        R.string.dialog_feedbackanswer_header_ask_for_select_file_attachment_text,
                        R.string.dialog_cancel_button
                    ).let { it.buildFontSize(this, it) }
                dialogAskToChooseFileType?.show()
                customSelectFile?.attachPictureOnClicked = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        choosePictureClickedEvent()
                    }

                }
                customSelectFile?.attachFileOnClicked = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        chooseFileClickedEvent()
                    }

                }

            }
            R.id.imv_commit -> {
                if(isUnableToSend.not()) {
                    dialogProgress?.show()
                    // Progress shows at once and the post starts 600 ms later on the main thread.
                    Handler().postDelayed({ createFeedbackAnswer() }, 600)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_answer)
        bindView()
        initial(savedInstanceState)
    }


    /**
     * Removes by position and notifies just that one position, then rechecks whether send stays
     * available once the list shrinks.
     */
    override fun onDeleteButtonClicked(v: View?, pos: Int?) {
        itemFileAttachmentList.removeAt(pos!!)
        localFileAttachmentAdapter?.notifyItemRemoved(pos)
        checkButtonIsAbleToCommit()
    }

    /**
     * Shows a popup preview of the tapped chip's image view.
     */
    override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
        ImagePreviewUtil.viewPopup(viewObject!!, this)
        checkButtonIsAbleToCommit()
    }

    /**
     * The left toolbar button closes the screen with RESULT_OK and an empty intent.
     */
    override fun onLHSClickListener(view: View) {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    /**
     * Writes the three values that initial reads back when savedInstanceState is not null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("feedbackDetail", feedbackDetail)
        outState.putParcelableArrayList("itemList", itemList)
        outState.putParcelableArrayList("itemFileAttachmentList", itemFileAttachmentList)

    }

    /**
     * The second call sets the title to "#FB" plus the feedback id, so an id of 42 gives "#FB42".
     */
    fun setTextInitialize() {
        ctvToolbarFeedbackAnswer?.initialize()?.setTextTitle(R.string.feedbackanswer_ctv_title)
        ctvToolbarFeedbackAnswer?.setTextTitle("#FB" + feedbackDetail?.feedbackId)

    }

}
