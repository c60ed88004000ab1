package th.co.belviza.venio2.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks for the next page when a scroll down shows the last item, unless loading or on the last page. */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0 || isLoading() || isLastPage()) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) loadMoreItems()
    }

    protected abstract fun loadMoreItems()

    abstract fun totalPageCount(): Int

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean
}
