/*
 * Adapts the customer edit screen for leads by overriding hooks of EditCustomerFragment and
 * presetting lead values. onActivityCreated fills customerType, listOfFilter and listSelected
 * before handing control to the parent. initView first runs the parent's setup, then relabels
 * sections, marks required fields and wires the customer-type chip list for single selection.
 * initRequireConfig marks the lead code and name fields and filters the field configuration by the
 * lead state id, while callReplaceFragment places the owner-assignment tabs in their container.
 */
package th.co.belviza.venio2.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.CustomerState
import th.co.belviza.venio2.config.AppEnumerator.Filter
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.isRequiredField
import th.co.belviza.venio2.util.scrollMultiLine

class EditLeadFragment : EditCustomerFragment() {

    var fieldCustomerConfigForLead: ArrayList<FieldCreateEditCustomerConfigModel> = arrayListOf()

    override fun callRecyclerViewBottomSheetDialogFragment() {
        // Resets the selection to the lead filter alone before delegating, so any earlier choice
        // in listSelected is dropped.
        listSelected = arrayListOf(Filter.LEAD.value)
        super.callRecyclerViewBottomSheetDialogFragment()
    }

    override fun callReplaceFragment() {
        // The tab fragment is built for customer owner assignment with the lead filter, and its
        // currentTabState is then set to the team assignment id.
        tabAssignFragment = TabCustomTagViewFragment.newInstance(
            customerModel?.userOwnerList,
            AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT,
            Filter.LEAD
        ).apply {
            currentTabState = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id
        }
        // The transaction runs only when the fragment was created; commit() schedules it on the
        // activity's fragment manager rather than applying it at once.
        tabAssignFragment?.let { _tabAssignFragment ->
            requireActivity()
                .supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container_assign, _tabAssignFragment)
                .commit()
        }
    }

    /**
     * initView uses this resource for the submit button label.
     */
    override fun getResIntButtonSubmitText(): Int {
        return R.string.Edit_Lead
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initRequireConfig() {
        tiCustomerCode?.let {
            // The code field passes false as its last argument, while the name field leaves it
            // out.
            it.isRequiredField(
                edtCustomerCode,
                getString(R.string.Lead_Code),
                "${getString(R.string.Lead_Code)} *",
                false
            )
        }
        tiCustomerName?.let {
            it.isRequiredField(
                edtCustomerName,
                getString(R.string.Lead_Name),
                "${getString(R.string.Lead_Name)} *"
            )
        }
        // The lead state id is passed as a string because filterFieldCustomerConfig takes it in
        // that form.
        filterFieldCustomerConfig(fieldCustomerConfig, CustomerState.LEAD.id.toString())
    }

    override fun initView() {
        // The parent's setup runs first, so every label, visibility and listener set below
        // replaces whatever the parent gave the same views.
        super.initView()
        initCustomerState(Filter.LEAD)
        linQualification?.visibility = LinearLayout.VISIBLE
        cedtCompanyName?.visibility = View.VISIBLE
        ctvTopicOfInterest?.initialize("Tag")
        ctvTopicOfClasstification?.initialize("Classification")
        ctvSourceOfLead?.setText(R.string.createcustomerfragment_source_of_lead)
        ctvLeadOwner?.setText(R.string.Lead_Owner)
        ctlCustomerData?.tvTopicLabel?.setText(R.string.Lead_Information)
        ctlContactInformation?.tvTopicLabel?.setText(R.string.Contact_Information)
        ctlAddressInformation?.tvTopicLabel?.setText(R.string.Address_Information)
        ctlOthers?.tvTopicLabel?.text = getString(R.string.Others)
        // These requirement labels repeat the ones in initRequireConfig, so initView also applies
        // them.
        tiCustomerCode?.let {
            it.isRequiredField(
                edtCustomerCode,
                getString(R.string.Lead_Code),
                "${getString(R.string.Lead_Code)} *",
                false
            )
        }
        tiCustomerName?.let {
            it.isRequiredField(
                edtCustomerName,
                getString(R.string.Lead_Name),
                "${getString(R.string.Lead_Name)} *"
            )
        }
        tiCustomerSecondaryName?.let {
            it.isRequiredField(
                edtCustomerSecondaryName,
                getString(R.string.createcustomerfragment_customer_secondary_name_text),
                "${getString(R.string.createcustomerfragment_customer_secondary_name_text)} *",
                false
            )
        }
        tiCustomerAlias?.let {
            it.isRequiredField(
                edtCustomerAlias,
                getString(R.string.Customer_Alias),
                "${getString(R.string.Customer_Alias)} *",
                false
            )
        }
        tiNote?.let {
            it.isRequiredField(
                edtNote,
                getString(R.string.createcustomerfragment_note_text),
                "${getString(R.string.createcustomerfragment_note_text)} *",
                false
            )
        }
        ctvCustomerCode?.initialize(R.string.createcustomerfragment_customercode_text)
        // setRequireAsterisk runs only when initialize returns a non-null value, because of the
        // safe call.
        ctvCustomerName?.initialize(R.string.createcustomerfragment_customername_text)
            ?.setRequireAsterisk(true)
        ctvLocation?.initialize(R.string.createcustomerfragment_location_text)
        tvSubtitle?.setText(getResIntSubTitle())
        edtCustomerCode?.let { it.inActiveCursor() }
        edtCustomerName?.let { it.inActiveCursor() }
        edtCustomerAlias?.let { it.inActiveCursor() }
        edtCustomerSecondaryName?.let { it.inActiveCursor() }
        edtNote?.let { it.scrollMultiLine() }
        // The group name field is hidden here, although onActivityCreated sets it visible before
        // calling super.
        cedtGroupName?.visibility = View.GONE
        btnSubmit?.setText(getResIntButtonSubmitText())
        rcvCustomerType?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvCustomerTypeAdapter
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            // The listener is attached to the adapter, not the RecyclerView; it handles only
            // TagTextItem results and ignores all other types.
            rcvCustomerTypeAdapter.onRecyclerClickCallbacks = object :
                OnRecyclerClickCallback<Any> {
                @RequiresApi(Build.VERSION_CODES.N)
                override fun onRecyclerClickCallback(result: Any) {
                    when (result) {
                        is TagTextItem -> {
                            // Every item is cleared before the tapped one is toggled, which keeps
                            // at most one chip selected. For example, with A selected, tapping B
                            // clears A and B and then selects B. Tapping the already selected A
                            // clears it and selects it again, so it stays selected.
                            repeat(rcvCustomerTypeAdapter.itemList.size) {
                                rcvCustomerTypeAdapter.itemList[it].isSelected =
                                    false
                            }
                            result.isSelected = !result.isSelected
                            rcvCustomerTypeAdapter.notifyDataSetChanged()
                            // The validation list is cleared only when a customer field
                            // configuration has been loaded.
                            if (fieldCustomerConfigForCustomer.isNotEmpty()) {
                                listStringCheckValidate.clear()
                            }
                            // Visibility and the type check run after the adapter is refreshed, so
                            // both see the new selection.
                            setVisibleViewByCustomerType()
                            checkCustomerType()
                        }
                    }
                }

            }
        }
    }

    /**
     * Only shows the secondary name, code, alias, classification and qualification views; nothing
     * is hidden here.
     */
    override fun initVisibilityViewState() {
        linCustomerSecondaryName?.visibility = View.VISIBLE
        tiCustomerCode?.visibility = View.VISIBLE
        linCustomerAlias?.visibility = View.VISIBLE
        linTopicOfClasstification?.visibility = View.VISIBLE
        linQualification?.visibility = View.VISIBLE
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // These fields are assigned before super.onActivityCreated, so the parent's setup finds
        // lead values already present.
        customerType = Filter.LEAD
        cedtGroupName?.visibility = View.VISIBLE
        // The filter options are listed in the order lead, prospect, customer, with lead alone
        // preselected.
        listOfFilter = arrayListOf(
            Filter.LEAD.value,
            Filter.PROSPECT.value,
            Filter.CUSTOMER.value,
        )
        listSelected = arrayListOf(Filter.LEAD.value)
        super.onActivityCreated(savedInstanceState)
    }

}
