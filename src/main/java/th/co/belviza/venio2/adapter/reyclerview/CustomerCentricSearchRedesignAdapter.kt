/*
 * Turns a flat list of BaseItem rows into a customer search screen made of section headers,
 * grouped customer card boxes, customer rows, DBD rows, spacers, see-more rows and skeleton
 * placeholders. Each row's itemType picks the holder and layout in onCreateViewHolder.
 * onBindViewHolder then checks the holder's class and casts the row to the model that holder
 * expects, so a row's itemType and its concrete class must match. Holders that can be tapped get
 * this adapter as their click listener, and onItemRecyclerClick hands the tapped row to
 * onRecyclerClickCallbacks. Nested card boxes build their own adapter from inputListener, so that
 * listener has to be set before any box row is bound.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerCentricSearchActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardLineSpaceViewHolder
import th.co.belviza.venio2.adapter.holder.homenewsfeed.HomeNewsFeedViewHolder
import th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign.CustomerSearchCardBoxViewHolder
import th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign.CustomerSearchCardListViewHolder
import th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign.CustomerSearchCardSeemoreViewHolder
import th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign.CustomerSearchDBDListViewHolder
import th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign.CustomerSearchHeaderViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.venionew.CustomerDBDModel
import th.co.belviza.venio2.model.venionew.CustomerFilterView
import th.co.belviza.venio2.model.venionew.CustomerGroupByType
import th.co.belviza.venio2.util.setCircleImage

/**
 * Acts as the RecyclerView adapter and also as the click receiver for its own holders, which
 * forward taps back through onItemRecyclerClick.
 */
class CustomerCentricSearchRedesignAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * Count, view type and binding all read this list directly. The adapter never notifies itself,
     * so a caller that changes or replaces the list must call a notify method afterwards.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    var inputListener: InputStringOnClick? = null
    override fun getItemCount(): Int {
        return this.itemList.size
    }

    /**
     * Attaches a click listener that opens CustomerCentricSearchActivity with the section's typeId
     * under "typeId" and a newly built GroupCountModel under "groupModel". The listener is
     * attached even when setupHeader has hidden the view, but a view with visibility GONE cannot
     * receive taps.
     */
    fun setEvent(linSeeAll: LinearLayout, typeId: Int) {
        linSeeAll.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val intent = Intent(linSeeAll.context, CustomerCentricSearchActivity::class.java)
                intent.putExtra("typeId", typeId)
                val model = GroupCountModel()
                model.id
                intent.putExtra("groupModel", model)
                linSeeAll.context?.startActivity(intent)
            }
        })
    }

    /**
     * A row with a null itemType is reported as type 0. onCreateViewHolder then builds whichever
     * holder matches 0, or the news-feed skeleton holder if no constant matches.
     */
    override fun getItemViewType(position: Int): Int {
        return this.itemList[position].itemType ?: 0
    }

    /**
     * The holder's class decides which setup runs, and each branch casts the row to its model. For
     * example, a box holder requires a CustomerGroupByType row. The see-more branch only wires the
     * click. The news-feed fallback holder matches no branch, so nothing is bound to it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CustomerSearchHeaderViewHolder){
            setupHeader(holder, this.itemList[position])
        }else if (holder is CustomerSearchCardBoxViewHolder){
            setupCardBox(holder,this.itemList[position] as CustomerGroupByType)
            holder.onItemRecyclerClick = this
        }else if (holder is CustomerSearchCardListViewHolder){
            setupCardList(holder,this.itemList[position] as CustomerFilterView)
            holder.onItemRecyclerClick = this
        }else if (holder is ItemDashBoardLineSpaceViewHolder){
            setupItemDashBoardLineSpaceViewHolder(holder,this.itemList[position])
        }else if (holder is CustomerSearchCardSeemoreViewHolder){
            holder.onItemRecyclerClick = this
        }else if (holder is CustomerSearchDBDListViewHolder){
            setupListDBD(holder,this.itemList[position] as CustomerDBDModel)
            holder.onItemRecyclerClick = this
        }
    }


    /**
     * Each view type maps to one layout, inflated with attachToRoot false because RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            ItemType.TYPE_CUSTOMER_SEARCH_HEADER -> {
                holder = CustomerSearchHeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_search_topic, parent, false)
                )
            }
            ItemType.TYPE_CUSTOMER_SEARCH_BOX -> {
                holder = CustomerSearchCardBoxViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_search_card_box, parent, false)
                )
            }
            ItemType.TYPE_CUSTOMER_SEARCH_LIST -> {
                holder = CustomerSearchCardListViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_search_card_list, parent, false)
                )
            }
            ItemType.TYPE_CUSTOMER_LINE_SPACE -> {
                holder = ItemDashBoardLineSpaceViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_search_line_space, parent, false)
                )
            }
            ItemType.TYPE_CUSTOMER_SEE_MORE -> {
                holder = CustomerSearchCardSeemoreViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_see_more, parent, false)
                )
            }
            // The skeleton type reuses the customer-row holder with a placeholder layout. Binding
            // therefore still goes through setupCardList and casts the row to CustomerFilterView.
            ItemType.TYPE_CUSTOMER_SEARCH_LIST_SKELETON_VIEW -> {
                holder = CustomerSearchCardListViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_customer_skeleton, parent, false)
                )
            }
            ItemType.TYPE_CUSTOMER_SEARCH_DBD -> {
                holder = CustomerSearchDBDListViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_search_dbd_list, parent, false)
                )
            }
            else -> {
                // This branch covers any view type not listed above.
                holder = HomeNewsFeedViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_home_new_feeds_skeleton, parent, false)
                )
            }
        }
        return holder
    }

    /**
     * Shows the section title from referenceString. The "see all" link appears only for the LEAD,
     * PROSPECT and CUSTOMER sections and is hidden for the other five named sections. Any other
     * typeIds value leaves the visibility this recycled view already had.
     */
    @SuppressLint("ResourceAsColor")
    private fun setupHeader(holder: CustomerSearchHeaderViewHolder, model:BaseItem) {
        holder.tvTopic?.text = model.referenceString
        when(model.typeIds){
            AppEnumerator.CustomerCentricSearch.Recommended.typeId->{
                holder.linSeeAll?.visibility = View.GONE
            }
            AppEnumerator.CustomerCentricSearch.Recent.typeId->{
                holder.linSeeAll?.visibility = View.GONE
            }
            AppEnumerator.CustomerCentricSearch.Frequence.typeId->{
                holder.linSeeAll?.visibility = View.GONE
            }
            AppEnumerator.CustomerCentricSearch.YourCustomer.typeId->{
                holder.linSeeAll?.visibility = View.GONE
            }
            AppEnumerator.CustomerCentricSearch.InCompany.typeId->{
                holder.linSeeAll?.visibility = View.GONE
            }

            AppEnumerator.CustomerCentricSearch.LEAD.typeId->{
                holder.linSeeAll?.visibility = View.VISIBLE
            }
            AppEnumerator.CustomerCentricSearch.PROSPECT.typeId->{
                holder.linSeeAll?.visibility = View.VISIBLE
            }
            AppEnumerator.CustomerCentricSearch.CUSTOMER.typeId->{
                holder.linSeeAll?.visibility = View.VISIBLE
            }
        }

        // A null typeIds is sent to the opened screen as 0.
        setEvent(holder.linSeeAll!!, model.typeIds ?: 0)
    }
    private fun setupListDBD(holder: CustomerSearchDBDListViewHolder, model:CustomerDBDModel) {
        holder.tvSubject?.text = model.name
        holder.tvCode?.text = model.id
    }
    private fun setupCardList(holder: CustomerSearchCardListViewHolder, model:CustomerFilterView) {

        // The image is loaded only when the holder has both an image view and a context. A null
        // picture becomes an empty URL string before it is passed on.
        holder.imvPicture?.let {
            holder.imvPicture?.context?.let { ctx ->
                val getUrl:String = model.picture ?: ""
                setCircleImage(ctx, getUrl, it, false, false)
            }
        }

        // The name falls back to "-" when it is null or empty, so the row never shows a blank
        // subject.
        holder.tvSubject?.text = if (!model.customerName.isNullOrEmpty()) model.customerName else "-"

        // The group line is hidden when the group name is null or empty. The text is still
        // assigned afterwards, so a recycled row never keeps the previous customer's group.
        val group = !model.customerGroupName.isNullOrEmpty()
        if (group) {
            holder.tvDetail?.visibility = View.VISIBLE
        } else {
            holder.tvDetail?.visibility = View.GONE
        }
        holder.tvDetail?.text = model.customerGroupName
    }
    /**
     * A typeIds of 1 hides the divider line. Any other value, including null, shows it.
     */
    private fun setupItemDashBoardLineSpaceViewHolder(holder: ItemDashBoardLineSpaceViewHolder, item:BaseItem) {
        when (item.typeIds) {
            1 -> {
                holder.line?.visibility = View.GONE
            }
            else -> {
                holder.line?.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Looks up the tapped row by the position the holder reports and passes the row itself, not
     * its index, to the callback. When no callback is set, the tap is ignored.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        if (onRecyclerClickCallbacks != null) {
            val item: Any = this.itemList[pos!!]
            onRecyclerClickCallbacks!!.onRecyclerClickCallback(item)
        }
    }
    /**
     * Fills a box's inner flex list with one CustomerFilterView per customer in the group. Each
     * copy carries the box's typeIds, so a tap inside the box can tell which section it came from.
     */
    private fun setupCardBox(holder: CustomerSearchCardBoxViewHolder, model:CustomerGroupByType) {


        val dataList = arrayListOf<CustomerFilterView>()

        // A new row-direction flexbox manager is set on every bind. Chips wrap onto further lines
        // when the width runs out.
        holder.rcvCardDetail?.layoutManager = FlexboxLayoutManager(holder.rcvCardDetail?.context, FlexDirection.ROW)


        // A null or empty customer list removes the inner adapter. Without this, a recycled box
        // would keep showing the previous group's customers.
        if (model.customerList == null || model.customerList?.size == 0) {
            holder.rcvCardDetail?.adapter = null
            return
        }

        // Copies each source customer field by field. The source picture goes into pictureUrl, not
        // picture.
        model.customerList?.forEachIndexed { index, i ->
            val view = CustomerFilterView()
            view.customerId = model.customerList?.get(index)?.customerId
            view.customerName = model.customerList?.get(index)?.customerName
            view.typeIds = model.typeIds
            view.type = model.customerList?.get(index)?.type
            view.pictureUrl = model.customerList?.get(index)?.picture
            view.customerClassificationName = model.customerList?.get(index)?.customerClassificationName
            view.customerGroupName = model.customerList?.get(index)?.customerGroupName
            view.customerClassification = model.customerList?.get(index)?.customerClassification
            view.customerGroup = model.customerList?.get(index)?.customerGroup
            view.customerCode = model.customerList?.get(index)?.customerCode
            dataList.add(view)
        }

        // The inner adapter gets the copied list and this adapter's inputListener, which must be
        // non-null by the time a box with customers is bound.
        holder.rcvCardDetail?.adapter = CustomerSearchFlaxBoxAdapter(dataList,inputListener!!)
    }
}
