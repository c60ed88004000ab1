package th.co.belviza.venio2.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout
import mabbas007.tagsedittext.TagsEditText
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.util.isRequiredField

/**
 * Open base fragment for the customer and lead forms; the protected state below is shared with
 * subclasses, and views stay nullable so every access is null-safe.
 */
open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {
    //region Private&Protected properties
    protected var fieldCustomerConfigForCustomer: ArrayList<FieldCreateEditCustomerConfigModel> =
        arrayListOf()
    protected var fieldCustomerConfig: ArrayList<FieldCreateEditCustomerConfigModel> =
        arrayListOf()
    protected var customerLocation: PlaceModel? = null
    protected var listOfFilter: ArrayList<String> = arrayListOf()
    protected var listSelected: ArrayList<String> = arrayListOf()
    protected var listOfAddress: ArrayList<AddressModel> = arrayListOf()
    private var edtCustomerName: CustomTextInputEditText? = null
    private var edtCustomerCode: CustomTextInputEditText? = null
    //endregion
    //region Private&Protected nullable properties
    private var tiCustomerAlias: TextInputLayout? = null
    private var tiCustomerSecondaryName: CustomTextInputLayout? = null
    private var tiCustomerName: CustomTextInputLayout? = null
    private var tiCustomerCode: CustomTextInputLayout? = null
    private var ctlCustomerData: CustomTopicLabelView? = null
    private var ctlOthers: CustomTopicLabelView? = null
    private var edtCustomerAlias: TagsEditText? = null
    private var edtCustomerSecondaryName: CustomTextInputEditText? = null
    private var edtNote: CustomTextInputEditText? = null
    private var tiNote: CustomTextInputLayout? = null
    private var ctvCustomerCode: CustomTextView? = null
    private var ctvCustomerName: CustomTextView? = null
    private var ctvLocation: CustomTextView? = null
    private var tvCustomerData: TextView? = null
    private var tvCustomerInformation: TextView? = null
    private var tvSubtitle: TextView? = null
    private var ctlContactInformation: CustomTopicLabelView? = null
    private var ctlAddressInformation: CustomTopicLabelView? = null
    //endregion
    //region Fun in this Fragment
    protected fun applyCustomerLabels() {
        ctlCustomerData?.tvTopicLabel?.setText(R.string.Customer_Information)
        tvCustomerData?.text = getString(R.string.Customer_Information)
        tvCustomerInformation?.text = getString(R.string.Customer_Information)

        ctlOthers?.tvTopicLabel?.text = getString(R.string.Others)
        // Each field passes its label twice, plain and with " *" appended (a label "X" also gives
        // "X *"), so the helper has both forms at hand.
        tiCustomerCode?.let {
            it.isRequiredField(
                edtCustomerCode,
                getString(R.string.createcustomerfragment_customercode_text),
                "${getString(R.string.createcustomerfragment_customercode_text)} *",
                false
            )
        }
        // Unlike the other fields, the name call leaves out the trailing false argument.
        tiCustomerName?.let {
            it.isRequiredField(
                edtCustomerName,
                getString(R.string.createcustomerfragment_customername_text),
                "${getString(R.string.createcustomerfragment_customername_text)} *"
            )
        }
        tiCustomerSecondaryName?.let {
            it.isRequiredField(
                edtCustomerSecondaryName,
                getString(R.string.createcustomerfragmetn_customer_en_name_text),
                "${getString(R.string.createcustomerfragmetn_customer_en_name_text)} *",
                false
            )
        }
        tiCustomerAlias?.let {
            it.isRequiredField(
                edtCustomerAlias,
                getString(R.string.createcustomerfragment_customeralias_text),
                "${getString(R.string.createcustomerfragment_customeralias_text)} *",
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
        ctvCustomerName?.let {
            // initialize may return null; requireAsterisk is set only when it returns a view.
            it.initialize(R.string.createcustomerfragment_customername_text)?.requireAsterisk = true
        }
        ctvLocation?.initialize(R.string.createcustomerfragment_location_text)
        tvSubtitle?.setText(resIntSubTitle)
    }
    /**
     * Lead version of applyCustomerLabels: it swaps in lead strings for topic labels and field
     * hints, and also labels the contact and address sections, which the customer version leaves
     * untouched.
     */
    protected fun applyLeadLabels() {
        ctlCustomerData?.tvTopicLabel?.setText(R.string.Lead_Information)
        tvCustomerData?.text = getString(R.string.Lead_Information)
        tvCustomerInformation?.text = getString(R.string.Lead_Information)
        ctlContactInformation?.tvTopicLabel?.setText(R.string.Contact_Information)
        ctlAddressInformation?.tvTopicLabel?.setText(R.string.Address_Information)
        ctlOthers?.tvTopicLabel?.text = getString(R.string.Others)
        tiCustomerCode?.let {
            it.isRequiredField(
                edtCustomerCode,
                getString(R.string.Lead_Code),
                "${getString(R.string.Lead_Code)} *",
                false
            )
        }
        // The name call leaves out the trailing false argument, as in the customer version, but
        // here the second label carries no " *".
        tiCustomerName?.let {
            it.isRequiredField(
                edtCustomerName,
                getString(R.string.Lead_Name),
                "${getString(R.string.Lead_Name)}"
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
                getString(R.string.Lead_Alias),
                "${getString(R.string.Lead_Alias)} *",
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
        // The CustomTextView labels use the same customer strings as applyCustomerLabels; only the
        // layouts and topic labels above change wording for leads.
        ctvCustomerCode?.initialize(R.string.createcustomerfragment_customercode_text)
        ctvCustomerName?.let {
            it.initialize(R.string.createcustomerfragment_customername_text)?.requireAsterisk = true
        }
        ctvLocation?.initialize(R.string.createcustomerfragment_location_text)
        tvSubtitle?.setText(resIntSubTitle)
    }
    //endregion
}
