/*
 * Shows each CustomerFilterView as a name box inflated from item_customer_box. Taps are reported
 * to the InputStringOnClick listener given to the constructor, with the tapped customer wrapped in
 * a new InputStringModel.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CustomerDealInterestViewHolder
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.model.venionew.CustomerFilterView
import th.co.belviza.venio2.model.venionew.InputStringModel

class CustomerSearchFlaxBoxAdapter(
    val userList: ArrayList<CustomerFilterView>,
    inputListener: InputStringOnClick
) :
    RecyclerView.Adapter<CustomerDealInterestViewHolder>() {

    private var mInputListener: InputStringOnClick? = inputListener

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: CustomerDealInterestViewHolder, position: Int) {

        // A null customerName is shown as the text "null", since toString() is called on the null
        // value.
        holder.txtTopicInterest?.text = userList[position].customerName.toString()
        holder.linearBg?.setOnClickListener {
            // Nothing happens on a tap when the listener is null; otherwise the model carries the
            // customer's id as an Int, the whole filter entry and its typeIds.
            mInputListener?.let {
                val model = InputStringModel()
                model.userId = userList[position].customerId?.toInt()
                model.customerList = userList[position]
                model.typeIds = userList[position].typeIds
                it.onClickItem(model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerDealInterestViewHolder {
        return CustomerDealInterestViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_customer_box, parent, false
            )
        )
    }
}
