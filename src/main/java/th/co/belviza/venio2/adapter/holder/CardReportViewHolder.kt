/*
 * Sets up the appointment card as a report card with check-out and detail actions. The left and
 * right buttons are each looked up as both a LinearLayout and a ConstraintLayout. All four route
 * to this holder's onClick, which picks onCheckOutClicked or onDetailClicked by view id. The
 * two-button row is then hidden and the single-button container is shown, with its clicks
 * debounced and sent to onDetailClicked. Approval and check-state views from the superclass are
 * hidden too.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import th.co.belviza.venio2.R

open class CardReportViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView),
    View.OnClickListener {


    /**
     * This is the handler for the left button; while it is null, left taps do nothing.
     */
    var onCheckOutClicked: View.OnClickListener? = null
    var linTwoButtonContainer: LinearLayout? = null
    var linDetailButton: LinearLayout? = null
    private var linLeft: LinearLayout? = null
    private var linRight: LinearLayout? = null
    private var clLeft: ConstraintLayout? = null
    private var clRight: ConstraintLayout? = null
    var imvCheckOut: ImageView? = null
    var imvDetail: ImageView? = null
    var tvCheckOut: TextView? = null
    var tvDetail: TextView? = null
    var linSingleButtonContainer: LinearLayout? = null


    init {
        linTwoButtonContainer = itemView!!.findViewById(R.id.lin_two_button_container)
        linDetailButton = itemView!!.findViewById(R.id.lin_detail_button)
        // lin_left and lin_right resolve through th.co.velreria.empeo.R, while the other ids here
        // use this module's R.
        linLeft = itemView!!.findViewById(th.co.velreria.empeo.R.id.lin_left)
        linRight = itemView!!.findViewById(th.co.velreria.empeo.R.id.lin_right)
        clLeft = itemView!!.findViewById(R.id.cl_left)
        clRight = itemView!!.findViewById(R.id.cl_right)
        // The left image and text pair is named for check-out and the right pair for detail,
        // matching how onClick maps left and right.
        imvCheckOut = itemView!!.findViewById(R.id.imv_left)
        imvDetail = itemView!!.findViewById(R.id.imv_right)
        tvCheckOut = itemView!!.findViewById(R.id.tv_left)
        tvDetail = itemView!!.findViewById(R.id.tv_right)
        tvCheckOut?.setText(R.string.Checkout)
        tvDetail?.setText(R.string.Detail)
        linLeft?.setOnClickListener(this@CardReportViewHolder)
        linRight?.setOnClickListener(this@CardReportViewHolder)
        clLeft?.setOnClickListener(this@CardReportViewHolder)
        clRight?.setOnClickListener(this@CardReportViewHolder)

        // The row is hidden, but its four views keep the click listeners set above.
        linTwoButtonContainer?.visibility = View.GONE
        linSingleButtonContainer =
            itemView!!.findViewById(R.id.lin_single_button_container_view)
        linSingleButtonContainer?.visibility = View.VISIBLE

        // Here debounce runs on RxJava's computation scheduler, and observeOn moves delivery to
        // the main thread; the 50 ms quiet period turns a burst of taps into one call, and the !!
        // throws if the container id is missing.
        RxView.clicks(linSingleButtonContainer!!)
            .debounce(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any) {
                    onDetailClicked?.onClick(linSingleButtonContainer)
                }
            })

        linApprovalContainer?.visibility = View.GONE
        imvCheckState?.visibility = View.GONE

    }

    override fun onClick(v: View?) {
        // Branches are tried in order, so check-out wins if an id matches both. A view whose
        // lookup returned null gives a null branch value, which only a null v can match.
        when (v?.id) {
            linLeft?.id, clLeft?.id -> {
                onCheckOutClicked?.onClick(v)
            }
            linRight?.id, clRight?.id -> {
                onDetailClicked?.onClick(v)
            }
        }
    }
}
