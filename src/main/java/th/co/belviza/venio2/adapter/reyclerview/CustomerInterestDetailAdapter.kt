/*
 * Lays out a list of strings as chips in item_deal_interest and treats the last string as the
 * label of an add button, not as a chip. Tapping that button opens the customer edit screen
 * through invokeToCreateEditCustomer with request code 1512. The edit state comes from
 * customerType and the layout to open comes from itemType. itemType is read at tap time and
 * defaults to 0.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomerDealInterestViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.util.invokeToCreateEditCustomer

class CustomerInterestDetailAdapter(
    val customerInterest: ArrayList<String>,
    val customerId: Long,
    val customerType: Int
) : RecyclerView.Adapter<CustomerDealInterestViewHolder>() {

    /**
     * Compared with ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME on each tap: a match opens the
     * add-alias layout, and any other value opens the add-interest layout.
     */
    var itemType = 0

    // Opens the edit screen (request code 1512) only from the last item
    private fun checkItemType(position: Int, typeLayout: Int, linearLayout: LinearLayout) {
        // Taps on any other position do nothing, so only the trailing add entry starts the edit
        // screen.
        if (position == customerInterest.size - 1) {
            // Maps customerType to an edit state: CUSTOMER, LEAD and PROSPECT each get their own
            // state, and any other id falls back to EDIT_CUSTOMER, the same as CUSTOMER.
            when (customerType) {
                AppEnumerator.Filter.CUSTOMER.id -> {
                    (linearLayout.context as Activity).invokeToCreateEditCustomer(
                        1512,
                        customerId, AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER,
                        typeLayout
                    )
                }
                AppEnumerator.Filter.LEAD.id -> {
                    (linearLayout.context as Activity).invokeToCreateEditCustomer(
                        1512,
                        customerId, AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD,
                        typeLayout
                    )
                }
                AppEnumerator.Filter.PROSPECT.id -> {
                    (linearLayout.context as Activity).invokeToCreateEditCustomer(
                        1512,
                        customerId, AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT,
                        typeLayout
                    )
                }
                else -> {
                    (linearLayout.context as Activity).invokeToCreateEditCustomer(
                        1512,
                        customerId, AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER,
                        typeLayout
                    )
                }
            }
        }
    }

    /**
     * The count includes the trailing add entry, so a list of n strings shows n - 1 chips plus the
     * button.
     */
    override fun getItemCount(): Int {
        return customerInterest.size
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: CustomerDealInterestViewHolder, position: Int) {
        if (customerInterest.size == 0) {
            holder.linearBg?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            holder.linearBg?.setBackgroundResource(
                R.drawable.bg_rectangle_progressbar_target
            )
        }
        (holder.linearBg?.layoutParams as RelativeLayout.LayoutParams).setMargins(
            0,
            0,
            8,
            0
        )
        (holder.txtTopicInterest?.layoutParams as LinearLayout.LayoutParams).setMargins(
            16,
            0,
            16,
            0
        )
        holder.txtTopicInterest?.text = customerInterest[position]
        holder.txtTopicInterest!!.textSize = 14f
        holder.linAdd?.visibility = View.GONE

        // Example with ["A", "B", "Add"]: positions 0 and 1 show chips A and B with linAdd hidden,
        // and position 2 hides the chip background and shows linAdd.
        if (position == customerInterest.size - 1) {
            holder.linAdd?.visibility = View.VISIBLE
            holder.linearBg?.visibility = View.GONE
        } else {
            holder.linearBg?.visibility = View.VISIBLE
            holder.linAdd?.visibility = View.VISIBLE
            holder.linAdd?.visibility = View.GONE
        }
        // Every holder gets the last string as the button label, but the button is only visible on
        // the last position.
        holder.tvAdd?.text = customerInterest[customerInterest.size - 1]
        holder.linAdd?.apply {
            // The listener is replaced on each bind and keeps this bind's position, which
            // checkItemType compares with the current list size when the button is tapped.
            setOnClickListener {
                if (itemType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME) {
                    checkItemType(position, AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_ALIAS.id, this)
                } else {
                    checkItemType(position, AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_INTEREST.id, this)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerDealInterestViewHolder {
        return CustomerDealInterestViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.item_deal_interest, parent, false
            )
        )
    }
}
