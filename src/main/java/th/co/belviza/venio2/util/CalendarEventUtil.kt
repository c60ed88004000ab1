/*
 * Reads and writes device calendar events through the Android calendar content provider, using one
 * shared instance that holds an Activity and an ActivityModel set by init. create builds one event
 * row from the stored ActivityModel and inserts it. getDataFromCalendarTable queries event
 * instances for the whole month of a given date and returns them as lists, splitting events that
 * span several days into one entry per day. init must be called first: both methods reach the
 * content resolver through the stored activity and skip the provider call when it is null, so
 * create inserts nothing and the query returns an empty list.
 */
package th.co.belviza.venio2.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ActivityModel

@Suppress("PrivatePropertyName")
class CalendarEventUtil private constructor() {
    companion object {
        /**
         * Lazily created single instance, so every caller shares the same activity and data fields
         * and a later init replaces what an earlier caller set.
         */
        val instance: CalendarEventUtil by lazy { Holder.INSTANCE }
    }

    //<editor-fold desc="# Variable">
    private object Holder {
        @SuppressLint("StaticFieldLeak")
        val INSTANCE = CalendarEventUtil()
    }

    /**
     * Set by init; create and getDataFromCalendarTable take the content resolver and string
     * resources from it.
     */
    private var activity: Activity? = null
    /**
     * Set only by the two-argument init; create reads the title, location and appointment times
     * from it.
     */
    private var data: ActivityModel? = null

    //</editor-fold>
    private fun getCalendarBaseUri(eventUri: Boolean): String {
        // With eventUri true this returns the provider root ending in a slash, so create can
        // append "events"; otherwise it returns the calendars table URI.
        var uri: Uri? = null
        try {
            uri = if (eventUri) {
                Uri.parse("content://com.android.calendar/")
            } else {
                Uri.parse("content://com.android.calendar/calendars")
            }
        } catch (e: Exception) {
            throw Exception("Invalid calendar uri is $uri")
        }
        return uri!!.toString()
    }

    /**
     * Takes the zero-based month that Calendar.MONTH gives, hence the +1; for example, month 1
     * becomes 2 (February), which has 29 days when lengthOfYear reports 366 and 28 otherwise.
     */
    private fun lengthOfMonth(year: Int, month: Int): Int {
        return when (month + 1) {
            2 -> if (lengthOfYear(year) == 366) 29 else 28
            4, 6, 9, 11 -> 30
            else -> 31
        }
    }

    /**
     * Reports 366 when the year is divisible by 4; lengthOfMonth compares only against 366.
     */
    private fun lengthOfYear(year: Int): Int {
        return if (year % 4 == 0) 366 else 356
    }

    fun create() {

        val eventUriString: String = getCalendarBaseUri(true) + "events"
        val eventUri = Uri.parse(eventUriString)
        val cr: ContentResolver? = activity?.contentResolver
        val timezone: TimeZone = TimeZone.getDefault()
        val values: ContentValues = ContentValues()

        var event = AppBuilder
        // Start and end are formatted with FORMAT_5 and joined by a hyphen into the appointment
        // line of the description.
        var dateAppointmentStart = data?.dateAppointmentStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        var dateAppointmentEnd = data?.dateAppointmentEnd?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        var dateAppointment = event.combineStringWithSignBuilder(dateAppointmentStart,dateAppointmentEnd,AppEnumerator.Sign.HYPHEN.rawValue)
        var keyActivity = data?.keyActivity
        var location = data?.locationName
        // The title is the activity key and detail joined by a colon; the same string is repeated
        // in the description.
        var eventStr = event.combineStringWithSignBuilder(keyActivity,data?.detailActivity,AppEnumerator.Sign.COLON.rawValue)
        var locationStr = event.combineStringWithSignBuilder(location,data?.location,AppEnumerator.Sign.COLON.rawValue)
        // The event is always inserted into the calendar whose row id is 1.
        val calendarId: Int = 1
        values.put("calendar_id", calendarId)
        values.put(CalendarContract.Events.TITLE, eventStr)
        // Seven lines in order: appointment label, date range, activity label, title string,
        // location label, location string, see-more label.
        values.put(
            CalendarContract.Events.DESCRIPTION,
            String.format("%s\n%s\n%s\n%s\n%s\n%s\n%s", activity?.getString(R.string.calendareventsutil_appointmentin_text), dateAppointment,
                activity?.getString(R.string.calendareventsutil_activity_text), eventStr,
                activity?.getString(R.string.calendareventsutil_location_text), locationStr,
                activity?.getString(R.string.calendareventsutil_seemoredetail_text)))
        values.put(CalendarContract.Events.ALL_DAY, 0)
        values.put(CalendarContract.Events.HAS_ALARM, 1)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timezone.id)
        // A missing start or end falls back to the current time, so with both missing the event
        // has zero length.
        values.put(CalendarContract.EventsEntity.DTSTART, data?.dateAppointmentStart?.time ?: Calendar.getInstance().timeInMillis)
        values.put(CalendarContract.EventsEntity.DTEND, data?.dateAppointmentEnd?.time ?: Calendar.getInstance().timeInMillis)
        // The URI of the new row is not kept, so callers cannot get the inserted event's id from
        // this method.
        cr?.insert(eventUri, values)
    }

    /**
     * Returns every instance in the month of startDateReadCalendar, from day 1 at 00:00 to the
     * month's last day at 23:59:59.999 in the default time zone, as lists of title, begin Date,
     * end Date, empty description and all-day flag.
     */
    fun getDataFromCalendarTable(startDateReadCalendar: Calendar): ArrayList<ArrayList<Any?>> {
        val cr: ContentResolver? = activity?.contentResolver

        val lengthOfMonth: Int = lengthOfMonth(startDateReadCalendar.get(Calendar.YEAR),
                startDateReadCalendar.get(Calendar.MONTH))
        val month: Int = startDateReadCalendar.get(Calendar.MONTH)
        val year: Int = startDateReadCalendar.get(Calendar.YEAR)
        val projection: Array<String> = arrayOf(
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.TITLE,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.DESCRIPTION,
                CalendarContract.Instances.ALL_DAY,
                CalendarContract.Instances.OWNER_ACCOUNT
        )

        // Seconds and milliseconds of the start bound are not reset, so it keeps the current
        // time's values.
        val mCalendar: Calendar = Calendar.getInstance()
        mCalendar.set(year, month, 1, 0, 0)
        val startMillis: Long = mCalendar.timeInMillis
        val mCalendarEnd: Calendar = Calendar.getInstance()
        mCalendarEnd.set(year, month, lengthOfMonth, 23, 59, 59)
        mCalendarEnd.set(Calendar.MILLISECOND, 999)
        val endMillis: Long = mCalendarEnd.timeInMillis

        var arrCalendar: ArrayList<ArrayList<Any?>> = ArrayList()

        val mEventUri: Uri.Builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        // The Instances URI takes the begin and end millis as two appended path segments, in this
        // order.
        ContentUris.appendId(mEventUri, startMillis)
        ContentUris.appendId(mEventUri, endMillis)

        val cur: Cursor? = cr?.query(mEventUri.build(),
                projection, null, null, null)

        try {
        while (cur?.moveToNext() == true) {

            // Column indexes follow the projection order above.
            val calID: Long = cur.getLong(0)
            val title: String = cur.getString(1)
                    ?: ""
            val begin_dateTime: Long = cur.getLong(2)
            val end_dateTime: Long = cur.getLong(3)
            val isAllDay = cur.getInt(5) == 1
            val calendarAccountName: String = cur.getString(6)
                    ?: ""
            Log.i("MyActivity", "Event: " + title)

            val beginTime: Calendar = Calendar.getInstance().apply {
                timeInMillis = begin_dateTime
            }

            val endTime: Calendar = Calendar.getInstance().apply {
                timeInMillis = end_dateTime
            }

            // For all-day instances the begin hour is set to 0, and the end moves back one day to
            // 23:59:59; for example, an end on the 11th becomes the 10th at 23:59:59.
            if (isAllDay) {
                beginTime.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                }
                endTime.also {
                    var nextDay = it.get(Calendar.DATE) - 1
                    it.set(Calendar.DATE, nextDay)
                    it.apply {
                        set(Calendar.HOUR_OF_DAY, 23)
                        set(Calendar.MINUTE, 59)
                        set(Calendar.SECOND, 59)
                    }
                }
            }

            @SuppressLint("SimpleDateFormat")
            val sdfDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            // Callers read entries by position, so the order of title, begin, end, description and
            // all-day flag must stay fixed.
            var dataList = arrayListOf<Any?>(title, beginTime.time,
                    endTime.time, "", isAllDay)

            Log.i("MyActivity", "Title: " + title)
            Log.i("MyActivity", "Owner: " + calendarAccountName)
            Log.i("MyActivity", "DateS: " + sdfDate.format(beginTime.time))
            Log.i("MyActivity", "DateE: " + sdfDate.format(endTime.time))
            Log.i("MyActivity", "Description: " + "")
            Log.i("MyActivity", "IsAllDay: " + isAllDay)
            Log.i("MyActivity", "-")

            // This is the single-day case when begin's year, month and day are each at least
            // end's; for example, 09:00 to 11:00 on the same day passes and adds one entry.
            if (beginTime[Calendar.YEAR] >= endTime[Calendar.YEAR] && beginTime[Calendar.MONTH] >= endTime[Calendar.MONTH] && beginTime[Calendar.DATE] >= endTime[Calendar.DATE]) {
                arrCalendar.add(dataList)
            } else {
                // For multi-day events, the first piece runs from the real begin to 23:59 of the
                // begin day, and the last runs from 00:00 of the end day to the real end.
                var beginDateCompleted: Calendar = Calendar.getInstance().apply {
                    set(beginTime[Calendar.YEAR], beginTime[Calendar.MONTH], beginTime[Calendar.DATE], 23, 59)
                }

                arrCalendar.add(arrayListOf(title, beginTime.time,
                        beginDateCompleted.time, "", isAllDay))
                Log.i("MyActivity", "BBDateS--New: " + sdfDate.format(beginTime.time))
                Log.i("MyActivity", "BBDateE--New: " + sdfDate.format(beginDateCompleted.time))

                var endDateCompleted = Calendar.getInstance().apply {
                    set(endTime[Calendar.YEAR], endTime[Calendar.MONTH], endTime[Calendar.DATE], 0, 0)
                }

                arrCalendar.add(arrayListOf(title, endDateCompleted.time,
                        endTime.time, "", isAllDay))
                Log.i("MyActivity", "EEDateS--New: " + sdfDate.format(endDateCompleted.time))
                Log.i("MyActivity", "EEDateE--New: " + sdfDate.format(endTime.time))

                // Moving begin to the next day limits the loop to days strictly between the first
                // and last pieces; for example, begin on the 3rd and end on the 6th add middle
                // entries for the 4th and 5th only.
                beginTime.apply {
                    set(Calendar.HOUR_OF_DAY, 23)
                    set(Calendar.MINUTE, 59)
                    add(Calendar.DATE, 1)//increase 1 day
                }
                while (beginTime.time < endDateCompleted.time) {
                    // The hour and minute are reset to 00:00 on each pass because the step at the
                    // end of the loop leaves begin at 23:59.
                    beginTime.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                    }

                    var complePreDatetBegin = Calendar.getInstance().apply {
                        set(beginTime[Calendar.YEAR], beginTime[Calendar.MONTH],
                                beginTime[Calendar.DATE], 23, 59)
                    }

                    // Every middle day is flagged all-day, whatever the original event's flag.
                    arrCalendar.add(arrayListOf(title, beginTime.time,
                            complePreDatetBegin.time, "", true))//all day
                    Log.i("MyActivity", "inn DateS--New: " + sdfDate.format(beginTime.time))
                    Log.i("MyActivity", "inn DateE--New: " + sdfDate.format(complePreDatetBegin.time))

                    beginTime.apply {
                        set(Calendar.HOUR_OF_DAY, 23)
                        set(Calendar.MINUTE, 59)
                        add(Calendar.DATE, 1)//increase 1 day
                    }
                }
            }
        }
        } finally {
            // The cursor is closed in finally so it is released even if a read throws.
            cur?.close()
        }
        return arrCalendar
    }

    //<editor-fold desc="# Build">
    fun init(activity: Activity): CalendarEventUtil {
        // Returns the shared instance for chaining; this overload keeps any data stored by an
        // earlier call.
        this.activity = activity
        return this
    }

    /**
     * This form is needed before create, which reads both the activity and the appointment data.
     */
    fun init(activity: Activity, data: ActivityModel): CalendarEventUtil {
        this.activity = activity
        this.data = data
        return this
    }
    //</editor-fold>
}
