/*
 * Holds the views of a contact row that has both an add-contact layout and a profile-with-name
 * layout, plus the contact's picture and name. A secondary constructor does the work of a primary
 * one. Each lookup runs once per holder, and a field stays null if its id is absent from the
 * inflated layout.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TodoAfterCheckOutAddContactViewHolder : RecyclerView.ViewHolder{
    var constraintLayoutAddContact: ConstraintLayout? = null
    var constraintLayoutShowProfileWithName: ConstraintLayout? = null
    var imageViewProfileContact: ImageView? = null
    var textViewNameProfileContact: TextView? = null

    constructor(itemView: View) : super(itemView) {
        constraintLayoutAddContact = itemView.findViewById(R.id.constraintLayoutAddContact)
        constraintLayoutShowProfileWithName = itemView.findViewById(R.id.constraintLayoutShowProfileWithName)
        imageViewProfileContact = itemView.findViewById(R.id.imageViewProfileContact)
        textViewNameProfileContact = itemView.findViewById(R.id.textViewNameProfileContact)
    }
}
