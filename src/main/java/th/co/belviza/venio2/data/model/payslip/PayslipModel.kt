/*
 * Holds one payslip record read by Gson from the JSON keys named in its annotations, and converts
 * it into the domain PaySlip. Every field is nullable, so null values pass into PaySlip unchanged.
 */
package th.co.belviza.venio2.data.model.payslip

import com.google.gson.annotations.SerializedName
import java.util.Date
import th.co.belviza.venio2.domain.entity.payslip.PaySlip

data class PayslipModel(
        @SerializedName("employeeId")
        var employeeId: Int? = null,
        @SerializedName("periodCalculateNo")
        var periodCalculateNo: Int? = null,
        @SerializedName("year")
        var year: Int? = null,
        @SerializedName("companyId")
        var companyId: Int? = null,
        @SerializedName("datePaymentPeriod")
        var datePaymentPeriod: Date? = null,
        @SerializedName("additionAmount")
        var additionAmount: Double? = null,
        @SerializedName("deductionAmount")
        var deductionAmount: Double? = null,
        @SerializedName("totalAmount")
        var totalAmount: Double? = null

){
    /**
     * Passes the eight fields by position, not by name, so their order here must match PaySlip's
     * constructor; swapping two fields of the same type would silently mix them up.
     */
    fun toEmployeeFinancialAccumulates() = PaySlip(
            this.employeeId,
            this.periodCalculateNo,
            this.year,
            this.companyId,
            this.datePaymentPeriod,
            this.additionAmount,
            this.deductionAmount,
            this.totalAmount
            )
}
