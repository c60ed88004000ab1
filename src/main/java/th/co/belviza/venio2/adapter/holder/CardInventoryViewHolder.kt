/*
 * Binds the views of an inventory expense card on top of the appointment card holder it extends,
 * and sets their visibility once at construction: cost, currency, extension area, inventory data
 * and single button are shown, and the approval area is hidden. Taps reach the adapter only
 * through inherited callbacks. The single button container goes through a debounced stream to
 * onDetailClicked. The content container notifies both onContentClicked and onItemRecyclerClick
 * with the row position.
 */
package th.co.belviza.venio2.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import th.co.belviza.venio2.R

class CardInventoryViewHolder : TeamActivityAppointmentViewHolder{
    var tvCost : TextView? = null
    var tvStaticCurrency : TextView? = null
    var linCost : LinearLayout? = null
    private var linExpenseExtension : LinearLayout? = null
    var linDetail: LinearLayout? = null

    @SuppressLint("CheckResult")
    constructor(itemView: View) : super(itemView){
        linCost = itemView.findViewById(R.id.lin_container_expense_cost)
        linExpenseExtension = itemView.findViewById(R.id.lin_expense_extension_container)
        tvCost = itemView.findViewById(R.id.tv_expense_cost)
        tvStaticCurrency = itemView.findViewById(R.id.tv_static_currency)
        fbInventoryData = itemView.findViewById(R.id.fb_inventory_data)
        linSingleButtonContainer = itemView.findViewById(R.id.lin_single_button_container_view)
        linDetail = itemView.findViewById(R.id.lin_single_button)

        // Debounce emits once, 50 ms after the last tap, on a background scheduler, so post moves
        // the callback onto the UI thread. The layout must contain this container or the !!
        // throws.
        RxView.clicks(linSingleButtonContainer!!)
            .debounce(50, TimeUnit.MILLISECONDS)
            .subscribe {
                itemView.post { onDetailClicked?.onClick(linSingleButtonContainer) }
            }

        // adapterPosition is RecyclerView.NO_POSITION (-1) if the row has lost its binding when
        // tapped.
        linContentContainer?.setOnClickListener {
            onContentClicked?.onClick(it)
            onItemRecyclerClick?.onItemRecyclerClick(it, adapterPosition)
        }
        tvStaticCurrency?.setText(R.string.itemexpense_baht_text)
        linExpenseExtension?.visibility = View.VISIBLE
        linSingleButtonContainer?.visibility = View.VISIBLE
        linCost?.visibility = View.VISIBLE
        fbInventoryData?.visibility = View.VISIBLE
        linApprovalContainer?.visibility = View.GONE
        tvContent?.visibility = View.VISIBLE
    }
    /**
     * Property initializers run before the secondary constructor body, so these nulls never
     * overwrite the views found above.
     */
    var fbInventoryData : FlexboxLayout? = null
    private var linSingleButtonContainer : LinearLayout? = null
}
