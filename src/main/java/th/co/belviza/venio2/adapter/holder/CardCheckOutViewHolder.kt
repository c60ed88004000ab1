/*
 * Drives a card row whose footer offers a check-out action and a detail action, built on the
 * inherited appointment card holder. The init block finds the left and right button views, labels
 * them, and registers this holder as their click listener. It then shows the two-button container
 * and hides the inherited approval container and check-state icon. onClick sends clicks on either
 * left view to onCheckOutClicked and clicks on either right view to the inherited onDetailClicked,
 * so callers only need to assign those listeners after construction.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import th.co.belviza.venio2.R

open class CardCheckOutViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView), View.OnClickListener {

    var linTwoButtonContainer: LinearLayout? = null
    private var linLeft: LinearLayout? = null
    private var linRight: LinearLayout? = null
    private var clLeft: ConstraintLayout? = null
    private var clRight: ConstraintLayout? = null
    var imvCheckOut: ImageView? = null
    var imvDetail: ImageView? = null
    var tvCheckOut: TextView? = null
    var tvDetail: TextView? = null

    var onCheckOutClicked: View.OnClickListener? = null

    init {
        linTwoButtonContainer = itemView.findViewById(R.id.lin_two_button_container)
        // The lin_left and lin_right ids come from the th.co.velreria.empeo R class, not this
        // package's R.
        linLeft = itemView.findViewById(th.co.velreria.empeo.R.id.lin_left)
        linRight = itemView.findViewById(th.co.velreria.empeo.R.id.lin_right)
        clLeft = itemView.findViewById(R.id.cl_left)
        clRight = itemView.findViewById(R.id.cl_right)
        imvCheckOut = itemView.findViewById(R.id.imv_left)
        imvDetail = itemView.findViewById(R.id.imv_right)
        tvCheckOut = itemView.findViewById(R.id.tv_left)
        tvDetail = itemView.findViewById(R.id.tv_right)

        tvCheckOut?.setText(R.string.Checkout)
        tvDetail?.setText(R.string.Detail)

        linLeft?.setOnClickListener(this)
        linRight?.setOnClickListener(this)
        clLeft?.setOnClickListener(this)
        clRight?.setOnClickListener(this)

        linTwoButtonContainer?.visibility = View.VISIBLE

        linApprovalContainer?.visibility = View.GONE
        imvCheckState?.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clicks are matched by view id, and the left branch is checked first; while
            // onCheckOutClicked is null, a left click does nothing.
            linLeft?.id, clLeft?.id -> {
                this.onCheckOutClicked?.onClick(v)
            }
            linRight?.id, clRight?.id -> {
                this.onDetailClicked?.onClick(v)
            }
        }
    }
}
