/*
 * Shows a row of assigned users, each with a circle-cropped profile picture and first and last
 * name, and turns the final position into an add cell. The last element of assignToModel is never
 * drawn as a user. Its row shows only the add control, which opens the create/edit customer
 * screen, passing customerId and the edit state that matches customerType. Every other position
 * loads its picture from the main endpoint plus the user's pictureUrl.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.invokeToCreateEditCustomer

/**
 * customerType picks the edit state used on the add tap, and customerId is forwarded to that
 * screen.
 */
class AssignDefaulAdapter(
        val assignToModel:ArrayList<vwUserInfoModel>,
        val customerId: Long,
        val customerType:Int) :
        RecyclerView.Adapter<UserProfileImageWithNameViewHolder>() {

    override fun getItemCount(): Int {
        return assignToModel.size
    }

    override fun onBindViewHolder(holder: UserProfileImageWithNameViewHolder, position: Int) {
        // With 4 users, positions 0 to 2 show people and position 3 shows only linAdd. An empty
        // list binds nothing.
        if (position == assignToModel.size - 1){
            holder.linAdd?.visibility = View.VISIBLE
            holder.imvProfilePicture?.visibility = View.GONE
            holder.tvFirstName?.visibility = View.GONE
            holder.tvLastName?.visibility = View.GONE
            holder.imvActive?.visibility = View.GONE
        }else {
            // Each branch sets every view's visibility because a recycled holder may arrive from
            // the other branch.
            holder.linAdd?.visibility = View.GONE
            holder.imvProfilePicture?.visibility = View.VISIBLE
            holder.tvFirstName?.visibility = View.VISIBLE
            holder.tvLastName?.visibility = View.VISIBLE
            holder.imvActive?.visibility = View.VISIBLE
            // The URL is the endpoint constant concatenated with pictureUrl, and circleCrop
            // renders the image round.
            Glide.with(holder.imvProfilePicture!!.context)
                    .load(AppConstant.MAIN_VENIO_ENDPOINT + assignToModel[position].pictureUrl)
                    .apply(RequestOptions().circleCrop()).into(holder.imvProfilePicture!!)
            holder.tvFirstName?.text = assignToModel[position].firstname
            holder.tvLastName?.text = assignToModel[position].lastname

            // This overrides the VISIBLE set above, so the active icon stays hidden on every user
            // row.
            holder.imvActive?.visibility = View.GONE
        }
        // The listener is attached on every row but acts only when the position captured at bind
        // time is the last one. linAdd is GONE on the other rows anyway.
        holder.linAdd?.setOnClickListener {
            if (position == assignToModel.size - 1){
                // LEAD and PROSPECT get their own edit states, while CUSTOMER and any other value
                // open the customer edit state. Every branch passes 1512 and the add-assign layout
                // type.
                when(customerType){
                    AppEnumerator.Filter.CUSTOMER.id -> {
                        if (customerType == AppEnumerator.Filter.CUSTOMER.id){
                            (holder.linAdd?.context as Activity).invokeToCreateEditCustomer(
                                    1512,
                                    customerId,
                                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER,
                                    AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_ASSIGN.id
                            )
                        }
                    }
                    AppEnumerator.Filter.LEAD.id -> {
                        (holder.linAdd?.context as Activity).invokeToCreateEditCustomer(
                                1512,
                                customerId,
                                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD,
                                AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_ASSIGN.id
                        )
                    }
                    AppEnumerator.Filter.PROSPECT.id -> {
                        (holder.linAdd?.context as Activity).invokeToCreateEditCustomer(
                                1512,
                                customerId,
                                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT,
                                AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_ASSIGN.id
                        )
                    }
                    else -> {
                        (holder.linAdd?.context as Activity).invokeToCreateEditCustomer(
                                1512,
                                customerId,
                                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER,
                                AppEnumerator.CustomerDetailTypeLayout.TYPE_ADD_ASSIGN.id
                        )
                    }
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserProfileImageWithNameViewHolder {
            // All positions use one layout, and viewType is ignored.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_profile_image_with_name, parent, false)
            return UserProfileImageWithNameViewHolder(view)
    }
}
