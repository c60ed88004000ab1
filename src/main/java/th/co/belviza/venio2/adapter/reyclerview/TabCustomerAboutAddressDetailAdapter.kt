/*
 * Lists a customer's addresses in a RecyclerView, one row per AddressModel in the list passed to
 * the constructor. onCreateViewHolder inflates the address-detail row, and onBindViewHolder fills
 * in its branch, location name and location.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutAddressDetailViewHolder
import th.co.belviza.venio2.model.AddressModel

/**
 * The adapter reads addressList in place, so changes to that list show up only once the adapter is
 * notified.
 */
class TabCustomerAboutAddressDetailAdapter(val addressList: ArrayList<AddressModel>) :
    RecyclerView.Adapter<TabCustomerAboutAddressDetailViewHolder>() {

    override fun onBindViewHolder(holder: TabCustomerAboutAddressDetailViewHolder, position: Int) {

        // A null, empty or whitespace-only value shows "-"; for example, a branch of "  " is
        // displayed as "-". The other two fields below follow the same rule, each on its own.
        if (addressList[position].branch.isNullOrBlank()) {
            holder.txtBranch?.text = "-"
        } else {
            holder.txtBranch?.text = addressList[position].branch
        }

        if (addressList[position].locationName.isNullOrBlank()) {
            holder.txtLocationName?.text = "-"
        } else {
            holder.txtLocationName?.text = addressList[position].locationName
        }

        if (addressList[position].location.isNullOrBlank()) {
            holder.txtLocation?.text = "-"
        } else {
            holder.txtLocation?.text = addressList[position].location
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TabCustomerAboutAddressDetailViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tab_customer_about_address_detail, parent, false)

        return TabCustomerAboutAddressDetailViewHolder(view)
    }

    override fun getItemCount() = addressList.size
}
