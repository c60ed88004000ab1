/*
 * Binds UsersRepository to its nested UserDataSource, resolving both requestHandler and
 * usersService from the scope, so each needs its own Koin definition or the lookup throws.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.UsersRepository

val UsersRepositoryFactory:
        Function2<Scope, DefinitionParameters, UsersRepository> =
    { scope: Scope, _: DefinitionParameters ->
            UsersRepository.UserDataSource(
                requestHandler = scope.get(),
                usersService = scope.get())
        }
