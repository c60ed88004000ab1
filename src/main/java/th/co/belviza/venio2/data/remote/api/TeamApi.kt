/*
 * Declares one Retrofit call that posts a staff list request for a numeric module type, which goes
 * into the path, and decodes a GetStaffListResponse.
 */
package th.co.belviza.venio2.data.remote.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import th.co.belviza.venio2.data.remote.api.request.GetStaffListRequest
import th.co.belviza.venio2.data.remote.api.response.GetStaffListResponse

interface TeamApi {

    @POST("Team/{moduleType}/Users")
    fun getStaffList(@Path("moduleType") moduleType: Int,
                     @Body getStaffListRequest: GetStaffListRequest,
    ): Call<GetStaffListResponse>
}
