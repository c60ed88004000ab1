/*
 * Shows deal rows in a RecyclerView, binding each DealTableModel in itemList through a single
 * layout and view holder type. onBindViewHolder passes the row's deal to setupItemTypeB, which
 * fills the text fields, toggles the quotation and sale-order icons, sets the probability
 * indicator and wires a tap that opens QuotationDetailActivity. Labels and interests each go into
 * a nested horizontal RecyclerView, built by setDateLabels and setDataInterestTypeB, and both get
 * a fresh adapter on every bind. The profile image takes its Context from
 * CustomerCentricRecyclerAdapter.context, so that shared context must be set before any row binds.
 */
package th.co.belviza.venio2.adapter

import android.annotation.SuppressLint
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
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.adapter.model.LabelsModel
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.CustomerInterestAdapter
import th.co.belviza.venio2.adapter.reyclerview.ItemDealLabelsAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.TimeAgo

class ListDealCentricDealTypeBAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the rows. This class never calls a notify method itself, so whoever
     * replaces or edits the list must notify the adapter.
     */
    var itemList = ArrayList<DealTableModel>()

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // The cast always holds because onCreateViewHolder only ever builds
        // DealCentricItemTypeBViewHolder.
        val dealCentricItemTypeBViewHolder = (holder as DealCentricItemTypeBViewHolder)
        setupItemTypeB(dealCentricItemTypeBViewHolder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_deal_centric_detail_type_b, parent, false)
        return DealCentricItemTypeBViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    private fun setupItemTypeB(holder: DealCentricItemTypeBViewHolder, deal: DealTableModel) {

        // The Context comes from CustomerCentricRecyclerAdapter, not from the holder's view, and
        // the !! throws if that context is null. A null picture URL is passed on as an empty
        // string.
        setCircleImage(CustomerCentricRecyclerAdapter.context!!, deal?.pictureUrlCustomer ?: "", holder.imgProfileCustomer!!)

        // The relative time uses the last modification when there is one and falls back to the
        // creation time.
        if (deal.dateModified == null) {
            holder.tvDateSince?.text = TimeAgo.convertTimeToText(deal.dateCreated)
        } else {
            holder.tvDateSince?.text = TimeAgo.convertTimeToText(deal.dateModified)
        }

        if (deal.orderId == null) {
            holder.imgQuotation?.visibility = View.GONE
        } else {
            holder.imgQuotation?.visibility = View.VISIBLE
        }

        // A sale-order id of 0 counts as no sale order, the same as null.
        if (deal.saleOrderId == null || deal.saleOrderId == 0) {
            holder.imgSaleOder?.visibility = View.GONE
        } else {
            holder.imgSaleOder?.visibility = View.VISIBLE
        }

        holder.tvName?.text = deal.dealsName
        holder.tvCompany?.text = deal.customerName

        // Both locale branches format with FORMAT_17, and a null creation date shows a dash.
        if (Locale.getDefault().language == "en") {
            holder.tvDate?.text =
                deal.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
                    ?: "-"
        } else {
            holder.tvDate?.text =
                deal.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
                    ?: "-"
        }


        // When both measure and measureUnit are set, the row shows the formatted quantity followed
        // by the unit name. For a unit named "box" that is the quantity, then " box". Otherwise it
        // shows the deal value after a baht sign. A null formatting result falls back to 0.
        if (deal.measure != null && deal.measureUnit != null) {
            holder.tvAmount?.text =
                ("${(deal.dealQuantity.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns) ?: 0)} ${deal.measureUnit?.name ?: ""}")
        } else {
            holder.tvAmount?.text =
                ("฿ ${(deal.dealsValue.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns) ?: 0)}")
        }

        // An empty label list and a null label list both hide the label row, so only a non-empty
        // list reaches setDateLabels.
        if (deal.dealsLabels?.size == 0) {
            holder.rcvLabel?.visibility = View.GONE
        } else {
            if (deal.dealsLabels != null) {
                setDateLabels(holder, deal)
            } else {
                holder.rcvLabel?.visibility = View.GONE
            }
        }

        if (deal.dealInterests == null) {
            holder.rcvDealType?.visibility = View.GONE
        } else {
            setDataInterestTypeB(holder, deal)
        }

        // Probability drives the level of the point indicator drawable
        val level = deal.probability?.times(100)

        // A null probability leaves the drawable level unchanged, so a recycled row keeps the
        // level of the deal it showed before.
        level?.let { holder.vPointLevel?.background?.level = it }
        // The listener captures this row's deal, and each rebind replaces it, so a tap always
        // opens the deal currently shown.
        holder.cvRoot?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(v?.context, QuotationDetailActivity::class.java)
                intent.putExtra("dealId", deal.dealsId)
                v?.context?.startActivity(intent)
            }
        })
    }

    /**
     * Builds the interest strip. Entries whose topicInterest has no topicName are dropped, and
     * each kept entry is copied into a new DealInterestModel that carries only its topicInterest.
     * For three interests where one lacks a name, the nested adapter gets two items.
     */
    fun setDataInterestTypeB(
        holder: DealCentricItemTypeBViewHolder,
        listDealTable: DealTableModel
    ) {
        val listCustomer = ArrayList<DealInterestModel>()
        // Caps the nested recycled-view pool at four views of view type 0.
        holder.rcvDealType?.recycledViewPool?.setMaxRecycledViews(0, 4)
        holder.rcvDealType?.layoutManager =
            LinearLayoutManager(holder.rcvDealType?.context, LinearLayoutManager.HORIZONTAL, false)

        // setupItemTypeB only calls this with non-null interests, but an empty list is caught here
        // and hidden.
        if (listDealTable.dealInterests == null || listDealTable.dealInterests?.size == 0) {
            holder.rcvDealType?.visibility = View.GONE
            return
        } else
            holder.rcvDealType?.visibility = View.VISIBLE
        listDealTable.dealInterests?.forEachIndexed { index, dealInterestModel ->
            if (listDealTable.dealInterests?.get(index)?.topicInterest?.topicName != null) {
                val data = DealInterestModel()
                data?.topicInterest = listDealTable.dealInterests?.get(index)?.topicInterest
                listCustomer.add(data)
            }
        }
        holder.rcvDealType?.adapter = CustomerInterestAdapter(listCustomer)
    }

    /**
     * Collects the label of every entry in list order, null labels included, and hands them to a
     * new ItemDealLabelsAdapter.
     */
    fun setDateLabels(holder: DealCentricItemTypeBViewHolder, listDealTable: DealTableModel) {
        val listLabel = ArrayList<LabelsModel?>()
        holder.rcvLabel?.recycledViewPool?.setMaxRecycledViews(0, 4)
        holder.rcvLabel?.layoutManager =
            LinearLayoutManager(holder.cvRoot?.context, LinearLayoutManager.HORIZONTAL, false)

        if (listDealTable.dealsLabels == null && listDealTable.dealsLabels?.size == 0) {
            holder.rcvLabel?.visibility = View.GONE
            return
        }

        // Set visible on every bind because a recycled row may have been hidden while it showed an
        // earlier deal.
        holder.rcvLabel?.visibility = View.VISIBLE

        listDealTable.dealsLabels?.forEachIndexed { index, dealsLabelModel ->
            listLabel.add(listDealTable?.dealsLabels!![index]?.label)
        }

        holder.rcvLabel?.adapter = ItemDealLabelsAdapter(listLabel)
        (holder.rcvLabel?.adapter as ItemDealLabelsAdapter).notifyDataSetChanged()
    }
}
