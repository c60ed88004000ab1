/*
 * Supplies static data-binding adapters that layout attributes use to fill ordinary Android views.
 * They turn dates, image URLs, HTML text and amounts into what the views show. The adapters for
 * nullable values substitute a fallback or skip the work when the value is null.
 * bindEditTextThbCurrency has no BindingAdapter annotation, so callers must invoke it directly.
 */
package th.co.belviza.venio2.viewmodel.bindingAdapter

import android.annotation.SuppressLint
import android.text.Html
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import java.text.NumberFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

object OrdinaryViewDataBindingExtensions {

    @BindingAdapter("onTextChange")
    @JvmStatic
    fun bindEdiTextChanged(edt: EditText, listener: TextWatcher) {
        edt.addTextChangedListener(listener)
    }

    @BindingAdapter("fullDate")
    @JvmStatic
    fun bindFullDate(v: TextView, date: Date?) {
        // The two flags differ from fullDateTime only in the first flag, false here versus true
        // there; a null date shows a single dash.
        v.text = if (date != null) date.toStringDateTime(false, false) else "-"
    }

    @BindingAdapter("fullDateTime")
    @JvmStatic
    fun bindFullDateTime(v: TextView, date: Date?) {
        v.text = if (date != null) date.toStringDateTime(true, false) else "-"
    }

    @BindingAdapter("imgUrl")
    @JvmStatic
    fun bindImageUrl(v: ImageView, url: String?) {
        // A null or empty URL skips the download, so the view keeps whatever image it already had.
        if (!url.isNullOrEmpty()) {
            DownloadImageUtil.instance.setProfilePicture(v.context, v, url, true)
        }
    }

    @BindingAdapter("textCDATA")
    @JvmStatic
    @SuppressLint("InlinedApi")
    fun bindTextCDATA(v: TextView, result: String?) {
        // If the shared application context is null, the safe call yields null and the view's text
        // is set to null.
        val mContext = ApplicationContext.instance.mContext
        v.text = mContext?.fromHtmlDeprecatePrevention(result ?: "", Html.FROM_HTML_MODE_LEGACY)
    }

    @BindingAdapter("thb")
    @JvmStatic
    @SuppressLint("SetTextI18n")
    fun bindThbCurrency(v: TextView, value: Double) {
        // Builds the text as the baht sign, a space, then the value formatted with the
        // optional-two-digit pattern.
        v.text =
            AppEnumerator.Sign.BAHT.rawValue + " " + value.toStringDecimal(
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            )
    }

    /**
     * Input that does not parse as a Double, such as "abc", is returned unchanged through the
     * elvis return. A parsable string, such as "1500", is formatted with the Thai-locale currency
     * instance.
     */
    fun bindEditTextThbCurrency(value: String): String {

        val strCurrency: String = NumberFormat.getCurrencyInstance(Locale("th", "TH"))
            .format(value.toDoubleOrNull() ?: return value)

        return strCurrency
    }

}
