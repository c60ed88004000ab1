/*
 * Shows a bottom sheet where the user sets the quantity, SKU properties, VAT, withholding tax and
 * unit for one product, then hands the edited product back. A newInstance factory packs the
 * arguments. onCreateView binds the views, reads the arguments, wires the listeners and fills the
 * screen, then starts four network requests whose callbacks fill the SKU, tax and unit lists.
 * Results leave as LocalBroadcastManager intents (add or remove) or as EventBus posts. EventBus
 * events also come in for name edits, property picks and unit changes. quantity, vatId, whtId,
 * listPropertiesId and isActiveBtnSave are shared state that these paths read and write. The
 * fragment registers with EventBus in onStart and unregisters in onDestroy.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.asksira.loopingviewpager.LoopingViewPager
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvotra.pingplacepicker.ui.onclick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PicturePreviewActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.CustomProductSkuAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.adapter.viewpager.CustomImageViewPagerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.ProductSkuModel
import th.co.belviza.venio2.model.TaxesModel
import th.co.belviza.venio2.model.UnitModel
import th.co.belviza.venio2.model.eventbus.PartModelEventBusModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.ToastUtil

/**
 * initArguments casts the partModel, isActive, id, totalQty and type arguments without null
 * checks, so an instance with arguments should come from one of the newInstance factories, which
 * put all five keys.
 */
class CustomBottomDialogSaleOrder : BottomSheetDialogFragment() {

    companion object {
        /**
         * Builds a sheet with no list position. hasPosition stays false, so Add and Remove always
         * report through the local broadcasts in onActionClicked rather than through EventBus.
         */
        fun newInstance(
            part: PartModel, id: Int, isActive: Boolean, totalQty: Double, type: Int
        ): CustomBottomDialogSaleOrder {
            val fragment = CustomBottomDialogSaleOrder()
            val args = Bundle()
            args.putParcelable("partModel", part)
            args.putBoolean("isActive", isActive)
            args.putInt("id", id)
            args.putDouble("totalQty", totalQty)
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds a sheet tied to a row at position. It carries a replacement name, a replacement
         * detail and an eventBusType that picks which EventBus message Add and Remove post.
         */
        fun newInstance(
            part: PartModel, id: Int, isActive: Boolean, totalQty: Double, type: Int, position: Int, newProductName: String,
            newProductDetail: String, eventBusType: Int
        ): CustomBottomDialogSaleOrder {
            val fragment = CustomBottomDialogSaleOrder()
            val args = Bundle()
            args.putParcelable("partModel", part)
            args.putBoolean("isActive", isActive)
            args.putInt("id", id)
            args.putDouble("totalQty", totalQty)
            args.putInt("type", type)
            args.putInt("position", position)
            args.putString("newProductName", newProductName)
            args.putString("newProductDetail", newProductDetail)
            // The flag is set on the instance and also stored in the bundle, and initArguments
            // reads the bundle copy with the instance value as its default.
            fragment.hasPosition = true
            args.putBoolean("hasPosition", true)
            args.putInt("eventBusType", eventBusType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Intent actions for the local broadcasts sent by onActionClicked. A receiver must register
     * for the same strings to get the edited PartModel.
     */
    private val SOME_INTENT_FILTER_ADD: String = "SOME_INTENT_FILTER_ADD"
    private val SOME_INTENT_FILTER_REMOVE: String = "SOME_INTENT_FILTER_REMOVE"
    var partModel: PartModel? = null
    lateinit var btnAdd: Button
    lateinit var btnRemove: ImageButton
    lateinit var btnEdit: ImageButton
    lateinit var txtTopic: TextView
    /**
     * Read from the isActive argument. It only decides whether the remove button is visible, and
     * it is force-unwrapped there.
     */
    private var isActived: Boolean? = false
    lateinit var txtDetail: TextView
    lateinit var txtDetailTopic: TextView
    lateinit var ediQuantity: EditText
    lateinit var linPlus: LinearLayout
    lateinit var linMinus: LinearLayout
    lateinit var txtPrice: TextView
    /**
     * Echoed back as the id extra of every broadcast, so the receiver can tell which entry was
     * edited.
     */
    var id: Int? = null
    lateinit var linStock: LinearLayout
    lateinit var tvStock: TextView
    lateinit var tvUnitStock: TextView
    var hasPosition = false
    lateinit var viewLineSaleOrder: View
    /**
     * Compared with the SALE_ORDER and SALE_REPORT ids. For any other value the plus button and
     * the quantity watcher do nothing.
     */
    var type: Int = 1
    /**
     * Stock limit used only for sale reports: zero blocks Add through verifyItem, and the quantity
     * watcher clamps typed values down to it.
     */
    var totalQty: Double = 0.0
    /**
     * Holds the row position as text, written in initArguments only when hasPosition is true. It
     * is parsed back with toInt whenever an EventBus message needs the position.
     */
    lateinit var positionV: TextView
    var firstTime: Boolean = true
    private var dialogCheckInAdHoc: MaterialDialog? = null
    var position: Int? = null
    var eventBusType: Int? = null
    lateinit var tvUnitProduct: TextView

    lateinit var rcvProductSku: RecyclerView
    lateinit var rcvVat: RecyclerView
    lateinit var rcvWht: RecyclerView
    lateinit var viSku: View
    lateinit var ctlImageProduct: ConstraintLayout
    private var imageViewPagerAdapter: CustomImageViewPagerAdapter? = null
    private var imagePartModel: PartModel? = null

    private lateinit var viewPager: LoopingViewPager
    private lateinit var indicatorView: CustomShapePagerIndicator 
    lateinit var linUnitType: LinearLayout

    /**
     * Set by getProductSelect. Its productSKU list holds every concrete SKU of the product.
     */
    var productSelectModel: PartModel? = null
    /**
     * The SKU matched by the current property picks. When non-null, its price takes precedence
     * over partModel's in price displays, and it is sent inside copy.productSKU.
     */
    var productSkuModel: PartModel? = null

    /**
     * Each SKU's propertiesSelect is a slash-joined list of property ids, one per property group,
     * in group order.
     */
    var productSkuSelect: ArrayList<PartModel>? = null
    /**
     * Column-wise view of the SKU ids: SKUs "3/7" and "4/8" give [[3,4],[7,8]], so entry i lists
     * the ids used in group i.
     */
    var listPropertiesSelect = ArrayList<ArrayList<Int>>()
    /**
     * Property groups returned by getProductSku. Its size is the number of groups that need a pick
     * before Add turns active.
     */
    var listProductSkuModel: ArrayList<ProductSkuModel>? = null

    var productSkuAdapter = CustomProductSkuAdapter()
    var rcvVatAdapter = ListDialogRecyclerAdapter()
    var rcvWhtAdapter = ListDialogRecyclerAdapter()
    /**
     * Last quantity parsed from the edit field. onActionClicked writes it into the SKU item, while
     * the part copy gets the string passed in.
     */
    var quantity: Double = 0.0
    /**
     * Replaced by getUnit once the response arrives. The unit picker receives whatever list is
     * here at tap time, which is empty before that.
     */
    var listOfUnit = ArrayList<UnitModel>()
    /**
     * Set only by an EDIT_PRODUCT_NAME event. Only then does onActionClicked copy the title into
     * newProductName.
     */
    var isEditProductName = false
    var vatModel = ArrayList<TaxesModel>()
    var whtModel = ArrayList<TaxesModel>()
    /**
     * Current VAT and withholding choices: seeded from partModel by setTagItemVat and
     * setTagItemWht, changed by taps, and sent as -1 and 0.0 when still null.
     */
    var vatId: Int? = null
    var vatValue: Double? = null
    var whtId: Int? = null
    var whtValue: Double? = null
    /**
     * Taken from the arguments when hasPosition is true. They override the part's name and notes
     * on screen.
     */
    var newProductName: String? = null
    var newProductDetail: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses R.style.SheetDialog as the sheet theme instead of the default.
        return BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The order matters: initView must bind the views before initArguments writes positionV
        // and btnRemove. The arguments must be read before setEvent and setView use partModel,
        // type and the new name and detail. getProductSku force-unwraps partModel's partId.
        val view = inflater.inflate(R.layout.item_bottom_dialog_sale_order, container, false)
        initView(view)
        initArguments()
        setEvent()
        onEditTextChange()
        setView()

        // These four requests run at the same time and may finish in any order. Each one fills
        // only its own list or adapter.
        getProductSku()
        getTaxes(AppEnumerator.taxType.VAT.typeId)
        getTaxes(AppEnumerator.taxType.WHT.typeId)
        getUnit()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration happens in onStart and unregistration only here, so the sheet keeps
        // receiving events while stopped. The isRegistered check in onStart prevents a second
        // registration.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both subscribers receive every QuotationEventBusModel, including the ones this sheet posts
     * itself, so each handler acts only when state equals its own id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditProductName(event: QuotationEventBusModel) {
        // Shows the edited name from EditProductBottomSheetDialogFragment's event and sets the
        // flag that makes onActionClicked send it on.
        if (event.state != null && event.state!! == AppEnumerator.QuotationEventBusType.EDIT_PRODUCT_NAME.id) {
            txtTopic.text = event.productName
            isEditProductName = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectProperty(event: QuotationEventBusModel) {
        // Property chips report a pick or an unpick here; checkSaveAble records it and decides
        // whether Add is active.
        if (event.state != null && event.state!! == AppEnumerator.QuotationEventBusType.SELECT_PROPERTY.id) {
            checkSaveAble(event)
        }
    }

    /**
     * Stays false until getProductSku finds no property groups, or until checkSaveAble sees a pick
     * in every group. Until then the Add listener ignores taps.
     */
    var isActiveBtnSave = false
    /**
     * Registers on every start, with a guard so the registration is never repeated.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setEvent() {
        // "-" is a placeholder: every path that sends the detail maps "-" back to null.
        // newProductDetail, when non-null, is shown instead of the part's notes.
        if (partModel?.notes.isNullOrBlank() && newProductDetail.isNullOrBlank()) {
            txtDetail.text = "-"
        } else {
            txtDetail.text = if (newProductDetail != null) newProductDetail else partModel?.notes
        }
        // Nothing happens until isActiveBtnSave is set, either by getProductSku or by
        // checkSaveAble. An empty quantity field, or one holding only ".", is sent as "1". Sale
        // reports also need stock from verifyItem.
        btnAdd.setOnClickListener {
            if (isActiveBtnSave) {
                if (ediQuantity.text.toString() == "" || ediQuantity.text.toString() == ".") {
                    // For sale reports, verifyItem must pass first; with zero stock nothing is
                    // sent.
                    if (type == AppEnumerator.SaleOrerType.SALE_REPORT.id) {
                        if (verifyItem()) {
                            onActionClicked("1", SOME_INTENT_FILTER_ADD)
                        }
                    } else {
                        onActionClicked("1", SOME_INTENT_FILTER_ADD)
                    }
                } else {
                    // A typed quantity is sent as-is. For sale reports the text watcher has
                    // already clamped it to totalQty.
                    if (type == AppEnumerator.SaleOrerType.SALE_REPORT.id) {
                        if (verifyItem()) {
                            onActionClicked(ediQuantity.text.toString(), SOME_INTENT_FILTER_ADD)
                        }
                    } else {
                        // Rows opened with a position also post the edited name, detail, quantity,
                        // taxes and unit under the caller's eventBusType. The empty-quantity
                        // branch above never posts.
                        if (hasPosition) {
                            EventBus.getDefault().post(QuotationEventBusModel().apply {
                                state = this@CustomBottomDialogSaleOrder.eventBusType
                                productName = txtTopic.text.toString()
                                productDetail = if (txtDetail.text.toString() != "-") txtDetail.text.toString() else null
                                // positionV holds the number written by initArguments, so this
                                // toInt works only on sheets created with a position.
                                position = positionV.text.toString().toInt()
                                quantity = ediQuantity.text.toString()
                                vatId = this@CustomBottomDialogSaleOrder.vatId
                                vatValue = this@CustomBottomDialogSaleOrder.vatValue
                                whtId = this@CustomBottomDialogSaleOrder.whtId
                                whtValue = this@CustomBottomDialogSaleOrder.whtValue
                                unit = this@CustomBottomDialogSaleOrder.partModel?.unit
                                unitId = this@CustomBottomDialogSaleOrder.partModel?.unitId
                            })
                        }
                        // For a same-order row edit, the EventBus post is the whole result: the
                        // sheet closes without also broadcasting an add.
                        if (eventBusType != null && eventBusType!! == AppEnumerator.QuotationEventBusType.EDIT_PRODUCT_NAME_ADAPTER_SAME_ORDER.id) {
                            dismiss()
                            return@setOnClickListener
                        }
                        onActionClicked(ediQuantity.text.toString(), SOME_INTENT_FILTER_ADD)
                    }
                }
            }
        }
        // Three outcomes, picked by eventBusType: post a same-order removal, post a delete for the
        // discount list, or broadcast a remove intent.
        btnRemove.setOnClickListener {
            if (eventBusType != null && eventBusType!! == AppEnumerator.QuotationEventBusType.EDIT_PRODUCT_NAME_ADAPTER_SAME_ORDER.id) {
                EventBus.getDefault().post(QuotationEventBusModel().apply {
                    state = AppEnumerator.QuotationEventBusType.REMOVE_PRODUCT_NAME_ADAPTER_SAME_ORDER.id
                    partModel = this@CustomBottomDialogSaleOrder.partModel
                    productName = txtTopic.text.toString()
                    position = positionV.text.toString().toInt()
                    quantity = ediQuantity.text.toString()
                })
            } else if (eventBusType != null && eventBusType!! == AppEnumerator.SaleOrderWithDiscountType.EDIT_PRODUCT_NAME_ADAPTER.id) {
                EventBus.getDefault().post(PartModelEventBusModel().apply {
                    partModel = this@CustomBottomDialogSaleOrder.partModel
                    position = positionV.text.toString().toInt()
                    state = AppEnumerator.SaleOrderWithDiscountType.DELETE.id
                }
                )
            } else {
                // onActionClicked dismisses the sheet itself, so the return skips the second
                // dismiss below.
                onActionClicked(partModel?.qty.toString(), SOME_INTENT_FILTER_REMOVE)
                return@setOnClickListener
            }
            dismiss()
        }

        btnEdit.setOnClickListener {
            // The edited name comes back as an EDIT_PRODUCT_NAME event handled by
            // onEditProductName.
            EditProductBottomSheetDialogFragment.newInstance(txtTopic.text.toString()).show(requireActivity().supportFragmentManager.beginTransaction(), "ContentValues")
        }

        // Plus adds one to the parsed field value. For sale orders there is no upper bound; for
        // sale reports the step is allowed while the value is at most totalQty. Other types ignore
        // the tap.
        linPlus.setOnClickListener {
            if (type == AppEnumerator.SaleOrerType.SALE_ORDER.id) {
                quantity = if (ediQuantity.text.isNullOrBlank())
                    0.0
                else
                    ediQuantity.text.toString().toDouble()
                quantity += 1
                ediQuantity.setText(quantity.toString())
            } else if (type == AppEnumerator.SaleOrerType.SALE_REPORT.id) {
                quantity = if (ediQuantity.text.isNullOrBlank())
                    0.0
                else
                    ediQuantity.text.toString().toDouble()

                // With totalQty 5 and the field at 5, this writes 6.0. The text watcher then
                // clamps it back to 5.0 and sets quantity to 5, so the price below is computed for
                // 5.
                if (quantity <= totalQty) {
                    quantity += 1
                    ediQuantity.setText(quantity.toString())
                } else {
                    return@setOnClickListener
                }
            } else {
                return@setOnClickListener
            }
            // Price is quantity times the SKU price, or the part price when no SKU is matched, or
            // zero. For example, 3 × 120.0 shows 360.
            convertToCurrency((quantity * (productSkuModel?.price ?: partModel?.price ?: 0.0)).toString())
        }

        // Minus steps down by one and never goes below zero. At zero the field shows "0.0" but the
        // price label shows one unit's price, not zero.
        linMinus.setOnClickListener {
            quantity = if (ediQuantity.text.isNullOrBlank())
                0.0
            else {
                ediQuantity.text.toString().toDouble()
            }

            if (quantity > 0) {
                quantity = (quantity - 1).coerceAtLeast(0.0)
                ediQuantity.setText(quantity.toString())
                convertToCurrency((quantity * (productSkuModel?.price ?: partModel?.price ?: 0.0)).toString())
            }
            if (quantity == 0.0) {
                ediQuantity.setText("0.0")
                // The "0.0" text written just above makes the watcher fall back to partModel's
                // price. This line then shows the SKU price if one is matched.
                convertToCurrency((productSkuModel?.price ?: partModel?.price ?: 0.0).toString())
            }
        }

        linUnitType.onclick { 
            // The chosen unit comes back through updateUnit, which handles UnitModel events.
            CustomBottomDialogUnit.newInstance(listOfUnit).show((requireContext() as AppCompatActivity).supportFragmentManager.beginTransaction(), "ContentValues")
        }
    }

    private fun getProductSku() {
        // Loads the product's property groups. If there are groups, the sheet fetches the SKU
        // selection next; if there are none, Add is enabled at once. Failed or unsuccessful
        // responses leave Add inactive.
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
            .getProductProperties(partModel?.partId!!)
            .enqueue(object : Callback<MapArrayListVenioModel<ProductSkuModel>> {
                override fun onFailure(call: Call<MapArrayListVenioModel<ProductSkuModel>>, t: Throwable) {
                }

                override fun onResponse(call: Call<MapArrayListVenioModel<ProductSkuModel>>, response: Response<MapArrayListVenioModel<ProductSkuModel>>) {
                    if (response.isSuccessful) {
                        if (!response.body()?.data.isNullOrEmpty()) {
                            // The cast assumes the response list is an ArrayList, as the other
                            // list fields are.
                            listProductSkuModel = response.body()?.data as ArrayList<ProductSkuModel>
                            getProductSelect()
                        } else {
                            isActiveBtnSave = true
                            btnAdd.setBackgroundResource(R.drawable.bg_checkin_active)
                        }
                    }
                }
            })
    }

    private fun getProductSelect() {
        // Loads the product with its SKU list. The SKU data must be in place before setProperties
        // shows the groups, so the adapter can match picks against it.
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
            .getProductSelect(partModel?.partId!!).enqueue(object : Callback<MapVenioModel<PartModel>> {
                override fun onFailure(call: Call<MapVenioModel<PartModel>>, t: Throwable) {
                }

                override fun onResponse(call: Call<MapVenioModel<PartModel>>, response: Response<MapVenioModel<PartModel>>) {
                    if (response.isSuccessful) {
                        if (response.body()?.data != null) {
                            productSelectModel = response.body()?.data
                            fillProductSkuSelect()
                            setProperties()
                        }

                    }
                }
            })
    }

    //  bind รายการ SKU ที่ถูกเลือก มาใส่ใน list กับ adapter
    private fun fillProductSkuSelect() {
        productSkuSelect = productSelectModel?.productSKU
        fillListPropertiesSelect()
        // The adapter gets the same list objects, not copies, so later changes to these fields are
        // seen there as well.
        productSkuAdapter.productSkuSelect = productSkuSelect
        productSkuAdapter.listPropertiesSelect = listPropertiesSelect
    }

    //    แยก sku จาก list (SKU ของรายการที่เลือก) เป็น list 2 ชั้น เพื่อนำไป bind ใส่ adapter
    var listPropertiesId = HashMap<Int, Int>()
    private fun fillListPropertiesSelect() {
        // Appends to listPropertiesSelect without clearing it. Each part of a propertiesSelect
        // string must parse as an Int.
        productSkuSelect?.indices?.forEach { listPropertyId ->
            productSkuSelect!![listPropertyId].propertiesSelect.split("/").forEachIndexed { skuId, propertySelect ->
                if (listPropertiesSelect.size <= skuId)
                    listPropertiesSelect.add(ArrayList())
                listPropertiesSelect[skuId].add(propertySelect.toInt())
            }
        }
    }

    /**
     * Groups are stacked in a column layout, and each group from listProductSkuModel is appended
     * to the adapter's item list.
     */
    private fun setProperties() {
        rcvProductSku.visibility = View.VISIBLE
        rcvProductSku.layoutManager = FlexboxLayoutManager(rcvProductSku.context, FlexDirection.COLUMN)
        rcvProductSku.adapter = productSkuAdapter
        if (listProductSkuModel?.size == 0) {
            viSku.visibility = View.GONE
        }
        listProductSkuModel?.forEach {
            productSkuAdapter.itemList.add(it)
        }
        rcvProductSku.adapter?.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun setViewSku() {
        // Switches the title, quantity and price to the matched SKU. A SKU quantity of 0.0 is
        // shown as one unit.
        txtTopic.text = productSkuModel?.partName.toString()
        if (productSkuModel?.qty == 0.0) {
            ediQuantity.setText("1")
            convertToCurrency(((productSkuModel?.price ?: 0.0) * 1).toString())
        } else {
            // The first price uses the quantity truncated to Int. The setText that follows
            // triggers the watcher, and the last line recomputes with the full value: quantity 2.5
            // at 100 first shows 200, then 250.
            convertToCurrency(((productSkuModel?.price ?: 0.0) * (productSkuModel?.qty?.toInt() ?: 1)).toString())
            ediQuantity.setText((productSkuModel?.qty ?: 1).toString())
            quantity = ediQuantity.text.toString().toDouble()
            convertToCurrency((quantity * (productSkuModel?.price ?: 0.0)).toString())
        }
    }

    private fun verifyItem(): Boolean {
        // Zero stock blocks the sale-report add: a notice dialog is built, an error toast is shown
        // (failures only print a stack trace), and false is returned.
        if (totalQty == 0.0) {
            dialogCheckInAdHoc = MaterialDialogHelper.getInstance().dialogNotifyBuilder(requireActivity(), R.string.dialog_checkinadhoc_text, R.string.dialog_checkinadhoc_content).buildFontSize()
            try {
                ToastUtil.errorToast(R.string.toast_sale_report_error_item)?.show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return false
        }
        return true
    }

    private fun initArguments() {
        // Bundle.get results are cast to non-null types, so a missing key throws here. getInt
        // returns 0 for an absent position or eventBusType.
        arguments?.let {
            partModel = it.get("partModel") as PartModel
            isActived = it.get("isActive") as Boolean
            id = it.get("id") as Int
            totalQty = it.get("totalQty") as Double
            type = it.get("type") as Int
            hasPosition = it.getBoolean("hasPosition", hasPosition)
            if (hasPosition) {
                position = it.getInt("position")
                positionV.text = it.getInt("position").toString()
                newProductName = it.getString("newProductName")
                newProductDetail = it.getString("newProductDetail")
                eventBusType = it.getInt("eventBusType")
            }
        }
        btnRemove.visibility = if (isActived!!) View.VISIBLE else View.GONE
        // With no arguments at all, an empty PartModel is passed, which hides the image pager if
        // that model has no attachments.
        setImageProduct(partModel ?: PartModel())
    }

    fun addListToAdapter(event: QuotationEventBusModel) {
        // Stores the group's chip states and clickable flags under the group position (0 when
        // absent) and gives the adapter the shared pick map.
        productSkuAdapter.listSelect[event.position ?: 0] = event.listSelect ?: ArrayList()
        productSkuAdapter.listClickAble[event.position ?: 0] = event.listClickAble ?: ArrayList()
        productSkuAdapter.listPropertiesId = listPropertiesId
        rcvProductSku.adapter?.notifyDataSetChanged()
    }

    /**
     * Records a pick or an unpick for one group, then checks completeness. With two groups,
     * picking in group 0 leaves Add inactive (1 of 2); picking in group 1 makes 2 of 2, so the SKU
     * "a/b" is looked up, shown, and its images replace the part's.
     */
    fun checkSaveAble(event: QuotationEventBusModel) {
        val isEmptyList = event.listSelect?.filter { it }
        // No chip is selected in the event. If the group already has an entry, this is an unpick
        // and the entry is removed; otherwise the event is recorded like a pick.
        if (isEmptyList.isNullOrEmpty()) {
            val data = productSkuAdapter.listSelect[event.position]
            if (data != null && data.isNotEmpty()) {
                listPropertiesId.remove(event.position)
                productSkuAdapter.listSelect.remove(event.position ?: 0)
                productSkuAdapter.listClickAble.remove(event.position ?: 0)
                rcvProductSku.adapter?.notifyDataSetChanged()
            } else {
                listPropertiesId[event.position ?: 0] = event.propertyId ?: 0
                addListToAdapter(event)
            }
        } else {
            listPropertiesId[event.position ?: 0] = event.propertyId ?: 0
            addListToAdapter(event)
        }

        // The count of groups with an entry is compared with the number of groups; equality means
        // every group has a pick.
        val currentProductHasSelect = productSkuAdapter.listSelect.size
        if (currentProductHasSelect == listProductSkuModel?.size) {
            isActiveBtnSave = true
            btnAdd.setBackgroundResource(R.drawable.bg_checkin_active)
            productSkuModel = getProductSkuSelected(listPropertiesId)
            setViewSku()
            // When no SKU string matches, the current images stay as they are.
            setImageProduct(productSkuModel ?: return)
        } else {
            isActiveBtnSave = false
            btnAdd.setBackgroundResource(R.drawable.bg_checkin_inactive)
            // The part's own images come back only when no group has a pick left.
            if (productSkuAdapter.listSelect.isNotEmpty()) return
            setImageProduct(partModel ?: return)
        }
    }

    fun getProductSkuSelected(listPropertiesId: HashMap<Int, Int>): PartModel? {
        // Picks {0:3, 1:7} give "3/7", which is compared with each SKU's propertiesSelect. The
        // result is null when no SKU matches or no SKU list is loaded.
        val targetString = listPropertiesId.values.joinToString("/")
        return productSkuSelect?.firstOrNull { it.propertiesSelect == targetString }
    }

    /**
     * A tap on a pager image opens the preview at that position, with the list built from
     * the attachments shown in the pager.
     */
    private fun initCallBack() {
        // A new adapter is created on every setImageProduct call, so this callback is set again
        // each time.
        imageViewPagerAdapter?.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                print("")
            }

            override fun onRecyclerClickCallbackWithAdapterPosition(result: Any, position: Int) {
                super.onRecyclerClickCallbackWithAdapterPosition(result, position)
                Intent(requireContext(), PicturePreviewActivity::class.java).apply {
                    putExtra("AttachmentModel", initModelAttachment())
                    putExtra("position", position)
                }.also { requireContext().startActivity(it) }
            }
        }
    }

    private fun initModelAttachment(): ArrayList<AttachmentModel> {
        // Built from imagePartModel, the model last shown in the pager. Attachments without a
        // resourceUrl are left out.
        val result = ArrayList<AttachmentModel>()

        imagePartModel?.attachment?.forEach {
            if (!it.resourceUrl.isNullOrEmpty()) {
                result.add(AttachmentModel().apply {
                    refId = it.refId
                    attachmentId = it.attachmentId
                    url = it.resourceUrl ?: ""
                })
            }
        }

        return result
    }

    private fun initView(view: View) {
        // Every id must exist in item_bottom_dialog_sale_order; the lateinit fields are unusable
        // until this runs.
        view.apply {
            btnAdd = findViewById(R.id.btn_add)
            btnRemove = findViewById(R.id.btn_remove)
            txtTopic = findViewById(R.id.txt_topic)
            txtDetail = findViewById(R.id.txt_detail)
            txtDetailTopic = findViewById(R.id.txt_topic_detail)
            ediQuantity = findViewById(R.id.edt_quantity)
            linMinus = findViewById(R.id.lin_minus)
            linPlus = findViewById(R.id.lin_plus)
            txtPrice = findViewById(R.id.txt_price)
            linStock = findViewById(R.id.lin_stock)
            tvStock = findViewById(R.id.txt_total_stock)
            tvUnitStock = findViewById(R.id.txt_unit_stock)
            viewLineSaleOrder = findViewById(R.id.vissew6)
            btnEdit = findViewById(R.id.btn_edit) 
            positionV = findViewById(R.id.position)
            tvUnitProduct = findViewById(R.id.tv_unit_product)

            rcvProductSku = findViewById(R.id.rcvProductSku)
            viSku = findViewById(R.id.viSku)
            ctlImageProduct = findViewById(R.id.ctlImageProduct)
            viewPager = findViewById(R.id.viewpager)
            indicatorView = findViewById(R.id.indicator)

            rcvVat = findViewById(R.id.rcvVat)
            rcvWht = findViewById(R.id.rcvWht)
            linUnitType = findViewById(R.id.linUnitType)
        }
    }

    private fun onActionClicked(qty: String, localBroadCast: String) {
        // The cast fails when partModel is null. The clone is what gets sent, while partModel
        // keeps the unit changes applied by updateUnit. qty must parse as a Double.
        val copy = partModel?.clone() as PartModel
        copy.active = true
        copy.qty = qty.toDouble()
        copy.totalQty = copy.totalQty
        copy.unit = partModel?.unit
        copy.unitId = partModel?.unitId
        // A tax left unset is sent as id -1 and value 0.0, the same values as the "None" entry
        // added in getTaxes.
        copy.vatTaxId = vatId ?: -1
        copy.vatTaxValue = vatValue ?: 0.0
        copy.whtTaxId = whtId ?: -1
        copy.whtTaxValue = whtValue ?: 0.0

        // With a matched SKU, the copy carries a new one-element productSKU list. That element is
        // the selected SKU object itself, updated in place with the name, detail, unit, quantity
        // and taxes.
        if (productSkuModel != null) {
            val productSKU = java.util.ArrayList<PartModel>()
            copy.productSKU = productSKU
            val item = productSkuModel
            if (isEditProductName && item != null) {
                item.newProductName = txtTopic.text as String
            }
            if (item != null) item.newProductDetail = if (txtDetail.text.toString() != "-") txtDetail.text.toString() else null
            if (item != null) item.unit = partModel?.unit
            if (item != null) item.unitId = partModel?.unitId
            // The SKU gets quantity, the last parsed field value, while copy.qty comes from the
            // qty argument. With an empty field the copy gets 1, and the SKU keeps whatever
            // quantity holds.
            if (item != null) item.qty = quantity
            if (item != null) item.vatTaxId = vatId ?: -1
            if (item != null) item.vatTaxValue = vatValue ?: 0.0
            if (item != null) item.whtTaxId = whtId ?: -1
            if (item != null) item.whtTaxValue = whtValue ?: 0.0
            item?.let { productSKU.add(it) }
        }

        // The action string decides whether receivers treat this as an add or a remove; the
        // payload is the edited copy plus the id.
        val intent = Intent(localBroadCast)
        if (isEditProductName) {
            copy.newProductName = txtTopic.text as String
        }
        copy.newProductDetail = if (txtDetail.text.toString() != "-") txtDetail.text.toString() else null
        intent.putExtra("partModel", copy)
        intent.putExtra("id", id)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        dismiss()
    }

    private fun onEditTextChange() {
        // Recomputes the price on every change, including changes made by setText in setView,
        // setViewSku and the plus and minus buttons.
        ediQuantity.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For "0.0", an empty field or ".", the label falls back to one unit of
                // partModel's price, even when a SKU is matched.
                var price = (partModel?.price ?: 0.0).toString()
                if (ediQuantity.text.toString() != "0.0" && (ediQuantity.text.toString() != "") && (ediQuantity.text.toString() != ".")) {
                    when (type) {
                        AppEnumerator.SaleOrerType.SALE_ORDER.id -> {
                            quantity = ediQuantity.text.toString().toDouble()
                            price = (quantity * (productSkuModel?.price ?: partModel?.price ?: 0.0)).toString()
                        }

                        AppEnumerator.SaleOrerType.SALE_REPORT.id -> {
                            if (firstTime && isActived != false) {
                                firstTime = false
                            }
                            quantity = ediQuantity.text.toString().toDouble()
                            // For sale reports, a value above stock is clamped: with totalQty 3,
                            // typing 10 sets quantity to 3 and the field to "3.0". That setText
                            // runs this listener once more, and the second pass passes unchanged.
                            if (quantity > totalQty) {
                                quantity = totalQty
                                ediQuantity.setText(quantity.toString())
                            }
                            price = (quantity * (productSkuModel?.price ?: partModel?.price ?: 0.0)).toString()

                        }

                        else -> return
                    }

                }
                convertToCurrency(price)
            }
        })
    }

    /**
     * The parameter shadows the partModel field, so this shows whichever model is passed in: the
     * part or a matched SKU. With no attachments the image area is hidden and imagePartModel keeps
     * its earlier value.
     */
    private fun setImageProduct(partModel: PartModel?) {
        if (!(partModel?.attachment.isNullOrEmpty())) {
            ctlImageProduct.visibility = View.VISIBLE

            imageViewPagerAdapter = CustomImageViewPagerAdapter(requireContext(), partModel?.attachment!!, true)
            viewPager.adapter = imageViewPagerAdapter
            indicatorView.setHighlighterViewDelegate { active ->
                val view = View(requireContext()).apply {
                    // Indicator dots are 8 by 8 raw pixels. Unselected dots use the same drawable
                    // at 40% opacity.
                    layoutParams = FrameLayout.LayoutParams(8, 8)
                    setBackgroundResource(R.drawable.ic_pager_image_8)
                }
                view
            }

            indicatorView.setUnselectedViewDelegate { unselectedChildView ->
                val view = View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(8, 8)
                    setBackgroundResource(R.drawable.ic_pager_image_8)
                    alpha = 0.4F
                }
                view
            }

            viewPager.setOnIndicatorProgress { selectingPosition: Int, progress: Float -> indicatorView.onPageScrolled(selectingPosition, progress) }
            // The indicator count comes from the pager after the adapter is set, so it matches the
            // new attachment list.
            indicatorView.updateIndicatorCounts(viewPager.indicatorCount)

            // Remembered so that initModelAttachment builds the preview list from the images
            // actually shown.
            imagePartModel = partModel
            initCallBack()
        } else {
            ctlImageProduct.visibility = View.GONE
        }
    }

    fun setListUnit() {
        // Marks the unit whose id equals partModel's unitId; all other units are unmarked.
        listOfUnit.forEach { item ->
            item.isSelected = item.unitId == partModel?.unitId
        }
    }

    fun setListUnit(unitId: Int) {
        // Marks only the unit with the given id. Units with a null id never match.
        listOfUnit.forEach { item ->
            item.isSelected = item.unitId != null && item.unitId!! == unitId
        }
    }

    @SuppressLint("SetTextI18n")
    fun setView() {
        // partModel is nullable here, so this is nullable inside apply. The name from the
        // arguments overrides partName when present.
        partModel.apply {
            txtTopic.text = this?.partName.toString()
            if (this@CustomBottomDialogSaleOrder.newProductName != null) {
                txtTopic.text = this@CustomBottomDialogSaleOrder.newProductName
            }

            tvUnitProduct.text = this?.unit ?: "-"

            // A stored quantity of 0.0 opens the sheet at one unit priced at one unit. Otherwise
            // the first price uses the quantity truncated to Int, and the watcher triggered by
            // setText recomputes it.
            if (this?.qty == 0.0) {
                ediQuantity.setText("1")
                convertToCurrency(((this.price ?: 0.0) * 1).toString())
            } else {
                convertToCurrency(((this?.price ?: 0.0) * (this?.qty?.toInt() ?: 1)).toString())
                ediQuantity.setText((this?.qty ?: 1).toString())
            }
        }
        // The stock row and its divider appear only for sale reports, with totalQty truncated to a
        // whole number.
        type.apply {
            when (this) {
                AppEnumerator.SaleOrerType.SALE_ORDER.id -> {
                    linStock.visibility = View.GONE
                    viewLineSaleOrder.visibility = View.GONE
                }

                AppEnumerator.SaleOrerType.SALE_REPORT.id -> {
                    linStock.visibility = View.VISIBLE
                    viewLineSaleOrder.visibility = View.VISIBLE
                    tvStock.text = totalQty.toInt().toString()
                    tvUnitStock.text = partModel?.unit ?: ""

                }
            }
        }

        // Only attaches the tax adapters and tap handlers. The chips arrive later from getTaxes.
        setRcvVat()
        setRcvWht()
    }

    @SuppressLint("SetTextI18n")
    private fun convertToCurrency(value: String) {
        txtPrice.text = "${AppEnumerator.Sign.BAHT.rawValue}${value.toDouble().toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
    }

    fun rcvVatOnClick() {
        // Single choice: the tapped chip becomes the only selected one. Its itemId, the tax id
        // stored as a Long, is then matched back to a TaxesModel to set vatId and vatValue.
        rcvVatAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    rcvVatAdapter.itemList.forEach { item ->
                        item.isSelected = item.itemId == result.itemId
                        rcvVatAdapter.notifyDataSetChanged()
                    }

                    val vatItem = rcvVatAdapter.itemList
                    val vatSelected = vatItem.filter { it.isSelected }
                    val vatSelect = vatModel.filter { it.taxId == vatSelected.first().itemId?.toInt() }
                    vatId = vatSelect.first().taxId
                    vatValue = vatSelect.first().value
                }
            }
        }
    }

    fun rcvWhtOnClick() {
        // Same single-choice flow as rcvVatOnClick, for the withholding chips and whtId and
        // whtValue.
        rcvWhtAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    rcvWhtAdapter.itemList.forEach { item ->
                        item.isSelected = item.itemId == result.itemId
                        rcvWhtAdapter.notifyDataSetChanged()
                    }
                    val whtItem = rcvWhtAdapter.itemList
                    val whtSelected = whtItem.filter { it.isSelected }
                    val whtSelect = whtModel.filter { it.taxId == whtSelected.first().itemId?.toInt() }
                    whtId = whtSelect.first().taxId
                    whtValue = whtSelect.first().value
                }
            }
        }
    }

    fun setRcvVat() {
        // Chips flow in rows.
        rcvVat.visibility = View.VISIBLE
        rcvVat.layoutManager = FlexboxLayoutManager(rcvVat.context, FlexDirection.ROW)
        rcvVat.adapter = rcvVatAdapter
        rcvVatAdapter.notifyDataSetChanged()
        rcvVatOnClick()
    }

    fun setRcvWht() {
        rcvWht.visibility = View.VISIBLE
        rcvWht.layoutManager = FlexboxLayoutManager(rcvWht.context, FlexDirection.ROW)
        rcvWht.adapter = rcvWhtAdapter
        rcvWhtAdapter.notifyDataSetChanged()
        rcvWhtOnClick()
    }

    fun getTaxes(tType: Int) {
        // Requests the taxes of one type, filtered to status id 1. A VAT call and a WHT call are
        // issued separately and each fills its own list.
        val taxesModel = TaxesModel().apply {
            taxType = tType
            statusId = arrayListOf(1)
        }

        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getTaxes(taxesModel).enqueue(object : Callback<MapArrayListVenioModel<TaxesModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<TaxesModel>>, t: Throwable) {
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<TaxesModel>>, response: Response<MapArrayListVenioModel<TaxesModel>>) {
                if (response.isSuccessful) {
                    // An empty result adds no chips at all, not even "None". A failed request is
                    // ignored, and an unsuccessful one shows a warning with the status code if the
                    // sheet is still attached.
                    if (!response.body()?.data.isNullOrEmpty()) {
                        when (tType) {
                            AppEnumerator.taxType.VAT.typeId -> {
                                // A "None" entry (id -1, value 0.0) is always placed first, which
                                // is why setTagItemVat treats a stored id of 0 as index 0.
                                vatModel.add(TaxesModel().apply {
                                    taxType = AppEnumerator.taxType.VAT.typeId
                                    taxId = -1
                                    taxName = "None"
                                    value = 0.0
                                })
                                vatModel.addAll(response.body()!!.data!!)
                                setTagItemVat(rcvVatAdapter, vatModel)
                            }
                            AppEnumerator.taxType.WHT.typeId -> {
                                whtModel.add(TaxesModel().apply {
                                    taxType = AppEnumerator.taxType.WHT.typeId
                                    taxId = -1
                                    taxName = "None"
                                    value = 0.0
                                })
                                whtModel.addAll(response.body()!!.data!!)
                                setTagItemWht(rcvWhtAdapter, whtModel)
                            }
                        }
                    }
                } else {
                    context?.let { ResponseWarningDialogHelper.instance.initDialogWarning(it, response.code()) }
                }
            }
        })
    }

    /**
     * The chip selected at first is index 0 ("None") when partModel's vatTaxId is 0, otherwise the
     * chip whose taxId equals vatTaxId. vatId and vatValue are then copied from partModel, so a
     * stored 0 stays 0 rather than becoming -1.
     */
    fun setTagItemVat(rcvAdapter: ListDialogRecyclerAdapter, listItem: ArrayList<TaxesModel>) {
        for (index in listItem.indices) {
            val isDefaultValue = if (partModel != null && partModel!!.vatTaxId == 0) index == 0 else partModel?.vatTaxId == listItem[index].taxId
            if (isDefaultValue) {
                vatId = partModel?.vatTaxId
                vatValue = partModel?.vatTaxValue
            }

            val item = ItemConverter.createTagText(
                listItem[index].taxId?.toString(),
                listItem[index].taxId?.toLong(),
                if (listItem[index].taxId == -1) listItem[index].taxName else if (listItem[index].value != null) "${listItem[index].value?.toInt()}%" else "0%",
                null, null, null, null
            ).apply {
                itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                allowShowLeftResource = false
                allowShowRightResource = false
                allowMultiSelect = false
                isSelected = isDefaultValue
            }

            // Chips are appended one at a time to whatever the adapter already holds.
            rcvAdapter.apply {
                addItem(item)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Same default rule as setTagItemVat, applied to whtTaxId, whtId and whtValue.
     */
    fun setTagItemWht(rcvAdapter: ListDialogRecyclerAdapter, listItem: ArrayList<TaxesModel>) {
        for (index in listItem.indices) {
            val isDefaultValue = if (partModel != null && partModel!!.whtTaxId == 0) index == 0 else partModel?.whtTaxId == listItem[index].taxId
            if (isDefaultValue) {
                whtId = partModel?.whtTaxId
                whtValue = partModel?.whtTaxValue
            }

            val item = ItemConverter.createTagText(
                listItem[index].taxId?.toString(),
                listItem[index].taxId?.toLong(),
                "${listItem[index].taxName}(${listItem[index].value}%)",
                null, null, null, null
            ).apply {
                itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                allowShowLeftResource = false
                allowShowRightResource = false
                allowMultiSelect = false
                isSelected = isDefaultValue
            }

            rcvAdapter.apply {
                addItem(item)
                notifyDataSetChanged()
            }
        }
    }

    fun getUnit() {
        // Uses APIClient.getClient, not the client the other requests use. A non-empty result
        // replaces listOfUnit and marks the part's current unit.
        APIClient.getClient(true).create(APIInterface::class.java).getUnit().enqueue(object : Callback<MapArrayListVenioModel<UnitModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<UnitModel>>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<UnitModel>>, response: Response<MapArrayListVenioModel<UnitModel>>) {
                if (response.isSuccessful) {
                    if (!response.body()?.data.isNullOrEmpty()) {
                        listOfUnit = response.body()?.data ?: ArrayList()
                        setListUnit()
                    }
                } else {
                    context?.let { ResponseWarningDialogHelper.instance.initDialogWarning(it, response.code()) }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnit(updateUnit: UnitModel) {
        tvUnitProduct.text = updateUnit.name
        partModel?.unitId = updateUnit.unitId
        partModel?.unit = updateUnit.name
        updateUnit.unitId?.let { setListUnit(it) }
    }

}
