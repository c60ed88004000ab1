/*
 * Fetches expense categories through RequestHandler and maps each item in the response's data list
 * to an ExpenseCategories domain entity. The data source keeps no state beyond its two injected
 * collaborators. An empty ExpenseCategoriesResponse is supplied as the default model.
 */
package th.co.belviza.venio2.domain.adapter

import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.functional.Either
import th.co.belviza.venio2.core.platform.RequestHandler
import th.co.belviza.venio2.data.ExpenseCategoriesService
import th.co.belviza.venio2.data.remote.api.response.ExpenseCategoriesResponse
import th.co.belviza.venio2.domain.entity.expense.ExpenseCategories

interface ExpenseCategoriesRepository {

    fun getExpenseCategories() : Either<Failure, List<ExpenseCategories>>

    class ExpenseCategoriesDataSource(private val requestHandler: RequestHandler,
                               private val expenseCategoriesService: ExpenseCategoriesService) : ExpenseCategoriesRepository {

        override fun getExpenseCategories(): Either<Failure, List<ExpenseCategories>> {
            return requestHandler.call(
                    call = expenseCategoriesService.getExpenseCategories(),
                    transform = { expenseCategoriesResponse -> expenseCategoriesResponse.data!!.map { it.toExpenseCategories() } },
                    default = ExpenseCategoriesResponse())
        }
    }

}
