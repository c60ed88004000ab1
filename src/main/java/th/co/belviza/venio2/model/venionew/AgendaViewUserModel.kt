/*
 * Holds one user's agenda entry as read from JSON by Gson, with each property tied to its JSON key
 * through @SerializedName. @Parcelize generates the Parcelable code, so the object can be passed
 * between Android components.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every parameter defaults to null, so Gson can build the object with the no-argument constructor,
 * and any key missing from the JSON leaves its property null. imageUrl is filled from the
 * PictureUrl key, and AgendaItemModel must itself be parcelable for the nested list to be written.
 */
@Parcelize
class AgendaViewUserModel(
    @SerializedName("TimeAttendance")
    var timeAttendance: String? = null,
    @SerializedName("TimeAttendanceStatusName")
    var timeAttendanceStatusName: String?=null,
    @SerializedName("TimeAttendanceStatusName_EN")
    var timeAttendanceStatusName_EN: String?=null,
    @SerializedName("TimeAttendanceStatusId")
    var timeAttendanceStatusId: Int? = null,
    @SerializedName("FullName")
    var fullName: String?=null,
    @SerializedName("PictureUrl")
    var imageUrl: String?=null,
    @SerializedName("dateOfMonth")
    var dateOfMonth: String?=null,
    @SerializedName("ListOfActivity")
    var listOfActivity: ArrayList<AgendaItemModel>?=null
):MapArrayListVenioModel<AgendaViewUserModel>(), Parcelable
