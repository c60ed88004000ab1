/*
 * Carries the same fields as EmployeeAccumulateTransaction but extends BaseItem from the adapter
 * model package, so a record can be passed wherever a BaseItem is expected; every field is
 * nullable and defaults to null.
 */
package th.co.belviza.venio2.domain.entity.payslip

import th.co.belviza.venio2.adapter.model.BaseItem

class EmployeeAccumulateTransactionView (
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
): BaseItem()
