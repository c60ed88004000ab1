/*
 * Works with any adapter that implements StickyHeaderInterface. On each draw pass it finds the
 * adapter position of the top visible row and asks the interface for that row's header position.
 * It then inflates and binds that header and measures and lays it out against the list before
 * drawing it. Nothing is cached between frames, so the interface methods run on every draw.
 */
package th.co.belviza.venio2.adapter.itemdecorator

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the section at the top of the list over the first row, and pushes it up when
 * the next section's header reaches it. The header view is built and bound on every draw.
 */
class HeaderItemDecoration(
    private val listener: StickyHeaderInterface,
    recyclerView: RecyclerView
) : RecyclerView.ItemDecoration() {

    interface StickyHeaderInterface {
        /** Position of the header for the item at itemPosition, or RecyclerView.NO_POSITION. */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        fun getHeaderLayout(headerPosition: Int): Int

        fun bindHeaderData(header: View, headerPosition: Int)

        fun isHeader(itemPosition: Int): Boolean

        /**
         * Inflates against the list without attaching it, so the view gets the layout params that
         * fixLayoutSize reads; an override must also set layoutParams.
         */
        fun getHeaderLayoutView(list: RecyclerView, headerPosition: Int): View =
            LayoutInflater.from(list.context).inflate(getHeaderLayout(headerPosition), list, false)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // An empty list has no child 0 and draws nothing.
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return
        val headerPosition = listener.getHeaderPositionForItem(topPosition)
        if (headerPosition == RecyclerView.NO_POSITION) return

        // Binding comes before measuring so the size fits the bound content; without the layout
        // step, header.bottom and header.height stay 0.
        val header = listener.getHeaderLayoutView(parent, headerPosition)
        listener.bindHeaderData(header, headerPosition)
        fixLayoutSize(parent, header)

        val childInContact = childInContact(parent, header.bottom, headerPosition)
        // Only a header row touching the bottom edge pushes. For example, a header 48 high with
        // the next header's top at 30 gives an offset of -18, so the drawn header ends exactly
        // where the next one begins.
        val offset = if (childInContact != null &&
            listener.isHeader(parent.getChildAdapterPosition(childInContact))
        ) (childInContact.top - header.height).toFloat() else 0f

        c.save()
        c.translate(0f, offset)
        header.draw(c)
        c.restore()
    }

    private fun childInContact(parent: RecyclerView, contactPoint: Int, headerPosition: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == headerPosition) continue
            // Returns the first other row that spans the contact point, with its top inclusive and
            // its bottom exclusive.
            if (child.bottom > contactPoint && child.top <= contactPoint) return child
        }
        return null
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // Width is fixed to the list minus its padding; height is unspecified, so the header takes
        // its own natural height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height
        )
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
