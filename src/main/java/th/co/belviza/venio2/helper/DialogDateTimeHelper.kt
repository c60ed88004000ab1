/*
 * Builds a two-level picker whose first column lists years and whose second column lists the same
 * twelve localized month names for each year. The picker is returned to the caller for display.
 * The helper is reached through a lazily created shared instance.
 */
package th.co.belviza.venio2.helper

import android.content.Context
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import java.util.Calendar
import th.co.belviza.venio2.R

class DialogDateTimeHelper {

    companion object {
        /**
         * Resolved once on first access: the nested Holder object creates the instance, and later
         * reads return that same object.
         */
        val instance: DialogDateTimeHelper by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = DialogDateTimeHelper()
    }

    fun dialogDate(context: Context, startDate: Calendar? = null, endDate: Calendar? = null): OptionsPickerView<String> {
        // With no endDate, a start in 2024 gives an end of 31 December 2034, so years 2024 to 2034
        // appear: eleven entries.
        val start = startDate ?: Calendar.getInstance()
        // Defaults to the last day of the year ten years after the start
        val end = endDate ?: Calendar.getInstance().apply {
            set(start.get(Calendar.YEAR) + 10, Calendar.DECEMBER, 31)
        }
        val list = ArrayList<String>()
        // The range is inclusive at both ends; if endDate's year is earlier than the start year,
        // the range is empty and the year list stays empty.
        for (i in start.get(Calendar.YEAR)..end.get(Calendar.YEAR)) {
            list.add(i.toString())
        }

        val month = arrayListOf(
            context.getString(R.string.month1_january_abbr),
            context.getString(R.string.month2_february),
            context.getString(R.string.month3_march),
            context.getString(R.string.month4_april),
            context.getString(R.string.month5_may),
            context.getString(R.string.month6_june),
            context.getString(R.string.month7_july),
            context.getString(R.string.month8_august),
            context.getString(R.string.month9_september),
            context.getString(R.string.month10_october),
            context.getString(R.string.month11_november),
            context.getString(R.string.month12_december)
        )

        // Every year offers the same twelve months
        val items = ArrayList<ArrayList<String>?>()
        val dayListItems = arrayListOf<ArrayList<String>>()
        // One entry is added per year, all pointing at the same month list, so index i in items
        // lines up with year i in list.
        for (i in list) {
            items.add(month)
        }

        val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { _, _, _, _ ->
        }).isCenterLabel(true)
                .build<String>()
        // The picker takes the year list as its first column and, for each year index, the month
        // list at that same index as its second column.
        pvOptions.setPicker(list, items.map { it as List<String> })
        return pvOptions
    }
}
