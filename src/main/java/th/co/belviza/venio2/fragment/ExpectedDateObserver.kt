/*
 * Opens a date picker for the expected close date whenever the observed date changes. The picker
 * starts at that date, or at today when it is null. The picked day is posted to the view model's
 * expectedCloseDate. The earliest day that can be chosen is the deal date when one is set, and
 * today otherwise.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel

class ExpectedDateObserver<T>(
    private val viewModel: CreateDealViewModel,
    private val fragment: CreateDealFragment
) :
    Observer<Date> {

    override fun onChanged(date: Date?) {
        val listener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val cal = Calendar.getInstance()
            cal.set(year, monthOfYear, dayOfMonth)

            viewModel.expectedCloseDate.postValue(cal.time)
        }

        val calendar = date?.toCalendar() ?: Calendar.getInstance()

        val datePickerDialog =
            DatePickerDialog.newInstance(listener, calendar)

        // Bounding by the deal date keeps the close date from falling before it, and with no deal
        // date set, past days are blocked.
        val minDate = if (viewModel.dealDate.
                value != null)
            viewModel.dealDate.value?.toCalendar()
        else
            Calendar.getInstance()

        datePickerDialog.minDate = minDate

        datePickerDialog.show(
            fragment.requireActivity().supportFragmentManager,
            "expectedDate"
        )
    }
}
