/*
 * Loads the list of expense categories from its repository; run takes no real input and returns
 * the repository's Either of Failure or category list without filtering or mapping.
 */
package th.co.belviza.venio2.domain.usecase.expense

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.domain.adapter.ExpenseCategoriesRepository
import th.co.belviza.venio2.domain.entity.expense.ExpenseCategories

class GetExpenseCategoriesUseCase(
    private val expenseCategoriesRepository: ExpenseCategoriesRepository
) : UseCase<List<ExpenseCategories>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, List<ExpenseCategories>> {
        return expenseCategoriesRepository.getExpenseCategories()
    }


}
