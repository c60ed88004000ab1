/*
 * A form field that shows a title, an error line with an icon, and a list of items laid out in
 * wrapping flexbox rows, where tapping an item turns its selection on or off. The init block
 * inflates the layout, reads the optional title attribute and then builds the adapter, in that
 * order. A click flips the item's isSelected flag, passes the item to onItemClickListener and then
 * redraws the list. The title gets a trailing " *" only while isRequireField is true.
 */
package com.velreria.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.widget_form_selection_list.view.*

class FormMultipleSelectionList @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var formSelectionListAdapter: FormMultipleSelectionListAdapter
    var isRequireField: Boolean = false
    var onItemClickListener: (BaseItem) -> Unit = {}
    var titleText: String = ""
    var formSelectionMethod: Int = 1

    // Inflation must come first because setupView looks up child views, and setupStyleable must
    // run before setupView because setupView copies titleText into the title view.
    init {
        inflateLayout()
        setupStyleable(attrs)
        setupView()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.widget_form_selection_list, this, true)
    }

    private fun setupStyleable(attrs: AttributeSet?) {
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(
                    it, R.styleable.FormMultipleSelectionList,
                    0, 0
            )

            // If the attribute is missing, getString returns null and the title is stored as an
            // empty string.
            titleText = styledAttributes.getString(R.styleable.FormMultipleSelectionList_FormMultipleSelectionListTitleText) ?: ""

            styledAttributes.recycle()
        }
    }

    private fun setupView() {
        fslTextTitle.text = titleText

        formSelectionListAdapter = FormMultipleSelectionListAdapter()
        // The flag is changed on the BaseItem object itself, so selection state lives in the
        // caller's items and the outer listener sees the new value; notifyDataSetChanged then
        // rebinds every row to redraw its style.
        formSelectionListAdapter.onItemClickListener = {
            it.isSelected = !it.isSelected
            onItemClickListener(it)
            formSelectionListAdapter.notifyDataSetChanged()
        }

        fslRcvSelectionList.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
        fslRcvSelectionList.adapter = formSelectionListAdapter
    }

    private fun updateTitle() {
        // Every " *" is removed before it is added back, so repeated calls never stack markers;
        // for example, "Name *" with isRequireField false becomes "Name".
        var title = fslTextTitle.text.toString().replace(" *", "")

        if (isRequireField)
            title += " *"

        fslTextTitle.text = title
    }

    fun clearItemList() = formSelectionListAdapter.clearItemList()

    fun hideError() {
        fslTextError.text = ""
        fslTextError.visibility = View.GONE
        fslImvExclude.visibility = View.GONE
    }

    fun isRequireField(isRequireStatus: Boolean) {
        isRequireField = isRequireStatus
        updateTitle()
    }

    // Only the text changes here; the error stays hidden or visible as it was until showError or
    // hideError is called.
    fun setErrorText(text: String) {
        fslTextError.text = text
    }

    // The adapter keeps this same list, so later toggles change the caller's items.
    fun setItemList(items: ArrayList<BaseItem>) = formSelectionListAdapter.addItemList(items)

    fun setSelectionMethod(method: Int) {
        formSelectionMethod = method
    }

    // The new text goes through updateTitle so the marker matches isRequireField.
    fun setTitle(text: String) {
        fslTextTitle.text = text
        updateTitle()
    }

    fun showError(errorMessage: String) {
        fslTextError.text = errorMessage
        fslTextError.visibility = View.VISIBLE
        fslImvExclude.visibility = View.VISIBLE
    }

}
