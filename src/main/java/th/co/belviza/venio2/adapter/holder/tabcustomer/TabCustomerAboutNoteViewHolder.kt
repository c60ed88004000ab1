/*
 * Keeps the note row's views so binding code can reuse them without looking them up again.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TabCustomerAboutNoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    var txtCustomerNote: TextView? = itemView.findViewById(R.id.txt_customer_note)
    /**
     * Declared non-null, so building the holder fails if the layout has no lin_note view.
     */
    var linNote: LinearLayout = itemView.findViewById(R.id.lin_note)
}
