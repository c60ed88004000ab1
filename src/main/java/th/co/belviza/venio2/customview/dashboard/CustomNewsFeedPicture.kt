/*
 * Shows a feed item's attachments as a picture block. It inflates its own layout, keeps only image
 * attachments, and lays them out in a one-, two- or three-slot pattern, adding a "+N" label when
 * there are more than three. Announcement data is first copied into AttachmentModel objects, and a
 * separate cover path shows only the first attachment. Every load goes through setPicture, which
 * reads the shared flags mIsSendHeader and mIsAllCompany to decide whether Glide sends storage
 * encryption headers. The slot methods rewrite mIsSendHeader just before each load. Taps open
 * PicturePreviewActivity at the tapped index, or a browser when the cover has an external link.
 */
package th.co.belviza.venio2.customview.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PicturePreviewActivity
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.AttachmentAnnouncementModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.setHide

class CustomNewsFeedPicture : LinearLayout {
    /**
     * ButterKnifeLite fills these lateinit fields in initial, so they are usable only once a
     * constructor has run.
     */
    @BindView(R.id.rel_root) lateinit var relRoot : RelativeLayout
    //All
    @BindView(R.id.lin_pattern1) lateinit var linPattern1 : LinearLayout
    @BindView(R.id.lin_pattern2) lateinit var linPattern2 : LinearLayout
    @BindView(R.id.lin_pattern3) lateinit var linPattern3 : LinearLayout
    @BindView(R.id.img_cover) lateinit var imgCover : ImageView

    //Img pattern1
    @BindView(R.id.img_p1_1) lateinit var imgP11 : ImageView

    //Img pattern2
    @BindView(R.id.img_p2_1) lateinit var imgP21 : ImageView
    @BindView(R.id.img_p2_2) lateinit var imgP22 : ImageView

    //Img pattern3
    @BindView(R.id.img_p3_1) lateinit var imgP31 : ImageView
    @BindView(R.id.img_p3_2) lateinit var imgP32 : ImageView
    @BindView(R.id.img_p3_3) lateinit var imgP33 : ImageView
    /**
     * relAlpha and tvCount are made visible only when there are more than three images; tapping
     * relAlpha opens the preview at index 2.
     */
    @BindView(R.id.rel_alpha) lateinit var relAlpha : ImageView
    @BindView(R.id.tv_count) lateinit var tvCount : TextView

    /**
     * Compared exactly with each attachment's extension field, so the match is case-sensitive:
     * "image/gif" or "IMAGE/PNG" are left out of the picture block.
     */
    val extensionType = listOf("image/png", "image/jpg", "image/jpeg", "image/tiff", "image/heic")

    /**
     * Number of images beyond the three shown; written by calculatorPictureText and read for the
     * "+N" label.
     */
    var total : Int? = 0
    /**
     * setData sets it from the caller, then the slot methods overwrite it per image and
     * setDataCover forces it to true. Its value after a call therefore follows the last image
     * loaded.
     */
    var mIsSendHeader : Boolean = false
    /**
     * Set only through the announcement entry points and never reset, so once true it stays true
     * for later setData calls on this view and switches off the encryption headers for every load.
     */
    var mIsAllCompany : Boolean = false

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    /**
     * Example: seven images give 7 - 3 = 4, shown as "+4". It is only called for more than three
     * images, so the result is at least 1.
     */
    private fun calculatorPictureText(model: ArrayList<AttachmentModel>): Int {
        total = model.size - 3
        return total!!
    }

    /**
     * url and resourceUrl are both filled from the announcement url. These items therefore take
     * the resourceUrl branch of the slot methods whenever that string is non-empty, loading the
     * path unchanged with the header flag on.
     */
    private fun convertToAttachmentModel(model: ArrayList<AttachmentAnnouncementModel>): ArrayList<AttachmentModel> {
        val list = arrayListOf<AttachmentModel>()
        for (m in model) {
            val item = AttachmentModel()
            item.url = m.url.toString()
            item.resourceUrl = m.url.toString()
            item.externalLink = m.externalLink
            item.extension = m.extension
            item.filename = m.filename
            list.add(item)
        }
        return list
    }

    private fun initial(context: Context) {
        val inflater : LayoutInflater? = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        ButterKnifeLite.bind(this, inflater?.inflate(R.layout.item_news_feed_picture, this))
    }

    /**
     * Sends the whole filtered list, the tapped index and the current header flags, so the preview
     * can page through every image and load them the same way.
     */
    private fun intentToImagePreView(model: ArrayList<AttachmentModel>, position: Int) {
        val intent = Intent(relRoot.context, PicturePreviewActivity::class.java)
        intent.putExtra("AttachmentModel", model)
        intent.putExtra("isSendHeader", mIsSendHeader)
        intent.putExtra("isAllCompany", mIsAllCompany)
        intent.putExtra("position", position)
        relRoot.context.startActivity(intent)
    }

    private fun intentToUrl(url: String) {
        val url2 =
            if (!url.startsWith("http")) "https://$url"
            else url
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url2)
        imgCover.context.startActivity(intent)
    }

    /**
     * Shows only the first attachment, joining a relative url to MAIN_VENIO_ENDPOINT. The header
     * flag is set to true before loading, so headers go out unless mIsAllCompany is set.
     */
    private fun setDataCover(model: ArrayList<AttachmentModel>, sendHeader : Boolean) {
        if (model.isEmpty()) {
            imgCover.visibility = GONE
        }else {
            imgCover.visibility = VISIBLE
            val path = if (model[0].url.startsWith("http")) {
                model[0].url
            }else {
                "${AppConstant.MAIN_VENIO_ENDPOINT}${model[0].url}"
            }

            mIsSendHeader = true
            setPicture(imgCover, path)
        }
        // Attached even for an empty list; the listener's own isNotEmpty check then makes a tap do
        // nothing.
        setOnClickedCover(model)
    }

    /**
     * Hides every group only for an empty list; for a non-empty list it changes nothing and leaves
     * visibility to the slot methods.
     */
    private fun setHideImageView(model: ArrayList<AttachmentModel>) {
        if (model.isEmpty()) {
            linPattern1.setHide(GONE)
            linPattern2.setHide(GONE)
            linPattern3.setHide(GONE)
            relAlpha.setHide(GONE)
            tvCount.setHide(GONE)
            imgCover.setHide(GONE)
        }
    }

    /**
     * An external link wins over the preview. A non-null, non-empty link opens the browser;
     * otherwise the preview starts at index 0.
     */
    private fun setOnClickedCover(b: ArrayList<AttachmentModel>) {
        imgCover.setOnClickListener {
            if (b.isNotEmpty()) {
                //External Link
                if (b[0].externalLink != null && b[0].externalLink != "") {
                    intentToUrl(b[0].externalLink.toString())
                }else {
                    intentToImagePreView(b, 0)
                }
            }
        }
    }

    /**
     * Headers are sent only when the per-image flag is true and mIsAllCompany is false. For
     * example, a resourceUrl image in an all-company announcement loads without headers.
     */
    private fun setPicture(img: ImageView, path: String) {
        if (mIsSendHeader && !mIsAllCompany) {
            setPictureHasHeader(img, path)
        }else {
            setPictureNoHeader(img, path)
        }
    }

    //One picture
    private fun setPictureCaseImg1(model: ArrayList<AttachmentModel>) {
        // Every slot picks its source the same way. An empty resourceUrl falls back to url,
        // prefixed with MAIN_VENIO_ENDPOINT unless it starts with "http", and loads without
        // headers. A non-empty resourceUrl loads unchanged with headers. The flag is set right
        // before setPicture because setPicture reads it.
        if (model.isNotEmpty() && model.size == 1) {
            linPattern1.setHide(VISIBLE)
            linPattern2.setHide(GONE)
            linPattern3.setHide(GONE)
            //Load image
            if (model[0].resourceUrl.isNullOrEmpty()) {
                val path =
                    if (model[0].url.startsWith("http")) model[0].url
                    else "${AppConstant.MAIN_VENIO_ENDPOINT}${model[0].url}"
                mIsSendHeader = false
                setPicture(imgP11, path)
            }else {
                val path = model[0].resourceUrl.toString()
                mIsSendHeader = true
                setPicture(imgP11, path)
            }
        }
    }

    //Two picture
    private fun setPictureCaseImg2(model: ArrayList<AttachmentModel>) {
        // The size check repeats the one in setData, so a direct call with any other count does
        // nothing.
        if (model.isNotEmpty() && model.size == 2) {
            linPattern2.setHide(VISIBLE)
            linPattern1.setHide(GONE)
            linPattern3.setHide(GONE)
            //Img 1
            if (model[0].resourceUrl.isNullOrEmpty()) {
                val path =
                    if (model[0].url.startsWith("http")) model[0].url
                    else "${AppConstant.MAIN_VENIO_ENDPOINT}${model[0].url}"
                mIsSendHeader = false
                setPicture(imgP21, path)
            }else {
                val path = model[0].resourceUrl.toString()
                mIsSendHeader = true
                setPicture(imgP21, path)
            }
            //Img 2
            if (model[1].resourceUrl.isNullOrEmpty()) {
                val path =
                    if (model[1].url.startsWith("http")) model[1].url
                    else "${AppConstant.MAIN_VENIO_ENDPOINT}${model[1].url}"
                mIsSendHeader = false
                setPicture(imgP22, path)
            }else {
                val path = model[1].resourceUrl.toString()
                mIsSendHeader = true
                setPicture(imgP22, path)
            }
        }
    }

    //Three picture
    private fun setPictureCaseImg3(model: ArrayList<AttachmentModel>) {
        // Hides relAlpha and tvCount in case an earlier setData call on this view with more than
        // three images showed them.
        if (model.isNotEmpty() && model.size == 3) {
            linPattern3.setHide(VISIBLE)
            linPattern1.setHide(GONE)
            linPattern2.setHide(GONE)
            relAlpha.setHide(GONE)
            tvCount.setHide(GONE)
            //Img 1
            if (model[0].resourceUrl.isNullOrEmpty()) {
                val path =
                    if (model[0].url.startsWith("http")) model[0].url
                    else "${AppConstant.MAIN_VENIO_ENDPOINT}${model[0].url}"
                mIsSendHeader = false
                setPicture(imgP31, path)
            }else {
                val path = model[0].resourceUrl.toString()
                mIsSendHeader = true
                setPicture(imgP31, path)
            }
            //Img 2
            if (model[1].resourceUrl.isNullOrEmpty()) {
                val path =
                    if (model[1].url.startsWith("http")) model[1].url
                    else "${AppConstant.MAIN_VENIO_ENDPOINT}${model[1].url}"
                mIsSendHeader = false
                setPicture(imgP32, path)
            }else {
                val path = model[1].resourceUrl.toString()
                mIsSendHeader = true
                setPicture(imgP32, path)
            }
            //Img 3
            if (model[2].resourceUrl.isNullOrEmpty()) {
                val path =
                    if (model[2].url.startsWith("http")) model[2].url
                    else "${AppConstant.MAIN_VENIO_ENDPOINT}${model[2].url}"
                mIsSendHeader = false
                setPicture(imgP33, path)
            }else {
                val path = model[2].resourceUrl.toString()
                mIsSendHeader = true
                setPicture(imgP33, path)
            }
        }
    }

    //More than three pictures
    @SuppressLint("SetTextI18n")
    private fun setPictureCaseImgMore(model: ArrayList<AttachmentModel>) {
        // Reuses the three slots of the three-image pattern. Images after the third are not drawn
        // and are reached only through the preview list.
        if (model.isNotEmpty() && model.size > 3) {
            linPattern3.setHide(VISIBLE)
            linPattern1.setHide(GONE)
            linPattern2.setHide(GONE)
            relAlpha.setHide(VISIBLE)
            tvCount.setHide(VISIBLE)
            //Img 1
            if (model[0].resourceUrl.isNullOrEmpty()) {
                val path =
                    if (model[0].url.startsWith("http")) model[0].url
                    else "${AppConstant.MAIN_VENIO_ENDPOINT}${model[0].url}"
                mIsSendHeader = false
                setPicture(imgP31, path)
            }else {
                val path = model[0].resourceUrl.toString()
                mIsSendHeader = true
                setPicture(imgP31, path)
            }
            //Img 2
            if (model[1].resourceUrl.isNullOrEmpty()) {
                val path =
                    if (model[1].url.startsWith("http")) model[1].url
                    else "${AppConstant.MAIN_VENIO_ENDPOINT}${model[1].url}"
                mIsSendHeader = false
                setPicture(imgP32, path)
            }else {
                val path = model[1].resourceUrl.toString()
                mIsSendHeader = true
                setPicture(imgP32, path)
            }
            //Img 3
            if (model[2].resourceUrl.isNullOrEmpty()) {
                val path =
                    if (model[2].url.startsWith("http")) model[2].url
                    else "${AppConstant.MAIN_VENIO_ENDPOINT}${model[2].url}"
                mIsSendHeader = false
                setPicture(imgP33, path)
            }else {
                val path = model[2].resourceUrl.toString()
                mIsSendHeader = true
                setPicture(imgP33, path)
            }

            // Example: five images leave total at 2, and the label reads "+2".
            calculatorPictureText(model)
            tvCount.text = "+$total"
        }
    }

    /**
     * Adds the Cloud Storage customer-supplied encryption headers, reading the key and its SHA-256
     * hash from AppStorage.userInfo at load time. A null value becomes an empty header.
     */
    private fun setPictureHasHeader(img: ImageView, path: String) {
        val url = GlideUrl(
            path, LazyHeaders.Builder()
                .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey ?: "")
                .addHeader(
                    "x-goog-encryption-key-sha256",
                    AppStorage.userInfo.storageEncryptionKeyHash ?: ""
                )
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()
        )

        // The soft gray colour is shown as a placeholder until the image arrives.
        Glide.with(img.context)
            .load(url)
            .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
            .into(img)
    }

    private fun setPictureNoHeader(img: ImageView, path: String) {
        val url = GlideUrl(
            path, LazyHeaders.Builder().build()
        )

        Glide.with(img.context)
            .load(url)
            .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
            .into(img)
    }

    /**
     * Listeners are set on every slot whatever pattern is visible. Each index matches the slot's
     * position in the filtered list, and relAlpha opens index 2 like the third slot.
     */
    private fun setRecycleViewPreview(b: ArrayList<AttachmentModel>) {
        imgP11.setOnClickListener { intentToImagePreView(b, 0) }
        imgP21.setOnClickListener { intentToImagePreView(b, 0) }
        imgP22.setOnClickListener { intentToImagePreView(b, 1) }
        imgP31.setOnClickListener { intentToImagePreView(b, 0) }
        imgP32.setOnClickListener { intentToImagePreView(b, 1) }
        imgP33.setOnClickListener { intentToImagePreView(b, 2) }
        relAlpha.setOnClickListener { intentToImagePreView(b, 2) }
    }

    fun setData(model: ArrayList<AttachmentModel>, isSendHeader : Boolean = false) {

        // Runs on the unfiltered list, so it hides everything only when there are no attachments
        // at all. A list with no images is handled by the 0 branch below.
        setHideImageView(model)

        // Acts only as a starting value, because the slot methods overwrite it per image before
        // loading.
        mIsSendHeader = isSendHeader

        // Example: attachments of image/png, application/pdf and image/heic leave two images and
        // take the two-slot pattern.
        val imgModel = arrayListOf<AttachmentModel>()
        imgModel.addAll(model.filter {
            extensionType.contains(it.extension)
        })

        when (imgModel.size) {
            0 -> {
                setHideImageView(imgModel)
            }
            1 -> {
                setPictureCaseImg1(imgModel)
            }
            2 -> {
                setPictureCaseImg2(imgModel)
            }
            3 -> {
                setPictureCaseImg3(imgModel)
            }
            else -> {
                setPictureCaseImgMore(imgModel)
            }
        }
        // Bound with the filtered list, so preview indices count images only.
        setRecycleViewPreview(imgModel)

    }

    fun setDataAnnouncement(model: ArrayList<AttachmentAnnouncementModel> , isSendHeader : Boolean = false, isAllCompany : Boolean = false) {
        val list = convertToAttachmentModel(model)
        // Set before setData because setPicture reads it during the loads that setData starts.
        mIsAllCompany = isAllCompany
        setData(list, isSendHeader)
    }

    fun setDataCoverAnnouncement(model: ArrayList<AttachmentAnnouncementModel> , isSendHeader : Boolean = false, isAllCompany : Boolean = false) {
        val list = convertToAttachmentModel(model)
        // Uses the same conversion but fills only the cover image from the first attachment
        // instead of the slot patterns.
        mIsAllCompany = isAllCompany
        setDataCover(list, isSendHeader)
    }
}
