package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardCheckInViewHolder
import th.co.belviza.venio2.adapter.holder.ListCallHistoryViewHolder
import th.co.belviza.venio2.adapter.holder.TeamActivityViewHolder
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardCallHistoryItem
import th.co.belviza.venio2.adapter.model.CardCheckInItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.adapter.model.TodoHeaderItem
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.Sign
import th.co.belviza.venio2.config.AppEnumerator.Statuses
import th.co.belviza.venio2.config.AppEnumerator.TodoType
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime

class TodoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        OnItemRecyclerClick,
        OnItemRecyclerLongClick,
        OnTodoImageProfileClick,
        HeaderItemDecoration.StickyHeaderInterface {

    private var context: Context? = null
    private var htmlForm: String? = null

    private var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    private var onDetailClicked: OnRecyclerClickCallback<in BaseItem>? = null

    private var itemList: ArrayList<BaseItem> = arrayListOf()

    /**
     * Only the PENDING_WAITING_UP_COMING header type sets the select-all text. Other types leave
     * it unchanged.
     */
    private fun setTextHeaderSelectAll(holder: TodoHeaderViewHolder, item: TodoHeaderItem?) {
        when (item?.headerType) {
            TodoType.PENDING_WAITING_UP_COMING.rawValue -> {
                holder.run {
                    tvSelectAll?.text = context?.getString(R.string.button_view_agenda)
                }
            }
        }
    }

    private fun setupApprovePlan(viewHolder: TeamActivityViewHolder, item: TeamActivityItem?) {
        with(viewHolder) {
            DownloadImageUtil.getInstance().setProfilePicture(context!!, imvProfilePicture!!, item?.pictureUrl)
            // The name is split on single spaces. The first token becomes the name and the second
            // the last name; any further tokens are dropped.
            val splitName = item?.staffName?.split(" ")
            tvName?.text = splitName?.get(0)
            if (splitName?.getOrNull(1) != null) {
                tvLastname?.visibility = View.VISIBLE
                tvLastname?.text = splitName[1]
            }
            tvActivityName?.text = AppBuilder.combineStringWithSignBuilder(item?.keyActivity, item?.detailActivity, Sign.COLON_WITH_SPACE.rawValue)
            tvTimePlan?.text = AppBuilder.combineStringWithSignBuilder(item?.startTime, item?.endTime, Sign.HYPHEN_WITH_SPACE.rawValue)
            tvLocationName?.text = AppBuilder.combineStringWithSignBuilder(item?.locationName, item?.location, Sign.COLON_WITH_SPACE.rawValue)
            tvStatus?.text = isBlankToDefault(item?.statusName)

            // The item and its three icon resource ids must be non-null, or binding throws.
            imvTimePlan?.setImageResource(item?.timeIconResId!!)
            imvLocationName?.setImageResource(item?.locationIconResId!!)
            imvStatus?.setImageResource(item?.statusIconResId!!)

            imvCheckState?.visibility = View.VISIBLE
            if (item?.isSelected!!) imvCheckState?.setBackgroundResource(R.drawable.ic_check_state_todo)
            else imvCheckState?.setBackgroundResource(R.drawable.ic_uncheck_state)
        }
    }

    private fun setupCardCallHistory(viewHolder: ListCallHistoryViewHolder, item: CardCallHistoryItem) {
        // A new adapter and a horizontal layout manager are built on every bind, so the nested
        // list holds only this item's call history.
        val recyclerAdapter: TodoListCallHistoryAdapter = TodoListCallHistoryAdapter()
        item.callHistoryModel?.forEach {
            it.itemType = 1
            recyclerAdapter.itemList.add(it)
        }
        with(viewHolder) {
            recyclerViewCallHistory?.layoutManager = LinearLayoutManager(recyclerViewCallHistory?.context, RecyclerView.HORIZONTAL, false)
            recyclerViewCallHistory?.adapter = recyclerAdapter
            // A tap on a contact in the nested list is forwarded to onDetailClicked.
            recyclerAdapter.setOnProfileContactClicked(object : OnRecyclerClickCallback<CallHistoryModel> {
                override fun onRecyclerClickCallback(result: CallHistoryModel) {
                    onDetailClicked?.onRecyclerClickCallback(result)
                }
            })
        }
    }

    private fun setupCardCheckIn(viewHolder: CardCheckInViewHolder, item: CardCheckInItem) {
        val todoModel = item.todoModel ?: return
        val url = AppConstant.MAIN_VENIO_ENDPOINT + todoModel.pictureUrl
        val options = RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_thumbnail_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        // These headers follow Cloud Storage's customer-supplied encryption key scheme. The bearer
        // token, the key and its SHA-256 hash are read from AppStorage on every bind, and the
        // algorithm is fixed to AES256.
        val headers = LazyHeaders.Builder()
                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData().getAccessToken()))
                .addHeader("x-goog-encryption-key", AppStorage.getUserInfo().getStorageEncryptionKey() ?: "")
                .addHeader("x-goog-encryption-key-sha256", AppStorage.getUserInfo().getStorageEncryptionKeyHash() ?: "")
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()
        val glideUrl = GlideUrl(url, headers)

        Glide.with(context!!)
                .load(glideUrl)
                .apply(options)
                .into(viewHolder.imvProfile!!)

        setHeader(todoModel)
        val customer = fromHtmlDeprecatePrevention(mContext!!, htmlForm.toString(), 0)

        item.todoModel?.dateStart?.toStringDateTime(DateTimeStringFormat.FORMAT_5.rawValue)


        val convertFrom = item.todoModel?.dateStart?.let { toCalendar(it) };
        val convertEnd = item.todoModel?.dateEnd?.let { toCalendar(it) };

        val date = item.todoModel?.dateStart?.let { it.toStringDateTime(true) }
        // dateEnd must be non-null whenever dateStart is. On the same day, the end is appended
        // with FORMAT_9 after a bare "-". Otherwise the full end date-time is appended after " -
        // ".
        var meetingSchedule = if (convertFrom?.let { isSameDay(it, convertEnd!!) } == true) {
            date + "-" + convertEnd?.time?.let { it.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue) }
        } else {
            date + " - " + convertEnd?.time?.let { it.toStringDateTime(true) };
        };


        val note = item.todoModel?.note

        viewHolder.tvTopicHeader?.text = customer

        // The content view is hidden when the note is null or empty.
        if (note.isNullOrEmpty()) {
            viewHolder.tvContent?.visibility = View.GONE
        } else {
            viewHolder.tvContent?.visibility = View.VISIBLE
        }

        viewHolder.tvContent?.text = note
        viewHolder.tvDateTimeAppointment?.text = meetingSchedule;


        // The subject is shown alone when there is no customer name. Otherwise it is shown as
        // "subject - customer".
        if (item.todoModel?.customerName.isNullOrEmpty()) {
            viewHolder.tvSubject?.text = item.todoModel?.subject.toString()
        } else {
            viewHolder.tvSubject?.text = item.todoModel?.subject + " - " + item.todoModel?.customerName.toString();

        }

        // Only WAITING_CHECK_IN sets the tag text and icon. Other statuses leave them unchanged.
        if (todoModel.statusId == Statuses.WAITING_CHECK_IN.statusId) {

            viewHolder.tvStatusTag?.text = Statuses.WAITING_CHECK_IN.statusName;

            viewHolder.imgStatus?.setBackgroundResource(R.drawable.ic_locate_blue);

        }
    }


}
