/*
 * Runs a four-digit PIN pad. init wires every keypad child by id, digits collect in input, and
 * each change repaints the dots. When the fourth digit arrives, onComplete clears the input and
 * then acts on passcodeType. In check mode it compares the entry with the local passcode; in set
 * mode it runs the two-entry flow held in firstInput. Results go to the PasscodeViewListener,
 * while the OK key and the forgot-PIN label only pass their taps on to their own listeners.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator

/**
 * PIN pad. In check mode the entered PIN is compared with the local passcode; in set mode it is
 * asked twice and reported once both entries match.
 */
class CustomPasscodeView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    interface PasscodeViewListener {
        fun onFail()
        fun onSuccess(number: String)
    }

    interface ForgotPinClickListener {
        fun onForgotPinClick()
    }

    interface NumberOKClickListener {
        fun onNumberOKClickListener()
    }

    /**
     * updateDots paints as many dots as the layout holds, so the dot count must match this length
     * for every digit to show.
     */
    private val passcodeLength = 4
    private val tvInputTip: TextView
    private val tvForgotPin: TextView
    private val tvNumberOK: TextView
    private val linDots: LinearLayout
    private val input = StringBuilder()
    /**
     * The first entry in set mode; null means the next full entry is taken as the first one.
     */
    private var firstInput: String? = null
    private var localPasscode = ""
    /**
     * Starts in set mode, so check mode needs a call to setPasscodeType.
     */
    private var passcodeType = AppEnumerator.PasscodeState.TYPE_SET_PASSCODE.ordinal
    private var listener: PasscodeViewListener? = null
    private var forgotPinClickListener: ForgotPinClickListener? = null
    private var numberOKClickListener: NumberOKClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_passcode_view, this)
        tvInputTip = findViewById(R.id.tv_input_tip)
        tvForgotPin = findViewById(R.id.tv_forgot_pin)
        tvNumberOK = findViewById(R.id.number_ok)
        linDots = findViewById(R.id.lin_dots)
        val glKeypad = findViewById<GridLayout>(R.id.gl_keypad)
        // Any child that is not OK or delete is treated as a digit key and is cast to TextView
        // when tapped.
        for (i in 0 until glKeypad.childCount) {
            val key = glKeypad.getChildAt(i)
            when (key.id) {
                R.id.number_ok -> key.setOnClickListener { numberOKClickListener?.onNumberOKClickListener() }
                R.id.number_delete -> key.setOnClickListener {
                    // Delete on an empty input only repaints the dots.
                    if (input.isNotEmpty()) input.deleteCharAt(input.length - 1)
                    updateDots()
                }
                else -> key.setOnClickListener { onNumberClick((key as TextView).text) }
            }
        }
        tvForgotPin.setOnClickListener { forgotPinClickListener?.onForgotPinClick() }
        updateDots()
    }

    private fun onNumberClick(number: CharSequence) {
        if (input.length >= passcodeLength) return
        input.append(number)
        updateDots()
        // Completion fires on exactly the fourth digit.
        if (input.length == passcodeLength) onComplete(input.toString())
    }

    private fun onComplete(number: String) {
        // Input is cleared before any listener runs, so the dots are empty and the pad is ready
        // for the next entry.
        input.setLength(0)
        updateDots()
        if (passcodeType == AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE.ordinal) {
            // A wrong PIN keeps check mode, and the next four digits are compared again.
            if (number == localPasscode) {
                listener?.onSuccess(number)
            } else {
                tvInputTip.setText(R.string.custompasscodeview_wrongpin_text)
                listener?.onFail()
            }
        } else if (firstInput == null) {
            firstInput = number
            tvInputTip.setText(R.string.custompasscodeview_confirmpin_text)
        } else if (firstInput == number) {
            listener?.onSuccess(number)
        } else {
            firstInput = null
            tvInputTip.setText(R.string.onboarding_passwordisnotmatch)
            listener?.onFail()
        }
    }

    private fun updateDots() {
        for (i in 0 until linDots.childCount) {
            linDots.getChildAt(i).setBackgroundResource(
                if (i < input.length) R.drawable.bg_passcode_dot_filled else R.drawable.bg_passcode_dot
            )
        }
    }

    fun setPasscodeType(type: Int) {
        passcodeType = type
        // Neither this nor a switch to set mode resets firstInput or the current input; set mode
        // also leaves the tip text as it is.
        if (type == AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE.ordinal) tvInputTip.setText(R.string.custompasscodeview_enterpin_text)
    }

    fun setLocalPasscode(passcode: String) {
        localPasscode = passcode
    }

    fun setInputTip(message: String) {
        tvInputTip.text = message
    }

    fun setTextViewForgotPin(resId: Int) {
        tvForgotPin.setText(resId)
    }

    fun setVisibleTvForgotPin() {
        tvForgotPin.visibility = View.VISIBLE
    }

    fun setNumberOKText(text: String) {
        tvNumberOK.text = text
    }

    fun forgotPinClick(listener: ForgotPinClickListener) {
        forgotPinClickListener = listener
    }

    fun numberOKClick(listener: NumberOKClickListener) {
        numberOKClickListener = listener
    }

    fun setListener(listener: PasscodeViewListener) {
        this.listener = listener
    }
}
