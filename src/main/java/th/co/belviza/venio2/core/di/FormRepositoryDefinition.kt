/*
 * Builds the FormRepository as a FormDataSource from the RequestHandler and FormService resolved
 * in the Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.FormService
import th.co.belviza.venio2.domain.adapter.FormRepository

object FormRepositoryDefinition : (Scope, DefinitionParameters) -> FormRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): FormRepository {
        // Both arguments are resolved by type, and a missing binding makes this definition fail.
        return FormRepository.FormDataSource(
            scope.get<RequestHandler>(),
            scope.get<FormService>(),
        )
    }
}
