/*
 * Binds a guideline, a constraint layout and three text views of one row through @BindView
 * annotations instead of explicit findViewById calls.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R

class CustomLeaveBenefitViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {


    @BindView(R.id.guideline)
    var ctlGuideline: Guideline? = null;

    @BindView(R.id.test)
    var test: ConstraintLayout? = null;

    @BindView(R.id.tv_topic)
    var tvTopic: TextView? = null;

    @BindView(R.id.tv_total)
    var tvTotal: TextView? = null;

    @BindView(R.id.tv_use)
    var tvUse: TextView? = null;


    /**
     * Must stay after the field declarations, because Kotlin runs property initializers and init
     * blocks in source order; a bind placed earlier would be overwritten by the = null
     * initializers.
     */
    init {
        ButterKnifeLite.bind(this, itemView)
    }

}
