/*
 * Reacts to the loading flag: true shows the create button's loading state and makes dismissing
 * the fragment's progress dialog set isShowDialogProgress back to false; false or null restores
 * the button.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import th.co.belviza.venio2.viewmodel.AddConversationViewModel

class LoadingButtonObserver internal constructor(private val model: AddConversationViewModel,
                                                          private val fragment: AddConversationFragment)
    : Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        if (value == true) {
            fragment.showLoadingCreateButton()
            fragment.dialogProgress?.setOnDismissListener {
                model.isShowDialogProgress.value = false
            }
        } else {
            fragment.showLoadingCreateButton(false)
        }
    }
}
