/*
 * Koin lambda creating a TeamService with retrofit resolved from the scope and definition
 * parameters ignored.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.TeamService

val TeamServiceFactory:
        Function2<Scope, DefinitionParameters, TeamService> =  { scope: Scope, _: DefinitionParameters ->
            TeamService(
                retrofit = scope.get()
            )
}
