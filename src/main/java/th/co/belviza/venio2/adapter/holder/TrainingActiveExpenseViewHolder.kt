/*
 * Specializes ActiveExpenseViewHolder for a training-expense row. It re-finds the six groups of
 * title, value and unit views that the parent declares, plus a category icon, and adds six header
 * text views. The parent's initializer runs before this init, so these assignments replace
 * whatever the parent set. Click handling uses the parent's onClick, registered here on the whole
 * item.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import th.co.belviza.venio2.R

class TrainingActiveExpenseViewHolder(itemView: View) :
    ActiveExpenseViewHolder(itemView) {

    var header1: TextView? = null
    var header2: TextView? = null
    var header3: TextView? = null
    var header4: TextView? = null
    var header5: TextView? = null
    var header6: TextView? = null

    init {
        clGroup1 = itemView.findViewById(R.id.clGroup1)
        clGroup2 = itemView.findViewById(R.id.clGroup2)
        clGroup3 = itemView.findViewById(R.id.clGroup3)
        clGroup4 = itemView.findViewById(R.id.clGroup4)
        // The fifth and sixth groups use snake_case ids, unlike the first four.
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

        // Passing this compiles only because the parent type implements View.OnClickListener, so a
        // tap on the row goes to that inherited handler.
        itemView.setOnClickListener(this)

        // The header fields are the only views this subclass adds; like the others, each stays
        // null if its id is absent from the inflated layout.
        header1 = itemView.findViewById(R.id.header1)
        header2 = itemView.findViewById(R.id.header2)
        header3 = itemView.findViewById(R.id.header3)
        header4 = itemView.findViewById(R.id.header4)
        header5 = itemView.findViewById(R.id.header5)
        header6 = itemView.findViewById(R.id.header6)
    }
}
