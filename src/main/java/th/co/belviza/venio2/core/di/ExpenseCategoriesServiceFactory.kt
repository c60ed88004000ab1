/*
 * Creates an ExpenseCategoriesService for Koin by resolving its retrofit from the scope; Koin's
 * get throws if no matching definition is registered.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.data.ExpenseCategoriesService

val ExpenseCategoriesServiceFactory:
        Function2<Scope, DefinitionParameters, ExpenseCategoriesService> =
    {
        scope: Scope, _: DefinitionParameters ->
        ExpenseCategoriesService(retrofit = scope.get())
    }
