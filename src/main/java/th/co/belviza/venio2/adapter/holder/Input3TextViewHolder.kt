/*
 * Caches the text, underline, image and container views of one list row and reports taps on the
 * row to an optional OnItemRecyclerClick listener. The constructor looks up every child view once,
 * and findViewById yields null for an id absent from the inflated layout, so each field is
 * nullable. The listener must be assigned after construction for clicks to be reported.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class Input3TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var tvTopic: TextView? = null
    var tvHeader: TextView? = null
    var tvContent: TextView? = null
    var viewUnderLine: View? = null
    var imvRight: ImageView? = null
    private var view: View? = null
    var viewBackground: RelativeLayout? = null
    var clContainer: ConstraintLayout? = null

    init {
        tvTopic = itemView.findViewById(R.id.tv_topic)
        tvHeader = itemView.findViewById(R.id.tv_header)
        tvContent = itemView.findViewById(R.id.tv_content)
        viewUnderLine = itemView.findViewById(R.id.view_underline)
        imvRight = itemView.findViewById(R.id.imv_right)
        // Kept so onClick can compare the clicked view's id with the row's own id.
        this.view = itemView
        viewBackground= itemView.findViewById(R.id.view_background)
        clContainer= itemView.findViewById(R.id.cl_container)


        itemView.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        // The click listener is registered only on itemView, so the ids match for row taps; the
        // callback gets itemView and adapterPosition, which is NO_POSITION (-1) for an unbound
        // row.
        if(v?.id == view?.id) onItemRecyclerClick?.onItemRecyclerClick(itemView, adapterPosition)
    }
}
