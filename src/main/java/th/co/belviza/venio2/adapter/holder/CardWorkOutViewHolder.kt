/*
 * Binds a work-out card row on top of the inherited appointment holder. It starts in single-button
 * mode and forwards taps to two caller-set listeners: onCreatePlanClicked and the inherited
 * onDetailClicked. Callers switch between the single, double and hidden button layouts with the
 * setVisible methods.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import th.co.belviza.venio2.R

class CardWorkOutViewHolder(itemView : View) : TeamActivityAppointmentViewHolder(itemView),View.OnClickListener {

    /**
     * Set by the adapter and called for taps on the left views. While it is null, those taps do
     * nothing.
     */
    var onCreatePlanClicked: View.OnClickListener?=null

    var linTwoButtonContainer : LinearLayout? = itemView.findViewById(R.id.lin_two_button_container)
    private val linSingleButton : LinearLayout? = itemView.findViewById(R.id.lin_single_button_container)
    private val linButtonEdit : LinearLayout? = itemView.findViewById(R.id.lin_single_button_edit)
    /**
     * These two ids come from th.co.velreria.empeo.R; if the inflated layout lacks them, the fields
     * stay null and their listeners are skipped.
     */
    private val linLeft : LinearLayout? = itemView.findViewById(th.co.velreria.empeo.R.id.lin_left)
    private val linRight: LinearLayout? = itemView.findViewById(th.co.velreria.empeo.R.id.lin_right)
    private val clLeft : ConstraintLayout? = itemView.findViewById(R.id.cl_left)
    private val clRight : ConstraintLayout? = itemView.findViewById(R.id.cl_right)
    var imvWorkOut : ImageView? = itemView.findViewById(R.id.imv_left)
    var imvDetail : ImageView? = itemView.findViewById(R.id.imv_right)
    var tvWorkOut : TextView? = itemView.findViewById(R.id.tv_left)
    var tvDetail : TextView? = itemView.findViewById(R.id.tv_right)
    var tvSingleButton : TextView? = itemView.findViewById(R.id.tv_single_button)

    init {

        tvWorkOut?.setText(R.string.Checkout)
        tvDetail?.setText(R.string.Detail)

        // The holder itself listens to all of these views, and onClick tells them apart by id.
        linLeft?.setOnClickListener(this)
        linRight?.setOnClickListener(this)
        linSingleButton?.setOnClickListener(this)

        clLeft?.setOnClickListener(this)
        clRight?.setOnClickListener(this)

        linTwoButtonContainer?.visibility = View.VISIBLE

        linApprovalContainer?.visibility = View.GONE

        imvCheckState?.visibility = View.GONE

        // This call comes after the visibility lines above, so the holder starts with the single
        // button shown and the two-button container hidden.
        setVisibleSingleButton()

        // This replaces the listener set on this view above, so single-button taps go to
        // onDetailClicked rather than through onClick.
        linSingleButton?.setOnClickListener {
            onDetailClicked?.onClick(it)
        }

        // The debounce only emits a click after 50 ms with no further click, so a fast double tap
        // gives one callback. Debounce delivers on a background scheduler, which is why the stream
        // switches back to the main thread first.
        btnDetail?.let { button ->
            RxView.clicks(button)
                    .debounce(50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        onDetailClicked?.onClick(button)
                    }
        }
    }

    /**
     * Routes a tap by comparing the view's id with each known view's id: the left views go to
     * onCreatePlanClicked and the right views go to onDetailClicked.
     */
    override fun onClick(v: View?) {
        val integer = v?.id

        if (integer == linLeft?.id || integer == clLeft?.id)
        {
            onCreatePlanClicked?.onClick(v)
        }
        else if (integer == linRight?.id || integer == clRight?.id)
        {
            onDetailClicked?.onClick(v)
        }
        else if (integer == linSingleButton?.id)
        {
            onCreatePlanClicked?.onClick(v)
        }
    }

    /**
     * Also hides the inherited underline, which neither of the other setVisible methods shows
     * again.
     */
    fun setVisibleAllGone(){
        linTwoButtonContainer?.visibility = View.GONE
        linSingleButton?.visibility = View.GONE
        viewUnderline?.visibility = View.GONE
    }

    fun setVisibleDoubleButton(){
        linTwoButtonContainer?.visibility = View.VISIBLE
        linSingleButton?.visibility = View.GONE
    }

    fun setVisibleSingleButton(){
        linTwoButtonContainer?.visibility = View.GONE
        linSingleButton?.visibility = View.VISIBLE
        linButtonEdit?.visibility = View.GONE
        tvSingleButton?.setText(R.string.Work_Out)
    }
}
