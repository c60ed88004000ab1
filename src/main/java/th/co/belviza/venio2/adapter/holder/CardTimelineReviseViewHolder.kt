/*
 * Holds the views of one revised timeline card, so an adapter can fill them on each bind without
 * looking them up again. ButterKnifeLite fills every @BindView field from itemView, using ids from
 * both this module's R and the empeo R.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R

class CardTimelineReviseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.img_profile)
    lateinit var imgProfile: ImageView

    @BindView(R.id.img_status)
    lateinit var imgStatus: ImageView

    @BindView(R.id.tv_date)
    lateinit var tvDate: TextView

    @BindView(R.id.tv_id)
    lateinit var tvId: TextView

    /**
     * tv_name, tv_subject and tv_status resolve through th.co.velreria.empeo.R, not this module's R.
     */
    @BindView(th.co.velreria.empeo.R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(th.co.velreria.empeo.R.id.tv_subject)
    lateinit var tvSubject: TextView

    @BindView(th.co.velreria.empeo.R.id.tv_status)
    lateinit var tvStatus: TextView

    @BindView(R.id.lin_order)
    lateinit var linOrder: LinearLayout

    /**
     * Binding has to run here, before any adapter reads a field, because reading a lateinit field
     * that is still unset throws UninitializedPropertyAccessException.
     */
    init {
        ButterKnifeLite.bind(this, itemView)
    }
}
