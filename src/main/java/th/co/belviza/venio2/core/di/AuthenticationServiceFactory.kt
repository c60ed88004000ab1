/*
 * Koin factory lambda that builds an AuthenticationService whose retrofit is resolved from the
 * scope; definition parameters are accepted but unused.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.AuthenticationService

val AuthenticationServiceFactory:
        Function2<Scope, DefinitionParameters, AuthenticationService> =
    {
        scope: Scope, _: DefinitionParameters ->
        AuthenticationService(retrofit = scope.get())
    }
