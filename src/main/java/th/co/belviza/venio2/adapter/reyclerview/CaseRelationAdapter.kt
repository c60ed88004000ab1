/*
 * Lists the activities and deals linked to a case, all in one row layout. onCreateViewHolder
 * accepts the activity type, the deal type and the numeric types 3241 and 3245, and throws for any
 * other type. onBindViewHolder picks a binder by the item's own itemType, writes the adapter
 * position onto the model and makes the adapter the holder's click receiver. Deals arrive as
 * either DealModel or VwDeals, and each has its own setupDataLinkDeal overload. The flags isOne
 * and isCreateFromDeal are read at bind time, so changing them affects only rows bound afterwards.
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
import th.co.belviza.venio2.adapter.holder.CaseLinkRelationViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.VwDeals
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class CaseRelationAdapter : BaseAdapter() {

    /**
     * When true, deal rows hide their divider with INVISIBLE, which keeps the divider's space in
     * the layout.
     */
    var isOne = false

    /**
     * When true, deal rows hide the remove button; activity rows ignore this flag.
     */
    var isCreateFromDeal = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is unchecked; it holds because every view type that onCreateViewHolder accepts
        // yields this holder type.
        val mViewHolder = holder as CaseLinkRelationViewHolder
        when (itemList[position].itemType) {
            ItemType.TYPE_CASE_LINK_ACTIVITY -> {
                mViewHolder.onItemRecyclerClick = this
                val item = itemList[position] as vwActivityModel
                // The model carries its current index, refreshed on each bind; for example, the
                // item at index 2 gets position 2.
                item.position = position
                setupDataLinkActivity(mViewHolder, item)
            }
            ItemType.TPE_CASE_LINK_DEAL -> {
                mViewHolder.onItemRecyclerClick = this
                val item = itemList[position] as DealModel
                item.position = position
                setupDataLinkDeal(mViewHolder, item)
            }
            3241, 3245 -> {
                mViewHolder.onItemRecyclerClick = this
                // Either a DealModel or, otherwise, a VwDeals
                val item = itemList[position]
                // The model's class, not the type code, picks the overload: a DealModel goes to
                // the first setupDataLinkDeal, and anything else is cast to VwDeals, which throws
                // ClassCastException if it is not one.
                if (item is DealModel) {
                    item.position = position
                    setupDataLinkDeal(mViewHolder, item)
                } else {
                    val deals = item as VwDeals
                    deals.position = position
                    setupDataLinkDeal(mViewHolder, deals)
                }

            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            ItemType.TYPE_CASE_LINK_ACTIVITY,
            ItemType.TPE_CASE_LINK_DEAL,
            3241,
            3245 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_case_link_relation,
                    parent,
                    false
                )
                CaseLinkRelationViewHolder(view)
            }
            else -> throw NullPointerException("type $viewType doesn't match.")
        }
    }

    private fun setupDataLinkActivity(holder: CaseLinkRelationViewHolder, item: vwActivityModel) {
        holder.tvPrice.visibility = View.GONE
        holder.tvHeader.text = item.subject ?: "-"
        // Prefers the flat customerName, then the nested customer's name, and shows "-" only when
        // both are null.
        holder.tvCompany.text = item.customerName ?: item.customer?.customerName ?: "-"
        holder.tvDate.text = item.dateAppointmentStart?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_22.rawValue
        )
        // isHide is nullable, so a null value counts as not hidden and the remove button shows.
        val isHidden = item.isHide == true
        if (isHidden) {
            holder.btmRemove.visibility = View.GONE
        } else {
            holder.btmRemove.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupDataLinkDeal(holder: CaseLinkRelationViewHolder, item: DealModel) {
        if (isCreateFromDeal) {
            holder.btmRemove.visibility = View.GONE
        } else {
            holder.btmRemove.visibility = View.VISIBLE
        }
        holder.tvPrice.visibility = View.VISIBLE
        holder.tvHeader.text = item.dealName
        holder.tvCompany.visibility = View.GONE
        if (isOne) {
            holder.vLine.visibility = View.INVISIBLE
        } else {
            holder.vLine.visibility = View.VISIBLE
        }
        // The deal value is formatted with the optional-two-digit pattern and prefixed with a
        // fixed currency character.
        holder.tvPrice.text = "\u0E3F" + item.dealValue.toStringDecimal(
            AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
        )
        // A null dealDate makes the safe call yield null, so the date text is set to null.
        holder.tvDate.text = item.dealDate?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_22.rawValue
        )
    }

    /**
     * Follows the same visibility rules as the DealModel overload, but reads dealsDate instead of
     * dealDate.
     */
    private fun setupDataLinkDeal(holder: CaseLinkRelationViewHolder, item: VwDeals) {
        if (isCreateFromDeal) {
            holder.btmRemove.visibility = View.GONE
        } else {
            holder.btmRemove.visibility = View.VISIBLE
        }
        holder.tvPrice.visibility = View.VISIBLE
        holder.tvHeader.text = item.dealName
        holder.tvCompany.visibility = View.GONE
        if (isOne) {
            holder.vLine.visibility = View.INVISIBLE
        } else {
            holder.vLine.visibility = View.VISIBLE
        }
        holder.tvPrice.text = "\u0E3F" + item.dealValue.toStringDecimal(
            AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
        )
        holder.tvDate.text = item.dealsDate?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_22.rawValue
        )
    }

}
