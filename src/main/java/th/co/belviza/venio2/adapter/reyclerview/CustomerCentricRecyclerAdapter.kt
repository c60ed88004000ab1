/*
 * Feeds a RecyclerView with a mixed list of tag chips, customer rows, sticky section headers and a
 * delete button. Each item's itemType picks the layout and view holder, and the item model fills
 * it in. onCreateViewHolder and onBindViewHolder must agree with getItemViewType, because the
 * holder class decides which cast and setup routine runs, so an item whose type does not match its
 * model class fails at bind time. The same list answers the sticky-header queries from
 * HeaderItemDecoration, where only MyActivityHeaderItem entries count as headers. Holders report
 * row clicks to this adapter, which passes them to the listener set through
 * setOnItemRecyclerClick.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Calendar

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomerCentricViewHolder
import th.co.belviza.venio2.adapter.holder.DeleteButtonViewHolder
import th.co.belviza.venio2.adapter.holder.MyActivityHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.TagTextViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerCentricItem
import th.co.belviza.venio2.adapter.model.DeleteButtonItem
import th.co.belviza.venio2.adapter.model.MyActivityHeaderItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.Filter
import th.co.belviza.venio2.config.AppEnumerator.FilterCentricTab
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.isYesterDay
import th.co.belviza.venio2.util.postFixString
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.TimeAgo

/**
 * Serves as its own OnItemRecyclerClick, so holders can report clicks without knowing the outer
 * listener. It also serves as the StickyHeaderInterface that the header decoration queries by
 * adapter position.
 */
class CustomerCentricRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    HeaderItemDecoration.StickyHeaderInterface {

    companion object {

        // Application-wide context used for resources and image loading
        val context: Context?
            get() = ApplicationContext.instance.mContext

        /**
         * Kept in the companion so it can fill a TagTextViewHolder without an adapter instance. A
         * remote picture wins over a local left icon, and the left image is hidden only when
         * neither is set.
         */
        fun setupTagText(holder: TagTextViewHolder, item: TagTextItem) {
            item.pictureUrl?.let {
                // The item holds a relative path, which is joined to the endpoint to form the full
                // URL for the image loader.
                val pictureUrl = AppConstant.MAIN_VENIO_ENDPOINT + it

                holder.imvLeft?.setVisibility(View.VISIBLE)

                DownloadImageUtil.instance.setProfilePicture(
                    context!!, holder.imvLeft!!,
                    pictureUrl
                )
            } ?: run {

                item.leftImageResource?.let {
                    holder.imvLeft?.setVisibility(View.VISIBLE)
                    holder.imvLeft?.setBackgroundResource(it)
                } ?: run {

                    holder.imvLeft?.setVisibility(View.GONE)
                }
            }


            item.rightImageResource?.let {
                holder.imvRight?.setVisibility(View.VISIBLE)
                holder.imvRight?.setBackgroundResource(it)
            } ?: run {
                holder.imvRight?.setVisibility(View.GONE)
            }



            // This background is applied before the selection check and applied again in the
            // unselected branch, so a selected chip always ends with the active background.
            item.backgroundResInt?.let {
                holder.linParent?.setBackgroundResource(it)
            }

            // Selection replaces the arrow, text color and background with fixed resources,
            // whatever the item's own resources are. When textColorResId is null on an unselected
            // chip, the text keeps whatever color the view already had.
            if (item.isSelected) {

                holder.imvRight?.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_white)
                holder.tvText?.setTextColor(ContextCompat.getColor(context!!, R.color.angel_white))
                holder.linParent?.setBackgroundResource(R.drawable.bg_tagview_customer_centric_active)

            } else {

                item.rightImageResource?.let {
                    holder.imvRight?.setBackgroundResource(it)
                }

                item.backgroundResInt?.let {
                    holder.linParent?.setBackgroundResource(it)
                }

                item.textColorResId?.let {
                    holder.tvText?.setTextColor(ContextCompat.getColor(context!!, it))
                }
            }
            holder.tvText?.text = item.text
        }
    }

    /**
     * The outer listener. It stays null until setOnItemRecyclerClick is called, and clicks are
     * dropped while it is null.
     */
    private var onItemRecyclerClick: OnItemRecyclerClick? = null

    /**
     * Every adapter position indexes this list directly. It is replaced by setItemList and
     * returned by getItemList as the same reference.
     */
    private var itemList = ArrayList<BaseItem>()
    /**
     * Read once as a pixel dimension when the adapter is built, and 0f if no context exists yet.
     * Both header binding paths convert it with ConvertUnitUtil before assigning it as a text
     * size.
     */
    private val textHeaderSize: Float = context?.resources?.getDimension(R.dimen.text_very_small) ?: 0f

    @SuppressLint("SetTextI18n")
    private fun setupCustomerCentric(holder: CustomerCentricViewHolder, item: CustomerCentricItem) {
        // Nothing is bound when either the centric model or its customer is null, so a recycled
        // view keeps its previous content.
        item.customerCentric?.also { customerCentric ->

            customerCentric.customer?.also { customer ->

                holder.tvTopic?.text = customer.customerName


                // Maps the customer type to a one-letter badge: lead to L, prospect to P, customer
                // to C, and anything else to an empty string.
                val customerTypeCharacter = (when (AppEnumerator.FilterById(customer.customerType)) {
                    AppEnumerator.Filter.LEAD -> "L"
                    AppEnumerator.Filter.PROSPECT -> "P"
                    AppEnumerator.Filter.CUSTOMER -> "C"
                    else -> ""
                })

                holder.tvGroup?.text = customer.customerGroup?.customerGroupName ?: "-"

                // With an activity date, the line names the staff member in bold. It reads
                // "visited" for a past time and "planned to visit" otherwise. With no date, it
                // shows the no-history text.
                if (null != customerCentric.activityModel?.dateTime) {

                    val activityDate = TimeAgo.convertTimeToText(customerCentric.activityModel?.dateTime)
                    var status = ""
                    customerCentric.activityModel?.dateTime?.let {
                        // Today is checked before yesterday. A non-empty status later replaces the
                        // visited/planned sentence entirely.
                        if (it.isToday()) {
                            status = getString(R.string.planned_to_visit_them_on_today)
                        } else if (it.isYesterDay()) {
                            status = getString(R.string.visited_temp_on_yesterday)
                        }
                    }

                    // Compares against the current time. A null result, when toCalendar gives
                    // null, counts as not past and takes the planned wording.
                    val isPast = customerCentric.activityModel?.dateTime?.toCalendar()?.before(Calendar.getInstance())
                    val activityDateTime = customerCentric.activityModel?.dateTime?.toStringDateTime(
                        DateTimeStringFormat.FORMAT_1.rawValue)

                    // Past visits show the relative text from TimeAgo. Future or unknown ones show
                    // the date formatted with FORMAT_1.
                    val listMessage = when(isPast) {
                        true -> {
                            getBoldString(customerCentric.activityModel?.staffName
                                ?: "") + " " + getString(R.string.visited_them_on) + " " + activityDate

                        }
                        else -> {
                            getBoldString(customerCentric.activityModel?.staffName
                                ?: "") + " " + getString(R.string.planned_to_visit_them_on) + " " + activityDateTime

                        }
                    }
                    
                    // The past branch requires a context. The other branch sets the text to null
                    // when there is no context.
                    holder.tvContent?.text = if (isPast == true) {
                        context!!.fromHtmlDeprecatePrevention(listMessage,
                            HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else {
                        context?.let {
                            it.fromHtmlDeprecatePrevention(listMessage,
                                HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }
                    }

                    // For example, an activity dated today overrides "X visited them on …" with
                    // the bold staff name followed by the today string.
                    if (status.isNotEmpty()) {
                        val message = getBoldString(customerCentric.activityModel?.staffName ?: "") + " " + status
                        holder.tvContent?.text = context!!.fromHtmlDeprecatePrevention(message,
                            HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }

                } else {
                    holder.tvContent?.text = getString(R.string.no_history_found)
                }


                // Only leads and prospects show the badge. INVISIBLE rather than GONE keeps the
                // badge's space in the layout for customers and unknown types.
                if (customerTypeCharacter.isNotEmpty() && customerTypeCharacter != "C") {
                    holder.linStat?.visibility = View.VISIBLE
                    holder.tvStat?.text = customerTypeCharacter
                } else {
                    holder.linStat?.visibility = View.INVISIBLE
                }

                // The top-right text depends on the tab. ALL shows conversation counts for leads
                // and contact counts for everyone else. NEARBY shows distance. OWNER shows
                // activity or conversation counts by group.
                if (item.tabType == FilterCentricTab.ALL.type) {

                    if (customer.customerType == Filter.LEAD.id) {

                        val conversation = context?.let {
                            // Counts of 0 or 1 take the singular string and larger counts the
                            // plural. A null count matches neither test, so it takes the plural,
                            // and the number is printed as 0.
                            if (customerCentric.totalConversation == 0) {
                                it.getString(R.string.conversation)
                            }else if(customerCentric.totalConversation == 1) {
                                it.getString(R.string.conversation)
                            }else {
                                it.getString(R.string.conversations)
                            }
                        }

                        // If context is null, the label is null and the text ends with the word
                        // "null" after the count.
                        holder.tvTextTopRight?.text = (customerCentric.totalConversation ?: 0).toString() + " " + conversation
                    } else {


                        val contact = context?.let {
                            if (customerCentric.totalContact == 0) {
                                it.getString(R.string.contact)
                            }else if(customerCentric.totalContact == 1) {
                                it.getString(R.string.contact)
                            }else {
                                it.getString(R.string.contacts)
                            }
                        }

                        holder.tvTextTopRight?.text = (customerCentric.totalContact ?: 0).toString() + " " + contact
                    }
                } else if (item.tabType == FilterCentricTab.NEARBY.type) {

                    // Writes 0.0 back onto the model, so a null distance stays 0.0 on that object
                    // for later binds.
                    customerCentric.totalDistance = customerCentric.totalDistance ?: 0.0
                    // Below one kilometre the value is scaled to metres: 0.25 becomes "250.0"
                    // followed by the m_DOT string, while 1.5 stays "1.5" followed by the km_DOT
                    // string.
                    val unit = if (customerCentric.totalDistance!! < 1)
                        "${customerCentric.totalDistance!! * 1000} ${getString(R.string.m_DOT)}"
                    else "${customerCentric.totalDistance} ${getString(R.string.km_DOT)}"

                    holder.tvTextTopRight?.text = unit

                } else if (item.tabType == FilterCentricTab.OWNER.type) {

                    // Leads in the recently visited group show an activity count, and other leads
                    // show a conversation count. Prospects and customers show activities unless
                    // never visited, where the text is cleared. Other types leave the text as it
                    // was.
                    if (customer.customerType == Filter.LEAD.id) {

                        if (customerCentric.group == AppEnumerator.FilterHeaderGroup.RECENTLY_VISITED.id) {

                            val activity = context?.let {
                                if (customerCentric.totalActivity == 0) {
                                    it.getString(R.string.activity)
                                }else if(customerCentric.totalActivity == 1) {
                                    it.getString(R.string.activity)
                                }else {
                                    it.getString(R.string.activities)
                                }
                            }
                            holder.tvTextTopRight?.text = context?.postFixString(customerCentric.totalActivity, R.string.activity,R.string.activities)
                        } else {

                            holder.tvTextTopRight?.text = context?.postFixString(customerCentric.totalConversation, R.string.conversation,R.string.conversations)
                        }

                    } else if (customer.customerType == Filter.PROSPECT.id || customer.customerType == Filter.CUSTOMER.id) {

                        if (customerCentric.group != AppEnumerator.FilterHeaderGroup.NEVER_VISITED.id) {
                            holder.tvTextTopRight?.text = context?.postFixString(customerCentric.totalActivity, R.string.activity,R.string.activities)

                        } else {

                            println("")
                            holder.tvTextTopRight?.text = ""
                        }
                    }

                }

                // The picture loads only for a non-empty URL, passed as stored without the
                // endpoint prefix. Otherwise the profile image view is left untouched.
                customer.pictureUrl?.let {
                    if (it.isNotEmpty()) {
                        DownloadImageUtil.instance.setProfilePicture(
                            context!!, holder.imvProfile!!,
                            customer.pictureUrl
                        )
                    }
                }
            }
        }
    }

    private fun setupDeleteButton(holder: DeleteButtonViewHolder, item: DeleteButtonItem) {

        // The holder is shown only when isAvailable is true. Both false and null hide it with
        // GONE.
        holder.setVisibility(
            when (item.isAvailable) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        )
    }

    /**
     * Called by the sticky-header decoration to fill its floating header view. Positions that are
     * not MyActivityHeaderItem leave the view unchanged.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {

        when (val item = itemList[headerPosition]) {
            is MyActivityHeaderItem -> {

                val tvHeader: TextView? = header.findViewById(th.co.velreria.empeo.R.id.tvTitle)
                val constraintLayout = header.findViewById<ConstraintLayout>(R.id.titleLayout)
                val imvHeadericon: ImageView = header.findViewById(R.id.imv_headericon_myactivityheader_item)

                item.bgColorResInt?.also {

                    constraintLayout.setBackgroundColor(ContextCompat.getColor(context!!, it))
                }

                tvHeader?.text = item.title
                // Applies the same converted size that onBindViewHolder uses, so the floating copy
                // matches the in-list header.
                tvHeader?.textSize = ConvertUnitUtil.convertPixelsToDp(textHeaderSize, context!!)

                // A header icon is shown only when a resource is given. Otherwise it is hidden so
                // that a reused header view does not keep an old icon.
                item.headerIconResInt?.let {

                    imvHeadericon.visibility = View.VISIBLE
                    imvHeadericon.setBackgroundResource(it)
                } ?: run {

                    imvHeadericon.visibility = View.GONE
                }
            }
        }
    }

    override fun getHeaderLayout(headerPosition: Int): Int {

        // A non-header position or an out-of-range index makes the thrown exception fall into the
        // catch, which returns -1 instead of a layout id.
        return try {

            when (itemList[headerPosition]) {

                is MyActivityHeaderItem -> R.layout.item_myactivity_header

                else -> throw NullPointerException("Position at $headerPosition isn't header")
            }
        } catch (e: Exception) {
            -1
        }
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {

        // Walks back from the item to position 0 and returns the nearest header. With headers at 0
        // and 5, item 7 gives 5 and item 3 gives 0. With no header at all, it gives NO_POSITION.
        // The whole range is mapped before the search begins.
        return (itemPosition downTo 0).map {

            Pair(isHeader(it), it)

        }.firstOrNull { it.first }?.second ?: RecyclerView.NO_POSITION
    }

    override fun getItemCount() = itemList.size

    fun getItemList() = itemList

    /**
     * Every item must carry a non-null itemType, and it must be one of the four types handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = itemList[position].itemType!!

    fun getOnItemRecyclerClick() = onItemRecyclerClick

    override fun isHeader(itemPosition: Int): Boolean {

        // Out-of-range positions, including negative ones, report false instead of throwing.
        return try {

            when (itemList[itemPosition]) {

                is MyActivityHeaderItem -> true

                else -> false
            }
        } catch (e: IndexOutOfBoundsException) {
            false
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class was chosen from this item's itemType, so each branch assumes the
        // matching model class, and a mismatch raises ClassCastException.
        val item = itemList[position]

        when (holder) {

            is TagTextViewHolder -> {

                val item1 = item as TagTextItem
                setupTagText(holder as TagTextViewHolder, item1)
                // Gives the holder this adapter as its click target. onItemRecyclerClick then
                // forwards the click to the outer listener, if one is set.
                holder.onItemRecyclerClick = this

            }

            is CustomerCentricViewHolder -> {

                val item1 = item as CustomerCentricItem
                setupCustomerCentric(holder as CustomerCentricViewHolder, item1)
                holder.onItemRecyclerClick = this
            }

            is MyActivityHeaderViewHolder -> {

                val item1 = item as MyActivityHeaderItem
                MyActivityRecyclerAdapter.setupMyActivityHeader(holder as MyActivityHeaderViewHolder, item1)
                // Runs after the shared header setup, so this text size replaces whatever size
                // that setup left.
                holder.tvTitle?.textSize = ConvertUnitUtil.convertPixelsToDp(textHeaderSize, context!!)
            }

            is DeleteButtonViewHolder -> {

                val item1 = item as DeleteButtonItem
                setupDeleteButton(holder as DeleteButtonViewHolder, item1)
                holder.onItemRecyclerClick = this
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Each known view type inflates its own layout without attaching it to the parent. Any
        // other value throws, which crashes the bind.
        return when (viewType) {

            ItemType.TYPE_MYACTIVITY_HEADER -> {

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_myactivity_header, parent, false)
                MyActivityHeaderViewHolder(view)
            }

            ItemType.TYPE_TAG_TEXT -> {

                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tagtext, parent, false)
                TagTextViewHolder(view)
            }

            ItemType.TYPE_CUSTOMER_CENTRIC -> {

                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_centric, parent, false)
                CustomerCentricViewHolder(view)
            }

            ItemType.TYPE_DELETE_BUTTON -> {

                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_delete_button, parent, false)
                DeleteButtonViewHolder(view)
            }

            else -> throw NullPointerException("type $viewType doesn't match.")
        }
    }

    /**
     * Forwards a holder's click with its view and position. Nothing happens while no outer
     * listener is set.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {

        onItemRecyclerClick?.onItemRecyclerClick(v, pos)
    }

    fun setItemList(itemList: ArrayList<BaseItem>) {

        // Only swaps the reference and does not notify the RecyclerView. Callers must trigger a
        // refresh themselves after setting a new list.
        this.itemList = itemList
    }

    fun setOnItemRecyclerClick(onItemRecyclerClick: OnItemRecyclerClick?) {

        this@CustomerCentricRecyclerAdapter.onItemRecyclerClick = onItemRecyclerClick
    }

}
