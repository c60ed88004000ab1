/*
 * Inflates an empty-state layout, inserts it as the first child of a given parent and then
 * switches visibility between it and the parent's other children. addView stores the inflated view
 * and the parent in shared fields that setEmptyView later reads, so addView has to run first. The
 * constructor is private and the instance is shared, so every caller uses the same two fields, and
 * each addView call overwrites them.
 */
package th.co.belviza.venio2.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.util.ConvertUnitUtil

class EmptyStateHelper private constructor() {

    companion object {
        val instance: EmptyStateHelper by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = EmptyStateHelper()
    }

    var emptyStateView: View? = null
    var parentViewGroup: ViewGroup? = null

    fun addView(context: Context, viewParent: View, state: AppEnumerator.EmptyState = AppEnumerator.EmptyState.NO_RESULT_FOUND) {
        // The layout is inflated with a null root, so its root layout attributes are not applied;
        // the explicit MATCH_PARENT params below size it instead.
        val inflater = context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        emptyStateView = inflater.inflate(R.layout.item_empty_state, null)
        val btnIcon = emptyStateView?.findViewById<ImageView>(R.id.imv_icon)
        // NO_RESULT_FOUND gets the no-result drawable; every other state falls back to the generic
        // empty-state drawable.
        btnIcon?.setBackgroundResource(when (state) {
            AppEnumerator.EmptyState.NO_RESULT_FOUND -> R.drawable.ic_no_result_found
            else -> R.drawable.ic_empty_state
        })

        val tvContent = emptyStateView?.findViewById<TextView>(R.id.tv_content)
        tvContent?.text = "no result found"
        // The parent is cast unconditionally; a View that is not a ViewGroup throws
        // ClassCastException here.
        parentViewGroup = viewParent as ViewGroup

        ConvertUnitUtil.convertDpToPixel(205f, context)
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        // Only these three parent types receive the view, always at index 0; any other ViewGroup
        // is still stored as parentViewGroup but gets no empty-state child.
        when (viewParent) {
            is LinearLayout -> {
                parentViewGroup?.addView(emptyStateView, 0, layoutParams)
            }
            is ConstraintLayout -> {
                parentViewGroup?.addView(emptyStateView, 0, layoutParams)
            }
            is NestedScrollView -> {
                parentViewGroup?.addView(emptyStateView, 0, layoutParams)
            }
        }
    }


    // When isShow, shows children whose id matches the empty state view and hides the rest; otherwise the reverse
    fun setEmptyView(isShow: Boolean) {
        val count = parentViewGroup?.childCount
        // If addView has never run, parentViewGroup is null and the !! throws
        // NullPointerException.
        for (i in 0 until count!!) {
            val v = parentViewGroup?.getChildAt(i)
            // Children are matched by id, not by reference, so any child whose id equals the empty
            // view's id counts as the empty view.
            if (emptyStateView?.id == v?.id) {
                v?.visibility = if (isShow) View.VISIBLE else View.GONE
            } else {
                v?.visibility = if (isShow) View.GONE else View.VISIBLE
            }
        }
    }

}
