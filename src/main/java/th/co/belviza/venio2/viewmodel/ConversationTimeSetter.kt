/*
 * A function object that applies a picked hour and minute, plus a fixed day and month, to one
 * Calendar and posts it.
 */
package th.co.belviza.venio2.viewmodel

import androidx.lifecycle.MutableLiveData

import java.util.Calendar

internal class ConversationTimeSetter(
    private val calendar: Calendar,
    private val day: Int,
    private val month: Int,
    private val data: MutableLiveData<Calendar>
) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // The year and seconds keep their old values, and the same Calendar instance is posted
        // rather than a copy.
        data.postValue(calendar)
    }

}
