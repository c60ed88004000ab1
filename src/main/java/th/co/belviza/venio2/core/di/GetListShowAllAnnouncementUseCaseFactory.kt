/*
 * Wires a GetListShowAllAnnouncementUseCase to whatever the scope resolves for its
 * announcementRepository parameter, so that repository must be registered in Koin before this use
 * case is requested.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.usecase.announcement.GetListShowAllAnnouncementUseCase

val GetListShowAllAnnouncementUseCaseFactory:
        Function2<Scope, DefinitionParameters, GetListShowAllAnnouncementUseCase> = {
        scope: Scope, _: DefinitionParameters -> GetListShowAllAnnouncementUseCase(
            announcementRepository = scope.get()
        )
}
