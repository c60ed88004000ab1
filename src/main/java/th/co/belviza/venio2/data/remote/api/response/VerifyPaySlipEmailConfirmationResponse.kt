/*
 * Gson maps the lowercase "data" key to a nullable PaySlipEmailConfirmationModel; everything else
 * comes from extending BaseResponse.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.data.model.payslip.PaySlipEmailConfirmationModel

data class VerifyPaySlipEmailConfirmationResponse (
    @SerializedName(value = "data")
    var data: PaySlipEmailConfirmationModel? = null
):BaseResponse()
