/*
 * Handles the forgotten-passcode flow. One method asks the server to reset the passcode for a
 * given user id, and the other submits a token together with a stored user id and device id. Both
 * go through RequestHandler.call and return an Either with a Failure on the left.
 */
package th.co.belviza.venio2.domain.adapter

import android.content.Context

import th.co.belviza.venio2.config.PrefLastLoginConfig
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.ForgotPinService
import th.co.belviza.venio2.data.remote.api.request.VerifyForgotPasscodeEmailTokenRequest
import th.co.belviza.venio2.data.remote.api.response.ResetForgotPasscodeResponse
import th.co.belviza.venio2.domain.entity.forgotpasscode.ForgotPasscodeData

interface ForgotPasscodeRepository {
    fun postForgotPin(userId: String): Either<Failure, ForgotPasscodeData>
    fun verifyEmailToken(token: String): Either<Failure, Boolean>

    class ForgotPasscodeDataSource(
        private val context: Context,
        private val requestHandler: RequestHandler,
        private val forgetPinService: ForgotPinService
    ) : ForgotPasscodeRepository {

        // Maps the response's data to ForgotPasscodeData. The transform needs that data to be
        // non-null.
        override fun postForgotPin(userId: String): Either<Failure, ForgotPasscodeData> {
            return requestHandler.call(
                call = forgetPinService.resetForgotPasscode(userId),
                transform = { response -> response.data!!.toForgetPinData() },
                default = ResetForgotPasscodeResponse()
            )
        }

        // Only the token comes from the caller. The user id and the device id are read from
        // PrefLastLoginConfig, and the device id lookup uses the injected context. A successful
        // call maps to true, whatever the response holds.
        override fun verifyEmailToken(token: String): Either<Failure, Boolean> {
            val userId = PrefLastLoginConfig.getUserIdByDecode()
            val deviceId = PrefLastLoginConfig.getLastDeviceId(context)
            val request = VerifyForgotPasscodeEmailTokenRequest()
            request.token = token
            request.deviceId = deviceId
            return requestHandler.call(
                call = forgetPinService.verifyForgotPasscodeEmailToken(userId, request),
                transform = { true }
            )
        }
    }
}
