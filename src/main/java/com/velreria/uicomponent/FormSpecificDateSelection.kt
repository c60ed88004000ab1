/*
 * A labelled form field that shows a date text, a time text or both, with an optional required
 * marker on the title and an error line with an icon beneath it. Construction inflates the layout
 * into this frame, reads the title from XML attributes, then sets the title, the click handler on
 * the date row and the row visibility for the current input type. The title, date and time are
 * kept only in the child views, and every getter and setter reads or writes them through
 * findViewById. The date row only forwards taps to onDateClickListener; the caller picks the
 * values and writes them back with setDate, setTime or setDateTime.
 */
package com.velreria.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class FormSpecificDateSelection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read by updateTitle, so changing this flag shows nothing until updateTitle runs.
     */
    private var isRequireField: Boolean = false
    /**
     * Read once by setupView during init; assigning it later does not change the shown title, so
     * use setTitle for that.
     */
    var titleText: String = ""
    /**
     * Assigning this directly leaves the row visibility as it was; setDateType stores the type and
     * reapplies updateView.
     */
    var inputType: ControlOptionType = ControlOptionType.DateTime
    /**
     * Runs on each tap of the date row; the default does nothing.
     */
    var onDateClickListener: () -> Unit = {}

    /**
     * The layout must be inflated before any findViewById, and the attributes must be read before
     * setupView copies titleText into the view.
     */
    init {
        inflateLayout()
        setupStyleable(attrs)
        setupView()
    }

    private fun inflateLayout() {
        // Passing true attaches the inflated views as children of this frame, which is what lets
        // findViewById on this class find them.
        LayoutInflater.from(context).inflate(R.layout.widget_form_specific_date_selection, this, true)
    }

    private fun setupStyleable(attrs: AttributeSet?) {
        if (attrs !== null) {
            // A missing attribute gives an empty title, and the TypedArray is recycled once the
            // title has been read.
            context.obtainStyledAttributes(attrs, R.styleable.FormSpecificDateSelection, 0, 0).apply {
                titleText = getString(R.styleable.FormSpecificDateSelection_FormSpecificDateSelectionTitleText) ?: ""

                recycle()
            }
        }
    }

    private fun setupView() {
        findViewById<TextView>(R.id.fsdsTextTitle).text = titleText

        // The listener reads onDateClickListener at tap time, so a handler assigned after
        // construction is still used.
        findViewById<LinearLayout>(R.id.llDate).setOnClickListener {
            onDateClickListener.invoke()
        }

        updateView()
    }

    /**
     * For example, "Start *" with the flag false becomes "Start", and "Start" with the flag true
     * becomes "Start *"; every " *" in the text is removed, including one inside the title itself.
     */
    private fun updateTitle() {
        // Strip any existing required marker before re-applying it
        var currentTitle = findViewById<TextView>(R.id.fsdsTextTitle).text.toString().replace(" *", "")

        if (isRequireField) {
            currentTitle += " *"
        }
        findViewById<TextView>(R.id.fsdsTextTitle).text = currentTitle
    }

    private fun updateView() {
        // Rows are hidden with GONE, so they take no space, but their text is kept and is still
        // returned by getDate or getTime.
        when(inputType) {
            ControlOptionType.DateTime -> {
                findViewById<TextView>(R.id.fsdsTvDate).visibility = View.VISIBLE
                findViewById<TextView>(R.id.fsdsTvTime).visibility = View.VISIBLE
            }
            ControlOptionType.Time -> {
                findViewById<TextView>(R.id.fsdsTvDate).visibility = View.GONE
                findViewById<TextView>(R.id.fsdsTvTime).visibility = View.VISIBLE
            }
            ControlOptionType.Date -> {
                findViewById<TextView>(R.id.fsdsTvDate).visibility = View.VISIBLE
                findViewById<TextView>(R.id.fsdsTvTime).visibility = View.GONE
            }
        }
    }

    fun getDate(): String {
        return findViewById<TextView>(R.id.fsdsTvDate).text.toString()
    }

    fun getTime(): String {
        return findViewById<TextView>(R.id.fsdsTvTime).text.toString()
    }

    fun hideError() {
        findViewById<TextView>(R.id.fsdsTextError).text = ""
        findViewById<ImageView>(R.id.imvExclude).visibility = View.GONE
        findViewById<TextView>(R.id.fsdsTextError).visibility = View.GONE
    }

    fun isRequireField(): Boolean {
        return isRequireField
    }

    /**
     * This setter overload refreshes the title right away, unlike setRequireField.
     */
    fun isRequireField(isRequireStatus: Boolean) {
        isRequireField = isRequireStatus
        updateTitle()
    }

    fun setDate(date: String) {
        findViewById<TextView>(R.id.fsdsTvDate).text = date
    }

    fun setDateTime(date: String, time: String) {
        findViewById<TextView>(R.id.fsdsTvDate).text = date
        findViewById<TextView>(R.id.fsdsTvTime).text = time
    }

    fun setDateType(type: ControlOptionType) {
        inputType = type

        updateView()
    }

    fun setErrorText(text: String) {
        findViewById<TextView>(R.id.fsdsTextError).text = text
    }

    /**
     * Stores the flag only; the marker changes at the next setTitle or isRequireField(Boolean)
     * call.
     */
    fun setRequireField(isRequireField: Boolean) {
        this.isRequireField = isRequireField
    }

    fun setTime(time: String) {
        findViewById<TextView>(R.id.fsdsTvTime).text = time
    }

    /**
     * Writing the raw text first lets updateTitle strip and re-add the marker, so callers pass the
     * title without " *".
     */
    fun setTitle(text: String) {
        findViewById<TextView>(R.id.fsdsTextTitle).text = text

        updateTitle()
    }

    /**
     * setErrorText changes only the message, while showError and hideError also switch the text
     * and the icon together.
     */
    fun showError(errorMessage: String) {
        findViewById<TextView>(R.id.fsdsTextError).text = errorMessage
        findViewById<ImageView>(R.id.imvExclude).visibility = View.VISIBLE
        findViewById<TextView>(R.id.fsdsTextError).visibility = View.VISIBLE
    }

    enum class ControlOptionType {
        DateTime,
        Date,
        Time
    }
}
