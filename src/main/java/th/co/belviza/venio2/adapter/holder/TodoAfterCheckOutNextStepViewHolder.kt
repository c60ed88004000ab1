/*
 * Caches the views of one next-step card row in a RecyclerView list and reports taps on the whole
 * row to an optional callback. Lookups and the row listener are set up once in init. The callback
 * is read only when a tap happens, so it can be assigned after the holder is built.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class TodoAfterCheckOutNextStepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by the code that binds the holder; while it is null, row taps do nothing.
     */
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var imageViewIconTypeNextStep: ImageView? = null
    var textViewTitleTypeNextStep: TextView? = null
    var constraintLayoutViewButton: ConstraintLayout? = null
    var textViewButtonTypeNextStep: TextView? = null
    var textViewDescriptionTypeNextStep: TextView? = null
    var constraintLayoutCardNextStep: ConstraintLayout? = null

    init {
        imageViewIconTypeNextStep = itemView.findViewById(R.id.imageViewIconTypeNextStep)
        textViewTitleTypeNextStep = itemView.findViewById(R.id.textViewTitleTypeNextStep)
        constraintLayoutViewButton = itemView.findViewById(R.id.constraintLayoutViewButton)
        textViewButtonTypeNextStep = itemView.findViewById(R.id.textViewButtonTypeNextStep)
        textViewDescriptionTypeNextStep = itemView.findViewById(R.id.textViewDescriptionTypeNextStep)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onItemRecyclerClick != null) {
                    // Passes adapterPosition unchecked, so a tap on a row that is not yet laid out
                    // can report RecyclerView.NO_POSITION (-1).
                    onItemRecyclerClick!!.onItemRecyclerClick(v, adapterPosition)
                }
            }

        })
        constraintLayoutCardNextStep = itemView.findViewById(R.id.constraintLayoutCardNextStep)
    }
}
