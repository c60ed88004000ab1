/*
 * Dismiss listener that sets isShow on the given ObserveModel to false whenever its dialog closes.
 */
package th.co.belviza.venio2.fragment

import android.content.DialogInterface
import th.co.belviza.venio2.model.ObserveModel

class ObserveModelDismissListener(private val model: ObserveModel)
    : DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        model.isShow = false
    }

}
