/*
 * Shows the details of one expense as a RecyclerView list: the total, a row of attachments, and
 * one row for each expense line. On a fresh start the "state" argument chooses the loading path:
 * ACTIVITY_DETAIL fetches by activity id, ENQUIRY fetches by expense id, and any other state loads
 * nothing. On recreation the state, ids and loaded model come back from the saved bundle, and the
 * list is rebuilt from them without a network call. Only the expense-id fetch reports the loaded
 * model to onGetExpenseCompleted. Tapping the attachments either opens the first PDF in
 * ActivityPreviewFileAttachment or shows an AttachmentDialogFragment.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityPreviewFileAttachment
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.ActiveExpenseItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.ExpenseDetailRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ExpenseModel

    class TabExpenseDetailFragment : Fragment() {
    
        /**
         * Set by the host. Called only after a successful expense-id fetch, and before the list is
         * drawn.
         */
        var onGetExpenseCompleted: OnGetExpenseCompleted? = null
    
        private var state: AppEnumerator.TabExpenseDetailState? = null
        /**
         * -1 marks a missing id, and initial returns early on it. Both ids are nullable but are
         * only ever assigned from getLong.
         */
        private var activityId: Long? = -1
        private var expenseId: Long? = -1
        private var expenseModel: ExpenseModel? = null
        /**
         * Lets the anonymous click callback reach the fragment's context, because inside that
         * object `this` is the callback.
         */
        private val self = this
    
        private var rcvExpenseDetail: RecyclerView? = null
        /**
         * One adapter for the fragment's lifetime. Each setRecyclerView call replaces its items
         * and its image callback.
         */
        private var rcvAdapter = ExpenseDetailRecyclerAdapter()
    
        private fun bindView(view: View) {
            rcvExpenseDetail = view.findViewById(R.id.rcv_expense_detail)
        }
    
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.fragment_tab_expense_detail, container, false)
            bindView(view)
            return view
        }
    
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            if (savedInstanceState != null) {
                state = savedInstanceState.getSerializable("state") as AppEnumerator.TabExpenseDetailState?
                activityId = savedInstanceState.getLong("activityId")
                expenseId = savedInstanceState.getLong("expenseId")
                expenseModel = savedInstanceState.getParcelable("expenseModel")
    
                // Only a model that had already loaded is redrawn here. initial fetches nothing
                // when a saved bundle exists.
                if (expenseModel != null) {
                    setRecyclerView()
                }
            }
    
            // Called in both cases, but it only acts on a fresh start with arguments.
            initial(savedInstanceState)
        }
    
        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            try {
                outState.putSerializable("state", state)
                // Null ids are saved as -1, so a restore reads them back as "no id".
                outState.putLong("activityId", activityId ?: -1L)
                outState.putLong("expenseId", expenseId ?: -1L)
                outState.putParcelable("expenseModel", expenseModel)
            } catch (e: TransactionTooLargeException) {
                // From API 23 (M) the exception is thrown again with the fragment's class name.
                // Below that it is dropped and the bundle keeps whatever was already put.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    throw TransactionTooLargeException(TabExpenseDetailFragment::class.java.name + " error save instance state")
                }
            }
        }
    
        //region initial data
        private fun initial(savedInstanceState: Bundle?) {
            // A restored fragment skips this, so its ids and state come only from the saved
            // bundle.
            if (savedInstanceState == null && arguments != null) {
                state = arguments!!.getSerializable("state") as AppEnumerator.TabExpenseDetailState?
                activityId = arguments!!.getLong("activityId", -1)
                expenseId = arguments!!.getLong("expenseId", -1)
    
                if(state != null) {
                    when(state!!) {
                        AppEnumerator.TabExpenseDetailState.ACTIVITY_DETAIL -> {
                            // getLong defaults to -1 here, so a missing "activityId" returns
                            // without a request.
                            if (activityId != null && activityId!! == -1L) return
                            getExpenseDetail()
                        }
                        AppEnumerator.TabExpenseDetailState.ENQUIRY -> {
                            // Same guard for ENQUIRY: with no "expenseId" nothing is fetched.
                            if (expenseId != null && expenseId!! == -1L) return
                            getExpenseDetailWithExpenseId()
                        }
                        else -> { }
                    }
                }
            }
        }
    
        /**
         * Public so the host can reload by expense id. expenseId must be non-null because of the
         * !!.
         */
        fun getExpenseDetailWithExpenseId() {
            val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
    
            // Asynchronous. Retrofit on Android delivers these callbacks on the main thread, so
            // views can be updated directly inside them.
            apiInterface.getExpensesWithExpenseId(expenseId!!).enqueue(object: Callback<ExpenseModel> {
                override fun onFailure(call: Call<ExpenseModel>?, t: Throwable?) {
                    // On failure the call is cancelled and nothing else changes, so any list
                    // already shown stays.
                    call?.cancel()
                }
    
                override fun onResponse(call: Call<ExpenseModel>?, response: Response<ExpenseModel>?) {
                    // An unsuccessful response or an empty body leaves expenseModel and the list
                    // unchanged.
                    if (response!!.isSuccessful && response.body() != null) {
                        expenseModel = response.body()
                        onGetExpenseCompleted?.onGetExpenseCompleted(expenseModel!!)
                        setRecyclerView()
                    }
                }
            })
        }
    
        private fun getExpenseDetail() {
            val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
    
            apiInterface.getExpenses(activityId!!).enqueue(object: Callback<ExpenseModel> {
                override fun onFailure(call: Call<ExpenseModel>?, t: Throwable?) {
                    call?.cancel()
                }
    
                override fun onResponse(call: Call<ExpenseModel>?, response: Response<ExpenseModel>?) {
                    if (response!!.isSuccessful && response.body() != null) {
                        expenseModel = response.body()
                        setRecyclerView()
                    }
                }
            })
        }
    
        private fun setRecyclerView() {
            // Nested scrolling is turned off for the expense list.
            rcvExpenseDetail?.isNestedScrollingEnabled = false
    
            rcvExpenseDetail?.layoutManager = LinearLayoutManager(context)
            // Rebuilt from the current expenseModel every time, so a second fetch fully replaces
            // the rows.
            rcvAdapter.itemList = listDataBuilder()
            rcvAdapter.onImageClickCallback = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    // The adapter passes the attachment list as the click result.
                    val attachment = result as ArrayList<*>
                    val attachmentFragment = AttachmentDialogFragment()
                    // The first PDF found wins: its preview opens and the method returns, so the
                    // dialog is not shown.
                    for (item in attachment) {
                        if (item is TagImageItem
                                && item.fileType == TagImageItem.FileType.PDF) {
                            val intent = Intent(self.context, ActivityPreviewFileAttachment::class.java)
                            intent.putExtra(ActivityPreviewFileAttachment.IntentVariable.PATH.value, item.imageData)
                            intent.putExtra(ActivityPreviewFileAttachment.IntentVariable.IS_URL.value, item.isUrl)
                            startActivity(intent)
                            return
                        }
                    }
    
                    val attachmentBundle = Bundle()
                    // Uses the element at index 1. as? gives null when that element is not a
                    // TagImageItem, and the dialog then gets a null URL.
                    attachmentBundle.putString("AttachmentUrl", (attachment[1] as? TagImageItem)?.imageData)
                    attachmentFragment.arguments = attachmentBundle
                    attachmentFragment.show(childFragmentManager, attachmentFragment.tag)
                }
            }
    
            rcvExpenseDetail?.adapter = rcvAdapter
        }
    
        /**
         * The order is fixed. The total row always comes first, even with no model, when the total
         * passed is null. Next comes one attachment row if there are attachments, then one row for
         * each detail line.
         */
        private fun listDataBuilder(): ArrayList<BaseItem> {
            val itemList = ArrayList<BaseItem>()
            itemList.add(ItemConverter.createTotalExpense(expenseModel?.total))
    
            if (expenseModel?.attachments != null && !expenseModel!!.attachments!!.isEmpty()) {
                val attachment = expenseModel?.attachments
                val listAdapter = ArrayList<BaseItem>()
                attachment!!.mapTo(listAdapter) { model ->
                    if (model.extension == "application/pdf")
                        ItemConverter.createTagAttachment(
                                model.url,
                                true,
                                false,
                                fileType = TagImageItem.FileType.PDF
                        )
                    else
                        ItemConverter.createTagAttachment(model.url, true, false)
                }
                // All attachments go into a single nested-list row, not one row each.
                itemList.add(ItemConverter.createRecyclerView(listAdapter))
            }
    
            expenseModel?.expenseDetail?.let {
                val expenseDetail = expenseModel?.expenseDetail
                val adapterExpenseDetail = ArrayList<ActiveExpenseItem>()
                // One ActiveExpenseItem for each detail model, built from its expenseTypeId and
                // the model itself.
                expenseDetail!!.mapTo(adapterExpenseDetail) {
                    model ->
                    ItemConverter.createActiveExpense(
                            model.expenseTypeId,
                            model
                    )
                }
    
                adapterExpenseDetail.forEach { model ->
                    itemList.add(model)
                }
            }
    
            if(expenseModel?.remark.isNullOrEmpty().not()) {
            }
    
            return itemList
        }
    
        /**
         * Implemented by the host to receive the model loaded by expense id.
         */
        interface OnGetExpenseCompleted { fun onGetExpenseCompleted(expense: ExpenseModel)}
    }
