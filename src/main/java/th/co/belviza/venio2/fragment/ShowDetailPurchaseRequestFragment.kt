/*
 * Shows a read-only detail view of one purchase requisition inside
 * CreateEditPurchaseRequestActivity and sets the host toolbar's action from the requisition
 * status. onCreateView binds the RecyclerView, then initial fetches the requisition with Retrofit
 * when the host supplies an id. A successful response stores the model, rebuilds itemList, sets
 * the toolbar icon and click handler, and attaches the adapter. Returning from the edit screen
 * starts the same fetch again and flags the host as updated. The model and itemList are the state
 * shared between the fetch callback, the row builder and the adapter.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import java.util.ArrayList
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityPreviewFileAttachment
import th.co.belviza.venio2.activity.CreateEditPurchaseRequestActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.PurchaseRequestInferenceRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.vwPurchaseRequisitionModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.ImagePreviewUtil

class ShowDetailPurchaseRequestFragment : Fragment(), ToolbarClickListener {

    /**
     * Host activity from a safe cast; it stays null if the fragment sits in any other activity,
     * which turns off toolbar changes and refetching.
     */
    private var parent: CreateEditPurchaseRequestActivity? = null
    var dialogProgress: MaterialDialog? = null
    /**
     * Null until a fetch succeeds; while null, createListOfItemBuilder returns an empty list.
     */
    var vwPurchaseRequisitionModel: vwPurchaseRequisitionModel? = null
    var rcvAdapter: RecyclerView? = null
    /**
     * One adapter instance is reused across refetches; setRecyclerView reassigns its click
     * callback and item list each time.
     */
    val rcvPurchaseRequest = PurchaseRequestInferenceRecyclerAdapter()
    var itemList: ArrayList<BaseItem> = arrayListOf()
    /**
     * Request code for the edit screen, matched in onActivityResult.
     */
    private val editPurchaseRequest = 1
    private var isUpdateModel = false

    //View
    private fun bindView(view: View) {
        rcvAdapter = view.findViewById(R.id.rcv_purchase_request)
    }

    /**
     * Builds rows in display order: summary card, optional vendor row, optional attachment strip,
     * section header, then one row per purchase item.
     */
    private fun createListOfItemBuilder(): ArrayList<BaseItem> {
        val itemList = arrayListOf<BaseItem>()

        vwPurchaseRequisitionModel?.let { purReq ->
            val stuStatus = purReq.statusName

            // The card takes a Calendar, so dateCreated is wrapped in one.
            val dateTxt = Calendar.getInstance()
            dateTxt.time = purReq.dateCreated

            itemList.add(
                ItemConverter.createCardPurchaseRequestInference(
                    purReq.subject,
                    purReq.pictureUrl,
                    "${purReq.firstname} ${purReq.lastname}",
                    "${AppEnumerator.Sign.BAHT.rawValue} ${purReq.total.toStringDecimal(
                        AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
                    )}",
                    purReq.prNo,
                    dateTxt,
                    null,
                    stuStatus,
                    if (purReq.remark.isNullOrEmpty()) "-" else purReq.remark
                )
            )

            val txtVendor = requireContext().getString(R.string.purchaserequest_vender_name_text)
            // The "-" placeholders only appear when one vendor field is missing and the other is
            // present, because the row is skipped when both are missing.
            val txtVendorName = if (purReq.vendorName.isNullOrEmpty()) "-" else purReq.vendorName
            val txtVendorAddress = if (purReq.vendorAddress.isNullOrEmpty()) "-" else purReq.vendorAddress

            // Vendor details are shown only when at least one of them is present
            if (!purReq.vendorName.isNullOrEmpty() || !purReq.vendorAddress.isNullOrEmpty())
                itemList.add(
                    ItemConverter.createDetailInferenceStyle1(
                        txtVendor,
                        txtVendorName.toString(),
                        txtVendorAddress.toString(),
                        ""
                    )
                )

            val tagItemList = arrayListOf<TagImageItem>()

            // A null attachment list adds no tags. Only an extension exactly equal to
            // "application/pdf" gets the PDF type. Every other value uses the overload without a
            // file type, and a missing url becomes an empty string.
            purReq.attachments?.forEach { att ->
                if (att.extension == "application/pdf")
                    tagItemList.add(
                        ItemConverter.createTagAttachment(
                            att.url ?: "",
                            true,
                            false,
                            TagImageItem.FileType.PDF
                        )
                    )
                else
                    tagItemList.add(
                        ItemConverter.createTagAttachment(
                            att.url ?: "",
                            true,
                            false
                        )
                    )
            }

            // The attachment strip is added only when at least one attachment exists.
            if (tagItemList.any())
                itemList.add(ItemConverter.createRecyclerData(tagItemList))

            itemList.add(
                ItemConverter.createExpenseHeader(
                    requireContext().getString(R.string.purchaserequest_request_detail),
                    false
                )
            )

            // Net price is price times quantity, with a missing price counted as 0.0 and a missing
            // quantity as 1. For example, price 250.5 and qty 2 give 501.0.
            purReq.purchaseItems.forEach { item ->

                val netPrice =
                    (item.price?.toDouble() ?: 0.0) * (item.qty ?: 1)

                // Each item must have purchaseItemId and qty, since both are non-null asserted and
                // a null throws NullPointerException.
                itemList.add(
                    ItemConverter.createInventoryItem(
                        item.purchaseItemId!!,
                        item.qty!!,
                        item.price ?: 0.0,
                        0,
                        netPrice,
                        item.part.pictureUrl,
                        item.part.partName,
                        null,
                        null
                    ).apply {
                        // The factory has no partCode parameter, so it is set on the created item
                        // afterwards.
                        partCode = item.part.partCode
                    }
                )
            }
        }

        return itemList
    }

    /**
     * Fetches asynchronously. Retrofit delivers the callback on the Android main thread, so the
     * callback can touch views and the toolbar directly.
     */
    private fun getDetailFromService(id: Long) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)

        val call = apiService.getPurchaseRequisitionDetail(id)

        call.enqueue(object : Callback<vwPurchaseRequisitionModel> {
            override fun onFailure(call: Call<vwPurchaseRequisitionModel>, t: Throwable) {
                dialogProgress?.dismiss()
                // On failure the current list, toolbar and adapter stay as they were.
                call.cancel()
            }

            override fun onResponse(
                call: Call<vwPurchaseRequisitionModel>,
                response: Response<vwPurchaseRequisitionModel>
            ) {
                dialogProgress?.dismiss()
                // The dialog is dismissed before this check so it closes even when the fragment
                // has been detached. Past this point requireContext would throw if the fragment
                // were detached.
                if (!isAdded) return
                // A non-success response changes nothing. A successful but empty body sets the
                // model to null, and the list is then rebuilt empty.
                if (response.isSuccessful) {
                    vwPurchaseRequisitionModel = response.body()
                    itemList = createListOfItemBuilder()

                    // Edit is offered to the creator while waiting for approval, PDF once approved
                    when (vwPurchaseRequisitionModel?.statusId) {
                        // The edit icon is set only when the signed-in user created the
                        // requisition. Any status other than these two sets no right button here.
                        AppEnumerator.Statuses.WAITING_APPROVE_PURCHASE_REQUEST.statusId -> {
                            if (AppStorage.getUserInfo().userId == vwPurchaseRequisitionModel?.createdByUserId) {
                                parent?.ctvToolbar?.setRightButton(R.drawable.ic_edit_white_24dp)
                            }
                        }
                        AppEnumerator.Statuses.APPROVE_PURCHASE_REQUEST.statusId -> {
                            parent?.ctvToolbar?.setRightButton(R.drawable.ic_pdf_white)
                        }
                    }
                    // itemList is rebuilt before setRecyclerView so the adapter receives the new
                    // rows.
                    setEvent(vwPurchaseRequisitionModel?.statusId)
                    setRecyclerView()
                }
            }
        })
    }

    /**
     * Runs from onCreateView before any fetch, so the first list comes from whatever model is
     * already held. No adapter is attached here, so rows appear only after a successful response.
     */
    private fun initial(savedInstanceState: Bundle?) {
        parent = activity as? CreateEditPurchaseRequestActivity
        dialogProgress =
            MaterialDialogHelper.getInstance()
                .dialogProgressBuilder(requireContext()).buildFontSize()

        itemList = createListOfItemBuilder()

        (activity as? CreateEditPurchaseRequestActivity)?.let {
            // -1L means the host has no requisition id; no fetch is made and the list stays
            // unattached.
            if (it.purchaseRequisitionId != -1L) {
                dialogProgress?.show()
                getDetailFromService(it.purchaseRequisitionId)
            }
        }
    }

    /**
     * Installs the toolbar image-click handler for the two handled statuses. Any other status
     * leaves the existing handler in place.
     */
    private fun setEvent(statusId: Int?) {

        when (statusId) {
            AppEnumerator.Statuses.WAITING_APPROVE_PURCHASE_REQUEST.statusId -> {
                parent?.ctvToolbar?.let { toolbar ->
                    toolbar.setImageOnToolbarClickListener(object : ToolbarClickListener {

                        override fun onLHSClickListener(view: View) {
                            // Started for a result with editPurchaseRequest so that
                            // onActivityResult reloads the requisition afterwards. The current
                            // model is passed to the edit screen.
                            startActivityForResult(
                                Intent(
                                    requireContext(),
                                    CreateEditPurchaseRequestActivity::class.java
                                ).apply {
                                    putExtra(
                                        CreateEditPurchaseRequestActivity.IntentVariable.STATE.value,
                                        CreateEditPurchaseRequestActivity.State.EDIT.value
                                    )
                                    putExtra(
                                        CreateEditPurchaseRequestActivity.IntentVariable.VW_PURCHASE_REQUEST_MODEL.value,
                                        vwPurchaseRequisitionModel
                                    )
                                }, editPurchaseRequest)
                        }
                    })
                }
            }
            AppEnumerator.Statuses.APPROVE_PURCHASE_REQUEST.statusId -> {
                parent?.ctvToolbar?.setImageOnToolbarClickListener(object : ToolbarClickListener {

                    override fun onLHSClickListener(view: View) {
                        startActivity(
                            Intent(
                                requireContext(),
                                ActivityPreviewFileAttachment::class.java
                            ).apply {
                                putExtra(
                                    ActivityPreviewFileAttachment.IntentVariable.PATH.value,
                                    "${vwPurchaseRequisitionModel?.printPOUrl}&type=false"
                                )
                                putExtra(
                                    ActivityPreviewFileAttachment.IntentVariable.IS_URL.value,
                                    true
                                )
                            })
                    }
                })
            }
        }
    }

    /**
     * A row-direction, start-justified Flexbox manager lets the rows wrap. The click callback
     * routes tags by file type: pictures open a popup, PDFs open the preview activity, and other
     * types do nothing.
     */
    private fun setRecyclerView() {
        val manager = FlexboxLayoutManager(requireContext())
        manager.flexDirection = FlexDirection.ROW
        manager.justifyContent = JustifyContent.FLEX_START

        rcvPurchaseRequest.onClickedItem = (object : OnPassingDataBack<TagImageItem> {
            override fun onCallback(item: TagImageItem) {

                println("")

                when (item.fileType) {

                    TagImageItem.FileType.PICTURE -> {

                        val imagePathOrUrl = item.imageFilePathOrUrl.toString()

                        // Requires the host to be CreateEditPurchaseRequestActivity; if parent is
                        // null, the non-null assertion throws.
                        ImagePreviewUtil.viewPopup(imagePathOrUrl, parent!!)
                    }
                    TagImageItem.FileType.PDF -> {

                        startActivity(
                            Intent(
                                requireContext(),
                                ActivityPreviewFileAttachment::class.java
                            ).apply {
                                putExtra("path", item.imageFilePathOrUrl.toString())
                                putExtra("isUrl", true)
                            })
                    }
                    else -> { }
                }
            }
        })
        // The list is assigned before the adapter is attached, so the first layout already uses
        // the new rows.
        rcvPurchaseRequest.itemList = itemList

        rcvAdapter?.apply {
            adapter = rcvPurchaseRequest
            layoutManager = manager
        }
    }

    /**
     * Reloads for any result code on this request, including a cancelled edit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == editPurchaseRequest) {
            dialogProgress?.show()

            parent?.run {
                getDetailFromService(purchaseRequisitionId)

                // Marks the model as changed locally and sets the host's isUpdate flag.
                isUpdateModel = true
                isUpdate = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_show_detail_purchase_request, container, false)
        bindView(view)
        // bindView runs before initial so rcvAdapter is set before any fetch response arrives.
        initial(savedInstanceState)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * This fragment's own toolbar callback hands off to the host's back handling.
     */
    override fun onLHSClickListener(view: View) {
        parent?.onBackPressed()
    }
}
