/*
 * Forwards a click, together with the position fixed at construction, to whatever
 * OnItemRecyclerClick the shared reference holds at click time.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import kotlin.jvm.internal.Ref
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class HeaderDataClickListener internal constructor(
    private val holder: Ref.ObjectRef<*>,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null element drops the click, and any other non-matching type makes this cast throw.
        val listener = holder.element as OnItemRecyclerClick?
        listener?.onItemRecyclerClick(v, position)
    }
}
