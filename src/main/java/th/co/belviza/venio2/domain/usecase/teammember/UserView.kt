/*
 * Holds one user's profile, company, organisation, location, role, permission and picture data as
 * a single mutable record that is also a BaseItem. It has no behaviour of its own: callers build
 * it through the constructor and then read or reassign its properties. Nested models such as
 * sites, activities, company links and PDPA details are kept as object references, not flattened.
 */
package th.co.belviza.venio2.domain.usecase.teammember

import java.util.Date

import th.co.belviza.venio2.activity.SuperAdminModel
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.CompanyAddressModel
import th.co.belviza.venio2.model.SiteModel
import th.co.belviza.venio2.model.empeo.EmpeoPermissionResponseModel
import th.co.belviza.venio2.model.empeo.EmployeePDPAModel
import th.co.belviza.venio2.model.vwUserCompanyModel

/**
 * Every constructor parameter has a default, so UserView() with no arguments is valid: every
 * nullable property starts as null, and isActive, hasPicture, isReceiveImportEmail, isLegacyToken
 * and hasPayroll start as false. Named arguments can then fill any subset. The name fields
 * fullname, nickname, positionName, divisionName, departmentName, head1 and head2 are val, so they
 * are fixed once built, while the matching ids such as division and department stay var. position
 * and pictureUrl override members of BaseItem, so code that holds this object as a BaseItem reads
 * these same values. The collections are declared as ArrayList and HashMap, so their contents can
 * be changed in place.
 */
class UserView (
    var userId: String? = null,
    var mobileNo: String? = null,
    var username: String? = null,
    var companyId: Int? = null,
    var companyName: String? = null,
    var staffCode: String? = null,
    var title: String? = null,
    var firstname: String? = null,
    var lastname: String? = null,
    val fullname: String? = null,
    var teamId: Int? = null,
    var staffId: String? = null,
    val nickname: String? = null,
    override var position: Int? = null,
    val positionName: String? = null,
    var division: Int? = null,
    val divisionName: String? = null,
    var department: Int? = null,
    val departmentName: String? = null,
    var email: String? = null,
    var extensionNo: Short? = null,
    var phoneNumber: String? = null,
    var picture: Array<Byte>? = null,
    var parentId: String? = null,
    var orgString: String? = null,
    var orgLevel: Short? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var location: String? = null,
    var locationName: String? = null,
    var uDID1: String? = null,
    var isActive: Boolean = false,
    var createdByUserId: String? = null,
    var dateCreated: Date? = null,
    var modifiedByUserId: String? = null,
    var dateModified: Date? = null,
    var hasPicture: Boolean = false,
    val head1: String? = null,
    val head2: String? = null,
    var headUserId: String? = null,
    var isReceiveImportEmail: Boolean = false,
    var activities: ArrayList<ActivityModel>? = null,
    var permission: ArrayList<Int>? = null,
    override var pictureUrl: String? = null,
    var role: String? = null,
    var roleId: String? = null,
    var placeId: String? = null,
    var userStatus: Int? = null,
    var preferences: HashMap<String, String>? = null,
    var needOnboard: Boolean? = null,
    var companyAddresses: ArrayList<CompanyAddressModel>? = null,
    var site: SiteModel? = null,
    var userCompanies: ArrayList<vwUserCompanyModel>? = null,
    var workInSites: ArrayList<SiteModel>? = null,
    var empeoWorkinSites: ArrayList<SiteModel>? = null,
    var roleName: String? = null,
    var empeoPermissions: ArrayList<EmpeoPermissionResponseModel>? = null,
    var isActiveEmpeo: Boolean? = null,
    var isLegacyToken: Boolean = false,
    var absolutePictureUrl: String? = null,
    var storageEncryptionKey: String? = null,
    var storageEncryptionKeyHash: String? = null,
    var specialpermission: ArrayList<SuperAdminModel.SpecialPermissions>? = null,
    var isAgreementPDPA: Boolean? = null,
    var employeePDPA: EmployeePDPAModel? = null,
    var beaconAppId: String?= null,
    var beaconAppToken: String?= null,
    var hasPayroll: Boolean = false,
    var isPlanOwner: Boolean? = null,
    var isRemove: Boolean? = null,
    var announcementPictureUrl: String? = null
) : BaseItem()
