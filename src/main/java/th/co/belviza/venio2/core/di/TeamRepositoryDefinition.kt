/*
 * Provides the TeamRepository as a TeamDataSource wired with the RequestHandler and TeamService
 * resolved from the Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.TeamService
import th.co.belviza.venio2.domain.adapter.TeamRepository

object TeamRepositoryDefinition : (Scope, DefinitionParameters) -> TeamRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): TeamRepository {
        // The definition parameters are unused, so every dependency must be registered in the
        // container.
        return TeamRepository.TeamDataSource(
            scope.get<RequestHandler>(),
            scope.get<TeamService>(),
        )
    }
}
