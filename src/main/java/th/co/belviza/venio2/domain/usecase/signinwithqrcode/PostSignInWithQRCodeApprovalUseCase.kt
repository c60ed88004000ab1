/*
 * Wraps the QR-code sign-in approval call as a use case. run hands the request inside Params to
 * the repository unchanged and returns its Either, which holds either a Failure or a Void success
 * with no payload.
 */
package th.co.belviza.venio2.domain.usecase.signinwithqrcode

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.data.remote.api.request.PostSignInWithQRCodeApprovalRequest
import th.co.belviza.venio2.domain.adapter.PostSignInWithQRCodeApprovalRepository

class PostSignInWithQRCodeApprovalUseCase(private val postSignInWithQRCodeApprovalRepository: PostSignInWithQRCodeApprovalRepository) : UseCase<Void, PostSignInWithQRCodeApprovalUseCase.Params>() {
    override suspend fun run(params: Params): Either<Failure, Void> {
        // Nothing is checked or mapped here, so any failure comes only from the repository.
        return postSignInWithQRCodeApprovalRepository.postSignInWithQRCodeApproval(params.request)
    }

    data class Params(val request: PostSignInWithQRCodeApprovalRequest)
}
