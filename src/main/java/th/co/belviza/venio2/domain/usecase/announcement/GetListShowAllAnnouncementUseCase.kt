/*
 * Use case that fetches a page of announcements by passing five filter and paging values to the
 * repository in one call. It returns the repository's Either unchanged, whether that is a list or
 * a Failure.
 */
package th.co.belviza.venio2.domain.usecase.announcement

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.AnnouncementRepository
import th.co.belviza.venio2.domain.entity.announcement.Announcement

class GetListShowAllAnnouncementUseCase(private val announcementRepository: AnnouncementRepository) : UseCase<List<Announcement>, GetListShowAllAnnouncementUseCase.Params>() {
    override suspend fun run(params: Params): Either<Failure, List<Announcement>> {
        // Arguments go in the order pin, history, team, skip, take. skip and take get no range
        // check here.
        return announcementRepository.getListShowAllAnnouncement(params.pin, params.history, params.team, params.skip, params.take)
    }

    /**
     * Plain value holder; data class gives equality by all five fields.
     */
    data class Params(
            val pin: Boolean,
            val history: Boolean,
            val team: String,
            val skip: Int,
            val take: Int
    )
}
