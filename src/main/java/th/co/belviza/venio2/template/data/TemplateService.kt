/*
 * Forwards template requests to a Retrofit proxy of TemplateApi built against the main endpoint,
 * so callers see only the interface while this class supplies the live HTTP implementation.
 */
package th.co.belviza.venio2.template.data

import retrofit2.Call
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.core.platform.RetrofitClient
import th.co.belviza.venio2.template.data.remote.TemplateApi
import th.co.belviza.venio2.template.data.remote.request.TemplateServiceRequest
import th.co.belviza.venio2.template.data.remote.response.TemplateServiceResponse

class TemplateService(
    retrofit: RetrofitClient
) : TemplateApi {

    /**
     * Built lazily, so the Retrofit proxy is only created on the first getDetail call.
     */
    private val mobileVenioApi by lazy { retrofit.build(AppConstant.MAIN_VENIO_ENDPOINT).create(TemplateApi::class.java) }

    override fun getDetail(
        userId: String,
        templateServiceRequest: TemplateServiceRequest
    ): Call<TemplateServiceResponse> {
        return mobileVenioApi.getDetail(userId, templateServiceRequest)
    }
}
