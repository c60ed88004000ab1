/*
 * Shows the signed-in user's deals grouped by status, with a sales-target progress item on top and
 * a horizontal strip of measure tags above the list. onCreateView registers with EventBus and
 * binds the views, and onActivityCreated builds the dialogs, registers the broadcast receiver and
 * calls initial. initial sets up both lists and calls getMeasureService, which fills the tag strip
 * and then calls getDealService; that method fetches deal groups and then the target summary, and
 * listDataBuilder turns them into the list. Tapping a tag calls getTargetService, which changes
 * only the target item in place. currentMeasure, stateToCreate, isEnableAdd and isEnableEdit are
 * shared state: the server responses set them, and the target-item click handler reads them.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateDealActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.activity.ShareFragmentActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.model.TargetProgressItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealGroupModel
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.MeasureProductModel
import th.co.belviza.venio2.model.SaleTargetSummaryModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshDealEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.receiver.UpdateDealBroadcastReceiver
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.buildFontSize
import java.util.Calendar

open class TabDealMyActivityFragment : Fragment() {
    /**
     * Request code for the deal detail screen. onActivityResult never checks request codes, so any
     * RESULT_OK reloads the list.
     */
    private val INTENT_DEAL_DETAIL = 1001
    /**
     * Subscription of the running getDealService chain. It is disposed before each new chain and
     * in onDestroy, so an older result cannot land after a newer request.
     */
    protected var disposableAPI: Disposable? = null

    protected var fabCreateDeal: FloatingActionButton? = null
        private set
    protected var srlContainer: SwipeRefreshLayout? = null
    var rcvData: RecyclerView? = null
    /**
     * Inner adapter that holds the target, header and deal items. rcvData shows it through
     * stateRecyclerWrapperAdapter, not directly.
     */
    var rcvAdapter: MyActivityRecyclerAdapter = MyActivityRecyclerAdapter()
    protected var userInfo: UserInfoModel? = null
        private set
    private var dialogError: MaterialDialog? = null
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    var dialogProgress: Dialog? = null
    /**
     * These three codes are values of stateToCreate and also request codes for the sale-target
     * screens. CREATE_STATE means no target exists, REMOVE_STATE means the summary is marked
     * removed, and EDIT_STATE covers the rest.
     */
    val CREATE_STATE = 100
    val EDIT_STATE = 200
    val REMOVE_STATE = 300
    var rcvTargetMeasure: RecyclerView? = null
    /**
     * Pending target-summary request started by a tag tap. It is kept so that the next tap can
     * cancel it.
     */
    var call: Call<SaleTargetSummaryModel>? = null
    /**
     * measureId of the selected tag, or 0 when it is null. Both target-summary requests send it as
     * productTypeId, and it is passed on to the sale-target screens.
     */
    var currentMeasure = 0
    /**
     * Copies of isEdit and isAdd from the latest summary. They are null until the first response,
     * and the target click handler acts only when the matching flag is true.
     */
    var isEnableEdit: Boolean? = null
    var isEnableAdd: Boolean? = null
    /**
     * Decides which sale-target screen a tap on the target item opens. listDataBuilder and
     * getTargetService both set it, and it stays null before either has run.
     */
    var stateToCreate: Int? = null
    val rcvTabMeasureAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    protected var saleTargetModel: SaleTargetSummaryModel? = null
    /**
     * Registered in onActivityCreated and unregistered in onDestroy. The anonymous subclass adds
     * no behaviour.
     */
    private val dealReceiver: UpdateDealBroadcastReceiver = object : UpdateDealBroadcastReceiver() {}
    /**
     * Interval id copied from the user preference by initDefualtInterval. It keeps its earlier
     * value when the preference matches none of the three known intervals.
     */
    var defualtIniterval : Int? = null
    /**
     * Stays "" when the fragment has no arguments. It becomes null when arguments exist without
     * the "memberUserId" key, because Bundle.getString returns null for a missing key.
     */
    var userId : String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateView can run again on the same instance while unregistering happens only in
        // onDestroy, so registering twice would throw without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val view = inflater.inflate(R.layout.fragment_tab_deal_my_activity,container,false)
        bindView(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = ResponseWarningDialogHelper.instance.initDialogProgress(context, "")
        dialogError = MaterialDialogHelper.getInstance().dialogErrorBuilder(requireContext(), R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content).buildFontSize()
        requireContext().registerReceiver(dealReceiver, IntentFilter("venio.update_customer"))
        // initial comes last because the loads it starts show and dismiss dialogProgress and
        // dialogError, which must exist first.
        initial(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The old rows are dropped before the reload so stale deals are not shown while the
            // request is pending. The reload then clears the swipe spinner at once; the progress
            // dialog is what stays up.
            rcvAdapter.itemList.clear()
            rcvData?.removeAllViewsInLayout()
            dialogProgress?.show()
            getDealService()
            srlContainer?.isRefreshing = false
        }
    }

    /**
     * Cancels the running deal chain, then removes both the broadcast and EventBus registrations
     * made at creation.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposableAPI?.dispose()
        requireContext().unregisterReceiver(dealReceiver)
        EventBus.getDefault().unregister(this)
    }

    private fun bindView(view: View?) {
        // The view parameter is nullable, so every bound field may stay null, and all later code
        // reaches them through safe calls.
        fabCreateDeal = view?.findViewById(R.id.fab_tabdeal_myactivity)
        srlContainer = view?.findViewById(R.id.srl_container)
        rcvData = view?.findViewById(R.id.rcv_deal)
        rcvTargetMeasure = view?.findViewById(R.id.rcv_measure)
        arguments?.let {
            userId = it.getString("memberUserId")
        }
    }

    /**
     * Called after every list rebuild. It switches the wrapper between the empty view and the
     * data. A HeaderItemDecoration is attached only when there are items, built over rcvAdapter,
     * whose itemList was just replaced.
     */
    protected fun recyclerViewStateHandler(list: ArrayList<BaseItem>) {
        // remove all exist item decoration
        rcvData?.let {
            for (i in 0 until it.itemDecorationCount) {
                rcvData?.removeItemDecorationAt(i)
            }
        }
        if (list.isEmpty()) {
            // set empty state
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            // show data list
            stateRecyclerWrapperAdapter?.setCurrentView(100)
            rcvData?.let {
                rcvData?.addItemDecoration(HeaderItemDecoration(rcvAdapter, it))
            }
        }
    }

    /**
     * Gives rcvData its layout manager, empty-state view and wrapper adapter, and sets both click
     * handlers on rcvAdapter. It must run before the first getDealService result, because
     * recyclerViewStateHandler uses stateRecyclerWrapperAdapter.
     */
    private fun initStateView() {
        rcvData?.layoutManager = LinearLayoutManager(requireContext())

        val emptyStateView = layoutInflater.inflate(R.layout.item_empty_state, rcvData, false)

        val imageViewState = emptyStateView.findViewById(R.id.imv_icon) as ImageView
        val txtTop = emptyStateView.findViewById(R.id.textView_top) as TextView
        val txtBottom = emptyStateView.findViewById(R.id.textView_bottom) as TextView

        imageViewState.setBackgroundResource(R.drawable.ic_deal_200)
        txtTop.text = getString(R.string.state_empty_tab_activity_deal_top)
        txtBottom.text = getString(R.string.state_empty_tab_activity_deal_bottom)

        // set EmptyState
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(rcvAdapter, emptyStateView, null, null)

        rcvData?.adapter = stateRecyclerWrapperAdapter

        // The screen opened depends on stateToCreate plus a permission flag, both from the last
        // summary. Nothing happens when stateToCreate is null or the flag is not true. For
        // example, with targetId null and isAdd true, the create screen opens with request code
        // 100.
        rcvAdapter.setOnTargetClick(object : OnRecyclerClickCallback<TargetProgressItem> {
            override fun onRecyclerClickCallback(result: TargetProgressItem) {
                if (stateToCreate != null && stateToCreate == CREATE_STATE) {
                    if (isEnableAdd == true) {
                        val intent = Intent(requireContext(), ShareFragmentActivity::class.java)
                        intent.putExtra("state", ShareFragmentActivity.FragmentReplace.CREATE_SALE_TARGET)
                        intent.putExtra("userInfo", userInfo)
                        intent.putExtra("create_state", true)
                        intent.putExtra("currentMeasure", currentMeasure)
                        intent.putExtra("memberUserId", userId)
                        startActivityForResult(intent, CREATE_STATE)
                    }
                } else if (stateToCreate != null && stateToCreate == EDIT_STATE) {
                    if (isEnableEdit == true) {
                        val intent = Intent(requireContext(), ShareFragmentActivity::class.java)
                        intent.putExtra("state", ShareFragmentActivity.FragmentReplace.EDIT_SALE_TARGET)
                        intent.putExtra("userInfo", userInfo)
                        intent.putExtra("targetId", result.itemId)
                        intent.putExtra("create_state", false)
                        intent.putExtra("currentMeasure", currentMeasure)
                        intent.putExtra("memberUserId", userId)
                        startActivityForResult(intent, EDIT_STATE)
                    }
                } else if (stateToCreate != null && stateToCreate == REMOVE_STATE) {
                    if (isEnableAdd == true) {
                        val intent = Intent(requireContext(), ShareFragmentActivity::class.java)
                        intent.putExtra("state", ShareFragmentActivity.FragmentReplace.REMOVE_SALE_TARGET)
                        intent.putExtra("userInfo", userInfo)
                        intent.putExtra("targetId", result.itemId)
                        intent.putExtra("create_state", true)
                        intent.putExtra("currentMeasure", currentMeasure)
                        intent.putExtra("memberUserId", userId)
                        startActivityForResult(intent, EDIT_STATE)
                    }
                }
            }
        })

        // Only a DealItem opens the detail screen, keyed by its deal id; taps on any other item
        // type are ignored.
        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is DealItem) {
                    val intent = Intent(requireContext(), QuotationDetailActivity::class.java)
                    intent.putExtra("dealId", result.deal?.dealId)
                    intent.putExtra("isFromTabDeal", true)
                    startActivityForResult(intent, INTENT_DEAL_DETAIL)
                }
            }
        })
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerViewTargetMeasure() {
        // The measures show as one row of tags that scrolls sideways.
        rcvTargetMeasure?.isNestedScrollingEnabled = false
        rcvTargetMeasure?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rcvTargetMeasure?.adapter = rcvTabMeasureAdapter
    }

    /**
     * Adds one tag per measure to whatever the strip already holds, preselects the first one, then
     * installs the tag tap handler. An empty list adds no tags and leaves currentMeasure as it
     * was.
     */
    private fun addMeasureProductCustomer(model: ArrayList<MeasureProductModel>) {
        for (i in 0 until model.size) {
            rcvTabMeasureAdapter.itemList.add(ItemConverter.createTagText(model[i].measureId.toString(), model[i].measureId ?: 0L, model[i].measureName, null, null, null, null).also {
                it.itemType = ItemType.TYPE_CUSTOMER_TARGET_MEASURE
                it.allowShowLeftResource = true
                it.allowShowRightResource = false
                // For example, measures with ids 5 and 7 give currentMeasure 5 and only the first
                // tag selected.
                if (i == 0) {
                    currentMeasure = model[i].measureId?.toInt()?: 0
                    it.isSelected = true
                }
            })
        }
        rcvTabMeasureAdapter.notifyDataSetChanged()
        setDataToRecyclerView()
    }

    /**
     * Despite its name, this only installs the tap handler for the measure tags.
     */
    private fun setDataToRecyclerView() {
        rcvTabMeasureAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                when (result) {
                    is TagTextItem -> {
                        dialogProgress?.show()
                        // Only one tag is selected at a time: all are cleared, then the tapped one
                        // is set.
                        rcvTabMeasureAdapter.itemList.forEach { tagtext ->
                            tagtext.isSelected = false
                        }
                        result.isSelected = true
                        currentMeasure = (result.idLong?: 0L).toInt()
                        rcvTabMeasureAdapter.notifyDataSetChanged()

                        // The request sends currentMeasure, which was set from this tag just
                        // above; the idLong argument itself is not used in the request.
                        getTargetService(result.idLong)
                    }
                }
            }
        })
    }

    /**
     * Reloads only the target summary for the current measure. It updates the existing target item
     * and the state fields in place and leaves the deal rows as they are.
     */
    private fun getTargetService(idLong: Long?) {
        // Cancelling the previous request stops a slower answer for an earlier tag from
        // overwriting a newer one. Retrofit reports the cancel through onFailure, which dismisses
        // the progress dialog.
        call?.cancel()
        call = APIClient.getClient(true).create(APIInterface::class.java).getSaleTargetSummary(productTypeId = currentMeasure)
        call?.enqueue(object : Callback<SaleTargetSummaryModel> {
            override fun onFailure(call: Call<SaleTargetSummaryModel>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
            }
            override fun onResponse(call: Call<SaleTargetSummaryModel>?, response: Response<SaleTargetSummaryModel>?) {
                dialogProgress?.dismiss()
                if (response?.isSuccessful!!) {
                    if (response.body() != null) {
                        val model = response.body()
                        // The item is changed only when the list holds a target item, and
                        // listDataBuilder always puts that item at index 0.
                        val itemTarget: List<TargetProgressItem> = rcvAdapter.itemList.filterIsInstance<TargetProgressItem>()
                        if (itemTarget.isNotEmpty()) {
                            val item: TargetProgressItem = rcvAdapter.itemList[0] as TargetProgressItem
                            item.potential = model?.potential ?: 0.0
                            item.won = model?.won ?: 0.0
                            item.target = model?.target ?: 0.0
                            item.itemId = model?.targetId
                            item.isAdd = model?.isAdd
                            item.isEditable = model?.isEdit

                            // add mode
                            isEnableEdit = model?.isEdit
                            isEnableAdd = model?.isAdd

                            // Same decision as listDataBuilder. No targetId gives CREATE_STATE;
                            // otherwise removed gives REMOVE_STATE and anything else gives
                            // EDIT_STATE. The all-amounts-null check only affects isCreateState.
                            // Example: targetId 9, all amounts null, removed false gives
                            // EDIT_STATE with isCreateState true.
                            if (model?.targetId == null) {
                                stateToCreate = CREATE_STATE
                                item.isCreateState = true
                            } else {
                                if (model.won == null && model.potential == null && model.target == null) {
                                    stateToCreate = EDIT_STATE
                                    item.isCreateState = true
                                } else {
                                    item.isCreateState = null
                                }
                                if (model.removed == true) {
                                    stateToCreate = REMOVE_STATE
                                    item.isCreateState = false
                                } else {
                                    stateToCreate = EDIT_STATE
                                }
                            }
                            // Dropping the laid-out views makes every row bind again with the new
                            // values.
                            rcvData?.removeAllViewsInLayout()
                            rcvAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    // A non-2xx response shows a warning dialog keyed by the HTTP status code.
                    ResponseWarningDialogHelper.instance.initDialogWarning(requireContext(), response.code())
                }
            }
        })
    }

    /**
     * Called from onActivityCreated and open to subclasses. It clears the list, reads the stored
     * user, sets up both lists, the swipe layout and the FAB, then starts the measure load, which
     * leads to the deal load.
     */
    open fun initial(savedInstanceState: Bundle?) {
        rcvAdapter.itemList.clear()
        userInfo = AppStorage.userInfo
        initStateView()
        initRecyclerViewTargetMeasure()
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // With the swipe gesture off, the spinner appears only when the code sets it.
        srlContainer?.setEnabled(false)
        srlContainer?.setOnRefreshListener {
            getDealService()
        }
        // The FAB is hidden unless the user may both add and view deals.
        if (!UserPermissionUtil.instance.hasPermissionAddDeal() || !UserPermissionUtil.instance.hasPermissionViewDeal()) {
            fabCreateDeal?.visibility = View.GONE
        }
        fabCreateDeal?.setOnClickListener {
            val intent = Intent(requireContext(), CreateDealActivity::class.java)
            startActivity(intent)
        }
        fabCreateDeal?.let { ClickGuardHelper.guard(it) }

        getMeasureService()
    }

    /**
     * Loads the employee's measures. On success it fills the strip first and then loads deals, so
     * the first deal load already uses the first measure as currentMeasure. A failure or a null
     * body requests nothing more and shows no dialog.
     */
    open fun getMeasureService() {
        APIClient.getClient(true).create(APIInterface::class.java).getMeasureByEmployee(AppStorage.userInfo.userId).enqueue(object : Callback<ArrayList<MeasureProductModel>> {
            override fun onFailure(call: Call<ArrayList<MeasureProductModel>>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<ArrayList<MeasureProductModel>>?, response: Response<ArrayList<MeasureProductModel>>?) {
                if (response?.isSuccessful!!) {
                    if (response.body() != null) {
                        val measureList = response.body()
                        addMeasureProductCustomer(measureList ?: arrayListOf())
                        getDealService()
                    }
                }
            }
        })
    }

    /**
     * Copies the interval preference only when it equals one of the three known interval ids. A
     * missing preference or any other value leaves defualtIniterval unchanged.
     */
    fun initDefualtInterval(){
        val intervalTarget:Int? = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.INTERVAL_TARGET.textId)?.toInt()

        when (intervalTarget) {
            AppEnumerator.Interval.MONTH.id -> {//monthly
                defualtIniterval = AppEnumerator.Interval.MONTH.id
                }
            AppEnumerator.Interval.YEAR.id -> {//year
                defualtIniterval = AppEnumerator.Interval.YEAR.id
            }
            AppEnumerator.Interval.QUARTER.id -> {//quarter
                defualtIniterval = AppEnumerator.Interval.QUARTER.id
            }
        }
    }

    /**
     * Starts the spinner, reads the interval, and loads deal groups and then the target summary on
     * the io scheduler. The results are handled on the main thread.
     */
    open fun getDealService() {
        srlContainer?.isRefreshing = true
        initDefualtInterval()
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)

        // fromCallable with execute() makes blocking calls, and they run only once the chain below
        // is subscribed on Schedulers.io().
        val dealList = Observable.fromCallable { apiService.getDealsGroup().execute() }
        val saleTarget = Observable.fromCallable { apiService.getSaleTargetSummary(productTypeId = currentMeasure).execute() }

        var dealGroup: ArrayList<DealGroupModel> = ArrayList()
        dealGroup.clear()
        // Get Data
        disposableAPI?.dispose()
        // The summary request starts only after the deals response arrives. A non-2xx response
        // does not throw here, so it goes down the success path with a null body (deals become an
        // empty list, saleTargetModel becomes null). Only thrown exceptions reach the error
        // handler.
        disposableAPI = dealList.flatMap { dealRes ->
            dealGroup = dealRes.body() ?: ArrayList()
            saleTarget
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ targetRes ->
                    srlContainer?.isRefreshing = false
                    // Success
                    saleTargetModel = targetRes.body()

                    // Refresh List Activity Data
                    rcvAdapter.itemList = listDataBuilder(dealGroup)
                    recyclerViewStateHandler(rcvAdapter.itemList)

                    // Remove Loading
                    srlContainer?.isRefreshing = false
                    dialogProgress?.dismiss()

                    // The permission flags are updated after the list is built, so the click
                    // handler uses the summary that was just loaded.
                    isEnableEdit = saleTargetModel?.isEdit
                    isEnableAdd = saleTargetModel?.isAdd

                }, { throwable ->
                    srlContainer?.isRefreshing = false
                    dialogProgress?.dismiss()
                    dialogError?.show()
                })
    }

    /**
     * Builds a flat list: the target progress item first, when it may be viewed and a summary is
     * loaded, then each group's header followed by its deals. As a side effect it sets
     * stateToCreate.
     */
    open fun listDataBuilder(dealsGroup: ArrayList<DealGroupModel>?): ArrayList<BaseItem> {
        val listBase = ArrayList<BaseItem>()

        // Build Header (Create Target) and add to List
        val style = CustomQuarterDialogFragment.Style.MONTHLY
        val hasPermissionSaleTargetView = UserPermissionUtil.instance.hasPermissionSaleTargetView()
        if (hasPermissionSaleTargetView) { // If Can See Target
            if (saleTargetModel != null) { // Add the target progress item when a summary is loaded
                // A missing start or end date falls back to the current time.
                val startDate = saleTargetModel!!.dateStart ?: Calendar.getInstance().time
                val endDate = saleTargetModel!!.dateEnd ?: Calendar.getInstance().time
                val wonAmount: Double = saleTargetModel!!.won ?: 0.0
                val potentialAmount: Double = saleTargetModel!!.potential ?: 0.0
                val targetAmount: Double = saleTargetModel!!.target ?: 0.0
                // When no interval preference matched, 12001 is passed in its place.
                listBase.add(ItemConverter.createTargetProgress(wonAmount, potentialAmount, targetAmount, startDate, endDate, style, defualtIniterval ?: 12001).also {
                    it.itemId = saleTargetModel!!.targetId
                    it.isEditable = saleTargetModel!!.isEdit
                    it.isAdd = (saleTargetModel!!.isAdd) ?: false
                    it.isView = hasPermissionSaleTargetView
                })
            }
            // When saleTargetModel is null this still gives CREATE_STATE, but with no target item
            // to mark.
            if (saleTargetModel?.targetId == null) {
                stateToCreate = CREATE_STATE
                // Uses the target item added above at index 0 of listBase, when there is one.
                val item: TargetProgressItem? = listBase.getOrNull(0) as? TargetProgressItem
                item?.isCreateState = true
            } else {
                if (saleTargetModel?.won == null && saleTargetModel?.potential == null && saleTargetModel?.target == null) {
                    stateToCreate = EDIT_STATE
                    val item: TargetProgressItem? = listBase.getOrNull(0) as? TargetProgressItem
                    item?.isCreateState = true
                }
                if (saleTargetModel?.removed == true) {
                    stateToCreate = REMOVE_STATE
                    val item: TargetProgressItem? = listBase.getOrNull(0) as? TargetProgressItem
                    item?.isCreateState = false
                } else {
                    stateToCreate = EDIT_STATE
                }
            }
        }
        // Make The Rest List
        dealsGroup?.let {

            // For example, groups "Open" with two deals and "Won" with none, plus a target item,
            // give target, header, deal, deal, header. A null status name shows as "-".
            for (element in dealsGroup) {
                val statusName = element.statusName ?: "-"
                // MyActivityHeader
                listBase.add(ItemConverter.createMyActivityHeader(statusName, null, R.color.colorDefaultBackground))

                val dealList = element.deals
                if (!dealList.isNullOrEmpty()) {
                    val itemList = ArrayList<BaseItem>()
                    for (l in dealList) {
                        val dealItem = ItemConverter.createDealItem(l)
                        dealItem.listOfTopicInterestItem = buildTopicInterestItems(dealItem.deal)
                        itemList.add(dealItem)
                    }
                    listBase.addAll(itemList)
                }
            }
        }
        return listBase
    }

    /**
     * The three EventBus handlers run on the main thread and are active from onCreateView until
     * onDestroy; each one reloads the full list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        getDealService()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateButtonEdit(model: RefreshDealEventBusModel) {
        getDealService()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshView(model: RefreshViewModelEventBus) {
        // Only this event code reloads the list; every other code is ignored.
        when (model.event) {
            100406 -> {
                getDealService()
            }
        }
    }

    /**
     * Makes one tag item per deal interest. A null deal or a null interest list gives an empty
     * list.
     */
    protected fun buildTopicInterestItems(model: DealModel?): ArrayList<BaseItem> {
        val itemList = ArrayList<BaseItem>()
        if (model != null) {
            val dealInterestList: ArrayList<DealInterestModel>? = model.dealInterests
            if (dealInterestList != null) {
                for (dealInterest in dealInterestList) {
                    itemList.add(ItemConverter.createTagText(dealInterest.dealId.toString(), dealInterest.topicInterest?.topicName.toString(), null, dealInterest.dealId?.toLong(), R.drawable.bg_tagview_contact_activity_detail_sheet))
                }
            }
        }
        return itemList
    }
}
