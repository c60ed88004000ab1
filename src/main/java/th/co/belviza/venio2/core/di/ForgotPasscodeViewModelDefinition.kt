/*
 * Koin definition that assembles a ForgotPasscodeViewModel from three use cases, each resolved
 * from the scope at creation time.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.usecase.forgotpasscode.ResetPasscodeUseCase
import th.co.belviza.venio2.domain.usecase.forgotpasscode.VerifyEmailTokenUseCase
import th.co.belviza.venio2.domain.usecase.login.GetSessionUseCase
import th.co.belviza.venio2.feature.forgetpasscode.ForgotPasscodeViewModel

/**
 * Arguments are passed by position, so their order must match the ViewModel constructor;
 * definition parameters are unused.
 */
val forgotPasscodeViewModelDefinition: Function2<Scope, DefinitionParameters, ForgotPasscodeViewModel> = { scope, _ ->
    ForgotPasscodeViewModel(
        scope.get<GetSessionUseCase>(),
        scope.get<ResetPasscodeUseCase>(),
        scope.get<VerifyEmailTokenUseCase>()
    )
}
