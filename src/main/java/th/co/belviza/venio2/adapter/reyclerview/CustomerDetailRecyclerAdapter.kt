/*
 * Feeds the customer detail screen's RecyclerView from itemList, using each item's itemType as the
 * view type for four card kinds: section header, planned activity, contact and self-activity tab.
 * onBindViewHolder chooses a setup routine by holder class and makes the adapter the click
 * listener of non-header holders, so onItemRecyclerClick can pass the tapped item to
 * onRecyclerClickCallbacks. The adapter also serves a HeaderItemDecoration as its sticky-header
 * source. For that it finds the nearest CustomerDetailHeaderItem above a position and binds it
 * onto a separate header view. The default title colors and header background, captured when a
 * header holder is first created, are shared by the inline headers and the sticky one.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardSelfActivityTabViewHolder
import th.co.belviza.venio2.adapter.holder.ContactDetailViewHolder
import th.co.belviza.venio2.adapter.holder.CustomerDetailHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.PlanActivityCustomerDetailViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.model.ContactDetailItem
import th.co.belviza.venio2.adapter.model.CustomerDetailHeaderItem
import th.co.belviza.venio2.adapter.model.PlanActivityCustomerDetailItem
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.DownloadImageUtil

class CustomerDetailRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    HeaderItemDecoration.StickyHeaderInterface {

    /**
     * Optional listener. When it is null, taps are dropped.
     */
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    var itemList = ArrayList<BaseItem>()
    /**
     * Read once when the adapter is built. The setup methods dereference it with !!, so a null
     * context throws on the first bind that loads a picture or resolves a color.
     */
    private val context = ApplicationContext.instance.mContext
    /**
     * Overwritten each time a header holder is created. It holds the layout's title colors so that
     * a recycled header can be reset after an item set a custom color.
     */
    private var defaultTitleColors: ColorStateList? = null
    /**
     * The ConstantState is stored instead of the Drawable so that each restore can call
     * newDrawable and give each view its own instance, rather than sharing one drawable between
     * several views.
     */
    private var defaultHeaderBackground: Drawable.ConstantState? = null

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        // A null itemType throws here. Any value other than the four handled in onCreateViewHolder
        // fails there instead.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {
            is CustomerDetailHeaderViewHolder -> {
                item as CustomerDetailHeaderItem
                setupCustomerDetailHeader(holder, item)
            }

            is PlanActivityCustomerDetailViewHolder -> {
                item as PlanActivityCustomerDetailItem
                val planActivityCustomerDetailViewHolder = holder as PlanActivityCustomerDetailViewHolder
                setupPlanActivityCustomerDetail(planActivityCustomerDetailViewHolder, item)
                // The holder reports taps back through this adapter, which turns the position into
                // an item for the callback.
                holder.onItemRecyclerClick = this
            }

            is ContactDetailViewHolder -> {
                item as ContactDetailItem
                val contactDetailViewHolder = holder as ContactDetailViewHolder
                setupContactDetail(contactDetailViewHolder, item)
                holder.onItemRecyclerClick = this
            }

            is CardSelfActivityTabViewHolder -> {
                item as CardSelfActivityTabItem
                val cardSelfActivityTabViewHolder = holder as CardSelfActivityTabViewHolder
                // Binding for this card is shared with MyActivityRecyclerAdapter's static setup,
                // so both lists render it the same way.
                MyActivityRecyclerAdapter.setupCardSelfActivityTab(cardSelfActivityTabViewHolder, item)
                holder.onItemRecyclerClick = this
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown view type ends in the NullPointerException below, not in a fallback layout.
        when {
            viewType == ItemType.TYPE_CUSTOMER_DETAIL_HEADER -> {
                return CustomerDetailHeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_detail_header, parent, false)
                ).also {
                    // The defaults are taken from a freshly inflated holder, before any item has
                    // changed its colors.
                    defaultTitleColors = it.tvTitle?.textColors
                    defaultHeaderBackground = it.clHeaderContainer?.background?.constantState
                }
            }

            viewType == ItemType.TYPE_PLAN_ACTIVITY_CUSTOMER_DETAIL -> {
                return PlanActivityCustomerDetailViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_plan_activity_customer_detail, parent, false)
                )
            }

            viewType == ItemType.TYPE_CONTACT_DETAIL -> {
                return ContactDetailViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_contact_detail, parent, false))
            }

            viewType == ItemType.TYPE_CARD_SELF_ACTIVITY_TAB -> {
                return CardSelfActivityTabViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_card_selfactivity_tab, parent, false)
                )
            }

            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // pos must not be null. The item at that index is sent to the callback, if one is set.
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }

    /* BEGIN: Section for custom each item. */
    private fun setupContactDetail(holder: ContactDetailViewHolder, item: ContactDetailItem) {
        DownloadImageUtil.instance.setProfilePicture(this.context!!, holder.imvProfilePicture!!, item.pictureUrl)
        holder.tvContactName?.text = item.contactName
        holder.tvContactPosition?.text = item.contactPosition
        // All three views are made visible again first, because a recycled holder may still have
        // some of them GONE from an earlier contact.
        holder.linPhoneEmailContainer?.visibility = View.VISIBLE
        holder.tvEmail?.visibility = View.VISIBLE
        holder.imvSeperateDot?.visibility = View.VISIBLE
        // Example: phone set and email null hides the email and the dot and shows the phone in
        // tvPhoneNumber. With both null, the whole phone/email row is hidden.
        if (item.phoneNumber != null && item.email != null) {
            holder.tvPhoneNumber?.text = item.phoneNumber
            holder.tvEmail?.text = item.email
        } else {
            holder.tvEmail?.visibility = View.GONE
            when {
                item.phoneNumber == null && item.email == null -> holder.linPhoneEmailContainer?.visibility = View.GONE
                else -> { holder.imvSeperateDot?.visibility = View.GONE
                    // Whichever of the two values is present is shown in the phone text view.
                    holder.tvPhoneNumber?.text =
                        if (item.phoneNumber != null) item.phoneNumber else item.email
                }
            }
        }
    }

    private fun setupCustomerDetailHeader(holder: CustomerDetailHeaderViewHolder, item: CustomerDetailHeaderItem) {
        holder.tvTitle?.text = item.title
        // Colors are applied only when given. A null restores the layout's default color.
        if (item.textColorResInt != null)
            holder.tvTitle?.setTextColor(ContextCompat.getColor(this.context!!, item.textColorResInt!!))
        else if (defaultTitleColors != null)
            holder.tvTitle?.setTextColor(defaultTitleColors)
        // Without a color, the background is rebuilt from the captured default so that a recycled
        // header loses any earlier custom color.
        if (item.bgColorResInt != null)
            holder.clHeaderContainer?.setBackgroundColor(ContextCompat.getColor(this.context!!, item.bgColorResInt!!))
        else
            holder.clHeaderContainer?.background = defaultHeaderBackground?.newDrawable()
        // The icon is set as the view's background, not as its image source.
        if (item.headerIconResInt != null) {
            holder.imvHeaderIcon?.visibility = View.VISIBLE
            holder.imvHeaderIcon?.setBackgroundResource(item.headerIconResInt!!)
        } else {
            holder.imvHeaderIcon?.visibility = View.GONE
        }
    }

    private fun setupPlanActivityCustomerDetail(
        holder: PlanActivityCustomerDetailViewHolder, item: PlanActivityCustomerDetailItem
    ) {
        if (item.dateActivity != null) {
            val now = Calendar.getInstance()
            val nowTime = now.time
            // The activity time is described relative to now with a resolution down to seconds,
            // for example "5 minutes ago". FORMAT_NO_YEAR leaves out the year when a date is shown
            // instead.
            val relatedTime = DateUtils.getRelativeTimeSpanString(
                item.dateActivity?.time!!,
                nowTime.time,
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_NO_YEAR
            )
            holder.tvTimeAgo?.text = relatedTime
        } else {
            // A missing activity date shows a dash.
            holder.tvTimeAgo?.text = "-"
        }

        DownloadImageUtil.instance.setProfilePicture(this.context!!, holder.imvProfilePicture!!, item.pictureUrl)

        // Key and detail are combined by AppBuilder using the COLON_WITH_SPACE sign value.
        holder.tvKeyDetailActivity?.text = AppBuilder.combineStringWithSignBuilder(
            item.keyActivity,
            item.detailActivity,
            AppEnumerator.Sign.COLON_WITH_SPACE.rawValue
        )

        holder.tvStatusName?.text = item.statusName
    }
    /* END: Section for custom each item. */

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // The header view is a separate copy drawn by the decoration, so its views are looked up
        // by id on each bind instead of through a holder.
        val headerItem = itemList[headerPosition]
        when (headerItem) {
            is CustomerDetailHeaderItem -> {
                val title = header.findViewById<TextView>(R.id.tv_title_item_customer_detail_header)
                val headerContainer = header.findViewById<ConstraintLayout>(R.id.cl_header_container_item_customer_detail_header)
                val headerIcon = header.findViewById<ImageView>(R.id.imv_header_icon_item_customer_detail_header)
                val customerDetailItemHeaderItem = headerItem as CustomerDetailHeaderItem
                // This mirrors setupCustomerDetailHeader for background, title and icon. The title
                // text color is not applied to the sticky copy.
                if (customerDetailItemHeaderItem.bgColorResInt != null)
                    headerContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this.context!!,
                            customerDetailItemHeaderItem.bgColorResInt!!
                        )
                    )
                else
                    headerContainer.background = defaultHeaderBackground?.newDrawable()
                title.text = customerDetailItemHeaderItem.title
                if (customerDetailItemHeaderItem.headerIconResInt != null) {
                    headerIcon.visibility = View.VISIBLE
                    headerIcon.setBackgroundResource(customerDetailItemHeaderItem.headerIconResInt!!)
                } else {
                    headerIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Callers must pass a header position. Any other item throws.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        when (itemList[headerPosition]) {
            is CustomerDetailHeaderItem -> {
                return R.layout.item_customer_detail_header
            }
            else -> throw NullPointerException("Position at $headerPosition isn't header")
        }
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Every position from itemPosition down to 0 is tested before the first header is picked.
        // Example: with headers at 0 and 3, item 2 gives 0 and item 4 gives 3. With no header at
        // or above the item, the result is -1.
        return (itemPosition downTo 0).map { Pair(isHeader(it), it) }.firstOrNull { it.first }?.second ?: -1
    }

    override fun isHeader(itemPosition: Int): Boolean {
        // Only CustomerDetailHeaderItem entries count as headers, whatever their itemType says.
        return itemList[itemPosition] is CustomerDetailHeaderItem
    }
}
