package th.co.belviza.venio2.fragment

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout
import mabbas007.tagsedittext.TagsEditText
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.CustomerCustomProfileAdapter
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel

/**
 * Also acts as the click and date-set listener, so dialogs and views opened from here report back
 * to this fragment.
 */
class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private var cedtGroupName: CustomEditTextHintOver? = null
    private var ctvSourceOfLead: CustomTextView? = null
    private var ctvTopicOfClasstification: CustomTextView? = null
    private var ctvTopicOfInterest: CustomTextView? = null
    private var edtCustomerAlias: TagsEditText? = null
    private var edtCustomerCode: CustomTextInputEditText? = null
    private var edtCustomerSecondaryName: CustomTextInputEditText? = null
    private var rcvSourceOfLead: RecyclerView? = null
    private var rcvTopicOfClasstification: RecyclerView? = null
    private var rcvTopicOfInterest: RecyclerView? = null
    private var tiCustomerAlias: TextInputLayout? = null
    private var tiCustomerCode: CustomTextInputLayout? = null
    private var tiCustomerSecondaryName: CustomTextInputLayout? = null
    /**
     * Created when the fragment is built and never null, so the custom-profile branches cannot
     * fail on the cast the view-backed branches can.
     */
    private var customerCustomProfileAdapter: CustomerCustomProfileAdapter = CustomerCustomProfileAdapter()

    /**
     * Filled while the config is applied, holding the names of fields that take part in
     * validation.
     */
    private var listStringCheckValidate = ArrayList<String>()

    // Walks the configured lead fields and marks each known one as shown, hidden or required.
    @RequiresApi(Build.VERSION_CODES.N)
    fun setFieldCustomerLead(model: ArrayList<FieldCreateEditCustomerConfigModel>) {
        // Cleared on every call, so applying a new config starts from an empty list instead of
        // adding to the one left by the previous call.
        listStringCheckValidate.clear()
        // Entries whose fixedFieldName matches no branch below are skipped without error, so the
        // order and contents of the list only matter for known names.
        model.forEachIndexed { index, fieldCreateEditCustomerConfigModel ->
            when (fieldCreateEditCustomerConfigModel.fixedFieldName) {
                // The group name control is a single view holding its own hint, so no separate
                // input is passed in the fourth position.
                CustomerFieldName.CUSTOMER_GROUP.typeName -> {
                    // The view fields are nullable, and casting a null one with "as Any" throws,
                    // so this method must run only after the views are bound. getString also needs
                    // the fragment to be attached.
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        cedtGroupName as Any,
                        CustomerFieldName.CUSTOMER_GROUP.typeName,
                        null,
                        getString(R.string.createcustomerfragment_groupname_hint),
                        null
                    )
                }
                CustomerFieldName.SECONDARY_NAME.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        tiCustomerSecondaryName as Any,
                        CustomerFieldName.SECONDARY_NAME.typeName,
                        edtCustomerSecondaryName as Any,
                        getString(R.string.createcustomerfragment_customer_secondary_name_text),
                        null
                    )
                }
                CustomerFieldName.CUSTOMER_ALIAS.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        tiCustomerAlias as Any,
                        CustomerFieldName.CUSTOMER_ALIAS.typeName,
                        edtCustomerAlias as Any,
                        getString(R.string.Lead_Alias),
                        null
                    )
                }
                CustomerFieldName.CUSTOMER_CODE.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        tiCustomerCode as Any,
                        CustomerFieldName.CUSTOMER_CODE.typeName,
                        edtCustomerCode as Any,
                        getString(R.string.Lead_Code),
                        null
                    )
                }
                // List-style fields pass the RecyclerView as the main target and its
                // CustomTextView label as the fourth argument, unlike text fields, which pass the
                // layout and its edit text.
                CustomerFieldName.CUSTOMER_CLASSIFICATION.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        rcvTopicOfClasstification as Any,
                        CustomerFieldName.CUSTOMER_CLASSIFICATION.typeName,
                        ctvTopicOfClasstification as Any,
                        getString(R.string.txt_topic_classification),
                        null
                    )
                }
                CustomerFieldName.CUSTOMER_INTERESTS.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        rcvTopicOfInterest as Any,
                        CustomerFieldName.CUSTOMER_INTERESTS.typeName,
                        ctvTopicOfInterest as Any,
                        getString(R.string.createcustomerfragment_topic_of_interest),
                        null
                    )
                }

                CustomerFieldName.SOURCE_OF_LEAD.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        rcvSourceOfLead as Any,
                        CustomerFieldName.SOURCE_OF_LEAD.typeName,
                        ctvSourceOfLead as Any,
                        getString(R.string.createcustomerfragment_source_of_lead),
                        null
                    )
                }

                CustomerFieldName.POSITION.typeName -> {
                    // Custom-profile fields have no view of their own here. The adapter is passed
                    // instead, and the trailing number tells the entries apart.
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.POSITION.typeName,
                        null,
                        getString(R.string.createcontactfragment_position_text),
                        3301// 3xxx is Customer custom profile number
                    )
                }
                CustomerFieldName.BIRTH_DATE.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.BIRTH_DATE.typeName,
                        null,
                        getString(R.string.txt_birth_date),
                        3302
                    )
                }
                CustomerFieldName.GENDER.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.GENDER.typeName,
                        null,
                        getString(R.string.txt_gender),
                        3303
                    )
                }
                CustomerFieldName.INCOME.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.INCOME.typeName,
                        null,
                        getString(R.string.txt_Salary),
                        3304
                    )
                }
                CustomerFieldName.MARITAL_STATUS.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.MARITAL_STATUS.typeName,
                        null,
                        getString(R.string.txt_Marriage_Status),
                        3305
                    )
                }

            }
        }

    }

}
