/*
 * Returns the given index when the item's date falls on the same calendar day as the stored
 * calendar, and -1 otherwise.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import java.util.Calendar

internal class SameDayIndexFinder(private val calendar: Calendar) : Function2<Int, BaseItem, Int> {
    override fun invoke(i: Int, item: BaseItem): Int {
        // An item with no date, or one whose date cannot become a Calendar, yields -1, the same as
        // a different day.
        val startDate = item.baseItemDate ?: return -1
        val startCalendar = startDate.toCalendar() ?: return -1
        val isSameDay = startCalendar.isSameDay(calendar)
        return if (isSameDay) i else -1
    }
}
