/*
 * Wraps an inflated text-field layout that holds several CustomTextInputLayout variants (default,
 * left border, right border and text area). It exposes whichever variant the XML attributes select
 * through tiInput and edtInput. Construction inflates the layout, reads the styleable attributes,
 * points the two fields at the chosen variant and hides the others, then attaches a text watcher
 * when built from XML. Every later setter works on whatever those fields point to after that
 * choice. Callers hear about taps through onRightIconClick for the end icon and onClick through
 * the cover view, and about text through onEditTextChange.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.isRequiredField

class CustomEditTextHintOver : FrameLayout {
    private var mContext: Context? = null
    private var attrs: AttributeSet? = null
    /**
     * Set only by setRequire and read only by the setHint overloads; the is_require attribute goes
     * to a local of the same name in bindView instead.
     */
    private var isRequire: Boolean = false
    var onEditTextChange: InputStringOnClick? = null
    var onRightIconClick: View.OnClickListener? = null
    var onClick: View.OnClickListener? = null

    private var imvEnd: ImageView? = null

    /**
     * Brought in front of the field in read-only modes so that taps land on its listener rather
     * than on the edit text.
     */
    private var vwCover: View? = null
    /**
     * These start out pointing at the default variant and are reassigned by bindView when a border
     * or text-area attribute is set.
     */
    var tiInput: CustomTextInputLayout? = null
    var edtInput: CustomTextInputEditText? = null

    /**
     * Built from code there are no attributes, so the default variant stays with no hint, text or
     * colour, and no watcher is attached, leaving onEditTextChange uncalled.
     */
    constructor(context: Context) : super(context) {
        this.mContext = context

        bindView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.mContext = context
        this.attrs = attrs

        bindView()
        // Must follow bindView so the watcher lands on the edit text of the chosen variant rather
        // than the default one.
        initOnTextChange()
    }

    private fun bindView(res: Int? = null) {

        /*inflate layout*/
        val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val rootView = inflater?.inflate(R.layout.custom_style_input_hint_over, this)

        tiInput = rootView?.findViewById(R.id.ti_input_layout)
        edtInput = rootView?.findViewById(R.id.edt_input_layout)
        vwCover = rootView?.findViewById(R.id.vw_cover)
        imvEnd = rootView?.findViewById(R.id.imv_end)

        /*get attr*/
        val typeArray = attrs?.let { mContext?.obtainStyledAttributes(it, R.styleable.CustomEditTextHintOver) }

        val isLeft = typeArray?.getBoolean(R.styleable.CustomEditTextHintOver_isBorderLeft, false)
        val isLeftLine = typeArray?.getBoolean(R.styleable.CustomEditTextHintOver_isBorderSub, false)
        val isTextArea = typeArray?.getBoolean(R.styleable.CustomEditTextHintOver_isTextArea, false);
        val hint_txt = typeArray?.getString(R.styleable.CustomEditTextHintOver_hint_name)
        val text = typeArray?.getString(R.styleable.CustomEditTextHintOver_text)
        val isRequire = typeArray?.getBoolean(R.styleable.CustomEditTextHintOver_is_require,false);

        val isLimitMaxLength = typeArray?.getBoolean(R.styleable.CustomEditTextHintOver_is_limit_max_length,false) ?: false;
        val isDisable = typeArray?.getBoolean(R.styleable.CustomEditTextHintOver_is_disable,false);
        val isIcon = typeArray?.getBoolean(R.styleable.CustomEditTextHintOver_is_right_icon,false);
        // Defaults to jet_black; the argument, including its mContext!!, is evaluated only when a
        // typed array exists.
        val textColor = typeArray?.getColor(R.styleable.CustomEditTextHintOver_text_color, ContextCompat.getColor(mContext!!, R.color.jet_black))

        // The left-border flag wins if both border flags are true; with neither set, the default
        // variant stays.
        if (isLeft == true) {
            tiInput = rootView?.findViewById(R.id.ti_input_border_left)
            edtInput = rootView?.findViewById(R.id.edt_input_border_left)
            tiInput?.visibility = View.VISIBLE
            (findViewById<View>(R.id.ti_input_layout) as CustomTextInputLayout).visibility = View.GONE
            (findViewById<View>(R.id.ti_input_border_right) as CustomTextInputLayout).visibility = View.GONE
        }else if(isLeftLine == true){
            tiInput = rootView?.findViewById(R.id.ti_input_border_right)
            edtInput = rootView?.findViewById(R.id.edt_input_border_right)
            tiInput?.visibility = View.VISIBLE
            (findViewById<View>(R.id.ti_input_layout) as CustomTextInputLayout).visibility = View.GONE
            (findViewById<View>(R.id.ti_input_border_left) as CustomTextInputLayout).visibility = View.GONE
        }


        /*disable multiple lines*/
        if (isLimitMaxLength){
            edtInput?.isSingleLine = isLimitMaxLength
            edtInput?.maxLines = 1
            edtInput?.setLines(1)
            edtInput?.minLines = 1
        }

        // Runs after the border choice, so a text area overrides either border variant.
        if (isTextArea == true) {
            tiInput = rootView?.findViewById(R.id.ti_input_text_area)
            edtInput = rootView?.findViewById(R.id.edt_input_textarea)
            tiInput?.visibility = View.VISIBLE
            (findViewById<View>(R.id.ti_input_layout) as CustomTextInputLayout).visibility = View.GONE
            (findViewById<View>(R.id.ti_input_border_left) as CustomTextInputLayout).visibility = View.GONE
            (findViewById<View>(R.id.ti_input_border_right) as CustomTextInputLayout).visibility = View.GONE
        }

        // A text area puts the hint on the edit text itself, while other variants put it on the
        // layout; with is_require set, a hint of Name becomes "Name *".
        if (isTextArea == true) {
            edtInput?.hint = hint_txt;
            if (isRequire == true) {
                edtInput?.hint = "$hint_txt *"
            }
        }else{
            tiInput?.hint = hint_txt
            if (isRequire == true) {
                tiInput?.hint = "$hint_txt *"
            }
        }


        edtInput?.setText(text)
        // With a right icon the field becomes read-only: the edit text cannot take focus, and the
        // raised cover passes taps to onClick with this whole view as the source.
        if (isIcon == true) {
            imvEnd?.visibility = View.VISIBLE
            // The lambda reads the listener on each tap, so one assigned after construction is
            // still used.
            imvEnd?.setOnClickListener { onRightIconClick?.onClick(it) }
            edtInput?.let { it.inActiveCursor() }
            edtInput?.isFocusable = false
            edtInput?.isCursorVisible = false
            vwCover?.bringToFront()
            vwCover?.setOnClickListener { onClick?.onClick(this) }
        }else{
            // Without an icon, tapping the layout makes the edit text focusable again, focuses it
            // and forces the soft keyboard open.
            imvEnd?.visibility = View.GONE
            tiInput?.setOnClickListener {
                edtInput?.isFocusable = true
                edtInput?.isCursorVisible = true
                edtInput?.requestFocus()
                val imm =
                    mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager;
                imm?.showSoftInput(edtInput, InputMethodManager.SHOW_FORCED);
            }
        }
        // Applied before the disable block, so a disabled field ends up space_gray whatever
        // text_color says.
        textColor?.let { edtInput?.setTextColor(it) }

        // This repeats the icon branch's read-only setup without showing the end icon.
        if (isDisable == true) {
            edtInput?.setTextColor(ContextCompat.getColor(context, R.color.space_gray))
            imvEnd?.setOnClickListener { onRightIconClick?.onClick(it) }
            edtInput?.let { it.inActiveCursor() }
            edtInput?.isFocusable = false
            edtInput?.isCursorVisible = false
            vwCover?.bringToFront()
            vwCover?.setOnClickListener { onClick?.onClick(this) }
        }
        inActiveCursor()

        /*typed array needs to be recycled*/
        typeArray?.recycle()
    }

    private fun initOnTextChange() {
        edtInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Passes the whole current text, not just the changed range.
                onEditTextChange?.onTextChange(s.toString())
            }
        })
    }

    /**
     * Replaces every existing filter with a single length cap, 10 characters by default, so input
     * past that length is cut off.
     */
    fun setLimitEditText(value: Int = 10) {
        edtInput?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(value))
    }


    /**
     * Affects only later setHint calls and does not restyle a hint already shown; it returns this
     * for chaining.
     */
    fun setRequire(isRequire: Boolean = true): CustomEditTextHintOver {
        this.isRequire = isRequire
        return this
    }

    /**
     * Sets the field's text, not its hint; the default argument clears it.
     */
    fun setTextHint(txt: String? = "") {
        edtInput?.setText(txt)
    }

    /**
     * Adds to the watcher installed at construction rather than replacing it.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        edtInput?.addTextChangedListener(textWatcher)
    }

    fun checkValidationInputSubject() {

    }

    fun getText(): String {
        // With no edit text, the safe call yields null and toString turns it into the string
        // "null".
        return edtInput?.text.toString()
    }

    /**
     * Clears the message and hides the error row that showError fills.
     */
    fun hideError() {
        val rlErrorContainer = findViewById<RelativeLayout>(R.id.rl_error)
        rlErrorContainer.visibility = View.GONE
        val tvError = findViewById<TextView>(R.id.tvError)
        tvError.text = ""
    }

    fun inActiveCursor() {
        // Delegates to the inActiveCursor extension on the current edit text; bindView calls this
        // as its last setup step.
        edtInput?.let { it.inActiveCursor() }
    }

    fun setBackgroundCannotSelect() {
        tiInput?.setBackgroundResource(R.drawable.bg_border_gray)
        edtInput?.setBackgroundResource(R.color.bg_soft_gray)
    }

    /**
     * Works like the is_disable attribute, but the cover gets an empty listener, so taps are
     * swallowed and onClick is not called.
     */
    fun setEditTextDisable() {
        edtInput?.let { it.inActiveCursor() }
        edtInput?.isFocusable = false
        edtInput?.isCursorVisible = false
        vwCover?.bringToFront()
        edtInput?.setTextColor(ContextCompat.getColor(context, R.color.space_gray))
        vwCover?.setOnClickListener { }
    }

    /**
     * Changes only the enabled flag, the text colour and the cover's clickability; focusability
     * set elsewhere stays as it was.
     */
    fun setEnableEdtInput(status: Boolean): CustomEditTextHintOver {
        if (!status) {
            edtInput?.isEnabled = false
            edtInput?.setTextColor(Color.GRAY)
            vwCover?.isClickable = false
        } else {
            edtInput?.isEnabled = true
            edtInput?.setTextColor(Color.BLACK)
            vwCover?.isClickable = true
        }
        return this
    }

    fun setHint(resource: Int): CustomEditTextHintOver {
        val tiInput = this.tiInput
        if (tiInput != null) {
            // Both the plain and the starred forms of the resolved string go to the
            // isRequiredField extension together with the isRequire field.
            tiInput.isRequiredField(edtInput, mContext?.getString(resource) ?: "", "${mContext?.getString(resource)} *", isRequire)
        }

        return this
    }

    fun setHint(resource: String): CustomEditTextHintOver {
        val tiInput = this.tiInput
        if (tiInput != null) {
            tiInput.isRequiredField(edtInput, resource, "$resource *", isRequire)
        }

        return this
    }

    /**
     * Checks this view's edit text but sets the type on item's; only the NUMBER_DECIMAL id is
     * handled, and any other id is ignored.
     */
    fun setInputType(i: Int, item: CustomEditTextHintOver) {
        if (edtInput != null) {
            when (i) {
                AppEnumerator.InputType.NUMBER_DECIMAL.id -> {
                    item.edtInput?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
            }
        }
    }

    fun setText(res: String): CustomEditTextHintOver {
        edtInput?.setText(res)

        return this
    }

    fun setTextColor() {
        edtInput?.setTextColor(ContextCompat.getColor(context, R.color.jet_black))
    }


    /**
     * Unlike setEditTextDisable, this leaves the text colour and the cover view untouched.
     */
    fun setViewOnly() {
        edtInput?.let { it.inActiveCursor() }
        edtInput?.isFocusable = false
        edtInput?.isCursorVisible = false
        edtInput?.isEnabled = false
    }

    /**
     * Makes the error row visible with the given message; hideError undoes both steps.
     */
    fun showError(errorMessage: String) {
        val rlErrorContainer = findViewById<RelativeLayout>(R.id.rl_error)
        rlErrorContainer.visibility = View.VISIBLE
        val tvError = findViewById<TextView>(R.id.tvError)
        tvError.text = errorMessage
    }
}
