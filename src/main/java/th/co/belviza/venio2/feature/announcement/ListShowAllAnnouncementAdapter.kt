/*
 * Binds a list of announcements to RecyclerView rows and reports row taps to a callback that the
 * caller supplies. onCreateViewHolder inflates one row layout into a
 * ListShowAllAnnouncementViewHolder. onBindViewHolder then passes each item to
 * setDataListAnnouncement, which fills the avatar, author name, subject, date, shortened
 * description and pin icon. Callers set listAnnouncement and onClickedListAnnouncement directly,
 * and neither assignment notifies the adapter.
 */
package th.co.belviza.venio2.feature.announcement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.domain.entity.announcement.Announcement
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.setCircleImageFullUrl
import th.co.belviza.venio2.util.setCircleImageNoUrl
import th.co.belviza.venio2.util.toStringDateTime

class ListShowAllAnnouncementAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listAnnouncement: List<Announcement> = listOf()
    var onClickedListAnnouncement: OnRecyclerClickCallback<Announcement>? = null

    private fun setDataListAnnouncement(
        holder: ListShowAllAnnouncementViewHolder,
        item: Announcement,
        position: Int
    ) {
        var imageViewProfile = holder.imageViewProfile
        var textViewCustomerName = holder.textViewCustomerName
        var textViewAnnouncementName = holder.textViewAnnouncementName
        var textViewDateTime = holder.textViewDateTime
        var textViewDescriptionAnnouncement = holder.textViewDescriptionAnnouncement
        var imageViewIconPinAnnouncement = holder.imageViewIconPinAnnouncement
        var constraintLayoutCardAnnouncement = holder.constraintLayoutCardAnnouncement

        // The profile image is only loaded when the creator has an announcement picture
        var isUrl = item.createByUser?.announcementPictureUrl.isNullOrEmpty().not()


        // Company-wide announcements always show the fixed app icon and team name instead of the
        // creator's picture and name.
        if (item.isAllCompany == true) {
            setCircleImageNoUrl(
                imageViewProfile!!.context, R.drawable.ic_display_venio, imageViewProfile
            )
            textViewCustomerName?.text = getString(R.string.common_venio_team)
        } else {
            if (isUrl) {
                var urlMeta =
                    item.createByUser?.announcementPictureUrl ?: item.createByUser?.pictureUrl
                        ?: ""
                setCircleImageFullUrl(
                    imageViewProfile!!.context, urlMeta, imageViewProfile
                )
            } else {
                // Clearing the drawable stops a recycled row from keeping the previous item's
                // avatar.
                imageViewProfile?.setImageDrawable(null)
            }
            textViewCustomerName?.text = item.createByUser?.fullname ?: "-"
        }
        textViewAnnouncementName?.text = item.subject ?: "-"
        textViewDateTime?.text =
            item.dateStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue)
                ?: ""
        // Descriptions longer than 100 characters are cut to the first 99 plus an ellipsis, so 150
        // characters show as 99 characters followed by "...". A description of exactly 100
        // characters is shown whole, and a null description shows "-".
        val desc = if ((item.desc?.length ?: 0) > 100) item.desc?.substring(0, 99) + "..."
        else item.desc ?: "-"
        textViewDescriptionAnnouncement?.loadFromText(desc)
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same with
        // or without a pin.
        imageViewIconPinAnnouncement?.visibility =
            if (item.isPinned == true) View.VISIBLE else View.INVISIBLE

        // The listener is set again on each bind, so a recycled card reports the item it currently
        // shows.
        constraintLayoutCardAnnouncement?.setOnClickListener {
            onClickedListAnnouncement?.onRecyclerClickCallback(item)
        }
    }

    override fun getItemCount(): Int {
        return listAnnouncement.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item = listAnnouncement[position]
        // Only ListShowAllAnnouncementViewHolder is bound, and onCreateViewHolder ignores viewType
        // and always creates that type.
        when (holder) {
            is ListShowAllAnnouncementViewHolder -> {
                setDataListAnnouncement(holder, item, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_list_show_all_announcement, parent, false
        )
        return ListShowAllAnnouncementViewHolder(view)
    }
}
