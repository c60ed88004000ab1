/*
 * Shows up to five labeled counts in one linear panel whose rows and number fields come from an
 * inflated layout. Every setter takes the same path: it looks up its row container and count text
 * by id, sets the row to shown or collapsed, writes the number as text, and returns the view so
 * several setters can be chained in one expression. No state is kept between calls, and the views
 * are looked up again on each call.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import th.co.belviza.venio2.R

class CustomStatistic : LinearLayout {
    /**
     * The only constructor needs an AttributeSet, so the view is built by layout inflation.
     * Inflating into this attaches the children, and the setters then find them by id.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val li: LayoutInflater? = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as? LayoutInflater
        li?.inflate(R.layout.custom_statistic_activity, this)
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden row also gives up its space in the panel.
     */
    private fun isShowView(isShow: Boolean): Int {
        return if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The number is written even when the row is hidden. For example, setActivityQty(4, false)
     * collapses the row, but tvQtyActivity still holds "4".
     */
    fun setActivityQty(qty: Int, isShow: Boolean): CustomStatistic {
        val view = findViewById<LinearLayout>(R.id.linActivity)
        view.visibility = isShowView(isShow)
        val tv = findViewById<TextView>(R.id.tvQtyActivity)
        tv.text = qty.toString()
        return this
    }

    fun setDealQty(qty: Int, isShow: Boolean): CustomStatistic {
        val view = findViewById<LinearLayout>(R.id.linDeal)
        view.visibility = isShowView(isShow)
        val tv = findViewById<TextView>(R.id.tvQtyDeal)
        tv.text = qty.toString()
        return this
    }

    fun setConversationQty(qty: Int, isShow: Boolean): CustomStatistic {
        val view = findViewById<LinearLayout>(R.id.linConversation)

        view.visibility = isShowView(isShow)
        val tv = findViewById<TextView>(R.id.tvQtyConversation)
        tv.text = qty.toString()
        return this
    }

    fun setPlanQty(qty: Int, isShow: Boolean): CustomStatistic {
        val view = findViewById<LinearLayout>(R.id.linPlan)
        view.visibility = isShowView(isShow)
        val tv = findViewById<TextView>(R.id.tvQtyPlan)
        tv.text = qty.toString()
        return this
    }

    fun setCaseQty(qty: Int, isShow: Boolean): CustomStatistic {
        val view = findViewById<LinearLayout>(R.id.linCase)
        view.visibility = isShowView(isShow)
        val tv = findViewById<TextView>(R.id.tvQtyCase)
        tv.text = qty.toString()
        return this

    }

}
