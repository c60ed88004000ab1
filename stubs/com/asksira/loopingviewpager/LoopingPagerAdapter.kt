// Stand-in for the unavailable library LoopingViewPager (com.asksira.loopingviewpager): only the members this app calls.
package com.asksira.loopingviewpager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** When infinite with 2+ items, pages are [last, 0 … last, 0]; [LoopingViewPager] jumps off the two copies. */
abstract class LoopingPagerAdapter<T>(protected val context: Context, itemList: ArrayList<T>, protected val isInfinite: Boolean) :
    PagerAdapter() {

    protected var itemList: ArrayList<T>? = itemList

    protected abstract fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View

    protected abstract fun bindView(convertView: View, listPosition: Int, viewType: Int)

    protected open fun getViewType(listPosition: Int) = 0

    internal val listCount get() = itemList?.size ?: 0

    internal val looping get() = isInfinite && listCount > 1

    internal fun toListPosition(position: Int) = if (looping) (position - 1 + listCount) % listCount else position

    override fun getCount() = if (looping) listCount + 2 else listCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val listPosition = toListPosition(position)
        val viewType = getViewType(listPosition)
        val view = inflateView(viewType, container, listPosition)
        bindView(view, listPosition, viewType)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = container.removeView(`object` as View)

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`
}
