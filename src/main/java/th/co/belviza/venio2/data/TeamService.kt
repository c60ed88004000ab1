/*
 * Passes staff-list requests to a TeamApi proxy on the main endpoint, which is built lazily on
 * first use. The moduleType and the request body go through unchanged, and the Call is returned
 * without being executed.
 */
package th.co.belviza.venio2.data

import retrofit2.Call

import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.remote.api.TeamApi
import th.co.belviza.venio2.data.remote.api.request.GetStaffListRequest
import th.co.belviza.venio2.data.remote.api.response.GetStaffListResponse

class TeamService(retrofit: RetrofitClient) : TeamApi {
    private val mainVenioClient by lazy { retrofit.build(AppConstant.MAIN_VENIO_ENDPOINT).create(TeamApi::class.java) }

    override fun getStaffList(moduleType: Int, getStaffListRequest: GetStaffListRequest): Call<GetStaffListResponse> =
        mainVenioClient.getStaffList(moduleType, getStaffListRequest)

}
