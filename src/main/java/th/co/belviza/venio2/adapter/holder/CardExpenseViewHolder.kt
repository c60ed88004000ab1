/*
 * Turns the inherited appointment card into an expense card. Init looks up the expense views,
 * shows the expense container and the single-button view, hides the other button container and the
 * approval container, and sets the currency label text. Taps take two routes: the content
 * container forwards to the inherited onContentClicked and onItemRecyclerClick listeners, while
 * the button views and the row go through onClick, which acts only for the single-button view.
 */
package th.co.belviza.venio2.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

@SuppressLint("CheckResult")
class CardExpenseViewHolder(itemView: View): TeamActivityAppointmentViewHolder(itemView)
    , View.OnClickListener {

    var onItemDetailClicked: OnItemRecyclerClick? = null

    var linExpenseContainer: LinearLayout? = null
    var fbExpenseIcon: FlexboxLayout? = null
    var tvExpenseCost: TextView? = null
    var tvStaticCurrency: TextView? = null

    var linSingleButton: LinearLayout? = null

    var imvDetail: ImageView? = null
    var tvDetail: TextView? = null
    var linSingleButtonView: LinearLayout? = null

    init {

        linExpenseContainer = itemView.findViewById(R.id.lin_expense_extension_container)

        fbExpenseIcon = itemView.findViewById(R.id.fb_expense_icon)
        tvExpenseCost = itemView.findViewById(R.id.tv_expense_cost)
        tvStaticCurrency = itemView.findViewById(R.id.tv_static_currency)

        linSingleButton = itemView.findViewById(R.id.lin_single_button_container)

        imvDetail = itemView.findViewById(R.id.imv_single_button)
        tvDetail = itemView.findViewById(R.id.tv_single_button)
        linSingleButtonView = itemView.findViewById(R.id.lin_single_button_container_view)

        // These visibility settings run once per holder, so binding code that changes them must
        // restore them itself when a holder is reused.
        linExpenseContainer?.visibility = View.VISIBLE

        linSingleButton?.visibility = View.GONE
        linSingleButtonView?.visibility = View.VISIBLE

        linApprovalContainer?.visibility = View.GONE

        tvStaticCurrency?.setText(R.string.itemexpense_baht_text)

        linSingleButton?.setOnClickListener(this)
        linSingleButtonView?.setOnClickListener(this)
        itemView.setOnClickListener(this)
        itemView.isClickable = true
        linContentContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onContentClicked?.onClick(v)
                onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
            }
        })
    }

    /**
     * Matching is by id alone, so a tap on itemView or linSingleButton reaches onItemDetailClicked
     * only if that view shares linSingleButtonView's id.
     */
    override fun onClick(v: View?) {
        if (v?.id == linSingleButtonView?.id) {
            onItemDetailClicked?.onItemRecyclerClick(v, adapterPosition)
        }
    }
}
