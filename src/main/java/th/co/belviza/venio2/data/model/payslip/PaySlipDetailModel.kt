/*
 * Holds one pay slip as Gson reads it from JSON and turns it into the domain PaySlipDetail. Gson
 * fills each field from the key named in its @SerializedName, and toPaySlip then copies the plain
 * fields and converts both transaction lists element by element.
 */
package th.co.belviza.venio2.data.model.payslip

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date
import th.co.belviza.venio2.domain.entity.payslip.PaySlipDetail

/**
 * Every field is nullable and defaults to null, so a key absent from the JSON leaves its field
 * null; fullNameEN is read from the key fullName_EN.
 */
data class PaySlipDetailModel(
    @SerializedName("employeeNo")
    var employeeNo: String? = null,
    @SerializedName("fullName")
    var fullName: String? = null,
    @SerializedName("fullName_EN")
    var fullNameEN: String? = null,
    @SerializedName("additionAmount")
    var additionAmount:Double? = null,
    @SerializedName("deductionAmount")
    var deductionAmount:Double? = null,
    @SerializedName("totalAmount")
    var totalAmount:Double? = null,
    @SerializedName("dateStartPeriod")
    var dateStartPeriod:Date? = null,
    @SerializedName("dateEndPeriod")
    var dateEndPeriod: Date? = null,
    @SerializedName("datePaymentPeriod")
    var datePaymentPeriod:Date? = null,
    @SerializedName("urlPaySlip")
    var urlPaySlip:String? = null,
    @SerializedName("overtime")
    var overtime:PayrollOvertimeModel? = null,
    @SerializedName("financialTransactions")
    var financialTransactions:ArrayList<FinancialTransactionModel>? = null,
    @SerializedName("accumulateTransactions")
    var accumulateTransactions:ArrayList<EmployeeAccumulateTransactionModel>? = null
){
    /**
     * Arguments are passed by position, so their order must match PaySlipDetail's parameters. The
     * overtime model is passed on as is, while each list element goes through its own converter
     * into a new ArrayList. A null list stays null, and an empty list gives an empty ArrayList.
     */
    fun toPaySlip(): PaySlipDetail {
        return PaySlipDetail(
            this.employeeNo,
            this.fullName,
            this.fullNameEN,
            this.additionAmount,
            this.deductionAmount,
            this.totalAmount,
            this.dateStartPeriod,
            this.dateEndPeriod,
            this.datePaymentPeriod,
            this.urlPaySlip,
            this.overtime,
            this.financialTransactions?.map { it.toFinancialTransaction() }?.toCollection(
                arrayListOf()
            ),
            this.accumulateTransactions?.map { it.toEmployeeAccumulateTransaction() }
                ?.toCollection(arrayListOf())
        )
    }
}
