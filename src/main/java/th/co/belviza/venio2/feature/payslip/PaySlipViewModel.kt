/*
 * Holds the pay slip screen's state as three read-only LiveData streams, each filled by its own
 * use case. A public request method invokes a use case with a callback, and `fold` sends a failure
 * to the inherited `handleFailure` or a success to a private handler that sets the matching
 * backing field. The list and email confirmation results pass through unchanged. The detail result
 * is first copied into a `PaySlipView` whose row lists carry `ItemType` tags. Assigning `.value`
 * requires the main thread, so each callback must run there.
 */
package th.co.belviza.venio2.feature.payslip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.payslip.EmployeeAccumulateTransactionView
import th.co.belviza.venio2.domain.entity.payslip.FinancialTransactionView
import th.co.belviza.venio2.domain.entity.payslip.PaySlip
import th.co.belviza.venio2.domain.entity.payslip.PaySlipDetail
import th.co.belviza.venio2.domain.entity.payslip.PaySlipEmailConfirmation
import th.co.belviza.venio2.domain.usecase.epayslip.GetPaySlipDetailUseCase
import th.co.belviza.venio2.domain.usecase.epayslip.GetPaySlipListUseCase
import th.co.belviza.venio2.domain.usecase.epayslip.VerifyPaySlipEmailConfirmationUseCase

/**
 * The three use cases are injected so each request method only chooses parameters and delegates.
 */
class PaySlipViewModel(
    private val verifyPaySlipEmailConfirmationUseCase: VerifyPaySlipEmailConfirmationUseCase,
    private val getPaySlipListUseCase: GetPaySlipListUseCase,
    private val getPaySlipDetailUseCase: GetPaySlipDetailUseCase
) : BaseViewModel() {

    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The mutable backing field stays private so only this view model's handlers can publish a
     * confirmation, while observers get the read-only view below.
     */
    private val _paySlipEmailConfirmation = MutableLiveData<PaySlipEmailConfirmation>()
    val paySlipEmailConfirmation: LiveData<PaySlipEmailConfirmation> =
        _paySlipEmailConfirmation

    private val _paySlips = MutableLiveData<List<PaySlip>>()
    val paySlips: LiveData<List<PaySlip>> = _paySlips

    private val _paySlipDetail = MutableLiveData<PaySlipView>()
    val paySlipDetail: LiveData<PaySlipView> = _paySlipDetail

    private fun handleGetListPaySlip(paySlips: List<PaySlip>) {
        _paySlips.value = paySlips
    }
    /**
     * Builds a display model field by field, turning each source list into a new `ArrayList` of
     * view objects. A null source list becomes an empty list, so `PaySlipView` always gets
     * non-null lists. For example, three financial transactions and null accumulations give three
     * income rows and no year-to-date rows.
     */
    private fun handleGetPaySlipDetailSuccess(paySlipDetail: PaySlipDetail) {
        val tmpFis = ArrayList<FinancialTransactionView>()
        paySlipDetail.financialTransactions?.forEach {fis ->
            val tmpFi = FinancialTransactionView()

            tmpFi.code = fis.code
            tmpFi.financialItemName = fis.financialItemName
            tmpFi.financialItemNameEN = fis.financialItemNameEN
            tmpFi.type = fis.type
            tmpFi.category = fis.category
            tmpFi.amount = fis.amount
            // Every financial transaction gets this same row type, whatever its `type` or
            // `category`, so the adapter lays them all out alike.
            tmpFi.itemType = ItemType.TYPE_DETAIL_LIST_PAYSLIP_INCOME

            tmpFis.add(tmpFi)
        }

        val tmpAcs = ArrayList<EmployeeAccumulateTransactionView>()

        paySlipDetail.employeeAccumulateTransactions?.forEach {acs ->
            val tmpAc = EmployeeAccumulateTransactionView()

            tmpAc.accumulateName = acs.accumulateName
            tmpAc.accumulateNameEN = acs.accumulateNameEN
            tmpAc.accumulateAmount = acs.accumulateAmount
            tmpAc.accumulateId = acs.accumulateId
            tmpAc.employeeId = acs.employeeId
            tmpAc.year = acs.year
            tmpAc.periodCalculateNo = acs.periodCalculateNo
            tmpAc.initialAmount = acs.initialAmount
            tmpAc.calculateAmount = acs.calculateAmount
            tmpAc.createdBy = acs.createdBy
            tmpAc.dateCreated = acs.dateCreated
            // The year-to-date tag lets an adapter tell these rows apart from the financial
            // transaction rows.
            tmpAc.itemType = ItemType.TYPE_DETAIL_LIST_YEAR_TO_DATE
            tmpAcs.add(tmpAc)
        }
        val tmpPaySlip = PaySlipView()

        tmpPaySlip.employeeNo = paySlipDetail.employeeNo
        tmpPaySlip.fullName = paySlipDetail.fullName
        tmpPaySlip.fullNameEN = paySlipDetail.fullNameEN
        tmpPaySlip.additionAmount = paySlipDetail.additionAmount
        tmpPaySlip.deductionAmount = paySlipDetail.deductionAmount
        tmpPaySlip.totalAmount = paySlipDetail.totalAmount
        tmpPaySlip.dateStartPeriod = paySlipDetail.dateStartPeriod
        tmpPaySlip.dateEndPeriod = paySlipDetail.dateEndPeriod
        tmpPaySlip.datePaymentPeriod = paySlipDetail.datePaymentPeriod
        tmpPaySlip.urlPaySlip = paySlipDetail.urlPaySlip
        tmpPaySlip.overtime = paySlipDetail.overtime
        tmpPaySlip.financialTransactionsView = tmpFis
        tmpPaySlip.employeeAccumulateTransactionsView = tmpAcs
        // Publishing only after both lists are attached means observers never see a partly filled
        // detail.
        _paySlipDetail.value = tmpPaySlip
    }

    private fun handleVerifyPaySlipConfirmationSuccess(
        paySlipEmailConfirmation: PaySlipEmailConfirmation
    ) {
        _paySlipEmailConfirmation.value = paySlipEmailConfirmation
    }

    /**
     * The arguments go into `Params` in the same order: company, period number, year.
     */
    fun getDetailPaySlip(companyId : Int, periodCalculateNo: Int, year: Int) {
        getPaySlipDetailUseCase.invoke(GetPaySlipDetailUseCase.Params(companyId , periodCalculateNo, year)) {
            // A left (failure) result goes to the base class's failure handling, and a right
            // result goes to the detail mapper.
            it.fold(::handleFailure, ::handleGetPaySlipDetailSuccess)
        }
    }

    fun getListPaySlip() {
        // `UseCase.None` is passed because fetching the list takes no input.
        getPaySlipListUseCase.invoke(UseCase.None()) {
            it.fold(::handleFailure, ::handleGetListPaySlip)
        }
    }

    /**
     * The result is stored unchanged, so observers get the domain `PaySlipEmailConfirmation` for
     * this `userId`.
     */
    fun verifyPaySlipEmailConfirmation(userId: String) {
        verifyPaySlipEmailConfirmationUseCase.invoke(
            VerifyPaySlipEmailConfirmationUseCase.Params(
                userId
            )
        ) {
            it.fold(::handleFailure, ::handleVerifyPaySlipConfirmationSuccess)
        }
    }

}
