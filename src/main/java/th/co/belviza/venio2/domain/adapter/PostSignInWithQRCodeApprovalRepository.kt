/*
 * Sends a QR-code sign-in approval request through SignInWithQRCodeService, and RequestHandler
 * turns the outcome into Either a Failure or Void.
 */
package th.co.belviza.venio2.domain.adapter

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.SignInWithQRCodeService
import th.co.belviza.venio2.data.remote.api.request.PostSignInWithQRCodeApprovalRequest

interface PostSignInWithQRCodeApprovalRepository {
    fun postSignInWithQRCodeApproval(request: PostSignInWithQRCodeApprovalRequest): Either<Failure, Void>

    class PostSignInWithQRCodeApprovalDataSource(
        private val requestHandler: RequestHandler,
        private val signInWithQRCodeService: SignInWithQRCodeService
    ) : PostSignInWithQRCodeApprovalRepository {
        override fun postSignInWithQRCodeApproval(request: PostSignInWithQRCodeApprovalRequest): Either<Failure, Void> {
            // The identity mapper passes the Void result through unchanged, and call receives only
            // two arguments here, with no response instance as a third.
            return requestHandler.call(
                signInWithQRCodeService.postSignInWithQRCodeApproval(request),
                { it }
            )
        }
    }
}
