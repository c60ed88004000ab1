/*
 * Backs a quotation screen that can create, edit or revise a quotation. Construction installs a
 * single-choice click handler on the credit-term list and starts fetching credit terms. The edit
 * flow loads the order, then the product catalog, then marks the catalog items that match the
 * order's saved lines. Each submit method turns listOfTagImage into attachments, sends the request
 * and reports the outcome through the one-shot events the view observes. The credit-term and
 * contact adapters are shared state: getCreditTerm and getContact read back whichever entries are
 * flagged as selected.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.model.TagImageItem.FileType
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.CustomContactAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.helper.ConnectionCallBack
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.callServiceListVenio
import th.co.belviza.venio2.helper.callServiceVenio
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.ProductGroupVenioModel
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.model.venionew.CreditTeemVenioModel
import th.co.belviza.venio2.model.venionew.OrderModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.default_

class CreateQuotationViewModel(context: Application) : AndroidViewModel(context) {

    var context: Application = context
    /**
     * One-shot signals for the view to observe; this class only fires them with call(), and most
     * carry no data.
     */
    var onCustomerLinkClick: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onAddProductClicked: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onSelectDealClicked: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onCreateQuotationClicked: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onRemoveDealClicked: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onCallDatePickerDialog: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onCallDateExpirePickerDialog: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onCallSelectContactClicked: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onCallServiceCreateQuotation: SingleLiveEvent<Void?> = SingleLiveEvent()
    /**
     * Unlike the other signals, this one carries an OrderModel. After an edit it holds the model
     * that was sent; after a revise it holds the server's reply body.
     */
    var onEditReviseSuccess: MutableLiveData<OrderModel> = MutableLiveData()
    var onFail: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onSuccess: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onLoading: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onFinishCallCreditTerm: SingleLiveEvent<Void?> = SingleLiveEvent()
    var onFinishSetDataOrderItemEditState: SingleLiveEvent<Void?> = SingleLiveEvent()
    /**
     * Rebuilt from the product catalog by callServiceItemOrderData, one entry per part.
     */
    var orderDetailItemList = ArrayList<OrderDetailItem>()
    var listOrder: ArrayList<OrderDetailItem> = ArrayList()
    var listOrderStore: ArrayList<OrderDetailItem> = ArrayList()
    /**
     * Replaced by the raw server list each time the credit-term fetch succeeds.
     */
    var creditTermModel: ArrayList<CreditTeemVenioModel> = ArrayList()

    /**
     * Every item is a TagTextItem, because getCreditTerm and setDataCreditTermEditState cast each
     * entry without a check.
     */
    private val rcvCreditTermAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    var customer: MutableLiveData<CustomerModel> = MutableLiveData()

    var listOfTagImage: MutableLiveData<ArrayList<BaseItem>> = MutableLiveData<ArrayList<BaseItem>>()
    /**
     * Starts as an empty list; setDataListContact copies it into contactAdapter.
     */
    var listOfSelectedContact: MutableLiveData<ArrayList<SearchListItem>> = MutableLiveData<ArrayList<SearchListItem>>().default_(ArrayList())
    /**
     * Holds a blank OrderModel until callServiceGetDataOrder posts the fetched order.
     */
    var orderModelEditState: MutableLiveData<OrderModel> = MutableLiveData<OrderModel>().default_(OrderModel())
    var contactAdapter: CustomContactAdapter = CustomContactAdapter()
    var mIsDiscountPercentage: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>().default_(false)

    val onRemoveDealClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            onRemoveDealClicked.call()
        }
    }

    /**
     * The click handler is installed before the fetch, so the list already reacts to taps when its
     * items arrive.
     */
    init {
        adapterCallBackHandler()
        callServiceCreditTerm()
    }

    /**
     * Keeps at most one credit term selected. Results that are not TagTextItem are ignored. For
     * example, with A selected and B tapped, A is cleared and then B is set.
     */
    private fun adapterCallBackHandler() {
        rcvCreditTermAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    for (item in rcvCreditTermAdapter.itemList) {
                        item.isSelected = false
                    }
                    result.isSelected = true
                    rcvCreditTermAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * On error only onFail fires and the adapter stays empty, so getCreditTerm then returns a
     * blank TagTextItem.
     */
    private fun callServiceCreditTerm() {
        val callback: Call<CreditTeemVenioModel> = getClientVenio(true).getCreditTerms()
        callback.callServiceListVenio(object : ConnectionCallBackList<CreditTeemVenioModel>() {
            override fun onError() {
                this@CreateQuotationViewModel.onFail.call()
            }

            override fun onSuccess(model: ArrayList<CreditTeemVenioModel>) {
                creditTermModel = model
                setDataCreditTerm(model)
                onFinishCallCreditTerm.call()
            }
        })
    }

    /**
     * Before conversion, index 0 is removed from a copy of listOfTagImage, so the shared list is
     * left intact. Every remaining entry is cast to TagImageItem, so any
     * other BaseItem type throws here.
     */
    private fun setDataAttachmentModel(model: OrderModel): OrderModel {
        val tagImages = listOfTagImage.value?.let { ArrayList(it) }
        tagImages?.run {
            if (isNotEmpty()) {
                removeAt(0)
            }
        }
        val list = ArrayList<AttachmentModel>()
        tagImages?.run {
            for (item in this) {
                item as TagImageItem
                val attachModel = AttachmentModel()

                // Items already held on the server are sent by id and URL only, with no file data.
                if (item.isUrl == true) {
                    attachModel.attachmentId = item.itemId
                    attachModel.url = item.imageFilePathOrUrl.toString()
                } else {
                    // Local files are base64-encoded: PDFs are read through FileUtil, and pictures
                    // are resized first.
                    when (item.fileType) {
                        FileType.PDF -> {
                            // With a null path the model keeps no data, but it is still added to
                            // the list below.
                            item.imageFilePathOrUrl?.let { path ->
                                attachModel.data = FileUtil.fileToStringBase64ForDocumentFile(context, path)
                                // Inside the PDF branch fileType is PDF, so this resolves to
                                // "application/pdf".
                                attachModel.extension = if (item.fileType == FileType.PICTURE) {
                                    "image/png"
                                } else {
                                    "application/pdf"
                                }
                                attachModel.filename = item.fileName
                            }
                        }
                        FileType.PICTURE -> {
                            // If resizing yields null, continue skips the item, so no attachment
                            // is added for it.
                            val bitmap = BitmapUtil.resizeImage(File(item.imageFilePathOrUrl)) ?: continue
                            attachModel.data = BitmapUtil.bitmapToStringBase64(bitmap)
                            // Inside the PICTURE branch this always resolves to "image/png".
                            attachModel.extension = if (item.fileType == FileType.PICTURE) {
                                "image/png"
                            } else {
                                "application/pdf"
                            }
                        }
                        else -> {}
                    }
                }
                list.add(attachModel)
            }
        }
        // Replaces any attachments the caller had set. The list is empty when listOfTagImage has
        // no value.
        model.attachments = list
        return model
    }

    /**
     * Turns each term into a rectangular tag with no side icons. A null creditTermId gives the id
     * "null" and idLong 0, and a null name shows "-".
     */
    private fun setDataCreditTerm(modelList: ArrayList<CreditTeemVenioModel>) {
        val listCreditTerm = ArrayList<BaseItem>()

        for ((index, model) in modelList.withIndex()) {
            val item = ItemConverter.createTagText(
                model.creditTermId.toString(),
                model.creditTermId?.toLong() ?: 0L,
                model.name ?: "-",
                null,
                null,
                R.drawable.bg_tagview_select,
                null
            )
            item.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            item.allowShowLeftResource = false
            item.allowShowRightResource = false
            // Preselecting the first term means getCreditTerm returns a value even if the user
            // never taps. For terms [A, B], A starts selected.
            item.isSelected = index == 0
            listCreditTerm.add(item)
        }

        rcvCreditTermAdapter.itemList = listCreditTerm
        rcvCreditTermAdapter.notifyDataSetChanged()
    }

    /**
     * Compares every catalog item with every saved line, matching a part's partId to the line's
     * itemIds as a Long. Matched items become active and copy the line's values, using 0.0, "", or
     * false for missing fields. Unmatched items are left unchanged.
     */
    private fun setDataOrderEditState(model: ArrayList<SaleOrderDetailModel>) {
        orderDetailItemList.forEachIndexed { index, orderDetailItem ->
            model.forEach { saleOderDetailModel ->
                if (orderDetailItem.part?.partId == saleOderDetailModel.itemIds?.toLong()) {
                    orderDetailItemList[index].isActive = true
                    // apply runs on a nullable part, so an item whose part is null stays null.
                    orderDetailItemList[index].part = orderDetailItemList[index].part.apply {
                        this?.qty = saleOderDetailModel.qty ?: 0.0
                        this?.price = saleOderDetailModel.price ?: 0.0
                        this?.discount = saleOderDetailModel.discount ?: 0.0
                        this?.notes = saleOderDetailModel.note ?: ""
                        this?.totalQty = saleOderDetailModel.totalQty ?: 0.0
                        this?.isDiscountPercentage = saleOderDetailModel.isDiscountPercentage ?: false
                        this?.discountPercentage = saleOderDetailModel.discountPercentage ?: 0.0
                    }
                    // The note and discount flag are stored on the item as well as on its part.
                    orderDetailItemList[index].note = saleOderDetailModel.note ?: ""
                    orderDetailItemList[index].isDiscountPercentage = saleOderDetailModel.isDiscountPercentage ?: false
                }
            }
        }
        // Fires once the loop ends, even when nothing matched or the list is empty.
        onFinishSetDataOrderItemEditState.call()
    }

    /**
     * Attachments, including base64 file encoding, are built on the calling thread before the
     * request is queued. Success means only a 2xx status, since the body is Void.
     */
    fun callServiceCreateQuotation(model: OrderModel) {
        onLoading.call()
        val mModel = setDataAttachmentModel(model)
        getClientVenio(true).createQuotation(mModel).enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                onFail.call()
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (response.isSuccessful) onSuccess.call() else onFail.call()
            }
        })
    }

    /**
     * orderIdd is both the path argument and the model's orderId. A 2xx reply posts the locally
     * built model, not server data.
     */
    fun callServiceEditQuotation(orderIdd: Int, model: OrderModel) {
        onLoading.call()
        val mModel = setDataAttachmentModel(model)
        mModel.orderId = orderIdd
        getClientVenio(true).editQuotation(orderIdd, mModel).enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                onFail.call()
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (response.isSuccessful) onEditReviseSuccess.postValue(mModel) else onFail.call()
            }

        })
    }

    /**
     * Posts the fetched order, then loads the catalog with its saved lines. Null orderDetails
     * becomes an empty list, so every catalog item stays inactive.
     */
    fun callServiceGetDataOrder(orderId: Int) {
        val callback: Call<OrderModel> = getClientVenio(true).getDataQuotation(orderId)
        callback.callServiceVenio(object : ConnectionCallBack<OrderModel> {
            override fun onError() {
                this@CreateQuotationViewModel.onFail.call()
            }

            override fun onSuccess(model: OrderModel) {
                orderModelEditState.postValue(model)
                callServiceItemOrderData(model.orderDetails ?: ArrayList())
            }
        })
    }

    fun callServiceItemOrderData(models: ArrayList<SaleOrderDetailModel>) {
        // The product request uses fixed arguments, so the catalog built here covers only what
        // this one call returns.
        val callback: Call<ProductGroupVenioModel> = getClientVenio(true).getProduct(null, null, 0, 100)
        callback.callServiceListVenio(object : ConnectionCallBackList<ProductGroupVenioModel>() {
            override fun onError() {
                this@CreateQuotationViewModel.onFail.call()
            }
            override fun onSuccess(model: ArrayList<ProductGroupVenioModel>) {

                // Clearing first means repeated loads replace the catalog instead of appending
                // duplicates.
                orderDetailItemList.clear()
                // Flattens product groups, giving one OrderDetailItem per part of every group.
                for (index in model) {
                    index.part?.forEach { innerIndex ->
                        val item = OrderDetailItem()
                        item.part = innerIndex
                        orderDetailItemList.add(item)
                    }
                }

                setDataOrderEditState(models)
            }
        })
    }

    /**
     * Matches callServiceEditQuotation except that success posts the server's reply body rather
     * than the sent model.
     */
    fun callServiceReviseQuotation(orderIdd: Int, model: OrderModel) {
        onLoading.call()
        val mModel = setDataAttachmentModel(model)
        mModel.orderId = orderIdd
        getClientVenio(true).reviseQuotation(orderIdd, mModel).enqueue(object : Callback<OrderModel> {
            override fun onFailure(call: Call<OrderModel>, t: Throwable) {
                onFail.call()
            }

            override fun onResponse(call: Call<OrderModel>, response: Response<OrderModel>) {
                // body() is null when the status is not 2xx, so such replies are reported as failures.
                if (response.isSuccessful) onEditReviseSuccess.postValue(response.body()) else onFail.call()
            }
        })
    }

    /**
     * This and the following handlers ignore their View argument and only forward the click as a
     * one-shot event.
     */
    fun onCustomerLinkClicked(v: View?) {
        onCustomerLinkClick.call()
    }

    fun onSelectDeal(view: View) {
        onSelectDealClicked.call()
    }

    fun onCreateQuotation(v: View) {
        onCallServiceCreateQuotation.call()
    }

    fun onCallDatePicker(v: View) {
        onCallDatePickerDialog.call()
    }

    fun onCallDateExpirePicker(v: View) {
        onCallDateExpirePickerDialog.call()
    }

    fun onCallSelectContact(v: View) {
        onCallSelectContactClicked.call()
    }

    /**
     * Returns the first selected contact, or a blank SearchListItem when none is selected. Every
     * adapter entry must be a SearchListItem or the cast throws.
     */
    fun getContact(): SearchListItem {
        val contactList = contactAdapter.itemList.map { index -> index as SearchListItem }.filter { index -> index.isSelected }
        return if (contactList.isNotEmpty()) contactList[0] else SearchListItem()

    }

    fun getRcvCreditTermAdapter(): ListDialogRecyclerAdapter {
        return rcvCreditTermAdapter
    }

    /**
     * Returns the first selected term, or a blank TagTextItem when none is selected, for example
     * after a failed credit-term fetch.
     */
    fun getCreditTerm(): TagTextItem {
        val item = TagTextItem()
        val isSelectedCreditTerm = rcvCreditTermAdapter.itemList.map { index -> index as TagTextItem }.filter { index -> index.isSelected }
        return if (isSelectedCreditTerm.isNotEmpty()) isSelectedCreditTerm[0] else item
    }

    /**
     * Clears every selection, then selects the first item whose numeric or string id matches. For
     * id 7, an item with idLong 7 or id "7" qualifies. With no match, nothing stays selected.
     */
    fun setDataCreditTermEditState(creditTermId: Int) {
        val listOfTermModel = rcvCreditTermAdapter.itemList.map { index -> index as TagTextItem }
        listOfTermModel.forEach { index ->
            index.isSelected = false
        }
        val selectedModel = listOfTermModel.filter { index -> index.idLong == creditTermId.toLong() || index.id == creditTermId.toString() }
        if (selectedModel.isNotEmpty()) selectedModel[0].isSelected = true
        rcvCreditTermAdapter.notifyDataSetChanged()
    }

    /**
     * Refills the contact adapter, flagging each contact as selected so getContact returns the
     * first one. A null listOfSelectedContact leaves the adapter empty.
     */
    fun setDataListContact() {
        contactAdapter.itemList.clear()
        listOfSelectedContact.value?.forEach { index ->
            index.isSelected = true
            contactAdapter.itemList.add(index)
        }
        contactAdapter.notifyDataSetChanged()
    }

}
