// Stand-in for the unavailable library com.cunoraz.tagview: only the members this app calls.
package com.cunoraz.tagview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

/** Shows its tags as TextViews, flowing left to right and wrapping into rows. */
open class TagView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    fun interface OnTagClickListener {
        fun onTagClick(tag: Tag?, position: Int)
    }

    fun interface OnTagDeleteListener {
        fun onTagDeleted(view: TagView?, tag: Tag?, position: Int)
    }

    private val tags = ArrayList<Tag>()
    private val density = resources.displayMetrics.density
    private val gap = (4 * density).toInt()
    private var clickListener: OnTagClickListener? = null

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        clickListener = listener
    }

    fun addTag(tag: Tag?) {
        tag ?: return
        tags.add(tag)
        // Tag.isDeletable is never read here, so no delete mark is drawn and no
        // OnTagDeleteListener can be reached, unlike the library, which draws a delete mark on
        // deletable tags and reports a tap on it to that listener.
        addView(TextView(context).apply {
            text = tag.text
            setTextColor(tag.tagTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize)
            setPadding(gap * 2, gap, gap * 2, gap)
            background = tag.background ?: GradientDrawable().apply {
                cornerRadius = gap * 2f
                setColor(tag.layoutColor)
                setStroke((tag.layoutBorderSize * density).toInt(), tag.layoutBorderColor)
            }
            setOnClickListener { clickListener?.onTagClick(tag, tags.indexOf(tag)) }
        })
    }

    fun addTags(list: List<Tag>) = list.forEach { addTag(it) }

    fun remove(position: Int) {
        tags.removeAt(position)
        removeViewAt(position)
    }

    fun removeAll() {
        tags.clear()
        removeAllViews()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
        val maxWidth = if (bounded) MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight else Int.MAX_VALUE
        val childWidthSpec = if (bounded) MeasureSpec.makeMeasureSpec(maxOf(maxWidth, 0), MeasureSpec.AT_MOST) else widthMeasureSpec
        var x = 0
        var y = 0
        var rowHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            usedWidth = maxOf(usedWidth, x + child.measuredWidth)
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
