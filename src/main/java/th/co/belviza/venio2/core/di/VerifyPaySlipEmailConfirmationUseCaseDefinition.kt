/*
 * Wraps a PaySlipRepository resolved from the Koin scope in a
 * VerifyPaySlipEmailConfirmationUseCase. This is the third factory here that depends on that
 * repository type.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.PaySlipRepository
import th.co.belviza.venio2.domain.usecase.epayslip.VerifyPaySlipEmailConfirmationUseCase

internal object VerifyPaySlipEmailConfirmationUseCaseDefinition : Function2<Scope,
    DefinitionParameters, VerifyPaySlipEmailConfirmationUseCase> {
    /**
     * The repository comes from get on each call, so this object holds no state; every use case it
     * builds takes its repository from the scope.
     */
    override fun invoke(
        `$this$single`: Scope,
        it: DefinitionParameters,
    ): VerifyPaySlipEmailConfirmationUseCase =
        VerifyPaySlipEmailConfirmationUseCase(
            `$this$single`.get<PaySlipRepository>(),
        )
}
