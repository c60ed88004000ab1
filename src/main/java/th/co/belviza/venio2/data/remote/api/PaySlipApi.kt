/*
 * Declares Retrofit calls for the current user's payslips: a list of all of them, the detail of
 * one picked by company, period number and year, and a check of email confirmations for a user id.
 */
package th.co.belviza.venio2.data.remote.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import th.co.belviza.venio2.data.remote.api.response.PayslipDetailResponse
import th.co.belviza.venio2.data.remote.api.response.PayslipListResponse
import th.co.belviza.venio2.data.remote.api.response.VerifyPaySlipEmailConfirmationResponse

interface PaySlipApi {

    @GET("Payments/PaySlips/me/all")
    fun getPaySlip(): Call<PayslipListResponse>

    @GET("Payments/PaySlips/me")
    fun getPaySlipDetail(@Query("companyId") companyId: Int,
                         @Query("periodCalculateNo") periodCalculateNo: Int,
                         @Query("year") year: Int,): Call<PayslipDetailResponse>

    /**
     * Unlike the other paths here, this one starts with the user id rather than a Payments prefix,
     * so it resolves directly under the base URL.
     */
    @GET("{userId}/confirmations")
    fun verifyPaySlipEmailConfirmation(@Path("userId") userId: String,): Call<VerifyPaySlipEmailConfirmationResponse>

}
