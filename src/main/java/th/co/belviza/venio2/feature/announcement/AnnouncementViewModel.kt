/*
 * Loads announcements through two use cases and exposes them to the UI as read-only LiveData
 * backed by private MutableLiveData. Each public method starts a use case. The result's fold sends
 * a failure to handleFailure and a success to a private handler, which overwrites the matching
 * list.
 */
package th.co.belviza.venio2.feature.announcement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.announcement.Announcement
import th.co.belviza.venio2.domain.usecase.announcement.GetAnnouncementWhatIsNewUseCase
import th.co.belviza.venio2.domain.usecase.announcement.GetListShowAllAnnouncementUseCase

class AnnouncementViewModel(
    private val getAnnouncementWhatIsNewUseCase: GetAnnouncementWhatIsNewUseCase,
    private val getListShowAllAnnouncementUseCase: GetListShowAllAnnouncementUseCase
) : BaseViewModel() {
    private val _listAnnouncementWhatIsNew = MutableLiveData<List<Announcement>>()
    val listAnnouncementWhatIsNew: LiveData<List<Announcement>> = _listAnnouncementWhatIsNew

    private val _listAnnouncement = MutableLiveData<List<Announcement>>()
    val listAnnouncement: LiveData<List<Announcement>> = _listAnnouncement

    /**
     * Assigning value replaces the previous list outright. Because this is LiveData.setValue, it
     * must run on the main thread, so the use case callback is expected to arrive there.
     */
    private fun handleListAnnouncement(listAnnouncement: List<Announcement>) {
        this._listAnnouncement.value = listAnnouncement
    }

    private fun handleListAnnouncementWhatIsNew(listAnnouncementWhatIsNew: List<Announcement>) {
        this._listAnnouncementWhatIsNew.value = listAnnouncementWhatIsNew
    }

    fun getAnnouncementWhatIsNew() {
        getAnnouncementWhatIsNewUseCase(UseCase.None()) {
            it.fold(::handleFailure, ::handleListAnnouncementWhatIsNew)
        }
    }

    fun getListShowAllAnnouncement(
        pin: Boolean,
        history: Boolean,
        team: String,
        skip: Int,
        take: Int
    ) {
        // Params takes its arguments by position, so pin, history, team, skip and take must stay
        // in this order. Each success replaces listAnnouncement rather than appending a page.
        getListShowAllAnnouncementUseCase(
            GetListShowAllAnnouncementUseCase.Params(
                pin, history, team, skip, take
            )
        ) {
            it.fold(::handleFailure, ::handleListAnnouncement)
        }
    }
}
