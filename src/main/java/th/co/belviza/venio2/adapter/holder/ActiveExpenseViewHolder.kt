/*
 * Holds the views of one expense row: six groups of title, value and unit views, plus a category
 * icon, a category label, content and total text. The constructor looks every view up by id once,
 * so binding code can reuse the references without searching again. Taps on the whole row go to
 * onItemRecyclerClick with the holder's adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

/**
 * This holder binds its views with findViewById rather than ButterKnifeLite, so it extends
 * RecyclerView.ViewHolder directly instead of BaseViewHolder.
 */
open class ActiveExpenseViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
    /**
     * Assign this after construction; while it is null, row taps are ignored.
     */
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    /**
     * Each view field is nullable because findViewById returns null when the inflated layout has
     * no view with that id.
     */
    var clGroup1: ConstraintLayout? = null
    var clGroup2: ConstraintLayout? = null
    var clGroup3: ConstraintLayout? = null
    var clGroup4: ConstraintLayout? = null
    var clGroup5: ConstraintLayout? = null
    var clGroup6: ConstraintLayout? = null
    var tvTitle1: TextView? = null
    var tvTitle2: TextView? = null
    var tvTitle3: TextView? = null
    var tvTitle4: TextView? = null
    var tvTitle5: TextView? = null
    var tvTitle6: TextView? = null
    var tvValue1: TextView? = null
    var tvValue2: TextView? = null
    var tvValue3: TextView? = null
    var tvValue4: TextView? = null
    var tvValue5: TextView? = null
    var tvValue6: TextView? = null
    var tvUnit1: TextView? = null
    var tvUnit2: TextView? = null
    var tvUnit3: TextView? = null
    var tvUnit4: TextView? = null
    var tvUnit5: TextView? = null
    var tvUnit6: TextView? = null
    var imvCategory: ImageView? = null
    var clContainer4: ConstraintLayout? = null
    var tvExpenseCategory: TextView? = null
    var tvContent: TextView? = null
    var tvTotal: TextView? = null

    constructor(itemView: View) : super(itemView) {
        clGroup1 = itemView.findViewById(R.id.clGroup1)
        clGroup2 = itemView.findViewById(R.id.clGroup2)
        clGroup3 = itemView.findViewById(R.id.clGroup3)
        clGroup4 = itemView.findViewById(R.id.clGroup4)
        // Groups 5 and 6 use snake_case ids, unlike groups 1 to 4, so a layout must declare them
        // under exactly these names.
        clGroup5 = itemView.findViewById(R.id.cl_group5)
        clGroup6 = itemView.findViewById(R.id.cl_group6)
        tvTitle1 = itemView.findViewById(R.id.tvTitle1)
        tvTitle2 = itemView.findViewById(R.id.tvTitle2)
        tvTitle3 = itemView.findViewById(R.id.tvTitle3)
        tvTitle4 = itemView.findViewById(R.id.tvTitle4)
        tvTitle5 = itemView.findViewById(R.id.tvTitle5)
        tvTitle6 = itemView.findViewById(R.id.tvTitle6)
        tvValue1 = itemView.findViewById(R.id.tvValue1)
        tvValue2 = itemView.findViewById(R.id.tvValue2)
        tvValue3 = itemView.findViewById(R.id.tvValue3)
        tvValue4 = itemView.findViewById(R.id.tvValue4)
        tvValue5 = itemView.findViewById(R.id.tvValue5)
        tvValue6 = itemView.findViewById(R.id.tvValue6)
        tvUnit1 = itemView.findViewById(R.id.tvUnit1)
        tvUnit2 = itemView.findViewById(R.id.tvUnit2)
        tvUnit3 = itemView.findViewById(R.id.tvUnit3)
        tvUnit4 = itemView.findViewById(R.id.tvUnit4)
        tvUnit5 = itemView.findViewById(R.id.tvUnit5)
        tvUnit6 = itemView.findViewById(R.id.tvUnit6)
        imvCategory = itemView.findViewById(R.id.imvCategory)
        // The field name and the id differ: clContainer4 is bound to constraintLayout4.
        clContainer4 = itemView.findViewById(R.id.constraintLayout4)
        tvExpenseCategory = itemView.findViewById(R.id.tv_expense_category)
        tvContent = itemView.findViewById(R.id.tv_content)
        tvTotal = itemView.findViewById(R.id.tv_expense_total)
        // The click listener is set on the whole row, so a tap anywhere on the row fires onClick
        // unless a child view consumes it first.
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is unbound, so
        // receivers should check for it, as BaseAdapter does.
        if (onItemRecyclerClick != null) {
            onItemRecyclerClick!!.onItemRecyclerClick(v, adapterPosition)
        }
    }
}
