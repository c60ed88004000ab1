/*
 * Feeds a RecyclerView that mixes inventory request cards with section header rows, and supplies
 * the sticky-header callbacks that HeaderItemDecoration uses to draw the current section header.
 * getItemViewType reads each item's itemType, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the item and fills the holder. Header lookup walks itemList upward from a
 * position, and bindHeaderData fills a separately inflated header view from the same list. Clicks
 * on a card or its profile image come back through the adapter, which passes the position and the
 * cast item to onInventoryItemCardClicked.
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
import com.cunoraz.tagview.Tag
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.InventoryRequestViewHolder
import th.co.belviza.venio2.adapter.holder.MyActivityHeaderViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.MyActivityHeaderItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil

class TabInventoryRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    HeaderItemDecoration.StickyHeaderInterface, OnItemRecyclerClick,
    OnTodoImageProfileClick {

    /**
     * Receives the position and item of a clicked card; while it is null, clicks are silently
     * dropped by the safe calls below.
     */
    var onInventoryItemCardClicked: OnPassingDataBack<InventoryRequestItem>? = null

    /**
     * Nothing in this class calls notify methods, so whoever replaces or changes this list must
     * notify the adapter.
     */
    var itemList : ArrayList<BaseItem> = arrayListOf()

    /**
     * Read from ApplicationContext on every access rather than from the parent view; the binding
     * code force-unwraps it, so it must be set before any row is bound.
     */
    private val mContext: Context?
        get() = ApplicationContext.instance.mContext

    override fun getItemCount() = itemList.size

    /**
     * itemType must be non-null and equal to one of the two types handled in onCreateViewHolder,
     * otherwise binding fails with an exception.
     */
    override fun getItemViewType(position: Int) = itemList[position].itemType!!

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when(holder){
            is InventoryRequestViewHolder -> {
                // The holder type came from itemType, so this cast holds only if every item
                // carrying the inventory type is an InventoryRequestItem.
                item as InventoryRequestItem
                setupInventoryRequest(holder, item)
                // Listeners are reassigned on every bind, so recycled holders keep reporting
                // clicks to this adapter.
                holder.onItemRecyclerClick = this
                holder.onImageProfileClick = this
            }
            is MyActivityHeaderViewHolder -> {
                item as MyActivityHeaderItem
                setupMyActivityHeader(holder, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than the two below throws, so new item types need a branch here.
        return when(viewType){
            ItemType.TYPE_MYACTIVITY_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_myactivity_header, parent, false)
                MyActivityHeaderViewHolder(view)
            }
            ItemType.TYPE_INVENTORY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_inventory_request, parent, false)
                InventoryRequestViewHolder(view)
            }
            else -> throw NullPointerException("type doesn't match")
        }
    }

    private fun setupInventoryRequest(holder: InventoryRequestViewHolder, item: InventoryRequestItem){
        holder.apply {
            tvName?.text = item.name
            tvLastName?.text = item.lastName
            tvDateTime?.text = item.dateRequest
            tvSubject?.text = item.detail
            tvCode?.text = item.code
            imvCheck?.visibility = View.GONE

            val tagList = mutableListOf(Tag(item.tagStatus))
            for(tag in tagList){
                tag.tagTextSize = ConvertUnitUtil.convertPixelsToDp(mContext!!.resources.getDimension(R.dimen.text_super_tiny), mContext!!)
                tag.background = mContext!!.getDrawable(R.drawable.bg_tagview_waiting_approve)
                tag.isDeletable = false
                tag.tagTextColor = ContextCompat.getColor(mContext!!, R.color.angel_white)
            }
            tvTagviewStatus?.text = item.tagStatus

            // 54dp converted to pixels, for example 108 px on a screen with density 2, then Glide
            // loads the image at that size and crops it to a circle.
            val width = ConvertUnitUtil.convertDpToPixel(54f, mContext!!)
            val height = ConvertUnitUtil.convertDpToPixel(54f, mContext!!)
            val options = RequestOptions().circleCrop().override(width.toInt(), height.toInt())
            // The image URL is the endpoint string followed directly by imagePath; imv must exist
            // in the layout or the force-unwrap throws.
            Glide.with(mContext!!)
                .load(AppConstant.MAIN_VENIO_ENDPOINT + item.imagePath)
                .apply(options)
                .into(imv!!)
        }
    }

    private fun setupMyActivityHeader(holder: MyActivityHeaderViewHolder, item: MyActivityHeaderItem){
        holder.apply {
            tvTitle?.text = item.title
            // Colours are applied only when set, so on a recycled holder a null leaves whatever
            // colour the view already had.
            item.textColorResInt?.let {
                tvTitle?.setTextColor(ContextCompat.getColor(mContext!!, it))
            }
            item.bgColorResInt?.let {
                titleLayout?.setBackgroundColor(ContextCompat.getColor(mContext!!, it))
            }
            if(item.headerIconResInt != null){
                imvHeaderIcon?.visibility = View.VISIBLE
                imvHeaderIcon?.setBackgroundResource(item.headerIconResInt!!)
            }else{
                imvHeaderIcon?.visibility = View.GONE
            }
        }
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return itemList[itemPosition] is MyActivityHeaderItem
    }

    // Nearest header at or above the given position, or NO_POSITION (-1) if none.
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Example: with headers at 0 and 3, position 2 checks 2, 1, 0 and returns 0, while
        // position 4 returns 3; map evaluates isHeader for every position down to 0 before the
        // loop starts.
        var result = -1
        val reverseList = (itemPosition downTo 0)
            .map { Pair((isHeader(it)), it) }
        for(item in reverseList){
            if(item.first == true){
                result = item.second
                break
            }
        }
        return result
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        // Only header positions are valid here; any other item throws with the position in the
        // message.
        return when(itemList[headerPosition]){
            is MyActivityHeaderItem -> R.layout.item_myactivity_header
            else -> throw NullPointerException("Position at $headerPosition isn't header")
        }
    }

    /**
     * Mirrors setupMyActivityHeader for the sticky copy, but sets only the background, title and
     * icon, not the title text colour.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        when(val item = itemList[headerPosition]){
            is MyActivityHeaderItem -> {
                val tvHeaderTitle = header.findViewById<TextView>(th.co.velreria.empeo.R.id.tvTitle)
                val headerTitleLayout = header.findViewById<ConstraintLayout>(R.id.titleLayout)
                val imvHeaderIcon = header.findViewById<ImageView>(R.id.imv_headericon_myactivityheader_item)
                item.bgColorResInt?.let {
                    headerTitleLayout.setBackgroundColor(ContextCompat.getColor(mContext!!, it))
                }
                tvHeaderTitle.text = item.title
                if(item.headerIconResInt != null){
                    imvHeaderIcon.visibility = View.VISIBLE
                    imvHeaderIcon.setBackgroundResource(item.headerIconResInt!!)
                }else{
                    imvHeaderIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Both click handlers do the same thing; pos must be non-null and point at an
     * InventoryRequestItem, otherwise the unwrap or cast throws.
     */
    override fun onTodoImageProfileClick(v: View?, pos: Int?) {
        onInventoryItemCardClicked?.onCallback(pos!!, (itemList[pos!!] as InventoryRequestItem))
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onInventoryItemCardClicked?.onCallback(pos!!, (itemList[pos!!] as InventoryRequestItem))
    }
}
