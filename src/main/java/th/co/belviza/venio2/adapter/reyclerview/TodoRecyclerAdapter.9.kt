package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveQuotationViewHolder
import th.co.belviza.venio2.adapter.holder.CardWaitingOverdueViewHolder
import th.co.belviza.venio2.adapter.holder.CardWaitingUpcomingViewHolder
import th.co.belviza.venio2.adapter.holder.EmpeoApproveViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveQuotationItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveShiftDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingOverdueItem
import th.co.belviza.venio2.adapter.model.CardWaitingUpComingItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class TodoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    OnItemRecyclerLongClick, OnTodoImageProfileClick, HeaderItemDecoration.StickyHeaderInterface {

    var context: Context? = null
    private var htmlForm: String? = null
    var onDetailClicked: OnRecyclerClickCallback<in BaseItem>? = null
    private var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    val itemList: ArrayList<BaseItem> = ArrayList()

        @SuppressLint("SetTextI18n")
        private fun setupCardWaitingApproveQuotation(
            holder: CardWaitingApproveQuotationViewHolder,
            cardItem: CardWaitingApproveQuotationItem?
        ) {

            val item = cardItem?.todoModel ?: TodoModel()

            setHeader(item)

            // Everything below binds only for a non-null card. With a null card, the holder keeps
            // whatever an earlier binding put in its views.
            if (cardItem != null) cardItem.apply {
                holder.apply {
                    this.linPrice?.visibility = View.VISIBLE

                    tvTopicHeader?.text =
                        fromHtmlDeprecatePrevention(mContext!!, "$htmlForm", Html.FROM_HTML_MODE_LEGACY)

                    tvDateTimeAppointment?.text = cardItem.dateTimeDisplay

                    // Customer name is appended after " - " only when present. For example,
                    // subject "A" and customer "B" show "A - B".
                    if (cardItem.todoModel?.customerName.isNullOrEmpty()) {
                        tvSubject?.text = "${cardItem.todoModel?.subject}"
                    } else {
                        tvSubject?.text = "${cardItem.todoModel?.subject} - ${cardItem.todoModel?.customerName}"
                    }

                    // Visibility is set in both branches because holders are reused, so a hidden
                    // content view must be shown again for the next card.
                    if (cardItem.description.isNullOrEmpty()) {
                        tvContent?.visibility = View.GONE
                    } else {
                        tvContent?.visibility = View.VISIBLE
                    }

                    // Text is set even when the view is hidden, so a reused holder never shows a
                    // previous description.
                    tvContent?.text = "${cardItem.description ?: ""}"

                    // Both the selected and unselected drawables are set on every bind, so the
                    // check state always matches isSelected.
                    imvCheckState?.apply {
                        setBackgroundResource(
                            when (cardItem.isSelected) {
                                true -> R.drawable.ic_icon_choose_blue
                                else -> R.drawable.ic_uncheck_state
                            }
                        )
                    }

                    // Shows "0" when the formatting call returns null.
                    holder.tvTotal?.text =
                        cardItem.todoModel?.total.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                            ?: "0"

                    // This check guards the non-null assertions below. A missing picture URL is
                    // passed on as an empty string.
                    if (imvProfile?.context != null) {
                        DownloadImageUtil.getInstance()
                            .setProfilePicture(
                                holder.imvProfile?.context!!,
                                holder.imvProfile!!,
                                cardItem.pictureUrl ?: ""
                            )
                    }


                    // Tag text and icon are set only for WAITING_APPROVE. Other statuses leave
                    // these views as previously bound.
                    if (cardItem.todoModel?.statusId ==
                        AppEnumerator.StatusForQuotation.WAITING_APPROVE.id) {
                        holder.tvStatusTag?.text =
                            AppEnumerator.StatusForQuotation.WAITING_APPROVE.value
                        holder.imgStatus?.setImageResource(R.drawable.ic_icon_quotation_color)
                    }

                }
            }
        }

    private fun setupCardWaitingApproveShiftDetail(
        holder: EmpeoApproveViewHolder.CardWaitingApproveShiftDetailViewHolder,
        documentDetailItem: CardWaitingApproveShiftDetailItem
    ) {

        val item = documentDetailItem.todoModel
        val shiftApproveModel = item?.shiftApproveModel
        // The bolded name is later parsed as HTML for the header.
        val fullName = getBoldString(
            this, localizeText(
                shiftApproveModel?.requestorFullName ?: "",
                shiftApproveModel?.requestorFullName_EN ?: ""
            )
        )
        holder.tvTopicHeader?.text =
            fromHtmlDeprecatePrevention(mContext!!, "$fullName", Html.FROM_HTML_MODE_LEGACY)

        holder.tvSubject?.text = "${localizeText(
            shiftApproveModel?.shiftTypeName_TH ?: "",
            shiftApproveModel?.shiftTypeName_EN ?: ""
        )}"

        holder.imgStatus?.setBackgroundResource(R.drawable.ic_change_shift)
        holder.tvDateTimeAppointment?.text = shiftApproveModel?.dateCreated?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue)
        holder.imvCheckState?.apply {
            setBackgroundResource(
                when (documentDetailItem.isSelected) {
                    true -> R.drawable.ic_icon_choose_orange
                    else -> R.drawable.ic_uncheck_state
                }
            )
        }

        // Visibility depends only on detailApprove_TH. The same value is the text set below.
        if (shiftApproveModel?.detailApprove_TH.isNullOrEmpty()) {
            holder.tvContent?.visibility = View.GONE
        } else {
            holder.tvContent?.visibility = View.VISIBLE
        }
        holder.tvContent?.text = shiftApproveModel?.detailApprove_TH ?: ""
        holder.tvDetail?.text = getString(this, R.string.Detail_Card)

        if (holder.imvProfile?.context != null) {
            DownloadImageUtil.getInstance()
                .setProfilePictureEmpeo(
                    holder.imvProfile?.context!!,
                    holder.imvProfile!!,
                    shiftApproveModel?.requestorPictureFullURL ?: ""
                )
        }
    }

    @SuppressLint("WrongConstant")
    private fun setupCardWaitingOverDueItem(b: CardWaitingOverdueViewHolder, item: CardWaitingOverdueItem) {
        // A new nested adapter and layout manager are created on every bind.
        val adapter = HomeDashBoardCompletedTasksAdapter()
        item.todoModels?.forEach {
            adapter.apply {
                it.itemType = 3078
                itemList.add(it)
            }
        }

        b.rcvOverdueTask?.layoutManager =
            LinearLayoutManager(b.rcvOverdueTask?.context, LinearLayoutManager.HORIZONTAL, false)

        b.rcvOverdueTask?.adapter = adapter

        adapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                when (result) {
                    is TodoModel -> {
                        b.onDetailClicked = { }
                        onDetailClicked?.onRecyclerClickCallback(result)
                    }
                }
            }
        })

    }

    @SuppressLint("SetTextI18n")
    private fun setupCardWaitingUpcoming(holder: CardWaitingUpcomingViewHolder, item: CardWaitingUpComingItem) {
        // A typeId that matches no branch leaves date, subject and icon as previously bound.
        val typeId = item.todoModel?.typeId

        when {
            typeId == AppEnumerator.TodoCardOverdueUpcoming.ACTIVITY.id -> {
                // Shows the start and end of the appointment joined by " - ", both in FORMAT_9.
                holder.tvDate?.text =
                    item.todoModel?.dateAppointmentStart?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                        .plus(" - ").plus(item.todoModel?.dateAppointmentEnd?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue))
                holder.tvSubject?.text = item.todoModel?.subject

                holder.imgStatus?.setImageResource(R.drawable.ic_locate_blue)

            }
            typeId == AppEnumerator.TodoCardOverdueUpcoming.CONVERSATION.id -> {
                holder.tvDate?.text =
                    item.todoModel?.dateUpComing?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                // Description takes priority. Customer name is shown only when the description is
                // null or blank.
                holder.tvSubject?.text = when {
                    item.todoModel?.description.isNullOrBlank() -> {
                        item.todoModel?.customerName
                    }
                    else -> {
                        item.todoModel?.description
                    }
                }

                holder.imgStatus?.setImageResource(R.drawable.ic_icon_customer_color)
            }
            typeId == AppEnumerator.TodoCardOverdueUpcoming.DEAL.id -> {
                holder.tvDate?.text =
                    item.todoModel?.dateUpComing?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                holder.tvSubject?.text = item.todoModel?.subject
                holder.imgStatus?.setImageResource(R.drawable.ic_icon_deal_color)
            }
        }

    }

}
