/*
 * Koin lambda building a UsersService with retrofit resolved from the scope; definition parameters
 * are accepted but not used.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.UsersService

val UsersServiceFactory: Function2<Scope, DefinitionParameters, UsersService> =
        { scope: Scope, _: DefinitionParameters ->
          UsersService(retrofit = scope.get())
        }
