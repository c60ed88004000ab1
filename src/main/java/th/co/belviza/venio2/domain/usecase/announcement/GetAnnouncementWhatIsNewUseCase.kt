/*
 * Use case that needs no parameters and hands back the repository's what-is-new announcement list
 * as an Either.
 */
package th.co.belviza.venio2.domain.usecase.announcement

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.core.interactor.UseCase.None
import th.co.belviza.venio2.domain.adapter.AnnouncementRepository
import th.co.belviza.venio2.domain.entity.announcement.Announcement

class GetAnnouncementWhatIsNewUseCase(private val announcementRepository: AnnouncementRepository) : UseCase<List<Announcement>, None>() {
    override suspend fun run(params: None): Either<Failure, List<Announcement>> {
        // Nothing is filtered or mapped here, so a Failure or an empty list from the repository
        // reaches the caller unchanged.
        return announcementRepository.getAnnouncementWhatIsNew()
    }
}
