/*
 * Backs a customer-target tab. It loads a customer's measures into a tag adapter
 * (rcvTabMeasureAdapter), loads the target for the selected measure, and turns that target into
 * summary, topic and detail rows in rcvTargetDetail. getMeasureProductByCustomer fills the tags
 * and, on the first load only, selects the first measure and calls getCustomerTarget. Tapping a
 * tag also calls getCustomerTarget. Each target response goes through setDataCustomerTarget, which
 * builds the rows and posts stateToCreate and targetId. measureStr is read while the summary row
 * is built, so it is set before each target request is sent.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.util.ArrayList
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerDealOfMonthItem
import th.co.belviza.venio2.adapter.model.CustomerTargetSummaryItem
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerSummaryAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ActivityTypeModel
import th.co.belviza.venio2.model.CustomerTargetModel
import th.co.belviza.venio2.model.DealsGroupMonthModel
import th.co.belviza.venio2.model.DealsGroupYears
import th.co.belviza.venio2.model.MeasureProductModel
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.UserPermissionUtil

class TabCustomerTargetFragmentViewModel(context: Application) : AndroidViewModel(context){
    var listOfMeasureProductModel = SingleLiveEvent<ArrayList<MeasureProductModel>>()
    /**
     * Starts false and is never changed by the code in this class.
     */
    var hasListCustomerTarget = SingleLiveEvent<Boolean>().default_(false)
    /**
     * Read when a tag is tapped, and 0 is sent if it holds no value. It is not set by
     * getMeasureProductByCustomer, so the owner must set it.
     */
    var customerId = SingleLiveEvent<Long>().default_(0L)

    var targetId = SingleLiveEvent<Int>().default_(0)
    var measureId = SingleLiveEvent<Int>().default_(0)
    var measureStr = SingleLiveEvent<String>().default_("")

    var customerTarget = SingleLiveEvent<CustomerTargetModel>()
    var removeAllView = SingleLiveEvent<Void>()

    var showProgressBar = SingleLiveEvent<Boolean>().default_(false)
    private var selectedKeyActivity: ActivityTypeModel? = null

    var isFirstInit: Boolean? = true
    /**
     * Holds one of the Action ids posted by initStateToCreate. It starts at 0, which matches no
     * Action.
     */
    var stateToCreate = SingleLiveEvent<Int>().default_(0)
    /**
     * These three stay null until the first target response, and setDataCustomerTarget refreshes
     * them on every call.
     */
    public var hasPermissionCustomerTargetEdit: Boolean? = null
    public var hasPermissionCustomerTargetView: Boolean? = null
    public var hasPermissionCustomerTargetAdd: Boolean? = null
    /**
     * Posted from each target response's customerWallet, or 0.0 / 0 when the wallet is missing.
     */
    var walletSize = SingleLiveEvent<Double>().default_(0.0)
    var walletSizeId = SingleLiveEvent<Int>().default_(0)
    val rcvTabMeasureAdapter = ListDialogRecyclerAdapter()
    val rcvTargetDetail = CustomerSummaryAdapter()

    init {
        // The click callback is wired at construction, so taps work as soon as the tags are
        // filled.
        setDataToRecyclerView()
    }

    private fun setDataToRecyclerView() {
        rcvTabMeasureAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {

                    // measureId and measureStr are updated before the early return below, so they
                    // change even when no request follows.
                    measureId.postValue(result.idLong?.toInt() ?: 0)
                    measureStr.value = result.text ?: ""

                    if (getSelectedKeyActivity()?.activityTypeId == result.idLong?.toInt()) {
                        return
                    }

                    // Clearing every item first and then marking the tapped one keeps at most one
                    // tag selected.
                    for (tagTextItem in rcvTabMeasureAdapter.itemList) {
                        tagTextItem.isSelected = false
                    }

                    (result).isSelected = true
                    rcvTabMeasureAdapter.notifyDataSetChanged()
                    // The tag's idLong is the measure id set in addMeasureProductCustomer, so it
                    // is sent as the measure id.
                    getCustomerTarget(
                        customerId.value ?: 0,
                        (result).idLong ?: 0
                    )

                    // Views are cleared and the progress bar shown after the request is enqueued.
                    // Every response path hides the bar again.
                    removeAllView.call()
                    showProgressBar.postValue(true)
                }
            }
        })
    }


    protected fun getSelectedKeyActivity(): ActivityTypeModel? {
        return selectedKeyActivity
    }

    /**
     * Rebuilds the tag list from the measures in order and marks index 0 as selected. That matches
     * the first measure that getMeasureProductByCustomer loads on first init.
     */
    fun addMeasureProductCustomer(listOfMeasure: ArrayList<MeasureProductModel>) {
        // The adapter's existing items are cleared before the new measures are added.
        rcvTabMeasureAdapter.itemList.clear()
        listOfMeasure.forEachIndexed { index, measureModel ->
            val list = rcvTabMeasureAdapter.itemList

            // Both the tag key and the id come from measureId. A null measureId gives the key
            // "null" and the id 0L.
            var itemTagText = ItemConverter.createTagText(
                measureModel.measureId.toString(),
                measureModel.measureId ?: 0L,
                measureModel.measureName,
                null,
                null,
                null,
                null
            )
            itemTagText.itemType = ItemType.TYPE_CUSTOMER_TARGET_MEASURE
            if (index == 0) {
                itemTagText.isSelected = true
            }
            itemTagText.allowShowLeftResource = true
            itemTagText.allowShowRightResource = false
            list.add(itemTagText)


        }

        rcvTabMeasureAdapter.notifyDataSetChanged()
    }


    /**
     * A new service is created for each request. The Long measureId is narrowed to Int with toInt,
     * so values above Int.MAX_VALUE wrap.
     */
    fun getCustomerTarget(customerId: Long, measureId: Long) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        apiService.GetCustomerTarget(customerId, measureId.toInt())
            .enqueue(object : Callback<CustomerTargetModel> {
                override fun onFailure(call: Call<CustomerTargetModel>, t: Throwable) {
                    this@TabCustomerTargetFragmentViewModel.showProgressBar.postValue(false)
                }

                override fun onResponse(
                    call: Call<CustomerTargetModel>,
                    response: Response<CustomerTargetModel>
                ) {
                    // Each branch hides the progress bar: failure, error status, null body and
                    // success.
                    if (response.isSuccessful) {
                        if (response.body() == null) {
                            showProgressBar.postValue(false)
                            return
                        }
                        // Rows, stateToCreate and targetId are handled before customerTarget is
                        // posted, and customerTarget is posted only when the body is non-null.
                        setDataCustomerTarget(response.body() ?: CustomerTargetModel())
                        showProgressBar.postValue(false)
                        customerTarget.postValue(response.body())
                    } else {
                        this@TabCustomerTargetFragmentViewModel.showProgressBar.postValue(false)
                    }
                }
            })
    }


    /**
     * Loads the measures for a customer. The detail rows are cleared right away, so the previous
     * target does not stay visible next to the new tags.
     */
    fun getMeasureProductByCustomer(customerId: Long) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        apiService.getMeasureByCustomer(customerId)
            .enqueue(object : Callback<ArrayList<MeasureProductModel>> {
                override fun onFailure(call: Call<ArrayList<MeasureProductModel>>, t: Throwable) {
                    this@TabCustomerTargetFragmentViewModel.showProgressBar.postValue(false)
                }

                override fun onResponse(
                    call: Call<ArrayList<MeasureProductModel>>,
                    response: Response<ArrayList<MeasureProductModel>>
                ) {
                    // A successful response with a null body changes nothing and does not touch
                    // the progress bar.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            rcvTargetDetail.itemList.clear()
                            rcvTargetDetail.notifyDataSetChanged()
                            listOfMeasureProductModel.postValue(response.body())
                            addMeasureProductCustomer(response.body() ?: ArrayList())

                            // Runs only once per ViewModel and only for a non-empty list. It
                            // mirrors a tap on the first tag: it sets measureId and measureStr,
                            // then requests that measure's target. Later reloads keep the tags but
                            // do not request a target.
                            if (this@TabCustomerTargetFragmentViewModel.isFirstInit!! && response.body()!!.isNotEmpty()) {
                                this@TabCustomerTargetFragmentViewModel.measureId.postValue(
                                    response.body()!![0].measureId?.toInt() ?: 0
                                )
                                // measureStr is set here with .value, before getCustomerTarget
                                // runs, so the summary row built from the response has this
                                // measure's name.
                                this@TabCustomerTargetFragmentViewModel.measureStr.value =
                                    response.body()!![0].measureName ?: ""
                                getCustomerTarget(
                                    customerId,
                                    response.body()!![0].measureId ?: 0
                                )
                                this@TabCustomerTargetFragmentViewModel.isFirstInit = false
                            }
                        }
                    } else {
                        this@TabCustomerTargetFragmentViewModel.showProgressBar.postValue(false)
                    }
                }

            })
    }

    /**
     * The ids are what stateToCreate carries to observers.
     */
    enum class Action(val id: Int) {
        CREATE(1), EDIT(2), REMOVE(3),
    }

    /**
     * Rules: a null targetId gives CREATE (1); a targetId with removed set gives REMOVE (3);
     * otherwise EDIT (2). For example, targetId 5 with removed null posts 2 and then targetId 5. A
     * null targetId posts targetId 0.
     */
    fun initStateToCreate(saleTargetSummaryModel: CustomerTargetModel) {
        if (saleTargetSummaryModel.targetId != null) {
            if (saleTargetSummaryModel.removed != null) {
                stateToCreate.postValue(Action.REMOVE.id)
            } else {
                stateToCreate.postValue(Action.EDIT.id)
            }
        } else {
            stateToCreate.postValue(Action.CREATE.id)
        }

        targetId.postValue(saleTargetSummaryModel.targetId?.toInt() ?: 0)
    }

    /**
     * Builds the new row list in this order: at most one summary row, then for each year group a
     * topic row followed by that year's month rows. It then replaces the adapter's list.
     */
    fun setDataCustomerTarget(saleTargetSummaryModel: CustomerTargetModel) {
        hasPermissionCustomerTargetView = UserPermissionUtil.instance.hasPermissionCustomerTargetView()
        hasPermissionCustomerTargetAdd = UserPermissionUtil.instance.hasPermissionCustomerTargetAdd()
        hasPermissionCustomerTargetEdit = UserPermissionUtil.instance.hasPermissionCustomerTargetEdit()

        val list = ArrayList<BaseItem>()
        walletSize.postValue(saleTargetSummaryModel.customerWallet?.amount ?: 0.0)
        walletSizeId.postValue(saleTargetSummaryModel.customerWallet?.CustomerWalletId ?: 0)
        var item: CustomerTargetSummaryItem? = null
        // The target interval preference picks the date format for year labels. DAY and MONTH each
        // map to a format, and any other value, including the default 0, gives an empty format.
        var interval =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.CUSTOMER_INERVEL_TARGET.textId)?.toInt()
                ?: 0
        var format = when (interval) {
            AppEnumerator.Interval.DAY.id -> AppEnumerator.DateTimeStringFormat.FORMAT_12.rawValue
            AppEnumerator.Interval.MONTH.id -> AppEnumerator.DateTimeStringFormat.YEARLY.rawValue
            else -> {
                ""
            }
        }
        // Summary cases. A removed target gives a zeroed row with the flag false, shown only with
        // add permission. A live target gives real figures and flag true when there is add
        // permission and a dateStart; otherwise it gives a zeroed row, which is always added. No
        // target gives a zeroed row, shown only with add permission.
        if (saleTargetSummaryModel.targetId != null) {
            if (saleTargetSummaryModel.removed != null) {
                if (this@TabCustomerTargetFragmentViewModel.hasPermissionCustomerTargetAdd == true) {
                    item =
                        ItemConverter.createCustomerTargetSummary(0.0, 0.0, 0.0, 0.0, false ,this.measureStr.value.toString())
                    item.itemType = ItemType.TYPE_CUSTOMER_TARGET_SUMMARY
                    item.datStart = saleTargetSummaryModel.dateStart
                    list.add(item)
                }
            } else {
                if (this@TabCustomerTargetFragmentViewModel.hasPermissionCustomerTargetAdd == true && saleTargetSummaryModel.dateStart != null) {
                    item = ItemConverter.createCustomerTargetSummary(
                        saleTargetSummaryModel.target ?: 0.0,
                        saleTargetSummaryModel.won ?: 0.0,
                        saleTargetSummaryModel.walletSize ?: 0.0,
                        saleTargetSummaryModel.potential ?: 0.0,
                        true,
                        this.measureStr.value.toString()
                    )
                    item.itemType = ItemType.TYPE_CUSTOMER_TARGET_SUMMARY
                    // dateStart is already known to be non-null here, so the current-time fallback
                    // is not reached.
                    item.datStart = saleTargetSummaryModel.dateStart ?: Calendar.getInstance().time
                } else {
                    item =
                        ItemConverter.createCustomerTargetSummary(0.0, 0.0, 0.0, 0.0, false , this.measureStr.value.toString())
                    item.itemType = ItemType.TYPE_CUSTOMER_TARGET_SUMMARY
                    item.datStart = saleTargetSummaryModel.dateStart
                }
                list.add(item)
            }
        } else {
            if (this@TabCustomerTargetFragmentViewModel.hasPermissionCustomerTargetAdd == true) {
                item =
                    ItemConverter.createCustomerTargetSummary(0.0, 0.0, 0.0, 0.0, false, this.measureStr.value.toString())
                item.itemType = ItemType.TYPE_CUSTOMER_TARGET_SUMMARY
                // With no target and no dateStart, the summary row is dated with the current time.
                item.datStart = saleTargetSummaryModel.dateStart ?: Calendar.getInstance().time
                list.add(item)
            }
        }

        if (saleTargetSummaryModel.dealsGroupYears != null) {
            saleTargetSummaryModel.dealsGroupYears?.forEachIndexed { indexGroupYear, groupYearItem: DealsGroupYears ->
                var item =
                    CustomerTopicItem(groupYearItem.date?.toStringDateTime(format.toString()))

                item.itemType = ItemType.TYPE_CUSTOMER_TARGET_TOPIC
                list.add(item)
                groupYearItem.dealsTargetGroups?.forEachIndexed { indexGroup: Int, groupMonthModel: DealsGroupMonthModel ->
                    var item =
                        CustomerDealOfMonthItem(
                            indexGroup,
                            groupMonthModel.date,
                            groupMonthModel.target,
                            groupMonthModel.actual
                        )
                    item.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL
                    list.add(item)
                }
            }
        }
        // Runs after the rows are built so that the state and targetId posts match the model the
        // rows came from.
        initStateToCreate(saleTargetSummaryModel)
        // The list is assigned rather than cleared, so rows built from an earlier response are
        // dropped.
        rcvTargetDetail.itemList = list
        rcvTargetDetail.notifyDataSetChanged()
    }

}
