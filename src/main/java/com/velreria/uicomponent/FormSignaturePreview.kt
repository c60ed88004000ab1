/*
 * Shows a saved signature image under a title, with helper or error text and a dashed placeholder
 * area, switching between placeholder and image through isSigned. A tap on the preview area calls
 * onItemClickListener. setImageBitmap loads the image with Glide and marks the view signed, while
 * clearSignature reverts to the placeholder. setTitle and isRequireField both pass through
 * updateTitle, which keeps at most one trailing required marker.
 */
package com.velreria.uicomponent

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.widget_form_signature_preview.view.*
import java.io.IOException

class FormSignaturePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onItemClickListener = {}
    var isSigned: Boolean = false

    var isRequireField: Boolean = false
    var titleText = ""


    /**
     * Attributes are read before setupView so that titleText is already set when it is copied into
     * tvTitle.
     */
    init {
        inflateLayout()
        setupStyleable(attrs)
        setupView()
    }


    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_form_signature_preview, this, true)
    }


    private fun setupStyleable(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.FormSignaturePreview, 0, 0)
            titleText =
                typedArray.getString(R.styleable.FormSignaturePreview_FormSignaturePreviewTitleText)
                    .orEmpty()
            typedArray.recycle()
        }
    }

    private fun setupView() {
        tvTitle.text = titleText
        // Helper text is visible from the start in the normal colour, and showError and hideError
        // later only recolour it and swap the border.
        tvError.visibility = View.VISIBLE
        tvError.setTextColor(ContextCompat.getColor(context, R.color.color_text_normal))

        vSignaturePreview.setOnClickListener {
            onItemClickListener()
        }

    }

    fun setErrorText(text: String) {
        tvError.text = text
    }


    private fun updateTitle() {
        var title = tvTitle.text.toString()

        // Every " *" is removed, including one in the middle of the title. For example, "Sign *"
        // with isRequireField true becomes "Sign", then "Sign *", and never "Sign * *".
        title = title.replace(" *", "")

        title = if (isRequireField) {
            "$title *"
        } else {
            title
        }

        tvTitle.text = title
    }

    private fun updateView() {
        // The hidden view uses GONE, so only the visible one takes layout space.
        if (isSigned) {
            rlSignaturePreviewArea.visibility = View.GONE
            imvSignaturePreview.visibility = View.VISIBLE

        } else {
            rlSignaturePreviewArea.visibility = View.VISIBLE
            imvSignaturePreview.visibility = View.GONE
        }
    }

    fun setTitle(text: String) {
        tvTitle.text = text
        // The raw text is set first, so a required field keeps its marker after a retitle.
        updateTitle()
    }

    fun isRequireField(isRequireStatus: Boolean) {
        isRequireField = isRequireStatus
        updateTitle()
    }

    fun showError(errorMessage: String) {
        tvError.text = errorMessage
        tvError.setTextColor(ContextCompat.getColor(context, R.color.color_error))
        rlSignaturePreviewArea.setBackgroundResource(R.drawable.bg_border_dash_error)
        imvError.visibility = View.VISIBLE
    }

    fun hideError() {
        // The error message text is left in place and is only shown in the normal colour.
        tvError.setTextColor(ContextCompat.getColor(context, R.color.color_text_normal))
        rlSignaturePreviewArea.setBackgroundResource(R.drawable.bg_border_dash)
        imvError.visibility = View.GONE
    }

    private fun fileToBitmap(uri: Uri): Bitmap? {
        try {
            val contextWrapper = ContextWrapper(context)
            return BitmapFactory.decodeFile(uri.path)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun setImageBitmap(item: AttachedImageItem) {


        // Only "new" items load from localUrl, and any other resourceType loads from resourceUrl.
        // The grey placeholder shows until Glide finishes.
        if (item.resourceType == "new") {
            Glide.with(context)
                .load(item.localUrl)
                .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
                .into(imvSignaturePreview)
        } else {
            Glide.with(context)
                .load(item.resourceUrl)
                .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
                .into(imvSignaturePreview)
        }




        // The flag is set as soon as the load is queued, so the image view is shown with the
        // placeholder before the image arrives.
        isSigned = true
        updateView()
    }


    fun clearSignature() {
        // Only visibility changes here, and the last loaded image stays in imvSignaturePreview
        // while it is hidden.
        isSigned = false
        updateView()
    }

}
