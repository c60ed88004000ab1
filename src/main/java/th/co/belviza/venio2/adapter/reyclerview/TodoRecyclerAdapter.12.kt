package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TodoHeaderItem
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerLongClickCallback
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.setImageDrawable

class TodoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick, OnItemRecyclerLongClick, OnTodoImageProfileClick, HeaderItemDecoration.StickyHeaderInterface {

    var context: Context? = null
    private var onCheckInClicked: OnRecyclerClickCallback<BaseItem>? = null
    private var onCheckOutClicked: OnRecyclerClickCallback<BaseItem>? = null
    private var onDetailClicked: OnRecyclerClickCallback<BaseItem>? = null
    var onRecyclerAcceptClick: OnRecyclerClickCallback<Any>? = null
    var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    var onRecyclerDeclineClick: OnRecyclerClickCallback<Any>? = null
    var onRecyclerLongClickCallback: OnRecyclerLongClickCallback<Any>? = null
    private var onSingleButtonClicked: OnRecyclerClickCallback<BaseItem>? = null
    private var onTodoDealPendingClick: OnRecyclerClickCallback<BaseItem>? = null
    private var onTodoDetailCardWaitingApproveMemoClick: OnRecyclerClickCallback<BaseItem>? = null
    var onTodoImageProfileClick: OnRecyclerClickCallback<Any>? = null
    private var onWorkOutClicked: OnRecyclerClickCallback<BaseItem>? = null
    var screenHeight: Int? = null
    var screenWidth: Int? = null
    var itemList: ArrayList<BaseItem> = ArrayList()
    var dpWidthExpected: Int = 26

    @SuppressLint("CheckResult")
    private fun setupUserProfileImageWithName(holder: UserProfileImageWithNameViewHolder, item: UserProfileImageWithNameItem) {
        // The context must be set before binding; the !! throws otherwise.
        val dpWidth = ConvertUnitUtil.convertDpToPixel(dpWidthExpected, context!!)
        // Picture, selection frame and rest badge share one square side taken from dpWidthExpected
        // (26 dp by default) in pixels.
        holder.imvProfilePicture?.layoutParams?.let { layoutParams ->
            layoutParams.width = dpWidth.toInt()
            layoutParams.height = layoutParams.width
        }
        holder.clSelectedLayout?.layoutParams?.let { layoutParams ->
            layoutParams.width = dpWidth.toInt()
            layoutParams.height = layoutParams.width
        }
        holder.imvRestNumber?.layoutParams?.let { layoutParams ->
            layoutParams.width = dpWidth.toInt()
            layoutParams.height = layoutParams.width
        }
        // isFullUrl uses pictureUrl as given; otherwise it is treated as a path under
        // MAIN_VENIO_ENDPOINT.
        val imageUrl = if (item.isFullUrl == true) {
            item.pictureUrl.toString()
        } else {
            "${AppConstant.MAIN_VENIO_ENDPOINT}${item.pictureUrl}"
        }
        if (item.restNumber != null) {
            holder.clRestNumber?.visibility = View.VISIBLE
            holder.tvRestNumber?.text = "+${item.restNumber}"
        }
        if (item.status != null) {
            // Unlisted status values and a null status leave imvStatus as the recycled holder had
            // it.
            when (item.status) {
                AppEnumerator.InvitationStatus.WAITING.statusId -> {
                    holder.imvStatus?.visibility = View.VISIBLE

                    Glide.with(context!!).load(R.drawable.ic_icon_question_grey).into(holder.imvStatus!!)
                }
                AppEnumerator.InvitationStatus.ACCEPT.statusId -> {
                    holder.imvStatus?.visibility = View.VISIBLE
                    Glide.with(context!!).load(R.drawable.ic_accept_blindbackground).into(holder.imvStatus!!)
                }
                AppEnumerator.InvitationStatus.DECLINE.statusId -> {
                    holder.imvStatus?.visibility = View.VISIBLE
                    Glide.with(context!!).load(R.drawable.ic_decline_blindbackground).into(holder.imvStatus!!)
                }
                -1 -> {
                    holder.imvStatus?.visibility = View.INVISIBLE
                }
            }
        }
        holder.imvActive?.visibility = View.GONE
        holder.tvFirstName?.visibility = View.GONE
        holder.tvLastName?.visibility = View.GONE
        // Status -1 marks the add slot, which shows the add icon instead of a remote picture; a
        // null status still loads the picture.
        if (item.status != -1) {
            // Guards again against a relative path so the request always carries the endpoint
            // prefix.
            val fullUrl = if (imageUrl.startsWith("http")) {
                imageUrl
            } else {
                "${AppConstant.MAIN_VENIO_ENDPOINT}${imageUrl}"
            }
            val fixedUrl = fullUrl.replace("//", "/")
            // The disk cache is off, so every bind fetches the picture again with the current
            // headers.
            val requestOptions = RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.ic_thumbnail_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            // Sends the bearer token plus Google Cloud Storage customer-supplied encryption key
            // headers, so the image is only readable with this user's key; a missing key or hash
            // is sent as an empty header value.
            val glideUrl = GlideUrl(fixedUrl, LazyHeaders.Builder()
                    .addHeader("Authorization", String.format("Bearer %s", AppStorage.userLoginData.getAccessToken()))
                    .addHeader("x-goog-encryption-key", AppStorage.userInfo.getStorageEncryptionKey() ?: "")
                    .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.getStorageEncryptionKeyHash() ?: "")
                    .addHeader("x-goog-encryption-algorithm", "AES256")
                    .build())
            Glide.with(context!!)
                    .load(glideUrl)
                    .apply(requestOptions)
                    .into(holder.imvProfilePicture!!)
        } else {
            setImageDrawable(R.drawable.ic_icon_add, holder.imvProfilePicture!!)
        }
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // Binds onto the sticky header view passed in, found by the ids of item_todo_header;
        // non-header items leave it untouched.
        val item = itemList[headerPosition]
        when(item) {
            is TodoHeaderItem -> {
                val headerHolder = TodoHeaderViewHolder(View.inflate(context!!, R.layout.item_todo_header, null))
                val tvHeader = header.findViewById<TextView>(R.id.tvTitle)
                val imvCategory = header.findViewById<ImageView>(R.id.imvCategory)
                val imvSelectAll = header.findViewById<ImageView>(R.id.imvSelectAll)
                tvHeader.text = item.title ?: ""
                if (item.headerType == AppEnumerator.TodoType.PENDING_CHECK_IN.rawValue || item.headerType == AppEnumerator.TodoType.PENDING_CHECKOUT.rawValue || (item.headerType == AppEnumerator.TodoType.PENDING_INVITE.rawValue)) {
                    imvSelectAll.visibility = View.GONE
                } else {
                    imvSelectAll.visibility = View.GONE
                }
                imvSelectAll.setBackgroundResource(if (item.isSelected) {
                    R.drawable.ic_select_all_blue_24dp
                } else {
                    R.drawable.ic_select_all_grey_24dp
                })

                // A null categoryImageResId keeps whatever background the reused header view
                // already had.
                if (item.categoryImageResId != null) {
                    imvCategory.setBackgroundResource(item.categoryImageResId!!)
                }
                // Held per bind, so the one-second window starts over each time the header is
                // bound.
                var lastTimeClick: Long? = null
                imvSelectAll.isPressed = true
                // Ignores repeated taps within one second
                imvSelectAll.setOnClickListener { v ->
                    val timeClick = SystemClock.elapsedRealtime()
                    if (lastTimeClick == null || timeClick - lastTimeClick!! > 1000) {
                        lastTimeClick = timeClick
                    }
                }
                tvHeader.setOnClickListener {
                }
            }
        }
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return when (val item = itemList[headerPosition]) {
            is TodoHeaderItem -> {
                R.layout.item_todo_header
            }
            else -> {
                // Only positions where isHeader is true may be passed here; any other item type
                // throws.
                throw NullPointerException("Position at $headerPosition isn't header")
            }
        }
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Walks back from itemPosition to 0 and picks the nearest header at or before it, so a
        // header is its own header position; -1 means no header precedes the item. isHeader runs
        // for every position down to 0 before the match is picked.
        val headerResult = (itemPosition downTo 0)
                .map { Pair(isHeader(it), it) }
                .firstOrNull { it.first }
        return headerResult?.second ?: -1
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every item must carry an itemType; a null one throws here.
        return itemList[position].itemType!!
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return itemList[itemPosition] is TodoHeaderItem
    }

    fun getMContext(): Context? {
        // Returns the application-wide context, not the context field set on this adapter.
        return ApplicationContext.instance.getMContext()
    }

    fun getOnCheckInClicked(): OnRecyclerClickCallback<BaseItem>? {
        return onCheckInClicked
    }

    fun getOnCheckOutClicked(): OnRecyclerClickCallback<BaseItem>? {
        return onCheckOutClicked
    }

    fun getOnDetailClicked(): OnRecyclerClickCallback<BaseItem>? {
        return onDetailClicked
    }

    fun getOnSingleButtonClicked(): OnRecyclerClickCallback<BaseItem>? {
        return onSingleButtonClicked
    }

    fun getOnTodoDealPendingClick(): OnRecyclerClickCallback<BaseItem>? {
        return onTodoDealPendingClick
    }

    fun getOnTodoDetailCardWaitingApproveMemoClick(): OnRecyclerClickCallback<BaseItem>? {
        return onTodoDetailCardWaitingApproveMemoClick
    }

    fun getOnWorkOutClicked(): OnRecyclerClickCallback<BaseItem>? {
        return onWorkOutClicked
    }
}
