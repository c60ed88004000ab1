/*
 * Looks up the views of one profile-contact row once at construction: an add-contact layout, a
 * layout showing a profile, and that profile's image and name. It sets no listeners or visibility,
 * so binding code decides which layout shows. Each field stays null if its id is absent from the
 * inflated layout.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TodoAfterCheckOutProfileContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var constraintLayoutAddContact: ConstraintLayout? = null
    var constraintLayoutShowProfileWithName: ConstraintLayout? = null
    var imageViewProfileContact: ImageView? = null
    var textViewNameProfileContact: TextView? = null

    init {
        constraintLayoutAddContact = itemView.findViewById(R.id.constraintLayoutAddContact)
        constraintLayoutShowProfileWithName =
            itemView.findViewById(R.id.constraintLayoutShowProfileWithName)
        imageViewProfileContact = itemView.findViewById(R.id.imageViewProfileContact)
        textViewNameProfileContact = itemView.findViewById(R.id.textViewNameProfileContact)
    }
}
