/*
 * Mutable record of one employee's accumulated amount for a given year and calculation period,
 * with its two names and its initial and calculated amounts; every field is nullable and defaults
 * to null.
 */
package th.co.belviza.venio2.domain.entity.payslip

class EmployeeAccumulateTransaction (
    var accumulateName: String? = null,
    var accumulateNameEN: String? = null,
    var accumulateAmount: Double? = null,
    var accumulateId: Int? = null,
    var employeeId: Int? = null,
    var year: Int? = null,
    var periodCalculateNo: Int? = null,
    var initialAmount: Double? = null,
    var calculateAmount: Double? = null,
    var createdBy: String? = null,
    var dateCreated: String? = null,
)
