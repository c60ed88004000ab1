package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.TeamActivityAppointmentViewHolder
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.adapter.model.TodoHeaderItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Also serves as the sticky header source for HeaderItemDecoration, and routes item clicks, long
 * clicks and profile image clicks.
 */
class TodoRecyclerAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    OnItemRecyclerLongClick, OnTodoImageProfileClick, HeaderItemDecoration.StickyHeaderInterface {
    private lateinit var itemList: ArrayList<BaseItem>

    private var htmlForm: String? = null
    private var context: Context? = null
    var maxViewUserAssignContainerPx: Int? = null

    init {
        this.itemList = arrayListOf()
    }

    @SuppressLint("NewApi", "CheckResult", "ResourceAsColor")
    private fun setupTeamActivityAppointment(
        holder: TeamActivityAppointmentViewHolder,
        item: TeamActivityAppointmentItem
    ) {
        holder.rvAssignPicture?.visibility = View.VISIBLE
        item.todoModel?.run {
            holder.tvTopicHeader?.text = detailActivity
            Glide.with(context!!)
                .load(AppConstant.MAIN_VENIO_ENDPOINT + createdBy?.pictureUrl)
                .apply(RequestOptions().circleCrop())
                .into(holder.imvProfile!!)
            val userModels = arrayListOf<BaseItem>()
            // The nested adapter holds userModels itself, not a copy. Clearing or filling
            // userModels changes what it shows, so notifyDataSetChanged must follow every rebuild.
            val adapter = TodoRecyclerAdapter()
            adapter.itemList = userModels
            holder.rvAssignPicture?.visibility = View.VISIBLE
            // Fill the assignee list with as many pictures as the container width allows
            userModels.apply {
                // A known container width lets the list be built off the main thread. Without one,
                // the width is measured after layout in the branch below.
                maxViewUserAssignContainerPx?.let { constraintWidth ->
                    Observable.fromCallable {
                        val displayMetrics: DisplayMetrics =
                            context!!.resources.displayMetrics
                        val displayWidth = displayMetrics.widthPixels.toDouble()
                        // The screen width is split into 128 px columns. For example, 1080 px
                        // gives 8 columns, and each column reserves 32 px below.
                        val countSize = (displayWidth / 128).toInt()
                        val textLayoutKeep =
                            holder.tvContent?.width
                                ?: mContext?.getDimensionPix(R.dimen.margin_55dp) ?: 0
                        val textLayoutSize = ((countSize * 32) + textLayoutKeep)
                        var constraintSetKeep = (constraintWidth - textLayoutSize)
                        // Rounds the free width down to whole slots of one 32dp picture plus a 2dp
                        // gap. At a density of 3 a slot is 102 px, so 500 px becomes 408 px.
                        constraintSetKeep -=
                            constraintSetKeep % (32.dpToPx() + 2.dpToPx())
                        // Counts the 32dp pictures that fit in the rounded width. At a density of
                        // 3, 408 px divided by 96 px gives 4 pictures.
                        val constraintSize = (constraintSetKeep
                            .safeDiv(average = 32.dpToPx(), alternateValue = 0))
                        userModels.clear()
                        if (constraintSize >= 1) {
                            // The total counts the creator as one extra person on top of the
                            // assignees.
                            val userSize = (createdBy?.let { 1 } ?: 0) + assignUsers.size
                            // Index 0 shows the creator, or the first assignee when there is no
                            // creator. Every later index shifts back by one into assignUsers, so
                            // the creator and the assignees share one row of slots.
                            mapIndexed(assignUsers, onFilter = { index, _ ->
                                constraintSize >= index
                            }, onTransform = { index, user ->
                                if (index == 0) {
                                    createdBy
                                        ?: assignUsers[index]
                                } else {
                                    assignUsers[index - 1]
                                }
                            }, onLimit = { index, _ ->
                                userSize - index + 1
                            })
                        } else {
                            // With no room for even one full slot, only index 0 is kept.
                            mapIndexed(assignUsers, onLimit = { index, _ ->
                                when {
                                    index == 0 -> 1
                                    else -> 2
                                }
                            }, onFilter = { index, _ ->
                                index == 0
                            }, onTransform = { index, user ->
                                if (index == 0) {
                                    createdBy
                                        ?: assignUsers[index]
                                } else {
                                    assignUsers[index - 1]
                                }
                            })
                        }
                        // The list is filled on the io thread, but the nested adapter is only
                        // notified on the main thread.
                        userModels
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            adapter.notifyDataSetChanged()
                        }
                } ?: run {
                    // A global layout listener runs on every layout pass of the container, not
                    // just the first one.
                    holder.clTopicContainer?.viewTreeObserver?.addOnGlobalLayoutListener {
                        val displayMetrics: DisplayMetrics =
                            context!!.resources.displayMetrics
                        val displayWidth = displayMetrics.widthPixels
                        if (maxViewUserAssignContainerPx != holder.clTopicContainer?.width) {
                            // Keeps 95% of the container width, or of the screen width when the
                            // container is missing. For example, 1000 px becomes 950 px. The value
                            // is stored on this adapter, so later binds take the branch above.
                            maxViewUserAssignContainerPx =
                                (((holder.clTopicContainer?.width
                                    ?: displayWidth).toDouble() * 0.95).toInt())
                            maxViewUserAssignContainerPx?.let { constraintWidth ->
                                var constraintSetKeep =
                                    (constraintWidth - (holder.tvContent?.layout?.width
                                        ?: run { 0 }))
                                constraintSetKeep -=
                                    constraintSetKeep % (32.dpToPx() + 2.dpToPx())
                                val constraintSize = (constraintSetKeep
                                    .safeDiv(average = 32.dpToPx(), alternateValue = 0))
                                userModels.clear()
                                if (constraintSize >= 1) {
                                    val userSize =
                                        (createdBy?.let { 1 }
                                            ?: 0) + assignUsers.size
                                    mapIndexed(
                                        assignUsers,
                                        onFilter = { index, _ ->
                                            constraintSize >= index
                                        },
                                        onTransform = { index, user ->
                                            if (index == 0) {
                                                createdBy
                                                    ?: assignUsers[index]
                                            } else {
                                                assignUsers[index - 1]
                                            }
                                        },
                                        onLimit = { index, _ ->
                                            userSize - index + 1
                                        })
                                } else {
                                    mapIndexed(assignUsers, onLimit = { index, _ ->
                                        when {
                                            index == 0 -> 1
                                            else -> 2
                                        }
                                    }, onFilter = { index, _ ->
                                        index == 0
                                    }, onTransform = { index, user ->
                                        if (index == 0) {
                                            createdBy
                                                ?: assignUsers[index]
                                        } else {
                                            assignUsers[index - 1]
                                        }
                                    })
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            this@TodoRecyclerAdapter.getString(R.string.todo_invites_you_and)
            this@TodoRecyclerAdapter.getString(R.string.todo_with)

            setHeader(item.todoModel ?: TodoModel())
            val spanned = mContext!!.fromHtmlDeprecatePrevention(htmlForm.toString(), 0)
            val dateStart = item.todoModel?.dateStart?.toCalendar()
            val dateEnd = item.todoModel?.dateEnd?.toCalendar()
            val dateSameDay = item.todoModel?.dateStart?.run {
                this.toStringDateTime(
                    isBlinkTime = true
                )
            } + if (dateStart != null && dateStart.isSameDay(dateEnd!!)) {
                "-${
                    dateEnd.time?.toStringDateTime(
                        stringFormat = AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )
                }"
            } else {
                " - ${
                    dateEnd?.time?.toStringDateTime(
                        isBlinkTime = true
                    )
                }"
            }
            var note = item.todoModel?.note ?: ""
            // An empty or missing note hides the content line, so the layout leaves no blank row
            // for it.
            if (note.isEmpty()) holder.tvContent?.visibility = View.GONE else holder.tvContent?.visibility =
                View.VISIBLE

            // Both branches load an icon, so a recycled holder never keeps the check state of a
            // previous item.
            if (item.isSelected) {
                Glide.with(context!!)
                    .load(R.drawable.ic_icon_choose_blue)
                    .into(holder.imvCheckState!!)
            } else {
                Glide.with(context!!)
                    .load(R.drawable.ic_uncheck_state)
                    .into(holder.imvCheckState!!)
            }

            holder.tvTopicHeader?.text = spanned
            holder.tvContent?.text = note
            holder.tvDateTimeAppointment?.text = dateSameDay
            holder.rvAssignPicture?.visibility = View.VISIBLE
            val defaultValueStatusReject = item.todoModel?.statusId
            when {
                // Only WAITING_INVITATION sets the tag text. Every status gets the same calendar
                // icon.
                defaultValueStatusReject ==
                        AppEnumerator.Statuses.WAITING_INVITATION.statusId -> {
                    holder.tvStatusTag?.text = AppEnumerator.Statuses.WAITING_INVITATION.statusName

                    holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_calendar_blue)

                }

                else -> {
                    holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_calendar_blue)
                }
            }

            val checkCustomerName = item.todoModel?.customerName.isNullOrEmpty()
            // Shows the subject alone when there is no customer name, otherwise "subject -
            // customer".
            if (checkCustomerName) {
                holder.tvSubject?.text = item.todoModel?.subject.toString()
            } else {
                holder.tvSubject?.text =
                    "${item.todoModel?.subject} - ${item.todoModel?.customerName}"
            }
        }
    }

    private fun setupTodoHeader(
        todoHeaderViewHolder: TodoHeaderViewHolder,
        todoHeaderItem: TodoHeaderItem?,
        position: Int
    ) {
        todoHeaderViewHolder.tvTitle?.text = todoHeaderItem?.title
        // Select-all starts visible and is hidden again below for the pending types that do not
        // offer it.
        todoHeaderViewHolder.tvSelectAll?.visibility = View.VISIBLE
        // The first header on the list gets a white background, and the others get the default
        // background.
        if (position == 0)
            todoHeaderViewHolder.viewHeader?.setBackgroundResource(R.color.angel_white)
        else
            todoHeaderViewHolder.viewHeader?.setBackgroundResource(R.color.colorDefaultBackground)

        when {
            // These pending types cannot be selected in bulk, so both the select-all icon and its
            // label are hidden.
            todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_CHECK_IN.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_CHECKOUT.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_INVITE.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_CONVERSATION.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WORK_OUT.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_DEAL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_CALL_HISTORY.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_REPORT.rawValue -> {
                todoHeaderViewHolder.imvSelectAll?.visibility = View.GONE
                todoHeaderViewHolder.tvSelectAll?.visibility = View.GONE
            }
            else -> {
                todoHeaderViewHolder.imvSelectAll?.visibility = View.VISIBLE
                todoHeaderViewHolder.tvSelectAll?.visibility = View.VISIBLE
            }
        }

        when {
            // The approval and work-from-home types show the select-all label in dark orange, and
            // all other types use the primary color.
            todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_DOCUMENT.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_LEAVE_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OVERTIME_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_ENDORSE_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OUTSIDE_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_EXCHANGE_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_SHIFT_DETAIL.rawValue
            || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WORK_FROM_HOME.rawValue-> {
                todoHeaderViewHolder.tvSelectAll?.setTextColor(
                    ContextCompat.getColor(todoHeaderViewHolder.itemView.context, R.color.dark_orange)
                )
            }
            else -> {
                todoHeaderViewHolder.tvSelectAll?.setTextColor(
                    ContextCompat.getColor(todoHeaderViewHolder.itemView.context, R.color.colorPrimary)
                )
            }
        }

        // A null header skips this step. Otherwise the selection text follows isSelected.
        when (todoHeaderItem?.isSelected) {
            true -> setHeaderTextViewSelect(todoHeaderViewHolder, todoHeaderItem!!.isSelected)
            false -> setHeaderTextViewSelect(todoHeaderViewHolder, todoHeaderItem!!.isSelected)
            else -> {
            }
        }

        setTextHeaderSelectAll(todoHeaderViewHolder, todoHeaderItem)

        // The category image is only set when a resource id is present.
        when (todoHeaderItem?.categoryImageResId) {
            null -> {
            }
            else -> {
                todoHeaderViewHolder.imvCategory?.setBackgroundResource(todoHeaderItem?.categoryImageResId!!)
            }
        }
    }

}
