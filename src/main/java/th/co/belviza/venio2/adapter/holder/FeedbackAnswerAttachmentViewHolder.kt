/*
 * Holds an answer card that, unlike the plain answer holder, also has a nested list for attached
 * files. The holder only looks that list up, so the caller must give it a layout manager and an
 * adapter before it shows anything. Card taps reach the caller through cardOnClick.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class FeedbackAnswerAttachmentViewHolder : RecyclerView.ViewHolder, View.OnClickListener {

    var clAnswerBackground: ConstraintLayout? = null
    var imvSelected: ImageView? = null
    var clMainContainer: ConstraintLayout? = null
    var tvHeader: TextView? = null
    var tvContent: TextView? = null
    var tvDateTimeCreated: TextView? = null
    var imvProfile: ImageView? = null
    var rcvFileAttachment : RecyclerView? = null
    var cardOnClick: View.OnClickListener? = null

    constructor(itemView: View) : super(itemView) {

        clAnswerBackground =
            itemView.findViewById(R.id.cl_text_content_container)
        imvSelected = itemView.findViewById(R.id.imv_correct)
        clMainContainer = itemView.findViewById(R.id.cl_main_container)
        tvHeader = itemView.findViewById(R.id.tv_header_answer)
        tvContent = itemView.findViewById(R.id.tv_content_answer)
        tvDateTimeCreated = itemView.findViewById(R.id.tv_date_time_created)
        imvProfile = itemView.findViewById(th.co.velreria.empeo.R.id.imv_profile)
        rcvFileAttachment = itemView.findViewById(R.id.rcv_file_attachment)
        clMainContainer?.setOnClickListener(this)
    }

    /**
     * Forwards only clicks whose view id matches the main container, which is the only view this
     * holder registers on. The card listener is optional and receives the clicked view.
     */
    override fun onClick(v: View?) {
        if(v?.id == clMainContainer?.id){
            cardOnClick?.onClick(v)
        }
    }
}
