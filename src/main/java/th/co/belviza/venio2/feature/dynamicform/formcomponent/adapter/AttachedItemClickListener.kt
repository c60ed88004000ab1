/*
 * Adapts a no-argument callback into an AttachedItem handler: each invocation ignores the item and
 * runs the callback once.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.adapter

import com.velreria.uicomponent.AttachedItem

internal class AttachedItemClickListener(private val callback: () -> Unit) : (AttachedItem) -> Unit {
    override fun invoke(attachedItem: AttachedItem) {
        callback()
    }
}
