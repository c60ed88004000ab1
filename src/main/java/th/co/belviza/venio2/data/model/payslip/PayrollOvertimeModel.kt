/*
 * Holds the OT1 overtime value from JSON, which is null when absent.
 */
package th.co.belviza.venio2.data.model.payslip

import com.google.gson.annotations.SerializedName

class PayrollOvertimeModel(
    @SerializedName("OT1")
    var ot1:Double? = null
)
