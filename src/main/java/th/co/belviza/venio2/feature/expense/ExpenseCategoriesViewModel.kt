/*
 * Publishes a list of expense categories to observers. getExpenseCategories runs the use case with
 * no parameters and folds its result, so a failure goes to the base class's handleFailure and a
 * list goes to listExpenseCategories.
 */
package th.co.belviza.venio2.feature.expense

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import th.co.belviza.venio2.core.interactor.UseCase
import th.co.belviza.venio2.core.platform.BaseViewModel
import th.co.belviza.venio2.domain.entity.expense.ExpenseCategories
import th.co.belviza.venio2.domain.usecase.expense.GetExpenseCategoriesUseCase

class ExpenseCategoriesViewModel(private val getExpenseCategoriesUseCase: GetExpenseCategoriesUseCase) : BaseViewModel() {

    /**
     * Only this class writes the list; observers get it through the read-only LiveData below.
     */
    private val _listExpenseCategories = MutableLiveData<List<ExpenseCategories>>()
    val listExpenseCategories: LiveData<List<ExpenseCategories>>
        get() = _listExpenseCategories

    private fun handleGetListExpenseCategories(categories: List<ExpenseCategories>) {
        this._listExpenseCategories.value = categories
    }

    fun getExpenseCategories() {
        this.getExpenseCategoriesUseCase(UseCase.None()) {
            it.fold(::handleFailure, ::handleGetListExpenseCategories)
        }
    }
}
