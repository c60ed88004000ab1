/*
 * Holds the views of one target-progress row, each looked up once from the item layout, and
 * forwards a tap on the whole row to whatever onTargetClick the adapter assigns. The adapter fills
 * the view fields and sets onTargetClick after construction. Until it does, a tap is dropped
 * because the call is null-safe.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomTargetProgressBar
import th.co.belviza.venio2.helper.ClickGuardHelper

class TargetProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var txTopicCreate: TextView? = null
    var imvEdit: ImageView? = null
    var tvTopic: TextView? = null
    var tvDateTimePeriod: TextView? = null
    var ctpTargetProgress: CustomTargetProgressBar? = null
    var linCreateTarget: RelativeLayout? = null
    var linEditTarget: LinearLayout? = null
    var tvCreateTarget: TextView? = null
    var onTargetClick: View.OnClickListener? = null

    init {
        imvEdit = itemView.findViewById(R.id.imv_edit)
        tvTopic = itemView.findViewById(R.id.tv_target_summary)
        tvDateTimePeriod = itemView.findViewById(R.id.tv_datetime_period)
        ctpTargetProgress = itemView.findViewById(R.id.ctp_target_progress)
        linCreateTarget = itemView.findViewById(R.id.lin_create_target)
        linEditTarget = itemView.findViewById(R.id.lin_edit_target)
        tvCreateTarget = itemView.findViewById(R.id.tv_create_target)

        itemView.setOnClickListener(this)
        ClickGuardHelper.guard(itemView)
    }

    override fun onClick(v: View?) {
        // Only taps whose view id matches the row's id are forwarded. This class registers onClick
        // on itemView alone, so in practice that means the row itself.
        if (v?.id == itemView.id) {
            onTargetClick?.onClick(v)
        }
    }

}
