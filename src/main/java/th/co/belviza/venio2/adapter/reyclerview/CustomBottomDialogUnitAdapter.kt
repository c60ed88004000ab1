/*
 * Shows unit choices in a bottom sheet list, one CustomerCentricBottomFilter row per UnitModel,
 * with a check icon and bold text marking the selected units. Each bound holder sends its clicks
 * back to this adapter, which passes them first to onItemRecyclerClick and then, together with the
 * clicked UnitModel, to onRecyclerClickCallback.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricBottomFilter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.UnitModel
import th.co.belviza.venio2.util.setTopicDealCentric

/**
 * CustomBottomDialogUnitAdapter use to create layout Bottom sheet unit
 */
class CustomBottomDialogUnitAdapter(val list: ArrayList<UnitModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var onRecyclerClickCallback: OnRecyclerClickCallback<UnitModel>? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filter = holder as CustomerCentricBottomFilter
        // Set on every bind so that the recycled holder sends its clicks to this adapter's
        // onItemRecyclerClick.
        filter.onItemRecyclerClick = this
        val filterModel = list[position]
        // isSelected must be set on every item, because the !! throws on null.
        if (filterModel.isSelected!!) {
            filter.imgRight?.visibility = View.VISIBLE
            filter.tvName?.setTypeface(null, Typeface.BOLD)
        } else {
            filter.imgRight?.visibility = View.GONE
            filter.tvName?.setTypeface(null, Typeface.NORMAL)
        }
        // A null name is shown as an empty string.
        filter.tvName?.text = setTopicDealCentric(list[position].name?:"")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_customer_filter, parent, false)
        return CustomerCentricBottomFilter(view)
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        if (onItemRecyclerClick != null) {
            onItemRecyclerClick!!.onItemRecyclerClick(v, pos)
        }
        if (onRecyclerClickCallback != null) {
            try {
                // Runs after the plain listener has been called. A position outside the list is
                // only logged, while a null pos throws, because only IndexOutOfBoundsException is
                // caught.
                onRecyclerClickCallback!!.onRecyclerClickCallbackWithAdapterPosition(list[pos!!], pos)
            }catch (e : IndexOutOfBoundsException){
                Log.e("Exception", e.message.toString())
            }
        }

    }
}
