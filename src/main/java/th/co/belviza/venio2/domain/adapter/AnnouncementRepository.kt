/*
 * Declares the announcement reads as Either results and implements them by handing each
 * AnnouncementService request to RequestHandler.call. Each call gets the service request, a lambda
 * that turns the response's data list into Announcement entities, and a fresh
 * AnnouncementListDataResponse. Whatever call returns becomes the method's result.
 */
package th.co.belviza.venio2.domain.adapter

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.AnnouncementService
import th.co.belviza.venio2.data.remote.api.response.AnnouncementListDataResponse
import th.co.belviza.venio2.domain.entity.announcement.Announcement

interface AnnouncementRepository {

    fun getAnnouncementWhatIsNew(): Either<Failure, List<Announcement>>

    /**
     * The service receives pin, history, team, skip and take unchanged.
     */
    fun getListShowAllAnnouncement(pin: Boolean, history: Boolean, team: String, skip: Int, take: Int):
            Either<Failure, List<Announcement>>


    class AnnouncementDataSource(
        private val requestHandler: RequestHandler,
        private val announcementService: AnnouncementService
    ) : AnnouncementRepository {

        override fun getAnnouncementWhatIsNew(): Either<Failure, List<Announcement>> {
            return requestHandler.call(
                announcementService.getAnnouncementWhatIsNew(),
                {
                    // The double-bang throws NullPointerException when the response carries no
                    // data; otherwise each item is converted with toAnnouncement.
                    it.data!!.map { it.toAnnouncement() }
                },
                AnnouncementListDataResponse()
            )
        }

        override fun getListShowAllAnnouncement(
            pin: Boolean,
            history: Boolean,
            team: String,
            skip: Int,
            take: Int
        ): Either<Failure, List<Announcement>> {
            return requestHandler.call(
                announcementService.getListShowAllAnnouncement(pin, history, team, skip, take),
                {
                    // Uses the same mapping as getAnnouncementWhatIsNew, with the same requirement
                    // that data be non-null.
                    it.data!!.map { it.toAnnouncement() }
                },
                AnnouncementListDataResponse()
            )
        }
    }
}
