/*
 * Binds one team-activity appointment row: it finds each child view once in init, then wires the
 * accept, decline, detail, content and profile views to forward taps to callback fields that the
 * adapter assigns later. Each listener reads its callback field at the moment of the tap, so
 * callbacks may be set or swapped on every bind without re-registering anything, and a null
 * callback simply swallows the tap. The class is open, and subclasses get read-only access to the
 * approval container and underline.
 */
package th.co.belviza.venio2.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick

/**
 * The lint suppression covers the subscribe call in init, whose returned Disposable is not stored.
 */
open class TeamActivityAppointmentViewHolder @SuppressLint("CheckResult")
constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var clTopicContainer: ConstraintLayout? = null
    var rvAssignPicture: RecyclerView? = null
    /**
     * Protected with a private setter, so subclasses can read and style the approval container but
     * only this init assigns it.
     */
    protected var linApprovalContainer: LinearLayout? = null
        private set
    private var clMainContianer: ConstraintLayout? = null
    var imvProfile: ImageView? = null
    var imvCheckState: ImageView? = null
    var tvTopicHeader: TextView? = null
    var tvDateTimeAppointment: TextView? = null
    var tvContent: TextView? = null
    private var clAccept: ConstraintLayout? = null
    private var clDecline: ConstraintLayout? = null
    var btnAccept: LinearLayout? = null
    var btnDecline: LinearLayout? = null
    var btnDetail: LinearLayout? = null
    protected var viewUnderline: View? = null
        private set

    var linPrice: LinearLayout? = null
    var tvSubject: TextView? = null

    var tvCompany: TextView? = null
    var imgStatus: ImageView? = null
    var tvStatusTag: TextView? = null

    var imvSingleButtonView: ImageView? = null
    var imvSingleButton: ImageView? = null
    var linContentContainer: LinearLayout? = null
    var onAcceptClicked: View.OnClickListener? = null
    var onDetailClicked: View.OnClickListener? = null
    var onDeclineClicked: View.OnClickListener? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var onItemRecyclerLongClick: OnItemRecyclerLongClick? = null
    var onImageProfileClick: OnTodoImageProfileClick? = null
    var onContentClicked: View.OnClickListener? = null
    var onImageProfileClicked: View.OnClickListener? = null
    private var view: View? = null
    init {
        clTopicContainer = itemView.findViewById(R.id.cl_topic_content_container)
        rvAssignPicture = itemView.findViewById(R.id.rcv_assign_picture_container)
        linApprovalContainer = itemView.findViewById(R.id.lin_approval_container)
        // The approval container starts visible for every row, so a subclass or binder that needs
        // it hidden must change its visibility after construction.
        linApprovalContainer?.setVisibility(View.VISIBLE)
        clMainContianer = itemView.findViewById(R.id.cl_main_container)
        // The profile image and subject ids come from a different R class than the other views.
        // findViewById returns null when the inflated layout has no view with that id, and every
        // use here is null-safe.
        imvProfile = itemView.findViewById(th.co.velreria.empeo.R.id.imv_profile)
        imvCheckState = itemView.findViewById(R.id.imv_check_state)
        tvTopicHeader = itemView.findViewById(R.id.tv_topic_header)
        tvDateTimeAppointment = itemView.findViewById(R.id.tv_datetime_appointment)
        tvContent = itemView.findViewById(R.id.tv_content)
        clAccept = itemView.findViewById(R.id.cl_accept)
        clDecline = itemView.findViewById(R.id.cl_decline)
        btnAccept = itemView.findViewById(R.id.lin_accept_button)
        btnDecline = itemView.findViewById(R.id.lin_decline_button)
        btnDetail = itemView.findViewById(R.id.lin_detail_button)
        viewUnderline = itemView.findViewById(R.id.view_underline)

        linPrice = itemView.findViewById(R.id.lin_price)
        tvSubject = itemView.findViewById(th.co.velreria.empeo.R.id.tv_subject)
        tvCompany = itemView.findViewById(R.id.tv_company)
        imgStatus = itemView.findViewById(R.id.img_icon_menu)
        tvStatusTag = itemView.findViewById(R.id.tv_status_text)

        imvSingleButtonView = itemView.findViewById(R.id.imv_single_button_view)
        imvSingleButton = itemView.findViewById(R.id.imv_single_button)
        linContentContainer = itemView.findViewById(R.id.lin_bottom_part)
        this.view = itemView

        // Decline and accept pass the tapped view straight through with no debounce, unlike the
        // detail button below.
        btnDecline?.setOnClickListener { v ->
            onDeclineClicked?.onClick(v)
        }


        btnAccept?.setOnClickListener { v -> onAcceptClicked?.onClick(v) }

        // debounce fires only once 50 ms pass with no further tap, so a burst of taps gives one
        // call. That call arrives late; debounce emits on RxJava's computation scheduler, so the
        // callback is posted back to the main thread.
        btnDetail?.let { button ->
            RxView.clicks(button)
                .debounce(50,TimeUnit.MILLISECONDS)
                .subscribe{ button.post { onDetailClicked?.onClick(button) } }
        }
        // A content tap fires the plain listener first, then the position-based callback.
        // adapterPosition is read at tap time and can be RecyclerView.NO_POSITION (-1) if the item
        // was removed before layout ran, so receivers should check it.
        linContentContainer?.setOnClickListener { v ->
            onContentClicked?.onClick(v)
            onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
        }
        // The profile tap follows the same order: the view listener, then the position callback,
        // which can receive the same NO_POSITION value.
        imvProfile?.setOnClickListener {v->
            onImageProfileClicked?.onClick(v)
            onImageProfileClick?.onTodoImageProfileClick(v, adapterPosition)
        }
    }
}
