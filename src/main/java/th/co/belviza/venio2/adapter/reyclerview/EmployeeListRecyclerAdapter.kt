/*
 * A RecyclerView adapter that shows a mixed list of header rows, nested lists and user-profile
 * cells from one itemList. getItemViewType hands each item's itemType to onCreateViewHolder, which
 * picks the layout and holder. onBindViewHolder then chooses a setup helper by the holder's class.
 * Clicks leave through three nullable callbacks: nested-list taps go to
 * onRecyclerItemClickCallback, header taps come back through onItemRecyclerClick to
 * onHeaderItemClickCallback, and profile taps go to onProfileClicked. Callers fill itemList and
 * must notify the adapter themselves.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.RecyclerViewViewHolder
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.RecyclerViewItem
import th.co.belviza.venio2.adapter.model.TodoHeaderItem
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.manager.BaseItemEventsController
import th.co.belviza.venio2.manager.EmployeeItemEventsController
import th.co.belviza.venio2.util.DownloadImageUtil

class EmployeeListRecyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {

    /**
     * Read once when the adapter is built. Both setup helpers force-unwrap it, so a null here
     * throws NullPointerException when a nested-list or profile row is bound.
     */
    private val context: Context? = ApplicationContext.instance.mContext

    /**
     * Every item needs a non-null itemType that onCreateViewHolder knows, or getItemViewType or
     * onCreateViewHolder throws.
     */
    var itemList = ArrayList<BaseItem>()

    var onRecyclerItemClickCallback: OnRecyclerClickCallback<Any>? = null
    var onHeaderItemClickCallback: OnRecyclerClickCallback<Any>? = null
    var onProfileClicked: OnRecyclerClickCallback<Any>? = null

    /**
     * A new nested adapter and EmployeeItemEventsController are built on every bind and draw into
     * the holder's rcvData. A null item throws at item?.itemList!!. The wrapper reads
     * onRecyclerItemClickCallback only when a tap happens, so a callback assigned after binding
     * still receives the clicks.
     */
    private fun setupRecyclerView(holder: RecyclerViewViewHolder, item: RecyclerViewItem?) {
        val homeFilterBottomSheetRecyclerAdapter = HomeFilterBottomSheetRecyclerAdapter()
        val rcvContainer = holder.rcvData
        rcvContainer?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorDefaultBackground))
        val baseItemEventsController: BaseItemEventsController = EmployeeItemEventsController()
        baseItemEventsController.init(
                context!!,
                item?.itemList!!,
                rcvContainer!!,
                homeFilterBottomSheetRecyclerAdapter,
                object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        onRecyclerItemClickCallback?.onRecyclerClickCallback(result)
                    }
                },
                true
        ).execute()
    }

    /**
     * A null item leaves the title empty and takes the false branches, so the row shows a visible
     * grey select-all icon.
     */
    private fun setupTodoHeader(holder: TodoHeaderViewHolder, item: TodoHeaderItem?) {
        holder.tvTitle?.text = item?.title

        if (item?.isSelected == true) {
            holder.imvSelectAll?.setBackgroundResource(R.drawable.ic_select_all_blue_24dp)
        } else {
            holder.imvSelectAll?.setBackgroundResource(R.drawable.ic_select_all_grey_24dp)
        }

        if (item?.isHide == true) {
            holder.imvSelectAll?.visibility = View.GONE
        } else {
            holder.imvSelectAll?.visibility = View.VISIBLE
        }

        holder.linSpace?.visibility = View.GONE
        holder.imvCategory?.visibility = View.GONE
    }

    private fun setupUserProfileImageWithName(holder: UserProfileImageWithNameViewHolder, item: UserProfileImageWithNameItem) {
        holder.tvFirstName?.text = item.firstName
        holder.tvLastName?.text = item.lastName

        // Rows are recycled, so each branch sets visibility both ways. The "-1" row uses INVISIBLE
        // so the selected layout still keeps its space.
        if (item.userId == "-1") {
            holder.imvProfilePicture?.setImageResource(R.drawable.ic_active_remark_52dp)

            // Hide Selected Layout
            holder.clSelectedLayout?.visibility = View.INVISIBLE
            holder.imvActive?.visibility = View.GONE
        } else {
            holder.clSelectedLayout?.visibility = View.VISIBLE
            DownloadImageUtil.instance.setProfilePicture(context!!, holder.imvProfilePicture!!, item.pictureUrl)

            if (item.alwaysHideStat) {
                holder.imvActive?.visibility = View.GONE
            } else {
                holder.imvActive?.visibility = View.VISIBLE
            }

            // isAvailable true loads circle_active, and false or null loads circle_busy. The null
            // case is then hidden by the check below, which overrides alwaysHideStat being false.
            Glide.with(context).load(if (item.isAvailable == true) R.drawable.circle_active else R.drawable.circle_busy).into(holder.imvActive!!)

            if (item.isAvailable == null) {
                holder.imvActive?.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Throws NullPointerException when the item at this position has a null itemType.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        // The header gets this adapter as its click listener, so header taps come back to
        // onItemRecyclerClick with their position.
        if (holder is TodoHeaderViewHolder) {
            val todoHeaderItem = item as? TodoHeaderItem
            setupTodoHeader(holder, todoHeaderItem)
            holder.onItemRecyclerClick = this
        } else if (holder is RecyclerViewViewHolder) {
            val recyclerViewItem = item as? RecyclerViewItem
            setupRecyclerView(holder, recyclerViewItem)
        } else if (holder is UserProfileImageWithNameViewHolder) {
            // Rows typed TYPE_TARGET_OWNER get no binding and no click listener here.
            if (item.itemType != null && item.itemType == ItemType.TYPE_TARGET_OWNER)  {
                print("")
            } else {
                // Any other profile row must be a UserProfileImageWithNameItem, or the
                // force-unwrap throws NullPointerException.
                val userProfileImageWithNameItem = (item as? UserProfileImageWithNameItem)!!
                setupUserProfileImageWithName(holder, userProfileImageWithNameItem)
                holder.clContainer?.setOnClickListener(View.OnClickListener {
                    // The callback receives the clicked container View, not the item.
                    onProfileClicked?.onRecyclerClickCallback(it)
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if (viewType == ItemType.TYPE_TODO_HEADER) {
            val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_todo_header, parent, false)
            holder = TodoHeaderViewHolder(rowView)
        } else if (viewType == ItemType.TYPE_RECYCLERVIEW) {
            val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_recyclerview, parent, false)
            holder = RecyclerViewViewHolder(rowView)
        } else if (viewType == ItemType.TYPE_USER_PROFILE_WITH_NAME) {
            val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_user_profile_image_with_name, parent, false)

            holder = UserProfileImageWithNameViewHolder(rowView)
        } else if (viewType == ItemType.TYPE_USER_IMAGE_WITH_TEXT_BOTTOM) {
            val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_user_image_with_text_bottom, parent, false)

            holder = UserProfileImageWithNameViewHolder(rowView)
        } else {
            // An itemType that none of the four branches matches fails here when its view is
            // created.
            throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }

        return holder
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        if (pos == null || pos == RecyclerView.NO_POSITION || onHeaderItemClickCallback == null) return
        onHeaderItemClickCallback?.onRecyclerClickCallback(itemList[pos])
    }
}
