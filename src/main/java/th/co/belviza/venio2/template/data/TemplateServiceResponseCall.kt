/*
 * Fakes a Retrofit call: only the synchronous execute produces a result, a fresh success response
 * whose model detail is "test mock", while the other methods return placeholders or do nothing.
 */
package th.co.belviza.venio2.template.data

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.template.data.model.TemplateServiceModel
import th.co.belviza.venio2.template.data.remote.response.TemplateServiceResponse

class TemplateServiceResponseCall: Call<TemplateServiceResponse> {
    /**
     * Reports itself as executed even before execute has run.
     */
    override fun isExecuted(): Boolean = true

    override fun clone(): Call<TemplateServiceResponse> {
        return this
    }

    override fun isCanceled(): Boolean = false

    override fun cancel() {

    }

    override fun request(): Request {
        return Request.Builder().build()
    }

    override fun timeout(): Timeout {
        return Timeout()
    }

    /**
     * The callback is never invoked, so only execute delivers a response.
     */
    override fun enqueue(callback: Callback<TemplateServiceResponse>) {

    }

    override fun execute(): Response<TemplateServiceResponse> {
        val response = TemplateServiceResponse()
        val model = TemplateServiceModel()
        model.detail = "test mock"
        response.data = model
        return Response.success(response)
    }

}
