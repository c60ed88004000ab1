/*
 * A compound view that inflates a titled checklist with an error area and feeds CheckItem rows to
 * a FormChecklistAdapter. Construction runs in a fixed order: inflate the layout, read the title
 * attribute, then wire the views and adapter, because setupView needs both. A row tap flips the
 * item's isChecked, calls the public onItemClickListener with the updated item, and redraws the
 * whole list. The required marker lives in the title text itself and is rebuilt by updateTitle.
 */
package com.velreria.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FormChecklist @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var formChecklistAdapter: FormChecklistAdapter

    private var isRequireField = false

    var titleText = ""
    var formSelectionMethod = 1
    var onItemClickListener: (CheckItem) -> Unit =  {item -> }

    init {
        inflateLayout()
        setupStyleable(attrs)
        setupView()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.widget_form_checklist, this, true)
    }

    private fun setupStyleable(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormChecklist, 0, 0)
            // A missing attribute leaves the title empty.
            titleText = typedArray.getString(R.styleable.FormChecklist_FormChecklistTitleText) ?: ""
            typedArray.recycle()
        }
    }

    private fun setupView() {
        findViewById<TextView>(R.id.tvTitle).text = titleText

        formChecklistAdapter = FormChecklistAdapter()
        formChecklistAdapter.onItemClickListener = {
            item -> item.isChecked = !item.isChecked
            onItemClickListener.invoke(item)
            formChecklistAdapter.notifyDataSetChanged()
        }

        findViewById<RecyclerView>(R.id.rcvChecklist).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rcvChecklist).adapter = formChecklistAdapter
    }

    private fun updateTitle() {
        // Strips every " *" before adding one back, so "Name *" stays "Name *" while the flag is
        // set and becomes "Name" when it is cleared.
        var newTitle = findViewById<TextView>(R.id.tvTitle).text.toString().replace(" *", "")

        if (isRequireField) {
            newTitle += " *"
        }

        findViewById<TextView>(R.id.tvTitle).text = newTitle
    }

    fun clearItemList() {
        formChecklistAdapter.clearItemList()
    }

    fun hideError() {
        findViewById<TextView>(R.id.tvError).text = ""
        findViewById<LinearLayout>(R.id.llError).visibility = View.GONE
    }

    fun isRequireField(isRequireStatus: Boolean) {
        isRequireField = isRequireStatus
        updateTitle()
    }

    fun isRequireField() : Boolean {
        return isRequireField
    }

    /**
     * Changes only the text. The error area stays hidden until showError is called.
     */
    fun setErrorText(text: String) {
        findViewById<TextView>(R.id.tvError).text = text
    }

    /**
     * Appends to the current rows, so call clearItemList first to replace them.
     */
    fun setItemList(items: ArrayList<CheckItem>) {
        formChecklistAdapter.addItemList(items)
    }

    /**
     * Sets the flag without touching the title. Use isRequireField(Boolean) to show or drop the
     * marker.
     */
    fun setRequireField(isRequireField: Boolean) {
        this.isRequireField = isRequireField
    }

    fun setSelectionMethod(method: Int) {
        formSelectionMethod = method
    }

    fun setTitle(text: String) {
        findViewById<TextView>(R.id.tvTitle).text = text
        updateTitle()
    }

    fun showError(errorMessage: String) {
        findViewById<TextView>(R.id.tvError).text = errorMessage
        findViewById<LinearLayout>(R.id.llError).visibility = View.VISIBLE
    }
}
