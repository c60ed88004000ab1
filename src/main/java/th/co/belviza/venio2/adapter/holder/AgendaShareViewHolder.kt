/*
 * Groups two RecyclerView view holders for time-attendance agenda rows. Each looks up its child
 * views once in init and turns item clicks into an RxBinding stream. The stream is debounced and
 * forwarded on the main thread to an optional callback. The callback field is declared after init,
 * but it is read only when a click is delivered, so the adapter can assign it after construction.
 * The second holder differs only in its container id and an extra profile image.
 */
package th.co.belviza.venio2.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

object AgendaShareViewHolder {

    class AgendaTimeAttendanceViewHolder @SuppressLint("CheckResult") constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var linContainer: LinearLayout? = null

        var tvContent: TextView? = null

        var tvContent1: TextView? = null

        init {
            linContainer = itemView.findViewById(R.id.lin_container)
            tvContent = itemView.findViewById(R.id.tv_content)
            tvContent1 = itemView.findViewById(R.id.tv_content1)
            // Debounce emits a click only after 100 ms with no further clicks, so a fast double
            // tap yields one callback. Debounce delivers on a background scheduler, so observeOn
            // moves delivery back to the main thread before the callback runs.
            RxView.clicks(itemView)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onRecyclerClickCallback?.onRecyclerClickCallback(itemView)
                    // adapterPosition is read when the click is delivered, not at construction, so
                    // it reflects the row currently bound; it can be RecyclerView.NO_POSITION (-1)
                    // if the item was removed during the debounce window.
                    onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(itemView, adapterPosition)
                }
        }

        /**
         * While this is null, clicks are still observed but dropped by the safe calls above.
         */
        var onRecyclerClickCallback: OnRecyclerClickCallback<View>? = null
    }

    class NewAgendaTimeAttendanceViewHolder @SuppressLint("CheckResult") constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var linContainer: LinearLayout? = null

        var imgProfile: ImageView? = null

        var tvContent: TextView? = null

        var tvContent1: TextView? = null

        init {
            // This holder's layout uses lin_container1 rather than lin_container, so a layout
            // without that id leaves linContainer null.
            linContainer = itemView.findViewById(R.id.lin_container1)
            imgProfile = itemView.findViewById(R.id.img_picture)
            tvContent = itemView.findViewById(R.id.tv_content)
            tvContent1 = itemView.findViewById(R.id.tv_content1)
            RxView.clicks(itemView)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onRecyclerClickCallback?.onRecyclerClickCallback(itemView)
                    onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(itemView, adapterPosition)
                }
        }

        var onRecyclerClickCallback: OnRecyclerClickCallback<View>? = null
    }
}
