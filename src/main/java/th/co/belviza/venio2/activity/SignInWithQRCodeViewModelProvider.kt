/*
 * Factory function object: each invoke asks Koin for a SignInWithQRCodeViewModel tied to the given
 * ViewModelStoreOwner, with the optional qualifier and parameters. Repeated calls on one owner
 * reuse the view model held in that owner's store.
 */
package th.co.belviza.venio2.activity

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import th.co.belviza.venio2.feature.signinwithqrcode.SignInWithQRCodeViewModel

class SignInWithQRCodeViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SignInWithQRCodeViewModel {

    override fun invoke(): SignInWithQRCodeViewModel {
        return owner.getViewModel(SignInWithQRCodeViewModel::class, qualifier, parameters)
    }
}
