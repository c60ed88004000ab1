/*
 * Extends BaseResponse with a nullable data payload mapped from the key "data", which stays null
 * when the key is absent.
 */
package th.co.belviza.venio2.template.data.remote.response

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.data.remote.api.response.BaseResponse
import th.co.belviza.venio2.template.data.model.TemplateServiceModel

data class TemplateServiceResponse (

        @SerializedName("data")
        var data: TemplateServiceModel? = null
): BaseResponse()
