/*
 * Declares the header views of a case detail screen as lateinit fields that ButterKnifeLite fills
 * from the annotated ids: id, category and note texts plus the assign controls.
 */
package th.co.belviza.venio2.adapter.holder.casedetail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CaseDetailHeaderViewholder(itemView: View) : BaseViewHolder(itemView) {
    @BindView(R.id.tv_id)
    lateinit var tvId : TextView

    @BindView(R.id.tv_category)
    lateinit var tvCategory: TextView


    @BindView(R.id.tv_note)
    lateinit var  tvNote: TextView


    /**
     * Typed LinearLayout and bound to lin_add_assign.
     */
    @BindView(R.id.lin_add_assign)
    lateinit var imgAddAssign: LinearLayout

    @BindView(R.id.img_assign)
    lateinit var imgAssign: ImageView



}
