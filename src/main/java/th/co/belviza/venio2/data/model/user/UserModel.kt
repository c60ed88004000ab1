/*
 * Holds one user record as Gson reads it from JSON, each property bound to the exact,
 * case-sensitive key in its SerializedName. toUser then hands every property, unchanged, to the
 * domain User, so callers deserialize first and convert second. Nothing here validates or derives
 * values: a key missing from the JSON leaves the property at its declared default.
 */
package th.co.belviza.venio2.data.model.user

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.domain.entity.user.User
import th.co.belviza.venio2.model.vwUserCompanyModel
import java.util.Date

/**
 * With no constructor parameters and every property defaulted, Kotlin gives this class a
 * no-argument constructor, so the initializers run before Gson fills the fields it finds.
 */
class UserModel {
    @SerializedName("UserId")
    var userId: String? = null
    @SerializedName("MobileNo")
    var mobileNo: String? = null
    @SerializedName("Username")
    var username: String? = null
    /**
     * The JSON key StatusUser is stored under the name userStatus, so searches by Kotlin name and
     * by wire name differ here.
     */
    @SerializedName("StatusUser")
    var userStatus: Int? = null
    @SerializedName("CompanyId")
    var companyId: Int? = null
    @SerializedName("CompanyName")
    var companyName: String? = null
    @SerializedName("StaffCode")
    var staffCode: String? = null
    @SerializedName("Title")
    var title: String? = null
    @SerializedName("Firstname")
    val firstname: String? = null
    @SerializedName("Lastname")
    val lastname: String? = null
    @SerializedName("Fullname")
    val fullname: String? = null
    @SerializedName("TeamId")
    var teamId: Int? = null
    /**
     * Key casing differs from UserId above ("ID" versus "Id"); a mismatch in case leaves the
     * property null.
     */
    @SerializedName("StaffID")
    var staffId: String? = null
    @SerializedName("Nickname")
    val nickname: String? = null
    @SerializedName("Position")
    val position: Int? = null
    @SerializedName("PositionName")
    val positionName: String? = null
    @SerializedName("Division")
    val division: Int? = null
    @SerializedName("DivisionName")
    val divisionName: String? = null
    @SerializedName("Department")
    val department: Int? = null
    @SerializedName("DepartmentName")
    val departmentName: String? = null
    @SerializedName("Email")
    val email: String? = null
    @SerializedName("ExtensionNo")
    val extensionNo: Short? = null
    @SerializedName("PhoneNumber")
    val phoneNumber: String? = null
    @SerializedName("Picture")
    val picture: Array<Byte>? = null
    @SerializedName("ParentId")
    val parentId: String? = null
    @SerializedName("OrgString")
    val orgString: String? = null
    @SerializedName("OrgLevel")
    val orgLevel: Short? = null
    @SerializedName("Latitude")
    val latitude: Double? = null
    @SerializedName("Longitude")
    val longitude: Double? = null
    @SerializedName("Location")
    val location: String? = null
    @SerializedName("LocationName")
    val locationName: String? = null
    /**
     * The property name mirrors the key UDID1 as written; renaming it changes nothing on the wire,
     * but the key must stay.
     */
    @SerializedName("UDID1")
    val uDID1: String? = null
    @SerializedName("IsActive")
    val isActive: Boolean = false
    @SerializedName("CreatedByUserId")
    val createdByUserId: String? = null
    @SerializedName("DateCreated")
    val dateCreated: Date? = null
    @SerializedName("ModifiedByUserId")
    val modifiedByUserId: String? = null
    @SerializedName("DateModified")
    val dateModified: Date? = null
    @SerializedName("HasPicture")
    val hasPicture: Boolean = false
    @SerializedName("Head1")
    val head1: String? = null
    @SerializedName("Head2")
    val head2: String? = null
    @SerializedName("IsReceiveImportEmail")
    val isReceiveImportEmail: Boolean = false
    @SerializedName("PictureUrl")
    val pictureUrl: String? = null
    @SerializedName("Role")
    val role: String? = null
    @SerializedName("PlaceId")
    val placeId: String? = null
    @SerializedName("UserCompanies")
    var userCompanies: ArrayList<vwUserCompanyModel>? = null
    @SerializedName("AnnouncementPictureUrl")
    var announcementPictureUrl: String? = null
    @SerializedName("IsPlanOwner")
    var isPlanOwner: Boolean? = null
    @SerializedName("IsRemove")
    var isRemove: Boolean? = null


    /**
     * Copies every field into the domain entity. A field added above must also be passed here, or
     * User never sees it.
     */
    fun toUser(): User {
        // Arguments are named, so adding a property to User fails to compile here until it is
        // passed, but a new property here is silently dropped.
        return User(userId = userId,
                mobileNo = mobileNo,
                username = username,
                userStatus = userStatus,
                companyId = companyId,
                companyName = companyName,
                staffCode = staffCode,
                title = title,
                firstname = firstname,
                lastname = lastname,
                fullname = fullname,
                teamId = teamId,
                staffId = staffId,
                nickname = nickname,
                position = position,
                positionName = positionName,
                division = division,
                divisionName = divisionName,
                department = department,
                departmentName = departmentName,
                email = email,
                extensionNo = extensionNo,
                phoneNumber = phoneNumber,
                picture = picture,
                parentId = parentId,
                orgString = orgString,
                orgLevel = orgLevel,
                latitude = latitude,
                longitude = longitude,
                location = location,
                locationName = locationName,
                uDID1 = uDID1,
                isActive = isActive,
                createdByUserId = createdByUserId,
                dateCreated = dateCreated,
                modifiedByUserId = modifiedByUserId,
                dateModified = dateModified,
                hasPicture = hasPicture,
                head1 = head1,
                head2 = head2,
                isReceiveImportEmail = isReceiveImportEmail,
                pictureUrl = pictureUrl,
                role = role,
                placeId = placeId,
                userCompanies = userCompanies,
                announcementPictureUrl = announcementPictureUrl,
                isPlanOwner = isPlanOwner,
                isRemove = isRemove
        )
    }
}
