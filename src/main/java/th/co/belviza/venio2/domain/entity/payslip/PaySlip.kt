/*
 * Pay summary for one employee, company, year and calculation period, holding the payment date
 * plus the addition, deduction and total amounts, all nullable.
 */
package th.co.belviza.venio2.domain.entity.payslip

import java.util.Date

class PaySlip (
    var employeeId:Int?=null,
    var periodCalculateNo:Int?=null,
    var year:Int?=null,
    var companyId:Int?=null,
    var datePaymentPeriod: Date?=null,
    var additionAmount:Double?=null,
    var deductionAmount:Double?=null,
    var totalAmount:Double?=null
)
