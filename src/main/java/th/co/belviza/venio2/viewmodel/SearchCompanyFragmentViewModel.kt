/*
 * Builds company search results in a recycler adapter and relays a clicked company to observers.
 * initMethod stores the activity and status id, creates two API interfaces, then loads three
 * sample CustomerDBDModel entries through mockData, which converts each with the status id and
 * appends it to the adapter. A click callback then posts any clicked CustomerDBDModel to
 * onCustomerDBDModel; postTestValues separately pushes fixed values to the other observers.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Activity
import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricSearchRedesignAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.venionew.CustomerDBDModel

class SearchCompanyFragmentViewModel(context: Application) : AndroidViewModel(context) {


    var customerDBDAdapter = CustomerCentricSearchRedesignAdapter()
    var activity: Activity? = null
    private lateinit var apiInterface: APIInterface
    private lateinit var newApiInterface: APIInterface
    /**
     * Used when items are built; if mockData runs before initMethod sets it, null falls back to 0.
     */
    var statusIdClick: Int? = null

    private fun initApiInterFace() {
        apiInterface = APIClient.rxGetClient(true)
            .create(APIInterface::class.java)
        newApiInterface = APIClient.rxGetNewClient(true, true)
            .create(APIInterface::class.java)
    }

    private fun initCallBack() {
        customerDBDAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Only CustomerDBDModel results are forwarded; clicks carrying any other type are
                // ignored.
                when (result) {
                    is CustomerDBDModel -> {
                        onCustomerDBDModel.postValue(result)
                    }
                }
            }

        })
    }

    private fun initDataBuilderInput(model: ArrayList<CustomerDBDModel>) {
        model.forEach {
            // Items are added to whatever the list already holds, so every call appends more
            // entries instead of replacing them.
            customerDBDAdapter.itemList.add(ItemConverter.createListOfSearchCustomerDBD(it, statusIdClick?: 0))
        }
        initCallBack()
    }

    fun initMethod(activity: Activity, statusId: Int) {
        this.activity = activity
        // Set before mockData so the sample items are converted with this status rather than 0.
        this.statusIdClick = statusId
        initApiInterFace()
        mockData()
    }



    var text : SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Carries no payload and is fired through call().
     */
    var openDialog = SingleLiveEvent<Void>()
    var caseSubjectField = ObservableField<String>("")
    var onCustomerDBDModel = SingleLiveEvent<CustomerDBDModel>()

    // Pushes test values to the observers
    fun postTestValues()
    {
        text.postValue("test")
        openDialog.call()
        caseSubjectField.set("test")
    }

    // Fills the adapter with sample companies
    fun mockData() {
        val list: ArrayList<CustomerDBDModel> = ArrayList()
        var customerDBDModel: CustomerDBDModel = CustomerDBDModel()
        customerDBDModel.name = "Chock Chai Farm"
        customerDBDModel.id = "125514151818"
        list.add(customerDBDModel)

        customerDBDModel = CustomerDBDModel()
        customerDBDModel.name = "Summer Dress"
        customerDBDModel.id = "125514151818"
        list.add(customerDBDModel)

        customerDBDModel = CustomerDBDModel()
        customerDBDModel.name = "Folk 9"
        customerDBDModel.id = "844818904848"
        list.add(customerDBDModel)
        initDataBuilderInput(list)
    }
}
