/*
 * Holds the profile picture, full name, role and created-date views of a feedback user-detail row,
 * found once by id so binding code can fill them without further lookups; this holder sets up no
 * click handling.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class FeedbackUserDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var imvProfilePic: ImageView? = null

    var tvFullName: TextView? = null

    var tvRole: TextView? = null

    var tvCreatedDate: TextView? = null

    init {
        imvProfilePic = itemView.findViewById(R.id.imv_profilepic_feedback_userdetail)
        tvFullName = itemView.findViewById(R.id.tv_fullname_feedback_userdetail)
        tvRole = itemView.findViewById(R.id.tv_role_feedback_userdetail)
        tvCreatedDate = itemView.findViewById(R.id.tv_createddate_feedback_userdetail)
    }

}
