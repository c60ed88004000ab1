/*
 * Builds a TemplateViewModel whose templateUseCase is resolved from the Koin scope by the
 * constructor's parameter type; definition parameters are ignored.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.template.feature.TemplateViewModel

val TemplateViewModelFactory: Function2<Scope, DefinitionParameters, TemplateViewModel> =
    { scope: Scope, _: DefinitionParameters ->
        TemplateViewModel(
            templateUseCase = scope.get(),
        )
    }
