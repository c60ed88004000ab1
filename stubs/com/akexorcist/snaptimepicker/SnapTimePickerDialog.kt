// Stand-in for the unavailable library SnapTimePicker (com.akexorcist.snaptimepicker): only the members this app calls.
package com.akexorcist.snaptimepicker

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

/** A platform time picker; a time outside the selectable range is moved to the nearest end of it. */
class SnapTimePickerDialog : DialogFragment() {

    private var themeColor = 0
    private var preselected: TimeValue? = null
    private var range = TimeRange(TimeValue(0, 0), TimeValue(23, 59))
    private var listener: ((hour: Int, minute: Int) -> Unit)? = null

    fun setListener(listener: (hour: Int, minute: Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val time = preselected ?: range.start
        return TimePickerDialog(requireContext(), { _, hour, minute ->
            val picked = (hour * 60 + minute).coerceIn(range.start.hour * 60 + range.start.minute, range.end.hour * 60 + range.end.minute)
            listener?.invoke(picked / 60, picked % 60)
        }, time.hour, time.minute, DateFormat.is24HourFormat(requireContext())).apply {
            if (themeColor != 0) setOnShowListener {
                val color = ContextCompat.getColor(context, themeColor)
                getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
                getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
            }
        }
    }

    class Builder {
        private val dialog = SnapTimePickerDialog()

        fun setThemeColor(@ColorRes color: Int) = apply { dialog.themeColor = color }

        fun setPreselectedTime(time: TimeValue) = apply { dialog.preselected = time }

        fun setSelectableTimeRange(range: TimeRange) = apply { dialog.range = range }

        fun build() = dialog
    }
}
