/*
 * Adapts the appointment card holder for a pending deal card that shows two buttons, one button or
 * none, with the approval area and check state hidden. Clicks mostly route through onClick, which
 * dispatches by view id: the left views call onCreatePlanClicked and the right views call
 * onDetailClicked. The single button and btnDetail are then bound directly to onDetailClicked. The
 * constructor ends in the one-button state, so an adapter that wants two buttons must call
 * setVisibleDoubleButton when binding.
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

class CardPendingDealsViewHolder : TeamActivityAppointmentViewHolder, View.OnClickListener{
    var linTwoButtonContainer : LinearLayout? = null
    private var linSingleButton : LinearLayout? = null
    private var linDum : LinearLayout? = null
    private var linLeft : LinearLayout? = null
    private var linRight : LinearLayout? = null
    private var clLeft : ConstraintLayout? = null
    private var clRight : ConstraintLayout? = null
    var imvWorkOut : ImageView? = null
    var imvDetail : ImageView? = null
    var tvWorkOut : TextView? = null
    var tvDetail : TextView? = null
    var tvSingleButton : TextView? = null
    var onCreatePlanClicked : View.OnClickListener? = null

    constructor(itemView: View) : super(itemView){
        linTwoButtonContainer = itemView.findViewById(R.id.lin_two_button_container)
        linSingleButton = itemView.findViewById(R.id.lin_single_button_container_view)
        linDum = itemView.findViewById(R.id.lin_dum)
        linLeft = itemView.findViewById(R.id.lin_left)
        linRight = itemView.findViewById(R.id.lin_right)
        clLeft = itemView.findViewById(R.id.cl_left)
        clRight = itemView.findViewById(R.id.cl_right)
        imvWorkOut = itemView.findViewById(R.id.imv_left)
        imvDetail = itemView.findViewById(R.id.imv_right)
        tvWorkOut = itemView.findViewById(R.id.tv_left)
        tvDetail = itemView.findViewById(R.id.tv_right)
        tvSingleButton = itemView.findViewById(R.id.tv_single_button)

        // Only the right label is set here; the left label and both images keep whatever the
        // layout or the adapter gives them.
        tvDetail?.setText(R.string.Detail)

        linLeft?.setOnClickListener(this)
        linRight?.setOnClickListener(this)
        linSingleButton?.setOnClickListener(this)

        clLeft?.setOnClickListener(this)
        clRight?.setOnClickListener(this)

        linTwoButtonContainer?.visibility = View.VISIBLE
        linApprovalContainer?.visibility = View.GONE
        imvCheckState?.visibility = View.GONE
        // Overrides the two-button visibility set just above, so a new card starts by showing the
        // single Detail button.
        setVisibleSingleButton()

        // Replaces the listener set above: the single button opens the details
        linSingleButton?.setOnClickListener {
            onDetailClicked?.onClick(it)
        }

        // Debounce emits 50 ms after the last tap on a background scheduler, so observeOn brings
        // the callback back to the main thread. A burst of taps opens the details once.
        btnDetail?.let { btn ->
            RxView.clicks(btn)
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onDetailClicked?.onClick(btn)
                }
        }
    }


    override fun onClick(view: View?) {
        // The first branch whose id equals the clicked view's id wins, so views that share an id
        // go to the earlier branch.
        when(view?.id){
            linLeft?.id, clLeft?.id -> {
                onCreatePlanClicked?.onClick(view)
            }
            linRight?.id, clRight?.id -> {
                onDetailClicked?.onClick(view)
            }
            linSingleButton?.id -> {
                onCreatePlanClicked?.onClick(view)
            }
        }
    }

    /**
     * Also hides the inherited underline, which neither of the other two states shows again.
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
        tvSingleButton?.setText(R.string.Detail)
    }
}
