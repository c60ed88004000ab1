/*
 * Holds the views of one feedback tab row and reports row taps through an RxBinding click stream
 * instead of a plain listener. The stream is debounced, so a burst of taps within 100 ms gives one
 * callback, which is posted to the UI thread before onItemRecyclerClick runs.
 */
package th.co.belviza.venio2.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

@SuppressLint("CheckResult")
class CardFeedbackTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    , View.OnClickListener{

    var tvDateTime: TextView? = null
    var tvFeedbackFromName: TextView? = null
    var tvCustomerName: TextView? = null
    var tvDescription: TextView? = null

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null

    private val view: View = itemView

    init {

        tvDateTime = itemView.findViewById(R.id.tv_datetime)
        tvFeedbackFromName = itemView.findViewById(R.id.tv_feedback_from_name)
        tvCustomerName = itemView.findViewById(R.id.tv_customer_name)
        tvDescription = itemView.findViewById(th.co.velreria.empeo.R.id.tv_description)

        // Debounce with a time unit runs on RxJava's computation scheduler, which is why accept
        // posts to itemView. The subscription is not stored, and CheckResult is suppressed for
        // that ignored return value.
        RxView.clicks(itemView)
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any?) {
                    itemView.post { onItemRecyclerClick?.onItemRecyclerClick(itemView, adapterPosition) }
                }
            })
    }

    override fun onClick(v: View?) {
        if (v?.id == view.id) {
            // Item clicks are handled by the debounced subscription in init.
        }
    }
}
