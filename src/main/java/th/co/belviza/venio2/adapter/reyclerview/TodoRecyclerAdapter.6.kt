package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardPurchaseViewHolder
import th.co.belviza.venio2.adapter.holder.CardReportViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.CardPurchaseItem
import th.co.belviza.venio2.adapter.model.CardReportItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class TodoRecyclerAdapter(private var context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick, OnItemRecyclerLongClick, OnTodoImageProfileClick, HeaderItemDecoration.StickyHeaderInterface {

    private var htmlForm: String? = null

    @SuppressLint("NewApi")
    private fun setupCardPurchase(holder: CardPurchaseViewHolder, item: CardPurchaseItem) {
        val todoModel = item.todoModel ?: return

        val header = "${todoModel.staffName.getBoldString()} " +
                "${getString(R.string.todo_requested_a_new_purchasing)} " +
                "${todoModel.subject.getBoldString()} "
        // The "from vendor" part is added only when a vendor name is present.
        val vendor = if (!todoModel.vendorName.isNullOrEmpty())
            "${getString(R.string.todo_from)}  ${getBoldString(todoModel.vendorName ?: "")} "
        else
            ""
        val html = header + vendor
        val htmlText = mContext!!.fromHtmlDeprecatePrevention(html, 0)

        val time = item.todoModel?.dateCreated?.toStringDateTime(true)

        DownloadImageUtil.instance.setProfilePicture(
            context!!,
            holder.imvProfile!!,
            todoModel.pictureUrl ?: ""
        )

        holder.tvTopicHeader?.text = htmlText
        holder.tvDateTimeAppointment?.text = time
        // Visibility is set on every bind, in both branches, because recycled holders keep the
        // previous item's state.
        when (todoModel.note.isNullOrEmpty()) {
            true -> {
                holder.tvContent?.visibility = View.GONE
            }
            else -> {
                holder.tvContent?.visibility = View.VISIBLE
            }
        }
        holder.tvContent?.text = todoModel.note
        // The total is shown with the baht sign in front of the decimal pattern.
        holder.tvExpenseCost?.text = AppEnumerator.Sign.BAHT.rawValue + todoModel.total.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        // The check icon is reloaded on each bind to follow isSelected.
        Glide.with(context!!)
            .load(
                if (item.isSelected) R.drawable.ic_icon_choose_blue else R.drawable.ic_uncheck_state
            )
            .into(holder.imvCheckState!!)
        // Only the waiting-approve status writes tvStatusTag; other statuses keep whatever text
        // the holder already has.
        when (item.todoModel?.statusId) {
            AppEnumerator.Statuses.WAITING_APPROVE_PURCHASE_REQUEST.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusName
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_pr_blue)
            }
            else -> holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_pr_blue)
        }
    }

    private fun setupCardReport(holder: CardReportViewHolder, item: CardReportItem) {
        item.todoModel?.let {
            holder.tvTopicHeader?.text = it.detailActivity
            val url = AppConstant.MAIN_VENIO_ENDPOINT + it.pictureUrl
            val options = RequestOptions().circleCrop()
                .placeholder(R.drawable.ic_thumbnail_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            // Customer-supplied key headers for Google Cloud Storage are sent with the bearer
            // token, so the encrypted object can be read; missing key values go out as empty
            // strings.
            val glideUrl = GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("Authorization",
                        String.format("Bearer %s", AppStorage.userLoginData.accessToken))
                    .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey ?: "")
                    .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash ?: "")
                    .addHeader("x-goog-encryption-algorithm", "AES256")
                    .build()
            )

            Glide.with(context!!)
                .load(glideUrl)
                .apply(options)
                .into(holder.imvProfile!!)

            // Runs before htmlForm is read on the next step, so the header reflects this item.
            setHeader(it)

            val htmlHeader20 =
                mContext!!.fromHtmlDeprecatePrevention(htmlForm.toString(), 0)

            val startDate = item.todoModel?.planStart?.toCalendar()
            val endDate = item.todoModel?.planEnd?.toCalendar()

            var dateTime = item.todoModel?.planStart?.toStringDateTime(true)

            // Same day: "<start>-<end in FORMAT_9>"; different days: "<start> - <full end>".
            // Without an end date only the start is shown.
            if (endDate != null) {
                val stringEndDate = if (startDate != null && startDate.isSameDay(endDate)) {
                    "-${
                        endDate.time?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                    }"
                } else {
                    " - ${endDate.time?.toStringDateTime(true)}"
                }
                dateTime = (dateTime + stringEndDate)
            }
            val noteString = item.todoModel?.note ?: ""

            if (noteString.isEmpty()) {
                holder.tvContent?.visibility = View.GONE
            } else {
                holder.tvContent?.visibility = View.VISIBLE
            }
            holder.tvTopicHeader?.text = htmlHeader20
            if (noteString.isEmpty()) {
                holder.tvContent?.visibility = View.GONE
            } else {
                holder.tvContent?.visibility = View.VISIBLE
            }
            holder.tvContent?.text = noteString
            holder.tvDateTimeAppointment?.text = dateTime
            // The subject stands alone when there is no customer name, otherwise "subject -
            // customer".
            if (item.todoModel?.customerName.isNullOrEmpty()) {
                holder.tvSubject?.text = item.todoModel?.subject.toString()
            } else {
                holder.tvSubject?.text = "${item.todoModel?.subject} - ${item.todoModel?.customerName}"
            }
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_locate_blue)
            // Only IN_PROGRESS writes tvStatusTag; other statuses keep the holder's earlier text.
            when (it.statusId) {
                AppEnumerator.Statuses.IN_PROGRESS.statusId -> {
                    holder.tvStatusTag?.text =
                        AppEnumerator.Statuses.IN_PROGRESS.statusName
                }
                else -> {
                }
            }
        }
    }
}
