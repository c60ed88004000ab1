/*
 * CreateLeadFragment reuses the customer-creation screen of CreateCustomerFragment for leads. It
 * sets customerType to LEAD before the parent's onActivityCreated runs, then lets the parent's
 * initView build the screen and overwrites labels, hints and required markers with lead wording.
 * It also swaps in an owner-assignment tab filtered to leads and wires the customer-type chip
 * list. Tapping a chip moves the single selection to it, clears validation strings when customer
 * field config exists, and re-runs the visibility and type checks in that order.
 */
package th.co.belviza.venio2.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.isRequiredField
import th.co.belviza.venio2.util.scrollMultiLine

open class CreateLeadFragment : CreateCustomerFragment() {
    var fieldCustomerConfigForLead: ArrayList<FieldCreateEditCustomerConfigModel> = arrayListOf()

    /**
     * Puts the lead filter value in listSelected before delegating, so the parent call runs with
     * that selection already in place.
     */
    override fun callRecyclerViewBottomSheetDialogFragment() {
        listSelected = arrayListOf(AppEnumerator.Filter.LEAD.value)
        super.callRecyclerViewBottomSheetDialogFragment()
    }

    /**
     * Builds the customer-owner assignment tab with the LEAD filter but opens it on the
     * team-assignment tab id.
     */
    override fun callReplaceFragment() {
        tabAssignFragment = TabCustomTagViewFragment.newInstance(
            AppStorage.userInfo,
            AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT,
            AppEnumerator.Filter.LEAD
        ).apply {
            currentTabState = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id
        }

        // The transaction goes through the activity's supportFragmentManager, not the child
        // manager, and commit() only schedules the replace into fl_container_assign.
        tabAssignFragment?.let {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container_assign, it)
                .commit()
        }
    }

    override fun getResIntButtonSubmitText(): Int = R.string.Create_Lead

    /**
     * The parent setup runs first, so every text set below overwrites whatever the parent wrote;
     * reversing the order would let the parent's labels win.
     */
    override fun initView() {
        super.initView()

        initCustomerState(AppEnumerator.Filter.LEAD)

        ctvSourceOfLead?.setText(R.string.createcustomerfragment_source_of_lead)
        ctlCustomerData?.tvTopicLabel?.setText(R.string.Lead_Information)
        ctlContactInformation?.tvTopicLabel?.setText(R.string.Contact_Information)
        ctlAddressInformation?.tvTopicLabel?.setText(R.string.Address_Information)
        ctlOthers?.tvTopicLabel?.text = getString(R.string.Others)

        // Each field gets its plain label and the same label plus " *"; the name field passes no
        // trailing flag, while code, secondary name, alias and note pass false.
        tiCustomerCode?.isRequiredField(edtCustomerCode,
            getString(R.string.Lead_Code),
            getString(R.string.Lead_Code) + " *", false)
        tiCustomerName?.isRequiredField(edtCustomerName,
            getString(R.string.Lead_Name),
            getString(R.string.Lead_Name) + " *")
        tiCustomerSecondaryName?.isRequiredField(
            edtCustomerSecondaryName,
            getString(R.string.createcustomerfragment_customer_secondary_name_text),
            getString(R.string.createcustomerfragment_customer_secondary_name_text) + " *",
            false
        )
        tiCustomerAlias?.isRequiredField(edtCustomerAlias,
            getString(R.string.Lead_Alias),
            getString(R.string.Lead_Alias) + " *", false)
        tiNote?.isRequiredField(
            edtNote,
            getString(R.string.createcustomerfragment_note_text),
            getString(R.string.createcustomerfragment_note_text) + " *",
            false
        )

        ctvCustomerCode?.initialize(R.string.createcustomerfragment_customercode_text)
        ctvCustomerName?.initialize(R.string.createcustomerfragment_customername_text)?.apply {
            setRequireAsterisk(true)
        }
        ctvLocation?.initialize(R.string.createcustomerfragment_location_text)

        tvSubtitle?.setText(getResIntSubTitle())

        edtCustomerCode?.inActiveCursor()
        edtCustomerName?.inActiveCursor()
        edtCustomerAlias?.inActiveCursor()
        edtCustomerSecondaryName?.inActiveCursor()
        edtNote?.scrollMultiLine()
        btnSubmit?.setText(getResIntButtonSubmitText())

        // The company-name field ends up GONE because of the later assignment; only the
        // secondary-name row stays visible.
        cedtCompanyName?.visibility = View.VISIBLE
        linCustomerSecondaryName?.visibility = View.VISIBLE

        cedtCompanyName?.visibility = View.GONE

        // Nested scrolling is off so the outer scroll view handles scrolling, and the
        // row-direction flexbox layout wraps chips onto new lines.
        rcvCustomerType?.apply {
            this.isNestedScrollingEnabled = false
            this.adapter = this@CreateLeadFragment.rcvCustomerTypeAdapter
            val layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            this.layoutManager = layoutManager
            this@CreateLeadFragment.rcvCustomerTypeAdapter.onRecyclerClickCallbacks =
                object : OnRecyclerClickCallback<Any> {
                    @RequiresApi(Build.VERSION_CODES.N)
                    override fun onRecyclerClickCallback(result: Any) {
                        // Every item is cleared before the clicked one is flipped; if the clicked
                        // item is in itemList its flag was just cleared, so it always ends
                        // selected, and tapping a selected chip again does not deselect it.
                        if (result is TagTextItem) {
                            for (i in 0 until rcvCustomerTypeAdapter.itemList.size) {
                                rcvCustomerTypeAdapter.itemList[i].isSelected = false
                            }
                            result.isSelected = !result.isSelected

                            rcvCustomerTypeAdapter.notifyDataSetChanged()

                            this@CreateLeadFragment.apply {
                                // Validation strings are cleared only when customer field config
                                // has entries; with an empty config they are kept.
                                if(fieldCustomerConfigForCustomer.isNotEmpty())
                                    listStringCheckValidate.clear()
                            }

                            // Visibility is refreshed for the new type before checkCustomerType
                            // runs.
                            setVisibleViewByCustomerType()

                            checkCustomerType()
                        }
                    }
                }
        }
    }

    override fun initVisibilityViewState() {
        super.initVisibilityViewState()

        // Shows the qualification block after the parent has set its default visibilities, so this
        // setting wins.
        linQualification?.visibility = View.VISIBLE
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Set before super so that everything the parent does during onActivityCreated already
        // sees the LEAD type.
        customerType = AppEnumerator.Filter.LEAD
        super.onActivityCreated(savedInstanceState)
    }
}
