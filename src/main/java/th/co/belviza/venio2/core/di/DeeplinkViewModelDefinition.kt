/*
 * Koin factory lambda that builds a DeeplinkViewModel, pulling its session use case from the
 * resolving scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.usecase.login.GetSessionUseCase
import th.co.belviza.venio2.feature.deeplink.DeeplinkViewModel

/**
 * Any definition parameters passed in are ignored.
 */
val deeplinkViewModelDefinition: Function2<Scope, DefinitionParameters, DeeplinkViewModel> = { scope, _ ->
    DeeplinkViewModel(
        scope.get<GetSessionUseCase>()
    )
}
