package th.co.belviza.venio2.manager

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import org.greenrobot.eventbus.EventBus

import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardExpenseItem
import th.co.belviza.venio2.adapter.model.CardInventoryItem
import th.co.belviza.venio2.adapter.model.CardPurchaseItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveDocumentDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveLeaveDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveMemoItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveQuotationItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveShiftDetailItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.adapter.model.TodoHeaderItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerLongClickCallback
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus

/**
 * The screen supplies views and listeners through init and the public fields, then calls execute.
 * Every later state change arrives through the adapter callbacks that execute installs. Those
 * callbacks read the public listener fields when a tap happens, not when execute runs, so a field
 * assigned after execute still takes effect.
 */
class TodoItemEventsController {

    private var listItem: ArrayList<BaseItem>? = null

    private val listSelectedItem: ArrayList<BaseItem> = arrayListOf()

    /**
     * Used only as the context for the LinearLayoutManager built in execute.
     */
    private var activity: Activity? = null

    /**
     * Last SelfActivityItem tapped. Taps on such rows store the row here instead of toggling its
     * selection.
     */
    private var selectedItem: BaseItem? = null

    /**
     * init clears this view's item decorations and change animations, and execute sets its layout
     * manager and adapter. Detail-row toggles in manageResultFromCallback also swap its adapter.
     */
    private var recyclerView: RecyclerView? = null

    private var adapter: Any? = null

    /**
     * Receives accept taps through onAcceptCallback. It also receives onLookUpMemberInfo with a
     * user id when a profile image is tapped on a permitted card.
     */
    var onTodoRecyclerAcceptClick: OnPassingDataBack<Any>? = null

    var onTodoNavigationOverdue: OnPassingDataBack<Any>? = null

    /**
     * Called with the row when the adapter reports a detail tap.
     */
    var onTodoRecyclerDetailClicked: OnPassingDataBack<BaseItem>? = null

    /**
     * Receives check-in taps through onCheckInCallback. Work-out taps are sent to this same field,
     * through onDetailCallback.
     */
    var onTodoRecyclerCheckInClicked: OnPassingDataBack<BaseItem>? = null

    /**
     * Receives decline taps with the row object; selection is not touched.
     */
    var onTodoRecyclerDeclineClick: OnPassingDataBack<Any>? = null

    /**
     * Receives check-out taps with the row.
     */
    var onTodoRecyclerCheckOutClicked: OnPassingDataBack<BaseItem>? = null

    var onTodoNavigationUpcoming: OnPassingDataBack<Any>? = null

    /**
     * Receives long taps, profile-image taps without a position, SelfActivityItem taps and the
     * selection report at the end of manageResultFromCallback. When null, header and row taps
     * still update selection, but nothing is reported.
     */
    private var onTodoRecyclerCallback: OnTodoRecyclerCallback<Any>? = null

    /**
     * Adapter that execute attaches to the view. execute sets its currentView to VIEW_EMPTY or
     * VIEW_NORMAL according to whether the list is empty. It may be null, in which case execute
     * sets the recycler's adapter to null.
     */
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    /**
     * Passed as swapAdapter's second argument when a document, leave, shift, quotation, memo or
     * team activity row is toggled. With true, RecyclerView removes and recycles the views it is
     * showing; with false it keeps them.
     */
    var isRemoveExistingView = false

    // Adapter position of the header row whose type matches the given todo type
    private fun getHeaderIndex(item: BaseItem  ,todoType: Int?): Int? {
        return this.listItem?.map { it as? TodoHeaderItem }?.mapIndexed { index, todoHeaderItem ->
            if (todoHeaderItem?.headerType == todoType) {
                index
            } else {
                -1
            }
        }?.filter { it != -1 }?.get(0)
    }

    /**
     * Wires the adapter and attaches the view. It requires init first, since listItem is
     * dereferenced with !!. The listeners read the public listener fields only when a tap happens.
     */
    fun execute() {
        val todoRecyclerAdapterWithHeader = adapter as? TodoRecyclerAdapter
        recyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
        // A LinearLayoutManager built from just a context lays rows out vertically. Each call to
        // execute replaces the previous manager.
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        todoRecyclerAdapterWithHeader?.itemList = listItem!!
        // Chosen from the row count alone, so a list holding only a header still counts as
        // non-empty and shows VIEW_NORMAL. A null wrapper skips this step entirely.
        stateRecyclerWrapperAdapter?.currentView = if(listItem!!.isEmpty()) {
            StateRecyclerWrapperAdapter.VIEW_EMPTY
        }else {
            StateRecyclerWrapperAdapter.VIEW_NORMAL
        }
        // Accept and decline taps pass the row object straight to their own listener fields
        // without touching selection state.
        todoRecyclerAdapterWithHeader?.onRecyclerAcceptClick = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                onTodoRecyclerAcceptClick?.onAcceptCallback(result)
            }

        }
        todoRecyclerAdapterWithHeader?.onRecyclerDeclineClick = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                onTodoRecyclerDeclineClick?.onDeclineCallback(result)
            }

        }
        // Row taps: the adapter supplies the row object and its position. manageResultFromCallback
        // uses them for toggling and for targeted notifyItemChanged calls.
        todoRecyclerAdapterWithHeader?.onRecyclerClickCallback = object :
            OnRecyclerClickCallback<Any> {
            // Left empty, so a tap reported without a position changes nothing.
            override fun onRecyclerClickCallback(result: Any) {
            }

            override fun onRecyclerClickCallbackWithAdapterPosition(
                result: Any,
                position: Int
            ) {
                manageResultFromCallback(result, todoRecyclerAdapterWithHeader!!, position)
            }

        }
        todoRecyclerAdapterWithHeader?.onRecyclerLongClickCallback = object :
            OnRecyclerLongClickCallback<Any> {
            override fun onRecyclerLongClickCallback(result: Any) {
                // Long taps skip selection handling and go straight to onTodoRecyclerCallback.
                onTodoRecyclerCallback?.onTodoRecyclerLongClick(result)
            }
        }
        todoRecyclerAdapterWithHeader?.onTodoImageProfileClick = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // The variant without a position forwards to onTodoRecyclerCallback; the variant
                // with a position, below, looks up the member instead.
                onTodoRecyclerCallback?.onTodoImageProfileClick(result)
            }

            override fun onRecyclerClickCallbackWithAdapterPosition(result: Any, position: Int) {
                when(result) {
                    is CardExpenseItem -> {
                        if(result.todoModel?.allowViewUserProfile == true) {
                            onTodoRecyclerAcceptClick?.let { it.onLookUpMemberInfo(result.todoModel?.userId!!) }
                        }
                    }
                    is CardInventoryItem -> {
                        if(result.todoModel?.allowViewUserProfile == true) {
                            onTodoRecyclerAcceptClick?.let {  it.onLookUpMemberInfo(result.todoModel?.userId!!) }
                        }                   }
                    is CardPurchaseItem -> {
                        if(result.todoModel!!.allowViewUserProfile == true) {
                            onTodoRecyclerAcceptClick?.let { it.onLookUpMemberInfo(result.todoModel?.userId!!) }
                        }
                    }
                    is CardWaitingApproveItem -> {
                        if(result.todoModel?.allowViewUserProfile == true) {
                            onTodoRecyclerAcceptClick?.let { it.onLookUpMemberInfo(result.todoModel?.userId!!) }
                        }
                    }
                    is TeamActivityAppointmentItem -> {
                        if(result.todoModel?.allowViewUserProfile == true) {
                            // The id comes from createdBy, so a null createdBy or createdBy.userId
                            // throws at the !!.
                            onTodoRecyclerAcceptClick?.let { it.onLookUpMemberInfo(result.todoModel?.createdBy?.userId!!) }
                        }
                    }
                    else -> {
                        // Any row type other than the five above throws here.
                        throw NullPointerException("NullPointerException")
                    }
                }

            }
        }
        // Work-out taps go to onTodoRecyclerCheckInClicked through its onDetailCallback.
        todoRecyclerAdapterWithHeader?.onWorkOutClicked = object : OnRecyclerClickCallback<BaseItem> {
            override fun onRecyclerClickCallback(result: BaseItem) {
                onTodoRecyclerCheckInClicked?.onDetailCallback(result)
            }
        }
        todoRecyclerAdapterWithHeader?.onCheckInClicked = object : OnRecyclerClickCallback<BaseItem> {
            override fun onRecyclerClickCallback(result: BaseItem) {
                // Check-in taps pass the row to the check-in listener.
                onTodoRecyclerCheckInClicked?.onCheckInCallback(result)
            }
        }
        todoRecyclerAdapterWithHeader?.onDetailClicked = object : OnRecyclerClickCallback<BaseItem> {
            override fun onRecyclerClickCallback(result: BaseItem) {
                // Detail taps forward the row unchanged; selection is not touched.
                onTodoRecyclerDetailClicked?.onDetailCallback(result)
            }
        }
        todoRecyclerAdapterWithHeader?.onCheckOutClicked = object : OnRecyclerClickCallback<BaseItem> {
            override fun onRecyclerClickCallback(result: BaseItem) {
                // Check-out taps forward the row unchanged.
                onTodoRecyclerCheckOutClicked?.onCheckOutCallback(result)
            }
        }
        // Set last, after every listener is in place. The view's adapter is the state wrapper, not
        // the adapter given to init.
        recyclerView?.adapter = stateRecyclerWrapperAdapter
    }

    /**
     * Stores the collaborators, resets the view's decorations and change animations, and seeds the
     * selection. It does not wire listeners; execute does. It returns this, so a caller can write
     * init(...).execute().
     */
    fun init(activity: Activity, listItem: ArrayList<BaseItem>,  recyclerView: RecyclerView, adapter: Any,stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter?,onTodoRecyclerCallback: OnTodoRecyclerCallback<Any>): TodoItemEventsController {
        this.activity = activity
        this.listItem = listItem
        this.recyclerView = recyclerView
        // Each removal shifts the remaining decorations down, so always remove the first one
        repeat((0 until (this.recyclerView?.itemDecorationCount ?: 0)).count()) {
            // repeat reads its count once before looping, so the shrinking itemDecorationCount
            // does not cut it short. With three decorations, index 0 is removed three times,
            // leaving none.
            this.recyclerView?.removeItemDecorationAt(0)
        }
        // Kept untyped until execute casts it. The next line turns off change animations on a
        // SimpleItemAnimator, so notifyItemChanged after a toggle rebinds the row in place instead
        // of cross-fading it.
        this.adapter = adapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        this.onTodoRecyclerCallback = onTodoRecyclerCallback
        this.stateRecyclerWrapperAdapter = stateRecyclerWrapperAdapter
        // Seeds the selection only from TeamActivityItem rows that arrive already selected. Rows
        // of other types are not added even if their isSelected flag is set. Entries are appended
        // to whatever listSelectedItem already holds.
        listItem?.filter {
            when(it) {
                is TeamActivityItem -> {
                    it.isSelected
                }
                else -> {
                    false
                }
            }
        }?.forEach {
            listSelectedItem.add(it)
        }
        // Returned so the caller can chain execute.
        return this
    }

    fun manageResultFromCallback(result: Any, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, pos: Int) {
        // indexOf compares with equals, so result must be a row of listItem. A result that is not
        // found gives -1, and the whole method does nothing, not even the report. A null listItem
        // gives null: the get call is then skipped, item is null, and the type check below returns
        // early.
        listItem?.indexOf(result).let {
            if (it == null || it != -1) {
                listItem?.get(it!!).let lit@{ item ->
                    if (item is TodoHeaderItem) {
                        // Overdue header taps are ignored: no toggle, no refresh, no report.
                        if (item.headerType == AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue) {
                            return@lit
                        }
                        // Upcoming header taps leave the rows unchanged. They post a
                        // HomeMyTaskEventBus with TYPE_MY_TASK_TO_TAB_PLAN on the default EventBus
                        // and skip the report.
                        if (item.headerType == AppEnumerator.TodoType.PENDING_WAITING_UP_COMING.rawValue) {
                            EventBus.getDefault().post(HomeMyTaskEventBus().also {
                                it.event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_PLAN
                            })
                            return@lit
                        }
                        item.isSelected = !item.isSelected
                        // Every selected row of this header's type is removed first, so the re-add
                        // below cannot duplicate entries. Example: type 3 has rows A (selected)
                        // and B, and listSelectedItem is [A]. It drops to [], then selecting the
                        // header adds A and B, giving [A, B]. Tapping the header again leaves []
                        // and clears both flags.
                        val selectedItemAlreadyContain = arrayListOf<BaseItem>()
                        listSelectedItem.forEach { itm ->
                            if (((itm is TeamActivityItem && itm.todoType == item.headerType)
                                       || (itm is ExpenseItem && itm.todoType == item.headerType)
                                       || (itm is InventoryRequestItem && itm.todoType == item.headerType)
                                       || (itm is PurchaseRequestItem && itm.todoType == item.headerType)
                                       || (itm is TeamActivityAppointmentItem && itm.todoModel?.todoType == item.headerType)
                                       || (itm is CardWaitingApproveItem && itm.todoModel?.todoType == item.headerType)
                                       || (itm is CardInventoryItem && itm.todoModel?.todoType == item.headerType)
                                       || (itm is CardPurchaseItem && itm.todoModel?.todoType == item.headerType)
                                       || (itm is CardWaitingApproveMemoItem && itm.todoModel?.todoType == item.headerType)
                                       || (itm is CardWaitingApproveQuotationItem && itm.todoType == item.headerType)
                                       || (itm is CardWaitingApproveLeaveDetailItem && itm.todoType == item.headerType)
                                       || (itm is CardWaitingApproveDocumentDetailItem && itm.todoType == item.headerType)
                                       || (itm is CardWaitingApproveShiftDetailItem && itm.todoType == item.headerType)
                                       || (itm is CardExpenseItem && itm.todoModel?.todoType == item.headerType))) {
                                selectedItemAlreadyContain.add(itm)
                            }
                        }
                        selectedItemAlreadyContain.forEach {
                            listSelectedItem.remove(it)
                        }
                        // Selecting: every matching row is flagged and appended, in list order.
                        if (item.isSelected) {
                            listItem?.let { itt ->
                                itt.forEach {
                                    if (((it is TeamActivityItem && it.todoType == item.headerType)
                                               || (it is ExpenseItem && it.todoType == item.headerType)
                                               || (it is InventoryRequestItem && it.todoType == item.headerType)
                                               || (it is PurchaseRequestItem && it.todoType == item.headerType)
                                               || (it is TeamActivityAppointmentItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardWaitingApproveItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardInventoryItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardPurchaseItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardWaitingApproveMemoItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardWaitingApproveQuotationItem && it.todoType == item.headerType)
                                               || (it is CardWaitingApproveLeaveDetailItem && it.todoType == item.headerType)
                                               || (it is CardWaitingApproveDocumentDetailItem && it.todoType == item.headerType)
                                               || (it is CardWaitingApproveShiftDetailItem && it.todoType == item.headerType)
                                               || (it is CardExpenseItem && it.todoModel?.todoType == item.headerType))) {
                                        val itemSelectedAlreadyContain = it
                                        itemSelectedAlreadyContain.isSelected = true
                                        listSelectedItem.add(itemSelectedAlreadyContain)
                                    }
                                }
                            }
                        } else {
                            // Deselecting: matching rows only have their flag cleared, since the
                            // loop above already removed them from listSelectedItem.
                            listItem?.let { itt ->
                                itt.forEach {
                                    if (((it is TeamActivityItem && it.todoType == item.headerType)
                                               || (it is ExpenseItem && it.todoType == item.headerType)
                                               || (it is InventoryRequestItem && it.todoType == item.headerType)
                                               || (it is PurchaseRequestItem && it.todoType == item.headerType)
                                               || (it is TeamActivityAppointmentItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardWaitingApproveItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardInventoryItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardPurchaseItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardWaitingApproveMemoItem && it.todoModel?.todoType == item.headerType)
                                               || (it is CardWaitingApproveQuotationItem && it.todoType == item.headerType)
                                               || (it is CardWaitingApproveLeaveDetailItem && it.todoType == item.headerType)
                                               || (it is CardWaitingApproveDocumentDetailItem && it.todoType == item.headerType)
                                               || (it is CardWaitingApproveShiftDetailItem && it.todoType == item.headerType)
                                               || (it is CardExpenseItem && it.todoModel?.todoType == item.headerType))) {
                                        val itemSelectedAlreadyContain = it
                                        itemSelectedAlreadyContain.isSelected = false
                                    }
                                }

                            }
                        }
                        // Many rows may change at once, so the whole data set is refreshed rather
                        // than single positions.
                        adapter.notifyDataSetChanged()
                        // Returns without a report when no OnTodoRecyclerCallback is set;
                        // otherwise control falls through to the report after the if-else. Each
                        // toggling branch below ends with the same guard.
                        onTodoRecyclerCallback ?: return@lit
                    } else {
                        // Rows of any type outside this list, including a null item, end here
                        // without a report.
                        if (item !is ExpenseItem && item !is CardExpenseItem && item !is CardInventoryItem && item !is PurchaseRequestItem && item !is InventoryRequestItem && item !is CardPurchaseItem && item !is TeamActivityAppointmentItem && item !is CardWaitingApproveItem
                            && item !is SelfActivityItem && item !is TeamActivityItem && item !is CardWaitingApproveMemoItem && item !is CardWaitingApproveQuotationItem && item !is CardWaitingApproveLeaveDetailItem && item !is CardWaitingApproveDocumentDetailItem && item !is CardWaitingApproveShiftDetailItem) {
                            return@lit
                        } else {
                            // The check above admits exactly the fifteen types handled below, so
                            // the final else is reached only if the two lists stop matching.
                            when (item) {
                                is CardWaitingApproveDocumentDetailItem -> {
                                    // Toggles the row first, so the header recomputation below
                                    // sees the new state.
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? CardWaitingApproveDocumentDetailItem }?.filter {
                                        it?.todoType == item.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType ?: false
                                    }
                                    // The contains checks keep listSelectedItem free of duplicates
                                    // and let a row that is missing from it be deselected without
                                    // error.
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    // Refreshes by swapping adapter into the view rather than
                                    // notifying positions. This installs the adapter argument as
                                    // the recycler's adapter, and isRemoveExistingView decides
                                    // whether the current views are recycled.
                                    this.recyclerView?.swapAdapter(adapter, isRemoveExistingView)
                                    onTodoRecyclerCallback ?: return@lit

                                }
                                is CardWaitingApproveLeaveDetailItem -> {
                                    // Same toggle, header recomputation, selection update and swap
                                    // as the document branch, grouped by leave-detail rows.
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? CardWaitingApproveLeaveDetailItem }?.filter {
                                        it?.todoType == item.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType ?: false
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    this.recyclerView?.swapAdapter(adapter, isRemoveExistingView)
                                    onTodoRecyclerCallback ?: return@lit

                                }
                                is CardWaitingApproveShiftDetailItem -> {
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? CardWaitingApproveShiftDetailItem }?.filter {
                                        it?.todoType == item.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType ?: false
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    this.recyclerView?.swapAdapter(adapter, isRemoveExistingView)
                                    onTodoRecyclerCallback ?: return@lit

                                }
                                is CardWaitingApproveQuotationItem -> {
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? CardWaitingApproveQuotationItem }?.filter {
                                        it?.todoType == item.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType ?: false
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    this.recyclerView?.swapAdapter(adapter, isRemoveExistingView)
                                    onTodoRecyclerCallback ?: return@lit

                                }
                                is CardWaitingApproveMemoItem -> {
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? CardWaitingApproveMemoItem }?.filter {
                                        it?.todoType == item.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType ?: false
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    this.recyclerView?.swapAdapter(adapter, isRemoveExistingView)
                                    onTodoRecyclerCallback ?: return@lit

                                }
                                is TeamActivityItem -> {
                                    // Same toggle and swap as the document branch; init seeds
                                    // listSelectedItem with rows of this type, so the contains
                                    // check also covers those entries.
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? TeamActivityItem }?.filter {
                                        it?.todoType == item.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType ?: false
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                             if(!listSelectedItem.contains(item)){
                                                 listSelectedItem.add(item)
                                             }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    this.recyclerView?.swapAdapter(adapter, isRemoveExistingView)
                                    onTodoRecyclerCallback ?: return@lit
                                }
                                is SelfActivityItem -> {
                                    // Tapping a self activity opens it rather than selecting it.
                                    // The row is remembered and passed alone with the full list,
                                    // and the method returns before the selection report.
                                    selectedItem = item
                                    onTodoRecyclerCallback?.let { onTodoRecyclerCallback ->
                                        onTodoRecyclerCallback.onTodoRecyclerClick(item,listItem)
                                    }
                                    return@lit
                                }
                                is ExpenseItem -> {
                                    item.isSelected = !item.isSelected
                                    // Here the all() result is asserted with !!, which holds
                                    // because listItem contains the tapped row and so is non-null.
                                    val isSelectedFromTodoType = this.listItem?.map { it as? ExpenseItem }?.filter {
                                        it?.todoType == item.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType!!
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    // Only position pos is notified in this branch.
                                    adapter.notifyItemChanged(pos)
                                    onTodoRecyclerCallback ?: return@lit

                                }
                                is CardWaitingApproveItem -> {
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? CardWaitingApproveItem }?.filter {
                                        it?.todoModel?.todoType == item.todoModel?.todoType
                                    }?.all { it?.isSelected == true }

                                    (this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoModel?.todoType
                                    })?.apply { this.isSelected = isSelectedFromTodoType!! }

                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }

                                    // Computes the header index the same way getHeaderIndex does.
                                    // get(0) throws when no header carries this type, and the !!
                                    // below applies to a null listItem.
                                    val itimpl = listItem?.map { it as? TodoHeaderItem }?.mapIndexed { index, todoHeaderItem ->
                                    if (todoHeaderItem?.headerType == item?.todoModel?.todoType) {
                                        index
                                    } else {
                                        -1
                                    }
                                } ?.filter { it != -1 }?.get(0)
                                    // With a known type, the header position is notified here,
                                    // again through itimpl, and then the tapped row at pos.
                                    if(item.todoModel?.todoType != null) {
                                       val idx =  getHeaderIndex(item, item.todoModel?.todoType)!!
                                      adapter.notifyItemChanged(idx)
                                    }
                                   adapter.notifyItemChanged(itimpl!!)
                                    adapter.notifyItemChanged(pos)
                                    onTodoRecyclerCallback ?: return@lit

                                }
                                is CardExpenseItem -> {
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? CardExpenseItem }?.filter {
                                        it?.todoModel?.todoType == item.todoModel?.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoModel?.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType!!
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }

                                    // The header row is notified only when the type is known;
                                    // getHeaderIndex throws if a known type has no header row.
                                    if(item.todoModel?.todoType != null) {
                                        val idx =  getHeaderIndex(item, item.todoModel?.todoType)!!
                                        adapter.notifyItemChanged(idx)
                                    }
                                    adapter.notifyItemChanged(pos)
                                    onTodoRecyclerCallback ?: return@lit

                                }
                                is CardInventoryItem -> {
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? CardInventoryItem }?.filter {
                                        it?.todoModel?.todoType == item.todoModel?.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoModel?.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType!!
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    if(item.todoModel?.todoType != null) {
                                       val idx =  getHeaderIndex(item, item.todoModel?.todoType)!!
                                        adapter.notifyItemChanged(idx)
                                    }
                                    adapter.notifyItemChanged(pos)
                                    onTodoRecyclerCallback ?: return@lit
                                }
                                is CardPurchaseItem -> {
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? CardPurchaseItem }?.filter {
                                        it?.todoModel?.todoType == item.todoModel?.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoModel?.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType!!
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }

                                    if(item.todoModel?.todoType != null) {
                                        val idx =  getHeaderIndex(item, item.todoModel?.todoType)!!
                                        adapter.notifyItemChanged(idx)
                                    }
                                    adapter.notifyItemChanged(pos)
                                    onTodoRecyclerCallback ?: return@lit
                                }
                                is InventoryRequestItem -> {
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? InventoryRequestItem }?.filter {
                                        it?.todoType == item.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType!!
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    adapter.notifyItemChanged(pos)
                                    onTodoRecyclerCallback ?: return@lit

                                }
                                is PurchaseRequestItem -> {
                                    item.isSelected = !item.isSelected
                                    // Same as the inventory request branch, for purchase request
                                    // rows.
                                    val isSelectedFromTodoType = this.listItem?.map { it as? PurchaseRequestItem }?.filter {
                                        it?.todoType == item.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType!!
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }
                                    adapter.notifyItemChanged(pos)
                                    onTodoRecyclerCallback ?: return@lit
                                }
                                is TeamActivityAppointmentItem -> {
                                    item.isSelected = !item.isSelected
                                    val isSelectedFromTodoType = this.listItem?.map { it as? TeamActivityAppointmentItem }?.filter {
                                        item.todoModel?.todoType == it?.todoModel?.todoType
                                    }?.all { it?.isSelected == true }

                                    this.listItem?.firstOrNull {
                                        it is TodoHeaderItem && it.headerType == item.todoModel?.todoType
                                    }.let { items ->
                                        items?.isSelected = isSelectedFromTodoType!!
                                    }
                                    when(item.isSelected) {
                                        true -> {
                                            if(!listSelectedItem.contains(item)){
                                                listSelectedItem.add(item)
                                            }
                                        }
                                        false -> {
                                            if(listSelectedItem.contains(item)) {
                                                listSelectedItem.remove(item)
                                            }
                                        }
                                    }

                                    // Refreshes the header row only when the appointment's type is
                                    // known; getHeaderIndex then finds it or throws.
                                    if(item.todoModel?.todoType != null) {
                                      val idx =  getHeaderIndex(item, item?.todoModel?.todoType)!!
                                        adapter.notifyItemChanged(idx)
                                    }
                                    adapter.notifyItemChanged(pos)
                                    onTodoRecyclerCallback ?: return@lit
                                }
                                else -> {
                                    // Ends without a report.
                                    return@lit
                                }
                            }
                        }
                    }
                    // Shared report for every path that did not return early. It passes the live
                    // listSelectedItem, not a copy, together with the full row list, so a listener
                    // that keeps the reference sees later toggles.
                    onTodoRecyclerCallback?.onTodoRecyclerClick(listSelectedItem, listItem)
                }
            }
        }
    }
}
