/*
 * Drives a conversation card row that offers creating a plan and viewing details, either as a
 * left/right button pair or as one single button. Construction finds the views and labels the
 * pair. Clicks on the left views and on the single-button container go to onCreatePlanClicked, and
 * clicks on the right views go to the inherited onDetailClicked. Construction also shows the pair
 * and hides the inherited approval container and check-state icon. The owner then calls the
 * setVisible methods to switch between the pair, the single button or nothing, and to show or hide
 * the create and edit views inside the single-button area.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import th.co.belviza.venio2.R

class CardConversationViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView), View.OnClickListener {

    var linTwoButtonContainer: LinearLayout? = null
    private var linSingleButton: LinearLayout? = null
    private var linLeft: LinearLayout? = null
    private var linRight: LinearLayout? = null
    private var clLeft: ConstraintLayout? = null
    private var clRight: ConstraintLayout? = null
    var imvCreatePlan: ImageView? = null
    var imvDetail: ImageView? = null
    var tvCreatePlan: TextView? = null
    var tvDetail: TextView? = null
    var tvSingleButton: TextView? = null
    var linDecline: LinearLayout? = null
    var linSingleButtonCreate: LinearLayout? = null
    var linSingleButtonEdit: LinearLayout? = null

    var onCreatePlanClicked: View.OnClickListener? = null

    init {
        linTwoButtonContainer = itemView.findViewById(R.id.lin_two_button_container)
        linSingleButton = itemView.findViewById(R.id.lin_single_button_container)
        linLeft = itemView.findViewById(th.co.velreria.empeo.R.id.lin_left)
        linRight = itemView.findViewById(th.co.velreria.empeo.R.id.lin_right)
        clLeft = itemView.findViewById(R.id.cl_left)
        clRight = itemView.findViewById(R.id.cl_right)
        imvCreatePlan = itemView.findViewById(R.id.imv_left)
        imvDetail = itemView.findViewById(R.id.imv_right)
        tvCreatePlan = itemView.findViewById(R.id.tv_left)
        tvDetail = itemView.findViewById(R.id.tv_right)
        tvSingleButton = itemView.findViewById(R.id.tv_single_button)
        linDecline = itemView.findViewById(R.id.lin_decline_button)

        tvCreatePlan?.setText(R.string.planeventsfragment_createplan_text)
        tvDetail?.setText(R.string.Detail)

        linLeft?.setOnClickListener(this)
        linRight?.setOnClickListener(this)
        linSingleButton?.setOnClickListener(this)
        clLeft?.setOnClickListener(this)
        clRight?.setOnClickListener(this)

        linTwoButtonContainer?.visibility = View.VISIBLE

        linApprovalContainer?.visibility = View.GONE
        imvCheckState?.visibility = View.GONE

        // The single-button image is inherited from the parent holder; only its background is set
        // here, to a calendar drawable.
        imvSingleButton?.setBackgroundResource(R.drawable.ic_icon_calendar_white)

        // These two views are looked up last, and this holder registers no click listener on them;
        // setVisibleCanCreatePlan and setVisibleEditConversation only toggle their visibility.
        linSingleButtonCreate = itemView.findViewById(R.id.lin_single_button)
        linSingleButtonEdit = itemView.findViewById(R.id.lin_single_button_edit)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            linLeft?.id, clLeft?.id -> {
                this.onCreatePlanClicked?.onClick(v)
            }
            linRight?.id, clRight?.id -> {
                this.onDetailClicked?.onClick(v)
            }
            // The single button fires the same callback as the left pair, so both layouts create a
            // plan through one listener.
            linSingleButton?.id -> {
                this.onCreatePlanClicked?.onClick(v)
            }
        }
    }

    /**
     * Relabels the single button with the create-plan text on every call, after hiding the pair so
     * only one layout is visible.
     */
    fun setVisibleSingleButton() {
        linTwoButtonContainer?.visibility = View.GONE
        linSingleButton?.visibility = View.VISIBLE
        tvSingleButton?.setText(R.string.planeventsfragment_createplan_text)
    }

    fun setVisibleDoubleButton() {
        linTwoButtonContainer?.visibility = View.VISIBLE
        linSingleButton?.visibility = View.GONE
    }

    /**
     * True gives VISIBLE and false gives GONE, so a hidden create view takes no space in the
     * layout.
     */
    fun setVisibleCanCreatePlan(canCreatePlan: Boolean) {
        if (canCreatePlan) linSingleButtonCreate?.visibility = View.VISIBLE
        else linSingleButtonCreate?.visibility = View.GONE
    }

    fun setVisibleEditConversation(canEdit: Boolean) {
        if (canEdit) linSingleButtonEdit?.visibility = View.VISIBLE
        else linSingleButtonEdit?.visibility = View.GONE
    }

    /**
     * Also hides the inherited underline, which neither setVisibleSingleButton nor
     * setVisibleDoubleButton shows again.
     */
    fun setVisibleAllGone() {
        linTwoButtonContainer?.visibility = View.GONE
        linSingleButton?.visibility = View.GONE
        viewUnderline?.visibility = View.GONE
    }
}
