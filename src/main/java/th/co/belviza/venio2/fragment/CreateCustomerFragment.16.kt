package th.co.belviza.venio2.fragment

import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout
import java.util.Calendar
import mabbas007.tagsedittext.TagsEditText
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.CustomerCustomProfileAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.BIRTH_DATE
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.CUSTOMER_ALIAS
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.CUSTOMER_CLASSIFICATION
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.CUSTOMER_CODE
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.CUSTOMER_GROUP
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.CUSTOMER_INTERESTS
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.GENDER
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.INCOME
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.MARITAL_STATUS
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.POSITION
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.SECONDARY_NAME
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName.SOURCE_OF_LEAD
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel

/**
 * Open base fragment for the customer create form. It receives view clicks and date-picker results
 * itself.
 */
open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {


    /**
     * Must be assigned before setFieldCustomerProspect runs, or the clear() call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listStringCheckValidate: ArrayList<String>
    lateinit var listCheckValidate: ArrayList<Any>


    var rcvTopicOfClasstificationAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    var rcvQualificationAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    var rcvCustomerStateAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    var rcvCustomerTypeAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var customerCustomProfileAdapter:CustomerCustomProfileAdapter = CustomerCustomProfileAdapter()

    lateinit var saveItemConvert:CustomerCustomProfileAdapter


    var profileBirthDate: Calendar?=null
    var profilePosition: String?=null
    var profileGenderId:Int?=null
    var profileMarriageStatusId:Int?=null
    var profileSalaryId:Int?=null



    var rlLoadingButton: RelativeLayout? = null
    var scvRoot: NestedScrollView? = null
    private var tiCustomerCode: CustomTextInputLayout? = null
    private var edtCustomerCode: CustomTextInputEditText? = null
    private var tiCustomerAlias: TextInputLayout? = null
    private var edtCustomerAlias: TagsEditText? = null
    private var cedtGroupName: CustomEditTextHintOver? = null
    var linAddAddress: LinearLayout? = null
    var rcvTopicOfClasstification: RecyclerView? = null
    private var ctvTopicOfClasstification: CustomTextView? = null
    var linTopicOfClasstification: LinearLayout? = null

    private var rcvSourceOfLead: RecyclerView? = null
    private var ctvSourceOfLead: CustomTextView? = null

    private var rcvTopicOfInterest: RecyclerView? = null
    private var ctvTopicOfInterest: CustomTextView? = null
    private var tiCustomerSecondaryName: CustomTextInputLayout? = null
    private var edtCustomerSecondaryName: CustomTextInputEditText? = null
    var linTvProfile:LinearLayout?=null
    var linSearchCustomerName:LinearLayout?=null


    // Applies each configured field state to its view; unknown field names are skipped.
    @RequiresApi(Build.VERSION_CODES.N)
    open fun setFieldCustomerProspect(model: ArrayList<FieldCreateEditCustomerConfigModel>) {
        // Cleared first so that calling this again with a new config starts from an empty list.
        listStringCheckValidate.clear()
        for (item in model) {
            val nameEnum: String = item.fixedFieldName
            // A missing state is passed on as an empty string, so the callee never receives null
            // for it.
            val itemState = item.fixedFieldState ?: ""
            // Left unassigned here. Every branch of the when below must either assign it or hit
            // continue, or this will not compile.
            var selectedItem: Any
            var nameTitle: String = ""
            var edtText: Any? = null
            var itemtype:Int?=null

            when {
                nameEnum == CUSTOMER_CODE.typeName -> {
                    // Casting to non-null Any throws if the view is still null, so the views must
                    // be bound before this runs. The same applies to every `as Any` below.
                    selectedItem = tiCustomerCode as Any
                    edtText = edtCustomerCode as Any
                    nameTitle = getString(R.string.Prospect_Code)
                }
                nameEnum == CUSTOMER_ALIAS.typeName -> {

                    selectedItem = tiCustomerAlias as Any
                    edtText = edtCustomerAlias as Any
                    nameTitle = getString(R.string.Prospect_Alias)
                }
                // Group has no separate text view, so edtText stays null for this field.
                nameEnum == CUSTOMER_GROUP.typeName -> {
                    selectedItem = cedtGroupName as Any
                    nameTitle = getString(R.string.createcustomerfragment_groupname_hint)
                }
                nameEnum == CUSTOMER_CLASSIFICATION.typeName -> {
                    selectedItem = rcvTopicOfClasstification as Any
                    edtText = ctvTopicOfClasstification as Any
                    nameTitle = getString(R.string.txt_topic_classification)
                }
                nameEnum == SOURCE_OF_LEAD.typeName -> {
                    selectedItem = rcvSourceOfLead as Any
                    edtText = ctvSourceOfLead as Any
                    nameTitle = getString(R.string.createcustomerfragment_source_of_customer)
                }
                nameEnum == CUSTOMER_INTERESTS.typeName -> {
                    selectedItem = rcvTopicOfInterest as Any
                    edtText = ctvTopicOfInterest as Any
                    nameTitle = getString(R.string.createcustomerfragment_topic_of_interest)
                }
                nameEnum == POSITION.typeName -> {
                    // All five profile fields share this one adapter. Only itemtype tells them
                    // apart, and no edtText is passed for them.
                    selectedItem = customerCustomProfileAdapter

                    nameTitle = getString(R.string.createcontactfragment_position_text)
                    // Each profile field keeps its own fixed code. The codes do not follow field
                    // order: INCOME uses 3304 and MARITAL_STATUS uses 3305.
                    itemtype=3301
                }
                nameEnum == BIRTH_DATE.typeName -> {
                    selectedItem =  customerCustomProfileAdapter
                    nameTitle = getString(R.string.txt_birth_date)
                    itemtype=3302


                }
                nameEnum == GENDER.typeName -> {
                    selectedItem =  customerCustomProfileAdapter
                    nameTitle = getString(R.string.txt_gender)
                    itemtype=3303


                }
                nameEnum == MARITAL_STATUS.typeName -> {
                    selectedItem =  customerCustomProfileAdapter
                    nameTitle = getString(R.string.txt_Marriage_Status)
                    itemtype=3305
                }
                nameEnum == INCOME.typeName -> {
                    selectedItem =  customerCustomProfileAdapter
                    nameTitle = getString(R.string.txt_Salary)
                    itemtype=3304
                }
                nameEnum == SECONDARY_NAME.typeName -> {
                    selectedItem = tiCustomerSecondaryName as Any
                    edtText = edtCustomerSecondaryName as Any
                    nameTitle = getString(R.string.createcustomerfragment_customer_secondary_name_text)
                }
                else -> {continue}
            }
            // Called once for each recognised config entry, in the order the entries appear in the
            // model.
            setShowHideRequireFieldCustomerConfig(itemState, selectedItem, nameEnum,  edtText, nameTitle,itemtype)
        }
    }

    open fun setSelectedCustomerClassification() {


    }



}
