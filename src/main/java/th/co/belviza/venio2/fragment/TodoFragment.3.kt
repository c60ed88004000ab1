package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import java.io.IOException
import java.util.Locale
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateEditPurchaseRequestActivity
import th.co.belviza.venio2.activity.CreateInventoryActivity
import th.co.belviza.venio2.activity.ExpenseDetailActivity
import th.co.belviza.venio2.activity.LeaveDetailActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardExpenseItem
import th.co.belviza.venio2.adapter.model.CardInventoryItem
import th.co.belviza.venio2.adapter.model.CardPurchaseItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveLeaveDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveQuotationItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity

class TodoFragment : Fragment(), OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any> {

    private val purchasePreviewRequest: Int
    private lateinit var todoRecyclerAdapter: TodoRecyclerAdapter
    private var rcvTodoList: RecyclerView? = null
    private var isFirstTime: Boolean = false
    private var listData: ArrayList<BaseItem>? = null
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    private var dialogProgressUpdate: MaterialDialog? = null
    private var srlContainer: SwipeRefreshLayout? = null

    private var dialogProgress: MaterialDialog? = null


    private fun callCreateCustomerActivity() {
        // initialize returns the dialog itself, so the two calls chain and the result can take a
        // listener and be shown.
        val rejectReasonDialog = SaveInputBottomSheetDialogFragment().initialize(
            "Reject Plan",
            "",
            "",
            "Please Input reason to proceed",
            "Reject",
            "Cancel")
            .initialize("ยืนยันการอนุมัติ",
                "",
                "",
                "ใส่โน้ตที่ต้องการแจ้งให้ทราบ (หากมี)",
                R.string.Confirm,
                R.string.dialog_cancel_button,
                true
            )
        rejectReasonDialog.onClickListener = RejectReasonClickListener(rejectReasonDialog, this)
        // When the fragment is not attached the dialog is never shown, and no error is raised.
        if (fragmentManager != null) {
            rejectReasonDialog.show(fragmentManager!!, SaveInputBottomSheetDialogFragment::class.java.name)
        }
    }

    private fun callFragmentCallHangUpBottomSheet(model: CallHistoryModel) {
        val fragment = CallHangUpBottomSheetDialogFragment
                .newInstance(model.historyId?:0, setTimeCallHistory(model))
        val fm =  requireActivity().supportFragmentManager.beginTransaction()
        fragment.show(fm, "ContentValues")
    }

    private var listOfSelectedItem :ArrayList<BaseItem>? = null

    /**
     * Empties the adapter and tells it to redraw, then empties the selection and data lists. A
     * list that is null is skipped.
     */
    private fun clearListData(){
        todoRecyclerAdapter.itemList.clear()
        todoRecyclerAdapter.notifyDataSetChanged()
        listOfSelectedItem?.clear()
        listData?.clear()
    }

    /**
     * Asks for at most one match. Returns null when there is no match or an IOException occurs.
     * Geocoder blocks the calling thread while the lookup runs, and it throws
     * IllegalArgumentException for a latitude outside -90..90 or a longitude outside -180..180.
     */
    private fun getAddress(lat: Double, lng: Double): Address? {
        val geocoder = Geocoder(requireContext(), Locale.getDefault())
        return try {
            val list = geocoder.getFromLocation(lat, lng, 1)
            return list?.firstOrNull()
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Parts join from country down to street, and any missing part becomes an empty string. trim
     * only strips the ends, so gaps in the middle leave double spaces. For example, country
     * "Thailand" and code "TH" with the rest null give "Thailand TH", and a null address gives "".
     */
    private fun getAddressName(add: Address?):String{
        val country =  add?.countryName?:""
        val code = add?.countryCode?:""
        val province = add?.adminArea?:""
        val postcode = add?.postalCode?:""
        val region = add?.subAdminArea?:""
        val district = add?.locality?:""
        val street = add?.subThoroughfare?:""
        val stringAddress =  String.format("%s %s %s %s %s %s %s", country, code, province, postcode, region, district, street).trim()
        return stringAddress
    }








    /******************************************************************************************/
    /* STATE VIEW */
    /******************************************************************************************/
    private fun initStateView() {
        // The layout manager must be set before the list can lay out any items.
        rcvTodoList?.layoutManager = LinearLayoutManager(requireContext())
        // Passing the RecyclerView as parent with attachToRoot false gives the view the right
        // layout params without adding it to the list.
        val emptyTodoStateCongraturationsView = layoutInflater.inflate(R.layout.item_empty_state, rcvTodoList, false)

        val deleteRefreshTextView = emptyTodoStateCongraturationsView.findViewById<TextView>(R.id.textView_top)
        val imvIcon = emptyTodoStateCongraturationsView.findViewById<ImageView>(R.id.imv_icon)
        imvIcon.setImageResource(R.drawable.ic_empty_state_congraturation)
        // Renders the HTML markup inside the string resource.
        deleteRefreshTextView.text = Html.fromHtml(getString(R.string.state_empty_todo_congraturation))
        todoRecyclerAdapter.screenWidth = ConvertUnitUtil.screenWidthPx(requireActivity())
        todoRecyclerAdapter.screenHeight = ConvertUnitUtil.screenHeightPx(requireActivity())

        // The wrapper is built last, after the adapter has its screen size.
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(todoRecyclerAdapter, emptyTodoStateCongraturationsView, null, null)
    }

    @SuppressLint("CheckResult")
    private fun initial() {
        // The wrapper adapter must exist before setDataToRecycler uses it.
        initStateView()
        // Loading and updating use separate dialogs, so each can be shown and dismissed on its
        // own.
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext(), null,R.string.dialog_progress_loading_content, 10).buildFontSize()

        dialogProgressUpdate = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext(), null,R.string.dialog_progress_loading_content, 10).buildFontSize()

        // The server is queried only while isFirstTime is set, and the flag is then cleared. Later
        // calls redraw the data already held instead.
        if (isFirstTime) {
            getAllWaitingApprovePlan()
            isFirstTime = false
        } else {
            dialogProgress?.dismiss()
            setDataToRecycler(true)

        }
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener {
            getAllWaitingApprovePlan()
        }



        approveButtonClicked()

        rejectButtonClicked()
    }

    private val inventoryPreviewRequest: Int

    /**
     * Chooses the detail screen from the runtime type of result. There is no else branch, so null
     * or an unlisted type does nothing. Branches that use !! throw NullPointerException when the
     * id is null.
     */
    private fun invokeAccordingToCardDetail(result: Any?) {
        when(result){
            is TeamActivityItem -> {
                invokeToActivityDetailSheetActivity(
                        result.id!!,
                        AppEnumerator.ActivityDetailType.ACTIVITY
                )
            }
            is CardWaitingApproveItem -> invokeToActivityDetailSheetActivity(result.todoModel?.id!!, AppEnumerator.ActivityDetailType.ACTIVITY)
            is ExpenseItem -> {
               val intent = Intent(context, ExpenseDetailActivity::class.java)
                intent.putExtra("state", AppEnumerator.TabExpenseDetailState.ENQUIRY)
                intent.putExtra("expenseId", result.id)
                startActivity(intent)
            }
            is InventoryRequestItem -> {
                val intent = Intent(context, CreateInventoryActivity::class.java)
                intent.putExtra(CreateInventoryActivity.IntentVariable.STATE.getValue(), CreateInventoryActivity.State.INFER_INVENTORY.getValue())
                intent.putExtra(CreateInventoryActivity.IntentVariable.INVENTORY_ID.getValue(), result.id)
                // Started for a result, so the answer comes back under inventoryPreviewRequest.
                // The quotation and leave branches use context.startActivity and return no result.
                startActivityForResult(intent, inventoryPreviewRequest)
            }
            is PurchaseRequestItem -> {
                val intent = Intent(context, CreateEditPurchaseRequestActivity::class.java)
                intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.STATE.getValue(), CreateEditPurchaseRequestActivity.State.INFER.getValue())
                intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.PURCHASE_REQUISITION_ID.getValue(), result.id)
                startActivityForResult(intent, purchasePreviewRequest)
            }
            is CardPurchaseItem->{
                val intent = Intent(context, CreateEditPurchaseRequestActivity::class.java)
                intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.STATE.getValue(), CreateEditPurchaseRequestActivity.State.INFER.getValue())
                intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.PURCHASE_REQUISITION_ID.getValue(), result.todoModel?.id)
                startActivityForResult(intent, purchasePreviewRequest)
            }
            is CardInventoryItem ->{
                val intent = Intent(context, CreateInventoryActivity::class.java)
                intent.putExtra(CreateInventoryActivity.IntentVariable.STATE.getValue(), CreateInventoryActivity.State.INFER_INVENTORY.getValue())
                intent.putExtra(CreateInventoryActivity.IntentVariable.INVENTORY_ID.getValue(), result.todoModel?.id)
                startActivityForResult(intent, inventoryPreviewRequest)
            }
            is CardExpenseItem -> {
                // A linked activityId marks the card as an expense, and the same flag feeds both
                // expens and isExpense.
                val isExpense =(result.todoModel?.activityId != null)
                val id = (result.todoModel?.expenseId)
                invokeToActivityDetailSheetActivity(id!!, AppEnumerator.ActivityDetailType.EXPENSE, expens = isExpense, lastTab = true, isExpense = isExpense)
            }
            is TeamActivityAppointmentItem -> invokeToActivityDetailSheetActivity(result.todoModel?.id!!, AppEnumerator.ActivityDetailType.WAITING_ACCEPT)
            is CardWaitingApproveQuotationItem -> {
                val intent = Intent(context, QuotationDetailActivity::class.java)
                // A missing id is sent as 0, so the detail screen still opens.
                intent.putExtra("quotationId", result.todoModel?.id?.toInt() ?: 0)
                context?.startActivity(intent)
            }
            is CardWaitingApproveLeaveDetailItem -> {
                val intent = Intent(context, LeaveDetailActivity::class.java)
                intent.putExtra("leaveRequestId",result.todoModel?.myDocumentModel?.leaveRequestId?:0)
                intent.putExtra("leaveCategoryId",result.todoModel?.myDocumentModel?.leaveCategoryId?:0)
                context?.startActivity(intent)
            }
        }
    }

    private fun invokeDetailActivity(item: TodoModel) {
        val statusId = item.statusId
        // A null statusId, or any status other than WAITING_INVITATION, opens the plain ACTIVITY
        // view.
        val type = if (statusId != null && statusId == AppEnumerator.Statuses.WAITING_INVITATION.getStatusId()) {
            AppEnumerator.ActivityDetailType.WAITING_ACCEPT
        } else {
            AppEnumerator.ActivityDetailType.ACTIVITY
        }
        invokeToActivityDetailSheetActivity(item.id
                ?: 0, type)
    }

    private fun invokeToActivityDetailActivity(item: TodoModel) {
        // Opens the last tab in expense mode; a null id is sent as 0.
        invokeToActivityDetailSheetActivity(item.id
                ?: 0, AppEnumerator.ActivityDetailType.ACTIVITY, expens = true, lastTab = true, isExpense = true)
    }


}
