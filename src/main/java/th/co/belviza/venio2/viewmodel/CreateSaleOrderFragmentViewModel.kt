/*
 * Backs the screens that create and edit sale orders and sale reports. It holds the chosen
 * customer, the order lines, the attachments and the discount inputs, and rebuilds the two line
 * adapters from the lines whose isActive is true. It computes the subtotal, VAT and withholding,
 * then sends the order through Retrofit. The submit methods first store the remark and lines in
 * fields, because the two private payload builders read those fields rather than parameters. Edit
 * flows first fetch the product catalogue, mark the saved lines active and post the merged list.
 * Results reach the screen through LiveData and single-shot events, and reach other screens
 * through EventBus.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.util.Log
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.libraries.places.api.model.Place
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.SaleOrderAdapter
import th.co.belviza.venio2.adapter.reyclerview.SaleOrderWithDiscountAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.callServiceListVenio
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.ProductGroupVenioModel
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.model.SaleOrderModel
import th.co.belviza.venio2.model.SiteItemModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.venionew.CreditTeemVenioModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.default

class CreateSaleOrderFragmentViewModel(
    context: Application
) : AndroidViewModel(context) {

    /**
     * The Application passed in, kept so PDF attachments can be read through FileUtil when the
     * order payload is built.
     */
    var context = context

    /**
     * Working list of order lines read by both payload builders and by the stock-conflict path.
     * The create, edit and setTotalPrice methods replace it with the list they receive, so it
     * holds whatever list a caller passed last.
     */
    var orderDetailItems = ArrayList<OrderDetailItem>()

    var onCustomerLinkClick = SingleLiveEvent<Void>()

    /**
     * Selected customer; initDataBeforeCreateSaleOrder copies its customerId into customerIds each
     * time it builds a payload.
     */
    var customer = MutableLiveData<CustomerModel>()

    /**
     * Tag image entries shown on screen; every entry after the first must be a TagImageItem,
     * because the order builder casts each one.
     */
    var listOfTagImage = MutableLiveData<ArrayList<BaseItem>>()

    /**
     * Fired by initData and initDataWithDiscount when no line in the given list is active.
     */
    var emptyOrder = SingleLiveEvent<Void>()

    /**
     * Line adapter for discount mode. callTotalPrice, calVatOrder and calWhtOrder read its active
     * items, and each of them casts its itemList to ArrayList<OrderDetailItem>.
     */
    var rcvSaleOrderWithDiscountAdapter = SaleOrderWithDiscountAdapter()

    /**
     * Edit-state catalogue: one entry per part in every product group, with the parts of the saved
     * order marked active.
     */
    var orderDetailItemListFilter = ArrayList<OrderDetailItem>()

    /**
     * Loading flag for the catalogue fetches and for rejecting a sale report.
     */
    var showDialogLoading = SingleLiveEvent<Boolean>()

    /**
     * Loading flag for the four submit calls; set true before each request and cleared from the
     * response and failure callbacks.
     */
    var showDialogLoadingCreate = SingleLiveEvent<Boolean>()

    /**
     * Fired when a submit succeeds, and for sale reports also when the request fails outright.
     */
    var isFinish = SingleLiveEvent<Void>()

    /**
     * Order date sent as dateorder; it defaults to the moment the ViewModel is created.
     */
    var dateStart = SingleLiveEvent<Date>().default(Calendar.getInstance().time)

    /**
     * Running subtotal for the screen, posted by initData, initDataWithDiscount and setTotalPrice.
     */
    var TotalPriceUpdate = SingleLiveEvent<Double>().default(0.000)

    /**
     * Order mode: the value 1 makes the order builder send per-line and order-level discounts; any
     * other value sends only prices.
     */
    var typeSaleOrder = SingleLiveEvent<Int>().default(0)

    var initDataAfterRemove = SingleLiveEvent<Void>()

    /**
     * Fired at the start of each adapter rebuild, before the item list is refilled.
     */
    var clearLayoutRcv = SingleLiveEvent<Void>()

    /**
     * Line adapter without discounts, rebuilt by initData and cleared by updateCurrentStock.
     */
    var rcvSaleOrderAdapter = SaleOrderAdapter()

    /**
     * Fired when a sale report submit returns a conflict carrying the current stock list.
     */
    var onStockOver = SingleLiveEvent<Void>()

    /**
     * Remark stored by the submit methods and copied into the payload by both builders.
     */
    private var initRemark = ""

    /**
     * Subtotal used by the percentage discount ratio and by getGrandTotal. setTotalPrice sets it
     * to price times qty, and callTotalPrice sets it to price times qty minus each line discount,
     * so whichever ran last decides it.
     */
    var priceTotal = 0.0
        private set

    /**
     * Sum of the per-line VAT from the last calVatOrder, or 0.0 after setZeroTotalVat.
     */
    var totalVat = 0.0
        private set

    /**
     * Sum of the per-line withholding from the last calWhtOrder.
     */
    var totalWht = 0.0
        private set

    /**
     * Customer id sent with the order; the builder overwrites it from customer before reading it,
     * so a value set here directly is not what gets sent.
     */
    var customerIds: Int? = null

    /**
     * Sent as isExcludeVat in the order payload.
     */
    var isExcludeVat = false

    /**
     * Credit term id sent as creditTerm in the order payload.
     */
    var idCreditTeam = 0

    /**
     * Set true by initData once it sees any active line; initData does not set it back to false.
     */
    var isCheckValidationListOrder = false

    var isCheckValidationDiscount = false

    /**
     * True while the discount note has non-blank text, as kept by onDiscountDescriptionChanged.
     */
    var isCheckValidationDescription = false

    // edit

    private var saleorderIds: Int? = 0

    var placeModel = SingleLiveEvent<Place>()

    /**
     * Activity id sent, narrowed to Int, as activityId in the sale report payload.
     */
    var activityIds = SingleLiveEvent<Long>()



    // start discount
    val discountDescriptionField = ObservableField<String>("")
    /**
     * Two-way bound text for the discount note and the discount amount; setDiscountDescription and
     * setDiscount fill them when saved values are shown.
     */
    val discountField          = ObservableField<String>("")
    /**
     * Order-level discount input: a percentage when vmIsDiscountPercentage is true, otherwise an
     * amount. It is only read when typeSaleOrder is 1 and vmSwitch is true.
     */
    var vmDiscount = MutableLiveData<Double>()
    /**
     * Amount that the percentage discount works out to, sent as discount alongside the percentage.
     */
    var vmPercentToDiscount = SingleLiveEvent<Double>()
    /**
     * Discount note, posted from the text field by onDiscountDescriptionChanged.
     */
    var vmDiscountNote = MutableLiveData<String>()
    /**
     * Whether an order-level discount is on; when false, the builder clears every order-level
     * discount field.
     */
    var vmSwitch = MutableLiveData<Boolean>().default(false)
    var vmIsDiscountPercentage =  SingleLiveEvent<Boolean>().default(false)


    // send order
    fun createSaleOrder(
        remark: String,
        orderDetailItemList: ArrayList<OrderDetailItem>,
    ) {

        // Stores the remark and lines first, because initDataBeforeCreateSaleOrder reads
        // initRemark and orderDetailItems instead of arguments. A successful response fires
        // isFinish and posts a refresh event. A failed call or a non-2xx response only hides the
        // loading dialog, so the screen stays open with its inputs.
        showDialogLoadingCreate.postValue(true)
        initRemark = remark
        orderDetailItems = orderDetailItemList

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.addSaleOrder(initDataBeforeCreateSaleOrder())
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    showDialogLoadingCreate.postValue(false)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    showDialogLoadingCreate.postValue(false)
                    if (!response.isSuccessful) return
                    isFinish.call()
                    callLog("onResponse order")
                    EventBus.getDefault().post(RefreshViewModelEventBus().apply {
                        event = 100405
                    })
                }

            })
    }

    /**
     * Same flow and outcomes as createSaleOrder, but sent to the edit endpoint.
     */
    fun editSaleOrder(
        remark: String,
        saleOrderId:Int,
        orderDetailItemList: ArrayList<OrderDetailItem>,
    ) {

        showDialogLoadingCreate.postValue(true)
        initRemark = remark
        // The id goes into saleorderIds so the payload's saleOrderId names the order being edited;
        // only the edit methods change this field, which starts at 0.
        saleorderIds = saleOrderId
        orderDetailItems = orderDetailItemList

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.editSaleorder(initDataBeforeCreateSaleOrder())
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    showDialogLoadingCreate.postValue(false)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    showDialogLoadingCreate.postValue(false)
                    if (!response.isSuccessful) return
                    isFinish.call()
                    EventBus.getDefault().post(RefreshViewModelEventBus().apply {
                        event = 100405
                    })
                }
            })
    }



    // call api when create sale report
    fun createSaleReport(
        remark: String,
        orderDetailItemList: ArrayList<OrderDetailItem>,
    ) {
        // Sends a sale report built from the active lines. A transport failure is still treated as
        // finished: the order model is posted on EventBus and the screen closes. On 200 the report
        // model is posted instead.
        showDialogLoadingCreate.postValue(true)
        initRemark = remark
        orderDetailItems = orderDetailItemList
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        initDataBeforeCreateSaleReport()
        apii.createSaleReport(initDataBeforeCreateSaleReport())
            .enqueue(object : Callback<ArrayList<SiteItemModel>> {
                override fun onFailure(call: Call<ArrayList<SiteItemModel>>, t: Throwable) {

                    // This event carries the model from initDataBeforeCreateSaleOrder, which also
                    // has customer, attachment and tax fields, whereas the request sent the report
                    // model.
                    EventBus.getDefault().post(HomeEventBusModel().apply {
                        event = 100023
                        saleOrder = initDataBeforeCreateSaleOrder()
                    })
                    showDialogLoadingCreate.postValue(false)
                    isFinish.call()
                }

                override fun onResponse(
                    call: Call<ArrayList<SiteItemModel>>,
                    response: Response<ArrayList<SiteItemModel>>
                ) {
                    // Only 200 and 409 are handled; any other status just closes the dialog.
                    when (response.code()) {
                        200 -> {
                            EventBus.getDefault().post(HomeEventBusModel().apply {
                                event = 100023
                                saleOrder = initDataBeforeCreateSaleReport()
                            })
                            showDialogLoadingCreate.postValue(false)
                            isFinish.call()
                        }
                        // when checks its branches in order, so 200 is taken above and this branch
                        // takes every other code except 409, leaving only a 409 to be compared
                        // with CONFLICT.code below.
                        !in listOf(200, 409) -> showDialogLoadingCreate.postValue(false)
                        AppEnumerator.StatusCode.CONFLICT.code -> {
                            // On conflict the server's stock list arrives in the error body, not
                            // in body(), so it is read from errorBody and parsed with Gson into
                            // SiteItemModel entries.
                            val body = response.errorBody()?.string()
                            val currentStock: ArrayList<SiteItemModel> = Gson().fromJson(body, object : TypeToken<ArrayList<SiteItemModel>>() {}.type)
                            showDialogLoadingCreate.postValue(false)
                            onStockOver.call()
                            // updateCurrentStock copies each returned qty onto the matching lines'
                            // totalQty and rebuilds the plain adapter, so the user sees the stock
                            // that caused the conflict.
                            updateCurrentStock(orderDetailItems, currentStock)
                        }
                    }
                }
            })

    }

    /**
     * Same handling as createSaleReport, except that the payload sent, and the model posted on
     * success or failure, come from initDataBeforeCreateSaleOrder. That payload therefore carries
     * customer, attachment, tax and discount fields, and saleorderIds is set to the edited id.
     */
    fun editSaleReport(
        remark: String,
        saleOrderId: Int,
        orderDetailItemList: ArrayList<OrderDetailItem>,
    ) {
        showDialogLoadingCreate.postValue(true)
        initRemark = remark
        saleorderIds = saleOrderId
        orderDetailItems = orderDetailItemList
        initDataBeforeCreateSaleOrder()
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.editSaleReport(initDataBeforeCreateSaleOrder())
            .enqueue(object : Callback<ArrayList<SiteItemModel>> {
                override fun onFailure(call: Call<ArrayList<SiteItemModel>>, t: Throwable) {

                    EventBus.getDefault().post(HomeEventBusModel().apply {
                        event = 100023
                        saleOrder = initDataBeforeCreateSaleOrder()
                    })
                    showDialogLoadingCreate.postValue(false)
                    isFinish.call()
                }

                override fun onResponse(
                    call: Call<ArrayList<SiteItemModel>>,
                    response: Response<ArrayList<SiteItemModel>>
                ) {
                    when (response.code()) {
                        200 -> {
                            EventBus.getDefault().post(HomeEventBusModel().apply {
                                event = 100023
                                saleOrder = initDataBeforeCreateSaleOrder()
                            })
                            showDialogLoadingCreate.postValue(false)
                            isFinish.call()
                        }
                        !in listOf(200, 409) -> showDialogLoadingCreate.postValue(false)
                        AppEnumerator.StatusCode.CONFLICT.code -> {
                            val body = response.errorBody()?.string()
                            val currentStock: ArrayList<SiteItemModel> = Gson().fromJson(body, object : TypeToken<ArrayList<SiteItemModel>>() {}.type)
                            showDialogLoadingCreate.postValue(false)
                            onStockOver.call()
                            updateCurrentStock(orderDetailItems, currentStock)
                        }
                    }
                }
            })
    }

    /**
     * Builds a lean report payload. Each active line gives only its name, part id, qty, price, the
     * order id and qty times price; remark, date and activity are added at order level. Unlike the
     * order builder, it reads the part's own fields and ignores productSKU. An active line with a
     * qty but no price throws at price!!, and a line with a null qty is sent with qty 0.0 and a
     * null total.
     */
    private fun initDataBeforeCreateSaleReport(): SaleOrderModel {
        val saleOrderDetail = ArrayList<SaleOrderDetailModel>()
        val listIsActive = ArrayList<OrderDetailItem>()

        // filter keeps lines whose isActive is exactly true, so a null flag counts as inactive.
        orderDetailItems.filter {
            it.isActive == true
        }.map {
            listIsActive.add(it)
        }

        listIsActive.map {
            val currentItem = SaleOrderDetailModel()
            currentItem.name = it.part?.partName
            currentItem.partId = it.part?.partId?.toInt()
            currentItem.qty = it.part?.qty ?: 0.0
            currentItem.price = it.part?.price
            currentItem.saleOrderId = saleorderIds
            // For example, qty 3.0 and price 25.0 give a totalPrice of 75.0.
            currentItem.totalPrice = if(it.part?.qty != null){ (it.part?.qty ?: 0.0) * it.part?.price!! }else null
            saleOrderDetail.add(currentItem)
        }

        val data = SaleOrderModel()
        data.remark = "%s".format(initRemark)
        data.saleOrderDetails = saleOrderDetail
        data.saleOrderId = saleorderIds
        data.dateorder = dateStart.value
        data.activityId = activityIds.value?.toInt()




        return data
    }

    /**
     * Builds the full order payload from the active lines, the tag images and the order-level
     * fields. For each line, values come from the first productSKU entry when that list is
     * non-empty, otherwise from the part itself. The customer, mode and discount values are read
     * at call time, so calling it again after they change gives a different payload.
     */
    private fun initDataBeforeCreateSaleOrder(): SaleOrderModel {

        customerIds = customer.value?.customerId?.toInt()

        val saleOrderDetail = ArrayList<SaleOrderDetailModel>()
        val listIsActive = ArrayList<OrderDetailItem>()

        orderDetailItems.filter {
            it.isActive == true
        }.map {
            listIsActive.add(it)
        }

        listIsActive.map {
            var currentItem = SaleOrderDetailModel()
            // a product with SKUs takes its values from the first SKU
            currentItem.name = (it.part?.productSKU?.isNotEmpty() == true).let { it4 ->
                if(it4){
                    // The name falls back from newProductName to partName, then to an empty
                    // string.
                    it.part?.productSKU?.first()?.newProductName ?: it.part?.productSKU?.first()?.partName ?: ""
                }else{
                    it.part?.newProductName ?: it.part?.partName ?: ""
                }
            }
            currentItem.partId = (it.part?.productSKU?.isNotEmpty() == true).let { it3 ->
                if(it3){
                    // A missing part id is sent as 0.
                    it.part?.productSKU?.first()?.partId?.toInt() ?: 0
                }else{
                    it.part?.partId?.toInt() ?: 0
                }
            }

            currentItem.qty = (it.part?.productSKU?.isNotEmpty() == true).let { it2 ->
                if(it2){
                    it.part?.productSKU?.first()?.qty ?: 0.0
                }else{
                    it.part?.qty ?: 0.0
                }
            }
            currentItem.itemName = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    it.part?.productSKU?.first()?.newProductName ?: it.part?.productSKU?.first()?.partName ?: ""
                }else{
                    it.part?.newProductName ?: it.part?.partName ?: ""
                }
            }
            // The total is qty times price, for example 2.0 × 150.0 = 300.0. With a qty but no
            // price the !! throws, and with no qty the total is null.
            currentItem.totalPrice = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    if(it.part?.productSKU?.first()?.qty != null){
                        (it.part?.productSKU?.first()?.qty ?: 0.0) * it.part?.productSKU?.first()?.price!!
                    }else null
                }else{
                    if(it.part?.qty != null){
                        (it.part?.qty ?: 0.0) * it.part?.price!!
                    }else null
                }
            }

            // Only lines restored in edit state carry an orderDetailId; a line without one sends
            // 0.
            currentItem.saleOrderDetailId = it.orderDetailId ?: 0
            currentItem.totalQty = (it.part?.productSKU?.isNotEmpty() == true).let { it2 ->
                if(it2){
                    it.part?.productSKU?.first()?.totalQty
                }else{
                    it.part?.totalQty
                }
            } ?: 0.0

            // In discount mode every branch below sets price and discount the same way; they
            // differ only in whether the percentage fields are added. The outer split on
            // productSKU only chooses whether the SKU's or the part's isDiscountPercentage makes
            // that choice.
            if(typeSaleOrder.value != null && typeSaleOrder.value == 1){
                when(it.part?.productSKU?.isNotEmpty()){
                    true -> {
                        when(it.part?.productSKU?.first()?.isDiscountPercentage == true){
                            true ->{
                                //P
                                currentItem.price = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        // pricePerUnit is preferred over price whenever it is set.
                                        if(it.part?.productSKU?.first()?.pricePerUnit != null){
                                            it.part?.productSKU?.first()?.pricePerUnit
                                        }else it.part?.productSKU?.first()?.price
                                    }else{
                                        if(it.part?.pricePerUnit != null){
                                            it.part?.pricePerUnit
                                        }else it.part?.price
                                    }
                                }
                                currentItem.discount = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        it.part?.productSKU?.first()?.discount ?: 0.0
                                    }else{
                                        it.part?.discount ?: 0.0
                                    }
                                }

                                currentItem.isDiscountPercentage = true
                                currentItem.discountPercentage = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        if(it.part?.productSKU?.first()?.discount != null){
                                            // The percentage is recomputed from the amount: a
                                            // discount of 20.0 on price 50.0 × qty 4.0 gives 20 /
                                            // 200 × 100 = 10.0. A missing price counts as 1.0 and
                                            // a missing qty as 0.0.
                                            it.part?.productSKU?.first()?.discount?.div(((it.part?.productSKU?.first()?.price ?:1.0) * (it.part?.productSKU?.first()?.qty ?: 0.0)))?.toDouble()?.times(100.0)
                                        }else null
                                    }else{
                                        if(it.part?.discount != null){
                                            it.part?.discount?.div(((it.part?.price ?:1.0) * (it.part?.qty ?: 0.0)))?.toDouble()?.times(100.0)
                                        }else null
                                    }
                                }
                            }
                            false ->{
                                //B
                                currentItem.price = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        if(it.part?.productSKU?.first()?.pricePerUnit != null){
                                            it.part?.productSKU?.first()?.pricePerUnit
                                        }else it.part?.productSKU?.first()?.price
                                    }else{
                                        if(it.part?.pricePerUnit != null){
                                            it.part?.pricePerUnit
                                        }else it.part?.price
                                    }
                                }
                                currentItem.discount = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        it.part?.productSKU?.first()?.discount ?: 0.0
                                    }else{
                                        it.part?.discount ?: 0.0
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        when(it.part?.isDiscountPercentage == true){
                            true ->{
                                //P
                                currentItem.price = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        if(it.part?.productSKU?.first()?.pricePerUnit != null){
                                            it.part?.productSKU?.first()?.pricePerUnit
                                        }else it.part?.productSKU?.first()?.price
                                    }else{
                                        if(it.part?.pricePerUnit != null){
                                            it.part?.pricePerUnit
                                        }else it.part?.price
                                    }
                                }
                                currentItem.discount = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        it.part?.productSKU?.first()?.discount ?: 0.0
                                    }else{
                                        it.part?.discount ?: 0.0
                                    }
                                }

                                currentItem.isDiscountPercentage = true
                                currentItem.discountPercentage = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        if(it.part?.productSKU?.first()?.discount != null){
                                            it.part?.productSKU?.first()?.discount?.div(((it.part?.productSKU?.first()?.price ?:1.0) * (it.part?.productSKU?.first()?.qty ?: 0.0)))?.toDouble()?.times(100.0)
                                        }else null
                                    }else{
                                        if(it.part?.discount != null){
                                            it.part?.discount?.div(((it.part?.price ?:1.0) * (it.part?.qty ?: 0.0)))?.toDouble()?.times(100.0)
                                        }else null
                                    }
                                }
                            }
                            false ->{
                                //B
                                currentItem.price = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        if(it.part?.productSKU?.first()?.pricePerUnit != null){
                                            it.part?.productSKU?.first()?.pricePerUnit
                                        }else it.part?.productSKU?.first()?.price
                                    }else{
                                        if(it.part?.pricePerUnit != null){
                                            it.part?.pricePerUnit
                                        }else it.part?.price
                                    }
                                }
                                currentItem.discount = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                                    if(it1){
                                        it.part?.productSKU?.first()?.discount ?: 0.0
                                    }else{
                                        it.part?.discount ?: 0.0
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                // Outside discount mode only the plain price is sent, 0.0 when missing, and
                // pricePerUnit, discount and the percentage fields are left unset. Both branches
                // here read the same values.
                when(it.part?.productSKU?.isNotEmpty()){
                    true -> {
                        currentItem.price = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                            if(it1){
                                it.part?.productSKU?.first()?.price ?: 0.0
                            }else{
                                it.part?.price ?: 0.0
                            }
                        }
                    }
                    else -> {
                        currentItem.price = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                            if(it1){
                                it.part?.productSKU?.first()?.price ?: 0.0
                            }else{
                                it.part?.price ?: 0.0
                            }
                        }
                    }
                }
            }

            currentItem.vatTaxId = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    it.part?.productSKU?.first()?.vatTaxId
                }else{
                    it.part?.vatTaxId
                }
            }
            currentItem.vatTaxValue = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    it.part?.productSKU?.first()?.vatTaxValue
                }else{
                    it.part?.vatTaxValue
                }
            }
            currentItem.totalVat = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    it.part?.totalVat ?: it.part?.productSKU?.first()?.totalVat
                }else{
                    it.part?.totalVat
                }
            }

            currentItem.whtTaxId = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    it.part?.productSKU?.first()?.whtTaxId
                }else{
                    it.part?.whtTaxId
                }
            }
            currentItem.whtTaxValue = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    it.part?.productSKU?.first()?.whtTaxValue
                }else{
                    it.part?.whtTaxValue
                }
            }
            currentItem.totalWht = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    it.part?.totalWht ?: it.part?.productSKU?.first()?.totalWht
                }else{
                    it.part?.totalWht
                }
            }
            currentItem.unitId = (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    it.part?.productSKU?.first()?.unitId
                }else{
                    it.part?.unitId
                }
            }

            currentItem.unitName =  (it.part?.productSKU?.isNotEmpty() == true).let { it1 ->
                if(it1){
                    it.part?.productSKU?.first()?.unit
                }else{
                    it.part?.unit
                }
            }


            saleOrderDetail.add(currentItem)
        }


        // The first entry is skipped on a copy, so the list held by listOfTagImage is left as it
        // is.
        var tagImages = listOfTagImage.value?.toList()
        if(tagImages != null && tagImages.isNotEmpty()){
            tagImages = tagImages.drop(1)
        }

        val attachment = ArrayList<AttachmentModel>()
        // Each remaining entry is cast to TagImageItem, so any other BaseItem type throws here.
        tagImages?.map {
            val tagItem = it as TagImageItem
            val currentAttachment = AttachmentModel()
            // Images already on the server are sent back by id and URL only, with no file data.
            if (tagItem.isUrl == true) {
                currentAttachment.attachmentId = tagItem.itemId
                currentAttachment.url = tagItem.imageFilePathOrUrl.toString()
            } else {
                when (tagItem.fileType) {
                    TagImageItem.FileType.PICTURE -> {
                        // A local picture is resized and then sent as base64 tagged image/png.
                        val bitmap = BitmapUtil.resizeImage(File(tagItem.imageFilePathOrUrl))
                        if (bitmap != null) {
                            currentAttachment.data =
                                BitmapUtil.bitmapToStringBase64(bitmap)
                            if (tagItem.fileType == TagImageItem.FileType.PICTURE) {
                                currentAttachment.extension = "image/png"
                            } else {
                                currentAttachment.extension = "application/pdf"
                            }
                        } else {
                            // an image that cannot be read is not attached
                            return@map
                        }
                    }
                    TagImageItem.FileType.PDF -> {
                        // A PDF is read through FileUtil from its stored path and sent as base64
                        // with its file name. A PDF with no path, and any other file type, is
                        // still added as an attachment with none of these fields set.
                        if (tagItem.imageFilePathOrUrl != null) {
                            currentAttachment.data =
                                FileUtil.fileToStringBase64ForDocumentFile(
                                    context,
                                    tagItem.imageFilePathOrUrl!!
                                )
                            currentAttachment.extension = "application/pdf"
                            currentAttachment.filename = tagItem.fileName
                        }
                    }
                    else -> {}
                }
            }
            attachment.add(currentAttachment)
        }

        val data = SaleOrderModel()
        data.attachment = attachment
        data.customerId = customerIds
        data.remark = "%s".format(initRemark)
        data.saleOrderDetails = saleOrderDetail
        data.saleOrderId = saleorderIds
        data.dateorder = dateStart.value
        data.creditTerm = idCreditTeam
        data.isExcludeVat = isExcludeVat
        data.refNo = refNo
        // Order-level discount fields are written only in discount mode; in other modes they stay
        // as SaleOrderModel creates them.
        if(typeSaleOrder.value != null && typeSaleOrder.value == 1){
            if(vmSwitch.value == true){
                // In percentage form the percentage goes in discountPercentage and the worked-out
                // amount in discount. In amount form only discount is set, and
                // isDiscountPercentage is not written.
                if(vmIsDiscountPercentage.value == true){
                    data.isDiscountPercentage = true
                    data.discountPercentage = vmDiscount.value
                    data.discount = vmPercentToDiscount.value
                }else{
                    data.discount = vmDiscount.value
                }
                data.discountNote = vmDiscountNote.value
            }else{
                // With the switch off every order-level discount field is cleared, so a value that
                // was typed and then switched off is not sent.
                data.discount = null
                data.discountNote = null
                data.isDiscountPercentage = false
                data.discountPercentage = 0.0
            }
        }
        return data
    }

    //start service discount
    fun onDiscountDescriptionChanged(e: CharSequence?) {
        // Posts the note text in both cases and sets isCheckValidationDescription only when the
        // text has non-whitespace content. A null argument becomes the text "null" through
        // toString, which counts as non-blank.
        if(!e.toString().isBlank()){
            vmDiscountNote.postValue(e.toString())
            isCheckValidationDescription = true
        }else{
            vmDiscountNote.postValue(e.toString())
            isCheckValidationDescription = false
        }
    }
    //end service discount

    fun setDiscount(discount: Double) {
        // The number is shown through Double.toString, so 10.0 appears as "10.0" and 12.5 as
        // "12.5".
        discountField.set(discount.toString())
    }

    fun setDiscountDescription(description: String) {
        // An empty description is ignored, leaving any earlier text in the field.
        if (description.isNotEmpty()) {
            discountDescriptionField.set(description)
        }
    }

    /**
     * Builds the edit-state list in two passes. First it adds one inactive line per part of every
     * product group, with qty 1.0 when the catalogue has none and totalQty taken from the
     * catalogue qty. Then every line whose partId matches a saved detail is activated and
     * overwritten with the saved id, qty, price, unit and discount values. Every group must have a
     * non-null part list, or the !! throws.
     */
    fun initDataWhenEditState(
        listFromApi : ArrayList<ProductGroupVenioModel>,
        modelDefualt: SaleOrderModel
    ){

        // orderDetailItemListFilter is appended to and not cleared first, so anything already in
        // it stays ahead of the new lines.
        for (i in listFromApi.indices) {
            for (j in 0 until listFromApi[i].part!!.size) {
                orderDetailItemListFilter.add(
                    OrderDetailItem().apply {
                        isActive = false
                        part = PartModel().apply {
                            partId = listFromApi[i].part!![j].partId
                            partName = listFromApi[i].part!![j].partName
                            qty = listFromApi[i].part!![j].qty?.toDouble() ?: 1.0
                            price = listFromApi[i].part!![j].price ?: 0.0
                            totalQty = listFromApi[i].part!![j].qty ?: 0.0
                            unit = listFromApi[i].part!![j].unit ?: ""
                            discount = listFromApi[i].part!![j].discount ?: 0.0
                            isDiscountPercentage = listFromApi[i].part!![j].isDiscountPercentage
                            discountPercentage = listFromApi[i].part!![j].discountPercentage

                        }
                    }
                )
            }
        }


        for (i in orderDetailItemListFilter.indices) {
            for (j in 0 until modelDefualt.saleOrderDetails.size) {
                // Catalogue ids are Long and saved ids are Int, so the saved id is widened before
                // comparing. A part listed in two groups matches twice and both copies become
                // active. If two saved details share a part id, the later one's values win.
                if (orderDetailItemListFilter[i].part?.partId == modelDefualt.saleOrderDetails[j].partId?.toLong()) {
                    orderDetailItemListFilter[i].isActive = true
                    orderDetailItemListFilter[i].orderDetailId = modelDefualt.saleOrderDetails[j].saleOrderDetailId
                    orderDetailItemListFilter[i].part?.apply {
                        partId = modelDefualt.saleOrderDetails[j].partId?.toLong()
                        qty = modelDefualt.saleOrderDetails[j].qty ?: 1.0
                        price = modelDefualt.saleOrderDetails[j].price ?: 0.0
                        totalQty = modelDefualt.saleOrderDetails[j].totalQty ?: 0.0
                        unit = modelDefualt.saleOrderDetails[j].unit ?: ""
                        discount = modelDefualt.saleOrderDetails[j].discount ?: 0.0
                        isDiscountPercentage = modelDefualt.saleOrderDetails[j].isDiscountPercentage
                        discountPercentage = modelDefualt.saleOrderDetails[j].discountPercentage
                    }
                }
            }
        }

        // Delivers the merged list through a single-shot event for the screen to take up.
        itemOrderDetailAfterInitStateEdit.postValue(orderDetailItemListFilter)
    }

    var itemOrderDetailAfterInitStateEdit = SingleLiveEvent<ArrayList<OrderDetailItem>>()

    /**
     * Loads the full product catalogue and merges it with the saved order through
     * initDataWhenEditState. The loading flag is cleared in both callbacks; a response with no
     * body merges nothing.
     */
    fun getServiceWhenEditState(
        saleOrderModel : SaleOrderModel
    ){
        showDialogLoading.postValue(true)
        APIClient.getClient(true).create(APIInterface::class.java)
            .getProductGroup()
            .enqueue(object : Callback<ArrayList<ProductGroupVenioModel>> {

                override fun onFailure(call: Call<ArrayList<ProductGroupVenioModel>>, t: Throwable) {
                    showDialogLoading.postValue(false)
                }

                override fun onResponse(
                    call: Call<ArrayList<ProductGroupVenioModel>>,
                    response: Response<ArrayList<ProductGroupVenioModel>>
                ) {
                    if(response.body() != null){
                        response.body()?.let { initDataWhenEditState(it,saleOrderModel) }
                    }
                    showDialogLoading.postValue(false)
                }

            })
    }

    /**
     * Same as getServiceWhenEditState, but loads only the catalogue for the activity's site,
     * passing -1 when the activity has no site.
     */
    fun getServiceWhenEditStateSaleReport(
        saleOrderModel : SaleOrderModel,
        activityModel: ActivityModel
    ){
        showDialogLoading.postValue(true)
        APIClient.getClient(true).create(APIInterface::class.java)
            .getProductGroupSite(activityModel.site?.siteId ?: -1)
            .enqueue(object : Callback<ArrayList<ProductGroupVenioModel>> {

                override fun onFailure(call: Call<ArrayList<ProductGroupVenioModel>>, t: Throwable) {
                    showDialogLoading.postValue(false)
                }

                override fun onResponse(
                    call: Call<ArrayList<ProductGroupVenioModel>>,
                    response: Response<ArrayList<ProductGroupVenioModel>>
                ) {
                    if(response.body() != null){
                        response.body()?.let { initDataWhenEditState(it,saleOrderModel) }
                    }
                    showDialogLoading.postValue(false)
                }

            })
    }

    /**
     * Data-binding click handler; the view argument is not used.
     */
    fun onCustomerLinkClicked(v: View?) {
        onCustomerLinkClick.call()
    }

    fun initData(orderDetailItemList: ArrayList<OrderDetailItem>) {
        rcvSaleOrderAdapter.itemList.clear()
        clearLayoutRcv.call()
        var valueForRemove = 0
        for (i in 0 until orderDetailItemList.size) {
            if (orderDetailItemList[i].isActive == true) {
                rcvSaleOrderAdapter.itemList.add((OrderDetailItem().apply {
                    part = orderDetailItemList[i].part
                    isActive = true
                }))
                isCheckValidationListOrder = true
            }
        }

        // Active lines are counted separately; a count of zero fires emptyOrder, but the adapter
        // is still refreshed and a subtotal of 0.0 is posted.
        for (i in orderDetailItemList) {
            if (i.isActive == true) {
                valueForRemove++
            }
        }
        if (valueForRemove == 0) {
            emptyOrder.call()
        }

        rcvSaleOrderAdapter.notifyDataSetChanged()

        // price

        var price = 0.0

        for (i in 0 until rcvSaleOrderAdapter.itemList.size) {
            // Every active line must have a part with non-null price and qty, or the !! throws.
            price += ((rcvSaleOrderAdapter.itemList[i] as OrderDetailItem).part?.price!! * (rcvSaleOrderAdapter.itemList[i] as OrderDetailItem).part?.qty!!)
        }

        TotalPriceUpdate.postValue(price)
    }

    /**
     * Replaces the part of an existing adapter row and marks the row active; position must be
     * within the adapter's list. Totals are not recomputed here.
     */
    fun setDataAfterRecieve(partModel: PartModel, position: Int) {
        (rcvSaleOrderAdapter.itemList[position] as OrderDetailItem).apply {
            part = partModel
            isActive = true
        }
    }

    /**
     * Adopts the given list as orderDetailItems and sums price times qty over the active lines,
     * counting missing values as 0.0. The running sum is posted after each line, so the last post
     * is the full subtotal. With no active lines nothing is posted, yet priceTotal still becomes
     * 0.0.
     */
    fun setTotalPrice(orderDetailItemList: ArrayList<OrderDetailItem>) {
        orderDetailItems = orderDetailItemList
        var price = 0.0
        orderDetailItemList.filter {
            it.isActive == true
        }.forEach {
            price += ((it.part?.price ?: 0.0) * (it.part?.qty ?: 0.0))
            TotalPriceUpdate.postValue(price)
        }
        priceTotal = price
    }

    //with discount
    fun initDataWithDiscount(orderDetailItemList: ArrayList<OrderDetailItem>) {
        // Discount-mode counterpart of initData, with the same row wrapping, emptyOrder check and
        // subtotal of price times qty. That subtotal ignores line discounts; callTotalPrice is the
        // method that subtracts them.
        rcvSaleOrderWithDiscountAdapter.itemList.clear()
        clearLayoutRcv.call()
        var valueForRemove = 0

        orderDetailItemList.filter {
            it.isActive == true
        }.forEach {
            rcvSaleOrderWithDiscountAdapter.itemList.add((OrderDetailItem().apply {
                part = it.part
                isActive = true
            }))
        }

        for (i in orderDetailItemList) {
            if (i.isActive == true) {
                valueForRemove++
            }
        }
        if (valueForRemove == 0) {
            emptyOrder.call()
        }

        rcvSaleOrderWithDiscountAdapter.notifyDataSetChanged()

        var price = 0.0

        for (i in 0 until rcvSaleOrderWithDiscountAdapter.itemList.size) {
            price += ((rcvSaleOrderWithDiscountAdapter.itemList[i] as OrderDetailItem).part?.price!! * (rcvSaleOrderWithDiscountAdapter.itemList[i] as OrderDetailItem).part?.qty!!)
        }

        TotalPriceUpdate.postValue(price)

        rcvSaleOrderWithDiscountAdapter.notifyDataSetChanged()
    }

    /**
     * Applies the stock list returned on conflict. Each order line whose part id equals an entry's
     * itemId gets that qty, or 0.0 when it is null, as totalQty on both the line and its part. The
     * plain adapter is cleared first, and initData then rebuilds it from the updated lines.
     */
    fun updateCurrentStock(orderDetailItemList: ArrayList<OrderDetailItem>,currentItemList: ArrayList<SiteItemModel>){
        rcvSaleOrderAdapter.itemList.clear()
        orderDetailItemList.forEach {
            it.apply {
                val currentItem = it
                currentItemList.forEach {data ->
                    data.apply {
                        if(currentItem.part?.partId == itemId){
                            currentItem.totalQty = qty ?: 0.0
                            currentItem.part?.totalQty = qty ?: 0.0
                        }
                    }
                    println()
                }
            }
        }
        initData(orderDetailItemList)
    }

    /**
     * Sends the rejection and clears the loading flag in both callbacks; the response is not
     * inspected and nothing else is signalled.
     */
    fun rejectSaleReport(approveCancelList: ApproveCancelModel) {
        showDialogLoading.postValue(true)
        APIClient.getClient(true).create(APIInterface::class.java).rejectSaleReport(approveCancelList)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    showDialogLoading.postValue(false)
                }

                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    showDialogLoading.postValue(false)
                }
            })
    }

    var onFinishCallCreditTerm = MutableLiveData<ArrayList<CreditTeemVenioModel>>()

    /**
     * Loads credit terms through the shared list helper and posts them to onFinishCallCreditTerm;
     * on error nothing is posted.
     */
    fun callServiceCreditTerm(){
        getClientVenio(true).getCreditTerms().callServiceListVenio(
            object : ConnectionCallBackList<CreditTeemVenioModel>() {
                override fun onError() {
                    println()
                }

                override fun onSuccess(model: ArrayList<CreditTeemVenioModel>) {
                    onFinishCallCreditTerm.postValue(model)
                }
            })
    }

    /**
     * Recomputes withholding for each active discount-mode line and sums it into totalWht; each
     * line's base is qty × price minus its own discount. In amount form the order discount is
     * split evenly: 100.0 over two lines takes 50.0 off each, so a 500.0 line at 3 percent gives
     * (500 − 50) × 3 / 100 = 13.5. In percentage form the argument becomes a ratio of priceTotal:
     * with priceTotal 1000.0 and discount 100.0 the ratio is 0.9, giving 500 × 3 / 100 × 0.9 =
     * 13.5.
     */
    fun calWhtOrder(discount: Double, isPercentage: Boolean = false) {
        totalWht = 0.0
        var dc = discount
        var dcPercentage = 0.0
        if (isPercentage) {
            dcPercentage = (priceTotal - discount) / priceTotal
        } else {
            val size = (rcvSaleOrderWithDiscountAdapter.itemList as ArrayList<OrderDetailItem>).filter {
                it.isActive == true
            }.size
            dc /= size
        }

        val changeItem = (rcvSaleOrderWithDiscountAdapter.itemList as ArrayList<OrderDetailItem>).filter {
            it.isActive == true
        }
        if (changeItem.isNotEmpty()) {
            for (i in changeItem) {
                var itemPrice = ((i.part?.qty
                    ?: 0.0) * (i.part?.price ?: 0.0)) - (i.part?.discount ?: 0.0)

                if (!isPercentage) {
                    itemPrice -= dc
                }

                // A line pushed below zero by the split discount gets 0.0 withholding rather than
                // a negative amount.
                if (itemPrice >= 0) {
                    i.part?.totalWht = itemPrice * (i.part?.whtTaxValue ?: 0.0) / 100
                    if (isPercentage) {
                        i.part?.totalWht = i.part?.totalWht?.times(dcPercentage) ?: 0.0
                    }
                } else {
                    i.part?.totalWht = 0.0
                }

                Log.d("tagQso", "wat order: ${i.part?.partName} --> ${i.part?.totalWht}")
                // Each active line's part must be non-null here, or the !! throws.
                totalWht += i.part?.totalWht!!
                Log.d("tagQso", "total wat --> $totalWht")
                Log.d("tagQso", ".")
            }
        }
    }

    /**
     * Same arithmetic as calWhtOrder but with vatTaxValue. Each line's result is stored in
     * part.totalVat and the sum in totalVat; for example, a 450.0 base at 7 percent gives 31.5.
     */
    fun calVatOrder(discount: Double, isPercentage: Boolean = false) {
        totalVat = 0.0
        var dc = discount
        var dcPercentage = 0.0
        if (isPercentage) {
            dcPercentage = (priceTotal - discount) / priceTotal
        } else {
            val size = (rcvSaleOrderWithDiscountAdapter.itemList as ArrayList<OrderDetailItem>).filter {
                it.isActive == true
            }.size
            dc /= size
        }

        val changeItem = (rcvSaleOrderWithDiscountAdapter.itemList as ArrayList<OrderDetailItem>).filter {
            it.isActive == true
        }
        if (changeItem.isNotEmpty()) {
            for (i in changeItem) {
                var itemPrice = ((i.part?.qty
                    ?: 0.0) * (i.part?.price ?: 0.0)) - (i.part?.discount ?: 0.0)

                if (!isPercentage) {
                    itemPrice -= dc
                }

                if (itemPrice >= 0) {
                    // Both calVatOrder and calWhtOrder write onto part itself, never onto its
                    // productSKU entries. The order builder reads these part totals, falling back
                    // to the first SKU's when they are unset.
                    i.part?.totalVat = itemPrice * (i.part?.vatTaxValue ?: 0.0) / 100
                    if (isPercentage) {
                        i.part?.totalVat = i.part?.totalVat?.times(dcPercentage) ?: 0.0
                    }
                } else {
                    i.part?.totalVat = 0.0
                }

                Log.d("tagQso", "vat order: ${i.part?.partName} --> ${i.part?.totalVat}")
                totalVat += i.part?.totalVat!!
                Log.d("tagQso", "total vat --> $totalVat")
                Log.d("tagQso", ".")
            }
        }
    }

    /**
     * Clears only the VAT sum; the per-line totalVat values on the parts are left as they are.
     */
    fun setZeroTotalVat() {
        totalVat = 0.0
    }

    /**
     * Subtotal plus VAT minus the given discount; withholding is not subtracted. With priceTotal
     * 1000.0, totalVat 63.0 and discount 100.0 it returns 963.0.
     */
    fun getGrandTotal(discount: Double): Double {
        return priceTotal + totalVat - discount
    }

    fun callTotalPrice() {
        priceTotal = 0.0
        var totals = 0.0
        val changeItem = (rcvSaleOrderWithDiscountAdapter.itemList as ArrayList<OrderDetailItem>).filter {
            it.isActive == true
        }
        if (changeItem.isNotEmpty()) {
            for (i in changeItem) {
                val itemPrice = ((i.part?.qty
                    ?: 0.0) * (i.part?.price ?: 0.0)) - (i.part?.discount ?: 0.0)
                totals += itemPrice
            }
        }
        priceTotal = totals
        Log.d("tagQso", "Sub total --> $priceTotal")
    }

    var discountDescription = MutableLiveData<String>()
    /**
     * Reference number copied into refNo of every order payload.
     */
    var refNo = ""
}
