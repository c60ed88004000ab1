package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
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

open class TodoRecyclerAdapter: 
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick, 
    OnItemRecyclerLongClick, OnTodoImageProfileClick, HeaderItemDecoration.StickyHeaderInterface {

    private var context: Context? = null
    private var itemList = ArrayList<BaseItem>()
    private var maxViewUserAssignContainerPx : Int? = null

    /**
     * Builds the text of a waiting-approval card. It needs context set before binding, because
     * context is dereferenced with !! further down.
     */
    @SuppressLint("NewApi", "CheckResult", "SetTextI18n")
    private fun setupCardWaitingApprove(
        holder: CardWaitingApproveViewHolder, 
        item: CardWaitingApproveItem) {
        holder.rvAssignPicture?.visibility = View.VISIBLE
        val todoModel = item.todoModel
        // Shows the localized "Me" string when the staff name equals the signed-in user's full
        // name; otherwise shows the staff name as is.
        val fullName = if (AppStorage.userInfo.fullname == todoModel?.staffName.toString()){ getString(R.string.Me) } else{ todoModel?.staffName.toString()}
        if (todoModel != null) {
            // One to three staff are listed by the first word of each full name. More than three
            // show two names and then "+(size - 3)": five staff give two names and "+2".
            var textDetail = when {
                todoModel?.staffList?.size == 1 -> {
                    val fullName0 = todoModel.staffList?.get(0)?.fullname
                    // Splits on whitespace and keeps the first token, so "Ann Lee" becomes "Ann".
                    val staff0 = fullName0?.split("\\s".toRegex())?.get(0)
                    getBoldString(fullName) + "  " + getString(R.string.todo_with) + " " + getBoldString(staff0) 
                }

                todoModel?.staffList?.size == 2 -> {
                    val fullName0 = todoModel.staffList?.get(0)?.fullname
                    val staff0 = fullName0?.split("\\s".toRegex())?.get(0)
                    val fullName1 = todoModel.staffList?.get(1)?.fullname
                    val staff1 = fullName1?.split("\\s".toRegex())?.get(0)
                    getBoldString(fullName) + " " + getString(R.string.todo_with) + "  " + getBoldString(staff0) + " " + getString(R.string.todo_and) + " " + getBoldString(staff1) + " "
                }

                todoModel?.staffList?.size == 3 -> {
                    val fullName0 = todoModel.staffList?.get(0)?.fullname
                    val staff0 = fullName0?.split("\\s".toRegex())?.get(0)
                    val fullName1 = todoModel.staffList?.get(1)?.fullname
                    val staff1 = fullName1?.split("\\s".toRegex())?.get(0)
                    val fullName2 = todoModel.staffList?.get(2)?.fullname
                    val staff2 = fullName2?.split("\\s".toRegex())?.get(0)
                    getBoldString(fullName) + " " + getString(R.string.todo_with) + "  " + getBoldString(staff0) + " ," + getBoldString(staff1) + " " + getString(
                        R.string.todo_and
                    ) + "  " + getBoldString(staff2)
                }

                (todoModel?.staffList?.size ?: 0) <= 3 -> {
                    // An empty list shows the bold staffName; a null list makes any() return null,
                    // not false, so "-" is shown.
                    if (todoModel?.staffList?.any() == false){ getBoldString(todoModel.staffName) } else{ "-" }
                }
                else -> {
                    val fullName0 = todoModel?.staffList?.get(0)?.fullname
                    val staff0 = fullName0?.split("\\s".toRegex())?.get(0)
                    val fullName1 = todoModel?.staffList?.get(1)?.fullname
                    val staff1 = fullName1?.split("\\s".toRegex())?.get(0)
                    val numOfMore = todoModel?.staffList?.size?.minus(3) ?: 0
                    "${getBoldString(fullName)} ${getString(R.string.todo_with)} ${getBoldString(staff0)} , ${getBoldString(staff1)} ${getString(R.string.todo_and)} ${
                        getBoldString("+${numOfMore}")
                    }"
                }
            }

            // Replaces the staff text with the accepted-invitation sentence.
            if (todoModel.approveSequence == 2){
                textDetail = " ${getBoldString(todoModel.staffName ?: "")} ${getString(R.string.todo_accepted_invitation)} ${getBoldString(todoModel.subject ?: "")} ${getString(R.string.todo_with)} ${getBoldString(todoModel.customerName?: "")}   "
            }

            // Checked after the approveSequence rule, so the revised-plan sentence wins when both
            // apply.
            if (todoModel.statusId == AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId){
                textDetail = " ${getBoldString(todoModel.staffName)} ${getString(R.string.todo_revised_plan)} ${getBoldString(todoModel.subject)} ${getString(R.string.todo_with)} ${getBoldString(todoModel.customerName?: "")}" +
                "   ${getString(R.string.todo_reasons)} ${getBoldString(todoModel.reason)}"
            }
            // The assembled text is parsed as HTML into a Spanned, so markup inside it is rendered
            // rather than shown.
            val getTextDetail : Spanned = getMContext()!!.fromHtmlDeprecatePrevention(textDetail, 0)
            val startCalendar = item.todoModel?.dateStart?.toCalendar()
            val endCalendar = item.todoModel?.dateEnd?.toCalendar()
            // When start and end fall on the same day, the end shows only its time in FORMAT_9;
            // otherwise it shows the full date and time. A non-null start requires a non-null end,
            // because of the !!.
            val dateTextDetail = "${item.todoModel?.dateStart?.toStringDateTime(true)}" +
                    if (startCalendar != null && isSameDay(startCalendar, endCalendar!!)) {
                        "-${endCalendar.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
                    } else {
                        " - ${endCalendar?.time?.toStringDateTime(true)}"
                    }


            holder.tvTopicHeader?.text =  getTextDetail
            if (todoModel?.customerName.isNullOrEmpty()){
                holder.tvSubject?.text = todoModel?.subject.toString()
            }else{
                holder.tvSubject?.text = "${todoModel?.subject} - ${todoModel?.customerName}"
            }
            holder.tvDateTimeAppointment?.text = dateTextDetail

            val assignResultList = ArrayList<BaseItem>()
            val subAdapter = TodoRecyclerAdapter()
            // The list is shared by reference, so items added to it later are what the sub-adapter
            // shows.
            subAdapter.itemList = assignResultList
            // Container width not measured yet: wait for the layout pass
            if (maxViewUserAssignContainerPx == null) {
                holder.clTopicContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
                    SetupCardWaitingApprove1(
                        todoModel,
                        assignResultList,
                        subAdapter,
                        this,
                        fullName,
                        item,
                        holder
                    )
                )
            } else {
                // SetupCardWaitingApprove2 runs on the io scheduler, and its result reaches
                // SetupCardWaitingApprove3 on the main thread, where views may be touched.
                Observable
                    .fromCallable( SetupCardWaitingApprove2(
                        todoModel,
                        assignResultList,
                        this,
                        fullName,
                        item,
                        holder
                    )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SetupCardWaitingApprove3(
                            subAdapter,
                            this,
                            fullName,
                            item,
                            holder
                        )
                    )
            }
            val isNullOrEmptyContent = todoModel?.note.isNullOrEmpty()

            when {
                // A null or empty note hides the content view, so a recycled holder doesn't keep
                // an earlier note.
                isNullOrEmptyContent -> {
                    holder.tvContent?.visibility = View.GONE
                }

                else -> {
                    holder.tvContent?.text = todoModel?.note
                    holder.tvContent?.visibility = View.VISIBLE
                }
            }

            DownloadImageUtil.getInstance().setProfilePicture(context!!, holder.imvProfile!!, todoModel?.pictureUrl)
            // The check icon is reloaded on every bind from isSelected, so it matches the item's
            // selection state.
            Glide.with(context!!).load(if (item.isSelected) R.drawable.ic_icon_choose_blue else R.drawable.ic_uncheck_state).into(holder.imvCheckState!!)

            setIconStatus(holder, item)
        }
    }

}
