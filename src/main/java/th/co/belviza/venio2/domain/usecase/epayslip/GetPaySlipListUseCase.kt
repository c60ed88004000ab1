/*
 * Loads the pay slip list with one repository call and returns its result as is; the UseCase.None
 * parameter is never read by run.
 */
package th.co.belviza.venio2.domain.usecase.epayslip

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.PaySlipRepository
import th.co.belviza.venio2.domain.entity.payslip.PaySlip

class GetPaySlipListUseCase (
    private val paySlipRepository: PaySlipRepository
    ) : UseCase<List<PaySlip>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, List<PaySlip>> {
        return paySlipRepository.getPaySlip()
    }
}
