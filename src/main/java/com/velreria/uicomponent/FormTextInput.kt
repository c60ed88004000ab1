/*
 * Compound form field on a FrameLayout: it inflates a title, a Material text field, an error text
 * and an icon, then fills them from XML attributes. Construction order matters, because setupView
 * writes titleText and hintText into views that inflateLayout must already have created and
 * setupStyleable must already have filled. Later setters act directly on the child views.
 * requireField and inputType are kept in fields and re-applied through updateTitle and
 * updateInputValidation.
 */
package com.velreria.uicomponent

import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class FormTextInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr) {

        /**
         * The asterisk appears or disappears only when updateTitle runs, so storing the flag alone
         * changes nothing on screen.
         */
        private var requireField: Boolean = false


        /**
         * This and hintText are copied into the views only during setupView, so assigning them
         * after construction does not change what is shown.
         */
        var titleText: String = ""
        var hintText: String = ""
        var inputType = ControlOptionType.Text
    // Initialization block
    init {
        inflateLayout()
        setupStyleable(attrs)

        setupView()
    }

    // Inflate the layout resource
    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_form_text_input, this, true)
    }

    private fun setupStyleable(attrs: AttributeSet?) {
        attrs?.let {
            // If the title or hint attribute is absent, the field stays blank, and the array is
            // recycled once both are read.
            val array = context.obtainStyledAttributes(it, R.styleable.FormTextInput, 0, 0)
            titleText = array.getString(R.styleable.FormTextInput_FormTextInputTitleText) ?: ""
            hintText = array.getString(R.styleable.FormTextInput_FormTextInputHintText) ?: ""
            array.recycle()
        }
    }

    private fun setupView() {
        // Set up the Title
        findViewById<TextView>(R.id.fciTextTitle).apply {
            text = titleText
        }

        // Setup the Field
        findViewById<TextInputEditText>(R.id.fciEditTextInput).apply {
            hint = hintText
        }

        // Setup the Error State
        findViewById<TextView>(R.id.fciTextError).apply {
            // The error text and icon start hidden, and only showError reveals them.
            visibility = View.GONE
        }

        findViewById<ImageView>(R.id.imvExclude).apply {
            visibility = View.GONE
        }

        updateInputValidation()
    }

    private fun updateTitle() {
        // Every " *" is stripped before the marker is re-added, so repeated calls never stack
        // asterisks: "Name *" becomes "Name", then "Name *" again if required.
        val mainText = findViewById<TextView>(R.id.fciTextTitle).text.toString().replace(" *", "")
        val title = if (requireField) "$mainText *" else mainText

        findViewById<TextView>(R.id.fciTextTitle).text = title
    }

    private fun updateInputValidation() {
        // File, Photo, Video, Audio, DateTime, Date and Time have no keyboard mapping, so they
        // fall to else and return early, leaving the edit field's previous input type in place.
        val inputMode = when(inputType) {
            ControlOptionType.Text -> InputType.TYPE_CLASS_TEXT
            ControlOptionType.Number -> InputType.TYPE_CLASS_NUMBER
            // Currency asks for a numeric keyboard that also allows a decimal point and a minus
            // sign.
            ControlOptionType.Currency -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            ControlOptionType.Telephone -> InputType.TYPE_CLASS_PHONE
            ControlOptionType.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> return
        }

        findViewById<TextInputEditText>(R.id.fciEditTextInput).apply {
            // Inside apply, this resolves to the edit field's own inputType, not the enum field
            // above.
            inputType = inputMode
        }
    }

    // Method to update the title text
    fun setTitle(text: String) {
        // The raw text is written first so that updateTitle can append the required marker to it.
        findViewById<TextView>(R.id.fciTextTitle).text = text
        updateTitle()
    }

    fun setTextInputHint(text: String) {
        // This sets the hint on the TextInputLayout, whereas setupView put the XML hint on the
        // inner edit field.
        findViewById<TextInputLayout>(R.id.fciTextInputLayout).hint = text
    }

    fun setTextInputContent(text: String) {
        findViewById<TextInputEditText>(R.id.fciEditTextInput).setText(text)
    }

    /**
     * This overload also refreshes the title, while setRequireField stores the flag only.
     */
    fun isRequireField(isRequireStatus: Boolean) {
        requireField = isRequireStatus
        updateTitle()
    }

    fun setRequireField(isRequireField: Boolean) {
        requireField = isRequireField
    }


    fun isRequireField(): Boolean {
        return requireField
    }

    // Method to show error text and apply error styling
    fun showError(errorMessage: String) {
        findViewById<TextInputLayout>(R.id.fciTextInputLayout).apply {
            setBackgroundResource(R.drawable.bg_border_grey_red) // Apply error background
        }

        // showError sets the message, background and icon together, and hideError undoes each of
        // them.
        findViewById<TextView>(R.id.fciTextError).text = errorMessage
        findViewById<TextView>(R.id.fciTextError).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.imvExclude).visibility = View.VISIBLE
    }

    // Method to set error text without changing the input state
    fun setErrorText(text: String) {
        // Only the message changes, so it is shown only if showError has already made the error
        // text visible.
        findViewById<TextView>(R.id.fciTextError).text = text
    }

    fun setTextInputType(typeOption: ControlOptionType) {
        inputType = typeOption
        updateInputValidation()
    }

    // Method to hide error text and revert input to default state
    fun hideError() {
        findViewById<TextInputLayout>(R.id.fciTextInputLayout).apply {
            setBackgroundResource(R.drawable.bg_border_grey_white) // Revert background
        }
        findViewById<TextView>(R.id.fciTextError).text = ""
        findViewById<TextView>(R.id.fciTextError).visibility = View.GONE

        findViewById<ImageView>(R.id.imvExclude).visibility = View.GONE
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        // The watcher is attached to the inner edit field, so it also fires for text set through
        // setTextInputContent.
        findViewById<TextInputEditText>(R.id.fciEditTextInput).addTextChangedListener(textWatcher)
    }

    enum class ControlOptionType {
        Text,
        Number,
        Currency,
        Email,
        Telephone,
        File,
        Photo,
        Video,
        Audio,
        DateTime,
        Date,
        Time
    }
}
