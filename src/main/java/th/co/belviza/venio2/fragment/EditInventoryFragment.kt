/*
 * Turns the inherited inventory creation form into an edit form for an existing inventory held in
 * vwInventoryModel. When the recycler's layout is ready, it fills the customer, subject and item
 * rows from that model. It then rebuilds the adapter's list so the existing items come before a
 * recomputed total row and a submit button. On submit it puts the inventory id into the request
 * and sends it through editInventory. It then either finishes the fragment, shows the error
 * dialog, or shows a conflict notice taken from the error body.
 */
package th.co.belviza.venio2.fragment

import androidx.fragment.app.Fragment
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.TotalDetailStyle1Item
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.model.SubmitButtonExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CreateInventoryModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.ResponseErrorBody
import th.co.belviza.venio2.model.vwInventoryModel
import th.co.belviza.venio2.util.buildFontSize

class EditInventoryFragment : CreateInventoryFragment() {

    /**
     * Source for both the prefill and the inventory id sent on save, so it must be set before the
     * layout becomes ready.
     */
    var vwInventoryModel: vwInventoryModel? = null

    /**
     * Maps each stored inventory line to a list row, or returns an empty list when the model or
     * its items are null; a missing picture URL becomes an empty path.
     */
    private fun createItemSelectedBuilder(): ArrayList<InventoryItemItem> {
        val newList = arrayListOf<InventoryItemItem>()
        vwInventoryModel?.inventoryitems?.forEach {
            val partId = it.partId
            val imagePath = it.part.pictureUrl ?: ""
            val qty = it.qty
            val price = it.price
            val totalPrice = it.totalPrice
            val parName = it.part.partName

            val inventoryItemItem = ItemConverter.createInventoryItem(partId, qty, price, 0, totalPrice, imagePath, parName, null, "")
            inventoryItemItem.partCode = it.part.partCode
            newList.add(inventoryItemItem)
        }

        return newList
    }

    override fun createEditInventoryRequest(createInventoryModel: CreateInventoryModel) {
        // Attaching the existing id lets the request target the stored inventory; it is null if no
        // model was set.
        createInventoryModel.inventoryId = vwInventoryModel?.inventoryId
        APIClient.getClient(true).create(APIInterface::class.java).editInventory(createInventoryModel)
                .enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        dialogProgress?.dismiss()
                        dialogError?.show()
                    }

                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        dialogProgress?.dismiss()
                        if (response.isSuccessful) {
                            onFinishFragment?.onFinish()

                        } else {
                            val body = response.errorBody()?.string()
                            // A malformed or empty error body is caught and gives null, so no
                            // conflict notice appears.
                            val body1 = try {
                                Gson().fromJson(body, ResponseErrorBody()::class.java) as ResponseErrorBody?
                            } catch (e: Exception) {
                                null
                            }

                            // A 500 response shows the generic error dialog, and the conflict map
                            // is still checked afterwards.
                            if (response.code() == AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code) {
                                dialogError?.show()
                            }
                            body1?.mapModel?.let {
                                // Messages are keyed by the conflict status code as a string; only
                                // the first message is shown, or an empty text when the list is
                                // empty.
                                it[AppEnumerator.StatusCode.CONFLICT.code.toString()]?.let { value ->
                                    MaterialDialogHelper.getInstance().dialogNotifyBuilder(context!!, getString(R.string.dialog_please_check_your_item),
                                            if (value.any()) value[0] else "").buildFontSize().show()
                                }
                            }
                        }
                    }
                })
    }

    override fun onLayoutReady(id: Int?) {
        // Calling super first lets the inherited views and rows exist before they are relabelled
        // and replaced.
        super.onLayoutReady(id)

        // Relabel the inherited submit button for editing once the layout exists.
        btnSubmit?.text = getString(R.string.inventoryrequest_edit_inventory)

        // Prefill runs only for the recycler adapter's layout, not for other layouts reporting
        // ready.
        if (id == rcvAdapter?.id) {
            //Set customer data to field.
            val customerModel = CustomerModel().apply {
                customerId = vwInventoryModel?.customerId
            }
            customerSelected = customerModel
            edtSubject?.setText(vwInventoryModel?.subject)
            edtCustomer?.setText(vwInventoryModel?.customerName)

            listOfItemSelected = createItemSelectedBuilder()
            val newList = arrayListOf<BaseItem>()
            // Removes any item, total and submit rows already present, so the prefilled items
            // replace them rather than duplicate them.
            itemList.forEach { baseItem ->
                if (baseItem !is InventoryItemItem && baseItem !is SubmitButtonExpenseItem && baseItem !is TotalDetailStyle1Item) {
                    newList.add(baseItem)
                }
            }

            itemList = newList
            itemList.addAll(listOfItemSelected)
            inventoryRecyclerAdapter.itemList = itemList

            // The total and submit rows are added only when at least one item exists.
            if (listOfItemSelected.any()) {
                // A missing price or quantity counts as zero, so rows of 10.0×3 and 2.5×null give
                // a total of 30.0.
                val totalPrice = listOfItemSelected.sumByDouble { (it.price ?: 0.0) * (it.qty ?: 0) }
                val totalDetailStyle1Item = ItemConverter.createTotalDetailStyle1(totalPrice).apply { referenceString = Reference.TOTAL_DETAIL.value }
                val submitButton = ItemConverter.createSubmitButton(R.string.createfeedbackactivity_savefeedback_button_text).apply { referenceString = Reference.SUBMIT_BUTTON.value }

                itemList.add(totalDetailStyle1Item)
                itemList.add(submitButton)
            }

            inventoryRecyclerAdapter.notifyDataSetChanged()
            // Runs after the adapter has been notified, so it sees the rebuilt list.
            refreshSelectionState()
        }
    }

    override fun setInitialSavedState(state: Fragment.SavedState?) {
        super.setInitialSavedState(state)

        // Applies the edit label again here as well, so the button keeps it when a saved state is
        // supplied.
        btnSubmit?.text = getString(R.string.inventoryrequest_edit_inventory)
    }
}
