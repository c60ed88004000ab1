/*
 * Requests a passcode reset for one user by handing the user id to the forgot-passcode repository,
 * then returns its ForgotPasscodeData or Failure result as a use case.
 */
package th.co.belviza.venio2.domain.usecase.forgotpasscode

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.ForgotPasscodeRepository
import th.co.belviza.venio2.domain.entity.forgotpasscode.ForgotPasscodeData

class ResetPasscodeUseCase(private val forgotPasscodeRepository: ForgotPasscodeRepository) : UseCase<ForgotPasscodeData, ResetPasscodeUseCase.Params>() {
    /**
     * The Either from postForgotPin is returned as it is, with no mapping.
     */
    override suspend fun run(params: Params): Either<Failure, ForgotPasscodeData> =
            forgotPasscodeRepository.postForgotPin(params.userId)

    data class Params(val userId: String)
}
