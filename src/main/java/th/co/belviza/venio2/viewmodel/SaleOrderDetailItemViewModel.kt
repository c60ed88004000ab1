/*
 * Builds and maintains the product-picking list for a sale order, where product groups fetched
 * from the API are flattened into topic rows, each followed by one deal row per part, inside
 * rcvOrderDetailAdapter. The fetch methods (getService, getServiceItemQuotation, getServiceSite,
 * filterText) fill the list through setDataStateCreate, which then assigns the resulting item list
 * to rcvOrderDetailAdapterFilter and gives the caller's order list to the main adapter. Add and
 * remove handlers change a row's active flag by adapter position and mirror it on the filter
 * adapter's row with the same partId; adds also append a copied part to the adapter's order list.
 * getProductGroups must fill listProductGroup before setSelectProductGroup runs, and the chosen
 * group id then drives filterText. Results reach the screen through the SingleLiveEvent fields,
 * with responseFinish fired once each product fetch ends, whether it succeeds or fails.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.reyclerview.SaleOrderItemDetailAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.callServiceListVenio
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.ProductGroupModel
import th.co.belviza.venio2.model.ProductGroupVenioModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

class SaleOrderDetailItemViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Main adapter: its itemList mixes CustomerTopicItem topic rows and OrderDetailItem deal rows,
     * so positions passed in by callers index that mixed list.
     */
    var rcvOrderDetailAdapter = SaleOrderItemDetailAdapter()
    var listOrder: ArrayList<OrderDetailItem> = ArrayList()
    /**
     * Gets its itemList assigned from the main adapter in setDataStateCreate and setDataStateEdit;
     * the add/remove sync and callBackPartModel read deal rows from here.
     */
    var rcvOrderDetailAdapterFilter = SaleOrderItemDetailAdapter()
    var productGroupModel: ArrayList<ProductGroupVenioModel>? = null
    /**
     * -1 marks the "All" entry added by getProductGroups and is sent as null by filterText; while
     * still null, null is sent as well.
     */
    var idProductGroup: Int? = null
    var partId: Long? = null
    var listProductGroup = ArrayList<ProductGroupModel>()
    var orderItem: OrderDetailItem? = null
    /**
     * Replaced by the pstModel argument in the quotation and site fetches; setDataStateEdit
     * matches parts against it by partId.
     */
    var orderDetailItemList = ArrayList<OrderDetailItem>()
    var orderDetailItemListResponse = ArrayList<OrderDetailItem>()
    var responseFinish = SingleLiveEvent<Void>()
    var onLoadFinish = SingleLiveEvent<Void>()
    var onLoadEmpty = SingleLiveEvent<Void>()
    /**
     * Receives isNotEmptyData after getService and getServiceItemQuotation, and a literal
     * true/false after filterText.
     */
    var onEmptyState = SingleLiveEvent<Boolean>()
    var pstModel = SingleLiveEvent<ArrayList<OrderDetailItem>>()
    var typeOfSaleOrder = SingleLiveEvent<Int>()
    var onClickSameOrder = SingleLiveEvent<ArrayList<OrderDetailItem>>()
    var onRemoveItem = SingleLiveEvent<Int>()
    /**
     * Page size and offset used by getService; getServiceItemQuotation uses its own skip and take
     * arguments instead.
     */
    var take = 30
    var skip = 0
    /**
     * Starts true and becomes false after the first non-empty page, and nothing here sets it back,
     * so a later empty page still posts false to onEmptyState.
     */
    var isNotEmptyData: Boolean = true

    fun initData() {
    }

    /**
     * Delegates removal to the adapter, redraws the whole list because positions after the removed
     * row shift, then posts the position.
     */
    fun removeItem(model: QuotationEventBusModel, position: Int, listOrder: ArrayList<OrderDetailItem>) {
        rcvOrderDetailAdapter.removeItemOrder(model, position, listOrder)
        rcvOrderDetailAdapter.notifyDataSetChanged()
        onRemoveItem.postValue(position)
    }

    /**
     * Marks the row at position as picked and appends a copy of the part to the order list;
     * position must point at an OrderDetailItem row, or the cast fails.
     */
    fun setDataAfterAddRecieve(partModel: PartModel, position: Int) {
        val name = partModel.newProductName
        val detail = partModel.newProductDetail
        val qty = partModel.qty
        val itemList = rcvOrderDetailAdapter.itemList[position] as OrderDetailItem
        // The row keeps partModel itself, so its entered name, detail and quantity are cleared to
        // the defaults; the captured values travel on the order copy below instead.
        partModel.newProductName = null
        partModel.newProductDetail = null
        partModel.qty = 1.0
        itemList.part = partModel
        itemList.isActive = true
        // The outer loop's check guarantees the inner filter has at least one match, so this[0]
        // cannot fail; with duplicate partIds only the first match is updated, once per duplicate.
        val rcvListFilter = rcvOrderDetailAdapterFilter.itemList.filter { (it.itemType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL) }
            .map { it as OrderDetailItem }
        rcvListFilter.forEachIndexed { index, it ->
            if (it.part?.partId == (rcvOrderDetailAdapter.itemList[position] as OrderDetailItem).part?.partId) {
                val model = rcvOrderDetailAdapterFilter.itemList.filter { (it.itemType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL) }
                    .map { it as OrderDetailItem }
                model.filter {
                    it.part?.partId == (rcvOrderDetailAdapter.itemList[position] as OrderDetailItem).part?.partId
                }.apply {
                    this[0].isActive = true
                    this[0].part = partModel
                    this[0].totalQty = partModel.totalQty
                }
            }
        }

        // Cloned after the reset, so the captured values are restored here: with qty 3 and name
        // "X" entered, the row's part shows qty 1 and no name while the order entry gets qty 3 and
        // "X".
        val model: PartModel = partModel.clone() as PartModel
        model.setActive(true)
        model.qty = qty
        model.unit = partModel.unit
        model.unitId = partModel.unitId
        model.vatTaxId = partModel.vatTaxId
        model.vatTaxValue = partModel.vatTaxValue
        model.whtTaxId = partModel.whtTaxId
        model.whtTaxValue = partModel.whtTaxValue
        // Keep only the first SKU on the copied order part
        if (model.productSKU?.isNotEmpty() == true) {
            // Assigning a new list rather than trimming the existing one leaves partModel's SKU
            // list untouched.
            model.productSKU = ArrayList()
            model.productSKU?.add(partModel.productSKU!!.first())
        }

        // Unlike the row update, this appends to the adapter's order list, so picking the same
        // part twice yields two order entries.
        rcvOrderDetailAdapter.addListOrder(
            OrderDetailItem().apply {
                part = model
                part?.newProductName = name
                part?.newProductDetail = detail
                isActive = true
            }
        )
        // Only the row's own position is redrawn; the appended order entry has no row of its own
        // in itemList.
        rcvOrderDetailAdapter.notifyItemChanged(position)
        responseFinish.call()
    }

    /**
     * Reverses the add for the row at position: it goes inactive with a quantity of 1 and the
     * filter adapter's matching row is synced, but no entry is removed from the order list.
     */
    fun setDataAfterRemoveRecieve(partModel: PartModel, position: Int) {
        val itemList = rcvOrderDetailAdapter.itemList[position] as OrderDetailItem
        partModel.qty = 1.0
        // Null price and total quantity become 0.0 so the row can display numbers.
        partModel.price = partModel.price ?: 0.0
        partModel.totalQty = partModel.totalQty ?: 0.0
        itemList.part = partModel
        itemList.isActive = false
        val rcvListFilter = rcvOrderDetailAdapterFilter.itemList.filter { (it.itemType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL) }
            .map { it as OrderDetailItem }
        rcvListFilter.forEachIndexed { index, it ->
            if (it.part?.partId == (rcvOrderDetailAdapter.itemList[position] as OrderDetailItem).part?.partId) {
                val model = rcvOrderDetailAdapterFilter.itemList.filter { (it.itemType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL) }
                    .map { it as OrderDetailItem }
                model.filter {
                    it.part?.partId == (rcvOrderDetailAdapter.itemList[position] as OrderDetailItem).part?.partId
                }.apply {
                    this[0].isActive = false
                    this[0].part = partModel
                    this[0].totalQty = partModel.totalQty ?: 0.0
                }
            }
        }
        rcvOrderDetailAdapter.notifyItemChanged(position)
    }

    /**
     * Appends rather than replaces, so successive pages accumulate; two groups with 3 and 2 parts
     * add 7 rows (2 topics, then 5 deals in group order).
     */
    private fun setDataStateCreate(productGroup: ArrayList<ProductGroupVenioModel>, listOrder: ArrayList<OrderDetailItem>) {
        productGroup.forEachIndexed { index, it ->
            rcvOrderDetailAdapter.itemList.add(
                CustomerTopicItem().apply {
                    topic = it.partTypeName
                    itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                }
            )
            it.part?.forEachIndexed { indexIm, im ->
                rcvOrderDetailAdapter.itemList.add(OrderDetailItem().apply {
                    itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
                    // im is the same part as productGroup[index].part[indexIm], so this reads the
                    // fetched qty into totalQty before the apply block below overwrites qty with
                    // 1.0.
                    totalQty = productGroup[index].part?.get(indexIm)?.qty ?: 0.0
                    part = im.apply {
                        this.totalQty = productGroup[index].part?.get(indexIm)?.qty ?: 0.0
                        qty = 1.0
                        unit = productGroup[index].part?.get(indexIm)?.unit ?: ""
                    }
                    isActive = false
                }).apply {
                    val c = productGroup[index].part?.get(indexIm)?.attachment
                    if(!c.isNullOrEmpty()){
                        print("")
                    }
                }
            }
        }

        // Both adapters are pointed at the freshly built item list so later sync and
        // callBackPartModel see these rows.
        rcvOrderDetailAdapterFilter.itemList = rcvOrderDetailAdapter.itemList
        rcvOrderDetailAdapter.listOrder = listOrder
        rcvOrderDetailAdapter.notifyDataSetChanged()
        onLoadFinish.call()
    }

    /**
     * Loads the next page using the skip and take fields with no group or text filter.
     */
    fun getService(pstModel: ArrayList<OrderDetailItem>, listOrder: ArrayList<OrderDetailItem>) {
        val data = getClientVenio(true)
        val service = data.getProduct(
            null, null, skip, take
        )

        service.callServiceListVenio(object : ConnectionCallBackList<ProductGroupVenioModel>() {
            override fun onError() {
                responseFinish.call()
            }

            override fun onSuccess(model: ArrayList<ProductGroupVenioModel>) {
                this@SaleOrderDetailItemViewModel.productGroupModel = model
                // Only a non-empty page is laid out; an empty one signals onLoadEmpty and leaves
                // existing rows alone.
                if (model.isNotEmpty()) {
                    setDataStateCreate(this@SaleOrderDetailItemViewModel.productGroupModel!!, listOrder)
                    isNotEmptyData = false
                } else {
                    onLoadEmpty.call()
                }
                onEmptyState.postValue(isNotEmptyData)
                responseFinish.call()
            }
        })
    }

    /**
     * Reloads the whole list for the selected group and search text; idProductGroup -1 with text "
     * " requests getProduct(null, null, 0, 1000000), i.e. everything in one page.
     */
    fun filterText(text: String?) {
        val data = getClientVenio(true)
        val service = data.getProduct(
            if (this@SaleOrderDetailItemViewModel.idProductGroup == -1) {
                null
            } else {
                this@SaleOrderDetailItemViewModel.idProductGroup
            }
            , if (text.isNullOrBlank()) {
                null
            } else {
                text
            }, 0, 1000000
        )
        service.callServiceListVenio(object : ConnectionCallBackList<ProductGroupVenioModel>() {

            override fun onError() {
                responseFinish.call()
            }

            override fun onSuccess(model: ArrayList<ProductGroupVenioModel>) {
                // Saves the adapter's current order list into the view model field first, so picks
                // survive the rebuild that follows.
                listOrder = rcvOrderDetailAdapter.listOrder
                // Cleared before rebuilding because setDataStateCreate only appends.
                rcvOrderDetailAdapter.itemList.clear()
                rcvOrderDetailAdapter.notifyDataSetChanged()
                this@SaleOrderDetailItemViewModel.productGroupModel = model
                if (model.isNotEmpty()) {
                    setDataStateCreate(this@SaleOrderDetailItemViewModel.productGroupModel!!, listOrder)
                    this@SaleOrderDetailItemViewModel.onLoadEmpty.call()
                    onEmptyState.postValue(false)
                } else {
                    this@SaleOrderDetailItemViewModel.onLoadEmpty.call()
                    onEmptyState.postValue(true)
                }
                responseFinish.call()
            }
        })
    }

    /**
     * Fills listProductGroup for the group selector: an "All" entry first, then the server's
     * groups; nothing is added when the call fails or the body is null.
     */
    fun getProductGroups() {
        val service = APIClient.getClient(true)!!
            .create(th.co.belviza.venio2.listener.APIInterface::class.java).getProductGroups()
        service.enqueue(object : Callback<MapArrayListVenioModel<ProductGroupModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<ProductGroupModel>>, t: Throwable) {

            }

            override fun onResponse(call: Call<MapArrayListVenioModel<ProductGroupModel>>, response: Response<MapArrayListVenioModel<ProductGroupModel>>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // groupId -1 here is what filterText translates to "no group filter".
                        listProductGroup.add(ProductGroupModel().apply {
                            groupId = -1
                            groupType = -1
                            groupName = "All"
                        })
                        (response.body()?.data as ArrayList<ProductGroupModel>).forEach {
                            listProductGroup.add(it)
                        }
                    }
                }
            }

        })
    }

    /**
     * Selects exactly the groups sharing model.groupId and reloads; model's groupId must exist in
     * listProductGroup, or first() throws NoSuchElementException.
     */
    fun setSelectProductGroup(model: ProductGroupModel, text: String?) {
        val list = listProductGroup.filter { (it.groupId == model.groupId) }
        listProductGroup.forEach {
            it.isSelected = false
            if (list.first().groupId == it.groupId) {
                it.isSelected = true
            }
        }
        idProductGroup = list.first().groupId
        filterText(text)
    }

    /**
     * Same flow as getService but with explicit paging, and it first stores pstModel as
     * orderDetailItemList.
     */
    fun getServiceItemQuotation(pstModel: ArrayList<OrderDetailItem>, siteId: Int, listOrder: ArrayList<OrderDetailItem>, skip: Int, take: Int) {
        this.orderDetailItemList = pstModel

        val data = getClientVenio(true)
        val service = data.getProduct(
            null,
            null,
            skip,
            take
        )

        service.callServiceListVenio(object : ConnectionCallBackList<ProductGroupVenioModel>() {
            override fun onError() {
                responseFinish.call()
            }

            override fun onSuccess(model: ArrayList<ProductGroupVenioModel>) {
                productGroupModel = model
                if (model.isNotEmpty()) {
                    setDataStateCreate(productGroupModel!!, listOrder)
                    isNotEmptyData = false
                } else {
                    onLoadEmpty.call()
                }
                onEmptyState.postValue(isNotEmptyData)
                responseFinish.call()
            }
        })
    }

    /**
     * Loads the product groups for one site in a single call; stores pstModel as
     * orderDetailItemList first.
     */
    fun getServiceSite(pstModel: ArrayList<OrderDetailItem>, siteId: Int, listOrder: ArrayList<OrderDetailItem>) {
        this.orderDetailItemList = pstModel

        APIClient.getClient(true)!!.create(APIInterface::class.java)
            .getProductGroupSite(siteId).enqueue(object : Callback<ArrayList<ProductGroupVenioModel>> {
                override fun onResponse(
                    call: Call<ArrayList<ProductGroupVenioModel>>,
                    response: Response<ArrayList<ProductGroupVenioModel>>
                ) {

                    this@SaleOrderDetailItemViewModel.productGroupModel = response.body()
                    // A null body lays out nothing, yet responseFinish still fires so the screen
                    // stops waiting.
                    if (response.body() != null) {
                        setDataStateCreate(productGroupModel!!, listOrder)
                    }
                    responseFinish.call()
                }

                override fun onFailure(call: Call<ArrayList<ProductGroupVenioModel>>, t: Throwable) {
                    responseFinish.call()
                }
            })
    }

    /**
     * Posts every deal row from the filter adapter, topic rows left out, copying six fields into
     * new OrderDetailItem objects.
     */
    fun callBackPartModel() {
        pstModel.postValue(ArrayList(rcvOrderDetailAdapterFilter.itemList.filter {
            it.itemType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
        }.map { it as OrderDetailItem }.map {
            OrderDetailItem().apply {
                this.isActive = it.isActive
                this.part = it.part
                this.topic = it.topic
                this.amout = it.amout
                this.itemType = it.itemType
                this.totalQty = it.totalQty
            }
        }))
    }

    /**
     * Rebuilds rows for editing an existing selection; the first pass collects every fetched part
     * into orderDetailItemListResponse as inactive rows with fresh PartModels.
     */
    private fun setDataStateEdit(productGroupresponse: ArrayList<ProductGroupVenioModel>) {
        productGroupresponse.forEach {
            it.part?.forEachIndexed { indexIm, im ->
                this.orderDetailItemListResponse.add(OrderDetailItem().apply {
                    this.isActive = false
                    this.part = PartModel().apply {
                        this.partId = im.partId
                        this.price = im.price ?: 0.0
                        this.unit = im.unit
                        this.qty = 1.0
                        this.totalQty = im.qty
                    }
                })
            }
        }
        productGroupresponse.forEachIndexed { index, it ->
            rcvOrderDetailAdapter.itemList.add(
                CustomerTopicItem().apply {
                    topic = it.partTypeName
                    itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                }
            )

            // Each fetched part is compared with every entry in orderDetailItemList; a part with
            // no matching partId gets no row, and one matching two entries gets two.
            it.part?.forEachIndexed { indexIm, im ->
                orderDetailItemList.forEachIndexed { index, it2 ->
                    if (im?.partId == it2?.part?.partId) {
                        // An active earlier pick reuses that entry's part, so its quantity and
                        // details come back as entered.
                        if (it2?.isActive == true) {
                            rcvOrderDetailAdapter.itemList.add(OrderDetailItem().apply {
                                this.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
                                it2?.part?.unit = it2?.part?.unit ?: ""
                                this.part = it2.part
                                this.isActive = true
                                this.totalQty = it2.part?.totalQty
                            })
                        } else {
                            // An inactive earlier pick reuses the fetched part with qty reset to
                            // 1.0 and the earlier entry's unit.
                            rcvOrderDetailAdapter.itemList.add(OrderDetailItem().apply {
                                this.totalQty = im?.qty ?: 0.0
                                this.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
                                this.part = im.apply {
                                    this.qty = 1.0
                                    this.unit = it2.part?.unit ?: ""
                                }

                                this.isActive = false
                                this.totalQty = it2.part?.totalQty
                            })
                        }
                    }
                }


            }
        }

        // Only the main adapter is redrawn, and onLoadFinish is not signalled from here.
        rcvOrderDetailAdapterFilter.itemList = rcvOrderDetailAdapter.itemList
        rcvOrderDetailAdapter.notifyDataSetChanged()
    }


}
