/*
 * Stands in for TemplateApi without network access: every getDetail call ignores its arguments and
 * returns a canned call holding a fixed success response.
 */
package th.co.belviza.venio2.template.data

import retrofit2.Call
import th.co.belviza.venio2.template.data.remote.TemplateApi
import th.co.belviza.venio2.template.data.remote.request.TemplateServiceRequest
import th.co.belviza.venio2.template.data.remote.response.TemplateServiceResponse

class TemplateServiceMock : TemplateApi {

    override fun getDetail(
        userId: String,
        templateServiceRequest: TemplateServiceRequest
    ): Call<TemplateServiceResponse> {

        return TemplateServiceResponseCall()
    }

}
