/*
 * Shows a titled, wrapping list of selectable items with an optional required marker and an error
 * line. Construction inflates the layout, reads the title attribute, then builds a
 * FormSelectionListAdapter laid out row-wise by a Flexbox manager. The adapter reports clicks back
 * here, where selection is reset to the clicked item before the external onItemClickListener runs.
 * Items, title, required state and error text are all pushed in by callers after construction.
 */
package com.velreria.uicomponent

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

class FormSelectionList @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : FrameLayout(context, attrs, defStyleAttr){

    lateinit var formSelectionListAdapter : FormSelectionListAdapter
    private var isRequireField : Boolean = false
    var titleText : String = ""
    var formSelectionMethod = 1
    var onItemClickListener : (BaseItem) -> Unit = {}

    /**
     * Order matters: the views must be inflated before setupView looks them up, and the styled
     * title must be read before setupView copies it into the title view.
     */
    init {
        inflateLayout()
        setupStyleable(attrs)
        setupView()
    }

    private fun inflateLayout(){
        LayoutInflater.from(context).inflate(R.layout.widget_form_selection_list,this,true)
    }

    private fun setupStyleable(attrs : AttributeSet?){
        attrs?.let {
            val typeArray : TypedArray = context.obtainStyledAttributes(it, R.styleable.FormSelectionList, 0, 0)

            // A missing attribute falls back to an empty title; titleText is only read during
            // construction, so assigning it later does not change the shown title.
            titleText = typeArray.getString(R.styleable.FormSelectionList_FormSelectionListTitleText) ?: ""

            typeArray.recycle()
        }
    }

    private fun setupView(){
        findViewById<TextView>(R.id.fslTextTitle).text = titleText
        // Clicking an item that is already selected first clears it in the loop and then toggles
        // it back on, so a click always leaves that one item selected; the whole list is redrawn
        // before the outer listener receives the item.
        formSelectionListAdapter = FormSelectionListAdapter()

        // Deselect every selected item, then toggle the clicked one
        formSelectionListAdapter.onItemClickListener = {
            formSelectionListAdapter.items.filter{ it.isSelected }.forEach { it.isSelected = !it.isSelected  }
            it.isSelected = !it.isSelected
            formSelectionListAdapter.notifyDataSetChanged()
            onItemClickListener(it)
        }

        // Row direction lets the item chips flow left to right and wrap onto further lines.
        findViewById<RecyclerView>(R.id.fslRcvSelectionList).layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
        findViewById<RecyclerView>(R.id.fslRcvSelectionList).adapter = formSelectionListAdapter
    }

    private fun updateTitle(){
        // Every existing " *" is stripped first so repeated calls don't stack stars: "Name *"
        // becomes "Name", then "Name *" again only while the field is required.
        val currentTitle = findViewById<TextView>(R.id.fslTextTitle).text.toString().replace(" *","")
        val currentTitleWithStar = "$currentTitle *"
        findViewById<TextView>(R.id.fslTextTitle).text = if(isRequireField) currentTitleWithStar else currentTitle
    }

    fun clearItemList(){
        formSelectionListAdapter.clearItemList()
    }

    fun hideError(){
        findViewById<TextView>(R.id.fslTextError).text = ""
        findViewById<TextView>(R.id.fslTextError).visibility = View.GONE
        findViewById<ImageView>(R.id.fslImvExclude).visibility = View.GONE
    }

    fun isRequireField(isRequireStatus : Boolean){
        isRequireField = isRequireStatus

        updateTitle()
    }

    fun isRequireField() : Boolean{
        return this.isRequireField
    }

    /**
     * Only stores the flag; the title star is not refreshed until setTitle or
     * isRequireField(Boolean) runs.
     */
    fun setRequireField(isRequireField : Boolean){
        this.isRequireField = isRequireField
    }

    /**
     * The adapter keeps this very list rather than a copy, so a later clearItemList empties the
     * caller's list too.
     */
    fun setItemList(items : ArrayList<BaseItem>){
        formSelectionListAdapter.addItemList(items)
    }

    fun setTitle(text : String){
        findViewById<TextView>(R.id.fslTextTitle).text = text

        updateTitle()
    }

    /**
     * The error text and its icon are shown and hidden together.
     */
    fun showError(errorMessage : String){
        findViewById<TextView>(R.id.fslTextError).text = errorMessage
        findViewById<TextView>(R.id.fslTextError).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.fslImvExclude).visibility = View.VISIBLE
    }
}
