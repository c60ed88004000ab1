package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardCheckOutViewHolder
import th.co.belviza.venio2.adapter.holder.CardExpenseViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.CardCheckOutItem
import th.co.belviza.venio2.adapter.model.CardExpenseItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class TodoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    OnItemRecyclerLongClick, OnTodoImageProfileClick, HeaderItemDecoration.StickyHeaderInterface {

    companion object {
        private val TAG: String = TodoRecyclerAdapter::class.java.simpleName

        private const val TODO_NONE_VIEW_TYPE = 0

        private const val TODO_USER_APPOINTMENT_VIEW_TYPE = 1

        private const val TODO_COMMISSION_VIEW_TYPE = 2

        private const val TODO_CHECK_OUT_VIEW_TYPE = 3

        private const val TODO_CHECK_IN_VIEW_TYPE = 4

        private const val TODO_EXPENSE_VIEW_TYPE = 5

        private const val TODO_TASK_VIEW_TYPE = 6

        private const val USER_APPOINTMENT_TYPE = 1

        private const val COMMISSION_APPOINTMENT_TYPE = 2

        private const val NORMAL_APPOINTMENT_TYPE = 3
    }

    private var context: Context? = null

    private var cardUserAppointmentItems = mutableListOf<CardUserAppointmentItem>()

    private var cardCommissionAppointmentItems = mutableListOf<CardCommissionAppointmentItem>()

    private var cardAppointmentItems = mutableListOf<CardAppointmentItem>()

    private var cardTaskItems = mutableListOf<CardTaskItem>()

    private var cardCheckOutItems = mutableListOf<CardCheckOutItem>()

    private var cardCheckInItems = mutableListOf<CardCheckInItem>()

    private var cardExpenseItems = mutableListOf<CardExpenseItem>()

    private var viewTypes = mutableListOf<Int>()

    private var htmlForm: String = ""

    private var todos: MutableList<TodoModel>? = null

    private var todoJsonOr: String? = null

    var todoJsonOrNull: String? = null

    var itemCount: Int = AppEnumerator.ItemValueEvent.ZeroItemValue.rawValue

    var listener: OnItemClickListener? = null

    var longListener: OnItemLongClickListener? = null

    var imageProfileRecyclerView: OnImageProfileClick? = null

    var profileCallback: ProfileCallback? = null

    var todoProfileRecyclerView: OnTodoImageProfileClickListener? = null

    var todoInterface: TodoInterface? = null

    private var localeTag: String = "en"

    fun setHtmlForm(htmlForm: String) {
        this.htmlForm = htmlForm
    }

    private fun initTodoRecyclerAdapter() {}

    fun setItemList(items: List<TodoModel>?) {
        todos = mutableListOf()
        cardExpenseItems = mutableListOf()
        if (todoJsonOr != null && !todoJsonOr.isNullOrEmpty()
            && todoJsonOr != AppEnumerator.TimeStringFormat.ZERO_TIME_ZERO_COLON.rawValue) {
            val calendar = toCalendar(todoJsonOr.toString())
            if (calendar != null) {
                todos?.add(
                    TodoModel(
                    id = null,
                    planStart = calendar.time,
                    subject = "",
                    customerTitleId = null,
                    customerName = "Start activity",
                    topic = "",
                    note = "",
                    detailActivity = null,
                    detailActivityId = null,
                    detailProduct = null,
                    targetAmount = null,
                    transferAmount = null,
                    dateStart = null,
                    dateEnd = null,
                    datePromiseStart = null,
                    datePromiseEnd = null,
                    checkInPhotoUrl = "",
                    checkOutPhotoUrl = "",
                    currencyId = null,
                    currencyName = "",
                    total = null,
                    expenseTypeIds = null,
                    pictureUrl = ""
                ))
                todos?.sortBy { it.planStart }
            }
        }
        // Real items are appended after the optional start entry and are ordered with it by the
        // sorts below.
        todos?.addAll(items.orEmpty())
        cardExpenseItems.clear()
        cardTaskItems.clear()
        cardCheckInItems.clear()
        cardCheckOutItems.clear()
        todos?.forEachIndexed { _, todoModel ->
            when (todoModel.typeId) {
                USER_APPOINTMENT_TYPE -> {
                    val cardUserAppointmentItem = CardUserAppointmentItem(todoModel)
                    cardUserAppointmentItems.add(cardUserAppointmentItem)
                }
                COMMISSION_APPOINTMENT_TYPE -> {
                    val cardCommissionAppointmentItem =
                        CardCommissionAppointmentItem(todoModel)
                    cardCommissionAppointmentItems.add(
                        cardCommissionAppointmentItem
                    )
                }
                NORMAL_APPOINTMENT_TYPE -> {
                    val cardAppointmentItem = CardAppointmentItem(todoModel)
                    cardAppointmentItems.add(cardAppointmentItem)
                }
            }
            when {
                todoModel.detailActivityId == AppEnumerator.Activities.CHECK_IN.detailId -> {
                    val cardCheckInItem = todoModel.let { CardCheckInItem(it) }
                    cardCheckInItems.add(cardCheckInItem)
                }
                todoModel.detailActivityId == AppEnumerator.Activities.CHECK_OUT.detailId -> {
                    val cardCheckOutItem = todoModel.let { CardCheckOutItem(it) }
                    cardCheckOutItems.add(cardCheckOutItem)
                }
                todoModel.detailActivityId == AppEnumerator.Activities.TASK.detailId -> {
                    val cardTaskItem = todoModel.let { CardTaskItem(it) }
                    cardTaskItems.add(cardTaskItem)
                }
                todoModel.detailActivityId == AppEnumerator.Activities.EXPENSE.detailId -> {
                    val cardExpenseItem = todoModel.let { CardExpenseItem(it) }
                    cardExpenseItems.add(cardExpenseItem)
                }
            }
        }
        if ((todoJsonOrNull) == AppEnumerator.TimeStringFormat.ZERO_TIME_ZEO_COLON.rawValue) {
            val c = toCalendar(todoJsonOrNull.toString())
            if (c != null) {
                todos?.add(TodoModel(
                    detailActivity = context?.resources?.getString(R.string.todo_card_stop_time),
                    detailActivityId = null,
                    planStart = c.time,
                    subject = null,
                    customerName = "Stop activity",
                    topic = null,
                    note = ""
                ))

                // The sort key is the planStart rendered through toStringDateTime and parsed back.
                // Its precision is therefore limited to what that string keeps.
                val sortedTodos = todos?.orEmpty()?.sortedBy { todo ->
                    toCalendar(toStringDateTime(todo.planStart, false, false))
                }

                // Only the final element is tested. It survives only when its customerName is
                // "Stop activity", because the time check compares the last element's planStart
                // with itself. For example, with a start at 09:00, a visit at 10:00 and a stop at
                // 17:00, everything is kept. If the visit were at 18:00 instead, that visit would
                // be dropped and the stop entry would stay.
                val filteredTodos = sortedTodos?.filterIndexed { i, todoModel ->
                    if (i == sortedTodos.size - 1) {
                        todoModel.customerName == "Stop activity" && toCalendar(toStringDateTime(todoModel.planStart, false, false)) == toCalendar(
                            toStringDateTime(sortedTodos.last().planStart, false, false)
                        )
                    } else {
                        true
                    }
                }

                todos = filteredTodos.orEmpty().toMutableList()
            }
        }
        todos?.sortBy { it.planStart }

        sortTodoWithTime(todos)

        // Reverses the whole user appointment list as it stands, so its first card is the last one
        // collected.
        cardUserAppointmentItems = cardUserAppointmentItems.reversed().toMutableList()
    }

    private fun sortTodoWithTime(todoModelList: MutableList<TodoModel>?) {
        todos = todoModelList.orEmpty().toList()
            .sortedWith(compareBy { todo ->
                val startDate =
                    toCalendar(todo.planStart)
                startDate
            })
            .toMutableList()
    }

    private fun setupCardUserAppointment(holder: CardUserAppointmentViewHolder, item: CardUserAppointmentItem) {
        val todoModel = item.todoModel

        holder.tvTopicHeader?.text = todoModel?.customerName

        val todoModelCalendarPlanStart: Calendar? = todoModel?.planStart?.let { toCalendar(it) }
        val todoModelCalendarPlanEnd: Calendar? = todoModel?.planEnd?.let { toCalendar(it) }
        var dateTimeAppointment: String? =
            todoModel?.planStart?.let { toStringDateTime(it, true, false) }

        // When the end falls on the same day as the start, only the end is appended, in FORMAT_9,
        // after "-". Otherwise the full end date-time follows " - ". If planStart is null,
        // isSameDay is skipped and the long form is used.
        if (todoModelCalendarPlanEnd != null) {
            val endingTime: String? =
                if ((todoModelCalendarPlanStart != null) && isSameDay(todoModelCalendarPlanStart, todoModelCalendarPlanEnd)) {
                    "-${todoModelCalendarPlanEnd.time?.let { toStringDateTime(it, AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue) }}"
                } else {
                    " - ${todoModelCalendarPlanEnd.time?.let { toStringDateTime(it, true, false) }}"
                }
            // If planStart is null, dateTimeAppointment is null, and Kotlin's String?
            // concatenation makes the text begin with "null".
            dateTimeAppointment += endingTime
        }

        val content: CharSequence = if (todoModel?.note == null) "" else todoModel.note
        if (content.isEmpty()) holder.tvContent?.visibility = View.GONE else holder.tvContent?.visibility =
            View.VISIBLE
        val checkState: RequestBuilder<Drawable> =
            Glide.with(context!!).load(if (item.isSelected) R.drawable.ic_icon_choose_blue else R.drawable.ic_uncheck_state)
        holder.imvCheckState?.let { checkState.into(it) }
        // This overwrites the customerName set at the start of the method, so the header always
        // shows the htmlForm text.
        holder.tvTopicHeader?.text = fromHtmlDeprecatePrevention(
            context!!,
            htmlForm
        )
        if (content.isEmpty()) holder.tvContent?.visibility =
            View.GONE else holder.tvContent?.visibility =
            View.VISIBLE
        holder.tvContent?.text = content
        holder.tvDateTimeAppointment?.text = dateTimeAppointment
        var subject = ""
        // If customerName is null or empty, only the subject is shown. A null subject is rendered
        // as "null" by the string template.
        if (todoModel?.customerName.isNullOrEmpty()) {
            holder.tvSubject?.let {
                subject = "${todoModel?.subject}"
                it.text = subject
            }
        } else {
            holder.tvSubject?.let {
                subject = "${todoModel?.subject} - ${todoModel?.customerName}"
                it.text = subject
            }
        }
    }

    @SuppressLint("NewApi")
    private fun setupCardCheckIn(holder: CardCheckInViewHolder, item: CardCheckInItem) {
        val todoModel = item.todoModel

        holder.tvTopicHeader?.text = todoModel?.detailActivity

        val accessToken = AppStorage.userLoginData.accessToken
        val imageUrl = AppConstant.MAIN_VENIO_ENDPOINT + todoModel?.pictureUrl
        val placeholderImage: Drawable? =
            AppCompatResources.getDrawable(holder.itemView.context, R.drawable.ic_thumbnail_placeholder)
        // With DiskCacheStrategy.NONE, the decoded image is never written to Glide's disk cache.
        val loadImageOptions: RequestOptions = RequestOptions().circleCrop()
            .placeholder(placeholderImage)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        // Besides the bearer token, the request carries the Google Cloud Storage customer-supplied
        // encryption key headers. When the key or its hash is absent, they are sent as empty
        // strings.
        val glideUrl: GlideUrl? = GlideUrl(
            imageUrl,
            LazyHeaders.Builder().addHeader("Authorization", String.format("%s", "Bearer $accessToken"))
                .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey.orEmpty())
                .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash.orEmpty())
                .addHeader("x-goog-encryption-algorithm", "AES256").build()
        )
        // context!! and imvProfile!! throw NullPointerException if either is null when the card is
        // bound.
        Glide.with(context!!).load(glideUrl).apply(loadImageOptions).into(holder.imvProfile!!)
        holder.imvProfile?.setOnClickListener {
            // The click passes only the plain URL, without the auth and encryption headers used to
            // load it.
            profileCallback?.onClickProfile(imageUrl)
        }
        val planStartCalendar = todoModel?.planStart?.let { toCalendar(it) }
        val calendar = todoModel?.planEnd?.let { toCalendar(it) }
        var time = todoModel?.planStart?.let { toStringDateTime(it, true, false) }
        if (calendar != null) {
            val timeFinish = if (planStartCalendar != null && isSameDay(planStartCalendar, calendar)) {
                "-${calendar.time?.let { toStringDateTime(it, AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue) }}"
            } else {
                " - ${calendar.time?.let { toStringDateTime(it, true, false) }}"
            }
            time += timeFinish
        }
        val note = todoModel?.note.orEmpty()
        val note2 = todoModel?.detailActivity.orEmpty()
        if (note2 == AppEnumerator.Activities.CHECK_OUT.rawValue) {
            holder.tvContent?.text = fromHtmlDeprecatePrevention(
                context!!,
                htmlForm
            )
        } else {
            holder.tvContent?.text = note2
        }

        holder.tvTopicHeader?.text = fromHtmlDeprecatePrevention(
            context!!,
            htmlForm
        )
        if (note.isEmpty()) {
            holder.tvContent?.visibility = View.GONE
        } else {
            holder.tvContent?.visibility = View.VISIBLE
        }
        // This replaces the text chosen above with the note. Visibility depends on the note, not
        // on detailActivity.
        holder.tvContent?.text = note
        holder.tvDateTimeAppointment?.text = time

        if ((todoModel?.customerName.isNullOrEmpty())) {
            holder.tvSubject?.text = todoModel?.subject
        } else {
            holder.tvSubject?.text = "${todoModel?.subject} - ${todoModel?.customerName}"
        }
        holder.tvStatusTag?.text =
            if (todoModel?.statusId == AppEnumerator.Statuses.COMPLETED.statusId) context?.getText(
                R.string.checkIn_status_tag_text
            ) else ""
        // Alpha 255 shows the image fully opaque and 0 makes it transparent.
        holder.imgStatus?.imageAlpha =
            if (todoModel?.statusId == AppEnumerator.Statuses.COMPLETED.statusId) 255 else 0
        holder.imgStatus?.setBackgroundResource(R.drawable.ic_checked)
        val down = DownloadImageUtil.getInstance()
        down.setChatImage(
            context!!,
            holder.imvMapCheckIn!!,
            todoModel?.latitude,
            todoModel?.longitude
        )
    }

    @SuppressLint("NewApi")
    private fun setupCardCheckOut(holder: CardCheckOutViewHolder, item: CardCheckOutItem) {
        val todoModel = item.todoModel ?: return

        holder.tvTopicHeader?.text = todoModel.detailActivity

        val accessToken = AppStorage.userLoginData.accessToken
        val imageUrl = AppConstant.MAIN_VENIO_ENDPOINT + todoModel.pictureUrl
        val loadImageOptions: RequestOptions = RequestOptions().circleCrop()
            .placeholder(R.drawable.ic_thumbnail_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        val glideUrl: GlideUrl? = GlideUrl(
            imageUrl,
            LazyHeaders.Builder().addHeader("Authorization", String.format("%s", "Bearer $accessToken"))
                .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey.orEmpty())
                .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash.orEmpty())
                .addHeader("x-goog-encryption-algorithm", "AES256").build()
        )
        Glide.with(context!!).load(glideUrl).apply(loadImageOptions).into(holder.imvProfile!!)

        setHeader(todoModel)

        val note = item.todoModel?.note.orEmpty()

        val planStartCalendar: Calendar? = item?.todoModel?.planStart?.let { toCalendar(it) }
        val planEndCalendar: Calendar? = item?.todoModel?.planEnd?.let { toCalendar(it) }
        var time: String? = item?.todoModel?.planStart?.toStringDateTime(true)
        if (planEndCalendar != null) {
            time += if ((planStartCalendar != null) && isSameDay(planStartCalendar, planEndCalendar)) {
                "-${planEndCalendar.time?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
            } else {
                " - ${planEndCalendar.time?.toStringDateTime(true)}"
            }
        }
        if (note.isEmpty()) holder.tvContent?.visibility = View.GONE else holder.tvContent?.visibility =
            View.VISIBLE
        val checkState: RequestBuilder<Drawable> =
            Glide.with(context!!).load(if (item.isSelected) R.drawable.ic_icon_choose_blue else R.drawable.ic_uncheck_state)
        checkState.into(holder.imvCheckState!!)
        holder.tvTopicHeader?.text = fromHtmlDeprecatePrevention(
            mContext!!,
            htmlForm,
            0
        )
        if (note.isEmpty()) holder.tvContent?.visibility =
            View.GONE else holder.tvContent?.visibility =
            View.VISIBLE
        holder.tvContent?.text = note
        holder.tvDateTimeAppointment?.text = time
        var subject = ""
        if (item.todoModel?.customerName.isNullOrEmpty()) {
            holder.tvSubject?.let {
                subject = "${item.todoModel?.subject}"
                it.text = subject
            }
        } else {
            holder.tvSubject?.let {
                subject = "${item.todoModel?.subject} - ${item.todoModel?.customerName}"
                it.text = subject
            }
        }
        // The tag and icon are set only for IN_PROGRESS. Any other status leaves the recycled
        // holder's previous tag and icon.
        if (todoModel.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
            holder.tvStatusTag?.text = AppEnumerator.Statuses.IN_PROGRESS.statusName
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_locate_blue)
        }
    }

    @SuppressLint("NewApi")
    private fun setupCardExpense(holder: CardExpenseViewHolder, item: CardExpenseItem) {
        val todoModel = item.todoModel ?: return
        setHeader(item.todoModel ?: TodoModel())
        val note = todoModel.note
        // An empty or null note becomes "-". Content is therefore never empty, and tvContent stays
        // visible for expenses.
        val content = if (note.isNullOrEmpty()) "-" else todoModel.note ?: ""
        // Expense cards take their time range from dateStart and dateEnd, not from planStart and
        // planEnd.
        val planStartCalendar: Calendar? = item?.todoModel?.dateStart?.let { toCalendar(it) }
        val planEndCalendar: Calendar? = item?.todoModel?.dateEnd?.let { toCalendar(it) }
        var time = item?.todoModel?.dateStart?.toStringDateTime(true)
        if (planEndCalendar != null) {
            if (planStartCalendar != null && isSameDay(planStartCalendar, planEndCalendar)) {
                time += "-${planEndCalendar?.time?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
            } else {
                time += " - ${planEndCalendar?.time?.toStringDateTime(true)}"
            }
        }
        DownloadImageUtil.getInstance()
            .setProfilePicture(context!!, holder.imvProfile!!, todoModel.pictureUrl)

        holder.tvTopicHeader?.text = fromHtmlDeprecatePrevention(
            mContext!!,
            htmlForm,
            0
        )
        // A missing start date leaves the time label blank.
        holder.tvDateTimeAppointment?.text = time ?: ""
        if (content.isNullOrEmpty()) holder.tvContent?.visibility =
            View.GONE else holder.tvContent?.visibility =
            View.VISIBLE
        holder.tvContent?.text = content
        holder.tvStaticCurrency?.text = context!!.getText(R.string.itemexpense_baht_text)
        // The currency label is filled but hidden, because the cost text already carries the baht
        // sign.
        holder.tvStaticCurrency?.visibility = View.GONE
        val total = todoModel.total
        // A null total is formatted by %s as the text "null" after the baht sign.
        holder.tvExpenseCost?.text = String.format(
            "%s%s", AppEnumerator.Sign.BAHT.rawValue,
            if (total != null) toStringDecimal(
                total,
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            ) else null
        )
        holder.imvCheckState?.let {
            // The check state is set as a background resource here, not loaded through Glide as on
            // the other cards.
            if (item.isSelected) it.setBackgroundResource(R.drawable.ic_icon_choose_blue) else it.setBackgroundResource(R.drawable.ic_uncheck_state)
        }
        // Holders are recycled, so icons from the previous binding must be removed before adding
        // this item's icons.
        holder.fbExpenseIcon?.let {
            // Clear old views
            it.flexDirection = FlexDirection.ROW
            it.removeAllViews()

            // One 14dp icon slot per expense type
            todoModel.expenseTypeIds?.forEach { expenseTypeId ->
                val imageView = ImageView(it.context)

                // Each icon is 14dp square with 2dp margins on every side, so one slot takes 18dp.
                // Three expense types span 54dp in the row.
                val width = ConvertUnitUtil.convertDpToPixel(14f, it.context!!).toInt()
                val height = ConvertUnitUtil.convertDpToPixel(14f, it.context!!).toInt()
                val layoutParams = LinearLayout.LayoutParams(width, height)

                val margin = ConvertUnitUtil.convertDpToPixel(2f, it.context!!).toInt()
                layoutParams.setMargins(margin, margin, margin, margin)

                imageView.layoutParams = layoutParams

                it.addView(imageView)
            }
        }
        holder.tvSubject?.text = item?.todoModel?.subject

        val statusId = item.todoModel?.statusId
        // Both branches set the same icon. Only WAITING_APPROVE writes tag text, and other
        // statuses keep the holder's previous text.
        if (statusId == AppEnumerator.Statuses.WAITING_APPROVE.statusId) {
            holder.tvStatusTag?.text =
                AppEnumerator.Statuses.WAITING_APPROVE.statusName
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_expense_color)
        } else {
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_expense_color)
        }
    }

}
