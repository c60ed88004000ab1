/*
 * Caches the views of one inventory request card and turns taps on the card or its image into
 * callbacks that carry the row's adapter position. The init block registers this holder as click
 * listener on both views, and onClick tells them apart by view id before calling the matching
 * listener property. The listeners are plain vars that stay null until the adapter assigns them,
 * so taps before that do nothing.
 */
package th.co.belviza.venio2.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.manager.ApplicationContext

class InventoryRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnLongClickListener, View.OnClickListener {

    /**
     * Read once from the shared ApplicationContext instance each time a holder is created.
     */
    val mContext: Context? = ApplicationContext.instance.mContext

    var clCardContainer: ConstraintLayout? = null
    var imv: ImageView? = null
    var tvName: TextView? = null
    var tvLastName: TextView? = null
    var tvDateTime: TextView? = null
    var tvSubject: TextView? = null
    var tvCode: TextView? = null
    var imvCheck: ImageView? = null
    var tvTagviewStatus: TextView? = null


    init {
        clCardContainer = itemView.findViewById(R.id.cl_card_container)
        imv = itemView.findViewById(R.id.imv_user_request)
        // The ids tv_name and tv_subject come from th.co.velreria.empeo.R; the other ids come from
        // venio2's R.
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvLastName = itemView.findViewById(R.id.tv_lastname)
        tvDateTime = itemView.findViewById(R.id.tv_date_request)
        tvSubject = itemView.findViewById(th.co.velreria.empeo.R.id.tv_subject)
        tvCode = itemView.findViewById(R.id.tv_code)
        imvCheck = itemView.findViewById(R.id.imv_check)
        tvTagviewStatus = itemView.findViewById(R.id.tv_tagview_status)

        imv?.setOnClickListener(this)
        clCardContainer?.setOnClickListener(this)
    }

    var onItemRecyclerLongClick: OnItemRecyclerLongClick? = null
    var onImageProfileClick: OnTodoImageProfileClick? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    /**
     * Forwards to onItemRecyclerLongClick with adapterPosition, which is RecyclerView.NO_POSITION
     * (-1) once the holder is no longer bound, and returns true, so the long press counts as
     * handled even when no listener is set.
     */
    override fun onLongClick(v: View?): Boolean {
        if (onItemRecyclerLongClick != null) {
            onItemRecyclerLongClick!!.onItemRecyclerLongClick(v, adapterPosition)
        }
        return true
    }

    override fun onClick(v: View?) {
        // Views are matched by id, so the image needs an id different from the card container's;
        // if v is null and no image view was found, both sides are null and the image branch runs.
        if (v?.id == imv?.id) {
            onImageProfileClick?.onTodoImageProfileClick(v, adapterPosition)
        } else if (v?.id == clCardContainer?.id) {
            onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
        }
    }

}
