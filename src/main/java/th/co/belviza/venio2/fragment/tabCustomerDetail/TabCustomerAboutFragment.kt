/*
 * Shows a read-only detail page for one customer, lead or prospect, loaded from the server by id.
 * onCreateView inflates the layout and bindView looks up each detail view and gives it a default
 * title; onActivityCreated then reads customerId from the arguments, starts loadVwCustomer and
 * registers a broadcast receiver. loadVwCustomer stores the response in vwCustomer, and
 * setVwCustomerToView fills titles, text, tag lists and the address list from that shared field.
 * When the receiver fires, it fetches the full customer, replaces or removes one address, saves
 * the customer and reloads the page. onDestroy unregisters the receiver and disposes the
 * subscriptions kept in listOfDisposable.
 */
package th.co.belviza.venio2.fragment.tabCustomerDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.Input3TextItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.SearchListRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomDetailView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.fragment.RecyclerViewBottomSheetDialogFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerAliasModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.receiver.UpdateCustomerBroadcastReceiver
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.invokeToShareFragment
import th.co.belviza.venio2.util.toStringDateTime

class TabCustomerAboutFragment : Fragment() {
    private var tvNoAddressData: TextView? = null
    private var srlContainer: ScrollView? = null
    private var ctlLeadInformation: CustomTopicLabelView? = null
    private var cdvLeadState: CustomDetailView? = null
    private var cdvSourceOfLead: CustomDetailView? = null
    private var cdvTopicOfInterests: CustomDetailView? = null
    private var cdvOwner: CustomDetailView? = null
    private var cdvLeadQuantified: CustomDetailView? = null
    private var ctlAboutCustomer: CustomTopicLabelView? = null
    private var cdvCustomerCode: CustomDetailView? = null
    private var cdvCustomerName: CustomDetailView? = null
    private var cdvCustomerEngName: CustomDetailView? = null
    private var cdvCustomerAlias: CustomDetailView? = null
    private var cdvCompanyName: CustomDetailView? = null
    private var cdvCustomerType: CustomDetailView? = null
    private var cdvNote: CustomDetailView? = null
    private var ctlContactInformation: CustomTopicLabelView? = null
    private var cdvTelephone: CustomDetailView? = null
    private var cdvMobile: CustomDetailView? = null
    private var cdvFax: CustomDetailView? = null
    private var cdvEmail: CustomDetailView? = null
    private var cdvSocial: CustomDetailView? = null
    private var rcvAddress: RecyclerView? = null
    /**
     * Created along with the fragment and reused on every reload. The click listener reads its
     * itemList, so the list it indexes always matches the rows on screen.
     */
    private var rcvAddressInformationAdapter = BottomSheetRecyclerAdapter()
    private var ctlAddressInformation: CustomTopicLabelView? = null
    private var ctlOthers: CustomTopicLabelView? = null
    private var cdvCreatedBy: CustomDetailView? = null
    private var cdvCreatedDate: CustomDetailView? = null
    private var cdvModifiedBy: CustomDetailView? = null
    private var cdvModifiedDate: CustomDetailView? = null

    /**
     * Set only in initial. loadVwCustomer and the receiver both unwrap it with !!, so they throw
     * if they run while it is still null.
     */
    private var customerId: Long? = null
    /**
     * The most recent model from a successful response. It is null until the first response
     * arrives, and every rendering method reads it rather than taking a parameter.
     */
    var vwCustomer: vwCustomerModel? = null
    /**
     * One disposable is added per broadcast received. The list is never cleared; all of them are
     * disposed together in onDestroy.
     */
    var listOfDisposable: ArrayList<Disposable> = arrayListOf()

    /**
     * Each assignment keeps the value returned by setTitle or setText, which the field types show
     * is the view itself. These titles are defaults only: setCustomDetailTitle overwrites most of
     * them according to the customer type once data has loaded.
     */
    private fun bindView(v: View) {
        srlContainer = v.findViewById(R.id.srl_container)
        //Lead Information Section
        ctlLeadInformation = v.findViewById<CustomTopicLabelView>(R.id.ctl_lead_information).setText(R.string.Lead_Information)

        cdvLeadState = v
            .findViewById<CustomDetailView>(R.id.cdv_lead_state)
            .setTitle(R.string.Lead_State)

        cdvLeadQuantified = v
            .findViewById<CustomDetailView>(R.id.cdv_lead_quantified)
            .setTitle(R.string.Lead_Quantified)

        cdvSourceOfLead = v
            .findViewById<CustomDetailView>(R.id.cdv_source_of_lead)
            .setTitle(R.string.createcustomerfragment_source_of_lead)

        cdvTopicOfInterests = v
            .findViewById<CustomDetailView>(R.id.cdv_topic_of_interests)
            .setTitle(R.string.createcustomerfragment_topic_of_interest)

        cdvOwner = v
            .findViewById<CustomDetailView>(R.id.cdv_lead_owner)
            .setTitle(R.string.Lead_Owner)

        //About Customer Section
        ctlAboutCustomer = v.findViewById<CustomTopicLabelView>(R.id.ctl_about_customer).setText(R.string.About_Customer)
        cdvCustomerCode = v.findViewById<CustomDetailView>(R.id.cdv_customer_code).setTitle(R.string.Customer_Code)
        cdvCustomerName = v.findViewById<CustomDetailView>(R.id.cdv_customer_name).setTitle(R.string.Customer_Name)
        cdvCustomerEngName = v.findViewById<CustomDetailView>(R.id.cdv_customer_name_eng).setTitle(R.string.Customer_Name_Eng)
        cdvCustomerAlias = v.findViewById<CustomDetailView>(R.id.cdv_customer_alias).setTitle(R.string.Customer_Alias)
        cdvCompanyName = v.findViewById<CustomDetailView>(R.id.cdv_company_name).setTitle(R.string.createcustomerfragment_company_name)
        cdvCustomerType = v.findViewById<CustomDetailView>(R.id.cdv_customer_type).setTitle(R.string.Customer_Type)
        cdvNote = v.findViewById<CustomDetailView>(R.id.cdv_customer_note).setTitle(R.string.Note)

        //Contact Information Section
        ctlContactInformation = v.findViewById<CustomTopicLabelView>(R.id.ctl_contact_information).setText(R.string.Contact_Information)
        cdvTelephone = v.findViewById<CustomDetailView>(R.id.cdv_telephone).setTitle(R.string.Telephone)
        cdvMobile = v.findViewById<CustomDetailView>(R.id.cdv_mobile).setTitle(R.string.Phone)
        cdvFax = v.findViewById<CustomDetailView>(R.id.cdv_fax).setTitle(R.string.Fax)
        cdvEmail = v.findViewById<CustomDetailView>(R.id.cdv_email).setTitle(R.string.Email)
        cdvSocial = v.findViewById<CustomDetailView>(R.id.cdv_social_account).setTitle(R.string.createcusotmerfragment_social_account)

        //Address Information Section
        ctlAddressInformation = v.findViewById<CustomTopicLabelView>(R.id.ctl_address_information).setText(R.string.Address_Information)
        rcvAddress = v.findViewById<RecyclerView?>(R.id.rcv_address_information)

        //Others
        ctlOthers = v.findViewById<CustomTopicLabelView>(R.id.ctl_others).setText(R.string.Others)
        cdvCreatedBy = v.findViewById<CustomDetailView>(R.id.cdv_created_by).setTitle(R.string.Created_By)
        cdvCreatedDate = v.findViewById<CustomDetailView>(R.id.cdv_created_date).setTitle(R.string.Created_Date)
        cdvModifiedBy = v.findViewById<CustomDetailView>(R.id.cdv_modified_by).setTitle(R.string.Modified_By)
        cdvModifiedDate = v.findViewById<CustomDetailView>(R.id.cdv_modified_date).setTitle(R.string.Modified_Date)
    }

    /**
     * Builds one tag item per alias, using the alias name as both the item id and its text. For
     * aliases "A" and "B" it returns two items. If there is no model or no alias list, it returns
     * an empty list, which the caller renders as "-".
     */
    private fun createCustomerAliasItemBuilder(): ArrayList<BaseItem> {
        val arr: ArrayList<BaseItem> = ArrayList()
        val list: ArrayList<CustomerAliasModel>? = vwCustomer?.customerAliasList
        list?.let { lt ->
            lt.forEach {
                val item: BaseItem = ItemConverter.createTagText(
                    it.name,
                    1,
                    it.name,
                    null,
                    R.color.jet_black,
                    R.color.space_gray,
                    null
                ).setContainerMargin(0, 8, 8, 8)

                arr.add(item)
            }
        }

        return arr
    }

    /**
     * Builds one profile item per owner from the user id, first and last name and picture URL. If
     * there are no owners it returns an empty list, and the caller then shows a "not assigned"
     * message instead.
     */
    private fun createLeadOwnerItemBuilder(): ArrayList<BaseItem> {
        val arr: ArrayList<BaseItem> = ArrayList()
        vwCustomer?.customerOwnerList?.let { lt ->
            lt.forEach {
                val item: BaseItem = ItemConverter.createUserProfileImageWithName(
                    it.userId,
                    it.firstname,
                    it.lastname,
                    it.pictureUrl
                )
                arr.add(item)
            }
        }
        return arr
    }

    /**
     * Unlike the other builders, this one takes the model as a parameter. Every topic string
     * becomes a tag whose id is the fixed "1" and whose text is the topic itself; the margins
     * match the alias tags.
     */
    private fun createTopicOfInterestItemBuilder(vwCustomerModel: vwCustomerModel): ArrayList<BaseItem> {
        val arr: ArrayList<BaseItem> = ArrayList()
        vwCustomerModel.topicOfInterests?.let { lt ->
            lt.forEach {
                val item: BaseItem = ItemConverter.createTagText(
                    "1",
                    1,
                    it,
                    null,
                    R.color.jet_black,
                    R.color.space_gray,
                    null
                ).setContainerMargin(0, 8, 8, 8)
                arr.add(item)
            }
        }
        return arr
    }

    /**
     * Bundle.getLong returns 0 when the key is absent. So if arguments exist without "customerId",
     * the id becomes 0 and a load still starts. With no arguments at all, customerId stays null
     * and nothing is loaded.
     */
    private fun initial(savedInstanceState: Bundle?) {
        arguments?.let {
            customerId = it.getLong("customerId")
        }
        customerId?.let {
            loadVwCustomer()
        }
    }

    /**
     * Does nothing while the model has no address list. Otherwise it converts the addresses into
     * list items, hands them to the shared adapter and attaches that adapter to the RecyclerView.
     */
    private fun setAddressInformationRecyclerView() {

        if (vwCustomer?.addressList == null) return

        val list: ArrayList<BaseItem> = RecyclerViewBottomSheetDialogFragment
            .convertItemToList(vwCustomer?.addressList!!, true)

        rcvAddressInformationAdapter.itemList = list

        // handle empty list.
        if (!list.any())
            tvNoAddressData?.visibility = View.VISIBLE
        else
            tvNoAddressData?.visibility = View.GONE

        // This method runs from a network callback, so the fragment may already be detached.
        // Returning here keeps requireContext below from throwing; the adapter's items have
        // already been replaced at this point.
        context ?: return

        rcvAddress?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rcvAddress?.adapter = rcvAddressInformationAdapter

        rcvAddressInformationAdapter.onItemRecyclerClick = (object : OnItemRecyclerClick {
            override fun onItemRecyclerClick(v:View?, pos:Int?) {
                // Clicks with no position are ignored. So are items that are not Input3TextItem or
                // carry no AddressModel.
                if (pos == null) return
                val item: BaseItem = rcvAddressInformationAdapter.itemList[pos]
                val data: AddressModel = (item as? Input3TextItem)?.addressModel ?: return
                    // Opens the shared detail screen in ADDRESS_INFO mode, passing the address,
                    // the customer picture URL (the main endpoint joined to pictureUrl) and the
                    // whole model.
                    this@TabCustomerAboutFragment.invokeToShareFragment(
                    ShareFragmentShowDetailActivity.FragmentReplace.ADDRESS_INFO.id
                    , data
                    , AppConstant.MAIN_VENIO_ENDPOINT + vwCustomer?.pictureUrl
                    , vwCustomer
                    , true)
            }
        })
    }

    /**
     * Re-applies the section and field titles on each render. LEAD gets the lead wording, while
     * CUSTOMER and PROSPECT share the customer wording. For any other type, or with no model, the
     * type-dependent titles keep whatever text they already had.
     */
    private fun setCustomDetailTitle() {
        ctlAddressInformation?.setText(R.string.Address_Information)

        ctlContactInformation?.setText(R.string.Contact_Information)

        cdvNote?.setTitle(R.string.Note)

        ctlOthers?.setText(R.string.Others)
        cdvCreatedBy?.setTitle(R.string.Created_By)
        cdvCreatedDate?.setTitle(R.string.Created_Date)
        cdvModifiedBy?.setTitle(R.string.Modified_By)
        cdvModifiedDate?.setTitle(R.string.Modified_Date)
        cdvCustomerType?.setTitle(R.string.Customer_Type)

        if (vwCustomer?.customerType == AppEnumerator.Filter.LEAD.id) {
            cdvLeadState?.setTitle(R.string.Lead_State)
            cdvOwner?.setTitle(R.string.Lead_Owner)
            ctlAboutCustomer?.setText(R.string.About_Lead)
            ctlLeadInformation?.setText(R.string.Lead_Information)
            cdvCustomerCode?.setTitle(R.string.Lead_Code)
            cdvCustomerName?.setTitle(R.string.Lead_Name)
            cdvCustomerEngName?.setTitle(R.string.Lead_Name_En)
            cdvCustomerAlias?.setTitle(R.string.Lead_Alias)
            cdvLeadQuantified?.setTitle(R.string.Lead_Quantified)
        } else if (vwCustomer?.customerType == AppEnumerator.Filter.CUSTOMER.id || vwCustomer?.customerType == AppEnumerator.Filter.PROSPECT.id) {
            cdvLeadState?.setTitle(R.string.Customer_State)
            cdvOwner?.setTitle(R.string.Customer_Owner)
            ctlAboutCustomer?.setText(R.string.About_Customer)
            ctlLeadInformation?.setText(R.string.Customer_Information)
            cdvCustomerCode?.setTitle(R.string.Customer_Code)
            cdvCustomerName?.setTitle(R.string.Customer_Name)
            cdvCustomerEngName?.setTitle(R.string.Customer_Name_Eng)
            cdvCustomerAlias?.setTitle(R.string.Customer_Alias)
            cdvLeadQuantified?.setTitle(R.string.Customer_Quantified)
        }
    }

    private fun setVisibleAddressSection(isVisible: Boolean) {
        val viewVisible: Int = if (isVisible) View.VISIBLE else View.GONE
        ctlAddressInformation?.visibility = viewVisible
        rcvAddress?.visibility = viewVisible
        tvNoAddressData?.visibility = View.GONE
    }

    /**
     * Always resets the titles first. All content below depends on vwCustomer being non-null;
     * missing values show "-".
     */
    private fun setVwCustomerToView() {
        setCustomDetailTitle()

        vwCustomer?.let { viewModel ->

            cdvCustomerCode?.setContent(viewModel.customerCode ?: "-")

            // The row shows a state only when leadStateId is present, but the lookup itself uses
            // statusId. If the lookup finds nothing, the row shows "-".
            cdvLeadState?.setContent(if (viewModel.leadState?.leadStateId != null)
                AppEnumerator.findLeadState(viewModel.leadState?.statusId?.toInt())?.rawValue
                    ?: "-"
            else "-")
            // The quantified label is looked up from customerType. A null type, or a type with no
            // match, shows "-".
            cdvLeadQuantified?.setContent(viewModel.customerType?.let {
                AppEnumerator.findConversationQuantified(it)?.value ?: "-"
            } ?: "-")
            cdvSourceOfLead?.setContent(viewModel.soueceName ?: "-")

            // With at least one topic, the tags go into a flex-box list and the plain text is
            // hidden. With none, the plain text shows "-".
            cdvTopicOfInterests?.let {
                val topicOfInterestItemBuilders: ArrayList<BaseItem> = createTopicOfInterestItemBuilder(viewModel)
                if (topicOfInterestItemBuilders.any()) {
                    it.setRecyclerView(CustomDetailView.RecyclerStyle.FLEX_BOX_STYLE, topicOfInterestItemBuilders, SearchListRecyclerAdapter().apply { itemList = topicOfInterestItemBuilders}, false)
                    it.tvContent?.visibility = View.GONE
                } else {
                    it.tvContent?.text = "-"
                }
            }
            cdvCustomerName?.setContent(viewModel.customerName ?: " ${viewModel.customerNameEng}" ?: "")
            // The local-language name row is hidden after being filled, so only the English name
            // row is visible.
            cdvCustomerName?.visibility = View.GONE
            cdvCustomerEngName?.setContent(viewModel.customerNameEng ?: "-")

            // When the model has owners, they appear as profile items. Otherwise the "has not been
            // assigned" text is shown, but only while the fragment is added, because getString and
            // getBoldString need an attached fragment. It also requires the type to be LEAD,
            // CUSTOMER or PROSPECT.
            val leadOwnerItemBuilders: ArrayList<BaseItem> = createLeadOwnerItemBuilder()
            if (leadOwnerItemBuilders.any()) {
                cdvOwner?.setRecyclerView(
                    CustomDetailView.RecyclerStyle.FLEX_BOX_STYLE,
                    leadOwnerItemBuilders,
                    null,
                    false
                )
            } else if (isAdded) {
                if (vwCustomer?.customerType == AppEnumerator.Filter.LEAD.id) {
                    cdvOwner?.setTextNoData("${getBoldString(
                        R.string.Lead_Owner
                    )} ${getString(R.string.has_not_been_assigned)}")
                } else if (vwCustomer?.customerType == AppEnumerator.Filter.CUSTOMER.id || vwCustomer?.customerType == AppEnumerator.Filter.PROSPECT.id) {
                    cdvOwner?.setTextNoData("${getBoldString(
                        R.string.Customer_Owner
                    )} ${getString(R.string.has_not_been_assigned)}")
                }
            }

            // Only the CUSTOMER type changes this title. Views are reused between reloads, so it
            // is not switched back if a later load returns a different type.
            if (viewModel.customerType == AppEnumerator.Filter.CUSTOMER.id)
                cdvSourceOfLead?.setTitle(R.string.createcustomerfragment_source_of_customer)

            // The alias list is always installed, even when empty. The empty case is then covered
            // by showing "-" in the text view below it.
            val customerAliasBuilders: ArrayList<BaseItem> = createCustomerAliasItemBuilder()
            cdvCustomerAlias?.setRecyclerView(CustomDetailView.RecyclerStyle.FLEX_BOX_STYLE, customerAliasBuilders, SearchListRecyclerAdapter().apply {
                itemList = customerAliasBuilders
            }, false)

            cdvCompanyName?.setContent(viewModel.companyName ?: "-")

            // handle empty
            if (!customerAliasBuilders.any()) {
                cdvCustomerAlias?.tvContent?.text = "-"
                cdvCustomerAlias?.tvContent?.visibility = View.VISIBLE
            }

            cdvCustomerType?.setContent(AppEnumerator.FilterById(viewModel.customerType)?.value ?: "-")
            cdvNote?.setContent(viewModel.note ?: "-")
            cdvTelephone?.setContent(viewModel.phone ?: "-")
            cdvMobile?.setContent(viewModel.mobile ?: "-")

            // The fax row is shown only for a non-empty value and is otherwise removed from the
            // layout.
            if (!viewModel.fax.isNullOrEmpty()) {
                cdvFax?.visibility = View.VISIBLE
                cdvFax?.setContent(viewModel.fax ?: "-")
            } else cdvFax?.visibility =
                View.GONE
            cdvEmail?.setContent(viewModel.email ?: "-")
            cdvSocial?.setContent(viewModel.socialAccount ?: "-")

            cdvCreatedBy?.setContent(viewModel.createByUser ?: "-")
            // Both dates use the same formatting flags. A null date shows "-".
            cdvCreatedDate?.setContent(viewModel.dateCreated?.toStringDateTime(true, false) ?: "-")
            cdvModifiedBy?.setContent(viewModel.modifiedByUser ?: "-")
            cdvModifiedDate?.setContent(viewModel.dateModified?.toStringDateTime(true, false) ?: "-")

            // Section visibility is set before the list is filled, so an empty or missing address
            // list hides the heading and the RecyclerView together.
            setVisibleAddressSection(!vwCustomer?.addressList.isNullOrEmpty())
            setAddressInformationRecyclerView()
        }
    }

    /**
     * Requires customerId to be set. A failed call is cancelled and leaves the page as it was. A
     * non-successful response is ignored. A successful response with a null body clears
     * vwCustomer, after which only the titles are re-applied.
     */
    fun loadVwCustomer() {

        val call: Call<vwCustomerModel> =
            APIClient.getClient(true)
                .create(APIInterface::class.java)
                .getVwCustomer(customerId!!)

        call.enqueue(object : Callback<vwCustomerModel> {
            override fun onFailure(call: Call<vwCustomerModel>, t: Throwable) {
                call.cancel()
            }

            override fun onResponse(call: Call<vwCustomerModel>, response: Response<vwCustomerModel>) {
                if (response.isSuccessful) {
                    vwCustomer = response.body()
                    // Retrofit on Android delivers enqueue callbacks on the main thread, so the
                    // views can be updated directly here.
                    setVwCustomerToView()
                }
                println("")
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // initial runs before the receiver is registered. RECEIVER_NOT_EXPORTED keeps broadcasts
        // sent by other apps from reaching it.
        requireContext().let {
            initial(savedInstanceState)
            it.registerReceiver(
                updateVwCustomerReceiver,
                IntentFilter("venio.update_customer"),
                Context.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1509, ShareFragmentShowDetailActivity.FragmentReplace.ADDRESS_INFO.id -> println("")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_tab_customer_about, container, false)
        bindView(view)
        return view
    }

    /**
     * Pairs with the registration in onActivityCreated; unregistering a receiver that was never
     * registered would throw. Disposing the subscriptions stops pending update chains from calling
     * back into this fragment once it is gone.
     */
    override fun onDestroy() {
        requireContext().unregisterReceiver(updateVwCustomerReceiver)

        listOfDisposable.forEach {
            it.dispose()
        }
        super.onDestroy()
    }

    /**
     * Each broadcast triggers a chained fetch-edit-save cycle. After super.onReceive, it reads
     * addressModel and isUpdate, which are inherited from UpdateCustomerBroadcastReceiver.
     */
    private val updateVwCustomerReceiver = object : UpdateCustomerBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)

            val apiInterface = APIClient.rxGetClient(true).create(APIInterface::class.java)
            val listApi = apiInterface.rxGetCustomer(customerId!!)
                .flatMap { customerModel: CustomerModel ->

                    // replace or remove the broadcast address in the customer's address list
                    val addressModel = this.addressModel
                    // Maps each address to its index when its addressId matches the broadcast
                    // address, or to -1 otherwise, then takes the first index that is not -1. For
                    // ids [10, 20, 30] and broadcast id 20, this gives [-1, 1, -1], so the index
                    // is 1. With no match the result is null, and the list is left untouched.
                    val indexOfThisAddress: Int? = customerModel.addressList
                        ?.mapIndexed { index, m -> if (m.addressId == addressModel?.addressId) index else -1 }?.find { it != -1 }

                    if (indexOfThisAddress != null) {
                        // An update replaces the matched entry, using an empty AddressModel if the
                        // broadcast carried none. Otherwise the matched entry is removed from the
                        // list.
                        if (isUpdate) customerModel.addressList?.set(
                            indexOfThisAddress,
                            addressModel ?: AddressModel()
                        )
                        else customerModel.addressList?.removeAt(indexOfThisAddress)
                    }

                    // flatMap makes the save run only after the fetch succeeds. The edit response
                    // is the single value the subscriber receives; the network work runs on the IO
                    // scheduler and results arrive on the main thread.
                    apiInterface.rxEditCustomer(customerId!!, customerModel)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result: Response<Void> ->
                            if (result.isSuccessful) loadVwCustomer()
                            println("")
                        }, { error ->
                    if (error is HttpException)
                        // HTTP errors show the status message and code. Any other throwable shows
                        // its own message. Both paths use requireContext, so they need the
                        // fragment to still be attached.
                        DialogGlobal.getInstance().dialogError(
                            requireContext(),
                            error.message() + " " + error.code()
                        ).show()
                    else
                        DialogGlobal.getInstance().dialogError(requireContext(), error.message).show()

                    println("")
                }
                    )

            // Stored so that onDestroy can dispose the chain if it is still running.
            listOfDisposable.add(listApi)
        }
    }

}
