/*
 * Holds one profile record as read from JSON by Gson and carried between Android components as a
 * Parcelable. Every property sits in the primary constructor with a default, so Kotlin emits a
 * no-argument constructor that Gson can call. A key absent from the JSON keeps its default: an
 * empty string for each String? property and null for each ArrayList? property. A key sent as JSON
 * null overwrites that default with null, so readers still need null checks. Each property is
 * matched by the key in its @SerializedName, not by its Kotlin name, and the class passes itself
 * as the type argument of MappingEmpeoModel.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel

@Parcelize
class ProfileDashBoardModel(

	/**
	 * user info*/
    @SerializedName("roles") var roles: String? = "",
    @SerializedName("fullName") var fullName: String? = "",
    @SerializedName("fullName_EN") var fullName_EN: String? = "",
    @SerializedName("employeeName") var employeeName: String? = "",
    @SerializedName("positionName") var positionName: String? = "",
    @SerializedName("positionName_EN") var positionName_EN: String? = "",
    @SerializedName("rankName") var rankName: String? = "",
    @SerializedName("createdBy") var createdBy: String? = "",

	/**
	 * employee info*/
    @SerializedName("emailAddress") var emailAddress: String? = "",
    @SerializedName("extensionNo") var extensionNo: String? = "",
    @SerializedName("mobileNo") var mobileNo: String? = "",
    @SerializedName("companyId") var companyId: String? = "",
    @SerializedName("calendarId") var calendarId: String? = "",
    @SerializedName("levels") var levels: String? = "",
    @SerializedName("upperSupervisorId") var upperSupervisorId: String? = "",
    @SerializedName("status_EN") var status_EN: String? = "",
    @SerializedName("orgNodeString") var orgNodeString: String? = "",
    @SerializedName("tenantId") var tenantId: String? = "",
    @SerializedName("isHR") var isHR: String? = "",
    @SerializedName("isAttendance") var isAttendance: String? = "",
    @SerializedName("recordCount") var recordCount: String? = "",
    @SerializedName("dateCreated") var dateCreated: String? = "",
    @SerializedName("pictureURL") var pictureURLs: String? = "",
    @SerializedName("username") var username: String? = "",
    @SerializedName("displayName") var displayName: String? = "",
    @SerializedName("employeeId") var employeeId: String? = "",
    @SerializedName("isActive") var userIdActive: String? = "",
    @SerializedName("defaultLanguage") var defaultLanguage: String? = "",
    @SerializedName("refUserGUID") var refUserGUID: String? = "",

	/**
	 * employee object*/
    @SerializedName("employee") var employee: String? = "",
    @SerializedName("employeeAddressCreatedByNavigation") var employeeAddressCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeAddressModifiedByNavigation") var employeeAddressModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeChildrenCreatedByNavigation") var employeeChildrenCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeChildrenModifiedByNavigation") var employeeChildrenModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeContactPersonCreatedByNavigation") var employeeContactPersonCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeContactPersonModifiedByNavigation") var employeeContactPersonModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeCreatedByNavigation") var employeeCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeDocumentsCreatedByNavigation") var employeeDocumentsCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeDocumentsModifiedByNavigation") var employeeDocumentsModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeEducationsCreatedByNavigation") var employeeEducationsCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeEducationsModifiedByNavigation") var employeeEducationsModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeExperiences") var employeeExperiences: ArrayList<String>? = null,
    @SerializedName("employeeFamilyCreatedByNavigation") var employeeFamilyCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeFamilyModifiedByNavigation") var employeeFamilyModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeeModifiedByNavigation") var employeeModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeePictureCreatedByNavigation") var employeePictureCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("employeePictureModifiedByNavigation") var employeePictureModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("leaveRequestLogs") var leaveRequestLogs: ArrayList<String>? = null,
    @SerializedName("leaveRequests") var leaveRequests: ArrayList<String>? = null,
    @SerializedName("leaveUsages") var leaveUsages: ArrayList<String>? = null,
    @SerializedName("masCalendarDayOffCreatedByNavigation") var masCalendarDayOffCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("masCalendarDayOffModifiedByNavigation") var masCalendarDayOffModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("masCompaniesCreatedByNavigation") var masCompaniesCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("masLeaveTypeDetailsCreatedByNavigation") var masLeaveTypeDetailsCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("masLeaveTypeDetailsModifiedByNavigation") var masLeaveTypeDetailsModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("masLeaveTypesCreatedByNavigation") var masLeaveTypesCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("masLeaveTypesModifiedByNavigation") var masLeaveTypesModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("masMasterSetupCreatedByNavigation") var masMasterSetupCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("masMasterSetupGroupsCreatedByNavigation") var masMasterSetupGroupsCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("masMasterSetupGroupsModifiedByNavigation") var masMasterSetupGroupsModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("masMasterSetupModifiedByNavigation") var masMasterSetupModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("masOrganizationsCreatedByNavigation") var masOrganizationsCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("masOrganizationsModifiedByNavigation") var masOrganizationsModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("masPositionsCreatedByNavigation") var masPositionsCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("masPositionsModifiedByNavigation") var masPositionsModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("providentFundPercentages") var providentFundPercentages: ArrayList<String>? = null,
    @SerializedName("sysComponentsCreatedByNavigation") var sysComponentsCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("sysComponentsModifiedByNavigation") var sysComponentsModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("sysRolesCreatedByNavigation") var sysRolesCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("sysRolesModifiedByNavigation") var sysRolesModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("sysUserRoles") var sysUserRoles: ArrayList<String>? = null,
    @SerializedName("sysWorkflowCreatedByNavigation") var sysWorkflowCreatedByNavigation: ArrayList<String>? = null,
    @SerializedName("sysWorkflowModifiedByNavigation") var sysWorkflowModifiedByNavigation: ArrayList<String>? = null,
    @SerializedName("userShifts") var userShifts: ArrayList<String>? = null

) : MappingEmpeoModel<ProfileDashBoardModel>(), Parcelable
