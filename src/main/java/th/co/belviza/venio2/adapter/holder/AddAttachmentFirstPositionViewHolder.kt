/*
 * Holder for the add-attachment cell. In init it looks up the add view and its ConstraintLayout
 * container by id once, so binding code can set listeners or visibility on them. Either lookup
 * returns null when the inflated layout lacks that id.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnTagImageViewClickListener

class AddAttachmentFirstPositionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var onTagViewClickListener : OnTagImageViewClickListener? = null
    var viewAdd          : View?               = null
    var constraintLayoutViewAddAttachment      : ConstraintLayout?   = null

    init {
        viewAdd          = itemView.findViewById(R.id.viewAdd)
        constraintLayoutViewAddAttachment      = itemView.findViewById(R.id.constraintLayoutViewAddAttachment)
    }


    override fun onClick(v: View?) {
        v?.let { it.id }
    }
}
