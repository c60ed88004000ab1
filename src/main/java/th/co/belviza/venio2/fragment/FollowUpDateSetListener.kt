/*
 * Handles the day picked in the follow-up date dialog by writing year, month and day into the view
 * model's followUpDate LiveData, then opens a 24-hour time picker whose choice sets hour and
 * minute on that same LiveData; each callback acts only when its dialog carries the tag it was
 * shown with.
 */
package th.co.belviza.venio2.fragment

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import th.co.belviza.venio2.util.toCalendar
import java.util.Calendar

class FollowUpDateSetListener internal constructor(private val initialCalendar: Calendar,
                                                            val observer: FollowUpDateObserver)
    : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (view?.tag.equals("dateSelected")) {
            val dateValue = observer.fragment.viewModel.followUpDate
            // Starting from the current value keeps its time of day; with no value yet, the
            // current moment is used, so only the date fields change.
            val dateCalendar = dateValue.value?.toCalendar() ?: Calendar.getInstance()
            dateCalendar.set(year, monthOfYear, dayOfMonth)

            dateValue.postValue(dateCalendar.time)

            // show time picker
            val timePickerDialog = TimePickerDialog.newInstance(object : TimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(p0: TimePickerDialog?, hour: Int, minute: Int, second: Int) {
                    if (p0?.tag.equals("timeSelected")) {
                        val calendar = observer.fragment.viewModel.followUpDate.value
                                ?.toCalendar()
                        // If followUpDate holds no value here, both sets are skipped and null is
                        // posted.
                        calendar?.set(Calendar.HOUR_OF_DAY, hour)
                        calendar?.set(Calendar.MINUTE, minute)
                        observer.fragment.viewModel.followUpDate.postValue(calendar?.time)
                    }
                }

            }, initialCalendar.get(Calendar.HOUR_OF_DAY), initialCalendar.get(Calendar.MINUTE), true)
            // The picker opens at the hour and minute of the calendar passed to the constructor,
            // not at the time now held in followUpDate.
            timePickerDialog.setInitialSelection(Timepoint(initialCalendar.get(Calendar.HOUR_OF_DAY), initialCalendar.get(Calendar.MINUTE)))

            timePickerDialog.show(observer.fragment.requireActivity().supportFragmentManager,
                    "timeSelected")
        }
    }

}
