/*
 * Defines the repository contract and its network-backed source: param1 becomes the request type,
 * TemplateApi builds the call, and RequestHandler.call receives that call, a mapper and a default
 * response, returning an Either of Failure or Template unchanged.
 */
package th.co.belviza.venio2.template.domain

import android.content.Context
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.template.data.remote.TemplateApi
import th.co.belviza.venio2.template.data.remote.request.TemplateServiceRequest
import th.co.belviza.venio2.template.data.remote.response.TemplateServiceResponse

interface TemplateRepository {

    fun getTemplateDetail(param1: String): Either<Failure, Template>

    class TemplateDataSource(
            private val context: Context,
            private val requestHandler: RequestHandler,
            private val templateService: TemplateApi
    ) : TemplateRepository {
        override fun getTemplateDetail(param1: String): Either<Failure, Template> {
            // The path id is always "1200", so param1 "A" gives POST template/1200 with type "A";
            // the mapper's !! throws if the response has no data.
            return requestHandler.call(
                    templateService.getDetail("1200", TemplateServiceRequest().also { it.type = param1}),
                    { it.data!!.toTemplate() },
                    TemplateServiceResponse() )
        }

    }
}
