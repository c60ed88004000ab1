/*
 * Shows each DealInterestModel in userList as a chip inflated from item_deal_interest; binding
 * only sets the holder's text to the topic name, and the item count follows the size of userList.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CustomerDealInterestViewHolder
import th.co.belviza.venio2.model.DealInterestModel

class CustomerInterestAdapter(val userList: ArrayList<DealInterestModel>) :
    RecyclerView.Adapter<CustomerDealInterestViewHolder>() {

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: CustomerDealInterestViewHolder, position: Int) {

        // If topicInterest or topicName is null, toString() on the null result sets the text
        // "null".
        holder.txtTopicInterest?.text = userList[position].topicInterest?.topicName.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerDealInterestViewHolder {
        return CustomerDealInterestViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_deal_interest, parent, false
            )
        )
    }
}
