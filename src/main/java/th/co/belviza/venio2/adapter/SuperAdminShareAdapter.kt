/*
 * Lists super-admin companies and users with one shared row layout, picking the view holder by
 * view type and binding each position's model to it. Company and user rows are bound the same way:
 * the name text comes from the model's value, and a tap forwards that model to
 * onRecyclerClickCallbacks. A row is shown only while its model is selected. Each bound holder
 * also gets this adapter as its onItemRecyclerClick handler.
 */
package th.co.belviza.venio2.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.SuperAdminModel
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.CustomLocationCreatePlanViewHolder

class SuperAdminShareAdapter : BaseAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        // Any view type other than the two super-admin ones gets a
        // CustomLocationCreatePlanViewHolder on the same layout. onBindViewHolder has no branch
        // for it and leaves it unbound.
        when (viewType) {
            // Company rows
            ItemType.TYPE_SUPER_ADMIN_COMPANY -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_list_super_admin, parent, false
                )
                viewHolder = SuperAdminShareViewHolder.SuperAdminCompanyViewHolder(view)
            }

            // User rows
            ItemType.TYPE_SUPER_ADMIN_USER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_list_super_admin, parent, false
                )
                viewHolder = SuperAdminShareViewHolder.SuperAdminUserViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_list_super_admin, parent, false
                )
                viewHolder = CustomLocationCreatePlanViewHolder(view)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding picks the branch by holder class and casts the item at that position to the
        // matching model. itemList entries must therefore agree with the view type reported for
        // their position, or the cast throws ClassCastException.
        when (holder) {
            is SuperAdminShareViewHolder.SuperAdminCompanyViewHolder -> {
                val item = itemList[position] as SuperAdminModel.SuperCompanyModel
                holder.onItemRecyclerClick = this@SuperAdminShareAdapter
                sepupSuperAdminCompanyViewHolder(holder, item)
            }

            is SuperAdminShareViewHolder.SuperAdminUserViewHolder -> {
                val item = itemList[position] as SuperAdminModel.SuperUserModel
                holder.onItemRecyclerClick = this@SuperAdminShareAdapter
                setupSuperAdminUserViewHolder(holder, item)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun sepupSuperAdminCompanyViewHolder(
        holder: SuperAdminShareViewHolder.SuperAdminCompanyViewHolder,
        item: SuperAdminModel.SuperCompanyModel
    ) {
        holder.tvCompanyName.text = item.value
        holder.linRoot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The null-safe call means a tap does nothing while no callback is registered.
                onRecyclerClickCallbacks?.onRecyclerClickCallback(item)
            }
        })

        // Unselected companies collapse with GONE, so only selected entries take up space. Because
        // the click listener sits on linRoot, only visible, selected rows can be tapped.
        if (item.isSelected) {
            holder.linRoot.visibility = View.VISIBLE
        } else
            holder.linRoot.visibility = View.GONE
    }

    /**
     * Binds a user model exactly as company models are bound, with the same text, click and
     * visibility rules.
     */
    @SuppressLint("SetTextI18n")
    private fun setupSuperAdminUserViewHolder(
        holder: SuperAdminShareViewHolder.SuperAdminUserViewHolder,
        item: SuperAdminModel.SuperUserModel
    ) {
        holder.tvCompanyName.text = item.value
        holder.linRoot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRecyclerClickCallbacks?.onRecyclerClickCallback(item)
            }
        })

        // Visibility is set in both directions on every bind, because a recycled holder keeps the
        // state from its previous item.
        if (item.isSelected) {
            holder.linRoot.visibility = View.VISIBLE
        } else
            holder.linRoot.visibility = View.GONE
    }
}
