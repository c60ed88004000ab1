/*
 * Binds one customer's visited contacts into RecyclerView rows. Each row shows the contact's
 * picture, name, last-visit text and position in brackets, shows a call area only when a phone or
 * mobile number exists, and responds to two taps: the call icon opens a bottom sheet with both
 * numbers, and the row opens the contact detail screen. The customer model only supplies the
 * customer id handed to that sheet.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ContactDetailActivity
import th.co.belviza.venio2.adapter.holder.tabcustomer.CallPhoneCustomerBottomSheetDialogFragment
import th.co.belviza.venio2.adapter.holder.tabcustomer.TabCustomerAboutContactDetailViewHolder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.GetDateVisitedContactModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.util.dateToStringTimeDif
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isBlankToDefault
import java.util.ArrayList

/**
 * mContact must be an Activity, because the row tap casts it to start the detail screen for a
 * result.
 */
class TabCustomerAboutContactAdapter(
        val contacts: ArrayList<GetDateVisitedContactModel>,
        val mContact: Context,
        val vwCustomerModel: vwCustomerModel
) :
        RecyclerView.Adapter<TabCustomerAboutContactDetailViewHolder>() {
    override fun getItemCount(): Int {
        return contacts.size
    }

    @SuppressLint("MissingPermission", "SetTextI18n")
    override fun onBindViewHolder(holder: TabCustomerAboutContactDetailViewHolder, position: Int) {

        // The image URL is the endpoint with the contact's relative pictureUrl appended, cropped
        // to a circle.
        Glide.with(holder.imgCustomerContact!!)
                .load(AppConstant.MAIN_VENIO_ENDPOINT + contacts[position].pictureUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.imgCustomerContact!!)

        holder.tvCustomerName?.text = contacts[position].contactName ?: "-"

        // With no visit date the row shows the no-history string; otherwise the date difference
        // text, with blank results replaced by isBlankToDefault.
        if (contacts[position].dateVisited != null) {
            holder.tvCustomerVisitDetail?.text =
                    dateToStringTimeDif(contacts[position].dateVisited, "").isBlankToDefault()
        } else {
            holder.tvCustomerVisitDetail?.text = getString(R.string.no_history_found)
        }

        // Setting an empty string in the else branch clears text left from a recycled row; for
        // example, "Manager" is shown as "(Manager)".
        if (!contacts[position].position.isNullOrBlank()) {
            holder.tvCustomerDate?.text = "(${contacts[position].position})"
        } else {
            holder.tvCustomerDate?.text = ""
        }

        holder.imgCall?.setOnClickListener {
            // This is the reverse of the visibility test below, so the sheet opens only when the
            // call area is shown.
            if (!contacts[position].phone.isNullOrBlank() ||
                    !contacts[position].mobile.isNullOrBlank()) {

                val sheet = CallPhoneCustomerBottomSheetDialogFragment.newInstance(
                        "เบอร์โทรศัพท์ลูกค้า"
                        , contacts[position].phone ?: ""
                        , contacts[position].mobile ?: ""
                        , contacts[position]
                        , CustomerModel().apply {
                    // Only customerId is copied into the otherwise new CustomerModel.
                    customerId = vwCustomerModel.customerId
                })

                // The icon's context is cast to AppCompatActivity to reach its fragment manager.
                sheet.show((holder.imgCall!!.context as AppCompatActivity).supportFragmentManager
                        .beginTransaction(), "ContentValues")
            }
        }

        // Both branches set visibility explicitly because recycled rows keep their previous state.
        if (contacts[position].phone.isNullOrBlank() &&
                contacts[position].mobile.isNullOrBlank()) {
            holder.linCall?.visibility = View.GONE
        } else {
            holder.linCall?.visibility = View.VISIBLE
        }

        holder.relContact?.setOnClickListener {
            val intent = Intent(mContact, ContactDetailActivity::class.java)
            // A missing contactId is sent as 0L, and the hosting activity can match the result by
            // request code 1518.
            intent.putExtra("contactId", contacts[position].contactId ?: 0L)
            (mContact as Activity).startActivityForResult(intent, 1518)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): TabCustomerAboutContactDetailViewHolder {
        // Inflating with attachToRoot false gives the row the parent's layout params while leaving
        // the attaching to RecyclerView.
        return TabCustomerAboutContactDetailViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_tab_customer_about_contact_detail,
                        parent, false
                )
        )
    }
}
