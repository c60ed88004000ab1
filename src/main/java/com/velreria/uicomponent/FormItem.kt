/*
 * A tappable form row with a title, a required-field subtitle and a check icon, inflated into this
 * FrameLayout. Construction inflates the layout, reads the title from XML attributes, shows it,
 * and forwards row taps to onFormItemClickListener. The checked and required flags drive the
 * colors and subtitle visibility. isChecked(Boolean) and isRequireField(Boolean) redraw, while
 * setChecked and setRequireField only store.
 */
package com.velreria.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.widget_form_item.view.*

class FormItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var titleText: String = ""
    private var isChecked: Boolean = false
    private var isRequireField: Boolean = false
    var onFormItemClickListener: () -> Unit = {}

    // Order matters: the views must be inflated before setupView touches tvTitle, and titleText
    // must be read from attrs before it is shown.
    init {
        inflateLayout()
        setupStyleable(attrs)
        setupView()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_form_item, this, true)
    }

    private fun setupStyleable(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.FormItem, 0, 0).apply {
                titleText = getString(R.styleable.FormItem_FormItemTitleText) ?: ""

                // Returns the TypedArray to the system, so it must not be read after this.
                recycle()
            }
        }
    }

    private fun setupView() {
        tvTitle.text = titleText
        // The listener is read at tap time, so assigning onFormItemClickListener after
        // construction still takes effect.
        rlFormItem.setOnClickListener {
            onFormItemClickListener.invoke()
        }
    }

    private fun updateTitle() {
        if (isRequireField) {
            tvSubtitle.visibility = View.VISIBLE
        } else {
            tvSubtitle.visibility = View.GONE
        }
    }

    // Example: checked and required gives a blue background, white text and a hidden subtitle.
    // Unchecked and required gives a white background and shows the subtitle again. When the field
    // is not required, subtitle visibility stays as updateTitle set it.
    private fun updateView() {
        if (isChecked) {
            rlFormItem.setBackgroundResource(R.drawable.bg_blue_gradient)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.angel_white))
            tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.angel_white))
            imvCheck.setBackgroundResource(R.drawable.ic_filled_form)
            if (isRequireField) {
                tvSubtitle.visibility = View.GONE
            }
        } else {
            rlFormItem.setBackgroundResource(R.drawable.bg_white)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.jet_black))
            tvSubtitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_form_label_require
                )
            )
            imvCheck.setBackgroundResource(R.drawable.ic_circle)
            if (isRequireField) {
                tvSubtitle.visibility = View.VISIBLE
            }
        }
    }

    fun isChecked(isCheckStatus: Boolean) {
        isChecked = isCheckStatus
        updateView()
    }

    fun isChecked() = isChecked

    // INVISIBLE keeps the icon's space, so the row layout does not shift the way it would with
    // GONE.
    fun isRequireCheck(isRequireStatus: Boolean) {
        if (isRequireStatus) {
            imvCheck.visibility = View.VISIBLE
        } else {
            imvCheck.visibility = View.INVISIBLE
        }
    }

    fun isRequireField(isRequireStatus: Boolean) {
        isRequireField = isRequireStatus
        updateTitle()
    }

    fun isRequireField() = isRequireField

    // Stores the flag only; colors and icon change at the next isChecked(Boolean) call.
    fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
    }

    fun setRequireField(isRequireField: Boolean) {
        this.isRequireField = isRequireField
    }

    // Only the shown text changes; titleText keeps its old value. updateTitle reapplies subtitle
    // visibility from the stored required flag.
    fun setTitle(text: String) {
        tvTitle.text = text
        updateTitle()
    }
}
