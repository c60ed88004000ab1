/*
 * Caches the child views of one announcement list row so an adapter can bind data without
 * searching the row's view tree on every bind. Each view is looked up once, when the holder is
 * created.
 */
package th.co.belviza.venio2.feature.announcement

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import es.dmoral.markdownview.MarkdownView
import th.co.belviza.venio2.R

class ListShowAllAnnouncementViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    var constraintLayoutCardAnnouncement: ConstraintLayout? = null

    var imageViewProfile: ImageView? = null

    var imageViewIconPinAnnouncement: ImageView? = null

    var textViewCustomerName: TextView? = null

    var textViewDateTime: TextView? = null

    var textViewAnnouncementName: TextView? = null

    var textViewDescriptionAnnouncement: MarkdownView? = null

    /**
     * Each field stays null if its id is absent from this row's layout, because findViewById
     * returns null then, so binding code has to handle null fields.
     */
    init {
        constraintLayoutCardAnnouncement =
            itemView.findViewById(R.id.constraintLayoutCardAnnouncement)
        imageViewProfile =
            itemView.findViewById(R.id.imageViewProfile)
        imageViewIconPinAnnouncement =
            itemView.findViewById(R.id.imageViewIconPinAnnouncement)
        textViewCustomerName =
            itemView.findViewById(R.id.textViewCustomerName)
        textViewDateTime =
            itemView.findViewById(R.id.textViewDateTime)
        textViewAnnouncementName =
            itemView.findViewById(R.id.textViewAnnouncementName)
        // This field holds a MarkdownView, not a TextView, so the description is shown as rendered
        // Markdown.
        textViewDescriptionAnnouncement =
            itemView.findViewById(R.id.textViewDescriptionAnnouncement)
    }
}
