/*
 * Fetches a staff list from the team service and turns it into domain Team objects. The interface
 * declares one query, and the nested TeamDataSource implements it. TeamDataSource builds a
 * GetStaffListRequest from the arguments and sends it through TeamService together with the module
 * type. RequestHandler wraps the call, so the caller gets either a Failure or the mapped list.
 */
package th.co.belviza.venio2.domain.adapter

import java.util.Date

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.TeamService
import th.co.belviza.venio2.data.remote.api.request.GetStaffListRequest
import th.co.belviza.venio2.data.remote.api.response.GetStaffListResponse
import th.co.belviza.venio2.domain.entity.team.Team
import th.co.belviza.venio2.util.toStringDateTime

interface TeamRepository {

    fun getStaffList(searchKeyword: String,
                     productGroupId: Int,
                     moduleType: Int,
                     isGetAllMember: Boolean,
                     startDateTime: Date,
                     finishDateTime: Date,
                     applicationType: String): Either<Failure, List<Team>>

    /** Implementation **/

    class TeamDataSource(
        private val requestHandler: RequestHandler,
        private val teamService: TeamService) : TeamRepository {

        override fun getStaffList(searchKeyword: String, productGroupId: Int, moduleType: Int, isGetAllMember: Boolean, startDateTime: Date, finishDateTime: Date, applicationType: String): Either<Failure, List<Team>> = requestHandler.call(
            teamService.getStaffList(moduleType, GetStaffListRequest().apply {
                this.searchKeyword = searchKeyword
                this.productGroupId = productGroupId
                this.isGetAllMember = isGetAllMember
                // Both dates are sent as strings in the FORMAT_19 pattern, not as Date values.
                this.startDateTime = startDateTime.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
                this.finishDateTime = finishDateTime.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
                this.application = applicationType
            }),
            transform = { staffListResponse -> staffListResponse.data!!.map { it.toTeam() } },
            default = GetStaffListResponse()
        )

    }

}
