/*
 * Looks up the profile image and name views of an awaiting-approval user card once, when the
 * holder is created.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class CardTimelineUserWaitingForApproveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    var imgProfile: ImageView? = null
    var tvName: TextView? = null

    init {
        imgProfile = itemView.findViewById<ImageView>(R.id.img_profile)
        // The name id comes from the empeo R, and the fields are nullable because findViewById
        // returns null for an id the layout lacks.
        tvName = itemView.findViewById<TextView>(th.co.velreria.empeo.R.id.tv_name)
    }
}
