/*
 * Koin definition that constructs an ExpenseCategoriesViewModel with the category-fetching use
 * case resolved from the calling scope.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.usecase.expense.GetExpenseCategoriesUseCase
import th.co.belviza.venio2.feature.expense.ExpenseCategoriesViewModel

/**
 * The underscore discards any supplied definition parameters.
 */
val expenseCategoriesViewModelDefinition: Function2<Scope, DefinitionParameters, ExpenseCategoriesViewModel> = { scope, _ ->
    ExpenseCategoriesViewModel(
        scope.get<GetExpenseCategoriesUseCase>()
    )
}
