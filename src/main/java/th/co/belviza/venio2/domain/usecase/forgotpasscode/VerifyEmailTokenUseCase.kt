/*
 * Checks an emailed token through the forgot-passcode repository and returns the repository's
 * Boolean answer inside Either.
 */
package th.co.belviza.venio2.domain.usecase.forgotpasscode

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.ForgotPasscodeRepository

/**
 * Verifies a token that was sent to the user's email.
 */
class VerifyEmailTokenUseCase(private val forgotPasscodeRepository: ForgotPasscodeRepository) : UseCase<Boolean, VerifyEmailTokenUseCase.Params>() {

    /**
     * The token string is passed on as given, with no trimming or empty check here.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        forgotPasscodeRepository.verifyEmailToken(params.token)

    data class Params(val token: String)
}
