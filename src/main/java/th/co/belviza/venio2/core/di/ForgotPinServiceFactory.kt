/*
 * Koin lambda producing a ForgotPinService with retrofit resolved from the scope, leaving the
 * definition parameters unused.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.ForgotPinService

val ForgotPinServiceFactory:Function2<Scope, DefinitionParameters, ForgotPinService> =
    {
        scope: Scope, _: DefinitionParameters ->
        ForgotPinService(retrofit = scope.get())
    }
