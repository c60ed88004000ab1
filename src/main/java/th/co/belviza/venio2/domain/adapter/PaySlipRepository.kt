/*
 * Fetches payslip data through PaySlipService and converts each response's data payload into
 * domain entities. PaySlipDataSource hands each service call to requestHandler.call together with
 * a mapper lambda and an empty response object of the matching type. Every mapper unwraps data
 * with !!, so a response whose data is null throws inside the mapper.
 */
package th.co.belviza.venio2.domain.adapter

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.PaySlipService
import th.co.belviza.venio2.data.remote.api.response.PayslipDetailResponse
import th.co.belviza.venio2.data.remote.api.response.PayslipListResponse
import th.co.belviza.venio2.data.remote.api.response.VerifyPaySlipEmailConfirmationResponse
import th.co.belviza.venio2.domain.entity.payslip.PaySlip
import th.co.belviza.venio2.domain.entity.payslip.PaySlipDetail
import th.co.belviza.venio2.domain.entity.payslip.PaySlipEmailConfirmation

interface PaySlipRepository {

    fun getPaySlip():Either<Failure, List<PaySlip>>
    fun getPaySlipDetail(companyId:Int, periodCalculateNo:Int, year:Int): Either<Failure, PaySlipDetail>
    fun verifyPaySlipEmailConfirmation(userId:String): Either<Failure, PaySlipEmailConfirmation>

    /**
     * Holds the injected RequestHandler and PaySlipService and keeps no other state between calls.
     */
    class PaySlipDataSource(
        private val requestHandler: RequestHandler,
        private val paySlipService: PaySlipService
    ) :PaySlipRepository{
        override fun getPaySlip(): Either<Failure, List<PaySlip>> {
            return requestHandler.call(
                paySlipService.getPaySlip(),
                {
                    // Each list entry is converted with toEmployeeFinancialAccumulates into a
                    // PaySlip, keeping the response order. An empty list gives an empty result.
                    it.data!!.map { paySlip ->
                        paySlip.toEmployeeFinancialAccumulates()
                    }
                },
                PayslipListResponse()
            )
        }

        // companyId, periodCalculateNo and year are forwarded unchanged to the service. The detail
        // payload is converted with toPaySlip.
        override fun getPaySlipDetail(
            companyId: Int,
            periodCalculateNo: Int,
            year: Int
        ): Either<Failure, PaySlipDetail> {
            return requestHandler.call(
                paySlipService.getPaySlipDetail(companyId, periodCalculateNo, year),
                { it.data!!.toPaySlip() },
                PayslipDetailResponse()
            )
        }

        // userId is passed through as given. The returned data is converted with
        // toVerifyEmailPaySlip into a PaySlipEmailConfirmation.
        override fun verifyPaySlipEmailConfirmation(userId: String): Either<Failure, PaySlipEmailConfirmation> {
            return requestHandler.call(
                paySlipService.verifyPaySlipEmailConfirmation(userId),
                { it.data!!.toVerifyEmailPaySlip() },
                VerifyPaySlipEmailConfirmationResponse()
            )
        }

    }

}
