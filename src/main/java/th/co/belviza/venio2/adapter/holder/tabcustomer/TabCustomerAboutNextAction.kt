/*
 * Holds the views of a next-action row: date, date difference, detail text and their container.
 * All four are nullable and not forced, so a layout without one of these ids yields null instead
 * of an exception.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TabCustomerAboutNextAction(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvNextActionDate: TextView? = itemView.findViewById<TextView>(R.id.tv_next_action_date)
    var tvNextActionDifDate: TextView? = itemView.findViewById<TextView>(R.id.tv_next_action_dif_date)
    var tvNextActionDetail: TextView? = itemView.findViewById<TextView>(R.id.tv_next_action_detail)
    var linNextAction: LinearLayout? = itemView.findViewById<LinearLayout>(R.id.lin_next_action)

}
