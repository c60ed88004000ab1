/*
 * Opens a date picker each time the observed deal date changes. The picker starts at that date, or
 * at today when it is null. The date picked is posted back to the view model's deal date. The
 * expected close date is also moved to the picked date when afterDate reports the picked date as
 * later than it, and an unset close date is compared against now.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.util.afterDate
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel

class DealDateObserver<T>(
    private val viewModel: CreateDealViewModel,
    private val fragment: CreateDealFragment
) : Observer<Date> {

    override fun onChanged(date: Date?) {
        val listener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val cal = Calendar.getInstance()
            // Month is zero-based as in Calendar, and the time of day stays at the current moment
            // from getInstance.
            cal.set(year, monthOfYear, dayOfMonth)

            val value = cal.time
            viewModel.dealDate.postValue(value)

            // Move the expected close date up when the deal date passes it
            if (value.afterDate(
                    viewModel.expectedCloseDate.value ?: Calendar.getInstance().time
                )
            ) {
                viewModel.expectedCloseDate.postValue(value)
            }
        }

        val calendar = date?.toCalendar() ?: Calendar.getInstance()

        val datePickerDialog =
            DatePickerDialog.newInstance(listener, calendar)
        // A max date of now keeps a future day from being chosen as the deal date.
        datePickerDialog.maxDate = Calendar.getInstance()

        datePickerDialog.show(
            fragment.requireActivity().supportFragmentManager,
            "dealDate"
        )
    }
}
