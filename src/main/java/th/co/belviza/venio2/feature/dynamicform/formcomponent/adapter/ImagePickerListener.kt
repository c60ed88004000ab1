/*
 * Shared stateless object typed as a (View, AttachmentView, Int) callback, passable directly where
 * such a function parameter is expected.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.adapter

import android.view.View

import th.co.belviza.venio2.feature.dynamicform.formcomponent.AttachmentView

internal object ImagePickerListener : (View, AttachmentView, Int) -> Unit {
    override fun invoke(v: View, view: AttachmentView, position: Int) {
    }
}
