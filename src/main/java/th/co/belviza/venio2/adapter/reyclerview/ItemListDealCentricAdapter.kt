/*
 * Binds deal rows by view type: a full detail layout, or a type-B layout that shows only the deal
 * name. onBindViewHolder dispatches on the holder class created here. A full row shows the
 * customer picture, names, notes, relative and absolute dates, order icons, an amount and a
 * probability level. It also nests two horizontal RecyclerViews, filled by setDateLabels with
 * ItemDealLabelsAdapter and by setDataInterestTypeB with CustomerInterestAdapter. Tapping a full
 * row opens the deal's detail screen.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.adapter.holder.DealCentricItemTypeBViewHolder
import th.co.belviza.venio2.adapter.holder.ListItemDealCentricViewHolder
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.adapter.model.LabelsModel
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.util.TimeAgo
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class ItemListDealCentricAdapter(private val listDealTable: ArrayList<DealTableModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the same list object passed to the constructor, not a copy. Edits made through either
     * reference are what getItemCount and binding see.
     */
    var itemList = listDealTable;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 3206 is the type-B item view type
        if (viewType != 3206) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal_centric_detail, parent, false)
            return ListItemDealCentricViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal_centric_detail_type_b, parent, false)
            return DealCentricItemTypeBViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {
            is ListItemDealCentricViewHolder -> setupHeaderDeal(holder, item)
            is DealCentricItemTypeBViewHolder -> setupItemTypeB(holder, item)
        }
    }


    private fun setupItemTypeB(holder: DealCentricItemTypeBViewHolder, dealTableModel: DealTableModel) {
        holder.tvName?.text = dealTableModel.dealsName
    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    private fun setupHeaderDeal(holder: ListItemDealCentricViewHolder, deal: DealTableModel) {

        // Needs CustomerCentricRecyclerAdapter.context and imgProfile to be non-null when a row
        // binds, or the !! throws.
        setCircleImage(CustomerCentricRecyclerAdapter.context!!, deal.pictureUrlCustomer ?: "", holder.imgProfile!!)
        holder.tvName?.text = deal.dealsName
        holder.tvCompany?.text = deal.customerName
        holder.tvDetail?.text = deal.notes

        // The relative time uses dateModified when present and falls back to dateCreated, so an
        // edited deal shows the time since its last change.
        val getDateSince = deal.dateModified
        if (getDateSince == null) {
            holder.tvDateSince?.text = TimeAgo.convertTimeToText(deal.dateCreated)
        } else {
            val formattedTimeAgo = TimeAgo.convertTimeToText(getDateSince)
            holder.tvDateSince?.text = formattedTimeAgo
        }
        if (deal.orderId == null) {
            holder.imgQuotation?.visibility = View.GONE
        } else {
            holder.imgQuotation?.visibility = View.VISIBLE
        }

        // A sale order id of 0 counts the same as no sale order and hides the icon.
        if (deal.saleOrderId == null || deal.saleOrderId == 0) {
            holder.imgSaleOder?.visibility = View.GONE
        } else {
            holder.imgSaleOder?.visibility = View.VISIBLE
        }

        if (Locale.getDefault().language == "en") {
            holder.tvDate?.text = deal.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue) ?: "-"
        } else {
            holder.tvDate?.text = deal.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue) ?: "-"
        }


        // Quantity deals show the formatted quantity followed by the unit name; for example,
        // quantity 12 with a unit named box reads as the formatted 12 then box. Other deals show
        // the formatted deal value after a baht sign, and a null number prints 0.
        if (deal.measure != null && deal.measureUnit != null) {
            holder.tvAmount?.text = "${deal.dealQuantity?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns) ?: 0} ${deal.measureUnit?.name ?: ""}"
        } else {
            holder.tvAmount?.text = "฿ ${deal.dealsValue?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns) ?: 0}"
        }

        // Each bind replaces the listener, so a recycled card opens the deal it currently shows.
        holder.cvRoot?.setOnClickListener {
            val intent = Intent(it.context, QuotationDetailActivity::class.java)
            intent.putExtra("dealId", deal.dealsId)
            intent.putExtra("isFromTabDeal", true)
            it.context?.startActivity(intent)
        }



        // Both nested lists are filled here without any check. The checks below then hide rcvLabel
        // when dealsLabels is null or empty, and fill it again otherwise.
        setDateLabels(holder, deal)
        setDataInterestTypeB(holder, deal)

        if (!(deal.dealsLabels != null && deal.dealsLabels!!.size == 0)) {
            if (deal.dealsLabels != null) {
                setDateLabels(holder, deal)
            } else {
                holder.rcvLabel?.visibility = View.GONE
            }
        } else {
            holder.rcvLabel?.visibility = View.GONE
        }

        // Unlike the labels, a null or empty dealInterests list leaves rcvDealType visible rather
        // than hiding it.
        if (!(deal.dealInterests != null && deal.dealInterests!!.size == 0)) {
            if (deal.dealInterests != null) {
                setDataInterestTypeB(holder, deal)
            } else {
                holder.rcvDealType?.visibility = View.VISIBLE
            }
        } else {
            holder.rcvDealType?.visibility = View.VISIBLE
        }

        // probability is scaled by 100 into the drawable level; for example, probability 40 sets
        // level 4000. A null probability leaves whatever level the recycled view already had.
        val getColorBaseOnFG = deal.probability?.times(100)
        getColorBaseOnFG?.let {
            holder.vPointLevel?.background?.level = it
        }
    }

    /**
     * Copies only the topicInterest of interests that have a topic name into new DealInterestModel
     * objects, dropping interests without a name. The filtered list goes to a fresh
     * CustomerInterestAdapter on a new horizontal layout manager.
     */
    fun setDataInterestTypeB(holder: ListItemDealCentricViewHolder, listDealTable: DealTableModel) {
        val labels: ArrayList<DealInterestModel> = ArrayList()
        holder.rcvDealType?.layoutManager = LinearLayoutManager(holder.rcvDealType?.context, LinearLayoutManager.HORIZONTAL, false)
        if (listDealTable.dealInterests != null || listDealTable.dealInterests?.size != 0) {
            holder.rcvDealType?.visibility = View.VISIBLE
            listDealTable.dealInterests?.forEachIndexed { index, s ->
                if (listDealTable.dealInterests?.get(index)?.topicInterest?.topicName != null) {
                    val model = DealInterestModel()
                    model.topicInterest = listDealTable.dealInterests?.get(index)?.topicInterest
                    labels.add(model)
                }
            }
            holder.rcvDealType?.adapter = CustomerInterestAdapter(labels)
        }
    }


    /**
     * Collects each deal label's label into a new list and keeps null labels as null entries,
     * which ItemDealLabelsAdapter draws in white. The result goes to a fresh ItemDealLabelsAdapter
     * on a horizontal layout.
     */
    fun setDateLabels(holder: ListItemDealCentricViewHolder, listDealTable: DealTableModel) {
        val labels: ArrayList<LabelsModel?> = ArrayList()
        holder.rcvLabel?.layoutManager = LinearLayoutManager(holder.cvRoot?.context, LinearLayoutManager.HORIZONTAL, false)
        if (listDealTable.dealsLabels != null || listDealTable.dealsLabels?.size != 0) {
            holder.rcvLabel?.visibility = View.VISIBLE
            listDealTable.dealsLabels?.forEachIndexed { index, s ->
                labels.add(listDealTable.dealsLabels!!.get(index)?.label)
            }
            holder.rcvLabel?.adapter = ItemDealLabelsAdapter(labels)
        }
    }
}
