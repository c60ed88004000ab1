/*
 * Carries one record of leave figures between JSON and Android components: Gson fills the
 * constructor properties from their serialized keys, and the Parcelize plugin generates the
 * Parcelable code that writes these properties to a Parcel and restores them. Amounts appear
 * twice, once as Double counts of days and hours (total, used, carried and carried-used) and once
 * as preformatted strings, and most strings have a second property whose key ends in _EN. Nothing
 * here computes or checks the values. Every property is read-only and nullable, and only the
 * constructor sets it.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * calls that constructor before it sets fields, so any key missing from the JSON keeps its
 * default: companyId stays 0, leaveTypeName stays an empty string, and all other properties stay
 * null. A key sent with an explicit null still replaces the default, so leaveTypeName can be null
 * as well. Each SerializedName key matches its property name, which keeps the JSON keys fixed even
 * if a code shrinker renames the properties. Parcelize writes and reads the properties in
 * constructor order, so both sides of a Parcel must come from this same class definition.
 */
@Parcelize
class SearchLeaveGroupModel(
    @SerializedName("companyId") val companyId: Int? = 0,
    @SerializedName("carryMonthExpiredName") val carryMonthExpiredName: String? = null,
    @SerializedName("noLimit") val noLimit: Boolean? = null,
    @SerializedName("leaveThisYear") val leaveThisYear: String? = null,
    @SerializedName("leaveLastYear") val leaveLastYear: String? = null,
    @SerializedName("leaveThisYear_EN") val leaveThisYear_EN: String? = null,
    @SerializedName("leaveLastYear_EN") val leaveLastYear_EN: String? = null,
    @SerializedName("leaveTotal") val leaveTotal: String? = null,
    @SerializedName("leaveTotal_EN") val leaveTotal_EN: String? = null,
    @SerializedName("usedText") val usedText: String? = null,
    @SerializedName("usedText_EN") val usedText_EN: String? = null,
    @SerializedName("usedDaysText") val usedDaysText: String? = null,
    @SerializedName("usedHoursText") val usedHoursText: String? = null,
    @SerializedName("usedMinutesText") val usedMinutesText: String? = null,
    @SerializedName("employeeId") val employeeId: Int? = null,
    @SerializedName("carryMonthExpiredName_EN") val carryMonthExpiredName_EN: String? = null,
    @SerializedName("monthEndOfYearName") val monthEndOfYearName: String? = null,
    @SerializedName("monthEndOfYearName_EN") val monthEndOfYearName_EN: String? = null,
    @SerializedName("leaveSumTotal") val leaveSumTotal: String? = null,
    @SerializedName("leaveSumTotal_EN") val leaveSumTotal_EN: String? = null,
    @SerializedName("leaveSumUsed") val leaveSumUsed: String? = null,
    @SerializedName("leaveSumUsed_EN") val leaveSumUsed_EN: String? = null,
    @SerializedName("leaveSumCarry") val leaveSumCarry: String? = null,
    @SerializedName("leaveSumCarry_EN") val leaveSumCarry_EN: String? = null,
    @SerializedName("leaveSumCarryUsed") val leaveSumCarryUsed: String? = null,
    @SerializedName("leaveSumCarryUsed_EN") val leaveSumCarryUsed_EN: String? = null,
    @SerializedName("leaveTypeName") val leaveTypeName: String? = "",
    @SerializedName("leaveTypeName_EN") val leaveTypeName_EN: String? = null,
    @SerializedName("benefitTotalDays") val benefitTotalDays: Double? = null,
    @SerializedName("benefitTotalHours") val benefitTotalHours: Double? = null,
    @SerializedName("benefitUsedTotalDays") val benefitUsedTotalDays: Double? = null,
    @SerializedName("benefitUsedTotalHours") val benefitUsedTotalHours: Double? = null,
    @SerializedName("isLimit") val isLimit: Boolean? = null,
    @SerializedName("benefit") val benefit: String? = null,
    @SerializedName("benefit_EN") val benefit_EN: String? = null,
    @SerializedName("benefitUsed") val benefitUsed: String? = null,
    @SerializedName("benefitUsed_EN") val benefitUsed_EN: String? = null,
    @SerializedName("benefitUsedWithoutPrefix") val benefitUsedWithoutPrefix: String? = null,
    @SerializedName("benefitUsedWithoutPrefix_EN") val benefitUsedWithoutPrefix_EN: String? = null,
    @SerializedName("benefitCarry") val benefitCarry: String? = null,
    @SerializedName("benefitCarry_EN") val benefitCarry_EN: String? = null,
    @SerializedName("benefitCarryUsed") val benefitCarryUsed: String? = null,
    @SerializedName("benefitCarryUsed_EN") val benefitCarryUsed_EN: String? = null,
    @SerializedName("cutoff") val cutoff: String? = null,
    @SerializedName("cutoff_EN") val cutoff_EN: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("leaveTypeId") val leaveTypeId: Int? = null,
    @SerializedName("year") val year: Int? = null,
    @SerializedName("totalDays") val totalDays: Double? = null,
    @SerializedName("totalHours") val totalHours: Double? = null,
    @SerializedName("usedDays") val usedDays: Double? = null,
    @SerializedName("usedHours") val usedHours: Double? = null,
    @SerializedName("carryTotalDays") val carryTotalDays: Double? = null,
    @SerializedName("carryUsedDays") val carryUsedDays: Double? = null,
    @SerializedName("carryTotalHours") val carryTotalHours: Double? = null,
    @SerializedName("carryUsedHours") val carryUsedHours: Double? = null,
    @SerializedName("carryMonthExpired") val carryMonthExpired: String? = null,
    @SerializedName("monthEndOfYear") val monthEndOfYear: Int? = null,
    @SerializedName("dayEndOfYear") val dayEndOfYear: Int? = null,
    @SerializedName("createdBy") val createdBy: String? = null,
    @SerializedName("dateCreated") val dateCreated: String? = null,
    @SerializedName("modifiedBy") val modifiedBy: String? = null,
    @SerializedName("dateModified") val dateModified: String? = null,
    @SerializedName("leaveType") val leaveType: String? = null,
    @SerializedName("user") val user: String? = null
) : MappingEmpeoModel<SearchLeaveGroupModel>(), Parcelable
