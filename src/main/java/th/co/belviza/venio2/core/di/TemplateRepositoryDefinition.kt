/*
 * Provides the template feature's TemplateRepository as a TemplateDataSource. It combines the
 * Android context, the shared RequestHandler and the TemplateApi, all resolved from the Koin
 * scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.template.data.remote.TemplateApi
import th.co.belviza.venio2.template.domain.TemplateRepository

object TemplateRepositoryDefinition : (Scope, DefinitionParameters) -> TemplateRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): TemplateRepository {
        // androidContext() fails if Koin started without an Android context, and TemplateApi must
        // also be bound.
        return TemplateRepository.TemplateDataSource(
            scope.androidContext(),
            scope.get<RequestHandler>(),
            scope.get<TemplateApi>(),
        )
    }
}
