/*
 * Holds one accumulated-amount record parsed by Gson and turns it into the domain
 * EmployeeAccumulateTransaction. Every field is nullable, so a key missing from the JSON stays
 * null.
 */
package th.co.belviza.venio2.data.model.payslip

import com.google.gson.annotations.SerializedName

import th.co.belviza.venio2.domain.entity.payslip.EmployeeAccumulateTransaction

/**
 * All parameters have defaults, so Kotlin also emits a no-argument constructor that Gson can use
 * before filling the fields.
 */
class EmployeeAccumulateTransactionModel(
    @SerializedName("accumulateName")
    var accumulateName: String? = null,
    @SerializedName("accumulateName_EN")
    var accumulateNameEN: String? = null,
    @SerializedName("accumulateAmount")
    var accumulateAmount: Double? = null,
    @SerializedName("accumulateId")
    var accumulateId: Int? = null,
    @SerializedName("employeeId")
    var employeeIdL: Int? = null,
    @SerializedName("year")
    var year: Int? = null,
    @SerializedName("periodCalculateNo")
    var periodCalculateNo: Int? = null,
    @SerializedName("initialAmount")
    var initialAmount: Double? = null,
    @SerializedName("calculateAmount")
    var calculateAmount: Double? = null,
    @SerializedName("createdBy")
    var createdBy: String? = null,
    @SerializedName("dateCreated")
    var dateCreated: String? = null
){
    fun toEmployeeAccumulateTransaction() : EmployeeAccumulateTransaction{
        // The arguments are positional and must follow the entity constructor's order; a swap
        // between fields of the same type, such as year and periodCalculateNo, would compile
        // unnoticed.
        return EmployeeAccumulateTransaction(
            accumulateName,
            accumulateNameEN,
            accumulateAmount,
            accumulateId,
            employeeIdL,
            year,
            periodCalculateNo,
            initialAmount,
            calculateAmount,
            createdBy,
            dateCreated
        )
    }
}
