/*
 * Declares the Retrofit calls for announcements. One fetches the what's-new list; the other pages
 * through announcements filtered by pin, history and team, using Skip and Take. Both decode into
 * the same list response.
 */
package th.co.belviza.venio2.data.remote.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import th.co.belviza.venio2.data.remote.api.response.AnnouncementListDataResponse

interface AnnouncementApi {
    @GET("announcement/v1/Announcements/whats-new")
    fun getAnnouncementWhatIsNew(): Call<AnnouncementListDataResponse>

    @GET("announcement/v1/Announcements")
    fun getListShowAllAnnouncement(
        @Query("Pin") pin: Boolean,
        @Query("History") history: Boolean,
        @Query("Team") team: String,
        @Query("Skip") skip: Int,
        @Query("Take") take: Int,
    ): Call<AnnouncementListDataResponse>
}
