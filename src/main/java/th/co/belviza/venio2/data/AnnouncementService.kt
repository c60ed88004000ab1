/*
 * Delegates both announcement queries to one Retrofit proxy built from the microservice endpoint,
 * so callers depend only on the AnnouncementApi interface; each method returns an unexecuted Call
 * that the caller must enqueue or execute.
 */
package th.co.belviza.venio2.data

import retrofit2.Call
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.remote.api.AnnouncementApi
import th.co.belviza.venio2.data.remote.api.response.AnnouncementListDataResponse

class AnnouncementService(retrofit: RetrofitClient) : AnnouncementApi {

    /**
     * Created on first access, then reused by both methods.
     */
    private val microserviceEndpointApi: AnnouncementApi by lazy {
        retrofit
            .buildMicroserviceEndpoint()
            .create(AnnouncementApi::class.java)
    }

    override fun getAnnouncementWhatIsNew(): Call<AnnouncementListDataResponse> {
        return microserviceEndpointApi.getAnnouncementWhatIsNew()
    }

    override fun getListShowAllAnnouncement(
        pin: Boolean,
        history: Boolean,
        team: String,
        skip: Int,
        take: Int
    ): Call<AnnouncementListDataResponse> {
        // Arguments pass through unchanged; skip and take are not checked here.
        return microserviceEndpointApi.getListShowAllAnnouncement(pin, history, team, skip, take)
    }
}
