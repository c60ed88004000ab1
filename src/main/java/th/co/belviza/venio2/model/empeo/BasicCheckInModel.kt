/*
 * Carries one check-in or leave record, read from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable that Parcelize generates. Every property is
 * nullable with a null default, so a JSON object lacking any key still maps, leaving that property
 * null, and the class can be built with no arguments.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Parcelize writes only primary-constructor properties, so any state held in BaseItem is not
 * carried in the parcel.
 */
@Parcelize
class BasicCheckInModel(
        @SerializedName("leaveRequestId")
        var leaveRequestId: Int? = null,
        @SerializedName("leaveCode")
        var leaveCode: String? = null,
        @SerializedName("employeeId")
        var employeeId: String? = null,
        @SerializedName("userId")
        var userId: String? = null,
        @SerializedName("checkinStatus")
        var checkinStatus: Int? = null,
        @SerializedName("asOfDate")
        var asOfDate: Date? = null,
        @SerializedName("dateFrom")
        var dateFrom: Date? = null,
        @SerializedName("dateTo")
        var dateTo: Date? = null,
        @SerializedName("leaveTypeName")
        var leaveTypeName: String? = null,
        @SerializedName("leaveTypeName_EN")
        var leaveTypeName_EN: String? = null,
        @SerializedName("latitude")
        var latitude: Double? = null,
        @SerializedName("longitude")
        var longitude: Double? = null,
        @SerializedName("locationName")
        var locationName: String? = null,
        @SerializedName("dateTimeStamp")
        var dateTimeStamp: Date? = null,
        @SerializedName("isCheckIn")
        var isCheckIn: Boolean? = null,
        @SerializedName("remark")
        var remark: String? = null,
        @SerializedName("leaveFiles")
        var leaveFiles: ArrayList<LeaveAttachmentModel>? = null

) : BaseItem(), Parcelable
