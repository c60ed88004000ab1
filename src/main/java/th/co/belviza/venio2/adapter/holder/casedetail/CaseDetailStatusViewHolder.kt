/*
 * Declares one status row of case detail as lateinit fields that ButterKnifeLite fills from the
 * annotated ids: an image, front and back texts, and a date.
 */
package th.co.belviza.venio2.adapter.holder.casedetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CaseDetailStatusViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @BindView(R.id.img_assign)
    lateinit var imgAssign : ImageView


    @BindView(R.id.tv_front)
    lateinit var tvFront: TextView

    @BindView(R.id.tv_back)
    lateinit var tvBack: TextView


    /**
     * Reading any field before binding throws.
     */
    @BindView(R.id.tv_date)
    lateinit var tvDate: TextView

}
