/*
 * Holds one payslip's data: employee number and names, addition, deduction and total amounts,
 * period start, end and payment dates, a slip URL, overtime, and financial and accumulated
 * transaction lists. Every property is nullable and starts as null.
 */
package th.co.belviza.venio2.domain.entity.payslip

import java.util.Date

import th.co.belviza.venio2.data.model.payslip.PayrollOvertimeModel

class PaySlipDetail(
    var employeeNo: String? = null,
    var fullName: String? = null,
    var fullNameEN: String? = null,
    var additionAmount: Double? = null,
    var deductionAmount: Double? = null,
    var totalAmount: Double? = null,
    var dateStartPeriod: Date? = null,
    var dateEndPeriod: Date? = null,
    var datePaymentPeriod: Date? = null,
    var urlPaySlip: String? = null,
    var overtime: PayrollOvertimeModel? = null,

    var financialTransactions : List<FinancialTransaction>? = null,
    var employeeAccumulateTransactions : List<EmployeeAccumulateTransaction>? = null,
)
