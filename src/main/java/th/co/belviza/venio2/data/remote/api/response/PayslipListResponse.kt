/*
 * Response holding payslip models under lowercase "data", unlike the "Data" key that most sibling
 * responses use.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import th.co.belviza.venio2.data.model.payslip.PayslipModel

class PayslipListResponse(
    @SerializedName("data") var data: ArrayList<PayslipModel>? = null
) : BaseResponse()
