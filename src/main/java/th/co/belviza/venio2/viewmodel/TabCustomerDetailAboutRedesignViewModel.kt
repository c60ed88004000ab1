/*
 * Fetches one customer view record over Retrofit and turns it into an ordered list of row items
 * for a RecyclerView adapter. Callers set customerId, then call getVwCustomer. On a successful
 * response it stores vwCustomer, picks a layout by customerType, appends rows through addItem and
 * notifies the adapter, then fires finishGetVwCustomer. Every row refers to the same vwCustomer
 * object, and addItem appends placeholder entries to its owner, interest and alias lists. Network
 * or HTTP failures raise httpError instead.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.TabCustomerDetailAboutRedesignItem
import th.co.belviza.venio2.adapter.reyclerview.TabCustomerDetailAboutRedesignAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CustomerAliasModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.getString

class TabCustomerDetailAboutRedesignViewModel(context: Application) : AndroidViewModel(context){

    /**
     * Rows are only ever appended to this adapter's itemList; nothing here clears it, so each
     * successful getVwCustomer adds a further full set of rows.
     */
    val rcvCustomerDetailAbout = TabCustomerDetailAboutRedesignAdapter()
    val httpError = SingleLiveEvent<Void>()
    /**
     * Fires only after the rows are built and the adapter is notified, so observers can rely on
     * the list being filled.
     */
    var finishGetVwCustomer = SingleLiveEvent<Void>()

    /**
     * A null id is sent to the server as 0.
     */
    var customerId: Long? = null
    var vwCustomer: vwCustomerModel? = null

    /**
     * Builds one row of the given type. For the assign-to, customer-information and alias types it
     * also appends a placeholder to the matching list on vwCustomer, so that list ends with an add
     * entry. For example, an owner list of 2 users grows to 3, the last being an empty
     * vwUserInfoModel.
     */
    private fun addItem(itemType: Int){
        val itemList = rcvCustomerDetailAbout.itemList
        val item = TabCustomerDetailAboutRedesignItem()
        item.itemType = itemType

        val loVwCustomer = vwCustomer

        if (itemType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ASSIGN_TO){
            // The safe calls make every list change a no-op when vwCustomer is null; the row is
            // still added with a null model.
            if (loVwCustomer?.customerOwnerList == null){
                val lo = arrayListOf<vwUserInfoModel>()
                lo.add(vwUserInfoModel())
                loVwCustomer?.customerOwnerList = lo
            }else{
                // The else branch is reached only when vwCustomer and its list are both non-null.
                loVwCustomer.customerOwnerList!!.add(vwUserInfoModel())
            }
        }else if (itemType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CUSTOMER_INFORMAION){
            if (loVwCustomer?.topicOfInterests == null){
                val lo = arrayListOf<String>()
                // A fresh list gets the literal "+ Tag " entry, while an existing list gets the
                // localized interest label, so the placeholder text depends on which branch runs.
                lo.add("+ Tag ")
                loVwCustomer?.topicOfInterests = lo
            }else{
                loVwCustomer.topicOfInterests?.add("+ ${getString(R.string.customer_centric_interest_in)} ")
            }
        }else if (itemType == ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME){

            if (loVwCustomer?.customerAliasList == null){
                val lo = arrayListOf<CustomerAliasModel>()
                val aliasModel = CustomerAliasModel()
                aliasModel.name = "+ ${getString(R.string.txt_cus_redesign_topic_alias_name)} "
                lo.add(aliasModel)
                loVwCustomer?.customerAliasList = lo
            }else{
                val aliasModel = CustomerAliasModel()
                aliasModel.name = "+ ${getString(R.string.txt_cus_redesign_topic_alias_name)} "
                loVwCustomer.customerAliasList!!.add(aliasModel)
            }

        }
        // Every row shares this one reference, so a change made through any row is seen by all of
        // them.
        item.vwCustomerModel = loVwCustomer

        itemList.add(item)
    }

    private fun initDataAfterGetVwCustomer(){

        // A null record or a customerType matching none of the three ids adds no rows, yet the
        // adapter is still notified.
        when(vwCustomer?.customerType){
            AppEnumerator.Filter.CUSTOMER.id ->{ stateCustomerDetail() }
            AppEnumerator.Filter.LEAD.id -> { stateLeadDetail() }
            AppEnumerator.Filter.PROSPECT.id -> { stateProspect() }
        }
        rcvCustomerDetailAbout.notifyDataSetChanged()
    }

    /**
     * Appends a divider row between sections.
     */
    private fun initLine(){
        addItem(ItemType.TYPE_CISTOMER_DETAIL_ABOUT_LINE)
    }


    /**
     * Customer layout. Exactly one of profile (INDIVIDUAL type) or contact (any other type,
     * including null) is shown, and a divider follows every section except the last.
     */
    private fun stateCustomerDetail(){

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT_INFORMATION)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_NOTE)
        initLine()

        if (vwCustomer?.type == AppEnumerator.CustomerType.INDIVIDUAL.id){
            addItem(ItemType.TYPE_CUSTOMER_DETAIL_PROFILE)
            initLine()
        }

        if (vwCustomer?.type != AppEnumerator.CustomerType.INDIVIDUAL.id){
            addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT)
            initLine()
        }

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ADDRESS)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ASSIGN_TO)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CUSTOMER_INFORMAION)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ORTHER_INFORMAION)
    }

    /**
     * Lead layout adds a next-action section. The divider after customer information appears only
     * when the conversation description has text.
     */
    private fun stateLeadDetail(){

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT_INFORMATION)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CUSTOMER_INFORMAION)
        // A null conversation or description counts as blank, so no divider is added then.
        if (!vwCustomer?.conversation?.description.isNullOrBlank()){
            initLine()
        }

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_NEXT_ACTION)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_NOTE)
        initLine()

        if (vwCustomer?.type != AppEnumerator.CustomerType.INDIVIDUAL.id){
            addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT)
            initLine()
        }

        if (vwCustomer?.type == AppEnumerator.CustomerType.INDIVIDUAL.id){
            addItem(ItemType.TYPE_CUSTOMER_DETAIL_PROFILE)
            initLine()
        }

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ADDRESS)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ASSIGN_TO)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ORTHER_INFORMAION)
    }

    /**
     * Prospect layout matches the lead layout except that profile is checked before contact; only
     * one of them is ever added, so the row order is the same.
     */
    private fun stateProspect(){

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT_INFORMATION)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CUSTOMER_INFORMAION)
        if (!vwCustomer?.conversation?.description.isNullOrBlank()){
            initLine()
        }

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_NEXT_ACTION)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_NOTE)
        initLine()

        if (vwCustomer?.type == AppEnumerator.CustomerType.INDIVIDUAL.id){
            addItem(ItemType.TYPE_CUSTOMER_DETAIL_PROFILE)
            initLine()
        }

        if (vwCustomer?.type != AppEnumerator.CustomerType.INDIVIDUAL.id){
            addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_CONTACT)
            initLine()
        }

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ADDRESS)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ASSIGN_TO)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ALIAS_NAME)
        initLine()

        addItem(ItemType.TYPE_CUSTOMER_DETAIL_ABOUT_ORTHER_INFORMAION)
    }

    fun getVwCustomer(){

        val api = APIClient.getClient(true).create(APIInterface::class.java)
        // The request runs asynchronously through enqueue; the rows are built later, in the
        // callback.
        val call = api.getVwCustomer(customerId ?: 0L)
        call.enqueue(object : Callback<vwCustomerModel> {
            // Network failures cancel the call and raise httpError.
            override fun onFailure(call: Call<vwCustomerModel>, t: Throwable) {
                call.cancel()
                httpError.call()
            }

            // A successful response with an empty body sets vwCustomer to null, so no rows are
            // built, yet finishGetVwCustomer still fires. Any failed code raises httpError.
            override fun onResponse(call: Call<vwCustomerModel>, response: Response<vwCustomerModel>) {
                when{
                    response.isSuccessful -> {
                        vwCustomer = response.body()
                        initDataAfterGetVwCustomer()
                        this@TabCustomerDetailAboutRedesignViewModel.finishGetVwCustomer.call()
                    }

                    else -> {
                        httpError.call()
                    }
                }
            }
        })

    }
}
