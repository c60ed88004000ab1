/*
 * Declares the endpoint: getDetail POSTs the request object as the body to template/{userId},
 * substituting userId into the path, and returns an unexecuted Call.
 */
package th.co.belviza.venio2.template.data.remote

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import th.co.belviza.venio2.template.data.remote.request.TemplateServiceRequest
import th.co.belviza.venio2.template.data.remote.response.TemplateServiceResponse

interface TemplateApi {
    @POST("template/{userId}")
    fun getDetail(@Path("userId") userId: String, @Body templateServiceRequest: TemplateServiceRequest): Call<TemplateServiceResponse>
}
