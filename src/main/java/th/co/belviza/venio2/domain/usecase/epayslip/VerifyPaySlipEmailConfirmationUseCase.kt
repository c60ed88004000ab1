/*
 * Checks a user's pay slip email confirmation by handing the user id to the repository and
 * returning its Either of Failure or PaySlipEmailConfirmation as is.
 */
package th.co.belviza.venio2.domain.usecase.epayslip

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.PaySlipRepository
import th.co.belviza.venio2.domain.entity.payslip.PaySlipEmailConfirmation

class VerifyPaySlipEmailConfirmationUseCase(
    private val paySlipRepository: PaySlipRepository
) : UseCase<PaySlipEmailConfirmation, VerifyPaySlipEmailConfirmationUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, PaySlipEmailConfirmation> {
        return paySlipRepository.verifyPaySlipEmailConfirmation(params.userId)
    }

    /**
     * userId is passed on unchecked, so an empty or blank string reaches the repository unchanged.
     */
    data class Params(
        val userId: String,
    )


}
