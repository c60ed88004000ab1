/*
 * Holds the profile, organisation, permission and settings data of one user in a single mutable
 * class whose constructor parameters all have defaults, so callers can give any subset by name.
 * Its one method, toUser, builds a new User from the current field values. The copy gets its own
 * property slots but shares every referenced object with the source.
 */
package th.co.belviza.venio2.domain.entity.user

import java.util.Date

import th.co.belviza.venio2.activity.SuperAdminModel
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.CompanyAddressModel
import th.co.belviza.venio2.model.SiteModel
import th.co.belviza.venio2.model.empeo.EmpeoPermissionResponseModel
import th.co.belviza.venio2.model.empeo.EmployeePDPAModel
import th.co.belviza.venio2.model.vwUserCompanyModel

/**
 * Every parameter is a property. Five of them (isActive, hasPicture, isReceiveImportEmail,
 * isLegacyToken, hasPayroll) default to false, and all the others default to null. The val
 * properties (fullname, nickname, positionName, divisionName, departmentName, head1, head2) can
 * only be set through this constructor, and toUser carries them into the new instance along with
 * the rest.
 */
class User(
    var userId: String?=null,
    var mobileNo: String?=null,
    var username: String?=null,
    var companyId: Int?=null,
    var companyName: String?=null,
    var staffCode: String?=null,
    var title: String?=null,
    var firstname: String?=null,
    var lastname: String?=null,
    val fullname: String?=null,
    var teamId: Int?=null,
    var staffId: String?=null,
    val nickname: String?=null,
    var position: Int?=null,
    val positionName: String?=null,
    var division: Int?=null,
    val divisionName: String?=null,
    var department: Int?=null,
    val departmentName: String?=null,
    var email: String?=null,
    var extensionNo: Short?=null,
    var phoneNumber: String?=null,
    var picture: Array<Byte>?=null,
    var parentId: String?=null,
    var orgString: String?=null,
    var orgLevel: Short?=null,
    var latitude: Double?=null,
    var longitude: Double?=null,
    var location: String?=null,
    var locationName: String?=null,
    var uDID1: String?=null,
    var isActive: Boolean = false,
    var createdByUserId: String?=null,
    var dateCreated: Date?=null,
    var modifiedByUserId: String?=null,
    var dateModified: Date?=null,
    var hasPicture: Boolean = false,
    val head1: String?=null,
    val head2: String?=null,
    var headUserId: String?=null,
    var isReceiveImportEmail: Boolean = false,
    var activities: ArrayList<ActivityModel>?=null,
    var permission: ArrayList<Int>?=null,
    var pictureUrl: String?=null,
    var role: String?=null,
    var roleId: String?=null,
    var placeId: String?=null,
    var userStatus: Int?=null,
    var preferences: HashMap<String, String>?=null,
    var needOnboard: Boolean?=null,
    var companyAddresses: ArrayList<CompanyAddressModel>?=null,
    var site: SiteModel?=null,
    var userCompanies: ArrayList<vwUserCompanyModel>?=null,
    var workInSites: ArrayList<SiteModel>?=null,
    var empeoWorkinSites: ArrayList<SiteModel>?=null,
    var roleName: String?=null,
    var empeoPermissions: ArrayList<EmpeoPermissionResponseModel>?=null,
    var isActiveEmpeo: Boolean?=null,
    var isLegacyToken: Boolean = false,
    var absolutePictureUrl: String?=null,
    var storageEncryptionKey: String?=null,
    var storageEncryptionKeyHash: String?=null,
    var specialpermission: ArrayList<SuperAdminModel.SpecialPermissions>?=null,
    var isAgreementPDPA: Boolean?=null,
    var employeePDPA: EmployeePDPAModel?=null,
    var beaconAppId: String?=null,
    var beaconAppToken: String?=null,
    var hasPayroll: Boolean = false,
    var isPlanOwner: Boolean?=null,
    var isRemove: Boolean?=null,
    var announcementPictureUrl: String?=null,
) {
    // Shallow copy: a new User sharing this instance's field values
    fun toUser() : User{
        // Arguments are positional and must match the constructor's declaration order exactly.
        // Many neighbours share a type (firstname and lastname, head1 and head2, beaconAppId and
        // beaconAppToken), so reordering or inserting a parameter without editing this list still
        // compiles but shifts values into the wrong fields. A new defaulted parameter left out
        // here gets its default in the copy. Because picture, the lists, preferences, site and
        // employeePDPA are passed by reference, adding an item to the copy's activities also
        // changes the original's, but assigning a new list to the copy's field does not.
        return User(userId,mobileNo,username,companyId,companyName,staffCode,title,firstname,lastname,fullname,teamId,staffId,nickname,position,positionName,division,divisionName,department,departmentName,email,extensionNo,phoneNumber,picture,parentId,orgString,orgLevel,latitude,longitude,location, locationName,uDID1,isActive,createdByUserId, dateCreated,modifiedByUserId,dateModified,hasPicture,head1,head2,headUserId,isReceiveImportEmail,activities,permission, pictureUrl,role,roleId,placeId,userStatus, preferences, needOnboard, companyAddresses, site, userCompanies, workInSites,empeoWorkinSites, roleName, empeoPermissions, isActiveEmpeo, isLegacyToken, absolutePictureUrl, storageEncryptionKey, storageEncryptionKeyHash, specialpermission, isAgreementPDPA, employeePDPA, beaconAppId, beaconAppToken, hasPayroll, isPlanOwner, isRemove, announcementPictureUrl)
    }
}
