/*
 * Shows one inventory request as a flexbox list of cards and lets its creator open it for editing.
 * The id in inventoryId is fetched once the view is created, and the response replaces
 * vwInventoryModel, which createListOfItemBuilder turns into itemList and setRecyclerView hands to
 * the adapter. Editing starts CreateInventoryActivity, and when that activity returns, the same
 * fetch runs again and isUpdateModel is set. The back actions report to onFinishFragment, passing
 * true or isUpdateModel.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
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
import th.co.belviza.venio2.activity.CreateInventoryActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.InventoryInferenceRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnFinishFragmentListener
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.vwInventoryModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toStringDecimal

class ShowInventoryDetailFragment : Fragment(), View.OnClickListener, ToolbarClickListener {
    enum class Intentvariable(val value: String) {

    }

    /**
     * Lets code inside apply or run blocks reach the fragment, where this means the RecyclerView
     * or layout manager instead.
     */
    private val self = this

    /**
     * Replaced by each successful fetch; the edit activity receives whichever instance is current.
     */
    private var vwInventoryModel: vwInventoryModel = vwInventoryModel()
    var itemList = ArrayList<BaseItem>()

    /**
     * Must be set before onCreateView runs; while it is null, no fetch is made.
     */
    var inventoryId: Long? = null
    var adapter: InventoryInferenceRecyclerAdapter =
        InventoryInferenceRecyclerAdapter()
    var rcvAdapter: RecyclerView? = null

    /**
     * Becomes true once the edit activity has returned, and is passed to onFinish by the toolbar
     * back icon.
     */
    var isUpdateModel = false

    var dialogProgress: MaterialDialog? = null

    var ctvToolbar: CustomToolbar? = null

    var onBackClicked: View.OnClickListener? = null
    var editDataClickListener: View.OnClickListener? = null

    /**
     * The request code ties the result to onActivityResult, which reloads the details.
     */
    private fun invokeToEditInventoryFragment() {

        val intent = Intent(context!!, CreateInventoryActivity::class.java)
        intent.putExtra(
            CreateInventoryActivity.IntentVariable.STATE.value,
            CreateInventoryActivity.State.EDIT_INVENTORY.value
        )

        intent.putExtra(
            CreateInventoryActivity.IntentVariable.VWINVENTORY.value,
            vwInventoryModel
        )

        startActivityForResult(intent, editInventoryRequestCode)
    }

    /**
     * Needs an attached context; the dialog is shown before each fetch and dismissed in both
     * callbacks.
     */
    private fun setDialogInitialize() {
        dialogProgress = MaterialDialogHelper.getInstance()
            .dialogProgressBuilder(context!!).buildFontSize()
    }

    var onFinishFragment: OnFinishFragmentListener<Boolean>? = null

    /**
     * Builds, in order: the summary card, the customer block only when customerId is non-null, the
     * request header, then one row per inventory item. For example, a model with a customer and
     * two items gives five entries.
     */
    fun createListOfItemBuilder(model: vwInventoryModel): ArrayList<BaseItem> {
        val itemList = ArrayList<BaseItem>()

        val subject = model.subject ?: ""
        val imgUrl = model.pictureUrl ?: ""
        val userName = model.fullname ?: ""
        // Joins the baht sign and the formatted total with one space between them.
        val total = String.format(
            "%s %s",
            AppEnumerator.Sign.BAHT.rawValue,
            model.total.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        )
        val inventoryNo = model.inventoryNo ?: ""
        val calendar = Calendar.getInstance()
        calendar.time = model.dateCreated
        val status = model.statusName
            ?: ""

        itemList.add(
            ItemConverter.createCardEquipmentInference(
                subject,
                imgUrl,
                userName,
                total,
                inventoryNo,
                calendar,
                null,
                statusText = status
            )
        )

        val customerHeaderText =
            self.context!!.getString(R.string.inventoryrequest_customer_detail)
        val customerName = model.customerName ?: ""
        val customerAddress = model.addressPart1 ?: ""

        if (model.customerId != null) {

            itemList.add(
                ItemConverter.createDetailInferenceStyle1(
                    customerHeaderText,
                    customerName,
                    customerAddress
                )
            )
        }

        val headerText = self.context!!.getString(R.string.inventoryrequest_request_detail)

        itemList.add(
            ItemConverter.createExpenseHeader(
                headerText,
                hasRemoveButton = false
            )
        )

        var index = 1
        // Null price or qty is set to 0 on the model item itself, so the stored model is changed
        // too. inventoryId and totalPrice must be non-null, or !! throws.
        for (item in model.inventoryitems) {
            if (item.price == null) {
                item.price = 0.0
            }

            if (item.qty == null) {
                item.qty = 0
            }


            // Shadows the request picture URL; each row uses its own part's picture.
            val imgUrl = item.part.pictureUrl

            itemList.add(
                ItemConverter.createInventoryItem(
                    item.inventoryId!!,
                    item.qty!!,
                    item.price!!,
                    0,
                    item.totalPrice!!,
                    imgUrl,
                    item.part.partName,
                    unit = "",
                    productCode = "",
                    index = index,
                    state = 1
                ).apply {
                    // The part code is set on the created item after construction, not passed as
                    // an argument.
                    this.partCode = item.part.partCode
                })

            index++
        }
        return itemList
    }

    private fun bindView(view: View) {
        rcvAdapter = view.findViewById(R.id.rcv_purchase_request)
    }

    /**
     * Asynchronous: the result arrives later in one of the two callbacks. Callers show
     * dialogProgress first, and both callbacks dismiss it.
     */
    fun getDetailService(inventoryId: Long) {

        APIClient.getClient(true)
            .create(APIInterface::class.java)
            .getInventoryDetails(inventoryId)
            .enqueue(object : Callback<vwInventoryModel> {
                // On failure the progress dialog is closed, the error is shown and editing is
                // hidden; the current list stays as it was.
                override fun onFailure(call: Call<vwInventoryModel>, t: Throwable) {
                    dialogProgress?.dismiss()
                    ctvToolbar?.setRightButtonHide(true)
                    context?.let {
                        Toast.makeText(it, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onResponse(
                    call: Call<vwInventoryModel>,
                    response: Response<vwInventoryModel>
                ) {

                    dialogProgress?.dismiss()

                    // Stops when the fragment is no longer attached, because building the list and
                    // the layout manager both dereference context with !!.
                    if (context == null) return

                    // On an unsuccessful status, the model, list and toolbar stay as they were,
                    // with no message shown.
                    if (response.isSuccessful) {

                        // A successful response with an empty body throws here.
                        vwInventoryModel = response.body()!!

                        val isOwner =
                            AppStorage.userInfo.userId == vwInventoryModel.createdByUserId
                        val onWaitingApprove =
                            vwInventoryModel.statusId == AppEnumerator.Statuses.WAITING_APPROVE_INVENTORY_REQUEST.statusId

                        // Editing is only offered to the creator while the request awaits approval
                        if (!(isOwner && onWaitingApprove)) {
                            ctvToolbar?.setRightButtonHide(true)
                        }

                        // Builds a new list rather than changing the old one, and setRecyclerView
                        // gives it to the adapter.
                        itemList = createListOfItemBuilder(vwInventoryModel)

                        setRecyclerView()
                    }
                }
            })
    }

    /**
     * Registers this fragment as both click listeners. A fetch happens only on a fresh creation,
     * not when a saved state is restored, and only when an id is set.
     */
    fun initial(savedInstanceState: Bundle?) {
        setDialogInitialize()
        editDataClickListener = this
        onBackClicked = this
        if (savedInstanceState == null && inventoryId != null) {
            dialogProgress?.show()
            getDetailService(inventoryId!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_show_inventory_detail, container, false)
        bindView(view)
        initial(savedInstanceState)

        return view
    }


    val editInventoryRequestCode = 0x01

    /**
     * resultCode is not checked, so returning from the editor in any way, including cancelling,
     * triggers a reload and marks the model as updated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == editInventoryRequestCode && inventoryId != null) {
            dialogProgress?.show()
            getDetailService(inventoryId!!)
            isUpdateModel = true
        }
    }

    /**
     * Always reports true, whatever isUpdateModel holds.
     */
    override fun onLHSClickListener(view: View) {
        onFinishFragment?.onFinish(true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Right toolbar button: opens the editor.
            R.id.imv_rtb -> {
                invokeToEditInventoryFragment()
            }
            R.id.imv_lhs_custom_toobar -> {
                onFinishFragment?.onFinish(isUpdateModel)
            }
        }
    }

    /**
     * Called after each successful fetch. Each call sets the adapter and a new flexbox layout
     * manager that lays items out in rows from the start edge.
     */
    fun setRecyclerView() {

        val linearLayoutManager =
            FlexboxLayoutManager(self.context!!).apply {
                this.flexDirection = FlexDirection.ROW
                this.justifyContent = JustifyContent.FLEX_START
            }

        adapter.itemList = itemList

        rcvAdapter?.run {
            this.adapter = self.adapter
            this.layoutManager = linearLayoutManager
        }
    }
}
