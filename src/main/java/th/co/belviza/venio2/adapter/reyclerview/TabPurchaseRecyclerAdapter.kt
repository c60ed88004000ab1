/*
 * Shows one flat list that mixes header rows and purchase-request cards, choosing a view holder by
 * each item's itemType and filling it from that item's fields. The same itemList also drives the
 * sticky-header decoration. For any position it walks back to the nearest header, names that
 * header's layout and binds the header's data onto the floating view. Card clicks and
 * profile-image clicks on purchase cards come back to this adapter as the listener. It looks up
 * the item at the reported position and hands the position and the item to
 * onPurchaseRequestCardClicked. Every binding step reads the context through mContext, so
 * ApplicationContext.instance must hold a context before rows are bound.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import th.co.velreria.empeo.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.MyActivityHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.PurchaseRequestViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.MyActivityHeaderItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil

class TabPurchaseRecyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>()
    , HeaderItemDecoration.StickyHeaderInterface
    , OnItemRecyclerClick
    , OnItemRecyclerLongClick
    , OnTodoImageProfileClick{

    // Every position used by binding, header lookup and click handling indexes into this list;
    // assigning or changing it triggers no notify call here.
    var itemList: ArrayList<BaseItem> = arrayListOf()

    // Receives the position and PurchaseRequestItem for both a card click and a profile-image
    // click; while null, both clicks do nothing.
    var onPurchaseRequestCardClicked : OnPassingDataBack<PurchaseRequestItem>? = null

    // Color fields are resource ids that ContextCompat resolves to color values; colors are
    // applied only when set, while the icon is shown or hidden on every bind.
    private fun setupMyActivityHeader(holder: MyActivityHeaderViewHolder, item: MyActivityHeaderItem){
        holder.tvTitle?.text = item.title
        if(item.textColorResInt != null) {
            holder.tvTitle?.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    item.textColorResInt!!
                )
            )
        }
        if(item.bgColorResInt != null)
            holder.titleLayout?.setBackgroundColor(ContextCompat.getColor(mContext!!, item.bgColorResInt!!))

        if(item.headerIconResInt != null) {
            holder.imvHeaderIcon?.visibility = View.VISIBLE
            holder.imvHeaderIcon?.setBackgroundResource(item.headerIconResInt!!)
        } else {
            holder.imvHeaderIcon?.visibility = View.GONE
        }
    }

    private fun setupPurchaseRequest(holder: PurchaseRequestViewHolder, item: PurchaseRequestItem){
        holder.tvName?.text = item.name
        holder.tvLastName?.text = item.lastName
        holder.tvDateTime?.text = item.dateRequest
        holder.tvVendor?.text = item.vendor
        holder.tvSubject?.text = item.subject
        holder.tvCode?.text = item.code

        // The check icon is hidden on every purchase card bind.
        holder.imvCheck?.visibility = View.GONE

        holder.tvTagStatus?.text = item.tagStatus

        // glide
        val width = ConvertUnitUtil.convertDpToPixel(54f, mContext!!)
        val height = ConvertUnitUtil.convertDpToPixel(54f, mContext!!)
        val glideOption = RequestOptions().circleCrop().override(width.toInt(), height.toInt())
        // The URL is the endpoint constant with the item's imagePath appended directly.
        Glide.with(mContext!!).load(AppConstant.MAIN_VENIO_ENDPOINT +  item.imagePath)
            .apply(glideOption)
            .into(holder.imv!!)
    }

    // Repeats setupMyActivityHeader on the decoration's own header view, found by ids because it
    // is not a view holder; a non-header item leaves that view untouched.
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val item = itemList[headerPosition]

        if(item is MyActivityHeaderItem){
            val tvTitle = header.findViewById<TextView>(R.id.tvTitle)
            val constraintLayout = header.findViewById<ConstraintLayout>(th.co.belviza.venio2.R.id.titleLayout)
            val imv = header.findViewById<ImageView>(th.co.belviza.venio2.R.id.imv_headericon_myactivityheader_item)

            if(item.bgColorResInt != null)
                constraintLayout.setBackgroundColor(ContextCompat.getColor(mContext!!, item.bgColorResInt!!))

            tvTitle.text = item.title
            if(item.textColorResInt != null)
                tvTitle.setTextColor(ContextCompat.getColor(mContext!!, item.textColorResInt!!))
            if(item.headerIconResInt != null){
                imv.visibility = View.VISIBLE
                imv.setBackgroundResource(item.headerIconResInt!!)
            } else {
                imv.visibility = View.GONE
            }
        }
    }

    // Only MyActivityHeaderItem positions have a header layout; any other position throws
    // NullPointerException.
    override fun getHeaderLayout(headerPosition: Int): Int {
        return when (itemList[headerPosition]) {
            is MyActivityHeaderItem -> th.co.belviza.venio2.R.layout.item_myactivity_header
            else -> {
                throw NullPointerException("Position at $headerPosition isn't header")
            }
        }
    }

    // Walks from itemPosition down to 0 and keeps the first header index. With headers at 0 and 4,
    // item 6 gives 4 and item 3 gives 0; with no header at or before the item, it returns -1. map
    // is eager, so isHeader runs for every position down to 0 before firstOrNull picks.
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = -1
        (itemPosition downTo 0)
            .map { Pair(isHeader(it), it) }
            .firstOrNull { it.first }
            ?.let { headerPosition = it.second }
        return headerPosition
    }

    override fun getItemCount(): Int = itemList.size

    // itemType must be set on every item; a null value throws here.
    override fun getItemViewType(position: Int): Int = itemList[position].itemType!!

    override fun isHeader(itemPosition: Int): Boolean {
        when (itemList[itemPosition]) {
            is MyActivityHeaderItem -> return true
        }
        return false
    }

    // The casts rely on each item's itemType matching its class; a mismatch throws
    // ClassCastException. Purchase cards get this adapter as their click and image-click listener.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemSelector = itemList[position]

        when (holder) {
            is MyActivityHeaderViewHolder -> {
                val item = itemSelector as MyActivityHeaderItem
                setupMyActivityHeader(holder, item)
            }
            is PurchaseRequestViewHolder -> {
                val item = itemSelector as PurchaseRequestItem
                setupPurchaseRequest(holder, item)
                holder.onItemRecyclerClick = this
                holder.onImageProfileClick = this
            }
        }
    }

    // Only the two known item types can be inflated; any other viewType throws
    // NullPointerException.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_MYACTIVITY_HEADER -> {
                MyActivityHeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        th.co.belviza.venio2.R.layout.item_myactivity_header, parent, false
                    )
                )
            }
            ItemType.TYPE_PURCHASE_REQUEST -> {
                PurchaseRequestViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        th.co.belviza.venio2.R.layout.item_purchase_request, parent, false
                    )
                )
            }
            else -> {
                throw NullPointerException("View Type $viewType doesn't match with any existing item type")
            }
        }
    }

    // pos must be non-null and point at a PurchaseRequestItem, otherwise the !! or the cast
    // throws.
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onPurchaseRequestCardClicked?.onCallback(pos!!, itemList[pos] as PurchaseRequestItem)
    }

    // Long clicks are accepted but do nothing.
    override fun onItemRecyclerLongClick(v: View?, pos: Int?) {
    }

    override fun onTodoImageProfileClick(v: View?, pos: Int?) {
        onPurchaseRequestCardClicked?.onCallback(pos!!, itemList[pos] as PurchaseRequestItem)
    }

    // Re-read from ApplicationContext on each access; if it is null, every mContext!! call throws.
    private val mContext: Context? get() = ApplicationContext.instance.mContext
}
