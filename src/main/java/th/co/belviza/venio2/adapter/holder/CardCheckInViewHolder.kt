/*
 * Turns an appointment card into a check-in card with two action buttons, Check-in and Detail, and
 * hides the parent's approval area and check-state icon. It reuses the views of
 * TeamActivityAppointmentViewHolder and adds its own view lookups in init. It registers itself as
 * the click listener for both left and right button layouts. onClick then routes each tap to
 * onCheckInClicked or to the inherited onDetailClicked, which the adapter assigns after
 * construction.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import th.co.belviza.venio2.R

class CardCheckInViewHolder(itemView: View)
    : TeamActivityAppointmentViewHolder(itemView),
        View.OnClickListener {

    var linTwoButtonContainer: LinearLayout? = null
    private var linLeft: LinearLayout? = null
    private var linRight: LinearLayout? = null
    private var clLeft: ConstraintLayout? = null
    private var clRight: ConstraintLayout? = null

    var imvCheckIn: ImageView? = null
    var imvDetail: ImageView? = null

    var tvCheckIn: TextView? = null
    var tvDetail: TextView? = null

    var onCheckInClicked: View.OnClickListener? = null

    init {
        linTwoButtonContainer = itemView.findViewById(R.id.lin_two_button_container)
        // The lin_left and lin_right ids come from the other module's R, while cl_left and
        // cl_right come from this package's R; both pairs get the same listener, so either layout
        // variant works.
        linLeft = itemView.findViewById(th.co.velreria.empeo.R.id.lin_left)
        linRight = itemView.findViewById(th.co.velreria.empeo.R.id.lin_right)
        clLeft = itemView.findViewById(R.id.cl_left)
        clRight = itemView.findViewById(R.id.cl_right)
        imvCheckIn = itemView.findViewById(R.id.imv_left)
        imvDetail = itemView.findViewById(R.id.imv_right)
        tvCheckIn = itemView.findViewById(R.id.tv_left)
        tvDetail = itemView.findViewById(R.id.tv_right)

        // The labels are fixed here once, so binding code never has to set them for each row.
        tvCheckIn?.setText(R.string.Checkin)
        tvDetail?.setText(R.string.Detail)

        linLeft?.setOnClickListener(this)
        linRight?.setOnClickListener(this)

        clLeft?.setOnClickListener(this)
        clRight?.setOnClickListener(this)

        linTwoButtonContainer?.setVisibility(View.VISIBLE)
        // This init runs after the superclass constructor, so these inherited fields already hold
        // whatever the parent assigned before they are hidden.
        super.linApprovalContainer?.setVisibility(View.GONE)
        super.imvCheckState?.setVisibility(View.GONE)
    }

    /**
     * Routing matches the clicked view's id against the left and right containers: left ids go to
     * onCheckInClicked, right ids go to onDetailClicked. Any other id, or a null target listener,
     * results in nothing happening.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            linLeft?.id, clLeft?.id -> {
                onCheckInClicked?.onClick(v)
            }
            linRight?.id, clRight?.id -> {
                onDetailClicked?.onClick(v)
            }
        }
    }
}
