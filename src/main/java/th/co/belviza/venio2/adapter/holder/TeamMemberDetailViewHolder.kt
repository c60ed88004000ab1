/*
 * Caches the profile picture, full-name and role views of one team-member row and reports row taps
 * with the current adapter position. The lookups run once in init, and the click listener is
 * attached there too, but taps do nothing until onItemRecyclerClick is assigned.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class TeamMemberDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    var imvProfilePic: ImageView? = null
    var tvFullname: TextView? = null
    var tvRole: TextView? = null

    init {
        imvProfilePic = itemView.findViewById(R.id.imv_profilepic_teammember_detail_item)
        tvFullname = itemView.findViewById(R.id.tv_fullname_teammember_detail_item)
        tvRole = itemView.findViewById(R.id.tv_role_teammember_detail_item)
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(view,adapterPosition)
    }
}
