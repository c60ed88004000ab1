/*
 * Holds one record of a shift, its times, its holiday and calendar data and its attendance status
 * as nullable properties, which Gson fills or writes through the @SerializedName keys. @Parcelize
 * makes it Parcelable, so the same object can be passed between Android components in a Bundle.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel

/**
 * This is a plain class, not a data class, so equals compares references and there is no copy();
 * changing a value means building a new instance. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor for Gson to use.
 */
@Parcelize
class CreateEndorseTimeModel(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("shiftId") val shiftId: Int? = null,
    @SerializedName("shiftName") val shiftName: String? = null,
    @SerializedName("shiftName_EN") val shiftName_EN: String? = null,
    @SerializedName("shiftDetailId") val shiftDetailId: Int? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("endTime") val endTime: String? = null,
    @SerializedName("breakStartTime") val breakStartTime: String? = null,
    @SerializedName("breakEndTime") val breakEndTime: String? = null,
    @SerializedName("realStampIn") val realStampIn: String? = null,
    @SerializedName("realStampOut") val realStampOut: String? = null,
    @SerializedName("dateFrom") val dateFrom: String? = null,
    @SerializedName("dateTo") val dateTo: String? = null,
    @SerializedName("asOfDate") val asOfDate: String? = null,
    @SerializedName("timeFrom") val timeFrom: String? = null,
    @SerializedName("timeTo") val timeTo: String? = null,
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("statusDetail") val statusDetail: String? = null,
    @SerializedName("statusDetail_EN") val statusDetail_EN: String? = null,
    @SerializedName("isHoliday") val isHoliday: Boolean? = null,
    @SerializedName("calendarId") val calendarId: Int? = 0,
    @SerializedName("calendarName") val calendarName: String? = null,
    @SerializedName("calendarName_EN") val calendarName_EN: String? = null,
    @SerializedName("holidayName") val holidayName: String? = null,
    @SerializedName("holidayName_EN") val holidayName_EN: String? = null,
    @SerializedName("isBusiness") val isBusiness: Boolean? = null,
    @SerializedName("isGovernment") val isGovernment: Boolean? = null,
    @SerializedName("isTradition") val isTradition: Boolean? = null,
    @SerializedName("timeAttendanceStatusId") val timeAttendanceStatusId: Int? = null,
    @SerializedName("timeAttendanceStatusName") val timeAttendanceStatusName: String? = null,
    @SerializedName("timeAttendanceStatusName_EN") val timeAttendanceStatusName_EN: String? = null,
    @SerializedName("workTime") val workTime: Int? = 0,
    @SerializedName("workTime_TH") val workTime_TH: String? = null,
    @SerializedName("workTime_EN") val workTime_EN: String? = null
) : MappingEmpeoModel<CreateEndorseTimeModel>(), Parcelable
