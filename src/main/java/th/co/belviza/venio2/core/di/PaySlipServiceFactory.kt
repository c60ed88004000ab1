/*
 * Koin lambda that builds a PaySlipService around the retrofit resolved from the scope, ignoring
 * definition parameters.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.PaySlipService

val PaySlipServiceFactory:
        Function2<Scope, DefinitionParameters, PaySlipService> =
    {
        scope: Scope, _: DefinitionParameters ->
        PaySlipService(retrofit = scope.get())
    }
