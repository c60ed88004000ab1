/*
 * Shows the inherited itemList of BaseItem entries as circular profile pictures inflated from
 * item_profile_customer, loading each pictureUrl through setCircleImage.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.ItemCustomerPictureViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.util.setCircleImage

class CustomerOwnerAdapter : BaseAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must be an ItemCustomerPictureViewHolder, or this cast throws.
        holder as ItemCustomerPictureViewHolder
        // A null pictureUrl is passed on as an empty string, so setCircleImage always receives a
        // non-null URL.
        setCircleImage(holder.imgProfile.context,
            itemList[position].pictureUrl
                ?: "", holder.imgProfile
        )
    }

    /**
     * Ignores viewType and creates the one holder type that onBindViewHolder casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemCustomerPictureViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.item_profile_customer, parent, false
            )
        )
    }
}
