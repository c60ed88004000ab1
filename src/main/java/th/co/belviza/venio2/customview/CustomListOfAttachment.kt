/*
 * Shows a horizontal strip of attachments (pictures, audio, video and PDFs) and lets the user
 * preview or remove each one. Entries are TagImageItem objects collected in listOfItem by the add
 * and set methods, then handed to FileAttachmentRecyclerAdapter, which draws them.
 * setDataFileAttachment rebuilds the list from an ActivityModel's server attachments, and
 * getAttachmentModel turns the adapter's items back into AttachmentModel objects. Tapping an item
 * opens a preview-or-remove dialog, and previews start activities through mActivity, so
 * setActivity must be called before any preview. Picked videos are first compressed into the
 * public Downloads folder and only added once that succeeds.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.bumptech.glide.Glide
import com.vincent.filepicker.filter.entity.NormalFile
import java.io.File
import java.io.IOException
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PDFPreviewActivity
import th.co.belviza.venio2.activity.VideoPlayerActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.subfeature.FileAttachmentRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.buildFontSize

/**
 * Compound view: both constructors run the same inflate-and-wire sequence, so it works from code
 * and from XML.
 */
class CustomListOfAttachment : LinearLayout {

    var rcvFileAttachment: RecyclerView? = null
    lateinit var rcvFileAttachmentAdapter: FileAttachmentRecyclerAdapter
    /**
     * Collects every item the add and set methods bring in; the strip's visibility is judged only
     * from this list.
     */
    private val listOfItem = arrayListOf<BaseItem>()
    var relProgress: RelativeLayout? = null
    var imgVideo: ImageView? = null
    var progressBar: ProgressBar? = null
    /**
     * Set by setActivity; the preview methods assert it non-null, so a preview before setActivity
     * throws NullPointerException.
     */
    private var mActivity: Activity? = null

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    private fun initial(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater

        // Inflating with this as root attaches the layout's children here, so findViewById in
        // bindView finds them. The order is required: initView reads rcvFileAttachment from
        // bindView, and initCallback reads the lateinit adapter that initView creates; reversing
        // them throws UninitializedPropertyAccessException.
        inflater?.inflate(R.layout.custom_activity_list_of_attachment, this).also {
            this.bindView(it)
            initView()
            initCallback()
        }
    }

    /**
     * Accepts a null view and then leaves every view field null; later code guards them with ?.
     * except imgVideo, which the video and audio paths assert with !!.
     */
    private fun bindView(view: View?) {
        rcvFileAttachment = view?.findViewById(R.id.rcv_file_attachment)
        relProgress = view?.findViewById(R.id.rel_progress)
        progressBar = view?.findViewById(th.co.velreria.empeo.R.id.progressBar)
        imgVideo = view?.findViewById(R.id.img_video)

    }

    /**
     * Lint flags LinearLayout.HORIZONTAL where RecyclerView expects its own orientation constant;
     * this annotation silences that warning.
     */
    @SuppressLint("WrongConstant")
    private fun initView() {
        rcvFileAttachmentAdapter =
            FileAttachmentRecyclerAdapter(context)
        rcvFileAttachment?.apply {
            // Nested scrolling is off, so the strip does not take part in a scrolling parent's
            // nested scroll.
            isNestedScrollingEnabled = false
            layoutManager =
                LinearLayoutManager(this@CustomListOfAttachment.context, LinearLayout.HORIZONTAL, false)
            adapter = rcvFileAttachmentAdapter

        }

    }

    private fun initCallback() {
        // Both callbacks open the same dialog: the first lambda previews the tapped item and
        // dismisses the dialog, and the second removes it from the adapter.
        rcvFileAttachmentAdapter.onFileClicked = object : OnTagImageViewClickListener {
            override fun onDeleteButtonClicked(v: View?, b: Int?) {
                DialogGlobal.instance.decisionRemoveOrPreviewImage(context, { dialog, _ ->

                    val selected = rcvFileAttachmentAdapter.itemList.map {
                        it as TagImageItem
                    }[b ?: 0]

                    when (selected.fileType) {
                        TagImageItem.FileType.PICTURE -> {

                            // Only isUrl == false keeps the path as it is, and that path must be
                            // non-null. Both true and null go to the else branch, which prefixes
                            // the endpoint, e.g. "files/a.png" becomes MAIN_VENIO_ENDPOINT +
                            // "files/a.png".
                            val fileUrl =
                                if (selected.isUrl == false) {
                                    selected.imageFilePathOrUrl!!
                                } else {
                                    AppConstant.MAIN_VENIO_ENDPOINT + selected.imageFilePathOrUrl
                                }

                            DialogImagePreviewUtil.instance.load(context, fileUrl).show()
                        }
                        TagImageItem.FileType.AUDIO -> {
                            // Audio and video preview from localFileUrl, with an empty string when
                            // it is null; both open VideoPlayerActivity.
                            onOpenAudioPreView(selected.localFileUrl ?: "")
                        }
                        TagImageItem.FileType.VIDEO -> {
                            onOpenVideoPreView(selected.localFileUrl ?: "")
                        }
                        TagImageItem.FileType.PDF -> {
                            // PDFs preview from imageFilePathOrUrl, not localFileUrl, along with
                            // the stored display name.
                            onOpenPDF(
                                selected.imageFilePathOrUrl ?: "",
                                selected.fileName ?: ""
                            )
                        }
                        else -> print("")
                    }

                    dialog.dismiss()
                }, { _, _ ->
                    rcvFileAttachmentAdapter.itemList.map {

                        return@map it as TagImageItem
                    }
                    // Removal needs a non-null position: a null b throws NullPointerException
                    // here, whereas the preview handler falls back to index 0.
                    rcvFileAttachmentAdapter.itemList.removeAt(b!!)
                    rcvFileAttachmentAdapter.notifyDataSetChanged()
                    // Visibility is recomputed after removal, but it is judged from listOfItem
                    // rather than from the adapter list this handler just changed.
                    visibilityRecyclerView()
                }).builder.buildFontSize().show()
            }

            // Same preview-or-remove flow as onDeleteButtonClicked; only the order of the type
            // branches differs.
            override fun onImageClicked(v: View?, b: Int?, viewObject: ImageView?) {


                val tagItem = rcvFileAttachmentAdapter.itemList[b ?: 0] as TagImageItem

                DialogGlobal.instance.decisionRemoveOrPreviewImage(context, { dialog, _ ->
                    val selected = rcvFileAttachmentAdapter.itemList.map {
                        it as TagImageItem
                    }[b ?: 0]

                    when (selected.fileType) {
                        TagImageItem.FileType.PDF -> {
                            onOpenPDF(
                                selected.imageFilePathOrUrl ?: "",
                                selected.fileName ?: ""
                            )
                        }
                        TagImageItem.FileType.AUDIO -> {
                            onOpenAudioPreView(selected.localFileUrl ?: "")
                        }
                        TagImageItem.FileType.VIDEO -> {
                            onOpenVideoPreView(selected.localFileUrl ?: "")
                        }
                        TagImageItem.FileType.PICTURE -> {

                            val fileUrl =
                                if (selected.isUrl == false) {
                                    selected.imageFilePathOrUrl!!
                                } else {
                                    AppConstant.MAIN_VENIO_ENDPOINT + selected.imageFilePathOrUrl
                                }

                            DialogImagePreviewUtil.instance.load(context, fileUrl).show()
                        }
                        else -> print("")
                    }

                    dialog.dismiss()
                }, { _, _ ->

                    rcvFileAttachmentAdapter.itemList.map {

                        return@map it as TagImageItem
                    }
                    rcvFileAttachmentAdapter.itemList.removeAt(b!!)
                    rcvFileAttachmentAdapter.notifyDataSetChanged()
                    visibilityRecyclerView()
                }).builder.buildFontSize().show()
            }
        }

    }

    /**
     * Gives the list to the adapter, redraws everything, then shows or hides the strip.
     */
    private fun setDataRecyclerView(listOfItem: ArrayList<BaseItem>) {
        rcvFileAttachmentAdapter.itemList = listOfItem
        rcvFileAttachmentAdapter.notifyDataSetChanged()
        visibilityRecyclerView()
    }


    /**
     * GONE rather than INVISIBLE, so an empty strip takes no layout space.
     */
    private fun visibilityRecyclerView() {
        rcvFileAttachment?.let {
            it.visibility = if (listOfItem.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Adds one local picture with no limit on the count, unlike the list overload below.
     */
    fun addDataImage(filePath: String) {
        this.listOfItem.also {
            it.add(
                ItemConverter.createTagImage(
                    filePath,
                    isUrl = false,
                    fileType = TagImageItem.FileType.PICTURE
                )
            )
        }
        this.setDataRecyclerView(this.listOfItem)

    }

    /**
     * Caps the list at 20 by checking the size before each add. For example, 18 existing items
     * plus 5 files adds 2, and the other 3 are dropped without notice.
     */
    fun addDataImage(imageFiles: List<File>) {

        imageFiles.map {
            it.path
        }.forEach {
            if (listOfItem.size < 20) {
                this.listOfItem.also { itemList ->
                    itemList.add(
                        ItemConverter.createTagImage(
                            it,
                            isUrl = false,
                            fileType = TagImageItem.FileType.PICTURE
                        )
                    )
                }
            }
        }
        this.setDataRecyclerView(this.listOfItem)

    }


    /**
     * Must be called before any preview, since onOpenVideoPreView, onOpenAudioPreView and
     * onOpenPDF assert mActivity.
     */
    fun setActivity(activity: Activity) {

        this.mActivity = activity
    }

    /**
     * Builds a new list from the adapter's items, not from listOfItem. The extension is fixed by
     * file type, so every picture is reported as "image/png", even one that came from the server
     * as "image/jpeg". Unknown types are treated as pictures.
     */
    fun getAttachmentModel(): ArrayList<AttachmentModel> {
        return arrayListOf<AttachmentModel>().apply {
            rcvFileAttachmentAdapter.itemList.forEachIndexed { _, baseItem ->
                val item = baseItem as TagImageItem
                val imageModel = AttachmentModel()
                // each branch yields the path used for the file size
                val filePath = when (item.fileType) {
                    TagImageItem.FileType.PICTURE -> {
                        imageModel.extension = "image/png"
                        imageModel.localFileUrl = item.imageFilePathOrUrl
                        imageModel.filename =
                            BitmapUtil.getFileNameFromPath(item.imageFilePathOrUrl ?: "")
                        item.imageFilePathOrUrl ?: ""
                    }
                    TagImageItem.FileType.AUDIO -> {
                        imageModel.extension = "audio/mp3"
                        imageModel.localFileUrl = item.localFileUrl
                        imageModel.filename =
                            BitmapUtil.getFileNameFromPath(item.localFileUrl ?: "")
                        item.localFileUrl ?: ""
                    }
                    TagImageItem.FileType.VIDEO -> {
                        imageModel.extension = "video/mp4"
                        imageModel.localFileUrl = item.localFileUrl
                        imageModel.filename =
                            BitmapUtil.getFileNameFromPath(item.localFileUrl ?: "")
                        item.localFileUrl ?: ""
                    }
                    TagImageItem.FileType.PDF -> {
                        imageModel.extension = "application/pdf"
                        imageModel.localFileUrl = item.localFileUrl
                        // Unlike the other branches, a PDF's file name comes from the stored
                        // fileName instead of being derived from its path.
                        imageModel.filename = item.fileName
                        item.localFileUrl ?: ""
                    }
                    else -> {
                        imageModel.extension = "image/png"
                        imageModel.localFileUrl = item.imageFilePathOrUrl
                        imageModel.filename =
                            BitmapUtil.getFileNameFromPath(item.imageFilePathOrUrl ?: "")
                        item.imageFilePathOrUrl ?: ""
                    }
                }
                imageModel.fileSize =
                    BitmapUtil.getFileSizeFromPath(filePath)
                // Items rebuilt by setDataFileAttachment carry the server attachmentId here;
                // locally added items carry whatever ItemConverter gives them.
                imageModel.attachmentId = item.itemId

                add(imageModel)

            }

        }
    }

    /**
     * Replaces all content with the model's attachments. A null or empty list clears the strip and
     * hides it.
     */
    fun setDataFileAttachment(activityModel: ActivityModel) {
        this.listOfItem.clear()
        if (activityModel.activityReportAttachments.isNullOrEmpty()) {
            this.setDataRecyclerView(this.listOfItem)
            return
        }
        // Each attachment maps by extension to a file type, and its resourceUrl is stored as a
        // remote path (isUrl = true) with its attachmentId. An attachment whose extension is null
        // or not one of the five listed strings is skipped.
        activityModel.activityReportAttachments?.forEachIndexed { index, attachmentModel ->
            attachmentModel.also { model ->
                model.extension?.let {
                    when (it) {
                        "image/jpeg", "image/png" -> {
                            model.also { attach ->
                                listOfItem.add(
                                    ItemConverter.createTagImage(
                                        attach.resourceUrl ?: "",
                                        isUrl = true,
                                        fileType = TagImageItem.FileType.PICTURE
                                    ).apply { isDeletable = true; itemId = model.attachmentId }
                                )

                            }
                        }
                        "video/mp4" -> {
                            model.also { attach ->
                                listOfItem.add(
                                    ItemConverter.createTagImage(
                                        attach.resourceUrl ?: "",
                                        isUrl = true,
                                        fileType = TagImageItem.FileType.VIDEO
                                    ).apply { isDeletable = true; itemId = model.attachmentId }
                                )

                            }
                        }
                        "application/pdf" -> {
                            model.also { attach ->
                                listOfItem.add(
                                    ItemConverter.createTagImage(
                                        attach.resourceUrl ?: "",
                                        isUrl = true,
                                        fileType = TagImageItem.FileType.PDF
                                    ).apply { isDeletable = true; itemId = model.attachmentId }
                                )

                            }

                        }
                        "audio/mp3" -> {
                            model.also { attach ->
                                listOfItem.add(
                                    ItemConverter.createTagImage(
                                        attach.resourceUrl ?: "",
                                        isUrl = true,
                                        fileType = TagImageItem.FileType.AUDIO
                                    ).apply { isDeletable = true; itemId = model.attachmentId }
                                )

                            }

                        }
                    }
                }

            }

        }
        // Does the same work as setDataRecyclerView, inlined.
        rcvFileAttachmentAdapter.itemList = listOfItem
        rcvFileAttachmentAdapter.notifyDataSetChanged()
        visibilityRecyclerView()
    }


    /**
     * A DocumentFile is always added as a PDF, with its content Uri string used both as the path
     * and as localFileUrl. The name can be null.
     */
    fun setDataFile(file: DocumentFile) {

        ItemConverter.createTagImage(
            file.uri.toString(),
            isUrl = false,
            fileType = TagImageItem.FileType.PDF
        ).also {
            it.uri = file.uri
            it.localFileUrl = file.uri.toString()
            it.fileName = file.name
            onUpdateListImage(it)
            rcvFileAttachmentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Only the first picked file is used, and it is always typed as a PDF. An empty list throws
     * IndexOutOfBoundsException at get(0).
     */
    fun setDataFile(data: ArrayList<NormalFile>?) {

        ItemConverter.createTagImage(
            data?.get(0)?.path ?: "",
            isUrl = false,
            fileType = TagImageItem.FileType.PDF
        ).also {
            it.uri = Uri.parse(data?.get(0)?.path)
            it.localFileUrl = data?.get(0)?.path
            it.fileName = data?.get(0)?.name
            onUpdateListImage(it)
            rcvFileAttachmentAdapter.notifyDataSetChanged()

        }


    }

    /**
     * Appends without any size cap, then refreshes the adapter and visibility.
     */
    fun onUpdateListImage(model: TagImageItem) {
        this.listOfItem.also {
            it.add(model)
        }
        this.setDataRecyclerView(this.listOfItem)
    }

    /**
     * Video and audio previews both open VideoPlayerActivity with the given path.
     */
    fun onOpenVideoPreView(path: String) {
        VideoPlayerActivity.start(mActivity!!, path)
    }

    fun onOpenAudioPreView(path: String) {
        VideoPlayerActivity.start(mActivity!!, path)
    }

    fun onOpenPDF(path: String, fileName: String) {

        PDFPreviewActivity.start(
            mActivity!!, path, fileName
        )
    }


    /**
     * Compresses a picked video before attaching it. The steps are: show the progress overlay,
     * resolve the Uri to a file path, load a thumbnail into imgVideo, and have VideoCompressor
     * write the result to Downloads at MEDIUM quality.
     */
    fun setDataAndCompressVideoFile(e: Uri?) {
        // compress video

        relProgress?.visibility = View.VISIBLE

        val filePath = BitmapUtil.getMediaPath(context, e)
        val file = File(filePath)
        // A current-millis prefix keeps output names distinct, e.g. clip.mp4 becomes
        // "123_clip.mp4".
        val fileName: String =
            System.currentTimeMillis().toString() + "_" + file.name
        Glide.with(context).load(e).into(imgVideo!!)

        val destinationFile =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
        // If the target name already exists, the old file is deleted and an empty one is created;
        // an IOException here is only printed.
        if (destinationFile.exists()) {
            destinationFile.delete()
            try {
                destinationFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        var time = 0L

        // Holds the source path at first; onSuccess swaps in the compressed file's path, so the
        // added item points at the output in Downloads.
        var filePathx = filePath
        VideoCompressor.start(
            filePathx, destinationFile.path, object : CompressionListener {
            override fun onStart() {
                relProgress?.visibility = View.VISIBLE
            }

            override fun onSuccess() {
                destinationFile.length()

                time = System.currentTimeMillis() - time

                filePathx = destinationFile.path
                // Handler() binds to the looper of the thread that runs onSuccess. After 50 ms it
                // fills the bar, appends the video item with the original Uri and the compressed
                // path, and hides the overlay.
                Handler().postDelayed({

                    progressBar?.apply {
                        setProgress(100)
                    }


                    ItemConverter.createTagImage(
                        e?.path ?: "",
                        isUrl = false,
                        fileType = TagImageItem.FileType.VIDEO
                    ).also {
                        it.uri = e
                        it.localFileUrl = filePathx
                        onUpdateListImage(it)
                        rcvFileAttachmentAdapter.notifyItemInserted(0)
                        relProgress?.visibility = View.GONE
                    }



                }, 50)
            }

            override fun onFailure() {
                // On failure the overlay is hidden on the view's thread and nothing is added.
                relProgress?.post { relProgress?.visibility = View.GONE }
            }

            override fun onProgress(percent: Float) {
                progressBar?.apply {
                    // The float percent is truncated before it is shown, e.g. 42.7 becomes 42.
                    setProgress(percent.toLong().toInt())
                }
            }

            override fun onCancelled() {
                print("")
            }
        },
            com.abedelazizshe.lightcompressorlibrary.VideoQuality.MEDIUM, false
        )
    }

    /**
     * Audio is added without compression: the resolved media path becomes localFileUrl, and Glide
     * loads the Uri into imgVideo, which must already be bound.
     */
    fun setDataAudioFile(data: Uri?) {
        val filePathx = BitmapUtil.getMediaPath(context, data)
        Glide.with(this).load(data).into(imgVideo!!)

        ItemConverter.createTagImage(
            data?.path ?: "",
            isUrl = false,
            fileType = TagImageItem.FileType.AUDIO
        ).also {
            it.uri = data
            it.localFileUrl = filePathx
            onUpdateListImage(it)
            rcvFileAttachmentAdapter.notifyItemInserted(0)
        }
    }

}
