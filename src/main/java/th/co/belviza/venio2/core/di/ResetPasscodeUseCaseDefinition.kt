/*
 * Builds a ResetPasscodeUseCase around a ForgotPasscodeRepository from the Koin scope.
 * VerifyEmailTokenUseCaseDefinition resolves the same repository type.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.ForgotPasscodeRepository
import th.co.belviza.venio2.domain.usecase.forgotpasscode.ResetPasscodeUseCase

internal object ResetPasscodeUseCaseDefinition : Function2<Scope, DefinitionParameters,
    ResetPasscodeUseCase> {
    /**
     * Which ForgotPasscodeRepository instance is passed depends on the scope binding; get throws
     * when none exists.
     */
    override fun invoke(`$this$single`: Scope, it: DefinitionParameters): ResetPasscodeUseCase =
        ResetPasscodeUseCase(`$this$single`.get<ForgotPasscodeRepository>())
}
