/*
 * Builds a titled attachment field: init inflates the layout, reads the title attribute, then
 * wires the views, in that order because setupView needs both the inflated views and titleText.
 * Items sit in a horizontal RecyclerView through the adapter, and updateView swaps that list with
 * an empty placeholder after each list change. Clicks and removals go to replaceable lambda
 * properties, and the required flag only toggles a trailing title marker.
 */
package com.velreria.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.widget_form_attachment.view.*

class FormAttachment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var isRequireField = false

    var titleText: String = ""

    // Created in setupView during init, so public methods can use it.
    lateinit var formAttachmentAdapter: FormAttachmentAdapter

    init {
        inflateLayout()
        setupStyleable(attrs)
        setupView()
    }


    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_form_attachment, this, true)
    }

    private fun setupStyleable(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            val typedArray = context
                .obtainStyledAttributes(
                    attributeSet,
                    R.styleable.FormAttachment,
                    0,
                    0
                )
            titleText =
                typedArray.getString(R.styleable.FormAttachment_FormAttachmentTitleText).orEmpty()
            // titleText is copied out before recycle; the array must not be read afterward.
            typedArray.recycle()
        }

    }

    private fun setupView() {
        // No required marker yet; isRequireField is still false during init.
        tvTitle.text = titleText
        formAttachmentAdapter = FormAttachmentAdapter().apply {
            onItemClickListener = {
                onImageItemClickListener(it)
            }
        }
        imvArrow.setOnClickListener {
            onRightArrowClickListener(it)
        }
        clAttachmentContainer.setOnClickListener {
            onRightArrowClickListener(it)
        }
        formAttachmentAdapter.onItemRemovedListener = { removedItem, _ ->
            onImageRemovedClickListener(
                removedItem
            )
        }

        rcvAttachmentList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rcvAttachmentList.adapter = formAttachmentAdapter
        updateView()
    }

    // These initialize after the init block, which is harmless: setupView's lambdas read them only
    // when an event fires, so later reassignment also takes effect.
    var onImageItemClickListener: (AttachedItem) -> Unit = { _ -> }
    var onRightArrowClickListener: (View) -> Unit = {}
    var onImageRemovedClickListener: (AttachedItem) -> Unit = { _ -> }

    private fun updateTitle() {
        // Strips any existing " *" first so repeated calls keep at most one; "Photos *" with the
        // flag false becomes "Photos".
        var newTitle = tvTitle.text.toString().replace(" *", "")
        if (isRequireField) {
            newTitle += " *"
        }
        tvTitle.text = newTitle
    }

    private fun updateView() {
        if (formAttachmentAdapter.items.isNotEmpty()) {
            llEmptyImageList.visibility = View.GONE
            rcvAttachmentList.visibility = View.VISIBLE
        } else {
            llEmptyImageList.visibility = View.VISIBLE
            rcvAttachmentList.visibility = View.GONE
        }
    }

    fun clearItemList() {
        formAttachmentAdapter.clearItemList()
        updateView()
    }

    fun isRequireField(): Boolean = isRequireField
    // Stores the flag without touching the title, unlike isRequireField(Boolean) below.
    fun setRequireField(isRequireField: Boolean) {
        this.isRequireField = isRequireField
    }

    fun isRequireField(isRequireStatus: Boolean) {
        this.isRequireField = isRequireStatus
        updateTitle()
    }

    fun setItemList(items: List<AttachedItem>) {
        // Clearing first makes this a replace, not an append.
        formAttachmentAdapter.clearItemList()
        formAttachmentAdapter.addItemList(items)
        updateView()
    }

    fun setTitle(text: String) {
        tvTitle.text = text
        updateTitle()
    }

    // Error row and bottom text are swapped: each call shows one and hides the other.
    fun hideError() {
        tvError.text = ""
        llError.visibility = View.GONE
        tvBottom.visibility = View.VISIBLE
    }

    fun showError(errorMessage: String) {
        tvError.text = errorMessage
        llError.visibility = View.VISIBLE
        tvBottom.visibility = View.GONE
    }
}
