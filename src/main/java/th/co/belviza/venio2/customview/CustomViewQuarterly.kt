/*
 * Inflates custom_quarterly_picker into this ConstraintLayout and exposes the year text, the
 * quarterly RecyclerView and the surrounding LinearLayouts as public properties for the caller to
 * fill and wire up. Both constructors run the same inflation and lookups: one is for creating the
 * view in code, the other for XML inflation with attributes.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

/**
 * No adapter or layout manager is set here, so recyclerView shows nothing until the caller
 * attaches them.
 */
class CustomViewQuarterly : ConstraintLayout {
    var tvYear: TextView?
    var recyclerView: RecyclerView?
    var container: LinearLayout?
    var linYear: LinearLayout?
    var linLeft: LinearLayout?
    var linRight: LinearLayout?
    var linBottomSection: LinearLayout?
    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // inflate with a non-null root and no attachToRoot flag attaches the layout to this view
        // and returns this view, so findViewById searches the newly added children.
        val view: View = inflater.inflate(R.layout.custom_quarterly_picker, this)
        tvYear = view.findViewById(R.id.tv_year)
        recyclerView = view.findViewById(R.id.rcv_quarterly)
        container = view.findViewById(R.id.lin_container)
        linYear = view.findViewById(R.id.lin_year)
        // lin_left and lin_right come from th.co.velreria.empeo.R rather than this package's R.
        linLeft = view.findViewById(th.co.velreria.empeo.R.id.lin_left)
        linRight = view.findViewById(th.co.velreria.empeo.R.id.lin_right)
        linBottomSection = view.findViewById(R.id.lin_bottom_section)
    }

    /**
     * Repeats the first constructor's body, so any change to the inflated layout or the lookups
     * must be made in both constructors.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View =  inflater.inflate(R.layout.custom_quarterly_picker, this)

        tvYear = view.findViewById(R.id.tv_year)
        recyclerView = view.findViewById(R.id.rcv_quarterly)
        container = view.findViewById(R.id.lin_container)
        linYear = view.findViewById(R.id.lin_year)
        linLeft = view.findViewById(th.co.velreria.empeo.R.id.lin_left)
        linRight = view.findViewById(th.co.velreria.empeo.R.id.lin_right)
        linBottomSection = view.findViewById(R.id.lin_bottom_section)
    }
}
