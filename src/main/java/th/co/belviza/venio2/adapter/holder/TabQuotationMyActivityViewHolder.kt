/*
 * Holds five views of a quotation row, which ButterKnifeLite fills from the @BindView ids instead
 * of explicit findViewById calls; the row takes no clicks.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R

class TabQuotationMyActivityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    @BindView(R.id.lin_bg)
    var linBg: LinearLayout? = null

    @BindView(R.id.tv_customer)
    var tvCustomer: TextView? = null

    @BindView(R.id.tv_note)
    var tvNote: TextView? = null

    @BindView(R.id.tv_topic)
    var tvTopic: TextView? = null

    @BindView(R.id.tv_total)
    var tvTotal: TextView? = null

    init {
        // This call must run in init, because every annotated field stays null until it binds.
        ButterKnifeLite.bind(this, itemView)
    }
}
