/*
 * Carries one pay slip's employee, amount, period, link, overtime and transaction data as a
 * BaseItem. Every property is a nullable var that defaults to null, so an instance can be built
 * with no arguments and filled in afterwards.
 */
package th.co.belviza.venio2.feature.payslip

import java.util.Date
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.data.model.payslip.PayrollOvertimeModel
import th.co.belviza.venio2.domain.entity.payslip.EmployeeAccumulateTransactionView
import th.co.belviza.venio2.domain.entity.payslip.FinancialTransactionView

class PaySlipView(
    var employeeNo: String? = null
    , var fullName: String? = null
    , var fullNameEN: String? = null
    , var additionAmount: Double? = null
    , var deductionAmount: Double? = null
    , var totalAmount: Double? = null
    , var dateStartPeriod: Date? = null
    , var dateEndPeriod: Date? = null
    , var datePaymentPeriod: Date? = null
    , var urlPaySlip: String? = null
    , var overtime: PayrollOvertimeModel?=null
    , var financialTransactionsView : List<FinancialTransactionView>? = null
    , var employeeAccumulateTransactionsView: List<EmployeeAccumulateTransactionView>? = null
) : BaseItem() {
}
