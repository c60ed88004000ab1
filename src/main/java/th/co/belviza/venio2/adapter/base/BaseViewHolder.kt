/*
 * Base view holder that binds its annotated views with ButterKnifeLite as soon as it is
 * constructed, then forwards item taps with their adapter position to onItemRecyclerClick.
 */
package th.co.belviza.venio2.adapter.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.ButterKnifeLite

import th.co.belviza.venio2.listener.OnItemRecyclerClick

open class BaseViewHolder : RecyclerView.ViewHolder,View.OnClickListener{
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    /**
     * This runs from the constructor, so a subclass override runs before the subclass's own
     * property initializers.
     */
    open fun initEvent() {
        ButterKnifeLite.bind(this, itemView)
        itemView.setOnClickListener(this)
    }
    constructor(itemView: View?):super(itemView!!){
        initEvent()
    }

    override fun onClick(v: View?) {
        if (onItemRecyclerClick != null){
            onItemRecyclerClick!!.onItemRecyclerClick(v,adapterPosition)
        }
    }
}
