package th.co.belviza.venio2.adapter.itemdecorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.util.ConvertUnitUtil

/** Leaves a gap of spaceDp below every row of the list. */
class SpaceItemDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = ConvertUnitUtil.convertDpToPixel(spaceDp.toFloat(), view.context).toInt()
    }
}
