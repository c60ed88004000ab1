/*
 * Turns the appointment card layout into a purchase card. The constructor looks up the expense and
 * button views, sets which sections show, and wires two click paths. Taps on the single-button
 * container are debounced and passed to onDetailClicked. Taps on the content container go to both
 * onContentClicked and onItemRecyclerClick, with the holder's adapter position. Each listener is
 * read at click time, so it can be assigned after construction, and while it is null that tap is
 * ignored.
 */
package th.co.belviza.venio2.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CardPurchaseViewHolder @SuppressLint("CheckResult") constructor(itemView: View) :
    TeamActivityAppointmentViewHolder(itemView) {

    private var linSingleButton: LinearLayout? = null
    private var linExpenseContainer: LinearLayout? = null
    /**
     * This is public so binding code can write the cost, while the other views in this holder stay
     * private.
     */
    var tvExpenseCost: TextView? = null
    private var tvStaticCurrency: TextView? = null
    private var linSingleButtonContainer: LinearLayout? = null
    private var linDetail: LinearLayout? = null

    init {
        linSingleButton = itemView!!.findViewById(R.id.lin_single_button_container)
        linExpenseContainer = itemView!!.findViewById(R.id.lin_expense_extension_container)
        tvExpenseCost = itemView!!.findViewById(R.id.tv_expense_cost)
        tvStaticCurrency = itemView!!.findViewById(R.id.tv_static_currency)
        linSingleButtonContainer = itemView!!.findViewById(R.id.lin_single_button_container_view)
        linDetail = itemView!!.findViewById(R.id.lin_single_button)
        // The text is set before the label is hidden, so making it visible later shows the label
        // without another setText call.
        tvStaticCurrency?.setText(R.string.itemexpense_baht_text)
        tvStaticCurrency?.visibility = View.GONE
        // linApprovalContainer comes from the superclass chain; a purchase card hides it and shows
        // the expense and single-button sections in its place.
        linApprovalContainer?.visibility = View.GONE
        linExpenseContainer?.visibility = View.VISIBLE
        linSingleButtonContainer?.visibility = View.VISIBLE
        // The !! throws here if the layout lacks lin_single_button_container_view. debounce emits
        // only after 50 ms without a new click, so a burst of taps opens the detail once. Without
        // a scheduler argument, the callback would run on RxJava's computation scheduler, so the main thread is given.
        RxView.clicks(linSingleButtonContainer!!)
            .debounce(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(object  : Consumer<Any>{
                override fun accept(t: Any) {
                    // The container itself is passed as the clicked view, not the item emitted by
                    // the stream.
                    onDetailClicked?.onClick(linSingleButtonContainer)
                }
            })
        linContentContainer?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onContentClicked?.onClick(v)
                // adapterPosition is read at click time and can be RecyclerView.NO_POSITION (-1)
                // if the item was removed before the layout updated.
                onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
            }
        })
    }
}
