/*
 * Fetches team data for a staff search as a use case. Params gathers the search filters, and run
 * passes every one of them to the repository's getStaffList. It returns that call's Either of
 * Failure or List of Team without changing it.
 */
package th.co.belviza.venio2.domain.usecase.teammember

import java.util.Date

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.TeamRepository
import th.co.belviza.venio2.domain.entity.team.Team

class GetStaffListUseCase(private val teamRepository: TeamRepository) : UseCase<List<Team>, GetStaffListUseCase.Params>() {
    override suspend fun run(params: Params): Either<Failure, List<Team>> {
        // startDateTime and finishDateTime are both Date, so swapping them here would still
        // compile but would send a reversed range.
        return teamRepository.getStaffList(params.searchKeyword, params.productGroupId, params.moduleType, params.isGetAllMember, params.startDateTime, params.finishDateTime, params.applicationType)
    }

    data class Params(
            val searchKeyword: String,
            val productGroupId: Int,
            val moduleType: Int,
            val isGetAllMember: Boolean,
            val startDateTime: Date,
            val finishDateTime: Date,
            val applicationType: String
    )
}
