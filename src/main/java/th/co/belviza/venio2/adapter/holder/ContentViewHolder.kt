/*
 * Looks up a container and a text view for one row and turns taps on the whole row into debounced
 * callbacks. Each tap that passes the debounce calls both methods of onRecyclerClickCallback:
 * first with the view alone, then with the view and its adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

/**
 * By jakewharton.RxBinding2
 * For anti double touch make RecycleView duplicate onClick
 */
class ContentViewHolder @SuppressLint("CheckResult") constructor(itemView: View) : RecyclerView.ViewHolder(itemView){

    var onRecyclerClickCallback:OnRecyclerClickCallback<View>? = null

    var linContainer: LinearLayout? = null
    var tvContent: TextView? = null


    init {
        linContainer = itemView.findViewById(R.id.lin_container)
        tvContent = itemView.findViewById(R.id.tv_content)


        // debounce lets a click through only after 100 ms with no further click, so two taps 50 ms
        // apart give one callback, sent 100 ms after the second tap; the timer emits off the main
        // thread, hence observeOn before the callbacks run.
        RxView.clicks(itemView)
            .debounce(100,TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

            onRecyclerClickCallback?.onRecyclerClickCallback(itemView)

            onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(itemView,adapterPosition)

            }

    }
}
