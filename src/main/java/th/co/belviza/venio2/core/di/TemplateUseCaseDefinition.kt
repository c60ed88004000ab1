/*
 * Builds a TemplateUseCase from a TemplateRepository resolved in the Koin scope. Both types come
 * from the template.domain package rather than domain.adapter.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.template.domain.TemplateRepository
import th.co.belviza.venio2.template.domain.TemplateUseCase

internal object TemplateUseCaseDefinition : Function2<Scope, DefinitionParameters, TemplateUseCase> {
	/**
	 * Each invocation builds a new TemplateUseCase around the repository that get returns.
	 */
	override fun invoke(`$this$single`: Scope, it: DefinitionParameters): TemplateUseCase =
		TemplateUseCase(`$this$single`.get<TemplateRepository>())
}
