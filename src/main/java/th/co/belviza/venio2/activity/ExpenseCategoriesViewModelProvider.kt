/*
 * Wraps a Koin view-model lookup as a function object. Each call asks the owner for an
 * ExpenseCategoriesViewModel with the stored qualifier and parameters.
 */
package th.co.belviza.venio2.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import th.co.belviza.venio2.feature.expense.ExpenseCategoriesViewModel

// Lazily resolves the ExpenseCategoriesViewModel from Koin for the given owner
class ExpenseCategoriesViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The lookup goes through the owner's ViewModelStore, so repeated calls return the same
        // instance while that store lives.
        return owner.getViewModel(ExpenseCategoriesViewModel::class, qualifier, parameters)
    }
}
