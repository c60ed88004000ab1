/*
 * Caches the views of one contact-information row (phone, email, social, and eight per-network
 * entries) so binding code can reach them without repeated lookups. Every lookup ends in !!, so
 * building the holder throws a NullPointerException if any of these ids is missing from the
 * inflated item layout.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TabCustomerAboutContactInformationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var txtCustomerPhone = itemView.findViewById<TextView>(R.id.txt_customer_phone)!!
    var txtCustomerEmail = itemView.findViewById<TextView>(R.id.txt_customer_email)!!
    var txtCustomerSocial = itemView.findViewById<TextView>(R.id.txt_customer_social)!!

    /**
     * These are LinearLayout containers, looked up separately from the TextViews above. Only the
     * similar ids link a container to its text field; nothing in this class ties them together.
     */
    var linPhone = itemView.findViewById<LinearLayout>(R.id.lin_phone)!!
    var linEmail = itemView.findViewById<LinearLayout>(R.id.lin_email)!!
    var linSocial = itemView.findViewById<LinearLayout>(R.id.lin_social)!!
    /**
     * Declared val, unlike most of its neighbours, so it cannot be reassigned after construction;
     * linLine below is the only other val.
     */
    val fabEdit = itemView.findViewById<ImageView>(R.id.imageEdit)!!

    var linFacebook = itemView.findViewById<LinearLayout>(R.id.lin_facebook)!!
    val linLine = itemView.findViewById<LinearLayout>(R.id.lin_line)!!
    var linInstargram = itemView.findViewById<LinearLayout>(R.id.lin_instargram)!!
    var linSkype = itemView.findViewById<LinearLayout>(R.id.lin_skype)!!
    var linWeChat = itemView.findViewById<LinearLayout>(R.id.lin_we_chat)!!
    var linTelegram = itemView.findViewById<LinearLayout>(R.id.lin_telegram)!!
    var linLinkedin = itemView.findViewById<LinearLayout>(R.id.lin_linkedin)!!
    var linWhatsApp = itemView.findViewById<LinearLayout>(R.id.lin_whats_app)!!
    /**
     * The text fields for the same eight networks, in the same order as the containers above.
     */
    var tvFacebook = itemView.findViewById<TextView>(R.id.tv_customer_facebook)!!
    var tvLine = itemView.findViewById<TextView>(R.id.tv_customer_line)!!
    var tvInstargram = itemView.findViewById<TextView>(R.id.tv_customer_instargram)!!
    var tvSkype = itemView.findViewById<TextView>(R.id.tv_customer_skype)!!
    var tvWeChat = itemView.findViewById<TextView>(R.id.tv_customer_we_chat)!!
    var tvTelegram = itemView.findViewById<TextView>(R.id.tv_customer_telegram)!!
    var tvLinkedIn = itemView.findViewById<TextView>(R.id.tv_customer_linkedin)!!
    var tvWhatsApp = itemView.findViewById<TextView>(R.id.tv_customer_whats_app)!!
}
