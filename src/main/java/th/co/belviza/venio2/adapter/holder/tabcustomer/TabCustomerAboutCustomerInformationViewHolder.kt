/*
 * Holds the views of a customer-information row, including a nested RecyclerView for interests and
 * an empty-state text. Unlike the contact holders, these lookups are nullable and not forced, so a
 * missing id leaves the field null and binding code must null-check each one.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TabCustomerAboutCustomerInformationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var linBg: LinearLayout? = itemView.findViewById<LinearLayout>(R.id.lin_bg)
    var txtTopicInformation: TextView? = itemView.findViewById<TextView>(R.id.txt_topic_information)
    var txtFrom: TextView? = itemView.findViewById<TextView>(R.id.txt_from)
    var txtSourceOfLead: TextView? = itemView.findViewById<TextView>(R.id.txt_source_of_lead)
    var rcvInterest: RecyclerView? = itemView.findViewById<RecyclerView>(R.id.rcv_customer_interest)
    var txtEmpty: TextView? = itemView.findViewById<TextView>(R.id.txt_empty)
    var txtFirst: TextView? = itemView.findViewById<TextView>(R.id.txt_first)
    var txtSecond: TextView? = itemView.findViewById<TextView>(R.id.txt_second)
    var txtThird: TextView? = itemView.findViewById<TextView>(R.id.txt_third)
    /**
     * This is the only non-null field here. Its declared ImageView type makes Kotlin check the
     * lookup result, so construction fails if imageEdit is absent.
     */
    var fabEdit: ImageView = itemView.findViewById(R.id.imageEdit)

}
