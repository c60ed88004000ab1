/*
 * Creates a GetExpenseCategoriesUseCase whose only dependency, an ExpenseCategoriesRepository, is
 * fetched by type from the Koin scope passed in.
 */
package th.co.belviza.venio2.core.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import th.co.belviza.venio2.domain.adapter.ExpenseCategoriesRepository
import th.co.belviza.venio2.domain.usecase.expense.GetExpenseCategoriesUseCase

internal object GetExpenseCategoriesUseCaseDefinition : Function2<Scope, DefinitionParameters,
    GetExpenseCategoriesUseCase> {
    /**
     * The Scope and DefinitionParameters signature matches the function shape Koin uses for
     * definitions, so the object can stand in for a lambda.
     */
    override fun invoke(
        `$this$single`: Scope,
        it: DefinitionParameters,
    ): GetExpenseCategoriesUseCase = GetExpenseCategoriesUseCase(
	    `$this$single`.get<ExpenseCategoriesRepository>()
    )

}
