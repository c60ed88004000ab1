package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.domain.entity.user.User
import th.co.belviza.venio2.model.empeo.EmpeoPermissionResponseModel
import th.co.belviza.venio2.model.empeo.EmployeePDPAModel

/**
 * The signed-in or looked-up user as the server returns it. Every parameter has a default, so Gson
 * leaves a missing key at its default and UserInfoModel() is an empty user.
 */
@Parcelize
class UserInfoModel(
    @SerializedName("UserId") var userId: String? = null,
    @SerializedName("Username") var username: String? = null,
    @SerializedName("Email") var email: String? = null,
    @SerializedName("Firstname") var firstname: String? = null,
    @SerializedName("Lastname") var lastname: String? = null,
    @SerializedName("Fullname") var fullname: String? = null,
    @SerializedName("PictureUrl") var pictureUrl: String? = null,
    @SerializedName("AbsolutePictureUrl") var absolutePictureUrl: String? = null,
    @SerializedName("Role") var role: String? = null,
    @SerializedName("PositionName") var positionName: String? = null,
    @SerializedName("PhoneNumber") var phoneNumber: String? = null,
    @SerializedName("CompanyId") var companyId: Int? = null,
    @SerializedName("CompanyName") var companyName: String? = null,
    @SerializedName("PlaceId") var placeId: String? = null,
    @SerializedName("Latitude") var latitude: Double? = null,
    @SerializedName("Longitude") var longitude: Double? = null,
    @SerializedName("Location") var location: String? = null,
    @SerializedName("LocationName") var locationName: String? = null,
    @SerializedName("Permission") var permission: ArrayList<Int>? = null,
    @SerializedName("Preferences") var preferences: HashMap<String, String>? = null,
    @SerializedName("NeedOnboard") var needOnboard: Boolean? = null,
    @SerializedName("UserCompanies") var userCompanies: ArrayList<vwUserCompanyModel>? = null,
    @SerializedName("EmpeoPermissions") var empeoPermissions: ArrayList<EmpeoPermissionResponseModel>? = null,
    @SerializedName("IsActiveEmpeo") var isActiveEmpeo: Boolean? = null,
    @SerializedName("IsActiveVenio") var isActiveVenio: Boolean? = null,
    @SerializedName("IsLegacyToken") var isLegacyToken: Boolean = false,
    @SerializedName("StorageEncryptionKey") var storageEncryptionKey: String? = null,
    @SerializedName("StorageEncryptionKeyHash") var storageEncryptionKeyHash: String? = null,
    @SerializedName("IsAgreementPDPA") var isAgreementPDPA: Boolean? = null,
    @SerializedName("EmployeePDPA") var employeePDPA: EmployeePDPAModel? = null,
    @SerializedName("HasPayroll") var hasPayroll: Boolean = false,
    @SerializedName("AllowedToChangePictureProfile") var allowedToChangePictureProfile: Boolean = false
) : Parcelable {

    /** The domain copy of this user. */
    fun toUser(): User = User(
        userId = userId,
        username = username,
        companyId = companyId,
        companyName = companyName,
        firstname = firstname,
        lastname = lastname,
        fullname = fullname,
        positionName = positionName,
        email = email,
        phoneNumber = phoneNumber,
        latitude = latitude,
        longitude = longitude,
        location = location,
        locationName = locationName,
        permission = permission,
        pictureUrl = pictureUrl,
        role = role,
        placeId = placeId,
        preferences = preferences,
        needOnboard = needOnboard,
        userCompanies = userCompanies,
        empeoPermissions = empeoPermissions,
        isActiveEmpeo = isActiveEmpeo,
        isLegacyToken = isLegacyToken,
        absolutePictureUrl = absolutePictureUrl,
        storageEncryptionKey = storageEncryptionKey,
        storageEncryptionKeyHash = storageEncryptionKeyHash,
        isAgreementPDPA = isAgreementPDPA,
        employeePDPA = employeePDPA,
        hasPayroll = hasPayroll
    )
}
