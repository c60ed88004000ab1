/*
 * Declares the two Retrofit calls of the forgot-passcode flow, both keyed by the user id placed in
 * the path. The first asks the server to reset the passcode; the second posts a verification
 * request for that same profile.
 */
package th.co.belviza.venio2.data.remote.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import th.co.belviza.venio2.data.remote.api.request.VerifyForgotPasscodeEmailTokenRequest
import th.co.belviza.venio2.data.remote.api.response.ResetForgotPasscodeResponse
import th.co.belviza.venio2.data.remote.api.response.VerifyForgotPasscodeEmailTokenResponse

interface ForgotPasscodeApi {

    @POST("profiles/{id}/forgot-passcode")
    fun resetForgotPasscode(
        @Path("id") userId: String
    ): Call<ResetForgotPasscodeResponse>

    /**
     * This path extends the reset path with /verify, so the same user id addresses both steps.
     */
    @POST("profiles/{id}/forgot-passcode/verify")
    fun verifyForgotPasscodeEmailToken(
        @Path("id") userId: String,
        @Body request: VerifyForgotPasscodeEmailTokenRequest
    ): Call<VerifyForgotPasscodeEmailTokenResponse>
}
