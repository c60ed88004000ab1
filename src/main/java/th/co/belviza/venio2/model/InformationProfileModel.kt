/*
 * Carries one user's profile as returned in JSON, with Gson filling each property from the key
 * named in its @SerializedName. Every property is nullable and defaults to null, so a key missing
 * from the response leaves its property null. Most text fields come in pairs, a plain key and an
 * _EN key, and each is stored separately with no fallback between them. The PictureUrl key lands
 * in the property named url.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Parcelize generates the parcel code from these constructor properties. That includes the
 * activityHeader list, whose HeaderPictureModel elements must themselves be types it can write.
 * Birth date and work duration are kept as strings, so no date parsing or formatting happens here.
 * As a BaseItem subclass, the object can be used wherever adapter code expects a BaseItem.
 */
@Parcelize
class InformationProfileModel(
  @SerializedName("ActivityHeader")
  var activityHeader: ArrayList<HeaderPictureModel>? = null,
  @SerializedName("UserId")
  var userId: String? = null,
  @SerializedName("PictureUrl")
  var url: String? = null,
  @SerializedName("Email")
  var email: String? = null,
  @SerializedName("Mobile")
  var mobile: String? = null,
  @SerializedName("FullName")
  var fullName: String? = null,
  @SerializedName("FullName_EN")
  var fullName_EN: String? = null,
  @SerializedName("NickName")
  var nickName: String? = null,
  @SerializedName("NickName_EN")
  var nickName_EN: String? = null,
  @SerializedName("PositionName")
  var positionName: String? = null,
  @SerializedName("PositionName_EN")
  var positionName_EN: String? = null,
  @SerializedName("Rank")
  var rank: String? = null,
  @SerializedName("ExtensionNo")
  var extensionNo: String? = null,
  @SerializedName("CompanyName")
  var companyName: String? = null,
  @SerializedName("CompanyName_EN")
  var companyName_EN: String? = null,
  @SerializedName("Department")
  var department: String? = null,
  @SerializedName("Department_EN")
  var department_EN: String? = null,
  @SerializedName("EmployeeCode")
  var employeeCode: String? = null,
  @SerializedName("EmployeeStatus")
  var employeeStatus: String? = null,
  @SerializedName("EmployeeStatus_EN")
  var employeeStatus_EN: String? = null,
  @SerializedName("DirectReport")
  var directReport: String? = null,
  @SerializedName("DirectReport_EN")
  var directReport_EN: String? = null,
  @SerializedName("Shift")
  var shift: String? = null,
  @SerializedName("Shift_EN")
  var shift_EN: String? = null,
  @SerializedName("BirthDate")
  var birthDate: String? = null,
  @SerializedName("BirthDate_EN")
  var birthDate_EN: String? = null,
  @SerializedName("WorkDuration")
  var workDuration: String? = null,
  @SerializedName("WorkDuration_EN")
  var workDuration_EN: String? = null
) :
  BaseItem()
