/*
 * Holds an attachment thumbnail and its remove control, and passes taps on the remove control to
 * the item listener with the row's adapter position.
 */
package th.co.belviza.venio2.adapter.holder.casedetail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CaseDetailAttachmentViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @BindView(R.id.imv_image)
    lateinit var  imvImage : ImageView

    @BindView(R.id.lin_remove)
    lateinit var linRemove : LinearLayout


    override fun initEvent() {
        // Bind first, because linRemove is lateinit and throws if read while unbound.
        ButterKnifeLite.bind(this, itemView)
        linRemove.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // If no listener is set, nothing happens.
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }
}
