package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerLongClickCallback
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString

@Suppress("DEPRECATION")
@SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
class TodoRecyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick,
    OnItemRecyclerLongClick,
    OnTodoImageProfileClick,
    HeaderItemDecoration.StickyHeaderInterface {

    private var context: Context? = null
    private var itemList: ArrayList<BaseItem> = ArrayList()
    /**
     * Reused across setHeader calls; each call overwrites it only in the branches that match the
     * item.
     */
    private var htmlForm: String? = null

    private var screenWidth: Int? = null
    private var screenHeight: Int? = null

    private var maxViewUserAssignContainerPx: Int? = null
    private var widthUserAssignContainerPx: Float? = null
    private var dpWidthExpected: Int = 26
    private var leftRightGapDp: Float = 8.4f

    private var onCheckInClicked: OnRecyclerClickCallback<in BaseItem>? = null
    private var onCheckOutClicked: OnRecyclerClickCallback<in BaseItem>? = null
    private var onDetailClicked: OnRecyclerClickCallback<in BaseItem>? = null
    private var onRecyclerAcceptClick: OnRecyclerClickCallback<Any>? = null
    private var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    private var onRecyclerDeclineClick: OnRecyclerClickCallback<Any>? = null
    private var onRecyclerLongClickCallback: OnRecyclerLongClickCallback<Any>? = null
    private var onSingleButtonClicked: OnRecyclerClickCallback<in BaseItem>? = null
    private var onTodoDealPendingClick: OnRecyclerClickCallback<in BaseItem>? = null
    private var onTodoDetailCardWaitingApproveMemoClick: OnRecyclerClickCallback<in BaseItem>? = null
    private var onTodoImageProfileClick: OnRecyclerClickCallback<Any>? = null
    private var onWorkOutClicked: OnRecyclerClickCallback<in BaseItem>? = null

    // Builds the HTML header text shown for a todo item.
    @SuppressLint("SetTextI18n")
    private fun setHeader(item: TodoModel) : String{
        val name: String? = item.staffName
        if (item.staffList?.isNotEmpty() == true) {
            if (item.staffList?.size == 1) {
                // Only the first whitespace-separated word of each fullname is shown; "Anna Lee"
                // becomes "Anna".
                htmlForm = getBoldString(name) + "  " + "${getString(R.string.todo_with)} ${getBoldString(
                    item.staffList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0))}"
            } else if (item.staffList?.size == 2) {
                htmlForm = getBoldString(name) + " " + "${getString(R.string.todo_with)}  ${getBoldString(
                    item.staffList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0))} ${getString(R.string.todo_and)} ${getBoldString(
                    item.staffList?.get(1)?.fullname?.split("\\s".toRegex())?.get(0))} "
            } else if (item.staffList?.size == 3) {
                htmlForm = getBoldString(name) + " " + "${getString(R.string.todo_with)}  ${getBoldString(
                    item.staffList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0))} ," +
                        "${getBoldString(
                    item.staffList?.get(1)?.fullname?.split("\\s".toRegex())?.get(0))} ${getString(R.string.todo_and)}  ${getBoldString(
                    item.staffList?.get(2)?.fullname?.split("\\s".toRegex())?.get(0))}"
            } else if ((item.staffList?.size ?: 0) > 3) {
                // Beyond three staff, only the first two names are written, followed by a count of
                // size minus 3; five staff give two names and "+2".
                htmlForm = getBoldString(name) + " " + "${getString(R.string.todo_with)} ${getBoldString(
                    item.staffList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0))} , " +
                        "${getBoldString(
                    item.staffList?.get(1)?.fullname?.split("\\s".toRegex())?.get(0))} " +
                        "${getString(R.string.todo_and)} ${getBoldString(this, "+${item.staffList?.size?.minus(3) ?: 0}")}"
            }
        } else {
            // With no staff, the header is the bold staff name, but only when statusName is
            // non-empty.
            if (item.statusName?.isNotEmpty() == true) {
                htmlForm = getBoldString(name)
            }
        }

        // Runs after the staff-list text and replaces it entirely, so an item with approveSequence
        // 2 never shows the "with" names built above.
        if (item.approveSequence != null && item.approveSequence == 2) {
            htmlForm = " ${getBoldString(this, item.staffName?:"")} " +
                    "${getString(R.string.todo_accepted_invitation)} " +
                    "${getBoldString(this, item.subject?:"")} " +
                    "${getString(R.string.todo_with)} ${getBoldString(this, item.customerName?:"")}" +
                    "   "
        }

        // Checked last, so the revise-plan status wins over both the staff-list text and the
        // approveSequence 2 text.
        if ( item.statusId != null && item.statusId ==  AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId ) {
            htmlForm = " ${getBoldString(item.staffName)} " +
                    "${getString(R.string.todo_revised_plan)} " +
                    "${getBoldString(item.subject)} " +
                    "${getString(R.string.todo_with)} ${getBoldString(this, item.customerName ?: "")}" +
                    "   "+getString(R.string.todo_reasons)+" "+getBoldString(item.reason)
        }



        // htmlForm is nullable, so this yields text even when no branch has ever assigned it.
        return htmlForm.toString()
    }

}
