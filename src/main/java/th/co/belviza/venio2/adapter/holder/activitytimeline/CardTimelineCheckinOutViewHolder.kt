/*
 * Finds ten child views of a timeline card when the holder is built and keeps them in nullable
 * fields for binding. Unlike the other timeline holders it extends RecyclerView.ViewHolder
 * directly, so code typed to BaseViewHolder cannot accept it.
 */
package th.co.belviza.venio2.adapter.holder.activitytimeline

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class CardTimelineCheckinOutViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var imgProfile : ImageView? = null
    var tvName : TextView? = null
    var tvStatus : TextView? = null
    var imgStatus : ImageView? = null
    var tvDate : TextView? = null
    var tvLocation : TextView? = null
    var tvSubLocation : TextView? = null
    var tvComment : TextView? = null
    var linLocation : LinearLayout? = null
    var imageCheckinType : ImageView? = null

    /**
     * Every field is null until this block runs, and stays null afterward if the layout lacks its
     * id.
     */
    init {
        imgProfile = itemView.findViewById(R.id.img_profile)
        tvName= itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        // tv_name, tv_status and tv_location come from th.co.velreria.empeo.R. The rest use this
        // app's R.
        tvStatus = itemView.findViewById(th.co.velreria.empeo.R.id.tv_status)
        imgStatus = itemView.findViewById(R.id.img_status)
        tvDate = itemView.findViewById(R.id.tv_date)
        tvLocation = itemView.findViewById(th.co.velreria.empeo.R.id.tv_location)
        tvSubLocation = itemView.findViewById(R.id.tv_sub_location)
        tvComment = itemView.findViewById(R.id.tv_comment)
        linLocation = itemView.findViewById(R.id.lin_location)
        // This id is written in camel case, unlike the others, so the layout has to use exactly
        // imageCheckinType for the lookup to succeed.
        imageCheckinType = itemView.findViewById(R.id.imageCheckinType)
    }
}
