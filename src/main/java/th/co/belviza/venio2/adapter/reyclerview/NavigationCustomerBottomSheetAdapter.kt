/*
 * Lists a customer's addresses, labelling each row with its branch, or with its location name when
 * the branch is blank. Tapping a row opens navigation through intentToNavigate. The adapter also
 * registers itself as each holder's item-click listener and passes the AddressModel at the
 * reported position on to onRecyclerClickCallbacks.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.tabcustomer.NavigationCustomerBottomSheetViewHolder
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.util.intentToNavigate

class NavigationCustomerBottomSheetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    // Variable
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    var itemList: ArrayList<AddressModel> = arrayListOf()

    private fun setupListLocation(holder: NavigationCustomerBottomSheetViewHolder, item: AddressModel) {
        // Set UI
        holder.tvLocation?.text = if (item.branch?.isNotBlank() == true) {
            item.branch
        } else {
            item.locationName
        }

        // Click
        holder.linBg?.setOnClickListener {
            it.context.intentToNavigate(item.latitude, item.longitude, item.location, item.locationName)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Get data
        val model: AddressModel? = itemList[position]

        when (holder) {
            is NavigationCustomerBottomSheetViewHolder -> {
                setupListLocation(holder, model!!)
            }
        }

        val mHolder = holder as? NavigationCustomerBottomSheetViewHolder
        // This is set on every bind, so a recycled holder reports to this adapter.
        mHolder?.onItemRecyclerClick = this
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_navi_customer, parent, false)
        return NavigationCustomerBottomSheetViewHolder(view)
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // pos indexes itemList directly, so it must lie in 0 until itemList.size.
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!]!!)
    }
}
