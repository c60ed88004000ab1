// Stand-in for the unavailable library loadmore (me.solidev.loadmore): only the members this app calls.
package me.solidev.loadmore

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps [adapter] and adds a footer row. While load-more is shown, binding the footer below a
 * non-empty list asks the listener for the next page once, until [showLoadMore] or [finishLoading].
 */
open class AutoLoadMoreAdapter(private val context: Context, adapter: RecyclerView.Adapter<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnLoadListener {
        fun onLoadMore()
        fun onRetry()
    }

    private enum class State { LOAD_MORE, COMPLETE, DISABLED }

    @Suppress("UNCHECKED_CAST")
    private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    private var state = State.LOAD_MORE
    private var loading = false
    private var listener: OnLoadListener? = null

    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyItemMoved(fromPosition, toPosition)
        })
    }

    fun setOnLoadListener(listener: OnLoadListener?) {
        this.listener = listener
    }

    fun showLoadMore() {
        loading = false
        setState(State.LOAD_MORE)
    }

    fun showLoadComplete() = setState(State.COMPLETE)

    fun disable() = setState(State.DISABLED)

    fun finishLoading() {
        loading = false
    }

    private fun setState(next: State) {
        state = next
        notifyDataSetChanged()
    }

    private val hasFooter
        get() = state == State.LOAD_MORE || state == State.COMPLETE && AutoLoadMoreConfig.loadFinishView != 0

    override fun getItemCount() = inner.itemCount + if (hasFooter) 1 else 0

    override fun getItemViewType(position: Int) = when {
        position < inner.itemCount -> inner.getItemViewType(position)
        state == State.LOAD_MORE -> TYPE_LOADING
        else -> TYPE_FINISH
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            TYPE_LOADING -> AutoLoadMoreConfig.loadingView
            TYPE_FINISH -> AutoLoadMoreConfig.loadFinishView
            else -> return inner.onCreateViewHolder(parent, viewType)
        }
        val view = if (layout != 0) LayoutInflater.from(context).inflate(layout, parent, false) else ProgressBar(context)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < inner.itemCount) return inner.onBindViewHolder(holder, position)
        if (state == State.LOAD_MORE && !loading && inner.itemCount > 0) {
            loading = true
            holder.itemView.post { listener?.onLoadMore() }
        }
    }

    private companion object {
        const val TYPE_LOADING = -0x10AD
        const val TYPE_FINISH = -0x10AE
    }
}
