/*
 * Binds a single-select list of deal cards, one per DealTableModel in itemList, each inflated from
 * item_deal_centric_detail. onBindViewHolder passes each row to setupListLinkDeal, which fills the
 * text, icons, dates, amount and selection background. It then fills two nested horizontal lists
 * through setDateLabels and setDataInterestTypeB. Tapping a card toggles one selection shared
 * across itemList, reports the chosen deal id or null to the listener from setDealSelectListener,
 * and rebinds every row. setItemToList swaps in new data and redraws.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.ListConversationLinkDealViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.adapter.model.LabelsModel
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnDealSelectListener
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.util.TimeAgo
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class ListConversationLinkDealAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * Every element must be a DealTableModel, because onBindViewHolder casts each one and any
     * other BaseItem throws ClassCastException.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()
    /**
     * Receives the selected deal's dealsId, or null when the selected card is tapped again.
     */
    private var onDealSelectListener: OnDealSelectListener? = null

    /**
     * Builds the interest chips from only those entries whose topicInterest has a non-null
     * topicName, copying just topicInterest into a new DealInterestModel. For example, three
     * interests with one missing a name give two chips.
     */
    private fun setDataInterestTypeB(holder: ListConversationLinkDealViewHolder, listDealTable: DealTableModel) {
        val arrayListDealType = ArrayList<DealInterestModel>()
        holder.rcvDealType?.layoutManager = LinearLayoutManager(holder.rcvDealType?.context, RecyclerView.HORIZONTAL, false)
        if (listDealTable.dealsInterests == null && listDealTable.dealsInterests?.size == 0) {
            holder.rcvDealType?.visibility = View.INVISIBLE
            return
        }
        // A recycled holder may still be INVISIBLE from an earlier row with no interests, so
        // visibility is restored here before the list is filled.
        holder.rcvDealType?.visibility = View.VISIBLE
        listDealTable.dealsInterests?.forEachIndexed { index, typeDeal ->
            listDealTable.dealsInterests?.get(index)?.topicInterest?.topicName?.let {_typeDeal ->
                arrayListDealType.add(DealInterestModel().apply {
                    topicInterest = listDealTable.dealsInterests?.get(index)?.topicInterest
                })
            }
        }
        holder.rcvDealType?.adapter = CustomerInterestAdapter(arrayListDealType)
    }

    /**
     * Collects each entry's label, null labels included, into a horizontal ItemDealLabelsAdapter.
     */
    private fun setDateLabels(holder: ListConversationLinkDealViewHolder, listDealTable: DealTableModel) {
        val arrayListLabels = ArrayList<LabelsModel?>()
        holder.rcvLabel?.layoutManager =
            LinearLayoutManager(holder.cvRoot?.context, RecyclerView.HORIZONTAL, false)
        if (listDealTable.dealsLabels == null && listDealTable.dealsLabels?.size == 0) {
            return
        }
        holder.rcvLabel?.visibility = View.VISIBLE
        listDealTable.dealsLabels?.forEachIndexed { index, typeDeal ->
            arrayListLabels.add(listDealTable.dealsLabels!![index]?.label)
        }
        holder.rcvLabel?.adapter = ItemDealLabelsAdapter(arrayListLabels)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_deal_centric_detail,
            parent, false
        )
        return ListConversationLinkDealViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row's position indexes itemList directly, so itemList must not change size without a
        // notify call.
        val item = itemList[position]
        when (holder) {
            is ListConversationLinkDealViewHolder -> {
                setupListLinkDeal(holder, item as DealTableModel)
            }
        }
    }

    private fun setupListLinkDeal(holder: ListConversationLinkDealViewHolder, b: DealTableModel) {
        // picture of the assignee with type 1
        val pictureUrl =
            b.dealsAssigns?.firstOrNull { it.type == 1 }?.user?.pictureUrl
        // CustomerCentricRecyclerAdapter.context must be non-null when a row binds, or the !!
        // throws. A missing picture URL is passed as an empty string.
        setCircleImage(
            CustomerCentricRecyclerAdapter.context!!,
            pictureUrl ?: "",
            holder.imgProfile!!
        )

        holder.tvName?.text = b.dealsName
        holder.tvCompany?.text = b.customerName
        holder.tvDetail?.text = b.notes

        // Relative time uses dateModified when present and falls back to dateCreated.
        if (b.dateModified == null) {
            holder.tvDateSince?.text = TimeAgo.convertTimeToText(b.dateCreated)
        } else {
            val timeAgo = TimeAgo.convertTimeToText(b.dateModified)
            holder.tvDateSince?.text = timeAgo
        }

        // The quotation icon shows for any non-null orderId, while the sale order icon also needs
        // saleOrderId to be non-zero.
        if (b.orderId == null) {
            holder.imgQuotation?.visibility = View.GONE
        } else {
            holder.imgQuotation?.visibility = View.VISIBLE
        }

        if (b.saleOrderId == null || b.saleOrderId == 0) {
            holder.imgSaleOder?.visibility = View.GONE
        } else {
            holder.imgSaleOder?.visibility = View.VISIBLE
        }

        // Either locale formats dateCreated with FORMAT_17 and shows "-" when dateCreated is null.
        if (Locale.getDefault().language == "en") {
            val toStringDateTime = b.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
            if (toStringDateTime != null) holder.tvDate?.text =
                toStringDateTime else holder.tvDate?.text = "-"
        } else {
            val toStringDateTime = b.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
            if (toStringDateTime != null)
                holder.tvDate?.text = toStringDateTime
            else holder.tvDate?.text = "-"
        }

        holder.tvAmount?.text =
            "฿ " + toStringDecimal(
                b.dealsValue,
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            )

        if (b.isSelected) {
            holder.linListDeal?.setBackgroundResource(R.drawable.bg_border_card_deal_select)
        } else
            holder.linListDeal?.setBackgroundResource(R.drawable.bg_border_card_deal_un_select)

        // Each binding sets visibility explicitly because holders are recycled. An empty or null
        // label list hides the row with GONE, while interests use INVISIBLE so their space stays
        // reserved.
        if (b.dealsLabels != null && b.dealsLabels?.size == 0) {
            holder.rcvLabel?.visibility = View.GONE
        } else if (b.dealsLabels != null) {
            setDateLabels(holder, b)
        } else {
            holder.rcvLabel?.visibility = View.GONE
        }
        if (b.dealsInterests != null && b.dealsInterests?.size == 0) {
            holder.rcvDealType?.visibility = View.INVISIBLE
        } else if (b.dealsInterests != null) {
            setDataInterestTypeB(holder, b)
        } else {
            holder.rcvDealType?.visibility = View.INVISIBLE
        }

        // probability drives the drawable level of the point indicator
        val level = b.probability?.times(100)
        if (level != null)
            holder.vPointLevel?.background?.level = level


        // Keeps at most one card selected. Tapping the selected card clears it and reports null.
        // Tapping another card clears isSelected on every item, marks this one and reports its
        // dealsId. notifyDataSetChanged then rebinds all rows so their backgrounds match.
        holder.cvRoot?.setOnClickListener { view ->
            if (b.isSelected) {
                onDealSelectListener?.onDealSelect(null)
                b.isSelected = false
            } else {
                itemList.forEachIndexed { index, baseItem ->
                    itemList[index].isSelected = false
                }
                b.isSelected = true
                onDealSelectListener?.onDealSelect(b.dealsId)
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = itemList.size

    fun setDealSelectListener(onDealSelectListener: OnDealSelectListener){
        this.onDealSelectListener = onDealSelectListener
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setItemToList(list: ArrayList<BaseItem>) {
        // Keeps the caller's list object itself rather than a copy.
        itemList = list
        notifyDataSetChanged()
    }
}
