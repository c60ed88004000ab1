/*
 * Builds an APIErrorHandler for the Koin container from the RetrofitClient registered in the given
 * scope, and ignores the definition parameters.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.APIErrorHandler
import th.co.belviza.venio2.core.platform.RetrofitClient

object APIErrorHandlerDefinition : (Scope, DefinitionParameters) -> APIErrorHandler {
    override fun invoke(scope: Scope, params: DefinitionParameters) = APIErrorHandler(scope.get<RetrofitClient>())
}
