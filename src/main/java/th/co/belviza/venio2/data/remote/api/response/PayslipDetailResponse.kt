/*
 * Response holding one payslip detail model; its key is lowercase "data", and Gson matches keys
 * case-sensitively.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName

import th.co.belviza.venio2.data.model.payslip.PaySlipDetailModel

data class PayslipDetailResponse(
    @SerializedName("data") var data: PaySlipDetailModel? = null
) : BaseResponse()
