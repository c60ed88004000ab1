package th.co.belviza.venio2.fragment

import android.content.ContentValues.TAG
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
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import mabbas007.tagsedittext.TagsEditText

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.CustomerCustomProfileAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.fragment.bottomsheetdialog.CustomerDuplicateBottomSheetDialogFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.model.IncomeRangeModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    // CallBack & Request Code Reference

    private val INTENT_OPEN_GALLARY = 1001
    /**
     * These request codes must stay distinct so each activity result can be routed back to its own
     * handler.
     */
    private val INTENT_CHOOSE_LOCATION = 10
    private val INTENT_ADDRESS_DETAIL = 1002
    private val INTENT_CHOOSE_CUSTOMER = 1003

    // Find View By Id Variable Reference

    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var linTvProfile: LinearLayout? = null
    private var vProfile: View? = null
    private var btnSubmit: Button? = null
    private var ctvSourceOfLead: CustomTextView? = null
    private var ctvTopicOfInterest: CustomTextView? = null
    private var ctvTopicOfClasstification: CustomTextView? = null
    private var ctvLocation: CustomTextView? = null
    private var ctvLeadOwner: CustomTextView? = null
    private var rcvSourceOfLead: RecyclerView? = null
    private var rcvTopicOfInterest: RecyclerView? = null
    private var rcvTopicOfClasstification: RecyclerView? = null
    private var rcvCustomerType: RecyclerView? = null
    private var rcvContact: RecyclerView? = null
    private var rcvAddressInformation: RecyclerView? = null
    private var rcvCustomerProfile: RecyclerView? = null
    private var rcvQualification: RecyclerView? = null
    private var rcvCustomerState: RecyclerView? = null
    private var edtCustomerCode: CustomTextInputEditText? = null
    private var edtCustomerName: CustomTextInputEditText? = null
    private var edtCustomerSecondaryName: CustomTextInputEditText? = null
    private var edtCustomerAlias: TagsEditText? = null
    private var edtNote: CustomTextInputEditText? = null
    private var tiCustomerCode: CustomTextInputLayout? = null
    private var tiCustomerName: CustomTextInputLayout? = null
    private var tiCustomerSecondaryName: CustomTextInputLayout? = null
    private var tiNote: CustomTextInputLayout? = null
    private var tiCustomerAlias: TextInputLayout? = null
    private var imvCustomer: ImageView? = null
    private var ctlCustomerData: CustomTopicLabelView? = null
    private var ctlQualification: CustomTopicLabelView? = null
    private var ctlAddressInformation: CustomTopicLabelView? = null
    private var ctlContactInformation: CustomTopicLabelView? = null
    private var ctlOthers: CustomTopicLabelView? = null
    private var ctvCustomerName: CustomTextView? = null
    private var ctvCustomerCode: CustomTextView? = null
    private var cedtGroupName: CustomEditTextHintOver? = null
    private var cedtCompanyName: CustomEditTextHintOver? = null
    private var clParent: View? = null
    private var dialogProgress: MaterialDialog? = null
    private var dialogInCompletedData: MaterialDialog? = null
    private var dialogResponseError: MaterialDialog? = null
    private var linAddAddress: LinearLayout? = null
    private var tvContactInformation: TextView? = null
    private var tvCustomerInformation: TextView? = null
    private var tvAddContact: TextView? = null
    private var tvCustomerData: TextView? = null
    private var linCustomerSecondaryName: LinearLayout? = null
    private var linCustomerAlias: LinearLayout? = null
    private var tvCustomerSecondaryName: TextView? = null
    private var scvRoot: NestedScrollView? = null
    private var rlLoadingButton: RelativeLayout? = null
    private var linQualification: LinearLayout? = null
    private var ctvCustomerProfile: CustomTopicLabelView? = null
    private var linSourceOfLead: LinearLayout? = null
    private var linTopicOfInterest: LinearLayout? = null
    private var linTopicOfClasstification: LinearLayout? = null

    private var linSearchCustomerName: LinearLayout? = null
    private var tvTopicCustomerType: TextView? = null
    private var tvSearchCustomerName: TextView? = null

    // Gallery Reference

    private var picturePath: String? = null
    private var base64: String? = null

    // Adapter Reference

    private var rcvSourceOfLeadAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvTopicOfInterestAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvTopicOfClasstificationAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvQualificationAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvCustomerStateAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvCustomerTypeAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var customerCustomProfileAdapter: CustomerCustomProfileAdapter = CustomerCustomProfileAdapter()

    // Model Reference

    private var customerModel: CustomerModel? = CustomerModel()
    private var tabAssignFragment: TabCustomTagViewFragment? = null
    private var customerLocation: PlaceModel? = null
    private var vwCustomer: vwCustomerModel? = null
    private var contactId: Long? = null
    /**
     * Starts as CUSTOMER. The type list and view visibility are built from this value.
     */
    private var customerType: AppEnumerator.Filter = AppEnumerator.Filter.CUSTOMER
    private var customerTypeSelect: Int? = null
    private var fieldCustomerConfig: ArrayList<FieldCreateEditCustomerConfigModel> = arrayListOf()
    private var fieldCustomerConfigForCustomer: ArrayList<FieldCreateEditCustomerConfigModel> = arrayListOf()
    private var listOfAddress = arrayListOf<AddressModel>()
    /**
     * Assigned only when the income range request succeeds.
     */
    lateinit var dataCustomerProfile: ArrayList<IncomeRangeModel>

    // BottomSheet Reference

    private var rcvContactAdapter = BottomSheetRecyclerAdapter()
    private var rcvAddressInformationAdapter = BottomSheetRecyclerAdapter()

    // Calendar Reference

    private var profileBirthDate: Calendar? = null

    /**
     * Integer
     * **/

    private var profileSalaryId: Int? = null
    private var profileMarriageStatusId: Int? = null
    private var profileGenderId: Int? = null
    private var profilePosition: String? = null

    /**
     * Other
     * **/

    private var permissionHelper: PermissionHelper? = null
    private var isVibrate: Boolean = false
    private var listOfDisposable = arrayListOf<Disposable>()
    private var dialogSelectSocial = ResponseWarningDialogHelper
    /**
     * The order here is LEAD, PROSPECT, CUSTOMER.
     */
    private var listOfFilter = arrayListOf<String>(AppEnumerator.Filter.LEAD.value, AppEnumerator.Filter.PROSPECT.value, AppEnumerator.Filter.CUSTOMER.value)
    /**
     * Defaults to CUSTOMER, matching the initial customerType.
     */
    private var listSelected = arrayListOf<String>(AppEnumerator.Filter.CUSTOMER.value)
    private var listCheckValidate = arrayListOf<Any>()
    private var listStringCheckValidate = arrayListOf<String>()

    // Reference String Time
    private val BIRTH_DATE_DIALOG_PICKER = "BIRTH_DATE_DIALOG_PICKER"
    private var birthDateDialogPicker: DatePickerDialog? = null

    /**
     * Save Item Custom Profile
     * **/
    private var saveItemConvert: CustomerCustomProfileAdapter = CustomerCustomProfileAdapter()

    // Contact input types mapped by key
    private val map = HashMap<String, String>().apply {
        // Maps each contact input type key to its value, so a contact row can be resolved from its
        // key.
        put(InputStyleHintOverItem.Type.PHONE.key, InputStyleHintOverItem.Type.PHONE.value)
        put(InputStyleHintOverItem.Type.MOBILE.key, InputStyleHintOverItem.Type.MOBILE.value)
        put(InputStyleHintOverItem.Type.EMAIL.key, InputStyleHintOverItem.Type.EMAIL.value)
        put(InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.key, InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.value)
    }

    private var listOfSocial = arrayListOf<BaseItem>()

    private fun callDialogDuplication(data: vwCustomerModel) {
        // Shown through the activity's fragment manager rather than this fragment's child manager.
        CustomerDuplicateBottomSheetDialogFragment.newInstance(data).show(requireActivity().supportFragmentManager.beginTransaction(), TAG)
    }

    /**
     * callDialogInCompletedData
     *
     * function call dailog
     * */
    private fun callDialogInCompletedData() {
        // The dialog is kept in a field so it can be reached after it is shown. buildFontSize may
        // return null, which is why show is called through a safe call.
        dialogInCompletedData = MaterialDialogHelper.getInstance().dialogNotifyBuilder(this.context!!, R.string.dialog_incompleteddata_incompleteddata_text, R.string.dialog_incompleteddata_incompleteddata_content).buildFontSize().apply {
            this?.show()
        }
    }

    /**
     * Builds one single-select rectangle tag per LeadState, with the enum id used as both the
     * string id and the itemId, and every tag starting unselected.
     */
    private fun dataBuilderQualification(): ArrayList<BaseItem> = AppEnumerator.LeadState.values().mapTo(arrayListOf<BaseItem>()) {
        ItemConverter.createTagText(it.id.toString(), it.id.toLong(), it.rawValue, null, null, null, null).apply {
            itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            isAllowShowLeftResource = false
            isAllowShowRightResource = false
            allowMultiSelect = false
            isSelected = false
        }
    }.apply {

        /**
         * Check Lead State
         */

        if (customerModel?.leadState != null && customerModel?.leadState != 0) {

            // Only items whose itemId equals the stored lead state are marked. If the stored value
            // matches no LeadState id, the list comes back with nothing selected.
            this.forEachIndexed { index, baseItem ->
                if (baseItem.itemId?.toInt() == customerModel?.leadState) {
                    this[index].isSelected = true
                }
            }

            if (customerModel?.leadState == null) {
                this[0].isSelected = true
            }

        } else {
            this.run {
                // A lead state of null or 0 means none is set, so the first LeadState entry is
                // preselected. This assumes LeadState has at least one value; otherwise this index
                // throws.
                this[0].isSelected = true
            }

        }
    }

    private fun getCustomerProfile() {
        // The label is set before the request, so it shows even if the income ranges never load.
        ctvCustomerProfile?.tvTopicLabel?.text = getString(R.string.txt_customer_profile)
        getSalaryService()
    }

    private fun getCustomerState() {
        val listCustomerState = listOfDataBuilderCustomerState()
        rcvCustomerStateAdapter.apply {
            itemList = listCustomerState
            notifyDataSetChanged()
        }
    }

    private fun getCustomerType() {
        val listCustomerType = listOfDataBuilderCustomerType()
        rcvCustomerTypeAdapter.apply {
            itemList = listCustomerType
            notifyDataSetChanged()
        }
        // Visibility is applied after the type list is refreshed, so views match the current
        // customerType.
        setVisibleViewByCustomerType()
    }


    private fun getPicture(): String {
        // A picture chosen on this device wins over the server one. Otherwise a server pictureUrl
        // is appended to MAIN_VENIO_ENDPOINT with no separator added, and with neither the result
        // is an empty string.
        return picturePath ?: if (customerModel?.pictureUrl == null) "" else "${AppConstant.MAIN_VENIO_ENDPOINT}${customerModel?.pictureUrl}"
    }


    private fun getSalaryService() {
        APIClient.getClient(true).create(APIInterface::class.java)
                .getCustomerIncomeRange()
                .enqueue(object : Callback<MapArrayListVenioModel<IncomeRangeModel>> {
                    // A failed income range request closes the whole hosting activity, not just
                    // this fragment.
                    override fun onFailure(call: Call<MapArrayListVenioModel<IncomeRangeModel>>, t: Throwable) {
                        call.cancel()
                        requireActivity().finish()
                    }

                    override fun onResponse(call: Call<MapArrayListVenioModel<IncomeRangeModel>>, response: Response<MapArrayListVenioModel<IncomeRangeModel>>) {
                        // A non-successful response leaves the profile list unset and shows
                        // nothing to the user.
                        if (response.isSuccessful) {
                            // This is the only place dataCustomerProfile is set, and only for a
                            // successful response. Reading it before then throws
                            // UninitializedPropertyAccessException; a missing data field gives an
                            // empty list.
                            dataCustomerProfile = response.body()?.data ?: arrayListOf()

                            // The raw body data is passed here, so this call may receive null even
                            // though dataCustomerProfile was given an empty list.
                            initListDataCustomerProfile(response.body()?.data)
                        }
                    }

                })
    }

    private fun initCallbackCustomerProfile(result: TagTextItem) {
        // Each typeIds value feeds one profile field: 3303 gender, 3304 salary, 3305 marriage
        // status, 3301 position, and 3302 opens the birth date picker. Any other value is ignored.
        when (result.typeIds) {
            3303 -> {
                // Deselecting a tag clears the stored id to null, so a later deselect undoes an
                // earlier select.
                profileGenderId = if (result.isSelected) result.idLong?.toInt() else null
                callLog("profileGenderId : $profileGenderId")
            }
            3304 -> {
                profileSalaryId = if (result.isSelected) result.idLong?.toInt() else null
                callLog("profileSalaryId : $profileSalaryId")
            }
            3305 -> {
                profileMarriageStatusId = if (result.isSelected) result.idLong?.toInt() else null
                callLog("profileMarriageStatusId : $profileMarriageStatusId")
            }
            3301 -> {
                // A blank or missing position is stored as null rather than as an empty or
                // whitespace string.
                profilePosition = if (result.referenceString.isNullOrBlank()) null else result.referenceString ?: ""
                callLog("profilePosition : $profilePosition")
            }
            3302 -> {
                showPickerBirthDate()
            }
        }
    }
}
