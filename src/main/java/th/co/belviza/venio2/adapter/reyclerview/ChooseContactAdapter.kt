/*
 * Shows contacts to pick from, with optional header rows, and toggles a contact's selection when
 * it is tapped. onCreateViewHolder maps the contact type to ChooseContactViewHolder and 4010 to a
 * header holder. Any other type gets a timeline card that onBindViewHolder leaves unbound. A tap
 * flips the model's isSelected, redraws that row at once through setViewIsSelect, then reports the
 * contact to onRecyclerClickCallbacks, so the selection state lives on the models in itemList.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineCommentViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.ContactModelKt
import th.co.belviza.venio2.util.setCircleImage

class ChooseContactAdapter : BaseAdapter() {

    /**
     * The header shows the item's referenceString as its title; the select-all control is made
     * INVISIBLE, so it still takes its space.
     */
    private fun setupTodoHeaderViewHolder(holder: TodoHeaderViewHolder, item: BaseItem) {
        holder.tvTitle?.text = item.referenceString
        holder.tvSelectAll?.visibility = View.INVISIBLE
    }

    /**
     * Called both at bind time and on tap. When isSelected is true, the row gets the header
     * background colour and a visible check; otherwise it gets a white background and an invisible
     * check.
     */
    private fun setViewIsSelect(holder: ChooseContactViewHolder, item: ContactModelKt) {
        if (item.isSelected) {
            holder.linRoot.setBackgroundColor(
                ContextCompat.getColor(
                    holder.linRoot.context,
                    R.color.color_header_background
                )
            )
            holder.imgSelect.visibility = View.VISIBLE
        } else {
            holder.linRoot.setBackgroundColor(
                ContextCompat.getColor(
                    holder.linRoot.context,
                    R.color.angel_white
                )
            )
            holder.imgSelect.visibility = View.INVISIBLE
        }
    }

    private fun setupChooseContactViewHolder(
        holder: ChooseContactViewHolder,
        item: ContactModelKt
    ) {
        // A null isHide counts as not hidden; hidden rows collapse with GONE.
        val isHidden = item.isHide == true
        if (isHidden) {
            holder.linRoot.visibility = View.GONE
        } else {
            holder.linRoot.visibility = View.VISIBLE
        }
        // The listener captures this item and holder and is replaced on each bind, so a recycled
        // row acts on the contact it was last bound to.
        val clickListener = View.OnClickListener {
            item.isSelected = !item.isSelected
            setViewIsSelect(holder, item)
            // The callback fires after the toggle, so it sees the new isSelected value.
            onRecyclerClickCallbacks?.onRecyclerClickCallback(item)
        }
        holder.linRoot.setOnClickListener(clickListener)
        setViewIsSelect(holder, item)
        // A null pictureUrl is replaced with an empty string before the image is loaded into the
        // circular view.
        setCircleImage(holder.imgProfile.context!!, item.pictureUrl ?: "", holder.imgProfile)
        holder.tvName.text = item.contactName ?: "-"
        holder.tvRole.text = item.role ?: ""
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only header and contact holders are bound. The contact branch sets onItemRecyclerClick
        // after it fills the row, the header branch sets no click receiver, and any other holder
        // stays as inflated.
        when (holder) {
            is TodoHeaderViewHolder -> setupTodoHeaderViewHolder(
                holder,
                itemList[position]
            )
            is ChooseContactViewHolder -> setupChooseContactViewHolder(
                holder,
                itemList[position] as ContactModelKt
            ).also { holder.onItemRecyclerClick = this }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CHOOSE_CONTACT_LIST -> ChooseContactViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_choose_contact, parent, false)
            )
            4010 -> TodoHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_todo_header, parent, false)
            )
            else -> CardTimelineCommentViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_create_plan, parent, false)
            )
        }
    }

    class ChooseContactViewHolder(itemView: View) : BaseViewHolder(itemView) {

        @BindView(R.id.img_profile)
        lateinit var imgProfile: ImageView

        @BindView(R.id.img_select)
        lateinit var imgSelect: ImageView

        @BindView(R.id.lin_root)
        lateinit var linRoot: LinearLayout

        @BindView(th.co.velreria.empeo.R.id.tv_name)
        lateinit var tvName: TextView

        @BindView(R.id.tv_role)
        lateinit var tvRole: TextView

    }
}
