/*
 * Builds a FormService from the scope's retrofit definition; the definition parameters passed in
 * by Koin are discarded.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.FormService

val FormServiceFactory:
        Function2<Scope, DefinitionParameters, FormService> =
    { scope: Scope, _: DefinitionParameters -> FormService(retrofit = scope.get()) }
