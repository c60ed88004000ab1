/*
 * Specializes the customer edit form for prospects. `onActivityCreated` sets the customer type and
 * the duplicate-check lists before calling the parent, so they are in place for its setup.
 * `initView` swaps the customer section for the prospect section. It then turns the customer-type
 * tags into a flexbox row in which at most one tag is selected. Each tap re-runs the
 * type-dependent visibility and checks. `initVisibilityViewState` shows the data, contact, address
 * and classification sections.
 */
package th.co.belviza.venio2.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.EditCustomerFragment
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel

class EditProspectFragment : EditCustomerFragment() {

    var fieldCustomerConfigForProspect: ArrayList<FieldCreateEditCustomerConfigModel> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        customerType = AppEnumerator.Filter.PROSPECT
        flBtnCheckValidate?.visibility = View.VISIBLE
        // Customer codes are checked for duplicates among both prospects and customers, but tax
        // ids only among prospects.
        listValidateCustomerCodeDuplicate =
            arrayListOf(
                AppEnumerator.Filter.PROSPECT.value,
                AppEnumerator.Filter.CUSTOMER.value
            )
        listValidateTaxDuplicate = arrayListOf(AppEnumerator.Filter.PROSPECT.value)
        super.onActivityCreated(savedInstanceState)

    }

    override fun initView() {
        super.initView()
        initCustomerState(AppEnumerator.Filter.PROSPECT)
        linCustomerSection?.visibility = View.GONE
        flProspectSection?.visibility = View.VISIBLE
        flBtnCheckValidate?.visibility = View.GONE
        ctvLeadOwner?.setText(R.string.Customer_Owner)
        rcvCustomerType?.let {
            it.isNestedScrollingEnabled = false
            it.adapter = rcvCustomerTypeAdapter
            // `FlexDirection.ROW` lays the tags out horizontally.
            it.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            rcvCustomerTypeAdapter.onRecyclerClickCallbacks = (object :
                OnRecyclerClickCallback<Any> {
                @RequiresApi(Build.VERSION_CODES.N)
                override fun onRecyclerClickCallback(result: Any) {
                    if (result is TagTextItem) {
                        // Only one customer type can be selected at a time
                        for (i in rcvCustomerTypeAdapter.itemList.indices) {
                            (rcvCustomerTypeAdapter.itemList[i] as BaseItem).isSelected = false
                        }
                        // If the tapped item is one of the adapter items it was just cleared, so
                        // toggling sets it true; tapping the selected tag keeps it selected.
                        result.isSelected = !result.isSelected
                        rcvCustomerTypeAdapter.notifyDataSetChanged()
                        // The string list is cleared only when `listCheckValidate` has entries.
                        if (!listCheckValidate.isEmpty()) listStringCheckValidate.clear()
                        setVisibleViewByCustomerType()
                        // Visibility is updated before the type check, so the check runs against
                        // the new selection's layout.
                        checkCustomerType()
                    }
                }
            })
        }
    }

    override fun initVisibilityViewState() {
        ctlCustomerData?.visibility = View.VISIBLE
        ctlContactInformation?.visibility = View.VISIBLE
        ctlAddressInformation?.visibility = View.VISIBLE
        linTopicOfClasstification?.visibility = View.VISIBLE
        ctvTopicOfClasstification?.initialize(getString(R.string.txt_topic_classification))
    }
}
