/*
 * Shows either the wrapped adapter's rows or a single state view, and switches between them when
 * currentView is set, which always redraws the whole list. While a state is shown, change
 * notifications from the wrapped adapter are dropped, because its positions no longer match the 0
 * or 1 rows on screen. State view types are offset by a large negative base so that the wrapped
 * adapter's own types pass through unchanged.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list adapter and shows either its rows ([VIEW_NORMAL], 100) or one full state view in
 * their place: empty (101), loading (102) or error (103). A state with no view shows nothing.
 * Changes notified on the wrapped adapter are passed on.
 */
class StateRecyclerWrapperAdapter(
    wrapped: RecyclerView.Adapter<*>,
    private val emptyView: View?,
    private val loadingView: View?,
    private val errorView: View?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast lets the wrapped adapter's create and bind methods be called with plain
     * ViewHolders; bind is only reached in normal mode, where the holders came from the wrapped
     * adapter itself.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapter = wrapped as RecyclerView.Adapter<RecyclerView.ViewHolder>

    var currentView: Int = VIEW_NORMAL
        /**
         * Renaming the JVM setter avoids a clash with setCurrentView(Int) below, since both would
         * compile to setCurrentView(int).
         */
        @JvmName("assignCurrentView") set(value) {
            field = value
            // A full refresh is needed because both the count and the view types change at once,
            // e.g. from 20 rows to 1 loading row.
            notifyDataSetChanged()
        }

    fun setCurrentView(view: Int) {
        currentView = view
    }

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (currentView == VIEW_NORMAL) notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                if (currentView == VIEW_NORMAL) notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                if (currentView == VIEW_NORMAL) notifyItemRangeChanged(positionStart, itemCount, payload)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (currentView == VIEW_NORMAL) notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (currentView == VIEW_NORMAL) notifyItemRangeRemoved(positionStart, itemCount)
            }

            // A moved block can span several items, which a single notifyItemMoved cannot express,
            // so it falls back to a full refresh.
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (currentView == VIEW_NORMAL) notifyDataSetChanged()
            }
        })
    }

    private fun stateView(): View? = when (currentView) {
        VIEW_EMPTY -> emptyView
        VIEW_LOADING -> loadingView
        VIEW_ERROR -> errorView
        else -> null
    }

    override fun getItemCount(): Int = when {
        currentView == VIEW_NORMAL -> adapter.itemCount
        // A state whose view is null yields 0 rows; for example, loading with no loadingView shows
        // an empty list.
        stateView() != null -> 1
        else -> 0
    }

    /**
     * For example, loading gives Int.MIN_VALUE / 2 + 102 = -1073741722.
     */
    override fun getItemViewType(position: Int): Int =
        if (currentView == VIEW_NORMAL) adapter.getItemViewType(position) else STATE_TYPE_BASE + currentView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType - STATE_TYPE_BASE !in VIEW_EMPTY..VIEW_ERROR) return adapter.onCreateViewHolder(parent, viewType)
        // The non-null assertion holds because a state row exists only when its view is non-null.
        // A View can have only one parent, so it is detached from any earlier holder's parent
        // before being wrapped again.
        val view = stateView()!!
        (view.parent as? ViewGroup)?.removeView(view)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // State holders need no binding, because their view arrives already built.
        if (currentView == VIEW_NORMAL) adapter.onBindViewHolder(holder, position)
    }

    companion object {
        const val VIEW_NORMAL = 100
        const val VIEW_EMPTY = 101
        const val VIEW_LOADING = 102
        const val VIEW_ERROR = 103
        private const val STATE_TYPE_BASE = Int.MIN_VALUE / 2
    }
}
