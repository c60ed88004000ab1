/*
 * Renders a search list whose rows can be plain search entries, entries with alias tag chips,
 * footer entries, or standalone tag chips. onCreateViewHolder picks a layout from each item's
 * itemType, and onBindViewHolder chooses a setup helper by holder class to fill the views. Holders
 * report taps back into onItemRecyclerClick or onSearchListFooterClick, which look up the item by
 * position and pass it to whichever callbacks the caller assigned. For alias rows, a nested
 * instance of this same adapter draws the chips, and a tap on a chip is routed to the outer
 * adapter using the outer row's position. itemList, isAllowMultiSelect and searchListState are
 * read at bind time, so they should be set before the list is shown.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.SearchListFooterViewHolder
import th.co.belviza.venio2.adapter.holder.SearchListViewHolder
import th.co.belviza.venio2.adapter.holder.TagTextViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListFooterItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnSearchListFooterClickListener
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.DownloadImageUtil

class SearchListRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick, OnSearchListFooterClickListener {
    /**
     * Taken from the ApplicationContext singleton at construction rather than from the parent
     * view; the bind code dereferences it with !! when it sets colors and loads images.
     */
    private val context: Context?
    var itemList: ArrayList<BaseItem>
    /**
     * Chooses between check-icon styling (true) and highlighted-background styling (false) in
     * setupSearchListItem.
     */
    var isAllowMultiSelect = false
    /**
     * Compared by identity against SearchActivityState values to decide profile images,
     * availability colors and bottom-line visibility.
     */
    var searchListState: AppEnumerator.SearchActivityState? = null
    /**
     * Invoked after onRecyclerClickCallbacksPosition with the same item on each row tap.
     */
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    var onRecyclerClickCallbacksPosition: OnRecyclerClickCallback<Any>? = null
    var onFooterClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * Set only on nested adapters built for alias rows; on a top-level adapter it stays null, so
     * chip taps there go nowhere.
     */
    private var onTagAliasClicked: OnItemRecyclerClick? = null

    init {
        itemList = arrayListOf()
        context = ApplicationContext.instance.mContext
    }

    private fun setupSearchListFooterItem(
        holder: SearchListFooterViewHolder,
        item: SearchListFooterItem?
    ) {
        // A null item or title clears the text; the icon is only touched when iconResId is
        // present.
        holder.tvTitle?.text = item?.title
        if (item?.iconResId != null) {
            holder.imvIcon?.setBackgroundResource(item.iconResId!!)
        }
    }

    /**
     * Only reached from onBindViewHolder with a non-null item, which the isSelected!! checks below
     * depend on.
     */
    private fun setupSearchListItem(
        searchListViewHolder: SearchListViewHolder,
        searchListItem: SearchListItem?
    ) {
        searchListViewHolder.tvText?.text = searchListItem?.text
        // Null or empty textBottom both end up as an empty bottom line.
        searchListViewHolder.tvBottom?.text = searchListItem?.textBottom ?: ""
        if (searchListItem?.textBottom.isNullOrEmpty()) {
            searchListViewHolder.tvBottom?.text = ""
        }

        if (searchListState === AppEnumerator.SearchActivityState.GET_CUSTOMER) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(searchListViewHolder.clParent)
        }
        // Multi-select mode shows a check or uncheck icon per row instead of recoloring the row.
        if (isAllowMultiSelect) {
            searchListViewHolder.imvCheckState?.visibility = View.VISIBLE
            if (searchListItem?.isSelected!!) {
                searchListViewHolder.imvCheckState?.setBackgroundResource(R.drawable.ic_check_state)
            } else {
                searchListViewHolder.imvCheckState?.setBackgroundResource(R.drawable.ic_uncheck_state)
            }

            if (searchListState === AppEnumerator.SearchActivityState.GET_STAFF || searchListState === AppEnumerator.SearchActivityState.GET_CONTACT) {
                // Available staff or contacts get green text and others black, and their profile
                // picture is loaded from pictureUrl.
                if (searchListItem!!.isAvailable == true) {
                    searchListViewHolder.tvText?.setTextColor(ContextCompat.getColor(context!!,
                        R.color.dark_honest_green))
                } else {
                    searchListViewHolder.tvText?.setTextColor(ContextCompat.getColor(context!!,
                        R.color.jet_black))
                }
                searchListViewHolder.imvProfile?.visibility = View.VISIBLE
                DownloadImageUtil.instance
                    .setProfilePicture(context!!,
                        searchListViewHolder.imvProfile!!,
                        searchListItem.pictureUrl)
            }

            // In multi-select mode the bottom line is shown only for staff and contact searches.
            if (searchListState === AppEnumerator.SearchActivityState.GET_CONTACT || searchListState === AppEnumerator.SearchActivityState.GET_STAFF) {
                searchListViewHolder.tvBottom?.visibility = View.VISIBLE
            } else {
                searchListViewHolder.tvBottom?.visibility = View.GONE
            }
        } else {
            // Single-select mode marks the selected row with white text on the primary color and
            // leaves other rows white.
            searchListViewHolder.tvBottom?.visibility = View.VISIBLE
            if (searchListItem?.isSelected!!) {
                searchListViewHolder.tvText?.setTextColor(ContextCompat.getColor(context!!,
                    R.color.angel_white))
                searchListViewHolder.clParent?.setBackgroundResource(R.color.colorPrimary)
            } else {
                searchListViewHolder.tvText?.setTextColor(ContextCompat.getColor(context!!,
                    android.R.color.tab_indicator_text))
                searchListViewHolder.clParent?.setBackgroundResource(R.color.angel_white)
            }
        }

        // Runs last so it overrides the visibility set above. textBottom "" gives INVISIBLE,
        // keeping its space, while null evaluates to null rather than true and keeps the earlier
        // visibility.
        if (searchListItem?.textBottom?.isEmpty() == true) {
            searchListViewHolder.tvBottom?.visibility = View.INVISIBLE
        }
    }

    /**
     * Each bind builds a fresh nested adapter, one tag chip per alias name. A chip tap calls the
     * outer click handler with this row's position, so it acts like tapping the row itself.
     */
    private fun setupSearchListWithAlias(
        holder: SearchListViewHolder,
        item: SearchListItem,
        position: Int
    ) {
        holder.recyclerView?.visibility = View.VISIBLE
        holder.tvText?.text = item.text

        // any() is true only for a non-empty list; a null or empty list hides the chip area.
        if (item.customerAliasModelList?.any() == true) {
            item.customerAliasModelList?.let { list ->
                val itemList = ArrayList<BaseItem>()
                list.forEach {
                    itemList.add(ItemConverter.createTagText(null, it.name))
                }
                val adapter = SearchListRecyclerAdapter().apply {
                    this.itemList = itemList

                    onTagAliasClicked = object : OnItemRecyclerClick {
                        override fun onItemRecyclerClick(v: View?, pos: Int?) {
                            // The chip's own pos is ignored in favour of the captured outer
                            // position.
                            this@SearchListRecyclerAdapter.onItemRecyclerClick(
                                v,
                                position
                            ) // trigger parent click with the same action
                        }
                    }
                }

                holder.recyclerView?.apply {
                    this.adapter = adapter
                    // ROW direction lays chips left to right and wraps them onto new lines.
                    layoutManager = FlexboxLayoutManager(
                        this@SearchListRecyclerAdapter.context!!,
                        FlexDirection.ROW
                    )
                }
            }
        } else {
            holder.recyclerView?.visibility = View.GONE
        }
    }

    private fun setupTagText(holder: TagTextViewHolder, item: TagTextItem) {
        // pictureUrl takes priority over leftImageResource. For pictureUrl "a.png" the loaded URL
        // is MAIN_VENIO_ENDPOINT followed by "a.png". With neither present, the left image is
        // hidden.
        if (item.pictureUrl != null) {
            val imageUrl = "${AppConstant.MAIN_VENIO_ENDPOINT}${item.pictureUrl}"
            holder.imvLeft?.visibility = View.VISIBLE
            DownloadImageUtil.instance.setProfilePicture(context!!, holder.imvLeft!!, imageUrl)
        } else if (item.leftImageResource != null) {
            holder.imvLeft?.visibility = View.VISIBLE
            holder.imvLeft?.setBackgroundResource(item.leftImageResource!!)
        } else {
            holder.imvLeft?.visibility = View.GONE
        }
        if (item.rightImageResource != null) {
            holder.imvRight?.visibility = View.VISIBLE
            holder.imvRight?.setBackgroundResource(item.rightImageResource!!)
        } else {
            holder.imvRight?.visibility = View.GONE
        }
        holder.tvText?.text = item.text
        holder.tvText?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // setMargins takes pixels, so this is 20px on each side regardless of screen density.
            setMargins(20, 0, 20, 0)
        }
        holder.linParent?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The chip's outer spacing comes from the item's own start, top, end and bottom
            // values.
            setMargins(item.start, item.top, item.end, item.bottom)
        }

        holder.linParent?.setBackgroundResource(R.drawable.bg_tagview_customer_alias)

        // Forwards with the chip's position; in a nested alias adapter the handler replaces it
        // with the parent row's position.
        holder.onItemRecyclerClick = object : OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {
                onTagAliasClicked?.onItemRecyclerClick(v,
                    pos) // trigger parent click with the same action
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // itemType must be non-null; the value selects the layout in onCreateViewHolder.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {
            is SearchListViewHolder -> {
                // A non-SearchListItem or an unmatched itemType leaves the holder unbound, because
                // the when below has no branch for null.
                val searchListItem: SearchListItem? =
                    if (item is SearchListItem) item else null
                when (searchListItem?.itemType) {
                    ItemType.TYPE_SEARCH_LIST -> {
                        setupSearchListItem(holder, searchListItem)
                        holder.onItemRecyclerClick = this
                    }

                    ItemType.TYPE_SEARCH_LIST_WITH_ALIAS -> {
                        setupSearchListWithAlias(holder, searchListItem, position)
                        holder.onItemRecyclerClick = this
                        // The container and the inner recycler both route taps to the same handler
                        // with the position captured at bind time.
                        holder.linRecyclerContainer?.setOnClickListener {
                            onItemRecyclerClick(
                                it,
                                position
                            )
                        }
                        holder.onRecyclerViewClicked = View.OnClickListener {
                            onItemRecyclerClick(
                                it,
                                position
                            )
                        }
                    }
                }
            }

            is SearchListFooterViewHolder -> {
                val searchListItem: SearchListFooterItem? =
                    if (item is SearchListFooterItem) item else null
                setupSearchListFooterItem(holder, searchListItem)
                holder.onItemFooterClick = this
            }

            is TagTextViewHolder -> {
                // A hard cast: a TagTextViewHolder bound to any other item type throws
                // ClassCastException.
                val tagTextItem = item as TagTextItem
                setupTagText(holder, tagTextItem)
            }
        }
    }

    /**
     * The plain and alias search types share SearchListViewHolder but inflate different layouts.
     * Any unknown viewType throws instead of returning a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (viewType == ItemType.TYPE_SEARCH_LIST) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_searchlist, parent, false)
            viewHolder = SearchListViewHolder(view)
        } else if (viewType == ItemType.TYPE_SEARCHLIST_FOOTER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_searchlist_footer, parent, false)
            viewHolder = SearchListFooterViewHolder(view)
        } else if (viewType == ItemType.TYPE_SEARCH_LIST_WITH_ALIAS) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_searchlist_with_alias, parent, false)
            viewHolder = SearchListViewHolder(view)
        } else if (viewType == ItemType.TYPE_TAG_TEXT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tagtext, parent, false)
            viewHolder = TagTextViewHolder(view)
        } else {
            throw NullPointerException("View Type " + viewType + " doesn't match with any existing item type")
        }
        return viewHolder
    }

    /**
     * pos must be non-null and inside itemList. The position-based callback fires first, then the
     * general one, both with the same item.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onRecyclerClickCallbacksPosition?.onRecyclerClickCallback(itemList[pos!!])
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }

    override fun onSearchListFooterClick(v: View?, pos: Int?) {
        // Footer taps use their own callback, so a footer item never reaches the row callbacks.
        onFooterClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }
}
