/*
 * Exposes the two passcode-reset calls under ForgotPasscodeApi by forwarding them, with arguments
 * unchanged, to a single lazily created proxy. Both calls are keyed by userId, and the returned
 * Calls are not executed here.
 */
package th.co.belviza.venio2.data

import retrofit2.Call
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.data.remote.api.ForgotPasscodeApi
import th.co.belviza.venio2.data.remote.api.request.VerifyForgotPasscodeEmailTokenRequest
import th.co.belviza.venio2.data.remote.api.response.ResetForgotPasscodeResponse
import th.co.belviza.venio2.data.remote.api.response.VerifyForgotPasscodeEmailTokenResponse

/**
 * Both passcode-reset calls share one proxy from buildVelreriaApi, which PaySlipService also uses
 * for its email confirmation call.
 */
class ForgotPinService(retrofit: RetrofitClient) : ForgotPasscodeApi {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still share one proxy.
     */
    private val forgotPinApi: ForgotPasscodeApi by lazy {
        retrofit
            .buildVelreriaApi()
            .create(ForgotPasscodeApi::class.java)
    }

    override fun resetForgotPasscode(userId: String): Call<ResetForgotPasscodeResponse> {
        return forgotPinApi.resetForgotPasscode(userId)
    }

    override fun verifyForgotPasscodeEmailToken(
        userId: String,
        request: VerifyForgotPasscodeEmailTokenRequest
    ): Call<VerifyForgotPasscodeEmailTokenResponse> {
        // Forwards userId and the request object together; neither is validated here.
        return forgotPinApi.verifyForgotPasscodeEmailToken(userId, request)
    }

}
