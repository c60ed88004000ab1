/*
 * Wraps a PaySlipRepository from the Koin scope in a GetPaySlipDetailUseCase. The list and
 * email-confirmation factories resolve the same repository type.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.PaySlipRepository
import th.co.belviza.venio2.domain.usecase.epayslip.GetPaySlipDetailUseCase

internal object GetPaySlipDetailUseCaseDefinition : Function2<Scope, DefinitionParameters,
    GetPaySlipDetailUseCase> {
    /**
     * Whether those use cases share one repository instance depends on how PaySlipRepository is
     * bound in the scope.
     */
    override fun invoke(`$this$single`: Scope, it: DefinitionParameters): GetPaySlipDetailUseCase =
        GetPaySlipDetailUseCase(`$this$single`.get<PaySlipRepository>())
}
