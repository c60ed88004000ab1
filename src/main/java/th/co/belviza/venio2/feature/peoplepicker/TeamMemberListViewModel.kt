/*
 * Loads the staff list for a people picker and publishes it as view objects. getStaffList raises
 * isLoading, runs GetStaffListUseCase with the search filters, and then routes the Either result:
 * failures go to the inherited handleFailure and successes to handleGetStaffListSuccess. That
 * success handler converts each Team into a TeamView and replaces the whole list in teams.
 * Observers watch teams and isLoading, and both are set through LiveData.value, so calls must come
 * from the main thread.
 */
package th.co.belviza.venio2.feature.peoplepicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.Date

import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.team.Team
import th.co.belviza.venio2.domain.usecase.teammember.GetStaffListUseCase
import th.co.belviza.venio2.domain.usecase.teammember.StaffView
import th.co.belviza.venio2.domain.usecase.teammember.TeamView
import th.co.belviza.venio2.domain.usecase.teammember.UserView

class TeamMemberListViewModel(private val getStaffListUseCase: GetStaffListUseCase) : BaseViewModel() {
    /**
     * This is the backing field for teams. It is lateinit but assigned in init, so it is set
     * before teams can be read.
     */
    private lateinit var _teams: MutableLiveData<List<TeamView>>
    val teams: LiveData<List<TeamView>> get() = _teams
    /**
     * This stays null until the first request. After that it is true only between the start of a
     * request and its callback.
     */
    var isLoading = MutableLiveData<Boolean>()

    init {
        _teams = MutableLiveData()
    }

    fun getStaffList(searchKeyword: String, productGroupId: Int, moduleType: Int, isGetAllMember: Boolean, startDateTime: Date, finishDateTime: Date, applicationType: String){
        // Set before the use case runs so observers can show progress before any result arrives.
        isLoading.value = true
        // The callback handles both outcomes: the left value goes to handleFailure and the right
        // value to handleGetStaffListSuccess. isLoading is then reset whichever branch ran.
        getStaffListUseCase(GetStaffListUseCase.Params(searchKeyword, productGroupId, moduleType, isGetAllMember, startDateTime, finishDateTime, applicationType)) { either ->
            either.fold(::handleFailure, ::handleGetStaffListSuccess)
            isLoading.value = false
        }
    }

    /**
     * Each call replaces the published list; an empty input publishes an empty list. A null
     * userList or staffList stays null in the TeamView instead of becoming an empty list.
     */
    private fun handleGetStaffListSuccess(teams: List<Team>){
        _teams.value = teams.map {
            // UserView is built positionally, so the argument order must match its constructor
            // exactly. Swapping two parameters of the same type would compile and silently
            // exchange their values.
            TeamView(
                teamId = it.teamId,
                teamName = it.teamName,
                user = it.userList?.map { userView ->
                    UserView(userView.userId, userView.mobileNo, userView.username, userView.companyId, userView.companyName, userView.staffCode, userView.title, userView.firstname,
                            userView.lastname, userView.fullname, userView.teamId, userView.staffId, userView.nickname, userView.position, userView.positionName,userView.division,
                            userView.divisionName, userView.department, userView.departmentName, userView.email, userView.extensionNo, userView.phoneNumber, userView.picture,
                            userView.parentId, userView.orgString, userView.orgLevel, userView.latitude, userView.longitude, userView.location, userView.locationName, userView.uDID1, userView.isActive,
                            userView.createdByUserId, userView.dateCreated, userView.modifiedByUserId, userView.dateModified, userView.hasPicture, userView.head1, userView.head2, userView.headUserId, userView.isReceiveImportEmail,
                            userView.activities, userView.permission, userView.absolutePictureUrl, userView.role, userView.roleId, userView.placeId, userView.userStatus,userView.preferences,userView.needOnboard,userView.companyAddresses,
                            userView.site, userView.userCompanies, userView.workInSites, userView.empeoWorkinSites, userView.roleName, userView.empeoPermissions, userView.isActiveEmpeo, userView.isLegacyToken, userView.absolutePictureUrl,
                            userView.storageEncryptionKey, userView.storageEncryptionKeyHash, userView.specialpermission, userView.isAgreementPDPA, userView.employeePDPA, userView.beaconAppId,
                            userView.beaconAppToken, userView.hasPayroll, userView.isPlanOwner, userView.isRemove, userView.announcementPictureUrl)
                },
                staffList = it.staffList?.map { staffView ->
                    StaffView(
                        userId = staffView.userId,
                        fullname = staffView.fullname,
                        isUserAvailable = staffView.isUserAvailable,
                        teamName = staffView.teamName,
                        remark = staffView.remark,
                        province = staffView.province,
                        pictureUrl = staffView.pictureUrl,
                        isParticipants = staffView.isParticipants,
                        roleName = staffView.roleName
                    )
                },
                groupTypeId = it.groupTypeId
            )
        }
    }
}
