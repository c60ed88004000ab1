/*
 * A RecyclerView whose measured height never goes beyond 280dp, converted to pixels for the device
 * density.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.util.ConvertUnitUtil

class CustomMaxHeightRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Caps the height at 280dp
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's height spec is ignored: an exact 500dp request still yields at most 280dp,
        // and shorter content stays shorter.
        val heightSpecCustom = View.MeasureSpec.makeMeasureSpec(ConvertUnitUtil.convertDpToPixel(280f, context).toInt(), View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, heightSpecCustom)
    }
}
