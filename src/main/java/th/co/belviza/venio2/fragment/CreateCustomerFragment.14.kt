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
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel

class CreateCustomerFragment : Fragment(), View.OnClickListener,
    DatePickerDialog.OnDateSetListener {

    /**
     * Nullable until assigned. A null here makes the `as Any` cast in setFieldCustomerCustomer
     * throw.
     */
    private var cedtGroupName: CustomEditTextHintOver? = null

    private var edtCustomerCode      : CustomTextInputEditText? = null
    /**
     * A TagsEditText, unlike the other text inputs, so its layout below is a plain
     * TextInputLayout.
     */
    private var edtCustomerAlias     : TagsEditText? = null
    private var edtCustomerSecondaryName: CustomTextInputEditText? = null

    private var tiCustomerCode: CustomTextInputLayout? = null
    private var tiCustomerAlias: TextInputLayout? = null
    private var tiCustomerSecondaryName: CustomTextInputLayout? = null

    private var rcvTopicOfClasstification: RecyclerView? = null
    private var rcvSourceOfLead: RecyclerView? = null
    private var rcvTopicOfInterest: RecyclerView? = null

    private var ctvTopicOfClasstification: CustomTextView? = null
    private var ctvSourceOfLead: CustomTextView? = null
    private var ctvTopicOfInterest: CustomTextView? = null

    /**
     * The adapter is created with the fragment and is never null, so the adapter-backed branches
     * need no cast.
     */
    private var customerCustomProfileAdapter = CustomerCustomProfileAdapter()

    /**
     * This list is reset at the start of setFieldCustomerCustomer.
     */
    private var listStringCheckValidate: ArrayList<String> = ArrayList()

    // Applies the configured state of each fixed customer field to the view that shows it.
    // Fields held in the custom profile adapter are identified by their item type (3301-3305).
    @RequiresApi(Build.VERSION_CODES.N)
    fun setFieldCustomerCustomer(model: ArrayList<FieldCreateEditCustomerConfigModel>) {
        // Cleared on every call, so the list never carries entries from an earlier configuration
        // into this pass. With an empty model the method only does this clearing.
        listStringCheckValidate.clear()

        // Entries are applied in list order. A name that appears twice is applied twice, and the
        // later entry's call runs last. Names not matched below are skipped.
        for (field in model) {
            when (field.fixedFieldName) {
                AppEnumerator.CustomerFieldName.CUSTOMER_CODE.typeName -> {
                    // A null state is passed on as an empty string. Each `as Any` on a nullable
                    // view throws if that view is still null, so this must only run once the views
                    // are assigned. getString also requires the fragment to be attached.
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        tiCustomerCode as Any,
                        AppEnumerator.CustomerFieldName.CUSTOMER_CODE.typeName,
                        edtCustomerCode as Any,
                        getString(R.string.createcustomerfragment_customercode_text),
                        null
                    )
                }
                AppEnumerator.CustomerFieldName.CUSTOMER_ALIAS.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        tiCustomerAlias as Any,
                        AppEnumerator.CustomerFieldName.CUSTOMER_ALIAS.typeName,
                        edtCustomerAlias as Any,
                        getString(R.string.createcustomerfragment_customeralias_text),
                        null
                    )
                }
                // The group field has no separate label view, so null is passed where other fields
                // pass their edit text or title view.
                AppEnumerator.CustomerFieldName.CUSTOMER_GROUP.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        cedtGroupName as Any,
                        AppEnumerator.CustomerFieldName.CUSTOMER_GROUP.typeName,
                        null,
                        getString(R.string.createcustomerfragment_groupname_hint),
                        null
                    )
                }
                // The three list-based fields pass the RecyclerView as the target and their
                // CustomTextView title as the second view.
                AppEnumerator.CustomerFieldName.CUSTOMER_CLASSIFICATION.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        rcvTopicOfClasstification as Any,
                        AppEnumerator.CustomerFieldName.CUSTOMER_CLASSIFICATION.typeName,
                        ctvTopicOfClasstification as Any,
                        getString(R.string.txt_topic_classification),
                        null
                    )
                }
                AppEnumerator.CustomerFieldName.SOURCE_OF_LEAD.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        rcvSourceOfLead as Any,
                        AppEnumerator.CustomerFieldName.SOURCE_OF_LEAD.typeName,
                        ctvSourceOfLead as Any,
                        getString(R.string.createcustomerfragment_source_of_customer),
                        null
                    )
                }
                AppEnumerator.CustomerFieldName.CUSTOMER_INTERESTS.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        rcvTopicOfInterest as Any,
                        AppEnumerator.CustomerFieldName.CUSTOMER_INTERESTS.typeName,
                        ctvTopicOfInterest as Any,
                        getString(R.string.createcustomerfragment_topic_of_interest),
                        null
                    )
                }
                // Adapter-held fields pass the adapter itself instead of a view. The last argument
                // picks the row by item type. It is non-null only for these five fields.
                AppEnumerator.CustomerFieldName.POSITION.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.POSITION.typeName,
                        null,
                        getString(R.string.createcontactfragment_position_text),
                        3301
                    )
                }
                AppEnumerator.CustomerFieldName.BIRTH_DATE.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.BIRTH_DATE.typeName,
                        null,
                        getString(R.string.txt_birth_date),
                        3302
                    )
                }
                AppEnumerator.CustomerFieldName.GENDER.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.GENDER.typeName,
                        null,
                        getString(R.string.txt_gender),
                        3303
                    )
                }
                // Marital status uses 3305 and income uses 3304. The item type does not follow the
                // order of the branches here, so check the adapter's type before changing either
                // number.
                AppEnumerator.CustomerFieldName.MARITAL_STATUS.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.MARITAL_STATUS.typeName,
                        null,
                        getString(R.string.txt_Marriage_Status),
                        3305
                    )
                }
                AppEnumerator.CustomerFieldName.INCOME.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.INCOME.typeName,
                        null,
                        getString(R.string.txt_Salary),
                        3304
                    )
                }
                AppEnumerator.CustomerFieldName.SECONDARY_NAME.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        tiCustomerSecondaryName as Any,
                        AppEnumerator.CustomerFieldName.SECONDARY_NAME.typeName,
                        edtCustomerSecondaryName as Any,
                        getString(R.string.createcustomerfragment_customer_secondary_name_text),
                        null
                    )
                }
            }
        }
    }

}
