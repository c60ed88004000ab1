/*
 * Displays a list of ActivityServiceModel entries in a RecyclerView, one row per entry in the
 * inherited itemList. getItemViewType reports each item's itemType, onCreateViewHolder inflates
 * item_service_agreement into a ListItemServiceAgreement, and onBindViewHolder fills that holder
 * through setupListItemServiceAgreement. Every item in itemList must be an ActivityServiceModel
 * with a non-null itemType.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.TabAgreementRecycleAdapter.TabAgreementViewHolder.ListItemServiceAgreement
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime

class TabAgreementRecycleAdapter : BaseAdapter() {
    object TabAgreementViewHolder {
        /**
         * Row holder whose view fields are filled by the BindView annotations, so they are only
         * ready after BaseViewHolder binds them.
         */
        class ListItemServiceAgreement(itemView: View) : BaseViewHolder(itemView) {
            @BindView(R.id.img_profile)
            lateinit var imgProfile: ImageView

            @BindView(R.id.tv_topic_subject)
            lateinit var tvTopicSubject: TextView

            @BindView(R.id.tv_datetime)
            lateinit var tvDatetime: TextView

            @BindView(th.co.velreria.empeo.R.id.tv_description)
            lateinit var tvDescription: TextView

            @BindView(th.co.velreria.empeo.R.id.tv_status)
            lateinit var tvStatus: TextView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches produce the same holder type and layout, so every view type renders as a
        // service agreement row.
        return if (viewType == ItemType.TYPE_TAB_SERVICE_AGREEMENT) {
            ListItemServiceAgreement(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_service_agreement, parent, false)
            )
        } else {
            ListItemServiceAgreement(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_service_agreement, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is read from itemList by position and must be an ActivityServiceModel, or the
        // cast below throws a ClassCastException.
        val item = itemList.get(position)
        when (holder) {
            is ListItemServiceAgreement -> {
                setupListItemServiceAgreement(holder, item as ActivityServiceModel)
                // Registers this adapter as the holder's click receiver on every bind, so a
                // recycled holder reports to the current adapter.
                holder.onItemRecyclerClick = this
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = itemList.get(position)
        // Throws a NullPointerException if an item has no itemType set.
        return item.itemType!!

    }

    private fun setupListItemServiceAgreement(
        holder: ListItemServiceAgreement,
        item: ActivityServiceModel
    ) {
        // Passes an empty string when the item has no users or no pictureUrl.
        setCircleImage(holder.imgProfile.context,
            item.users?.pictureUrl ?: "",
            holder.imgProfile, false
        )
        holder.tvTopicSubject.setText(item.title)
        // Renders "start - end" in FORMAT_17; a missing date becomes empty, so two null dates show
        // " - ".
        holder.tvDatetime.setText("${item.dateStart?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue
        ) ?: ""} - ${item.dateEnd?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue
        ) ?: ""}")
        // Visibility is set in both branches because recycled rows keep the previous item's state,
        // and a stale note would otherwise reappear.
        if (!item.note.isNullOrBlank()) {
            holder.tvDescription.setVisibility(View.VISIBLE)
            holder.tvDescription.setText(item.note)
        } else {
            holder.tvDescription.setVisibility(View.GONE)
        }
        // Shows the raw status id as text, without mapping it to a label.
        holder.tvStatus.setText(item.statusId.toString())
    }
}
