/*
 * Declares the image, answer text and attachment list for one case conversation row as lateinit
 * fields that ButterKnifeLite fills from the annotated ids.
 */
package th.co.belviza.venio2.adapter.holder.casedetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CaseDetailMyConversationViewHolder(itemView: View): BaseViewHolder(itemView) {
    @BindView(R.id.img_assign)
    lateinit var imgAssign : ImageView


    @BindView(R.id.tv_answer)
    lateinit var tvAnswer: TextView



    /**
     * Uses the same three ids as the assign conversation holder.
     */
    @BindView(R.id.rcv_attachment)
    lateinit var rcvAttachment: RecyclerView


}
