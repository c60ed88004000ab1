/*
 * Finds eighteen child views of one timeline card when the holder is built and keeps them in
 * nullable fields for the binding code to fill and show or hide. The first fourteen lookups use
 * the same ids as CardTimeLineParticipantsViewHolder, so both holders can be bound the same way
 * for the fields they share.
 */
package th.co.belviza.venio2.adapter.holder.activitytimeline

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CardTimeLineCreatePlanViewHolder(itemView: View) : BaseViewHolder(itemView) {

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
     * Only found here: no adapter or layout manager is set on it in this class, so the binding
     * code has to supply both before the list shows anything.
     */
    var rcvMember: RecyclerView? = null
    var linVisit: LinearLayout? = null
    var imgIcVisit: ImageView? = null
    var tvPoint: TextView? = null
    var imgIconCreatePlan: ImageView? = null


    /**
     * Runs once per holder, not once per bind, so a recycled holder keeps these references even
     * when it later shows a different item.
     */
    init {
        imgProfile = itemView.findViewById(R.id.img_profile)
        // This id and rcv_team_member come from th.co.velreria.empeo.R, not this app's R. The view
        // must carry that package's id, or the field stays null.
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvCreatePlan = itemView.findViewById(R.id.tv_create_plan)
        tvDate = itemView.findViewById(R.id.tv_date)
        tvLocationStart = itemView.findViewById(R.id.tv_location_start)
        tvSubLocationStart = itemView.findViewById(R.id.tv_sub_locaion_start)
        tvLocationVisit = itemView.findViewById(R.id.tv_location_visit)
        tvSubLocationVisit = itemView.findViewById(R.id.tv_sub_locaion_visit)
        tvNote = itemView.findViewById(R.id.tv_note)
        // Both containers are fetched, along with the separate visit-only location texts below.
        // Which of them is shown for an item is left to the binding code.
        linVisitOnly = itemView.findViewById(R.id.lin_visit_only)
        linNormal = itemView.findViewById(R.id.lin_normal)
        tvLocationVisitOnly = itemView.findViewById(R.id.tv_location_visit_only)
        tvSubLocationVisitOnly = itemView.findViewById(R.id.tv_sub_location_visit_only)
        rcvMember = itemView.findViewById(th.co.velreria.empeo.R.id.rcv_team_member)
        // These four lookups are the fields this holder has beyond
        // CardTimeLineParticipantsViewHolder. Any of them is null if the inflated layout lacks the
        // id.
        linVisit = itemView.findViewById(R.id.lin_visit)
        imgIcVisit = itemView.findViewById(R.id.img_ic_visit)
        tvPoint = itemView.findViewById(R.id.tv_point)
        imgIconCreatePlan = itemView.findViewById(R.id.img_icon_create_plan)
    }
}
