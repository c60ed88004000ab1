/*
 * Base RecyclerView adapter over a list of BaseItem. Each item's itemType becomes its view type.
 * Holders report taps as positions through onItemRecyclerClick, which maps the position back to
 * the item in itemList and hands that item to onRecyclerClickCallbacks. The same list is exposed
 * to the sticky-headers library through getAdapterData.
 */
package th.co.belviza.venio2.adapter.base

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

open class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
        StickyHeaderHandler {
    var mContext: Context? = null
    var itemList: ArrayList<BaseItem> = ArrayList()
    var mActivity: Activity? = null
    var itemType : ItemType = ItemType
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * The sticky-headers library reads this same list, so header placement follows itemList order
     * and contents.
     */
    override fun getAdapterData(): List<*> {
        return itemList
    }

    override fun getItemViewType(position: Int): Int {
        // Every item must have a non-null itemType, otherwise !! throws here while the list is
        // laid out.
        return itemList[position].itemType!!
    }

    override fun getItemCount(): Int {
       return itemList.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TODO("not implemented")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // NO_POSITION (-1) is what a holder reports when it is not bound to a position, for
        // example while being removed, so such taps are dropped.
        if (onRecyclerClickCallbacks != null && pos != RecyclerView.NO_POSITION)
            (onRecyclerClickCallbacks!!.onRecyclerClickCallback(itemList[pos!!]))
    }
}
