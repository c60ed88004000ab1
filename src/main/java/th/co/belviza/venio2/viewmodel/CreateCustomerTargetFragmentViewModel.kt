/*
 * Backs a screen for creating, editing or removing a customer's sales target. It holds a measure
 * tag list with one selection, a list of dated amount rows, and the original target loaded from
 * the server. initId stores the customer, measure, interval, mode and target ids.
 * getEditCustomerTarget or getMeasureProductByCustomer then fill the two adapters, and the add and
 * delete listeners and crearDataPeriod grow, shrink or reseed the rows. addEditCustomerTarget
 * reads the chosen measure, the amount text and every row, then builds or changes a
 * TargetCustomerModel according to stateCustomer and hands it to actionCreate or actionEdit. Each
 * network call reports back through SingleLiveEvent or LiveData fields (progress, failure, error
 * code, finish) that the screen observes.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerTargetAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ActivityTypeModel
import th.co.belviza.venio2.model.CustomerWalletModel
import th.co.belviza.venio2.model.EditDeleteCustomerTargetModel
import th.co.belviza.venio2.model.MeasureProductModel
import th.co.belviza.venio2.model.TargetCustomerModel
import th.co.belviza.venio2.model.TargetItemModel
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.util.toCalendar
import java.util.Calendar
import java.util.Date

/**
 * Both adapters are created with the view model, so their rows survive as long as it does; the
 * measure click handler is attached once in init.
 */
class CreateCustomerTargetFragmentViewModel(context: Application) : AndroidViewModel(context) {

    protected var selectedKeyActivity: ActivityTypeModel? = null
    val rcvMeasureAdapter = ListDialogRecyclerAdapter()
    /**
     * Every row in this adapter is treated as an InputStyleHintOverItem; addEditCustomerTarget and
     * addTargetValue cast each row to that type, so any other item type would throw
     * ClassCastException.
     */
    var rcvTargetValueAdapter = CustomerTargetAdapter()
    /**
     * getEditCustomerTarget sets this to the same list object held in
     * oriTargetCustomerModel.targetItems, because the cast does not copy it, so removing an item
     * here also removes it from the model that actionEdit sends.
     */
    var oriListTargetItem: ArrayList<TargetItemModel>? = null
    var finalListTargetItem:ArrayList<TargetCustomerModel>? = null
    var oriTargetCustomerModel: TargetCustomerModel? = null
    /**
     * The chosen measure, set by initId, addCurrentMeasure or a tag click; a new target uses it
     * for productTypeId, measure and its single measureProduct.
     */
    var measureId: Int? = null
    var targetId: Int? = null
    var txtTargetMeasure = MutableLiveData<String>().default_("")
    val scrollToDown = SingleLiveEvent<Void>()
    /**
     * Compared with the TabCustomerTargetFragmentViewModel.Action ids in addEditCustomerTarget;
     * null or any other id makes that method send nothing.
     */
    var stateCustomer: Int? = null
    /**
     * Posts true while the amount list has at most one row; see checkSizeTargetValue.
     */
    val setEdtEnable = SingleLiveEvent<Boolean>().default_(false)
    var measureTextDefualt = SingleLiveEvent<String>().default_("")
    var customerIds = SingleLiveEvent<Long>().default_(0L)
    var customerDetail = SingleLiveEvent<TargetCustomerModel>()
    var showProgressBar = SingleLiveEvent<Boolean>()
    var showProgressBarFail = SingleLiveEvent<Void>()
    var finishActivity = SingleLiveEvent<Void>()
    var setDateTimeStart = SingleLiveEvent<Void>()
    /**
     * Read only by the edit branch: true rebuilds the target items from the rows, while anything
     * else merges the rows into the existing items.
     */
    val stateClearInterval = SingleLiveEvent<Boolean>()
    var walletSize = SingleLiveEvent<Double>().default_(0.0)
    /**
     * Sets the step between rows in addTargetValue; any value other than the DAY and MONTH ids
     * adds no row.
     */
    var customerInterval: Int? = null
    var targetDateStart = MutableLiveData<Date>().default_(Calendar.getInstance().time)
    /**
     * Per-row flag in the edit merge loop: it becomes true once the row has been matched or
     * appended, so a row is appended at most once.
     */
    var edtValue: Boolean? = false
    /**
     * Receives the HTTP status when getEditCustomerTarget gets any response other than 200.
     */
    var onError = SingleLiveEvent<Int>()


    init {
        // Attaching the handler here means it is in place before any tag list is loaded.
        setDataToRecyclerView()
    }

    private fun setDataToRecyclerView() {
        // Keeps a single selection: every tag is cleared, the clicked tag is selected, its idLong
        // is stored as measureId and its text is posted for display.
        rcvMeasureAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    if (selectedKeyActivity?.activityTypeId == result.idLong?.toInt())
                        return
                    for (item in rcvMeasureAdapter.itemList) {
                        item.isSelected = false
                    }

                    result.isSelected = true
                    measureId = result.idLong?.toInt()
                    // The whole list is redrawn because two tags may have changed selection state.
                    rcvMeasureAdapter.notifyDataSetChanged()

                    txtTargetMeasure.postValue(result.text)
                }
            }

        })
    }

    fun actionCreate(customerTarget: TargetCustomerModel) {
        // The progress flag goes up before the request and down in both callbacks; a 2xx response
        // raises finishActivity and anything else raises showProgressBarFail.
        showProgressBar.postValue(true)
        val response = APIClient.getClient(true).create(APIInterface::class.java)
        response.AddTargetCustomer(customerTarget).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                showProgressBar.postValue(false)
                showProgressBarFail.call()
            }

            // Retrofit calls onResponse for every HTTP status, so the status is checked before
            // finishing. Only transport failures reach onFailure.
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                showProgressBar.postValue(false)
                if (response.isSuccessful) finishActivity.call() else showProgressBarFail.call()
            }
        })
    }

    fun actionDeleteAll(editDeleteCustomerTargetModel: EditDeleteCustomerTargetModel) {
        // Same progress and result handling as actionCreate, here for the delete-all request.
        showProgressBar.postValue(true)
        val response = APIClient.getClient(true).create(APIInterface::class.java)
        response.deleteAllCustomer(editDeleteCustomerTargetModel)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    showProgressBar.postValue(false)
                    showProgressBarFail.call()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    showProgressBar.postValue(false)
                    if (response.isSuccessful) finishActivity.call() else showProgressBarFail.call()
                }
            })
    }

    fun actionEdit(customerTarget: TargetCustomerModel) {
        // Same progress and result handling as actionCreate; the edit branch of
        // addEditCustomerTarget calls this with the changed original model.
        showProgressBar.postValue(true)
        val response = APIClient.getClient(true).create(APIInterface::class.java)
        response.editTargetCustomer(customerTarget).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                showProgressBar.postValue(false)
                showProgressBarFail.call()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                showProgressBar.postValue(false)
                if (response.isSuccessful) finishActivity.call() else showProgressBarFail.call()
            }

        })
    }

    /**
     * Replaces the measure list with one preselected tag built from the first measureProduct of
     * customerDetail, so it must run after customerDetail.value is set. With a null measureProduct
     * the tag text is null and its id is 0. The tag's text becomes the default measure text and
     * its idLong becomes measureId.
     */
    fun addCurrentMeasure() {
        // set first data
        val currentTarget = arrayListOf<BaseItem>(
            ItemConverter.createTagText(
                customerDetail.value?.measureProduct?.get(
                    0
                )?.measureId.toString(),
                customerDetail.value?.measureProduct?.get(
                    0
                )?.measureId ?: 0.toLong(),
                customerDetail.value?.measureProduct?.get(0)?.measureName,
                null,
                null,
                R.drawable.bg_tagview_select,
                null
            ).apply {
                this.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                this.allowShowLeftResource = false
                this.allowShowRightResource = false
                this.isSelected = true
            }
        )
        rcvMeasureAdapter.itemList = currentTarget
        rcvMeasureAdapter.notifyDataSetChanged()

        measureTextDefualt.postValue((currentTarget[0] as TagTextItem).text)
        measureId = (currentTarget[0] as TagTextItem).idLong?.toInt()
    }

    /**
     * mearsureAmout is the raw wallet amount text; walletSizeId is used only by the REMOVE branch,
     * as CustomerWalletId.
     */
    fun addEditCustomerTarget(mearsureAmout: String, walletSizeId: Int) {
        var targetCustomer: TargetCustomerModel? = null
        var targetItemList = ArrayList<TargetItemModel>()
        if (stateCustomer != null && stateCustomer == TabCustomerTargetFragmentViewModel.Action.CREATE.id) {
            // CREATE builds a new model from the stored ids, and any missing id becomes 0.
            targetCustomer = TargetCustomerModel().apply {
                targetPeriod = targetDateStart.value
                interval = customerInterval ?: 0
                customerId = customerIds.value ?: 0
                productTypeId = measureId ?: 0
                measure = measureId ?: 0
                measureProduct = arrayListOf(MeasureProductModel().apply {
                    measureId = this@CreateCustomerTargetFragmentViewModel.measureId?.toLong() ?: 0
                })
                customerWallet = CustomerWalletModel().apply {
                    // An empty string or any other non-numeric text becomes 0.0, as in the edit
                    // branch.
                    amount = if (mearsureAmout == "") 0.0 else mearsureAmout.toDoubleOrNull() ?: 0.0
                    customerId = customerIds.value?.toInt() ?: 0
                }

            }
            // Each row becomes a TargetItemModel with its date and its referenceString parsed as a
            // Double. Text that is not a number gives a null amount here, while the wallet amount
            // falls back to 0.0. Example: rows "100" and "x" give amounts 100.0 and null.
            targetItemList = ArrayList()
            for (item in rcvTargetValueAdapter.itemList.map { it as InputStyleHintOverItem }) {
                val target = TargetItemModel().apply {
                    dateStart = item.dateStart
                    amount = item.referenceString?.toDoubleOrNull()
                }
                targetItemList.add(target)
            }
        } else if (stateCustomer != null && stateCustomer == TabCustomerTargetFragmentViewModel.Action.EDIT.id) {

            // Edit mode changes the loaded original model in place instead of building a new one.
            // Its wallet amount and period are overwritten: "" or "abc" becomes 0.0, and a null
            // start date becomes the current time.
            oriTargetCustomerModel?.customerWallet?.amount =
                mearsureAmout.toDoubleOrNull() ?: 0.0
            oriTargetCustomerModel?.targetPeriod =
                targetDateStart.value ?: Calendar.getInstance().time

            //clear all old data targetwallet
            if (stateClearInterval.value == true) {
                // Rebuild: the old items are dropped and one item is added per row, each with
                // dateEnd equal to its dateStart. With zero rows the range 0..-1 is empty and the
                // model is left with no items.
                oriTargetCustomerModel?.targetItems?.clear()
                for (i in 0..(rcvTargetValueAdapter.itemList.size - 1)) {
                    oriTargetCustomerModel?.targetItems?.apply {
                        add(TargetItemModel().apply {
                            amount =
                                        (rcvTargetValueAdapter.itemList[i] as InputStyleHintOverItem).referenceString?.toDoubleOrNull()
                            dateStart =
                                (rcvTargetValueAdapter.itemList[i] as InputStyleHintOverItem)?.dateStart
                            dateEnd = this.dateStart
                        })
                    }
                }
            } else {
                //if add target and not refresh old wallet
                for (i in 0..(rcvTargetValueAdapter.itemList.size - 1)) {
                    edtValue = false
                    // The range always runs at least once, because a null or empty original list
                    // gives 0..0. Each row's targetId is compared as text with every original
                    // targetItemId. A match writes the row amount into the first customerTargets
                    // entry of the item at the row's own index. A row that reaches the last index
                    // unmatched is appended as a new item. Example: originals 5 and 6 with rows
                    // "5", "6" and "0": the first two rows update, and the third reaches j = 1
                    // unmatched and is appended.
                    for (j in 0..(oriListTargetItem?.size?.minus(1)?.coerceAtLeast(0) ?: 0)) {
                        if ((rcvTargetValueAdapter.itemList[i] as InputStyleHintOverItem).targetId!!.toString() == oriListTargetItem?.getOrNull(
                                j
                            )?.targetItemId.toString()
                        ) {
                            oriTargetCustomerModel?.targetItems?.get(i)?.customerTargets?.get(0)?.amount =
                                        (rcvTargetValueAdapter.itemList[i] as InputStyleHintOverItem).referenceString?.toDoubleOrNull()
                            edtValue = true
                            // Ends the scan so that a matched row is never also appended.
                            break
                        } else if (j >= (oriListTargetItem?.size?.minus(1) ?: 0) && edtValue == false) {
                            //add new list target
                            oriTargetCustomerModel?.targetItems?.apply {
                                add(TargetItemModel().apply {
                                    amount =
                                        (rcvTargetValueAdapter.itemList[i] as InputStyleHintOverItem).referenceString?.toDoubleOrNull()
                                    dateStart =
                                        (rcvTargetValueAdapter.itemList[i] as InputStyleHintOverItem)?.dateStart
                                })
                            }
                            edtValue = true
                        }

                    }
                }

            }
            // Edit sends the changed original and returns, skipping the create step below;
            // oriTargetCustomerModel must already have been loaded by getEditCustomerTarget.
            actionEdit(oriTargetCustomerModel!!)
            return

        } else if (stateCustomer != null && stateCustomer == TabCustomerTargetFragmentViewModel.Action.REMOVE.id) {
            // REMOVE builds the same model as CREATE, adds the stored targetId and walletSizeId as
            // CustomerWalletId, and then falls through to the shared step below.
            targetCustomer = TargetCustomerModel().apply {
                targetPeriod = targetDateStart.value
                interval = customerInterval ?: 0
                customerId = customerIds.value ?: 0
                targetId = this@CreateCustomerTargetFragmentViewModel.targetId ?: 0
                productTypeId = measureId ?: 0
                measure = measureId ?: 0
                measureProduct = arrayListOf(MeasureProductModel().apply {
                    measureId = this@CreateCustomerTargetFragmentViewModel.measureId?.toLong() ?: 0
                })
                customerWallet = CustomerWalletModel().apply {
                    CustomerWalletId = walletSizeId
                    amount = if (mearsureAmout == "") 0.0 else mearsureAmout.toDoubleOrNull() ?: 0.0
                    customerId = customerIds.value?.toInt() ?: 0
                }

            }
            targetItemList = ArrayList()
            for (item in rcvTargetValueAdapter.itemList.map { it as InputStyleHintOverItem }) {
                val target = TargetItemModel().apply {
                    dateStart = item.dateStart
                    amount = item.referenceString?.toDoubleOrNull()
                }
                targetItemList.add(target)
            }
        } else {
            // With a null or unknown mode nothing is sent.
            return
        }

        // Only the CREATE and REMOVE branches reach this point, and both send their built model
        // through actionCreate.
        targetCustomer?.targetItems = targetItemList
        actionCreate(targetCustomer!!)
    }


    /**
     * Appends one row dated one step after the last row: a day for the DAY interval, a month for
     * MONTH. The first row takes targetDateStart, which must not be null. Calendar.add keeps the
     * day within the new month, so a last row on day 31 followed by a 30-day month gives day 30. A
     * new row starts at "0" with targetId "0", so in the edit merge it matches only an original
     * item whose id is 0.
     */
    fun addTargetValue() {
        when (customerInterval) {
            AppEnumerator.Interval.DAY.getId() -> {
                rcvTargetValueAdapter.itemList.add(
                    ItemConverter.createInputStyleHintOver(
                        InputStyleHintOverItem.Type.DATE_TIME,
                        "0"
                    ).apply {
                        if (rcvTargetValueAdapter.itemList.any()) {
                            // If the last row has no date, the new row gets no date either.
                            val lastCalendar =
                                (rcvTargetValueAdapter.itemList.last() as InputStyleHintOverItem).dateStart?.toCalendar()
                                    ?.apply {
                                        add(Calendar.DAY_OF_MONTH, 1)
                                    }
                            dateStart = lastCalendar?.time
                        } else {
                            dateStart = targetDateStart.value!!
                        }
                        targetId = "0"
                        inputText = "0"
                        referenceString = "0"
                    }
                )
            }

            AppEnumerator.Interval.MONTH.getId() -> {
                rcvTargetValueAdapter.itemList.add(
                    ItemConverter.createInputStyleHintOver(
                        InputStyleHintOverItem.Type.DATE_TIME,
                        "0"
                    ).apply {
                        if (rcvTargetValueAdapter.itemList.any()) {
                            val lastCalendar =
                                (rcvTargetValueAdapter.itemList.last() as InputStyleHintOverItem).dateStart?.toCalendar()
                                    ?.apply {
                                        add(Calendar.MONTH, 1)
                                    }
                            dateStart = lastCalendar?.time
                        } else {
                            dateStart =
                                targetDateStart.value!!
                        }
                        targetId = "0"
                        inputText = "0"
                        referenceString = "0"
                    }
                )
            }
        }
        // This runs for every interval, so with an unknown interval the list is only redrawn and
        // the enable flag checked again.
        rcvTargetValueAdapter.notifyDataSetChanged()
        checkSizeTargetValue()
    }

    fun checkSizeTargetValue() {
        // Posts true for zero or one rows and false from two rows upward.
        setEdtEnable.postValue(rcvTargetValueAdapter.itemList.count() <= 1)
    }

    val onAddTargetInputClick = View.OnClickListener {
        // Adds one row stepped by the current interval.
        scrollToDown.call()
        addTargetValue()
    }

    val onDeleteTargetInputClick = View.OnClickListener {
        // With no rows left there is nothing to remove.
        if (rcvTargetValueAdapter.itemList.isEmpty()) return@OnClickListener
        rcvTargetValueAdapter.itemList.removeAt(rcvTargetValueAdapter.itemList.lastIndex)
        rcvTargetValueAdapter.notifyDataSetChanged()

        // The original list is trimmed only while it is longer than the row list, so deleting a
        // newly added row leaves the originals alone. Example: 3 originals and 4 rows; one delete
        // leaves 3 rows and 3 originals, and the next leaves 2 and 2.
        oriListTargetItem?.apply {
            if (rcvTargetValueAdapter.itemList.size < this.size) {
                this.removeAt(this.lastIndex)
            }
        }
        checkSizeTargetValue()
    }

    /**
     * customerInterval is updated before addTargetValue runs, so the seed row follows the new
     * interval. Its date is the new start.
     */
    fun crearDataPeriod(date: Date, intervalId: Int) {
        // The start date is set before the rows are cleared and reseeded because the empty-list
        // branch of addTargetValue reads targetDateStart with !!.
        targetDateStart.value = date
        rcvTargetValueAdapter.itemList.clear()
        customerInterval = intervalId
        addTargetValue()
    }

    fun getEditCustomerTarget(editDeleteCustomerTargetModel: EditDeleteCustomerTargetModel) {
        // Loads an existing target for editing and rebuilds the screen from it: the start date,
        // the original model, a measure list of one tag and one amount row per target item.
        showProgressBar.postValue(true)
        val response = APIClient.getClient(true).create(APIInterface::class.java)
        response.GetEditCustomerTarget(editDeleteCustomerTargetModel)
            .enqueue(object : Callback<TargetCustomerModel> {
                override fun onFailure(call: Call<TargetCustomerModel>, t: Throwable) {
                    showProgressBarFail.call()
                    showProgressBar.postValue(false)
                }

                override fun onResponse(
                    call: Call<TargetCustomerModel>,
                    response: Response<TargetCustomerModel>
                ) {
                    // Any status other than 200, including other 2xx codes, is posted as an error
                    // code and leaves the screen unchanged.
                    if (response.code() != 200) {
                        onError.postValue(response.code())
                        showProgressBar.postValue(false)
                    } else {
                        showProgressBar.postValue(false)
                        // Setting value directly relies on Retrofit delivering its callbacks on
                        // the Android main thread.
                        targetDateStart.value = response.body()?.targetPeriod
                        oriTargetCustomerModel = response.body()
                        //get old target customer model
                        oriTargetCustomerModel?.let {
                            oriListTargetItem =
                                oriTargetCustomerModel?.targetItems as ArrayList<TargetItemModel>

                            customerDetail.value = response.body()
                            customerDetail.postValue(response.body())

                            // This runs after customerDetail is set because addCurrentMeasure
                            // reads it.
                            addCurrentMeasure()

                            // set intervals amounts
                            rcvTargetValueAdapter.itemList.clear()
                            // Each row gets the item's date (the current time when it has none),
                            // its targetItemId as targetId for the edit merge, and its amount as
                            // referenceString. A null or 0.0 amount gives "0", and 1500.0 gives
                            // "1500.0".
                            customerDetail.value?.targetItems?.forEachIndexed { index, customerTarget ->
                                rcvTargetValueAdapter.itemList.add(
                                    ItemConverter.createInputStyleHintOver(
                                        InputStyleHintOverItem.Type.DATE_TIME,
                                        "0"
                                    ).apply {
                                        dateStart =
                                            (customerDetail.value?.targetItems?.get(index)?.dateStart
                                                ?: Calendar.getInstance().time)
                                        targetId = customerTarget.targetItemId.toString()
                                        inputText = customerTarget.amount.toString()
                                        referenceString =
                                            if (customerTarget.amount == 0.0 || customerTarget.amount == null) {
                                                "0"
                                            } else {
                                                customerTarget.amount.toString()
                                            }
                                    }
                                )
                                rcvTargetValueAdapter.notifyDataSetChanged()
                            }
                            // Signals the screen once every row exists.
                            setDateTimeStart.call()
                            checkSizeTargetValue()
                        }
                    }
                }

            })
    }

    fun getMeasureProductByCustomer(customerId: Long) {
        // Fills the measure list with the customer's measures whose hasTarget is false or null, so
        // measures that already have a target are left out. No progress flag is shown. A transport
        // failure only raises showProgressBarFail, an unsuccessful or null-body response leaves
        // the list as it was, and an empty list clears it.
        val response =
            APIClient.getClient(true).create(APIInterface::class.java)
        response.getMeasureByCustomer(customerId)
            .enqueue(object : Callback<ArrayList<MeasureProductModel>> {
                override fun onFailure(call: Call<ArrayList<MeasureProductModel>>, t: Throwable) {
                    showProgressBarFail.call()
                }

                override fun onResponse(
                    call: Call<ArrayList<MeasureProductModel>>,
                    response: Response<ArrayList<MeasureProductModel>>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val currentTarget = arrayListOf<BaseItem>()
                        response.body()!!.let {
                            if (it.size != 0) {

                                // Makes sure at most one tag is preselected: the first listed
                                // measure whose id equals the current measureId. Example: measures
                                // 3 (which has a target), 4 and 5, with measureId 5, give tags for
                                // 4 and 5, and 5 is selected.
                                var isSelect = false
                                response.body()?.forEachIndexed { index, customerResponseItem ->
                                    if (response.body()!![index].hasTarget == false || response.body()!![index].hasTarget == null) {
                                        // The first argument is the index in the response, not in
                                        // currentTarget, so skipped measures leave gaps; in the
                                        // example above the tags get "1" and "2".
                                        currentTarget.add(
                                            ItemConverter.createTagText(
                                                index.toString(),
                                                customerResponseItem.measureId ?: 0,
                                                customerResponseItem.measureName,
                                                null,
                                                null,
                                                R.drawable.bg_tagview_select,
                                                null
                                            ).apply {
                                                this.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                                                this.allowShowLeftResource = false
                                                this.allowShowRightResource = false
                                                if (!isSelect) {
                                                    if ((response.body()!![index].measureId ?: 0L) == this@CreateCustomerTargetFragmentViewModel.measureId?.toLong()) {
                                                        this.isSelected = true
                                                        isSelect = true
                                                    }
                                                }

                                            }
                                        )
                                    }
                                }

                                if (currentTarget.isNotEmpty())
                                    // The default text is the preselected tag, or the first
                                    // listed tag when none is preselected.
                                    measureTextDefualt.postValue(((currentTarget.firstOrNull { it.isSelected } ?: currentTarget[0]) as TagTextItem).text)
                            }
                            // The list is replaced even when it ends up empty.
                            rcvMeasureAdapter.itemList = currentTarget
                            rcvMeasureAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    fun initId(customerId: Long, measureIds: Int, customerIntervals: Int, state: Int, targetIds: Int) {
        // Stores the screen's arguments; addEditCustomerTarget and addTargetValue read them, so
        // this must run first. customerIds is set through value, so this call must run on the main
        // thread.
        customerIds.value = customerId
        measureId = measureIds
        customerInterval = customerIntervals
        stateCustomer = state
        targetId = targetIds
    }

}
