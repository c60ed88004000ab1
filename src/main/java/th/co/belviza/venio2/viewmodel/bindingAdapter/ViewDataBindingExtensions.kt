/*
 * Supplies static data-binding adapters for the app's custom views. The several setText adapters
 * share one attribute name, and data binding picks an overload by the view's type. The adapters
 * for CustomEditTextHintOver write into its inner edtInput and do nothing when that field is null.
 * The onEditTextChange adapter tracks the attached watcher so rebinding replaces it instead of
 * stacking watchers.
 */
package th.co.belviza.venio2.viewmodel.bindingAdapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import androidx.databinding.library.baseAdapters.R

import java.util.Date

import kotlin.jvm.JvmStatic

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomChooseWithTagFlexBoxView
import th.co.belviza.venio2.customview.CustomDateTimeView
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTagFlexboxView
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.util.toStringDateTime

object ViewDataBindingExtensions {

    @BindingAdapter("setVisibleTime")
    @JvmStatic
    fun bindVisibleTime(v: CustomDateTimeView, text: CharSequence) {
        // Only the exact character sequence "true" shows the time part. Any other text, including
        // "True" or an empty string, hides it with GONE, so it takes no layout space.
        v.setTimeVisibility(if (text == "true") View.VISIBLE else View.GONE)
    }

    @BindingAdapter("setText")
    @JvmStatic
    fun bindSetText(v: CustomDateTimeView, text: CharSequence) {
        v.setTitle(text.toString())
    }

    @BindingAdapter("setText")
    @JvmStatic
    fun bindSetText(v: CustomTopicLabelView, text: CharSequence) {
        v.setText(text.toString())
    }

    @BindingAdapter("setText")
    @JvmStatic
    fun bindSetText(v: CustomTextView, text: CharSequence) {
        v.setText(text.toString())
    }

    @BindingAdapter("setText")
    @JvmStatic
    fun bindSetText(v: CustomTagFlexboxView, text: String) {
        v.setContent(text)
    }

    @BindingAdapter("setText")
    @JvmStatic
    fun bindSetText(v: CustomChooseWithTagFlexBoxView, text: String) {
        v.setContent(text)
    }

    @BindingAdapter("setDateTime")
    @JvmStatic
    fun bindSetDateTime(v: CustomEditTextHintOver, date: Date?) {
        // The date is formatted twice with two patterns and joined with a space. A null date
        // leaves both parts null and clears the input to an empty string.
        val dateText = date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
        val timeText = date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
        v.edtInput?.setText(if (date == null) "" else "$dateText $timeText")
    }

    @BindingAdapter("setTextTo")
    @JvmStatic
    fun bindSetTextTo(v: CustomEditTextHintOver, text: CharSequence) {
        // If edtInput is null, the text is silently dropped.
        v.edtInput?.setText(text)
    }

    @BindingAdapter("onEditTextChange")
    @JvmStatic
    fun setOnEditTextChange(v: CustomEditTextHintOver, listener: EditTextWatcher) {
        // The previous watcher, kept in a tag of the view, is removed before the new one is added,
        // so only one stays attached.
        v.edtInput?.let { edt ->
            ListenerUtil.trackListener(v, listener, R.id.textWatcher)?.let { edt.removeTextChangedListener(it) }
            edt.addTextChangedListener(listener)
        }
    }

    /**
     * Empty bodies for afterTextChanged and beforeTextChanged leave onTextChanged as the only
     * method a subclass must implement. This lets a layout supply the watcher as a single
     * lambda-like object.
     */
    abstract class EditTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
    }
}
