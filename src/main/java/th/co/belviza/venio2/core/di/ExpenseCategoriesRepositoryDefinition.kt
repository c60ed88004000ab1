/*
 * Creates the ExpenseCategoriesRepository as an ExpenseCategoriesDataSource that is wired with the
 * scope's RequestHandler and ExpenseCategoriesService.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.ExpenseCategoriesService
import th.co.belviza.venio2.domain.adapter.ExpenseCategoriesRepository

object ExpenseCategoriesRepositoryDefinition : (Scope, DefinitionParameters) -> ExpenseCategoriesRepository {
    /**
     * params is unused, so values passed at resolution time have no effect and every input comes
     * from the scope.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ExpenseCategoriesRepository {
        return ExpenseCategoriesRepository.ExpenseCategoriesDataSource(
            scope.get<RequestHandler>(),
            scope.get<ExpenseCategoriesService>(),
        )
    }
}
