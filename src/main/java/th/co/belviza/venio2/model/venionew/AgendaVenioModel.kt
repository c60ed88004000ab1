/*
 * Describes one agenda day read from JSON by Gson: a state, the date, an attendance time, a status
 * id, base and _EN variants of the description and status name, and the day's activities, with
 * @Parcelize generating the Parcel code.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * The two status name keys begin lowercase, unlike every other key here, and Gson matches names
 * case-sensitively, so the JSON must use exactly that casing; the activity list arrives under
 * Activities.
 */
@Parcelize
class AgendaVenioModel(@SerializedName("State")
                       var state: Int? = null,
                       @SerializedName("Date")
                       var date: Date? = null,
                       @SerializedName("TimeAttendance")
                       var timeAttendance: String? = null,
                       @SerializedName("TimeAttendanceDescription")
                       var timeAttendanceDescription: String? = null,
                       @SerializedName("TimeAttendanceDescription_EN")
                       var timeAttendanceDescription_EN: String? = null,
                       @SerializedName("TimeAttendanceStatusId")
                       var timeAttendanceStatusId: Int? = null,
                       @SerializedName("timeAttendanceStatusName")
                       var timeAttendanceStatusName: String? = null,
                       @SerializedName("timeAttendanceStatusName_EN")
                       var timeAttendanceStatusName_EN: String? = null,
                       @SerializedName("Activities")
                       var listAgendaItemModel: ArrayList<AgendaItemModel>? = null) : MapArrayListVenioModel<AgendaVenioModel>(), Parcelable
