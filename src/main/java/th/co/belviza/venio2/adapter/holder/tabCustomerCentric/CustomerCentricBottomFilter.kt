/*
 * Holds one filter row of a RecyclerView and finds its name label, root layout and left and right
 * images. It forwards taps on the whole row to an optional OnItemRecyclerClick listener, passing
 * the holder's adapter position.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentric

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CustomerCentricBottomFilter(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var tvName: TextView? = null
    var linRoot: LinearLayout? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var imgRight: ImageView? = null
    var imgLeft: ImageView? = null

    init {
        linRoot = itemView.findViewById(R.id.lin_root)
        // The holder itself listens for clicks, so onClick receives the row view.
        itemView.setOnClickListener(this)
        // The tv_name id comes from th.co.velreria.empeo.R, not this module's R class.
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        imgRight = itemView.findViewById(R.id.img_right)
        imgLeft = itemView.findViewById(R.id.img_left)
        ClickGuardHelper.guard(itemView)
    }

    override fun onClick(v: View?) {
        // Only clicks on the row view itself are forwarded, and a click is dropped while no
        // listener is set.
        if (v?.id == itemView.id) {
            if (null != onItemRecyclerClick) {
                // adapterPosition is read at click time, so it gives the row's current adapter
                // slot, or RecyclerView.NO_POSITION (-1) if the holder has been removed.
                onItemRecyclerClick!!.onItemRecyclerClick(v, adapterPosition)
            }
        }
    }
}
