/*
 * Supplies a GetAnnouncementWhatIsNewUseCase by resolving an AnnouncementRepository from the
 * supplied Koin scope and passing it to the use case constructor.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.AnnouncementRepository
import th.co.belviza.venio2.domain.usecase.announcement.GetAnnouncementWhatIsNewUseCase

internal object GetAnnouncementWhatIsNewUseCaseDefinition : Function2<Scope, DefinitionParameters,
	GetAnnouncementWhatIsNewUseCase> {
	/**
	 * The repository lookup happens on each invocation, so a missing AnnouncementRepository
	 * binding surfaces here as an exception from get.
	 */
	override fun invoke(`$this$single`: Scope, it: DefinitionParameters): GetAnnouncementWhatIsNewUseCase =
			GetAnnouncementWhatIsNewUseCase(`$this$single`.get<AnnouncementRepository>())
}
