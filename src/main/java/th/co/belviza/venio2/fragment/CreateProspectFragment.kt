/*
 * Reuses the create-customer form for prospects. The customer type is set to prospect before the
 * parent's activity-created handling, and the filter picker opens with only the prospect filter
 * selected. The qualification section and company name field are hidden. The customer-type tags
 * show in a wrapping row where one tag is selected at a time.
 */
package th.co.belviza.venio2.fragment

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.RequiresApi

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel

class CreateProspectFragment : CreateCustomerFragment() {
    var fieldCustomerConfigForProspect = ArrayList<FieldCreateEditCustomerConfigModel>()

    override fun callRecyclerViewBottomSheetDialogFragment() {
        // Replaces any earlier selection with just the prospect filter before the parent opens the
        // picker.
        listSelected = arrayListOf(
                AppEnumerator.Filter.PROSPECT.value
            )
        super.callRecyclerViewBottomSheetDialogFragment()
    }

    override fun initView() {
        super.initView()

        initCustomerState(AppEnumerator.Filter.PROSPECT)

        linQualification?.visibility = View.GONE

        rcvCustomerType?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvCustomerTypeAdapter
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            rcvCustomerTypeAdapter.onRecyclerClickCallbacks = object :
                OnRecyclerClickCallback<Any> {
                @RequiresApi(Build.VERSION_CODES.N)
                override fun onRecyclerClickCallback(`object`: Any) {
                    // All tags are cleared before the clicked one is toggled, so a tag from this
                    // list always ends selected and a second click on it does not clear it.
                    if (`object` is TagTextItem) {
                        // Only one customer type can be selected at a time
                        for (i in 0 until rcvCustomerTypeAdapter.itemList.size) {
                            rcvCustomerTypeAdapter.itemList[i].isSelected = false
                        }


                        (`object` as BaseItem).also {
                            it.isSelected = !it.isSelected
                        }
                        rcvCustomerTypeAdapter.notifyDataSetChanged()

                        // Validation messages are dropped only when customer field config is
                        // present, then visibility and the type check are redone for the new type.
                        if (fieldCustomerConfigForCustomer.isNotEmpty()) listStringCheckValidate.clear()

                        setVisibleViewByCustomerType()

                        checkCustomerType()
                    }
                }
            }
        }
    }

    override fun initVisibilityViewState() {
        super.initVisibilityViewState()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Set before calling super so the parent setup runs with the prospect type.
        customerType = AppEnumerator.Filter.PROSPECT

        cedtCompanyName?.visibility = View.GONE
        linCustomerSecondaryName?.visibility = View.VISIBLE

        super.onActivityCreated(savedInstanceState)
    }
}
