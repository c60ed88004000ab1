package th.co.belviza.venio2.fragment

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout
import java.util.Calendar
import mabbas007.tagsedittext.TagsEditText
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.helper.ValidationHelper

/**
 * A customer-creation screen that binds its form views, collects values for required-field checks
 * and submits when they pass. It is open so variants can override the binding and the checks.
 */
open class CreateCustomerFragment : Fragment(), View.OnClickListener,
    DatePickerDialog.OnDateSetListener {

    private var btnSubmit : Button? = null
    private var cedtCompanyName : CustomEditTextHintOver? = null
    private var cedtGroupName : CustomEditTextHintOver? = null
    private var clParent: View? = null
    private var ctlAddressInformation : CustomTopicLabelView? = null
    private var ctlContactInformation : CustomTopicLabelView? = null
    private var ctlCustomerData : CustomTopicLabelView? = null
    private var ctlOthers : CustomTopicLabelView? = null
    private var ctlQualification : CustomTopicLabelView? = null
    private var ctvCustomerCode : CustomTextView? = null
    private var ctvCustomerName : CustomTextView? = null
    private var ctvCustomerProfile : CustomTopicLabelView? = null
    private var ctvLeadOwner : CustomTextView? = null
    private var ctvLocation : CustomTextView? = null
    private var ctvSourceOfLead : CustomTextView? = null
    private var ctvTopicOfClasstification : CustomTextView? = null
    private var ctvTopicOfInterest : CustomTextView? = null
    private var dialogProgress: MaterialDialog? = null
    private var edtCustomerAlias: TagsEditText? = null
    private var edtCustomerCode: CustomTextInputEditText? = null
    private var edtCustomerName: CustomTextInputEditText? = null
    private var edtCustomerSecondaryName: CustomTextInputEditText? = null
    private var edtNote: CustomTextInputEditText? = null
    private var imvCustomer: ImageView? = null
    private var linAddAddress: LinearLayout? = null
    private var linCustomerAlias: LinearLayout? = null
    private var linCustomerSecondaryName: LinearLayout? = null
    private var linQualification: LinearLayout? = null
    private var linSearchCustomerName: LinearLayout? = null
    private var linSourceOfLead: LinearLayout? = null
    private var linTopicOfClasstification: LinearLayout? = null
    private var linTopicOfInterest: LinearLayout? = null
    private var linTvProfile: LinearLayout? = null
    private var rcvAddressInformation : RecyclerView? = null
    private var rcvContact: RecyclerView? = null
    private var rcvCustomerProfile: RecyclerView? = null
    private var rcvCustomerState: RecyclerView? = null
    private var rcvCustomerType: RecyclerView? = null
    private var rcvQualification : RecyclerView? = null
    private var rcvSourceOfLead : RecyclerView? = null
    private var rcvTopicOfClasstification : RecyclerView? = null
    private var rcvTopicOfInterest : RecyclerView? = null
    private var rlLoadingButton: RelativeLayout? = null
    private var scvRoot: NestedScrollView? = null
    private var tiCustomerAlias: TextInputLayout? = null
    private var tiCustomerCode: CustomTextInputLayout? = null
    private var tiCustomerName: CustomTextInputLayout? = null
    private var tiCustomerSecondaryName: CustomTextInputLayout? = null
    private var tiNote: CustomTextInputLayout? = null
    private var tvAddContact: TextView? = null
    private var tvContactInformation: TextView? = null
    private var tvCustomerData: TextView? = null
    private var tvCustomerInformation : TextView? = null
    private var tvCustomerSecondaryName: TextView? = null
    private var tvSearchCustomerName: TextView? = null
    private var tvSubtitle: TextView? = null
    private var tvTitle: TextView? = null
    private var tvTopicCustomerType: TextView? = null
    private var vProfile: View? = null

    /**
     * The adapters are created with the fragment, not in bindView, so addCheckRequire can read
     * itemList even before any view is bound.
     */
    private var rcvSourceOfLeadAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvTopicOfInterestAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvTopicOfClasstificationAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()

    /**
     * This holds Any? because the entries mix String, Calendar, Int and null, depending on the
     * field.
     */
    private var listCheckValidate : ArrayList<Any?> = ArrayList()
    private var listStringCheckValidate : ArrayList<String> = ArrayList()

    private var profileBirthDate : Calendar? = null
    private var profileGenderId : Int? = null
    private var profileMarriageStatusId : Int? = null
    private var profilePosition : String? = null
    private var profileSalaryId : Int? = null

    /**
     * Appends to listCheckValidate without clearing it, so calling this twice leaves the first
     * round's values in front of the second's.
     */
    open fun addCheckRequire(){
        listStringCheckValidate.forEach {
            // Each recognised field name appends exactly one value, in the order of
            // listStringCheckValidate; names that match no branch add nothing, so the two lists
            // can differ in length.
            if (it == AppEnumerator.CustomerFieldName.CUSTOMER_CODE.typeName){listCheckValidate.add(
                edtCustomerCode?.text.toString())
            }else if (it == AppEnumerator.CustomerFieldName.CUSTOMER_ALIAS.typeName){listCheckValidate.add(
                edtCustomerAlias?.text.toString())
            }else if (it == AppEnumerator.CustomerFieldName.CUSTOMER_GROUP.typeName){listCheckValidate.add(
                cedtGroupName?.text.toString())
            }else if (it == AppEnumerator.CustomerFieldName.CUSTOMER_CLASSIFICATION.typeName) {
                // This reads the first selected classification with no empty fallback, so at least
                // one item must be selected whenever this field is listed as required.
                listCheckValidate.add((rcvTopicOfClasstificationAdapter.itemList.map { it as TagTextItem }
                    .filter { it.isSelected }).first().text.toString()
                )
            }else if (it == AppEnumerator.CustomerFieldName.SOURCE_OF_LEAD.typeName) {
                // Every adapter item is cast to TagTextItem, so any other item type throws here.
                // Only the first selected item's text is recorded even when several are selected.
                val result = rcvSourceOfLeadAdapter.itemList.map { it as TagTextItem }.filter {
                    it.isSelected
                }

                // With nothing selected, null is added in place of a value, so the entry still
                // lines up with its field name.
                if (result.isNotEmpty()){
                    listCheckValidate.add(result.first().text.toString())
                } else { listCheckValidate.add(null) }

            } else if (it == AppEnumerator.CustomerFieldName.CUSTOMER_INTERESTS.typeName) {
                val result = rcvTopicOfInterestAdapter.itemList.map { it as TagTextItem }.filter { item ->
                    item.isSelected
                }

                if (result.isNotEmpty()){
                    listCheckValidate.add(result.first().text.toString())
                } else { listCheckValidate.add(null) }

            }else if (it == AppEnumerator.CustomerFieldName.POSITION.typeName) {
                // The profile values are added as they are and stay null until something sets
                // them.
                listCheckValidate.add(profilePosition)
            }else if (it == AppEnumerator.CustomerFieldName.BIRTH_DATE.typeName) {
                listCheckValidate.add(profileBirthDate)
            }else if (it == AppEnumerator.CustomerFieldName.GENDER.typeName) {
                listCheckValidate.add(profileGenderId)
            }else if (it == AppEnumerator.CustomerFieldName.MARITAL_STATUS.typeName) {
                listCheckValidate.add(profileMarriageStatusId)
            }else if (it == AppEnumerator.CustomerFieldName.INCOME.typeName) {
                listCheckValidate.add(profileSalaryId)
            }
        }
    }

    /**
     * This gives subclasses read access to the private company-name field. It is null before
     * bindView runs.
     */
    protected fun companyNameInput(): CustomEditTextHintOver? = cedtCompanyName

    /**
     * The view may be null. Then every field stays null and each later use goes through a safe
     * call.
     */
    open fun bindView(view: View?) {
        linTopicOfInterest = view?.findViewById(R.id.lin_topic_of_interest)
        ctvTopicOfInterest = view?.findViewById(R.id.ctv_topic_of_interest)
        rcvTopicOfInterest = view?.findViewById(R.id.rcv_topic_of_interest)
        cedtCompanyName = view?.findViewById(R.id.cedt_company_name)
        linSourceOfLead = view?.findViewById(R.id.lin_source_of_lead)
        rcvSourceOfLead = view?.findViewById(R.id.rcv_source_of_lead)
        ctvSourceOfLead = view?.findViewById(R.id.ctv_source_of_lead)
        linCustomerSecondaryName = view?.findViewById(R.id.lin_customer_secondary_name)
        linCustomerAlias = view?.findViewById(R.id.lin_customer_alias)
        cedtGroupName = view?.findViewById(R.id.cedt_group_name)
        // The field holds whatever initialize returns, not the bare view found by id.
        ctvLeadOwner = view?.findViewById<CustomTextView>(R.id.ctv_lead_owner)?.initialize(R.string.Assign_to)
        rcvContact = view?.findViewById(R.id.rcv_contact_information)
        rcvAddressInformation = view?.findViewById(R.id.rcv_address_information)
        clParent = view?.findViewById(R.id.cl_parent)
        ctlCustomerData = view?.findViewById(R.id.ctl_customer_data)
        ctlContactInformation = view?.findViewById(R.id.ctl_contact_information)
        ctlAddressInformation = view?.findViewById(R.id.ctl_address_information)
        ctlOthers = view?.findViewById(R.id.ctl_others)
        tvTitle = view?.findViewById(R.id.tv_title_fragment_create_customer)
        imvCustomer = view?.findViewById(R.id.imv_customer_fragment_create_customer)
        tvSubtitle = view?.findViewById(R.id.tv_subtitle_fragment_create_customer)
        ctvCustomerCode = view?.findViewById(R.id.ctv_customer_code_fragment_create_customer)
        ctvCustomerName = view?.findViewById(R.id.ctv_customer_name_fragment_create_customer)
        ctvLocation = view?.findViewById(R.id.ctv_customer_location_fragment_create_customer)
        tiCustomerCode = view?.findViewById(R.id.ti_customer_code_fragment_create_customer)
        edtCustomerCode = view?.findViewById(R.id.edt_customer_code_fragment_create_customer)
        tiCustomerName = view?.findViewById(R.id.ti_customer_name_fragment_create_customer)
        edtCustomerName = view?.findViewById(R.id.edt_customer_name_fragment_create_customer)
        tiNote = view?.findViewById(R.id.ti_note_fragment_create_customer)
        edtNote = view?.findViewById(R.id.edt_note_fragment_create_customer)
        btnSubmit = view?.findViewById(R.id.btn_submit_fragment_create_customer)
        tiCustomerAlias = view?.findViewById(R.id.ti_customer_alias)
        edtCustomerAlias = view?.findViewById(R.id.tags_edt_customer_alias)
        tvCustomerSecondaryName = view?.findViewById(R.id.tv_customer_secondary_name)
        tiCustomerSecondaryName = view?.findViewById(R.id.ti_customer_secondary_name)
        edtCustomerSecondaryName = view?.findViewById(R.id.edt_customer_secondary_name)
        // This id comes from a different R class than the other lookups, so the layout must
        // contain a view with that id.
        scvRoot = view?.findViewById(th.co.velreria.empeo.R.id.scv_root)
        linTopicOfClasstification = view?.findViewById(R.id.lin_classification)
        ctvTopicOfClasstification = view?.findViewById(R.id.ctv_classification)
        rcvTopicOfClasstification = view?.findViewById(R.id.rcv_classification)
        ctlQualification = view?.findViewById(R.id.ctl_qualification_information)
        rcvQualification = view?.findViewById(R.id.rcv_qualification_information)
        linQualification = view?.findViewById(R.id.lin_qualification_information)
        // The company name is hidden and the secondary name is shown by default. Subclasses can
        // override bindView to change this.
        cedtCompanyName?.visibility = View.GONE
        linCustomerSecondaryName?.visibility = View.VISIBLE
        rcvCustomerState = view?.findViewById(R.id.rcv_customer_state)
        rcvCustomerType = view?.findViewById(R.id.rcv_customer_type)
        ctvCustomerProfile = view?.findViewById(R.id.ctl_customer_profile)
        rcvCustomerProfile = view?.findViewById(R.id.rcv_customer_profile)
        tvTopicCustomerType = view?.findViewById(R.id.tv_topic_customer_type)
        linSearchCustomerName = view?.findViewById(R.id.lin_search_customer_name)
        tvSearchCustomerName = view?.findViewById(R.id.tv_search_customer_name)
        rlLoadingButton = view?.findViewById(R.id.rl_loading_button)
        // The loading button starts hidden.
        rlLoadingButton?.visibility = View.GONE
        tvCustomerData = view?.findViewById(R.id.tv_customer_data)
        tvContactInformation = view?.findViewById(R.id.tv_contact_information)
        tvAddContact = view?.findViewById(R.id.tv_add_contact)
        vProfile = view?.findViewById(R.id.v_profile)
        linTvProfile = view?.findViewById(R.id.lin_tv_profile)
        linAddAddress = view?.findViewById(R.id.linAddAddress)
        tvCustomerInformation = view?.findViewById(R.id.tv_customer_information)
    }

    /**
     * This gives subclasses read access to the private group-name field. It is null before
     * bindView runs.
     */
    protected fun groupNameInput(): CustomEditTextHintOver? = cedtGroupName

    // Either a customer name or a company name is needed before the customer is created.
    open fun callCreateCustomerService(){

        // A single false result from the validator is enough to treat the form as incomplete. The
        // name check below runs only after this passes.
        if (ValidationHelper(validateDataListBuilder()).validate().any { !it }) {
            callDialogInCompletedData()
        } else if (edtCustomerName?.text.isNullOrBlank() && cedtCompanyName?.text.isNullOrBlank()) {
            callDialogInCompletedData()
        } else {
            // The progress dialog is shown before the request starts. It is skipped without error
            // when dialogProgress is null.
            dialogProgress?.show()
            createCustomerService()
        }
    }
}
