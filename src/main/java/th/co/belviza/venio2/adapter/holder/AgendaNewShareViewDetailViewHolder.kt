/*
 * Three RecyclerView view holders for agenda rows. Each looks up the same set of child views by id
 * once, when it is built, and exposes them as mutable fields for an adapter to fill. The ids come
 * from two R classes. The first two holders have the same code: each listens for taps on the whole
 * row and forwards them to an optional callback, first with the view alone and then with the
 * adapter position. The third holder has no click handling. Instead it adds a background image
 * that bind() loads at the container's measured size. All three switch between a self section and
 * a team section through setHideSelfLinearLayout.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import th.co.velreria.empeo.R
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.util.callLog

/**
 * Holds no state of its own and only groups the holder classes, so callers refer to them as
 * AgendaNewShareViewDetailViewHolder.ClassName.
 */
object AgendaNewShareViewDetailViewHolder {
    /**
     * Row holder that caches its child views and reports row taps to onRecyclerClickCallback.
     */
    class AgendaViewInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) , View.OnClickListener  {

        /**
         * These fields are nullable because findViewById returns null when the inflated layout has
         * no view with that id, so callers must null-check each one.
         */
        var tvTimeTeam : TextView? = null
        var tvSubject : TextView? = null
        var tvTime : TextView? = null
        var tvDescription : TextView? = null
        var imvProfile : ImageView? = null
        var imvStatus : ImageView? = null
        var tvName : TextView? = null
        var tvCustomerName : TextView? = null
        var rcvTeamMember : RecyclerView? = null
        /**
         * Unlike the public fields, these two are private and are reached only through
         * setHideSelfLinearLayout; both are assigned in init.
         */
        private lateinit var linSelf : LinearLayout
        private lateinit var linTeam : LinearLayout
        var tvEstimateTime : TextView? = null
        var tvWorkin : TextView? = null
        var linContainer : LinearLayout? = null
        var view : View? = null
        var vTab : View? = null
        var imgStatusLeadFollowUp : ImageView? = null
        var imgWorkFromHome : ImageView? = null
        /**
         * The adapter sets this after construction; while it is null, taps on the row do nothing.
         */
        var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null

        /**
         * The lookups run once per holder rather than on every bind, so rebinding a recycled row
         * reuses these references.
         */
        init {
            imvProfile = itemView.findViewById(R.id.imv_profile)
            tvName = itemView.findViewById(R.id.tv_name)

            tvTime = itemView.findViewById(th.co.belviza.venio2.R.id.tv_datetime)
            tvSubject = itemView.findViewById(R.id.tv_subject)
            tvCustomerName = itemView.findViewById(th.co.belviza.venio2.R.id.tv_customer_name)
            rcvTeamMember = itemView.findViewById(R.id.rcv_team_member)
            tvDescription = itemView.findViewById(R.id.tv_description)
            imvStatus = itemView.findViewById(th.co.belviza.venio2.R.id.imv_status)
            linSelf = itemView.findViewById(th.co.belviza.venio2.R.id.lin_self)
            linTeam = itemView.findViewById(R.id.lin_team)
            linContainer = itemView.findViewById(th.co.belviza.venio2.R.id.lin_container)
            tvTimeTeam = itemView.findViewById(th.co.belviza.venio2.R.id.tv_datetime_team)
            tvEstimateTime = itemView.findViewById(th.co.belviza.venio2.R.id.tv_estimate_time)
            tvWorkin = itemView.findViewById(th.co.belviza.venio2.R.id.tv_workin)
            // Keeps the row root so onClick can compare the clicked view's id against it.
            view = itemView
            vTab = itemView.findViewById(th.co.belviza.venio2.R.id.v_tab)
            imgStatusLeadFollowUp = itemView.findViewById(th.co.belviza.venio2.R.id.imv_status_lead_followup)
            imgWorkFromHome = itemView.findViewById(th.co.belviza.venio2.R.id.img_work_from_home)
            // Only the root is registered, so taps on child views that handle clicks themselves do
            // not reach onClick.
            itemView.setOnClickListener(this)
        }

        /**
         * Exactly one of the two sections is visible after each call: true shows the team section
         * and hides the self section, false does the reverse. GONE also removes the hidden
         * section's space from the layout.
         */
        fun setHideSelfLinearLayout(isHide : Boolean) {
            if (isHide) {
                linSelf?.visibility = View.GONE
                linTeam?.visibility = View.VISIBLE
            } else {
                linSelf?.visibility = View.VISIBLE
                linTeam?.visibility = View.GONE
            }
        }

        /**
         * The clicked view can only be the root, so its id matches view?.id even when the root has
         * no id (both sides are View.NO_ID, -1). The two callback methods are then called in
         * order. adapterPosition can be RecyclerView.NO_POSITION (-1) if the row is being removed
         * when it is tapped.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                view?.id -> {
                    this.onRecyclerClickCallback?.onRecyclerClickCallback(v!!)
                    this.onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(v!!,
                            this.adapterPosition)
                }
            }
        }
    }

    /**
     * Same lookups, section toggle and tap forwarding as AgendaViewInfoViewHolder.
     */
    class AgendaNewViewInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) , View.OnClickListener {
        var tvTimeTeam : TextView? = null
        var tvSubject : TextView? = null
        var tvTime : TextView? = null
        var tvDescription : TextView? = null
        var imvProfile : ImageView? = null
        var imvStatus : ImageView? = null
        var tvName : TextView? = null
        var tvCustomerName : TextView? = null
        var rcvTeamMember : RecyclerView? = null
        private lateinit var linSelf : LinearLayout
        private lateinit var linTeam : LinearLayout
        var tvEstimateTime : TextView? = null
        var tvWorkin : TextView? = null
        var linContainer : LinearLayout? = null
        var view : View? = null
        var vTab : View? = null
        var imgStatusLeadFollowUp : ImageView? = null
        var imgWorkFromHome : ImageView? = null
        var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null

        init {
            imvProfile = itemView.findViewById(R.id.imv_profile)
            tvName = itemView.findViewById(R.id.tv_name)

            tvTime = itemView.findViewById(th.co.belviza.venio2.R.id.tv_datetime)
            tvSubject = itemView.findViewById(R.id.tv_subject)
            tvCustomerName = itemView.findViewById(th.co.belviza.venio2.R.id.tv_customer_name)
            rcvTeamMember = itemView.findViewById(R.id.rcv_team_member)
            tvDescription = itemView.findViewById(R.id.tv_description)
            imvStatus = itemView.findViewById(th.co.belviza.venio2.R.id.imv_status)
            linSelf = itemView.findViewById(th.co.belviza.venio2.R.id.lin_self)
            linTeam = itemView.findViewById(R.id.lin_team)
            linContainer = itemView.findViewById(th.co.belviza.venio2.R.id.lin_container)
            tvTimeTeam = itemView.findViewById(th.co.belviza.venio2.R.id.tv_datetime_team)
            tvEstimateTime = itemView.findViewById(th.co.belviza.venio2.R.id.tv_estimate_time)
            tvWorkin = itemView.findViewById(th.co.belviza.venio2.R.id.tv_workin)
            view = itemView
            vTab = itemView.findViewById(th.co.belviza.venio2.R.id.v_tab)
            imgStatusLeadFollowUp = itemView.findViewById(th.co.belviza.venio2.R.id.imv_status_lead_followup)
            imgWorkFromHome = itemView.findViewById(th.co.belviza.venio2.R.id.img_work_from_home)
            itemView.setOnClickListener(this)
        }

        fun setHideSelfLinearLayout(isHide : Boolean) {
            if (isHide) {
                linSelf?.visibility = View.GONE
                linTeam?.visibility = View.VISIBLE
            } else {
                linSelf?.visibility = View.VISIBLE
                linTeam?.visibility = View.GONE
            }
        }

        /**
         * Matches the root's id and then calls both callback methods in turn, as in
         * AgendaViewInfoViewHolder.onClick.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                view?.id -> {
                    this.onRecyclerClickCallback?.onRecyclerClickCallback(v!!)
                    this.onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(v!!,
                            this.adapterPosition)
                }
            }
        }
    }

    /**
     * Same cached views as the other holders, plus a background image. No click listener is
     * registered, so taps are not forwarded from this holder.
     */
    class AgendaNewViewFromCalendarInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Filled by bind() with the calendar event background drawable.
         */
        var imageViewBgEventCalendar : ImageView? = null

        var tvTimeTeam : TextView? = null
        var tvSubject : TextView? = null
        var tvTime : TextView? = null
        var tvDescription : TextView? = null
        var imvProfile : ImageView? = null
        var imvStatus : ImageView? = null
        var tvName : TextView? = null
        var tvCustomerName : TextView? = null
        var rcvTeamMember : RecyclerView? = null
        private lateinit var linSelf : LinearLayout
        private lateinit var linTeam : LinearLayout
        var tvEstimateTime : TextView? = null
        var tvWorkin : TextView? = null
        var linContainer : LinearLayout? = null
        var view : View? = null
        var vTab : View? = null
        var imgStatusLeadFollowUp : ImageView? = null
        var imgWorkFromHome : ImageView? = null
        var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null

        init {
            imvProfile = itemView.findViewById(R.id.imv_profile)
            tvName = itemView.findViewById(R.id.tv_name)

            tvTime = itemView.findViewById(th.co.belviza.venio2.R.id.tv_datetime)
            tvSubject = itemView.findViewById(R.id.tv_subject)
            tvCustomerName = itemView.findViewById(th.co.belviza.venio2.R.id.tv_customer_name)
            rcvTeamMember = itemView.findViewById(R.id.rcv_team_member)
            tvDescription = itemView.findViewById(R.id.tv_description)
            imvStatus = itemView.findViewById(th.co.belviza.venio2.R.id.imv_status)
            linSelf = itemView.findViewById(th.co.belviza.venio2.R.id.lin_self)
            linTeam = itemView.findViewById(R.id.lin_team)
            linContainer = itemView.findViewById(th.co.belviza.venio2.R.id.lin_container)
            tvTimeTeam = itemView.findViewById(th.co.belviza.venio2.R.id.tv_datetime_team)
            tvEstimateTime = itemView.findViewById(th.co.belviza.venio2.R.id.tv_estimate_time)
            tvWorkin = itemView.findViewById(th.co.belviza.venio2.R.id.tv_workin)
            view = itemView
            vTab = itemView.findViewById(th.co.belviza.venio2.R.id.v_tab)
            imgStatusLeadFollowUp = itemView.findViewById(th.co.belviza.venio2.R.id.imv_status_lead_followup)
            imgWorkFromHome = itemView.findViewById(th.co.belviza.venio2.R.id.img_work_from_home)
            // Stays null when the layout lacks this id; bind() checks for that before loading.
            imageViewBgEventCalendar = itemView.findViewById(th.co.belviza.venio2.R.id.imageViewBgEventCalendar)
        }

        /**
         * The adapter is expected to call this after filling the row's text so the measured size
         * covers that content.
         */
        fun bind() {
            // A measure spec of 0 means UNSPECIFIED, so the container reports the size its content
            // wants rather than its laid-out size.
            linContainer?.measure(0, 0)
            // Both values are null when linContainer was not found. In that case 0 is passed to
            // Glide for each side.
            val width = linContainer?.measuredWidth
            val height = linContainer?.measuredHeight

            // Logs the measured size, for example "300 - 120", or "null - null" when the container
            // is missing.
            callLog("$width - $height")

            // Guards the !! below, since the image view may not exist in this layout.
            if (imageViewBgEventCalendar != null) {
                // The drawable is decoded at the measured size, for example override(300, 120) for
                // a 300 by 120 container. centerCrop then fills that area and trims whichever side
                // overflows.
                Glide.with(itemView.context)
                        .load(th.co.belviza.venio2.R.drawable.bg_event_calendar)
                        .override(width ?: 0, height ?: 0)
                        .centerCrop()
                        .into(imageViewBgEventCalendar!!)
            }
        }

        /**
         * Same self/team toggle as in the other holders: true shows the team section, false shows
         * the self section.
         */
        fun setHideSelfLinearLayout(isHide : Boolean) {
            if (isHide) {
                linSelf?.visibility = View.GONE
                linTeam?.visibility = View.VISIBLE
            } else {
                linSelf?.visibility = View.VISIBLE
                linTeam?.visibility = View.GONE
            }
        }
    }
}
