/*
 * Caches the team-name text and the flexbox that holds member profile pictures for one team row,
 * and forwards taps on the whole row.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class TeamProfilePictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var tvTeamName: TextView? = null
    var fbProfilePicture: FlexboxLayout? = null


    init {
        tvTeamName = itemView.findViewById(R.id.tv_teamname_tabteam_myactivity)
        fbProfilePicture = itemView.findViewById(R.id.fb_profilepic_tabteam_myactivity)

        itemView.setOnClickListener(this)
    }

    /**
     * The position is read at tap time, so it stays correct after the row moves, and nothing
     * happens while onItemRecyclerClick is null.
     */
    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v,adapterPosition)
    }
}
