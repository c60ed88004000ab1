/*
 * Opens a date picker whenever a non-null Date is observed, preset to that date's day, and hands
 * the choice to a FollowUpDateSetListener that gets the starting calendar and this observer for
 * reaching the fragment.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import th.co.belviza.venio2.util.toCalendar
import java.util.Calendar
import java.util.Date

class FollowUpDateObserver internal constructor(val fragment: AddConversationFragment)
    : Observer<Date> {

    override fun onChanged(value: Date?) {
        if(value != null) {
            val date = value.toCalendar()
            if(date != null) {
                val datePickerDialog = DatePickerDialog.newInstance(FollowUpDateSetListener(date, this), date.get(Calendar.YEAR),
                        date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
                datePickerDialog.minDate = Calendar.getInstance()
                // The tag must be "dateSelected", because the listener ignores callbacks from a
                // dialog with any other tag.
                datePickerDialog.show(fragment.requireActivity().supportFragmentManager,
                        "dateSelected")
            }
        }
    }
}
