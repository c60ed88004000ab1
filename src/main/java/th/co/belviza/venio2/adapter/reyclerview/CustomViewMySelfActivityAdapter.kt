/*
 * Binds four kinds of rows in a RecyclerView: yearly summary cards, customer-owner entries with
 * pictures, team members, and attachment pictures. onCreateViewHolder picks a layout and holder
 * class from the view type, and onBindViewHolder later switches on that holder class and casts
 * itemList[position] to the matching model. The view type reported for a position and the model
 * stored there must therefore agree, or the cast throws ClassCastException. Except for yearly
 * cards, each holder gets this adapter as its onItemRecyclerClick.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.myactivity.ItemMyActivityThisYearShareViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.HeaderPictureModel
import th.co.belviza.venio2.model.MyActivityCustomerModel
import th.co.belviza.venio2.model.MyActivityTeam
import th.co.belviza.venio2.model.MyCardItemModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.setBackGroundRadius
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.setCircleImageNotCache
import th.co.belviza.venio2.util.toStringDecimal

class CustomViewMySelfActivityAdapter : BaseAdapter(){

    /**
     * Picks the label, amount text and icon from the card id. Each branch sets all three views, so
     * a recycled holder never keeps values from an earlier card.
     */
    private fun setUpThisYear(holder: ItemMyActivityThisYearShareViewHolder.ThisYear, item : MyCardItemModel){
        // A null or unmatched id clears the text and image so the recycled holder shows nothing
        // from the item it showed before.
        when (item.id?.toInt()) {
            // The id is turned into an Int before it is compared with the TypeCardSummary ids, so
            // the id must convert to one of those Int values to match a branch.
            AppEnumerator.TypeCardSummary.ABSENT.id -> {
                holder.tvType.text = getString(R.string.txt_type_card_absence)
                // Count-style cards show total through toInt, with no currency sign.
                holder.tvAmount.text = item.total?.toInt().toString()
                holder.imgRoot.setImageResource(R.drawable.ic_icon_activity_box_salmon)
            }

            AppEnumerator.TypeCardSummary.LATE.id -> {
                holder.tvType.text = getString(R.string.txt_type_card_late)
                holder.tvAmount.text = item.total?.toInt().toString()
                holder.imgRoot.setImageResource(R.drawable.ic_icon_activity_box_casablanca)
            }
            AppEnumerator.TypeCardSummary.EARLY.id -> {
                holder.tvType.text = getString(R.string.txt_type_card_early)
                holder.tvAmount.text = item.total?.toInt().toString()
                holder.imgRoot.setImageResource(R.drawable.ic_icon_activity_box_grey)
            }
            AppEnumerator.TypeCardSummary.VISIT.id -> {
                holder.tvType.text = getString(R.string.txt_type_card_visits)
                holder.tvAmount.text = item.total?.toInt().toString()
                holder.imgRoot.setImageResource(R.drawable.ic_icon_activity_box_blue_gradient)

            }
            AppEnumerator.TypeCardSummary.NEW_LEAD.id -> {
                holder.tvType.text = getString(R.string.txt_type_card_new_lead)
                holder.tvAmount.text = item.total?.toInt().toString()
                holder.imgRoot.setImageResource(R.drawable.ic_icon_activity_box_green_gradient)
            }
            AppEnumerator.TypeCardSummary.WON_DEAL.id -> {
                holder.tvType.text = getString(R.string.txt_type_card_won_deal)
                // Money cards, won deal and complete order, add the baht sign in front and format
                // total with the decimal pattern instead of showing a whole count.
                holder.tvAmount.text = AppEnumerator.Sign.BAHT.rawValue + item.total.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                holder.imgRoot.setImageResource(R.drawable.ic_icon_activity_box_pink_gradient)
            }
            AppEnumerator.TypeCardSummary.COMPLETE_ORDER.id  -> {
                holder.tvType.text = getString(R.string.txt_type_card_complete_order)
                holder.tvAmount.text = AppEnumerator.Sign.BAHT.rawValue + item.total.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                // Uses the same blue gradient icon as the visit card, so only the label tells
                // these two cards apart.
                holder.imgRoot.setImageResource(R.drawable.ic_icon_activity_box_blue_gradient)
            }
            AppEnumerator.TypeCardSummary.TOTAL_CASE.id -> {
                holder.tvType.text = getString(R.string.txt_type_card_total_case)
                holder.tvAmount.text = item.total?.toInt().toString()
                holder.imgRoot.setImageResource(R.drawable.ic_activity_box_yellow_gradient)
            }
            AppEnumerator.TypeCardSummary.SENT_QUOTATION.id -> {
                holder.tvType.text = getString(R.string.txt_type_card_sent_quotation)
                holder.tvAmount.text = item.total?.toInt().toString()
                holder.imgRoot.setImageResource(R.drawable.ic_icon_activity_box_purple)
            }
            else -> {
                holder.tvType.text = ""
                holder.tvAmount.text = ""
                holder.imgRoot.setImageDrawable(null)
            }
        }
    }

    private fun setupCustomerOwner(holder: ItemMyActivityThisYearShareViewHolder.CustomerOwner,item: MyActivityCustomerModel){
        holder.tvCompanyName.text = item.customerName ?: "-"
        // A missing customer picture URL is passed on as an empty string rather than null.
        setCircleImage(holder.imgCustomer.context,item.customerPictureUrl ?: "" ,holder.imgCustomer,false)
        // Falls back to the customer picture when there is no activity picture
        setBackGroundRadius(holder.imgActivity.context,
            if (item.activityPictureUrl.isNullOrBlank()){
                item.customerPictureUrl ?: ""
            }else{
                item.activityPictureUrl ?: ""
            }, holder.imgActivity,17)
    }

    private fun setupInformationAttachment(holder: ItemMyActivityThisYearShareViewHolder.InformationAttachment,item: HeaderPictureModel){
        setBackGroundRadius(holder.imgActivity.context,item.activityPictureUrl ?: "",holder.imgActivity,1)
        // The callback gets the item captured at bind time and holder.position, which is read when
        // the picture is tapped. If no callback is set, the safe call makes the tap do nothing.
        holder.imgActivity.setOnClickListener {
            onRecyclerClickCallbacks?.onRecyclerClickCallbackWithAdapterPosition(item, holder.position)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupTeam(holder : ItemMyActivityThisYearShareViewHolder.Team,item : MyActivityTeam){
        setCircleImageNotCache(holder.imgProfile.context,item.pictureURL ?: "",holder.imgProfile)
        // The shown name depends on how many parts the space split gives. "Anna Lee" (2 parts)
        // shows "Anna", "Dr Anna Lee" (3 parts) shows the middle part "Anna", and 1 part or 4 or
        // more parts show the first part. A null fullName shows "-". An empty fullName splits into
        // one empty part, so the name shows blank, not "-".
        val arrName = item.fullName?.split(" ")
        when{
            arrName.isNullOrEmpty() ->{
                holder.tvName.text = "-"
            }
            arrName.size == 1 || arrName.size == 2 ->{
                holder.tvName.text = arrName[0]
            }
            arrName.size == 3 ->{
                holder.tvName.text = arrName[1]
            }
            else -> {
                holder.tvName.text = arrName[0]
            }
        }

        when {
            // isBoss is nullable: only true shows the crown and circle, while false or null hides
            // them. INVISIBLE keeps their space in the layout.
            item.isBoss == true -> {
                holder.imgCrown.visibility = View.VISIBLE
                holder.imgCircle.visibility = View.VISIBLE
            }
            else -> {
                holder.imgCrown.visibility = View.INVISIBLE
                holder.imgCircle.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * Dispatches on the holder's runtime class. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemMyActivityThisYearShareViewHolder.ThisYear -> setUpThisYear(holder, itemList[position] as MyCardItemModel)
            is ItemMyActivityThisYearShareViewHolder.CustomerOwner -> {
                setupCustomerOwner(holder, itemList[position] as MyActivityCustomerModel)
                // The click handler is set again on every bind because a recycled holder may
                // arrive from a different position.
                holder.onItemRecyclerClick = this
            }
            is ItemMyActivityThisYearShareViewHolder.Team -> {
                setupTeam(holder , itemList[position] as MyActivityTeam)
                holder.onItemRecyclerClick = this
            }
            is ItemMyActivityThisYearShareViewHolder.InformationAttachment -> {
                setupInformationAttachment(holder, itemList[position] as HeaderPictureModel)
                holder.onItemRecyclerClick = this
            }
            else -> return
        }
    }

    /**
     * Each view type maps to one layout and one holder class. inflate uses attachToRoot false
     * because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CUSTOM_VIEW_MY_ACTIVITY_THIS_YEAR -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_activity_this_year, parent, false)
                ItemMyActivityThisYearShareViewHolder.ThisYear(view)
            }
            ItemType.TYPE_CUSTOM_VIEW_MY_ACTIVITY_CUSTOMER_OWNER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_activity_customer_owner, parent, false)
                ItemMyActivityThisYearShareViewHolder.CustomerOwner(view)
            }
            ItemType.TYPE_CUSTOM_VIEW_MY_ACTIVITY_TEAM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_activity_team, parent, false)
                ItemMyActivityThisYearShareViewHolder.Team(view)
            }
            // Attachment rows use their own layout but share the holder family with the other
            // three types.
            ItemType.TYPE_CUSTOM_VIEW_INFORMATION_ATTACHMENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_activity_information_attachment, parent, false)
                ItemMyActivityThisYearShareViewHolder.InformationAttachment(view)
            }
            else -> throw NullPointerException("type $viewType doesn't match.")
        }
    }
}
