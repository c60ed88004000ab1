/*
 * Fetches one pay slip's detail for a company, calculation period and year by passing the three
 * values straight to the repository and returning its Either of Failure or PaySlipDetail
 * unchanged.
 */
package th.co.belviza.venio2.domain.usecase.epayslip

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.PaySlipRepository
import th.co.belviza.venio2.domain.entity.payslip.PaySlipDetail

class GetPaySlipDetailUseCase(
    private val paySlipRepository: PaySlipRepository
) : UseCase<PaySlipDetail, GetPaySlipDetailUseCase.Params>() {

    /**
     * Nothing is checked here, so zero or negative ids, periods or years reach the repository as
     * given.
     */
    override suspend fun run(params: Params): Either<Failure, PaySlipDetail> {
        return paySlipRepository.getPaySlipDetail(
            params.companyId,
            params.periodCalculateNo,
            params.year
        )
    }

    data class Params(
        val companyId: Int,
        val periodCalculateNo: Int,
        val year: Int,
    )
}
