/*
 * Produces a VerifyEmailTokenUseCase wrapping a ForgotPasscodeRepository from the Koin scope, the
 * same repository type that the passcode reset factory resolves.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.ForgotPasscodeRepository
import th.co.belviza.venio2.domain.usecase.forgotpasscode.VerifyEmailTokenUseCase

internal object VerifyEmailTokenUseCaseDefinition : Function2<Scope, DefinitionParameters,
    VerifyEmailTokenUseCase> {
    /**
     * Construction fails with an exception from get if no ForgotPasscodeRepository binding is
     * available.
     */
    override fun invoke(`$this$single`: Scope, it: DefinitionParameters): VerifyEmailTokenUseCase =
        VerifyEmailTokenUseCase(`$this$single`.get<ForgotPasscodeRepository>())
}
