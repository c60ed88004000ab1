/*
 * Supplies an AnnouncementRepository as an AnnouncementDataSource. It wires in the RequestHandler
 * and AnnouncementService resolved from the current Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.AnnouncementService
import th.co.belviza.venio2.domain.adapter.AnnouncementRepository

object AnnouncementRepositoryDefinition : (Scope, DefinitionParameters) -> AnnouncementRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): AnnouncementRepository {
        // Each scope.get resolves by type and fails if no binding exists, so both dependencies
        // must be declared before this repository is requested.
        return AnnouncementRepository.AnnouncementDataSource(
            scope.get<RequestHandler>(),
            scope.get<AnnouncementService>(),
        )
    }
}
