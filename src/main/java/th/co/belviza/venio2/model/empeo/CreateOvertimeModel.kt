/*
 * Holds one overtime or leave request record as a flat set of nullable fields. Each field is bound
 * by @SerializedName to a JSON key spelled the same way, so Gson reads and writes it under that
 * key. @Parcelize generates the Parcelable code from the primary-constructor properties, so a
 * whole record can be written to and read back from a Parcel.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor. Any key absent
 * from a JSON payload therefore leaves its field null, and callers must null-check each value
 * before use. Only times is a var and can be reassigned after construction; every other field is
 * fixed once built. The class passes itself as the type argument of MappingEmpeoModel.
 */
@Parcelize
class CreateOvertimeModel(@SerializedName("overtimeValue") val overtimeValue: Double?=null,
                          @SerializedName("otType") val otType: Int?=null,
                          @SerializedName("overtimeType") val overtimeType: String?=null,
                          @SerializedName("dateOT") val dateOT: String?=null,
                          @SerializedName("employeeId") val employeeId: Int? = null,
                          @SerializedName("leaveTypeId") val leaveTypeId: Int? = null,
                          @SerializedName("leaveRequestId") val leaveRequestId: Int? = null,
                          @SerializedName("date") val date: String? = null,
                          @SerializedName("dateFrom") val dateFrom: String? = null,
                          @SerializedName("dateTo") val dateTo: String? = null,
                          @SerializedName("asOfDate") val asOfDate: String? = null,
                          @SerializedName("timeFrom") val timeFrom: String? = null,
                          @SerializedName("timeTo") val timeTo: String? = null,
                          @SerializedName("totalMinutes") val totalMinutes: Double? = null,
                          @SerializedName("totalDays") val totalDays: Double? = null,
                          @SerializedName("totalHours") val totalHours: Double? = null,
                          @SerializedName("days") val days: String? = null,
                          @SerializedName("days_EN") val days_EN: String? = null,
                          @SerializedName("times") var times: String? = null,
                          @SerializedName("times_EN") val times_EN: String? = null,
                          @SerializedName("description") val description: String? = null,
                          @SerializedName("description_EN") val description_EN: String? = null,
                          @SerializedName("userId") val userId: String? = null,
                          @SerializedName("status") val status: Boolean? = null,

                          @SerializedName("leaveDurationType") val leaveDurationType: Int? = null,
                          @SerializedName("leaveUsage") val leaveUsage: String? = null
) : MappingEmpeoModel<CreateOvertimeModel>(), Parcelable
