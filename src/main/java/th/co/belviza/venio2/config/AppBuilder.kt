/*
 * Formats display text and sorts statuses into plan or activity categories. The status lookups
 * compare an id or a name against AppEnumerator.Statuses entries. The asterisk builder reads the
 * context through ApplicationContext on each access, so that context must be set before the
 * builder is called.
 */
package th.co.belviza.venio2.config

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator.ItemCategory
import th.co.belviza.venio2.manager.ApplicationContext

object AppBuilder {

    /**
     * Returns "-" only when both items are null or blank. Otherwise a null side becomes "-" but a
     * blank side stays as it is, e.g. (null, "B", "/") gives "-/B" and ("", "B", "/") gives "/B".
     */
    fun combineStringWithSignBuilder(item1: String?, item2: String?,sign: String): String {
        return if(item1.isNullOrBlank() && item2.isNullOrBlank()){
            "-"
        }else{
            "${item1 ?: "-"}${sign}${item2 ?: "-"}"
        }
    }

    /**
     * DONE_ACTIVITY and IN_PROGRESS map to ACTIVITY. Every other id, including null or unknown
     * ids, falls through to PLAN.
     */
    fun getItemCategoryWithStatusId(statusId: Int?): ItemCategory{
        return when (statusId) {
            AppEnumerator.Statuses.DONE_ACTIVITY.statusId
                -> ItemCategory.ACTIVITY
            AppEnumerator.Statuses.IN_PROGRESS.statusId
                -> ItemCategory.ACTIVITY
            AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId
                -> ItemCategory.PLAN
            AppEnumerator.Statuses.WAITING_CHECK_IN.statusId
                -> ItemCategory.PLAN
            AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId
                -> ItemCategory.PLAN
            AppEnumerator.Statuses.CANCEL_PLAN.statusId
                -> ItemCategory.PLAN
            AppEnumerator.Statuses.REJECT_ACTIVITY.statusId
                -> ItemCategory.PLAN
            else -> ItemCategory.PLAN
        }
    }

    /**
     * Uses the same mapping as the id lookup, matched on the exact status name; a null or
     * unmatched name gives PLAN.
     */
    fun getItemCategoryWithStatusName(statusName: String?): ItemCategory{
        return when (statusName) {
            AppEnumerator.Statuses.DONE_ACTIVITY.statusName
                -> ItemCategory.ACTIVITY
            AppEnumerator.Statuses.IN_PROGRESS.statusName
                -> ItemCategory.ACTIVITY
            AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusName
                -> ItemCategory.PLAN
            AppEnumerator.Statuses.WAITING_CHECK_IN.statusName
                -> ItemCategory.PLAN
            AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusName
                -> ItemCategory.PLAN
            AppEnumerator.Statuses.CANCEL_PLAN.statusName
                -> ItemCategory.PLAN
            AppEnumerator.Statuses.REJECT_ACTIVITY.statusName
                -> ItemCategory.PLAN
            else -> ItemCategory.PLAN
        }
    }

    /**
     * The getter is re-evaluated on every read rather than cached.
     */
    val mContext: Context? get() = ApplicationContext.instance.mContext

    /**
     * Appends the text, then " * ", then the optional text, and colors only the " * " range. For
     * ("Name", "(x)") the result is "Name * (x)" with indices 4 to 7 colored. Throws if mContext
     * is null.
     */
    fun stringWithAsteriskBuilder(textString: String?, optionalString: String? = null): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        spannable.append(textString.orEmpty())
        val start1 = spannable.length
        spannable.append(" * ")
        val end1 = spannable.length
        if(!optionalString.isNullOrEmpty()){
            spannable.append(optionalString)
        }
        val color1 = ContextCompat.getColor(mContext!!, R.color.space_gray)
        val colorSpan1 = ForegroundColorSpan(color1)
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the asterisk does not
        // take the color.
        spannable.setSpan(colorSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

}
