/*
 * Holds the views of a linked-case row, which ButterKnifeLite binds from the annotated ids.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CaseLinkRelationViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @BindView(R.id.tv_header)
    lateinit var tvHeader: TextView

    @BindView(R.id.tv_company)
    lateinit var tvCompany: TextView

    @BindView(R.id.tv_price)
    lateinit var tvPrice: TextView

    @BindView(R.id.btn_remove)
    lateinit var btmRemove: ImageButton

    @BindView(R.id.tv_date)
    lateinit var tvDate: TextView

    @BindView(R.id.v_line)
    lateinit var vLine: View

    /**
     * The bind call must run before the listener line, because the lateinit fields stay unset
     * until then and touching btmRemove earlier would throw. The holder itself receives remove
     * taps.
     */
    override fun initEvent() {
        ButterKnifeLite.bind(this, itemView)
        btmRemove.setOnClickListener(this)
    }
}
