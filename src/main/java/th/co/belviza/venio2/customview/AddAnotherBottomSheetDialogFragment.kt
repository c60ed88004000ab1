/*
 * Shows a bottom sheet listing the order lines passed in, lets the user swipe a line left to
 * remove it, and opens a sale-order dialog for the target part when the add button is pressed.
 * Creation runs in a fixed order: views are found and the swipe helper attached, the arguments
 * fill the adapter, the button handler is set, and the adapter is attached to the list. Edits,
 * removals and refreshes arrive as EventBus events filtered by their state id. A swipe posts a
 * removal event that this fragment also receives. On destroy it posts a refresh event before
 * unregistering.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.OrderAddAnotherViewHolder
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.reyclerview.AddAnotherItemAdapter
import th.co.belviza.venio2.config.AppEnumerator.QuotationEventBusType
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel

class AddAnotherBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val SOME_INTENT_FILTER_ADD = "SOME_INTENT_FILTER_ADD"
    private val SOME_INTENT_FILTER_REMOVE = "SOME_INTENT_FILTER_REMOVE"

    lateinit var txtTopic: TextView
    lateinit var rcvDetail: RecyclerView
    lateinit var btnAdd: Button

    /**
     * Read from the arguments in initArguments; setView takes the sheet title from its first item.
     */
    var listProduct: ArrayList<OrderDetailItem>? = null
    /**
     * Latch for the swipe vibration, so a drag past the threshold vibrates once rather than on
     * every redrawn frame.
     */
    var isVibrate = false
    /**
     * Its part and total quantity seed the dialog opened by the add button.
     */
    var targetItem: OrderDetailItem? = null
    /**
     * Index handed in by the caller and passed on to the dialog, not an index into listProduct.
     */
    var position: Int? = null
    var productName: String? = null

    /**
     * Holds two lists, itemList and partList; removals take out the same index from both so that
     * they stay aligned.
     */
    var rcvOrderDetailAdapter = AddAnotherItemAdapter()

    companion object {
        // Packs the list, target item and position into the arguments bundle, so initArguments can
        // read them back under the same keys after the fragment is recreated.
        fun newInstance(listProduct: ArrayList<OrderDetailItem>, targetItem: OrderDetailItem, position: Int) =
            AddAnotherBottomSheetDialogFragment().apply {
                val bundle = Bundle()
                bundle.putParcelableArrayList("listProduct", listProduct)
                bundle.putParcelable("targetItem", targetItem)
                bundle.putInt("position", position)
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the sheet with the app's SheetDialog theme instead of the default bottom sheet style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), R.style.SheetDialog)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here but unregistered only in onDestroy, so events reach this fragment for as
        // long as the fragment exists.
        EventBus.getDefault().register(this)
        val view = inflater.inflate(R.layout.bottomsheet_add_product_another, container, false)
        // With the keyboard open, the window resizes instead of letting the keyboard cover the
        // sheet.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // initView must come first, because the later steps read the views it finds and the swipe
        // helper needs rcvDetail.
        initView(view)
        initArguments()
        setEvent()
        setView()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted before unregistering, so every subscriber still listening for the refresh state,
        // this one included, redraws its list as the sheet closes.
        postRefreshOrder()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread, so the handlers below may touch the adapter and views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onObserveEventQuotation(quotationEventBusModel: QuotationEventBusModel) {
        // Any state other than these three ids is ignored.
        if (quotationEventBusModel.state == QuotationEventBusType.EDIT_PRODUCT_NAME_ADAPTER_SAME_ORDER.id) {
            editProduct(quotationEventBusModel)
        } else if (quotationEventBusModel.state == QuotationEventBusType.REMOVE_PRODUCT_NAME_ADAPTER_SAME_ORDER.id) {
            removeItemProduct(quotationEventBusModel.position)
        } else if (quotationEventBusModel.state == QuotationEventBusType.REFRESH_PRODUCT_SAME_ORDER.id) {
            refreshItemProduct()
        }
    }

    fun initArguments() {
        arguments?.let {
            listProduct = it.getParcelableArrayList("listProduct")
            targetItem = it.getParcelable("targetItem")
            // getInt returns 0 when the key is absent, so position is never null once arguments
            // exist.
            position = it.getInt("position")
        }

        // Runs even without arguments; the adapter then gets its context but no items.
        setRecyclerView()
    }

    fun initView(view: View) {
        btnAdd = view.findViewById(R.id.btn_add)
        txtTopic = view.findViewById(R.id.txt_topic)
        rcvDetail = view.findViewById(R.id.rcv_detail)

        // Placed after findViewById because the helper attaches to rcvDetail.
        setItemTouchHelperCallback()
    }

    private fun initBottomDialog(partModel: PartModel,position:Int,isEdit:Boolean, quantity: Double, event: Int) {
        val dialog = CustomBottomDialogSaleOrder.newInstance(partModel,position,isEdit, quantity, event)
        // Uses the hosting activity's fragment manager, so the dialog can stay open after this
        // sheet is dismissed.
        dialog.show((requireContext() as AppCompatActivity).supportFragmentManager.beginTransaction(), "ContentValues")
    }

    // Sends a copy of the part as a local broadcast, then closes the sheet
    private fun onActionClicked(partModel: PartModel?, localBroadcast: String) {
        val model = PartModel()
        model.partName = partModel?.partName
        model.position = partModel?.position!!
        model.setActive(true)
        model.attachment = partModel?.attachment
        model.companyId = partModel?.companyId
        model.discount = partModel?.discount
        model.discountPercentage = partModel?.discountPercentage
        model.inventoryItem = partModel?.inventoryItem
        model.isDiscountPercentage = partModel?.isDiscountPercentage
        model.notes = partModel?.notes
        model.partId = partModel?.partId
        model.partType = partModel?.partType
        model.partTypeId = partModel?.partTypeId
        model.pictureUrl = partModel?.pictureUrl
        model.price = partModel?.price
        model.partCode = partModel?.partCode
        model.qty = partModel?.qty
        model.totalQty = partModel?.totalQty
        model.unit = partModel?.unit
        model.qty = model.qty!!.toDouble()
        model.totalQty = model.totalQty
        model.newProductName = partModel.newProductName
        model.newProductDetail = partModel.newProductDetail
        val intent = Intent(localBroadcast)
        intent.putExtra("partModel", model)
        intent.putExtra("id", position)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        dismiss()
    }

    fun postRefreshOrder() {
        val eventBus = EventBus.getDefault()
        val quotationEventBusModel = QuotationEventBusModel()
        quotationEventBusModel.state = QuotationEventBusType.REFRESH_PRODUCT_SAME_ORDER.id
        eventBus.post(quotationEventBusModel)
    }

    private fun refreshItemProduct() {
        rcvOrderDetailAdapter.notifyDataSetChanged()
    }

    private fun editProduct(quotationEventBusModel: QuotationEventBusModel?) {
        // Only non-null positions below the item count are applied; others fall through to the
        // refresh without changing anything.
        if (quotationEventBusModel?.position != null) {
            if (quotationEventBusModel.position!! < rcvOrderDetailAdapter.itemList.size) {
                val partModel = rcvOrderDetailAdapter.itemList[quotationEventBusModel.position!!] as OrderDetailItem

                // A part with no SKU list takes the edit itself; otherwise only the first SKU is
                // changed and the part's own fields stay as they were.
                if (partModel.part?.productSKU.isNullOrEmpty()) {
                    partModel.part?.newProductName = quotationEventBusModel.productName
                    partModel.part?.newProductDetail = quotationEventBusModel.productDetail
                    partModel.part?.qty = quotationEventBusModel.quantity?.toDouble()
                    // Missing tax ids become -1 and missing tax values 0.0; for example, a null
                    // vatId with vatValue "7" gives vatTaxId -1 and vatTaxValue 7.0.
                    partModel.part?.vatTaxId = quotationEventBusModel.vatId?.toInt() ?: -1
                    partModel.part?.vatTaxValue = quotationEventBusModel.vatValue?.toDouble() ?: 0.0
                    partModel.part?.whtTaxId = quotationEventBusModel.whtId?.toInt() ?: -1
                    partModel.part?.whtTaxValue = quotationEventBusModel.whtValue?.toDouble() ?: 0.0
                    partModel.part?.unit = quotationEventBusModel.unit
                    partModel.part?.unitId = quotationEventBusModel.unitId
                } else {
                    partModel.part?.productSKU?.first()?.newProductName = quotationEventBusModel.productName
                    partModel.part?.productSKU?.first()?.newProductDetail = quotationEventBusModel.productDetail
                    partModel.part?.productSKU?.first()?.qty = quotationEventBusModel.quantity?.toDouble()
                    partModel.part?.productSKU?.first()?.vatTaxId = quotationEventBusModel.vatId?.toInt() ?: -1
                    partModel.part?.productSKU?.first()?.vatTaxValue = quotationEventBusModel.vatValue?.toDouble() ?: 0.0
                    partModel.part?.productSKU?.first()?.whtTaxId = quotationEventBusModel.whtId?.toInt() ?: -1
                    partModel.part?.productSKU?.first()?.whtTaxValue = quotationEventBusModel.whtValue?.toDouble() ?: 0.0
                    partModel.part?.productSKU?.first()?.unit = quotationEventBusModel.unit
                    partModel.part?.productSKU?.first()?.unitId = quotationEventBusModel.unitId
                }
            }
        }
        // Runs on every edit event, including ignored ones, so the list is redrawn from the
        // changed models.
        refreshItemProduct()
    }

    private fun removeItemProduct(position: Int?) {
        // A null position removes nothing but still redraws the list.
        position?.let {
            rcvOrderDetailAdapter.itemList.removeAt(it)
            rcvOrderDetailAdapter.partList.removeAt(it)
        }
        refreshItemProduct()
    }

    @SuppressLint("SetTextI18n")
    fun setEvent() {
        btnAdd.setOnClickListener {
            // With no target item, falls back to an empty PartModel, position -1 and quantity 0.0;
            // isEdit false and event 1 are passed as they stand.
            initBottomDialog(targetItem?.part ?: PartModel(), position ?: -1,false, targetItem?.totalQty ?: 0.0, 1)
            // The new dialog is shown through the activity, so closing this sheet right away
            // leaves only that dialog open.
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setView() {
        // An empty but non-null listProduct makes first() throw, so callers must pass at least one
        // item; a null list gives an empty title.
        txtTopic.text = listProduct?.first()?.part?.partName ?: ""
        rcvDetail.layoutManager = LinearLayoutManager(requireContext())
        rcvDetail.adapter = rcvOrderDetailAdapter
        // Nested scrolling is turned off so the sheet, not the list, handles the vertical drag.
        rcvDetail.isNestedScrollingEnabled = false
    }


    private fun setItemTouchHelperCallback() {
        // Swipes go left only and drag-to-move is disabled (no drag directions), so onMove is
        // never used.
        val itemTouchHelperCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val eventBus = EventBus.getDefault()
                val quotationEventBusModel = QuotationEventBusModel()
                quotationEventBusModel.state = QuotationEventBusType.REMOVE_PRODUCT_NAME_ADAPTER_SAME_ORDER.id
                // The adapter position chooses the part from partList and is sent as the index;
                // the fragment then receives its own event and removes that index from both
                // adapter lists.
                quotationEventBusModel.partModel = rcvOrderDetailAdapter.partList[viewHolder.position]
                quotationEventBusModel.productName = txtTopic.text.toString()
                quotationEventBusModel.position = viewHolder.position
                eventBus.post(quotationEventBusModel)
                print("")
            }

            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                val foregroundView = (viewHolder as OrderAddAnotherViewHolder).viewForeground
                val backgroundView = viewHolder.viewBackground
                // dX is the horizontal offset in pixels and is negative when swiping left. At -200
                // the background stays grey; at -400 it turns red and the device vibrates once;
                // later frames at -500 keep it red without vibrating; moving back to -300 clears
                // the latch, so crossing again vibrates again.
                if (dX <= -350) {
                    if (!isVibrate) {
                        isVibrate = true
                        vibrateDevice(requireContext())
                    }
                    backgroundView?.background = ResourcesCompat.getDrawable(resources, R.color.color_mandy, null)
                } else {
                    isVibrate = false
                    backgroundView?.background = ResourcesCompat.getDrawable(resources, R.color.silver_chalice, null)
                }
                // Only the foreground is moved, so the coloured background stays in place and
                // shows behind it.
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // viewHolder is null when the swipe ends, hence the nullable cast and the check.
                val foregroundView = (viewHolder as OrderAddAnotherViewHolder?)?.viewForeground
                if (foregroundView != null) {
                    ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(foregroundView)
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                val foregroundView = (viewHolder as OrderAddAnotherViewHolder).viewForeground
                val backgroundView = viewHolder.viewBackground
                // Puts back the grey background once the swipe ends or is cancelled.
                backgroundView?.background = ResourcesCompat.getDrawable(resources, R.color.silver_chalice, null)
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foregroundView)
            }
        }
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(rcvDetail)
    }

    private fun setRecyclerView() {
        rcvOrderDetailAdapter.setActivityContext(requireContext())
        // Items are appended, not replaced; each one is tagged with the add-another view type and
        // its index in listProduct.
        listProduct?.forEachIndexed { index, orderDetailItem ->
            orderDetailItem.itemType = ItemType.TYPE_ADD_ANOTHER_TARGET_ORDER
            orderDetailItem.position = index
            rcvOrderDetailAdapter.itemList.add(orderDetailItem)
        }
        // The adapter is attached only later in setView; this notify covers an adapter that is
        // already attached.
        rcvOrderDetailAdapter.notifyDataSetChanged()
    }

    fun vibrateDevice(context: Context) {
        val v = ContextCompat.getSystemService(context, Vibrator::class.java)
        if (v != null) {
            // Uses VibrationEffect from API 26 (Build.VERSION_CODES.O) on; earlier versions use
            // the older millisecond overload. Both vibrate for 50 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(50)
            }
        }
    }

}
