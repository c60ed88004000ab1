/*
 * Builds the PaySlipViewModel from three pay slip use cases taken from the Koin scope. They cover
 * the email confirmation check, list loading and detail loading.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.usecase.epayslip.GetPaySlipDetailUseCase
import th.co.belviza.venio2.domain.usecase.epayslip.GetPaySlipListUseCase
import th.co.belviza.venio2.domain.usecase.epayslip.VerifyPaySlipEmailConfirmationUseCase
import th.co.belviza.venio2.feature.payslip.PaySlipViewModel

object PaySlipViewModelDefinition : (Scope, DefinitionParameters) -> PaySlipViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): PaySlipViewModel {
        // The arguments are positional, so their order must match the PaySlipViewModel
        // constructor. Each use case type must also be registered, or resolution fails here.
        return PaySlipViewModel(
            scope.get<VerifyPaySlipEmailConfirmationUseCase>(),
            scope.get<GetPaySlipListUseCase>(),
            scope.get<GetPaySlipDetailUseCase>(),
        )
    }
}
