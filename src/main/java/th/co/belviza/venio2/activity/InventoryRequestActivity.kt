/*
 * Shows the parts catalogue grouped by part type in a wrapping grid and hands the user's selection
 * back to the caller as the LIST_OF_ITEM result. getItems fetches every type with its parts,
 * createItemListBuilder flattens them into header and item rows, and setRecyclerView wires those
 * rows into the adapter. Pressing "show more" on a header either fetches the full part list for
 * that type or trims it back to eight, then rebuilds every row. listOfPartTypeModel, listOfItem,
 * listOfItemSelected and listOfShowMore are shared state that these steps read and rewrite in
 * turn.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CreateExpenseHeaderItem
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.reyclerview.InventoryEquipmentRecyclerAdapter
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.PartTypeModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.buildFontSize

class InventoryRequestActivity: BaseActivity(), ToolbarClickListener {

    /**
     * Shown just before each getItems request and dismissed in both of its callbacks, so a failed
     * request does not leave the spinner up.
     */
    var dialogProgrss: MaterialDialog? = null

    override fun onBackPressed() {
        val intent = Intent()
        intent.putParcelableArrayListExtra(InventoryRequestActivity.IntentVariable.LIST_OF_ITEM.value, inventoryAdapter.listOfSelectedItem)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    enum class STATE(val value: Int) {
        INVENTORY(1),
        PURCHASE_REQUEST(2)
    }

    enum class IntentVariable(val value: String) {
        LIST_OF_ITEM("listOfItem"),
        STATE("state")
    }
    /**
     * Toolbar and list views stay null until bindView runs in onCreate.
     */
    var ctvToolbar: CustomToolbar? = null

    var rcvAdapter: RecyclerView? = null

    /**
     * Passed to the toolbar as its click listener.
     */
    private val self = this

    /**
     * Source data for every rebuild; the expand and collapse paths replace a type's partModels in
     * place before the rows are rebuilt.
     */
    var listOfPartTypeModel: ArrayList<PartTypeModel>? = null

    var inventoryAdapter: InventoryEquipmentRecyclerAdapter = InventoryEquipmentRecyclerAdapter()

    /**
     * Flat row list the adapter shows. createItemListBuilder only appends, so every caller first
     * resets it to an empty list; otherwise headers and items would appear twice.
     */
    var listOfItem: ArrayList<BaseItem> = arrayListOf()

    /**
     * Shared by reference with inventoryAdapter.listOfSelectedItem in setRecyclerView, so picks
     * made in the adapter show up here too.
     */
    var listOfItemSelected: ArrayList<InventoryItemItem> = arrayListOf()

    /**
     * partTypeIds of the sections that are currently expanded. setExpneseHeaderWording reads it
     * after each rebuild.
     */
    var listOfShowMore: ArrayList<Int> = arrayListOf()

    var currentState: Int =  STATE.INVENTORY.value

    /**
     * Appends one header row per part type, then one item row per part of that type.
     */
    private fun createItemListBuilder() {

        listOfPartTypeModel?.forEach { partTypeModel ->

            val partTypeName: String = partTypeModel.partTypeName

            val partTypeId: Int? = partTypeModel.partTypeId

            // The header's section is the partTypeId, which the show-more callback reads back. The
            // !! throws if the shared application context is unset.
            listOfItem.add(ItemConverter.createExpenseHeader(partTypeName, false, getMContext()!!.getString(R.string.inventoryrequest_show_more), true, partTypeId))

            partTypeModel.partModels.forEachIndexed { index, it ->

                val partId: Long = it.partId

                val partName: String? = it.partName

                val pictureUrl: String = it.pictureUrl ?: ""

                // createTime is the 1-based position of the part within its type
                val item = ItemConverter.createInventoryItem(partId, 1, it.price ?: 0.0, it.qty?.toInt() ?: 0, it.price ?: 0.0, pictureUrl, partName, null, "", index + 1, partTypeId)

                item.partCode = it.partCode

                listOfItem.add(item)
            }

        }

        // Marks a rebuilt row as selected when its itemId matches any previously selected item.
        // This keeps selections checked across rebuilds and network reloads.
        listOfItem.forEach { baseItem ->

            val itemInventory = baseItem as? InventoryItemItem

            itemInventory?.apply {
                listOfItemSelected.forEach {
                    if (it.itemId == itemInventory.itemId) {
                        itemInventory.isSelected = true
                    }
                }
            }
        }

        println()
    }

    /**
     * Replaces one type's parts with the full list from the server and marks that section
     * expanded. Failures and unsuccessful responses leave the list unchanged.
     */
    private fun getItemByTypeIdService(partiTypeId: Int) {
        APIClient.getClient(true).create(APIInterface::class.java).getPartByTypeId(partiTypeId).enqueue(object : Callback<ArrayList<PartModel>> {
            override fun onFailure(call: Call<ArrayList<PartModel>>?, t: Throwable?) {
                println()
            }

            override fun onResponse(call: Call<ArrayList<PartModel>>?, response: Response<ArrayList<PartModel>>?) {
                if (response?.isSuccessful!!) {
                    val partModel = response.body()

                    val partTypeModel = listOfPartTypeModel?.find {
                        it.partTypeId == partiTypeId
                    }

                    // The full list overwrites any eight-item trim made earlier.
                    partTypeModel?.partModels = partModel

                    listOfItem = arrayListOf()

                    // The guard keeps each partTypeId in the list at most once.
                    if (!listOfShowMore.contains(partiTypeId)) {
                        listOfShowMore.add(partiTypeId)
                    }

                    createItemListBuilder()

                    inventoryAdapter.itemList = listOfItem
                    inventoryAdapter.notifyDataSetChanged()

                    // Must follow the rebuild, because the rebuild recreates every header from
                    // createExpenseHeader and so loses any earlier isShowMore change.
                    setExpneseHeaderWording()
                }
            }
        })
    }

    /**
     * Loads all part types with their parts and rebuilds the rows from scratch. A null or
     * unsuccessful response only shows a toast.
     */
    private fun getItems() {
        APIClient.getClient(true).create(APIInterface::class.java).getPartsGroupByType().enqueue(object : Callback<ArrayList<PartTypeModel>> {
            override fun onFailure(call: Call<ArrayList<PartTypeModel>>?, t: Throwable?) {
                dialogProgrss?.dismiss()
            }

            override fun onResponse(call: Call<ArrayList<PartTypeModel>>?, response: Response<ArrayList<PartTypeModel>>?) {
                dialogProgrss?.dismiss()
                if (response != null && response.isSuccessful) {
                    this@InventoryRequestActivity.listOfPartTypeModel = response.body()

                    listOfItem = arrayListOf()

                    createItemListBuilder()

                    // Runs on every successful load, including the reload after a state restore,
                    // so the adapter receives the new row list.
                    setRecyclerView()

                } else {
                    Toast.makeText(this@InventoryRequestActivity, R.string.dialog_somethingwrong_content, Toast.LENGTH_SHORT).show()
                }

            }
        })
    }
    private fun getMContext(): Context? {
        return ApplicationContext.getInstance().mContext
    }

    /**
     * Sets isShowMore to false on the header of each expanded section, then redraws.
     */
    private fun setExpneseHeaderWording() {
        listOfItem.filter { it is CreateExpenseHeaderItem }.map { it as CreateExpenseHeaderItem }.forEach {

            if (listOfShowMore.contains(it.section)) {
                it.isShowMore = false
            }
        }
        inventoryAdapter.notifyDataSetChanged()
    }

    /**
     * Configures the adapter and attaches it to the list. It passes the screen size through
     * ConvertUnitUtil.convertPixelsToDp, along with the show-more callback and the current
     * selection.
     */
    private fun setRecyclerView() {
        val defaultDisplay = this.windowManager?.defaultDisplay

        val point = Point()

        defaultDisplay?.getSize(point)

        inventoryAdapter.width = ConvertUnitUtil.convertPixelsToDp(point.x.toFloat(), this)
        inventoryAdapter.height = ConvertUnitUtil.convertPixelsToDp(point.y.toFloat(), this)

        inventoryAdapter.showMoreClicked = object: OnPassingDataBack<CreateExpenseHeaderItem> {
            override fun onCallback(position: Int, responde: CreateExpenseHeaderItem) {

                val partTypeId = responde.section!!

                // isShowMore false means the section is expanded, so this branch collapses it.
                // True fetches the full list through getItemByTypeIdService.
                if (!responde.isShowMore) {
                    // Collapse the section back to its first 8 parts
                    var lst = listOfPartTypeModel?.find {
                        // Keeps indexes 0 to 7. A type with 20 parts keeps 8, and a type with 5
                        // keeps all 5.
                        it.partTypeId == partTypeId
                    }?.partModels?.mapIndexed { index, partModel ->  if (index < 8) { partModel } else { null } }
                            ?.filter { it != null }
                            ?.mapNotNull { it }
                            ?.toCollection(ArrayList())

                    listOfPartTypeModel?.find {
                        it.partTypeId == partTypeId
                    }?.partModels = lst!!

                    listOfItem = arrayListOf()

                    if (listOfShowMore.contains(partTypeId)) {
                        listOfShowMore.remove(partTypeId)
                    }

                    createItemListBuilder()

                    inventoryAdapter.itemList = listOfItem
                    inventoryAdapter.notifyDataSetChanged()

                    setExpneseHeaderWording()

                } else {
                    getItemByTypeIdService(partTypeId)
                }
            }
        }
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.apply {
            // Rows are laid out left to right and wrap onto the next line when the width runs out.
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }

        inventoryAdapter.sortingType = InventoryEquipmentRecyclerAdapter.QueueSorting.SEQUENCE

        inventoryAdapter.listOfSelectedItem = listOfItemSelected

        listOfItemSelected.forEach {
            // An item with no itemId is recorded as -1.
            inventoryAdapter.listOfStaticSelected.add(it.itemId ?: -1L)
        }

        inventoryAdapter.itemList = listOfItem

        rcvAdapter?.apply {
            this.layoutManager = layoutManager
            adapter = inventoryAdapter
        }
    }

    private fun setTextInitialize() {
        // STATE.INVENTORY gets the item title; any other state gets the empty string resource.
        if (currentState == STATE.INVENTORY.value) {
            ctvToolbar?.initialize()?.setTextTitle(R.string.item)
        } else {
            ctvToolbar?.initialize()?.setTextTitle(R.string.empty)
        }
        ctvToolbar?.setToolbarClickListener(self)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_request)
        bindView()

        val lang = Locale.getDefault().displayLanguage

        initial(savedInstanceState)
    }

    /**
     * The toolbar's left button returns the selection exactly as the back button does.
     */
    override fun onLHSClickListener(view: View) {
        val intent = Intent()
        intent.putParcelableArrayListExtra(InventoryRequestActivity.IntentVariable.LIST_OF_ITEM.value, inventoryAdapter.listOfSelectedItem)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
    /**
     * Must run before initial, which sets up the toolbar and list through these fields.
     */
    fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar)
        rcvAdapter = findViewById(R.id.rcv_inventory_request)
    }

    /**
     * Builds the progress dialog and sets the toolbar title, then loads data. Which path it takes
     * depends on whether state is being restored.
     */
    fun initial(savedInstanceState: Bundle?) {

            dialogProgrss = MaterialDialogHelper.getInstance().dialogProgressBuilder(this).buildFontSize()

        setTextInitialize()

        // A fresh start needs the caller's LIST_OF_ITEM extra (the !! throws without it) and loads
        // from the network. A restore shows the saved list, then reloads the part types from the network.
        if (savedInstanceState == null) {

            listOfItemSelected = intent.getParcelableArrayListExtra(IntentVariable.LIST_OF_ITEM.value)!!

            dialogProgrss?.show()

            getItems()

        }

        if (savedInstanceState != null) {
            // The !! throws if the bundle lacks either key written by onSaveInstanceState.
            listOfItem = savedInstanceState.getParcelableArrayList(SaveState.listOfItem.value)!!

            listOfItemSelected = savedInstanceState.getParcelableArrayList(SaveState.listOfItemSeleted.value)!!

            // Shows the restored rows straight away; getItems then replaces them with fresh data.
            setRecyclerView()

            dialogProgrss?.show()

            getItems()
        }
    }

    /**
     * Saves the rows and the selection so initial can restore them after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(SaveState.listOfItem.value, listOfItem)
        outState.putParcelableArrayList(SaveState.listOfItemSeleted.value, listOfItemSelected)
    }

    /**
     * Bundle keys used only for instance state; they are separate from the IntentVariable keys
     * used in the result intent.
     */
    enum class SaveState(val value: String) {
        listOfItem("listOfItem"),
        listOfItemSeleted("listOfitemSelected")
    }
}
