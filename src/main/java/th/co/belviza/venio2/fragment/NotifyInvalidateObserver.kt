/*
 * When the flag becomes true, shows the fragment's dialogNotifyInvalidate dialog and sets
 * isShowDialogNotify back to false once it is dismissed; false or null does nothing.
 */
package th.co.belviza.venio2.fragment

import androidx.lifecycle.Observer
import th.co.belviza.venio2.viewmodel.AddConversationViewModel

class NotifyInvalidateObserver internal constructor(private val model: AddConversationViewModel,
                                                             private val fragment: AddConversationFragment)
    : Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        if(value == true) {
            fragment.dialogNotifyInvalidate?.show()
            fragment.dialogNotifyInvalidate?.setOnDismissListener {
                model.isShowDialogNotify.value = false

            }
        }
    }

}
