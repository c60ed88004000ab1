/*
 * Wires the shared appointment card as a generic approval card. Taps on the single button go
 * through an RxBinding click stream to onDetailClicked. Taps on the inherited content container
 * call onContentClicked and then onItemRecyclerClick with the holder's adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import th.co.belviza.venio2.R

class CardWaitingApproveViewHolder @SuppressLint("CheckResult") constructor(itemView: View) : TeamActivityAppointmentViewHolder(itemView)
{
    private var linDetail: LinearLayout

    init {
        linDetail = itemView.findViewById(R.id.lin_single_button)
        // debounce emits 50 ms after the last tap, so a burst of taps yields one call, and it is
        // delivered on the main thread.
        RxView.clicks(linDetail)
            .debounce(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<Any> { override fun accept(any: Any) {onDetailClicked?.onClick(linDetail)  } }
            )

        linContentContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onContentClicked?.onClick(v)
                // adapterPosition is read at tap time, so it follows moves, and it is NO_POSITION
                // (-1) while the item is being removed.
                onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
            }
        })
    }
}
