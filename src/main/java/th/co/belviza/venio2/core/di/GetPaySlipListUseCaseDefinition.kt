/*
 * Turns a Koin scope into a GetPaySlipListUseCase by resolving a PaySlipRepository and handing it
 * to the constructor.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.PaySlipRepository
import th.co.belviza.venio2.domain.usecase.epayslip.GetPaySlipListUseCase

internal object GetPaySlipListUseCaseDefinition : Function2<Scope, DefinitionParameters,
    GetPaySlipListUseCase> {
    /**
     * A new use case object is built on each call; the repository it holds comes from get and is
     * not created here.
     */
    override fun invoke(`$this$single`: Scope, it: DefinitionParameters): GetPaySlipListUseCase =
        GetPaySlipListUseCase(`$this$single`.get<PaySlipRepository>())
}
