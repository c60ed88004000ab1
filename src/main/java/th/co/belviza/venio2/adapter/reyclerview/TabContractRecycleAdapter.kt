/*
 * Shows a list that mixes contract rows and service-agreement rows, each with its own layout and
 * view holder. onCreateViewHolder turns the view type into a holder class. onBindViewHolder then
 * switches on that holder class, casts the itemList entry at the same position to ContractModel or
 * ActivityServiceModel, and fills the views through the matching setup method. The view type for a
 * position and the model stored there must agree, or the cast fails. Each bound holder also gets
 * the adapter as its onItemRecyclerClick.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDateTimeFromString
import th.co.belviza.venio2.util.toStringDecimal

/**
 * itemList comes from BaseAdapter. The adapter assigns itself to the holders' onItemRecyclerClick,
 * so it must fit that property's type.
 */
class TabContractRecycleAdapter : BaseAdapter() {

    /**
     * Any view type other than the two named ones falls back to the contract layout and holder, so
     * that row is then bound as a ContractModel.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ItemType.TYPE_TAB_CONTRACT -> {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_contract, parent, false)
            TabContractViewHolder.ListItemContract(rootView)
        }

        ItemType.TYPE_TAB_SERVICE_AGREEMENT -> {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_service_agreement, parent, false)
            TabContractViewHolder.ListItemServiceAgreement(rootView)
        }

        else -> {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_contract, parent, false)
            TabContractViewHolder.ListItemContract(rootView)
        }
    }

    /**
     * The count is taken straight from itemList, with no extra header or footer rows.
     */
    override fun getItemCount(): Int = itemList.size

    /**
     * Only the two holder classes made in onCreateViewHolder reach these branches, so every
     * created holder is bound by one of them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is TabContractViewHolder.ListItemContract -> {
                // This is an unchecked cast: a position holding anything other than a
                // ContractModel throws ClassCastException here.
                val obj = itemList[position] as ContractModel
                setupListItemContract(holder, obj)
                // The adapter is assigned again on every bind, so a recycled holder always points
                // back at this adapter.
                holder.onItemRecyclerClick = this
            }

            is TabContractViewHolder.ListItemServiceAgreement -> {
                val obj = itemList[position] as ActivityServiceModel
                setupListItemServiceAgreement(holder, obj)
                holder.onItemRecyclerClick = this
            }
        }
    }

    private fun setupListItemContract(holder: TabContractViewHolder.ListItemContract, item: ContractModel) {
        // A null user or pictureUrl passes an empty string, and the image stays visible, unlike
        // the service-agreement row, which hides it.
        setCircleImage(holder.imgProfile.context, item.user?.pictureUrl ?: "", holder.imgProfile, false)
        holder.tvTopicSubject.text = item.contractName
        holder.tvContractNo.text = item.contractNo
        // The currency sign is fixed text placed in front of whatever toStringDecimal returns for
        // the given pattern.
        holder.tvValue.text = "฿ ${toStringDecimal(item.contractValue, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
        // Dates arrive as FORMAT_8 strings and are shown as FORMAT_17. A null dateStart or dateEnd
        // leaves its side of the range empty.
        holder.tvDatetime.text = "${item.dateStart?.toStringDateTimeFromString(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue, AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue) ?: ""} - ${item.dateEnd?.toStringDateTimeFromString(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue, AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue) ?: ""}"
        // note and contractTypeName are assigned as they are, with no dash and no hiding when they
        // are empty.
        holder.tvDescription.text = item.note
        holder.tvType.text = item.contractTypeName
    }

    /**
     * Each optional view is switched to VISIBLE or GONE on both paths, because a recycled holder
     * may still be GONE from an earlier row.
     */
    private fun setupListItemServiceAgreement(holder: TabContractViewHolder.ListItemServiceAgreement, item: ActivityServiceModel) {
        // Logs the title on every bind.
        callLog("---?>${item.title}")
        if (item.users?.pictureUrl != null) {
            holder.imgProfile.visibility = View.VISIBLE
            setCircleImage(holder.imgProfile.context, item.users?.pictureUrl ?: "", holder.imgProfile, false)
        } else {
            holder.imgProfile.visibility = View.GONE
        }

        holder.tvTopicSubject.text = item.title

        // Unlike contract rows, the dates are formatted straight to FORMAT_17 without being parsed
        // from a string first. A null side is left blank, so two nulls show as " - ".
        holder.tvDatetime.text = "${item.dateStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue) ?: ""} - ${item.dateEnd?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue) ?: ""}"

        // A null, empty or whitespace-only note hides the view; for example, a note of "   " is
        // hidden.
        if (!item.note.isNullOrBlank()) {
            holder.tvDescription.visibility = View.VISIBLE
            holder.tvDescription.text = item.note
        } else {
            holder.tvDescription.visibility = View.GONE
        }

        // This is the fallback text: if statusId matches none of the cases below, the number stays
        // on screen and linType's background is left unchanged.
        holder.tvStatus.text = item.statusId.toString()

        // Each case sets a tag background and replaces the text with the enum's statusName. Some
        // statuses share a drawable: WAITING_INVITATION and WAITING_REVISE reuse the
        // waiting-approve background, and PENDING_REPORT reuses the in-progress one.
        when (item.statusId) {
            AppEnumerator.Statuses.IN_PROGRESS.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_inprogress_plan)
                holder.tvStatus.text = AppEnumerator.Statuses.IN_PROGRESS.statusName
            }

            AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_waiting_checkin_plan)
                holder.tvStatus.text = AppEnumerator.Statuses.WAITING_CHECK_IN.statusName
            }

            AppEnumerator.Statuses.PENDING_PLAN.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_pending_plan)
                holder.tvStatus.text = AppEnumerator.Statuses.PENDING_PLAN.statusName
            }

            AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_waiting_revise_plan)
                holder.tvStatus.text = AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusName
            }

            AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_waiting_approve_plan)
                holder.tvStatus.text = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusName
            }

            AppEnumerator.Statuses.CANCEL_PLAN.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_cancel_plan)
                holder.tvStatus.text = AppEnumerator.Statuses.CANCEL_PLAN.statusName
            }

            AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_doneactivity)
                holder.tvStatus.text = AppEnumerator.Statuses.DONE_ACTIVITY.statusName
            }

            AppEnumerator.Statuses.WAITING_INVITATION.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_waiting_approve_plan)
                holder.tvStatus.text = AppEnumerator.Statuses.WAITING_INVITATION.statusName
            }

            AppEnumerator.Statuses.WAITING_REVISE.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_waiting_approve_plan)
                holder.tvStatus.text = AppEnumerator.Statuses.WAITING_REVISE.statusName
            }

            AppEnumerator.Statuses.PENDING_REPORT.statusId -> {
                holder.linType?.setBackgroundResource(R.drawable.bg_tagview_inprogress_plan)
                holder.tvStatus.text = AppEnumerator.Statuses.PENDING_REPORT.statusName
            }
        }

    }

    /**
     * Groups the two holder classes that onCreateViewHolder creates.
     */
    object TabContractViewHolder {
        /**
         * Each lateinit view carries the id it binds to in item_contract; reading one before it is
         * bound throws UninitializedPropertyAccessException.
         */
        class ListItemContract(itemView: View) : BaseViewHolder(itemView) {
            @BindView(R.id.lin_item_list_contract)
            lateinit var linItemListContract: LinearLayout
            @BindView(R.id.img_profile)
            lateinit var imgProfile: ImageView
            @BindView(R.id.tv_topic_subject)
            lateinit var tvTopicSubject: TextView
            @BindView(R.id.tv_contract_no)
            lateinit var tvContractNo: TextView
            @BindView(R.id.tv_value)
            lateinit var tvValue: TextView
            @BindView(R.id.tv_datetime)
            lateinit var tvDatetime: TextView
            @BindView(R.id.tv_description)
            lateinit var tvDescription: TextView
            @BindView(R.id.tv_type)
            lateinit var tvType: TextView
        }

        /**
         * Binds to ids in item_service_agreement. It has a status text and a tag container where
         * the contract holder has contract number, value and type.
         */
        class ListItemServiceAgreement(itemView: View) : BaseViewHolder(itemView) {
            @BindView(R.id.img_profile)
            lateinit var imgProfile: ImageView

            @BindView(R.id.tv_topic_subject)
            lateinit var tvTopicSubject: TextView

            @BindView(R.id.tv_datetime)
            lateinit var tvDatetime: TextView

            @BindView(R.id.tv_description)
            lateinit var tvDescription: TextView

            @BindView(R.id.tv_status)
            lateinit var tvStatus: TextView

            @BindView(R.id.lin_type)
            lateinit var linType: LinearLayout
        }
    }
}
