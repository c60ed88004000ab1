/*
 * Renders a mixed list of feedback answers, answer rows with attachments, image tags, status
 * lines, case-detail attachments and an add-attachment button in one RecyclerView.
 * onCreateViewHolder picks a layout and holder from each item's itemType, and onBindViewHolder
 * then dispatches on the holder's class to a setup method that casts the item to the model that
 * holder expects. Taps are not handled here but passed outward through the nullable listener
 * fields the owner sets; answer rows with attachments build a nested
 * FeedbackAnswerAttachmentRecyclerAdapter whose callbacks are relayed the same way. Tapping a
 * case-detail attachment either opens PicturePreviewActivity with every picture in the list, or
 * downloads the PDF into the cache and opens PDFPreviewActivity. The owner must fill itemList and
 * set context before binding, because several layouts and loaders use that field.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PDFPreviewActivity
import th.co.belviza.venio2.activity.PicturePreviewActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.AddAttachmentFirstPositionViewHolder
import th.co.belviza.venio2.adapter.holder.FeedbackAnswerAttachmentViewHolder
import th.co.belviza.venio2.adapter.holder.FeedbackAnswerOwnerViewHolder
import th.co.belviza.venio2.adapter.holder.FeedbackAnswerViewHolder
import th.co.belviza.venio2.adapter.holder.StatusDisplayViewHolder
import th.co.belviza.venio2.adapter.holder.TagImageViewHolder
import th.co.belviza.venio2.adapter.holder.casedetail.CaseDetailAttachmentViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.FeedbackAnswerAttachementItem
import th.co.belviza.venio2.adapter.model.FeedbackAnswerItem
import th.co.belviza.venio2.adapter.model.StatusDisplayItem
import th.co.belviza.venio2.adapter.model.TagButtonAddImageFirstPositionItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnImagePreviewPassingUrlBack
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerPassingDataback
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.toStringDateTime

/**
 * The adapter is also its own View.OnClickListener for answer cards and its own
 * OnItemRecyclerClick for case-detail attachment holders; its OnTagImageViewClickListener methods
 * are empty, so taps on it through that interface do nothing.
 */
class FeedbackAnswerRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
        , View.OnClickListener
        , OnTagImageViewClickListener, OnItemRecyclerClick {
    // Application-wide context used for most Glide loads; the `!!` at each load throws if it is
    // null.
    private val mContext = ApplicationContext.instance.mContext
    // Owner-set context, separate from parent.context: both attachment answer layouts inflate with
    // it, the horizontal attachment list is laid out with it, status HTML is parsed with it and
    // the PDF icon of a tag image is loaded with it, so it must be set before those types are
    // bound.
    var context: Context? = null
    var backgroundOnClick: View.OnClickListener? = null
    // Replaced on every bind of an attachment answer row, so it only ever points at the nested
    // adapter of the row bound most recently.
    var attachmentAdapter: FeedbackAnswerAttachmentRecyclerAdapter? = null
    var onImageClicked: OnTagImageViewClickListener? = null
    var onAddAttachment: OnTagImageViewClickListener? = null
    var onImageAnswerPreviewClicked: OnTagImageViewClickListener? = null
    var onAttachFileClicked: OnRecyclerPassingDataback<Any>? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var onImagePreviewPassingUrlBack: OnImagePreviewPassingUrlBack<String>? = null
    var onButtonAddAttachmentClicked: OnRecyclerClickCallback<Any>? = null
    // Kept in a field so the asynchronous download callbacks in showPdf can dismiss the same
    // dialog they opened; starting a second download replaces the reference.
    private var dialogProgress: MaterialDialog? = null
    // Positions index straight into this list; each entry needs a non-null itemType that
    // onCreateViewHolder knows, and a model class that matches the holder that type creates.
    var itemList = ArrayList<BaseItem>()

    /**
     * get number of items.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * get type of each items defined.
     */
    override fun getItemViewType(position: Int): Int {
        // A null itemType throws here, before any holder is created.
        return itemList[position].itemType!!
    }

    /**
     * bind each item to its holder type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, not item type, so the cast in each branch fails with
        // ClassCastException if a model does not match, e.g. a CaseDetailAttachmentViewHolder
        // needs a TagImageItem.
        val model: BaseItem = itemList[position]
        when (viewHolder) {
            is FeedbackAnswerViewHolder -> {
                setupFeedbackAnswer(viewHolder, model as FeedbackAnswerItem, position)
            }
            is FeedbackAnswerOwnerViewHolder -> {
                setupFeedbackAnswerOwner(viewHolder, model as FeedbackAnswerItem)
            }
            is FeedbackAnswerAttachmentViewHolder -> {
                setupFeedbackAnswerAttachment(viewHolder, model as FeedbackAnswerAttachementItem, position)
            }

            is TagImageViewHolder -> {
                setupTagImage(viewHolder, model as TagImageItem)
            }
            is StatusDisplayViewHolder -> {
                setupStatusDisplay(viewHolder, model as StatusDisplayItem)
            }
            is CaseDetailAttachmentViewHolder -> {
                // Set on every bind so taps on the attachment reach onItemRecyclerClick below.
                viewHolder.onItemRecyclerClick = this
                setUpCaseDetailAttachmentViewHolder(viewHolder, model as TagImageItem)
            }
            is AddAttachmentFirstPositionViewHolder -> {
                setActionClickAddAttachment(viewHolder, model as TagButtonAddImageFirstPositionItem)
            }
        }
    }

    private fun setActionClickAddAttachment(viewHolder: AddAttachmentFirstPositionViewHolder, item: TagButtonAddImageFirstPositionItem) {
        // A new listener is set on each bind so it captures the item currently shown, not one from
        // a recycled earlier binding.
        viewHolder.constraintLayoutViewAddAttachment?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onButtonAddAttachmentClicked?.onRecyclerClickCallback(item)
            }
        })
    }

    /**
     * create holder with definition of items.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Two attachment types share FeedbackAnswerAttachmentViewHolder with different layouts,
        // and the two image tag types share TagImageViewHolder; the setup methods tell such pairs
        // apart through the item, e.g. the header in setupFeedbackAnswerAttachment.
        return if (type == ItemType.TYPE_FEEDBACK_ANSWER) {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_answer, parent, false)
            FeedbackAnswerViewHolder(itemView)
        } else if (type == ItemType.TYPE_FEEDBACK_ANSWER_OWNER) {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_answer_owner, parent, false)
            FeedbackAnswerOwnerViewHolder(itemView)
        } else if (type == ItemType.TYPE_FEEDBACK_ANSWER_ATTACHMENT) {
            // Inflates with the context field rather than parent.context, so this type and the
            // next one need context set.
            val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_feedback_answer_attachment, parent, false)
            FeedbackAnswerAttachmentViewHolder(itemView)
        } else if (type == ItemType.TYPE_FEEDBACK_ANSWER_ATTACHMENT_OWNER) {
            val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_feedback_answer_attachment_owner, parent, false)
            FeedbackAnswerAttachmentViewHolder(itemView)
        } else if (type == ItemType.TYPE_IMAGE_TAG) {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_tagimageview, parent, false)
            TagImageViewHolder(itemView)
        } else if (type == ItemType.TYPE_IMAGE_TAG_SMALL_SIZE) {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_tagimageview_small_size, parent, false)
            TagImageViewHolder(itemView)
        } else if (type == ItemType.TYPE_STATUS_DISPLAY) {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_status_display, parent, false)
            StatusDisplayViewHolder(itemView)
        } else if (type == ItemType.TYPE_CASE_DETAIL_ATTACHMENT) {
            // case detail attachment item
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_case_detail_attachment, parent, false)
            CaseDetailAttachmentViewHolder(itemView)
        } else if (type == ItemType.TYPE_ADD_ATTACHMENT_FIRST_POSITION) {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_add_attachment_first_position, parent, false)
            AddAttachmentFirstPositionViewHolder(itemView)
        } else {
            // Any itemType without a branch above ends here with this exception.
            throw NullPointerException("type doesn't match")
        }
    }

    private fun setUpCaseDetailAttachmentViewHolder(holder: CaseDetailAttachmentViewHolder, item: TagImageItem) {
        // Only an explicit true hides the remove control; null or false shows it.
        if (item.isHide == true) {
            holder.linRemove.visibility = View.GONE
        } else {
            holder.linRemove.visibility = View.VISIBLE
        }
        holder.imvImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps are ignored unless the item is marked clickable; other file types fall
                // through to an empty branch.
                if (item.isClickAble) {
                    when (item.fileType) {
                        TagImageItem.FileType.PICTURE -> {
                            val attachmentList = ArrayList<AttachmentModel>()
                            // Every entry of itemList is cast to TagImageItem here, so this branch
                            // expects the list to hold only TagImageItems. The intent gets the
                            // paths of all picture items in list order, e.g. [picture A, PDF B,
                            // picture C] yields the two entries A and C.
                            itemList.filter { (it as TagImageItem).fileType == TagImageItem.FileType.PICTURE }.forEach {
                                val item = it as TagImageItem
                                val attachmentModel = AttachmentModel()
                                attachmentModel.url = item.imageFilePathOrUrl.toString()
                                attachmentList.add(attachmentModel)
                            }
                            val intent = Intent(v.context, PicturePreviewActivity::class.java)
                            intent.putExtra("AttachmentModel", attachmentList)
                            v.context.startActivity(intent)
                        }
                        TagImageItem.FileType.PDF -> {
                            // The stored path is relative, so the endpoint is prefixed to form the
                            // download URL that showPdf splits apart.
                            showPdf(item.fileName.toString(), AppConstant.MAIN_VENIO_ENDPOINT + item.imageFilePathOrUrl, holder.itemView.context)
                        }
                        else -> {
                        }
                    }
                }
            }
        })
        // Loading happens on every bind: PICTURE shows an immediate decode of the path as a local
        // file, then Glide replaces it; PDF shows the fixed PDF icon.
        when (item.fileType) {
            TagImageItem.FileType.PICTURE -> {
                val options = RequestOptions()
                options.transforms(
                        CenterCrop(), RoundedCorners(16)
                )
                // BitmapFactory.decodeFile returns null for a path it cannot decode, such as a
                // server-relative path, so the image is briefly cleared in that case.
                val bitmap = BitmapFactory.decodeFile(item.imageFilePathOrUrl)
                holder.imvImage.setBackgroundResource(R.drawable.bg_transparent)
                holder.imvImage.setImageBitmap(bitmap)
                // isUrl null counts as a URL: only an explicit false loads the local bitmap;
                // otherwise the endpoint-prefixed path is fetched, then center-cropped and rounded
                // with radius 16.
                Glide.with(mContext!!).load(if (item.isUrl != false) AppConstant.MAIN_VENIO_ENDPOINT + item.imageFilePathOrUrl else bitmap)
                        .apply(options)
                        .into(holder.imvImage)
            }
            TagImageItem.FileType.PDF -> {
                val options = RequestOptions()
                options.centerCrop()
                holder.imvImage.setImageResource(R.drawable.ic_pdf)
                holder.imvImage.setBackgroundResource(R.drawable.bg_transparent)
                Glide.with(mContext!!).load(R.drawable.ic_pdf)
                        .apply(options)
                        .into(holder.imvImage)
            }
            else -> println("")
        }
    }

    override fun onClick(v: View?) {
        // Only taps on the card container are forwarded; holders receive this adapter as
        // cardOnClick so their clicks land here.
        when (v?.id) {
            R.id.cl_main_container -> {
                backgroundOnClick?.onClick(v)
            }
        }
    }

    // Owner answers show the localized Me string as header and keep the profile slot INVISIBLE so
    // the layout keeps its width; others load the endpoint-prefixed picture circle-cropped into
    // it.
    private fun setupFeedbackAnswer(viewHolder: FeedbackAnswerViewHolder, item: FeedbackAnswerItem, position: Int) {
        viewHolder.tvHeader?.text = if (item.isOwner) getString(R.string.Me) else item.txtHeader
        viewHolder.tvContent?.text = item.txtContent
        viewHolder.tvDateTimeCreated?.text = item.txtDateTimeCreated
        viewHolder.cardOnClick = this
        // A selected answer shows the check mark and the highlight border; an unselected one
        // clears the background so a recycled view loses a previous border.
        viewHolder.imvSelected?.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        if (item.isSelected == true) {
            viewHolder.clAnswerBackground?.setBackgroundResource(R.drawable.bg_border_feedback_right_answer)
        } else {
            viewHolder.clAnswerBackground?.background = null
        }
        if (item.isOwner) {
            viewHolder.imvProfile?.visibility = View.INVISIBLE
        } else {
            viewHolder.imvProfile?.visibility = View.VISIBLE
            val options = RequestOptions()
            options.circleCrop()
            Glide.with(mContext!!).load(AppConstant.MAIN_VENIO_ENDPOINT + item.pictureUrl)
                    .apply(options)
                    .into(viewHolder.imvProfile!!)
        }
    }

    // Binds the same header, selection and profile logic as setupFeedbackAnswer, but decides the
    // Me header from the owner itemType instead of isOwner.
    private fun setupFeedbackAnswerAttachment(viewHolder: FeedbackAnswerAttachmentViewHolder, item: FeedbackAnswerAttachementItem, position: Int) {
        viewHolder.imvSelected?.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        if (item.isSelected == true) {
            viewHolder.clAnswerBackground?.setBackgroundResource(R.drawable.bg_border_feedback_right_answer)
        } else {
            viewHolder.clAnswerBackground?.background = null
        }
        viewHolder.tvHeader?.text = if (item.itemType == ItemType.TYPE_FEEDBACK_ANSWER_ATTACHMENT_OWNER) getString(R.string.Me) else item.txtHeader
        viewHolder.tvContent?.text = item.txtContent
        viewHolder.tvDateTimeCreated?.text = item.txtDateTimeCreated
        viewHolder.rcvFileAttachment?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A new nested adapter is built on every bind; listOfAttachmentItem must be a non-null
        // ArrayList, since the cast fails on null or any other list type.
        attachmentAdapter = FeedbackAnswerAttachmentRecyclerAdapter().apply {
            itemList = item.listOfAttachmentItem as ArrayList<BaseItem>
        }
        viewHolder.rcvFileAttachment?.adapter = attachmentAdapter
        // Relays preview URLs from the nested list to this adapter's owner unchanged.
        attachmentAdapter?.onImagePreviewPassingUrlBack = object : OnImagePreviewPassingUrlBack<String> {
            override fun onCallback(data: String) {
                onImagePreviewPassingUrlBack?.onCallback(data)
            }
        }
        attachmentAdapter?.onAttachFileClicked = object : OnTagImageViewClickListener {
            override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
                // Nothing is sent when no owner listener is set. The payload is the outer row
                // position, then the tapped attachment's path, e.g. row 3 and an attachment with
                // path p give [3, p]; a null attachment list sends an empty path, while a null pos
                // throws.
                onAttachFileClicked?.run {
                    val dataList = ArrayList<Any>()
                    val url = item.listOfAttachmentItem?.let { (it[pos!!] as TagImageItem).imageFilePathOrUrl } ?: ""
                    dataList.add(position)
                    dataList.add(url)
                    onPassingDataBack(dataList)
                }
            }

            override fun onDeleteButtonClicked(v: View?, pos: Int?) {
            }

        }

        // Image previews inside an answer are forwarded unchanged to onImageAnswerPreviewClicked;
        // delete taps are ignored.
        attachmentAdapter?.onImagePreviewClicked = object : OnTagImageViewClickListener {
            override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
                this@FeedbackAnswerRecyclerAdapter.onImageAnswerPreviewClicked?.onImageClicked(v, pos, viewObject)
            }

            override fun onDeleteButtonClicked(v: View?, pos: Int?) {
            }

        }


        if (item.isOwner) {
            viewHolder.imvProfile?.visibility = View.INVISIBLE
        } else {
            viewHolder.imvProfile?.visibility = View.VISIBLE
            val options = RequestOptions()
            options.circleCrop()
            Glide.with(mContext!!).load(AppConstant.MAIN_VENIO_ENDPOINT + item.pictureUrl)
                    .apply(options)
                    .into(viewHolder.imvProfile!!)
        }
    }

    // The owner layout shows txtHeader as given, with no Me substitution, and loads no profile
    // picture; the profile view is set to GONE only when isOwner is true and otherwise keeps its
    // layout state.
    private fun setupFeedbackAnswerOwner(viewHolder: FeedbackAnswerOwnerViewHolder, item: FeedbackAnswerItem) {
        viewHolder.tvHeader?.text = item.txtHeader
        viewHolder.tvContent?.text = item.txtContent
        viewHolder.imvSelected?.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        if (item.isSelected == true) {
            viewHolder.clAnswerBackground?.setBackgroundResource(R.drawable.bg_border_feedback_right_answer)
        } else {
            viewHolder.clAnswerBackground?.background = null
        }
        viewHolder.tvDateTimeCreated?.text = item.txtDateTimeCreated
        viewHolder.cardOnClick = this
        if (item.isOwner) {
            viewHolder.imvProfile?.visibility = View.GONE
        }
    }

    private fun setupStatusDisplay(viewHolder: StatusDisplayViewHolder, item: StatusDisplayItem) {
        // With no context set, spanned stays null and the status text is set from null; a null
        // status is parsed as an empty string.
        val spanned = context?.let { context ->
            context.fromHtmlDeprecatePrevention(item.status ?: "", 0)
        }

        viewHolder.tvStatus?.setText(spanned, TextView.BufferType.SPANNABLE)

        // A ready-made display string wins; otherwise dateTime is formatted with FORMAT_5, and
        // with both null the text is set to null.
        viewHolder.tvDatetime?.text = item.dateTimeDisplay
                ?: item.dateTime?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
    }

    private fun setupTagImage(viewHolder: TagImageViewHolder, item: TagImageItem) {
        // The delete button shows only for an explicit true; null hides it.
        viewHolder.imvDeleteButton?.visibility = if (item.isDeletable == true) View.VISIBLE else View.GONE
        when (item.fileType) {
            TagImageItem.FileType.PICTURE -> {
                val options = RequestOptions()
                options.centerCrop()
                val bitmap = BitmapFactory.decodeFile(item.imageFilePathOrUrl)
                viewHolder.imvImage?.setBackgroundResource(R.drawable.bg_transparent)
                viewHolder.imvImage?.setImageBitmap(bitmap)
                // Same rule as in setUpCaseDetailAttachmentViewHolder: only isUrl false loads the
                // local bitmap, and here it is center-cropped without rounding.
                Glide.with(mContext!!).load(if (item.isUrl != false) AppConstant.MAIN_VENIO_ENDPOINT + item.imageFilePathOrUrl else bitmap)
                        .apply(options)
                        .into(viewHolder.imvImage!!)
            }
            TagImageItem.FileType.PDF -> {
                val options = RequestOptions()
                options.centerCrop()
                viewHolder.imvImage?.setBackgroundResource(R.drawable.bg_transparent)
                // Unlike the other loads this one uses the context field, so it throws if that
                // field is unset.
                Glide.with(context!!).load(R.drawable.ic_pdf)
                        .apply(options)
                        .into(viewHolder.imvImage!!)
            }
            else -> println("")
        }
        // Both delete and image taps from the holder are forwarded to onImageClicked; with no
        // listener set they are dropped.
        viewHolder.onTagViewClickListener = object : OnTagImageViewClickListener {
            override fun onDeleteButtonClicked(v: View?, pos: Int?) {
                onImageClicked?.onDeleteButtonClicked(v, pos)
            }

            override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
                onImageClicked?.onImageClicked(v, pos, viewObject)
            }

        }
    }

    override fun onDeleteButtonClicked(v: View?, pos: Int?) {
    }

    override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // A tap on a case-detail attachment reports only its position; a null position is sent as
        // 0.
        onAttachFileClicked?.onPassingDataPosition(pos ?: 0)
    }

    // Shows a progress dialog, downloads the file, and opens it in PDFPreviewActivity. The dialog
    // is dismissed on both the success and the failure callback.
    private fun showPdf(fileName: String, fileUrl: String, context: Context) {
        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(context, null, R.string.dialog_progress_pleasewait_content).buildFontSize()
        dialogProgress?.show()
        // new URL throws for a malformed address before the try block below, so that error is not
        // caught here.
        val fileURLObject = URL(fileUrl)
        // The client base is the scheme plus host only, and any explicit port is not kept. For a
        // file with path /a/b.pdf and query x=1, the request below becomes
        // /a/b.pdf?x=1&type=false&token=<access token>; with no query it starts directly at
        // type=false.
        val fileURLObject2 = fileURLObject.protocol + "://" + fileURLObject.host
        try {
            // This catch only covers errors while building the client or enqueueing; network
            // failures arrive in onFailure instead.
            val apiInterface = APIClient.getClientGCS(true, fileURLObject2).create(APIInterface::class.java)
            val call = apiInterface.downloadFileWithDynamicUrlSync(fileURLObject.path + "?" + (fileURLObject.query?.plus("&") ?: "") + "type=" + false + "&token=${AppStorage.userLoginData.accessToken}")
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    dialogProgress?.dismiss()
                    // The body is written to the app cache before the preview opens, because the
                    // preview gets a file URI. Any non-2xx response (its error body is not read) and
                    // a failed write (a null file) open nothing and only show the toast.
                    val file = if (response.isSuccessful) {
                        Log.d("Downloadfile", "server contacted and has file")
                        // A successful response is expected to carry a body; `!!` throws if it is
                        // null.
                        this@FeedbackAnswerRecyclerAdapter.writeResponseBodyToDisk(context, response.body()!!)
                    } else null
                    if (file != null) {
                        // Wrapping the cached file gives a file-scheme URI string, which is what
                        // PDFPreviewActivity.start receives.
                        val f = DocumentFile.fromFile(file)
                        val dataURI = f.uri.toString()
                        PDFPreviewActivity.start(context, dataURI, fileName)
                    } else {
                        Toast.makeText(context, context.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    dialogProgress?.dismiss()
                    Toast.makeText(context, context.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Every download writes the same cacheDir/temp.pdf, so each call overwrites the previous file,
    // and a preview still open on that URI sees the new content.
    private fun writeResponseBodyToDisk(context: Context, body: ResponseBody): File? {
        val tempPdf: File
        return try {
            tempPdf = File(context.cacheDir, "temp.pdf")
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                // Copies the body in 4096-byte chunks until read returns -1, writing only the
                // bytes actually read in each chunk.
                val fileReader = ByteArray(4096)
                body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(tempPdf)
                while (true) {
                    val read = inputStream!!.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
            } catch (e: IOException) {
                // An IOException while copying returns null so the caller shows the failure toast;
                // the finally block still closes both streams.
                return null
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
            // The file is returned only after the whole body is written and flushed.
            tempPdf
        } catch (e: IOException) {
            null
        }
    }
}
