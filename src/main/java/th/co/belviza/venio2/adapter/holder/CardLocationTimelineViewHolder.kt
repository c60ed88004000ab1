/*
 * Looks up the views of one location timeline row once, so an adapter can fill in images, texts,
 * distance and locations without repeated findViewById calls. No listeners are attached here, so
 * any tap handling must be added by the caller.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CardLocationTimelineViewHolder(itemView: View) : BaseViewHolder(itemView){
    var imgProfile: ImageView? = null
    var tvName : TextView? = null
    var tvStatus : TextView? = null
    var tvDate : TextView? = null
    var tvComment : TextView? = null
    var imgStatus : ImageView? = null
    var noteHeader : TextView? = null
    var txtTotalDistance : TextView? = null
    var locationStartName : TextView? = null
    var locationStart : TextView? = null
    var visitLocationName : TextView? = null
    var visitLocation : TextView? = null

    /**
     * findViewById returns null for an id that is missing from the inflated layout, so each field
     * may stay null and callers reach them through safe calls.
     */
    init {
        imgProfile = itemView.findViewById(R.id.img_profile)
        tvName = itemView.findViewById(R.id.tv_name)
        tvStatus = itemView.findViewById(R.id.tv_status)
        tvDate = itemView.findViewById(R.id.tv_date)
        tvComment = itemView.findViewById(R.id.tv_comment)
        imgStatus = itemView.findViewById(R.id.img_status)
        noteHeader = itemView.findViewById(R.id.tv_note_header)
        txtTotalDistance = itemView.findViewById(R.id.txt_total_distance)
        locationStartName = itemView.findViewById(R.id.tv_location_start_name)
        locationStart = itemView.findViewById(R.id.tv_sub_locaion_start)
        visitLocationName = itemView.findViewById(R.id.tv_location_visit_name)
        visitLocation = itemView.findViewById(R.id.tv_sub_locaion_visit)
    }
}
