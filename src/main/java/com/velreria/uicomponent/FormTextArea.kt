/*
 * A labelled multi-line text input with an optional required marker on the title and an error line
 * with an icon beneath it. Construction inflates the layout into this frame, reads the title and
 * hint from XML attributes, and copies them into the child views. The content, hint, title and
 * error are kept only in those views, and every public method reads or writes them through
 * findViewById. Callers follow typing by passing a TextWatcher on to the inner EditText.
 */
package com.velreria.uicomponent

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class FormTextArea @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read by updateTitle only; setting it through setRequireField shows nothing until the title
     * is next refreshed.
     */
    private var isRequireField: Boolean = false
    /**
     * Both values are copied into the views once during init; later assignments are not shown, so
     * use setTitle or setTextAreaHint instead.
     */
    var titleText: String = ""
    var hintText: String = ""

    /**
     * Inflating first makes the child views findable, and the attributes must be read before
     * setupView copies them.
     */
    init {
        inflateLayout()
        setupStyleable(attrs)
        setupView()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_form_text_area, this, true)
    }

    private fun setupStyleable(attrs: AttributeSet?) {
        if (attrs !== null) {
            // Missing attributes fall back to empty strings, and the TypedArray is recycled after
            // both reads.
            context.obtainStyledAttributes(attrs, R.styleable.FormTextArea, 0, 0).apply {
                titleText = getString(R.styleable.FormTextArea_FormTextAreaTitleText) ?: ""
                hintText = getString(R.styleable.FormTextArea_FormTextAreaHintText) ?: ""

                recycle()
            }
        }
    }

    private fun setupView() {
        findViewById<TextView>(R.id.ftaTextTitle).text = titleText
        findViewById<EditText>(R.id.ftaEditTextInput).hint = hintText
    }

    /**
     * For example, "Notes *" with the flag false becomes "Notes", and "Notes" with the flag true
     * becomes "Notes *".
     */
    private fun updateTitle() {
        // Strip any existing required marker before re-applying it
        var currentTitle = findViewById<TextView>(R.id.ftaTextTitle).text.toString().replace(" *", "")

        if (isRequireField) {
            currentTitle += " *"
        }
        findViewById<TextView>(R.id.ftaTextTitle).text = currentTitle
    }

    /**
     * Each call adds another watcher to the EditText, and setTextAreaContent also triggers them
     * because it replaces the text.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        findViewById<EditText>(R.id.ftaEditTextInput).addTextChangedListener(textWatcher)
    }

    fun getTextAreaContent(): String {
        return findViewById<EditText>(R.id.ftaEditTextInput).text.toString()
    }

    fun hideError() {
        findViewById<TextView>(R.id.ftaTextError).text = ""
        findViewById<TextView>(R.id.ftaTextError).visibility = View.GONE
        findViewById<ImageView>(R.id.ftaImvExclude).visibility = View.GONE
    }

    fun isRequireField(): Boolean {
        return isRequireField
    }

    /**
     * Sets the flag and refreshes the title at once, whereas setRequireField only stores it.
     */
    fun isRequireField(isRequireStatus: Boolean) {
        isRequireField = isRequireStatus
        updateTitle()
    }

    fun setErrorText(text: String) {
        findViewById<TextView>(R.id.ftaTextError).text = text
    }

    fun setRequireField(isRequireField: Boolean) {
        this.isRequireField = isRequireField
    }

    fun setTextAreaContent(text: String) {
        findViewById<EditText>(R.id.ftaEditTextInput).setText(text)
    }

    fun setTextAreaHint(text: String) {
        findViewById<EditText>(R.id.ftaEditTextInput).hint = text
    }

    /**
     * Callers pass the title without " *"; updateTitle adds the marker when the flag is set.
     */
    fun setTitle(text: String) {
        findViewById<TextView>(R.id.ftaTextTitle).text = text

        updateTitle()
    }

    /**
     * Sets the message and shows both the text and the icon; hideError clears the message and
     * hides both again.
     */
    fun showError(errorMessage: String) {
        findViewById<TextView>(R.id.ftaTextError).text = errorMessage
        findViewById<TextView>(R.id.ftaTextError).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ftaImvExclude).visibility = View.VISIBLE
    }
}
