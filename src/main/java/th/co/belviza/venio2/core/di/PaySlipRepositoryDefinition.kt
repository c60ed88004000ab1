/*
 * Supplies a PaySlipRepository as a PaySlipDataSource. It is wired with the RequestHandler and
 * PaySlipService from the current Koin scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.PaySlipService
import th.co.belviza.venio2.domain.adapter.PaySlipRepository

object PaySlipRepositoryDefinition : (Scope, DefinitionParameters) -> PaySlipRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): PaySlipRepository {
        // The arguments are positional, so their order must follow the PaySlipDataSource
        // constructor.
        return PaySlipRepository.PaySlipDataSource(
            scope.get<RequestHandler>(),
            scope.get<PaySlipService>(),
        )
    }
}
