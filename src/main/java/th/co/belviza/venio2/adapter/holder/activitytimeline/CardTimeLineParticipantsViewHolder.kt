/*
 * Finds fourteen child views of one timeline card when the holder is built and stores them for the
 * binding code. Its fields and ids match the first fourteen of CardTimeLineCreatePlanViewHolder.
 * The only difference is that it lacks the visit row, point text and plan icon lookups.
 */
package th.co.belviza.venio2.adapter.holder.activitytimeline

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CardTimeLineParticipantsViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var imgProfile: ImageView? = null
    var tvName: TextView? = null
    var tvCreatePlan: TextView? = null
    var tvDate: TextView? = null
    var tvLocationStart: TextView? = null
    var tvSubLocationStart: TextView? = null
    var tvLocationVisit: TextView? = null
    var tvSubLocationVisit: TextView? = null
    var tvNote: TextView? = null
    var linVisitOnly: LinearLayout? = null
    var linNormal: LinearLayout? = null
    var tvLocationVisitOnly: TextView? = null
    var tvSubLocationVisitOnly: TextView? = null
    /**
     * Only the reference is stored. The adapter and layout manager must be set by whoever binds
     * the card.
     */
    var rcvMember: RecyclerView? = null


    /**
     * A lookup that finds nothing leaves its field null without failing, so a layout that does not
     * match these ids shows up only later, when the binding code touches the field.
     */
    init {
        imgProfile = itemView.findViewById(R.id.img_profile)
        // Resolved through th.co.velreria.empeo.R, as is rcv_team_member below. The other ids use
        // this app's R.
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvCreatePlan = itemView.findViewById(R.id.tv_create_plan)
        tvDate = itemView.findViewById(R.id.tv_date)
        tvLocationStart = itemView.findViewById(R.id.tv_location_start)
        tvSubLocationStart = itemView.findViewById(R.id.tv_sub_locaion_start)
        tvLocationVisit = itemView.findViewById(R.id.tv_location_visit)
        tvSubLocationVisit = itemView.findViewById(R.id.tv_sub_locaion_visit)
        tvNote = itemView.findViewById(R.id.tv_note)
        // The normal and visit-only containers are both looked up. This class does not decide
        // which one is visible.
        linVisitOnly = itemView.findViewById(R.id.lin_visit_only)
        linNormal = itemView.findViewById(R.id.lin_normal)
        tvLocationVisitOnly = itemView.findViewById(R.id.tv_location_visit_only)
        tvSubLocationVisitOnly = itemView.findViewById(R.id.tv_sub_location_visit_only)
        rcvMember = itemView.findViewById(th.co.velreria.empeo.R.id.rcv_team_member)
    }
}
