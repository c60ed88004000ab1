/*
 * Builds a RequestHandler around the scope's APIErrorHandler, which APIErrorHandlerDefinition
 * creates from the RetrofitClient. The repositories resolved in the other definitions depend on
 * this RequestHandler.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.APIErrorHandler
import th.co.belviza.venio2.core.platform.RequestHandler

object RequestHandlerDefinition : (Scope, DefinitionParameters) -> RequestHandler {
    override fun invoke(scope: Scope, params: DefinitionParameters) = RequestHandler(scope.get<APIErrorHandler>())
}
