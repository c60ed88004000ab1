/*
 * Binds announcement entries from itemList into RecyclerView rows showing the author, a shortened
 * description, an avatar, attachments, a cover, the subject, a pin mark and an acknowledge
 * control. onCreateViewHolder inflates item_announcement for every view type. onBindViewHolder
 * casts the item at the position to AnnouncementDetailsModel and hands the row to
 * setupItemAnnouncementViewHolder. Taps on the description area and the acknowledge area go to
 * onRecyclerClickCallbacks; the acknowledge tap also sends the row's position.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.dashboard.ItemAnnouncementViewHolder
import th.co.belviza.venio2.model.AnnouncementDetailsModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.setCircleImageFullUrl

class HomeAnnouncementAdapter :
    BaseAdapter() {

    @SuppressLint("SetTextI18n")
    private fun setupItemAnnouncementViewHolder(
        c: ItemAnnouncementViewHolder,
        b: AnnouncementDetailsModel
    ) {
        c.tvName.text = b.createByUser?.fullname ?: "-"

        // Long descriptions are cut down to a short preview
        val desc = if ((b.desc?.length ?: 0) > 150) {
            b.desc?.substring(0, 149) + "..."
        } else {
            b.desc ?: "-"
        }

        // Moves linMarkDown to the top of its parent's drawing order.
        c.linMarkDown.bringToFront()

        c.linMarkDown.setOnClickListener {
            onRecyclerClickCallbacks?.onRecyclerClickCallback(b)
        }

        c.tvDesc.loadFromText(desc)

        // A non-empty announcement picture URL goes to the full-URL loader; otherwise the plain
        // picture URL is used.
        if (!b.createByUser?.announcementPictureUrl.isNullOrEmpty()) {
            setCircleImageFullUrl(c.imgProfile.context,
                b.createByUser?.announcementPictureUrl
                    ?: b.createByUser?.pictureUrl ?: "", c.imgProfile
            )
        } else {
            setCircleImage(c.imgProfile.context, b.createByUser?.pictureUrl ?: "", c.imgProfile, false)
        }


        c.tvTimePost.text = getString(R.string.txt_posted_announcement)
        c.ctlItemPicture.setDataAnnouncement(
            b.attachment ?: ArrayList(),
            false,
            b.isAllCompany ?: false
        )
        c.ctlItemPicture.setDataCoverAnnouncement(
            b.coverAttachments ?: ArrayList(),
            false,
            b.isAllCompany ?: false
        )

        // Rows are recycled, so both branches set visibility explicitly rather than relying on a
        // previous bind.
        if (b.subject.isNullOrBlank()){
            c.tvSubject.visibility = View.GONE
        }else{
            c.tvSubject.visibility = View.VISIBLE
            c.tvSubject.text = b.subject ?: "-"
        }

        c.linAcknownlage.setOnClickListener {
            onRecyclerClickCallbacks?.onRecyclerClickCallbackWithAdapterPosition(
                b,
                c.absoluteAdapterPosition
            )
        }


        if (b.isPinned == true) {
            c.imgPin.visibility = View.VISIBLE
            c.linAcknownlage.visibility = View.GONE
        } else {
            // INVISIBLE keeps the pin's layout space, unlike GONE.
            c.imgPin.visibility = View.INVISIBLE
            c.linAcknownlage.visibility = View.VISIBLE
        }

        // This check runs last, so linAcknownlage's final visibility depends only on
        // isAcknowledged.
        if (b.isAcknowledged == true) {
            c.linAcknownlage.visibility = View.GONE
        } else {
            c.linAcknownlage.visibility = View.VISIBLE
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemAnnouncementViewHolder -> {
                // Throws ClassCastException if the item is not an AnnouncementDetailsModel.
                val b = itemList[position] as AnnouncementDetailsModel
                holder.onItemRecyclerClick = this
                setupItemAnnouncementViewHolder(holder, b)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches build the same holder from the same layout, so viewType does not change
        // the result.
        return if (viewType == ItemType.TYPE_HOME_MY_TASK) {
            ItemAnnouncementViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_announcement,
                    parent,
                    false
                )
            )
        } else {
            ItemAnnouncementViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_announcement,
                    parent,
                    false
                )
            )
        }
    }
}
