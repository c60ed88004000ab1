/*
 * Drives the form that creates a customer, prospect or lead. It binds the views, fills the
 * selectable tag lists and contact rows from enums and Retrofit calls, and collects what was
 * entered into a CustomerModel for the create request. Setup starts in onActivityCreated: it
 * builds the progress dialog, restores saved state and runs initial, which attaches every adapter
 * before starting asynchronous loads that may finish in any order. A field configuration fetched
 * from the server decides, for each customer state, which fields are hidden, shown or required.
 * The names of the required fields, kept in listStringCheckValidate, decide what addCheckRequire
 * collects for callCreateCustomerServiceNew to validate before createCustomerService posts.
 * Results from the pickers, the cropper and the address screens come back through
 * onActivityResult, keyed by request code.
 */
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
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.ContactsContract
import android.util.Base64
import android.view.LayoutInflater
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.libraries.places.api.model.Place
import com.google.gson.Gson
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.theartofdev.edmodo.cropper.CropImage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import pl.aprilapps.easyphotopicker.EasyImage
import th.co.belviza.venio2.activity.ActivityForReplaceFragmentActivity
import th.co.belviza.venio2.activity.CreateEditCustomerContactActivity
import th.co.belviza.venio2.activity.PlacePickerChooseLocationActivity
import th.co.belviza.venio2.activity.SearchListActivity
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.holder.Input3TextViewHolder
import th.co.belviza.venio2.adapter.model.Input3TextItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.config.AppEnumerator.CustomerFieldName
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
import th.co.belviza.venio2.config.AppEnumerator.Filter
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.bottomsheetdialog.SelectSocialBottomSheetDialogFragment
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.CustomerAliasModel
import th.co.belviza.venio2.model.CustomerClassificationModel
import th.co.belviza.venio2.model.CustomerInterestModel
import th.co.belviza.venio2.model.CustomerProfileModel
import th.co.belviza.venio2.model.MasterTypeModel
import th.co.belviza.venio2.model.ResponseErrorBody
import th.co.belviza.venio2.model.TopicInterestModel
import th.co.belviza.venio2.model.venionew.CustomerDBDModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.displayTimeDiff
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.initialEasyImageConfiguration
import th.co.belviza.venio2.util.invokeToShareFragment
import th.co.belviza.venio2.util.isInteger
import th.co.belviza.venio2.util.isRequiredField
import th.co.belviza.venio2.util.scrollMultiLine
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringBeforeCallService
import th.co.belviza.venio2.util.toStringDateTime

/**
 * CreateCustomerFragment is a Fragment.
 * Provide user interface for insert data about customer.
 */
open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    // CallBack & Request Code Reference

    private val INTENT_OPEN_GALLARY = 1001
    /**
     * Request code for the place picker opened from the address section. Its result is not stored
     * as customerLocation (request code 16 does that). It is forwarded to the create-place-info
     * screen, and the finished address comes back later through a separate result.
     */
    private val INTENT_CHOOSE_LOCATION = 10
    /**
     * Request code whose result can carry two extras: an addressModel to add or replace, matched
     * by placeId, and a removeAddressModel to drop, matched by branch. Both are handled in
     * onActivityResult.
     */
    private val INTENT_ADDRESS_DETAIL = 1002
    /**
     * Passed to ActivityForReplaceFragmentActivity from the search-customer-name row. The name of
     * the returned company is written into the customer name field.
     */
    private val INTENT_CHOOSE_CUSTOMER = 1003

    // Find View By Id Variable Reference

    private var tvTitle: TextView? = null
    /**
     * Protected so that subclasses can reach it. Its text comes from getResIntSubTitle, which both
     * label methods apply.
     */
    protected var tvSubtitle: TextView? = null
    private var linTvProfile: LinearLayout? = null
    private var vProfile: View? = null
    /**
     * Swapped with rlLoadingButton while a create request is running (see
     * showLoadingCreateButton). Its label follows the selected customer state, and its click
     * handler is set in initial.
     */
    protected var btnSubmit: Button? = null
    protected var ctvSourceOfLead: CustomTextView? = null
    protected var ctvTopicOfInterest: CustomTextView? = null
    protected var ctvTopicOfClasstification: CustomTextView? = null
    protected var ctvLocation: CustomTextView? = null
    /**
     * Assigned in bindView from the return value of initialize, so it holds whatever initialize
     * returns and not only the view found by id.
     */
    protected var ctvLeadOwner: CustomTextView? = null
    private var rcvSourceOfLead: RecyclerView? = null
    private var rcvTopicOfInterest: RecyclerView? = null
    private var rcvTopicOfClasstification: RecyclerView? = null
    /**
     * Holds the business and individual type tags. The selected tag decides whether the individual
     * profile section or the company search row is shown (see setVisibleViewByCustomerType).
     */
    protected var rcvCustomerType: RecyclerView? = null
    /**
     * Lists one editable row per contact channel. buildContactList fills it, and
     * buildCustomerModel reads every row back by its type when the model is built.
     */
    protected var rcvContact: RecyclerView? = null
    /**
     * Shows one row per entry of listOfAddress. A tap opens the edit-place screen, and a swipe to
     * the left deletes the row and its address (see setItemTouchHelperCallback).
     */
    private var rcvAddressInformation: RecyclerView? = null
    /**
     * Lists the individual profile rows (position, birth date, gender, marriage status, salary).
     * It is visible only while the INDIVIDUAL customer type is selected.
     */
    private var rcvCustomerProfile: RecyclerView? = null
    /**
     * Holds the lead-state tags. callbackCustomerState and checkCustomerType show its container
     * only for LEAD.
     */
    private var rcvQualification: RecyclerView? = null
    /**
     * Selects between lead, prospect and customer. Tapping a tag here changes customerType and
     * reapplies the field configuration for that state.
     */
    protected var rcvCustomerState: RecyclerView? = null
    protected var edtCustomerCode: CustomTextInputEditText? = null
    protected var edtCustomerName: CustomTextInputEditText? = null
    protected var edtCustomerSecondaryName: CustomTextInputEditText? = null
    /**
     * Each tag becomes one CustomerAliasModel in createCustomerService. The tags listener set in
     * initial collapses duplicate tags.
     */
    protected var edtCustomerAlias: TagsEditText? = null
    protected var edtNote: CustomTextInputEditText? = null
    protected var tiCustomerCode: CustomTextInputLayout? = null
    protected var tiCustomerName: CustomTextInputLayout? = null
    protected var tiCustomerSecondaryName: CustomTextInputLayout? = null
    protected var tiNote: CustomTextInputLayout? = null
    /**
     * A plain TextInputLayout, unlike the other inputs, which are CustomTextInputLayout.
     * setShowHideRequireFieldCustomerConfig therefore casts the alias field to TextInputLayout in
     * its own branch.
     */
    protected var tiCustomerAlias: TextInputLayout? = null
    /**
     * A tap asks for storage and camera permissions, then opens the image chooser. The cropped
     * result is loaded here with a circle crop.
     */
    protected var imvCustomer: ImageView? = null
    protected var ctlCustomerData: CustomTopicLabelView? = null
    private var ctlQualification: CustomTopicLabelView? = null
    protected var ctlAddressInformation: CustomTopicLabelView? = null
    protected var ctlContactInformation: CustomTopicLabelView? = null
    protected var ctlOthers: CustomTopicLabelView? = null
    protected var ctvCustomerName: CustomTextView? = null
    protected var ctvCustomerCode: CustomTextView? = null
    /**
     * A tap opens SearchListActivity with request code 1601. A result with a numeric id stores
     * customerModel.customerGroupId and shows the group text here.
     */
    protected var cedtGroupName: CustomEditTextHintOver? = null
    /**
     * Public and hidden in bindView. When filled, it can replace the customer name for a lead, and
     * it satisfies the name-or-company check before submit.
     */
    var cedtCompanyName: CustomEditTextHintOver? = null
    /**
     * Anchor view passed to both permission utilities. They receive it as clParent!!, so bindView
     * must have found it before any permission request.
     */
    private var clParent: View? = null
    /**
     * Built in onActivityCreated and dismissed in onDestroy. It is shown during the image encoding
     * and the duplicate-customer lookups.
     */
    protected var dialogProgress: MaterialDialog? = null
    /**
     * Replaced by a new dialog each time callDialogInCompletedData runs.
     */
    private var dialogInCompletedData: MaterialDialog? = null
    private var dialogResponseError: MaterialDialog? = null
    private var linAddAddress: LinearLayout? = null
    private var tvContactInformation: TextView? = null
    private var tvCustomerInformation: TextView? = null
    private var tvAddContact: TextView? = null
    private var tvCustomerData: TextView? = null
    protected var linCustomerSecondaryName: LinearLayout? = null
    protected var linCustomerAlias: LinearLayout? = null
    private var tvCustomerSecondaryName: TextView? = null
    protected var scvRoot: NestedScrollView? = null
    /**
     * Progress placeholder for the submit button. bindView hides it, and showLoadingCreateButton
     * toggles it against btnSubmit.
     */
    private var rlLoadingButton: RelativeLayout? = null
    protected var linQualification: LinearLayout? = null
    private var ctvCustomerProfile: CustomTopicLabelView? = null
    private var linSourceOfLead: LinearLayout? = null
    protected var linTopicOfInterest: LinearLayout? = null
    protected var linTopicOfClasstification: LinearLayout? = null

    /**
     * Opens the customer search for result. It is shown only for the BUSINESS customer type.
     */
    private var linSearchCustomerName: LinearLayout? = null
    protected var tvTopicCustomerType: TextView? = null
    /**
     * A computed property, not a stored view: every access runs findViewById on the current view.
     * It is null before onCreateView returns and after the view is destroyed. The same holds for
     * the two properties below.
     */
    protected val flBtnCheckValidate: View? get() = view?.findViewById(R.id.fl_btn_check_validate)
    protected val linCustomerSection: View? get() = view?.findViewById(R.id.lin_customer_section)
    protected val flProspectSection: View? get() = view?.findViewById(R.id.fl_prospect_section)
    private var tvSearchCustomerName: TextView? = null

    // Gallery Reference

    private var picturePath: String? = null
    /**
     * Base64 text of the cropped picture with no line breaks, filled asynchronously after a crop.
     * buildCustomerModel attaches it as the picture only when it is non-null, so a submit made
     * before encoding ends sends no picture.
     */
    private var base64: String? = null

    // Adapter Reference

    protected var rcvSourceOfLeadAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    /**
     * Multi-select topic tags. The click handler allows at most 10 to be selected at once.
     */
    private var rcvTopicOfInterestAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    /**
     * Single-select classification tags. They end with a None entry that starts selected, and a
     * tap never clears the last selection.
     */
    protected var rcvTopicOfClasstificationAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    /**
     * Lead-state tags built by dataBuilderQualification after the classification response arrives.
     */
    private var rcvQualificationAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    /**
     * Items come from listOfDataBuilderCustomerState. LEAD and PROSPECT are present only when lead
     * management is allowed.
     */
    protected var rcvCustomerStateAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    /**
     * Items come from listOfDataBuilderCustomerType, with BUSINESS preselected.
     */
    protected var rcvCustomerTypeAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    /**
     * Rows are appended by initListDataCustomerProfile and cleared each time INDIVIDUAL is
     * applied. setShowHideRequireFieldCustomerConfig can remove or relabel rows by item type.
     */
    private var customerCustomProfileAdapter: CustomerCustomProfileAdapter = CustomerCustomProfileAdapter()

    // Model Reference

    protected var customerModel: CustomerModel? = CustomerModel()
    /**
     * Set by callReplaceFragment. Its listOfSelectedTeamMemberId becomes customerOwnerList in
     * buildCustomerModel.
     */
    protected var tabAssignFragment: TabCustomTagViewFragment? = null
    /**
     * Set from the result for request code 16. It is saved in onSaveInstanceState and restored by
     * getInstanceState, and it supplies placeId, name, address and coordinates to the model.
     */
    protected var customerLocation: PlaceModel? = null
    /**
     * Holds the duplicate customer fetched after a failed create. It is passed to the duplicate
     * bottom sheet when it is non-null.
     */
    private var vwCustomer: vwCustomerModel? = null
    /**
     * Used only for leads: it becomes contact.contactId when a lead name is entered.
     */
    protected var contactId: Long? = null
    /**
     * The state being created. It is saved across recreation, and it chooses the labels, the
     * configuration filter, the validation list and the naming branch in buildCustomerModel.
     */
    var customerType: AppEnumerator.Filter = AppEnumerator.Filter.CUSTOMER
    /**
     * Id of the selected business or individual type, recorded by setVisibleViewByCustomerType.
     * Profile-field configuration is applied only while it equals INDIVIDUAL.
     */
    private var customerTypeSelect: Int? = null
    /**
     * The whole server field configuration for every state. filterFieldCustomerConfig picks the
     * entries for one state out of it.
     */
    protected var fieldCustomerConfig: ArrayList<FieldCreateEditCustomerConfigModel> = arrayListOf()
    /**
     * Entries of the last state that had any configuration. It is replaced only when the filtered
     * list is non-empty. When it is non-empty, a type tap clears listStringCheckValidate before
     * the configuration is reapplied.
     */
    protected var fieldCustomerConfigForCustomer: ArrayList<FieldCreateEditCustomerConfigModel> = arrayListOf()
    /**
     * Source of truth for the address rows. Add handlers stop at 10 entries, the list is saved and
     * restored across recreation, and it is sent as addressList.
     */
    protected var listOfAddress = arrayListOf<AddressModel>()
    /**
     * Assigned only when the income-range call succeeds. Reading it earlier throws
     * UninitializedPropertyAccessException, which the try block in setVisibleViewByCustomerType
     * catches.
     */
    lateinit var dataCustomerProfile: ArrayList<IncomeRangeModel>

    // BottomSheet Reference

    protected var rcvContactAdapter = BottomSheetRecyclerAdapter()
    /**
     * Rows are rebuilt from listOfAddress by setAddressesToRecyclerView. The swipe handler removes
     * the same position from both this list and listOfAddress.
     */
    protected var rcvAddressInformationAdapter = BottomSheetRecyclerAdapter()

    // Calendar Reference

    private var profileBirthDate: Calendar? = null

    /**
     * Integer
     * **/

    private var profileSalaryId: Int? = null
    /**
     * Id of the selected marriage status option, or null when it is deselected or not yet chosen.
     */
    private var profileMarriageStatusId: Int? = null
    /**
     * Id of the selected gender option, or null when none is selected.
     */
    private var profileGenderId: Int? = null
    /**
     * Entered position text. Blank input is stored as null, so a required-position check sees
     * null.
     */
    private var profilePosition: String? = null

    /**
     * Other
     * **/

    private var permissionHelper: PermissionHelper? = null
    /**
     * Latch so that the device vibrates once each time a swipe crosses the delete threshold. It
     * resets when the row moves back above the threshold.
     */
    private var isVibrate: Boolean = false
    /**
     * Holds the picture-encoding subscriptions. They are disposed and the list cleared in
     * onDestroy, so a late result does not touch this fragment.
     */
    private var listOfDisposable = arrayListOf<Disposable>()
    private var dialogSelectSocial = ResponseWarningDialogHelper
    /**
     * Options offered by the customer-type bottom sheet, in the order lead, prospect, customer.
     */
    protected var listOfFilter = arrayListOf<String>(AppEnumerator.Filter.LEAD.value, AppEnumerator.Filter.PROSPECT.value, AppEnumerator.Filter.CUSTOMER.value)
    var listSelected = arrayListOf<String>(AppEnumerator.Filter.CUSTOMER.value)
    /**
     * Values for the required fields, appended by addCheckRequire in the order of
     * listStringCheckValidate. callCreateCustomerServiceNew validates the list and then clears it.
     */
    protected var listCheckValidate = arrayListOf<Any?>()
    var listValidateCustomerCodeDuplicate = arrayListOf<String>()
    var listValidateTaxDuplicate = arrayListOf<String>()
    /**
     * Names of the fields configured as required. setShowHideRequireFieldCustomerConfig adds a
     * name for each SHOWANDREQUIRED field, and each setFieldCustomer* method clears the list
     * first.
     */
    protected var listStringCheckValidate = arrayListOf<String>()

    // Reference String Time
    private val BIRTH_DATE_DIALOG_PICKER = "BIRTH_DATE_DIALOG_PICKER"
    /**
     * Created with the BIRTH_DATE_DIALOG_PICKER tag, which onDateSet uses to recognise the
     * birth-date picker.
     */
    private var birthDateDialogPicker: DatePickerDialog? = null

    /**
     * Save Item Custom Profile
     * **/
    private var saveItemConvert: CustomerCustomProfileAdapter = CustomerCustomProfileAdapter()

    // Contact input types mapped by key
    protected val map = HashMap<String, String>().apply {
        // Contact types that can still be added. buildContactList and the picker callback remove a
        // key once its row exists, and the More action stays visible only while keys remain.
        put(InputStyleHintOverItem.Type.PHONE.key, InputStyleHintOverItem.Type.PHONE.value)
        put(InputStyleHintOverItem.Type.MOBILE.key, InputStyleHintOverItem.Type.MOBILE.value)
        put(InputStyleHintOverItem.Type.EMAIL.key, InputStyleHintOverItem.Type.EMAIL.value)
        put(InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.key, InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.value)
    }

    /**
     * Social types not yet used in a contact row. initListDataSocial fills it, choosing a social
     * row consumes its first entry, and changing a row's type puts the old type back.
     */
    private var listOfSocial = arrayListOf<BaseItem>()
    /**
     * Overridable hook for the subtitle text. The label methods read it.
     */
    open fun getResIntSubTitle(): Int = R.string.createcustomerfragment_customerdetailscreatedescription_text
    /**
     * Overridable hook for the submit button label, applied in initView.
     */
    open fun getResIntButtonSubmitText(): Int = R.string.createcustomerfragment_createcusotmer_text

    /**
     * Shows the duplicate-customer bottom sheet in a new transaction on the activity's fragment
     * manager.
     */
    private fun callDialogDuplication(data: vwCustomerModel) {
        CustomerDuplicateBottomSheetDialogFragment.newInstance(data).show(requireActivity().supportFragmentManager.beginTransaction(), TAG)
    }

    /**
     * callDialogInCompletedData
     *
     * function call dailog
     * */
    private fun callDialogInCompletedData() {
        // Uses context!!, so it must run while the fragment is attached. The dialog is stored and
        // shown at once.
        dialogInCompletedData = MaterialDialogHelper.getInstance().dialogNotifyBuilder(this.context!!, R.string.dialog_incompleteddata_incompleteddata_text, R.string.dialog_incompleteddata_incompleteddata_content).buildFontSize().apply {
            this?.show()
        }
    }

    /**
     * Builds one single-select tag per LeadState, with no icons. It then preselects the tag
     * matching customerModel.leadState, or the first tag when there is no lead state.
     */
    private fun dataBuilderQualification(): ArrayList<BaseItem> = AppEnumerator.LeadState.values().mapTo(arrayListOf<BaseItem>()) {
        ItemConverter.createTagText(it.id.toString(), it.id.toLong(), it.rawValue, null, null, null, null).apply {
            itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            allowShowLeftResource = false
            allowShowRightResource = false
            allowMultiSelect = false
            isSelected = false
        }
    }.apply {

        /**
         * Check Lead State
         */

        if (customerModel?.leadState != null && customerModel?.leadState != 0) {

            // Selects every tag whose id equals leadState. When no LeadState id matches a non-zero
            // leadState, the list is left with nothing selected.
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
                // Reached when leadState is null or 0, for example on a fresh model. this[0]
                // assumes that LeadState has at least one value.
                this[0].isSelected = true
            }

        }
    }

    /**
     * The label is set at once, but the profile rows appear only after the income-range response
     * arrives.
     */
    private fun getCustomerProfile() {
        ctvCustomerProfile?.tvTopicLabel?.text = getString(R.string.txt_customer_profile)
        getSalaryService()
    }

    /**
     * Replaces the state tags. Whether LEAD and PROSPECT are included is decided when this runs,
     * from the stored preference.
     */
    private fun getCustomerState() {
        val listCustomerState = listOfDataBuilderCustomerState()
        rcvCustomerStateAdapter.apply {
            itemList = listCustomerState
            notifyDataSetChanged()
        }
    }

    /**
     * BUSINESS starts selected, so the call below hides the profile section and shows the company
     * search row.
     */
    private fun getCustomerType() {
        val listCustomerType = listOfDataBuilderCustomerType()
        rcvCustomerTypeAdapter.apply {
            itemList = listCustomerType
            notifyDataSetChanged()
        }
        setVisibleViewByCustomerType()
    }


    /**
     * Prefers the path of a freshly cropped picture. Otherwise it joins the endpoint constant with
     * customerModel.pictureUrl, and it returns an empty string when neither exists.
     */
    private fun getPicture(): String {
        return picturePath ?: if (customerModel?.pictureUrl == null) "" else "${AppConstant.MAIN_VENIO_ENDPOINT}${customerModel?.pictureUrl}"
    }


    /**
     * Fetches income ranges for the salary options. A failure finishes the host activity, and an
     * unsuccessful response leaves the profile rows unbuilt.
     */
    private fun getSalaryService() {
        APIClient.getClient(true).create(APIInterface::class.java)
                .getCustomerIncomeRange()
                .enqueue(object : Callback<MapArrayListVenioModel<IncomeRangeModel>> {
                    override fun onFailure(call: Call<MapArrayListVenioModel<IncomeRangeModel>>, t: Throwable) {
                        call.cancel()
                        // Any transport failure on this lookup closes the whole screen, not just
                        // the profile section.
                        requireActivity().finish()
                    }

                    override fun onResponse(call: Call<MapArrayListVenioModel<IncomeRangeModel>>, response: Response<MapArrayListVenioModel<IncomeRangeModel>>) {
                        if (response.isSuccessful) {
                            // Kept so that selecting INDIVIDUAL later can rebuild the profile rows
                            // without fetching again.
                            dataCustomerProfile = response.body()?.data ?: arrayListOf()

                            // Appends the profile rows to the adapter.
                            // setVisibleViewByCustomerType clears the adapter before its own
                            // rebuild.
                            initListDataCustomerProfile(response.body()?.data)
                        }
                    }

                })
    }

    /**
     * Routes a profile-row tap by typeIds. Choice rows store the selected option id, or null when
     * the tap deselected it. The position row stores text, and the birth-date row opens the
     * picker.
     */
    private fun initCallbackCustomerProfile(result: TagTextItem) {
        when (result.typeIds) {
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_GENDER -> {
                profileGenderId = if (result.isSelected) result.idLong?.toInt() else null
                callLog("profileGenderId : $profileGenderId")
            }
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_SALARY -> {
                profileSalaryId = if (result.isSelected) result.idLong?.toInt() else null
                callLog("profileSalaryId : $profileSalaryId")
            }
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_MARRIAGE_STATUS -> {
                profileMarriageStatusId = if (result.isSelected) result.idLong?.toInt() else null
                callLog("profileMarriageStatusId : $profileMarriageStatusId")
            }
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_POSITION -> {
                // Blank text becomes null so that validation treats it as missing. Otherwise the
                // text is kept.
                profilePosition = if (result.referenceString.isNullOrBlank()) null else result.referenceString ?: ""
                callLog("profilePosition : $profilePosition")
            }
            ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_BIRTH_DATE -> {
                // The value is not set here: onDateSet stores profileBirthDate once the user picks
                // a date.
                showPickerBirthDate()
            }
        }
    }

    /**
     * Opens the social-type chooser for the contact row at position. The chosen type comes back
     * through updateDataAdapterSocial, which swaps it with the row's current type.
     */
    private fun initDialogSelectSocial(result: InputStyleHintOverItem, position: Int) {
        initListSocial()
        // Passes the remaining social types and the tapped row's position, so that the callback
        // knows which row to change.
        val selectSocialBottomSheetDialogFragment = SelectSocialBottomSheetDialogFragment.newInstance(listOfSocial!! as ArrayList<InputStyleHintOverItem>, position)
        selectSocialBottomSheetDialogFragment.setOnPassingDataBack(object : OnPassingDataBack<Any?> {
            @SuppressLint("NewApi")
            override fun onCallBackInputStyleHintOverItem(obj: InputStyleHintOverItem) {
                updateDataAdapterSocial(obj)
            }
        })
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // With no social types left, the sheet is created but never shown, so tapping a row does
        // nothing.
        if (listOfSocial!!.isNotEmpty()) {
            selectSocialBottomSheetDialogFragment.show(transaction, ContentValues.TAG)
        }
    }

    /**
     * Appends five profile rows in a fixed order: position, birth date, gender, marriage status
     * and salary. Salary options come from data, and gender and marriage status come from their
     * enums. Callers clear the adapter first to avoid duplicate rows.
     */
    private fun initListDataCustomerProfile(data: java.util.ArrayList<IncomeRangeModel>?) {
        customerCustomProfileAdapter.itemList.also {

            it!!.add(BaseItem().apply {
                itemType = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_POSITION
                this.referenceString = getString(R.string.createcontactfragment_position_text)
            })
            it!!.add(BaseItem().apply {
                itemType = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_BIRTH_DATE
                this.referenceString = getString(R.string.txt_birth_date)
            })


            it!!.add(BaseItem().apply {
                // Local builder: each enum constant becomes an id and label pair, which
                // listOfDataBuilderCustomerProfile turns into unselected single-select tags.
                fun listOfData(): ArrayList<BaseItem> {
                    val data = ArrayList<BaseItem>()
                    AppEnumerator.Gender.values().forEach {
                        data.add(BaseItem().apply {
                            itemId = it.id.toLong()
                            referenceString = it.value
                        })
                    }
                    return listOfDataBuilderCustomerProfile(data)
                }

                itemType = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_GENDER
                this.referenceString = getString(R.string.txt_gender)
                this.model = listOfData()
            })

            it!!.add(BaseItem().apply {
                fun listOfData(): ArrayList<BaseItem> {
                    val data = ArrayList<BaseItem>()
                    AppEnumerator.MarriageStatus.values().forEach {
                        data.add(BaseItem().apply {
                            itemId = it.id.toLong()
                            referenceString = it.value
                        })
                    }
                    return listOfDataBuilderCustomerProfile(data)
                }

                itemType = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_MARRIAGE_STATUS
                this.referenceString = getString(R.string.txt_Marriage_Status)
                this.model = listOfData()
            })

            it!!.add(BaseItem().apply {
                fun listOfData(): ArrayList<BaseItem> {
                    val list = ArrayList<BaseItem>()
                    // A null income list gives a salary row with no options.
                    data?.forEach {
                        list.add(BaseItem().apply {
                            itemId = it.incomeRangeId?.toLong()
                            referenceString = it.description
                        })
                    }
                    return listOfDataBuilderCustomerProfile(list)
                }

                this.referenceString = getString(R.string.txt_Salary)
                itemType = ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_SALARY
                this.model = listOfData()
            })
            customerCustomProfileAdapter.notifyDataSetChanged()
        }

        // Copies any stored profile values into the fields and rows, so that an existing model
        // shows its position, birth date and choices.
        customerModel?.also { setValueCustomerProfile(it) }
    }

    /**
     * Builds the social options from InputStyleHintOverItem.Type by position: every constant at
     * index 6 or later becomes an option, so it depends on the declaration order of that enum.
     */
    private fun initListDataSocial() {
        InputStyleHintOverItem.Type.values().filterIndexed { index, type -> index >= 6 && index < InputStyleHintOverItem.Type.values().size }
            .forEach {
                listOfSocial!!.add(
                    ItemConverter.createInputStyleHintOver(
                        it,
                        it.value
                    )
                )
            }



    }

    /**
     * Returns only the contact rows that are InputStyleHintOverItem, in the order the adapter
     * holds them.
     */
    private fun initListSocial(): ArrayList<InputStyleHintOverItem> {
        val items: List<BaseItem?> = rcvContactAdapter.itemList
        val inputStyleHintOverItemList: MutableList<InputStyleHintOverItem?> = ArrayList<InputStyleHintOverItem?>()
        for (item in items) {
            if(item is InputStyleHintOverItem){
                inputStyleHintOverItemList.add(item)
            }
        }
        return inputStyleHintOverItemList as java.util.ArrayList<InputStyleHintOverItem>
    }

    /**
     * Uses request code 16, whose result onActivityResult stores as customerLocation.
     */
    private fun invokePlacePicker() {
        showPlacePicker(16)
    }

    /**
     * Reads the lead-management preference by its id string. A missing user, preference or value
     * counts as false.
     */
    private fun isAllowLeadManagement(): Boolean {
        return AppStorage.getUserInfo()?.preferences?.get(AppEnumerator.Preference.IS_ALLOW_LEAD_MANAGEMENT.id.toString())?.convertToBoolean()
            ?: false
    }

    /**
     * Null input gives an empty list. Each topic becomes a multi-select tag with the left resource
     * shown, and a null name is shown as "-".
     */
    private fun listDataBuilderTopicOfInterest(models: java.util.ArrayList<TopicInterestModel>?): ArrayList<BaseItem> {
        if (models == null) {
            return ArrayList()
        }

        val data = ArrayList<BaseItem>()
        models.forEach {
            val item = ItemConverter
                .createTagText(it.topicId.toString(), it.topicId?.toLong(), it.topicName ?: "-", null, null, null, null)
            item.itemId = it.topicId?.toLong()
            item.idLong = it.topicId?.toLong()
            item.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            item.allowShowLeftResource = true
            item.allowShowRightResource = false
            item.allowMultiSelect = true
            data.add(item)
        }
        return data

    }

    /**
     * Turns id and label pairs into unselected, single-select tags without icons. A null label is
     * shown as "-".
     */
    private fun listOfDataBuilderCustomerProfile(baseItem: ArrayList<BaseItem>): ArrayList<BaseItem> {

        val data = ArrayList<BaseItem>()
        baseItem.forEachIndexed { index, item ->
            val tagTextItem =
                ItemConverter.createTagText(item.itemId.toString(), item.itemId, item.referenceString ?: "-", null, null, null, null)
            tagTextItem.itemId = item.itemId
            tagTextItem.idLong = item.itemId
            tagTextItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            tagTextItem.allowShowLeftResource = false
            tagTextItem.allowShowRightResource = false
            tagTextItem.allowMultiSelect = false
            tagTextItem.isSelected = false
            data.add(tagTextItem)
        }
        return data

    }

    /**
     * Builds one tag per CustomerState. LEAD and PROSPECT are added only when
     * isAllowLeadManagement is true, so without the preference only the other states remain.
     */
    private fun listOfDataBuilderCustomerState(): ArrayList<BaseItem> {

        val data = ArrayList<BaseItem>()
        AppEnumerator.CustomerState.values().forEach {
            val item =
                ItemConverter.createTagText(it.id.toString(), it.id.toLong(), it.value, null, null, null, null)
            item.itemId = it.id.toLong()
            item.idLong = it.id.toLong()
            item.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            item.allowShowLeftResource = false
            item.allowShowRightResource = false
            item.allowMultiSelect = false
            item.isSelected = false
            // The preference is read again for each of the two states, once per loop pass.
            if (it.id == AppEnumerator.CustomerState.LEAD.id || it.id == AppEnumerator.CustomerState.PROSPECT.id) {
                if (isAllowLeadManagement()) {
                    data.add(item)
                }
            } else {
                data.add(item)
            }
        }
        return data
    }

    /**
     * Fills the form from a contact picked through ACTION_PICK. The display name goes to the
     * customer name, and every phone number of the contact goes to the PHONE or MOBILE row
     * according to its type.
     */
    private fun mappingContact(data: Intent) {
        val contentResolver = activity?.contentResolver
        val c =
            contentResolver?.query(data.data!!, null, null, null, null)
        // Only the first row of the picked contact's cursor is read, for its id and display name.
        c?.moveToFirst()
        val id = c?.getString(c.getColumnIndex(ContactsContract.Contacts._ID))
        val nameIndex = c?.getString(
            c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
        )
        tiCustomerName?.editText?.setText(nameIndex)
        // Phones are looked up only when an id was read. Without one, only the name is set, and
        // the contact rows are not refreshed.
        if (id != null) {
            val pNum = activity?.let {
                if (it.contentResolver != null) {
                    it.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null
                    )
                } else null
            }
            if (pNum != null) {
                // Visits every phone row of the contact. Each one writes into a row or adds one,
                // so the last number of each kind wins.
                while (pNum.moveToNext()) {
                    val phoneNumber = pNum.getString(
                        pNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)
                    )

                    val phoneNum: String = phoneNumber.replace(
                        "^\\s*(?:\\+?(\\d{1,3}))?([-. (]*(\\d{3})[-. )]*)?((\\d{3})[-. ]*(\\d{2,4})(?:[-.x ]*(\\d+))?)\\s*$",
                        phoneNumber
                    )
                    // The type is read as a string. Only "1" goes to the PHONE row; every other
                    // type goes to MOBILE.
                    val numberType = pNum.getString(pNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                    // The rows are searched again for each phone, so a row added in an earlier
                    // iteration is found and overwritten. Two mobile numbers leave one row holding
                    // the second. Every row is cast to InputStyleHintOverItem.
                    val phone = rcvContactAdapter.itemList.map { it as InputStyleHintOverItem }
                        .find {
                            it.type == InputStyleHintOverItem.Type.PHONE
                        }
                    val mobile = rcvContactAdapter.itemList.map { it as InputStyleHintOverItem }
                        .find {
                            it.type == InputStyleHintOverItem.Type.MOBILE
                        }
                    when (numberType) {
                        "1" -> {
                            if (phone != null) {
                                phone.inputText = phoneNum
                            }else {
                                rcvContactAdapter.itemList.add(ItemConverter.createInputStyleHintOver(InputStyleHintOverItem.Type.PHONE, phoneNum))
                            }
                        }
                        else -> {
                            if(mobile != null){
                                mobile.inputText = phoneNum
                            }else {
                                rcvContactAdapter.itemList.add(ItemConverter.createInputStyleHintOver(InputStyleHintOverItem.Type.MOBILE, phoneNum))
                            }
                        }
                    }
                }
            }
            // Closes the phone cursor before the rows are refreshed.
            pNum?.close()
            rcvContactAdapter.notifyDataSetChanged()
        }

        // Closes the contact cursor whether or not phones were read.
        c?.close()
    }

    /**
     * The result arrives in onActivityResult with request code 50 and is passed to mappingContact
     * only when it is RESULT_OK with data.
     */
    private fun pickContact() {
        Intent(
            Intent.ACTION_PICK,
            ContactsContract.Contacts.CONTENT_URI
        ).also {
            startActivityForResult(it, 50)
        }
    }

    /**
     * Removes every entry of the given type. removeIf needs API 24, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun removeListOfSocial(type: InputStyleHintOverItem.Type) {
        val filterLists = listOfSocial as java.util.ArrayList<*>
        filterLists.removeIf { (it as? InputStyleHintOverItem)?.type == type }
    }

    /**
     * Only a granted permission leads anywhere, to the contact picker. Denial and rationale
     * callbacks are left empty.
     */
    private fun requestReadContactPermission() {
        val onCallBack = object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
            @SuppressLint("MissingPermission")
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                pickContact()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest?,
                token: PermissionToken?
            ) {
            }
        }
        // clParent!! requires bindView to have found the parent view before the toolbar button can
        // be used.
        SinglePermissionRequestUtil.instance
            .init(
                requireContext(),
                PermissionHelper(requireActivity()),
                Manifest.permission.READ_CONTACTS,
                clParent!!,
                onCallBack
            )
            .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
    }

    /**
     * Attaches the address adapter, sets the tap action and installs the swipe-to-delete helper.
     * initial calls it after the saved addresses are restored.
     */
    private fun setAddressInformationRecyclerView() {
        rcvAddressInformation?.adapter = rcvAddressInformationAdapter
        rcvAddressInformation?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        rcvAddressInformationAdapter.onItemRecyclerClick = object : OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {
                // pos!! assumes the adapter always reports a position for a tap.
                callLog(rcvAddressInformationAdapter.itemList[pos!!])
                val item = rcvAddressInformationAdapter.itemList[pos]

                // Rows that are not Input3TextItem pass a null address to the edit screen.
                val inputItem = item as? Input3TextItem

                // Opens the edit-place screen with the tapped address and the current picture (see
                // getPicture). Its result is handled through request code 1509 or
                // shareFragmentResult.
                this@CreateCustomerFragment.invokeToShareFragment(
                    ShareFragmentShowDetailActivity.FragmentReplace.EDIT_PLACE_INFO.id,
                    inputItem?.addressModel,
                    getPicture(),
                    null,
                    false,
                    false
                )
            }
        }

        // The helper is attached to rcvAddressInformation, so a swipe on any address row runs
        // onSwiped.
        setItemTouchHelperCallback()
    }

    /**
     * Copies the id, coordinates, name and address of a Places result into a new AddressModel. A
     * null name or address becomes the string "null" through toString.
     */
    private fun setAddressToList(place: Place, branchName: String?) {

        listOfAddress.add(

            AddressModel().apply {

                placeId = place.id
                latitude = place.latLng?.latitude
                longitude = place.latLng?.longitude
                branch = branchName
                locationName = place.name.toString()
                location = place.address.toString()
            }
        )
    }

    /**
     * Opens a chooser of the contact types still in map. The choice appends a row filled from
     * customerModel and removes that key, so each type can be added once.
     */
    private fun setInputStyleHintOver() {

        ctlContactInformation?.apply {

            // Shows "More" only while some type is still addable.
            setVisibleRightTextView(map.any())
            setTextRightTextView("More")
        }

        val target = DialogListBottomSheetDialogFragment.newInstance(map).apply {

            onDialogSelectedListener = object : OnPassingDataBack<Any> {

                // Every branch appends at the end of the list, so the new row always takes
                // lastIndex.
                override fun onCallback(key: String, value: String) {

                    when (key) {

                        /*From Mobile*/
                        InputStyleHintOverItem.Type.MOBILE.key -> {

                            // Prefills the row from the existing model's mobile value, or leaves
                            // it empty.
                            rcvContactAdapter.itemList.add(

                                ItemConverter.createInputStyleHintOver(

                                    type = InputStyleHintOverItem.Type.MOBILE,
                                    value = customerModel?.mobile ?: ""
                                )
                            )
                            rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)

                            // Removing the key keeps the chooser from offering mobile again.
                            map.remove(key)
                        }

                        /* From Phone */
                        InputStyleHintOverItem.Type.PHONE.key -> {

                            // Prefills from the model's phone value.
                            rcvContactAdapter.itemList.add(

                                ItemConverter.createInputStyleHintOver(

                                    type = InputStyleHintOverItem.Type.PHONE,
                                    value = customerModel?.phone ?: ""
                                )
                            )
                            rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)

                            map.remove(key)
                        }

                        /* From Fax */
                        InputStyleHintOverItem.Type.FAX.key -> {

                            // Prefills from the model's fax value.
                            rcvContactAdapter.itemList.add(

                                ItemConverter.createInputStyleHintOver(

                                    type = InputStyleHintOverItem.Type.FAX,
                                    value = customerModel?.fax ?: ""
                                )
                            )
                            rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)

                            map.remove(key)
                        }

                        /* From Email */
                        InputStyleHintOverItem.Type.EMAIL.key -> {

                            // Prefills from the model's email value.
                            rcvContactAdapter.itemList.add(

                                ItemConverter.createInputStyleHintOver(

                                    type = InputStyleHintOverItem.Type.EMAIL,
                                    value = customerModel?.email ?: ""
                                )
                            )
                            rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)

                            map.remove(key)
                        }

                        /* From Social */
                        InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.key -> {

                            // With no social types left, this returns early, before the visibility
                            // update at the end of the callback.
                            if (listOfSocial.isEmpty())
                                return
                            else {

                                // Uses the first remaining social type, or FACEBOOK when that
                                // entry has no type, and marks the row as a social row.
                                rcvContactAdapter.itemList.add(

                                    ItemConverter.createInputStyleHintOver(

                                        type = (listOfSocial.first() as InputStyleHintOverItem).type
                                            ?: InputStyleHintOverItem.Type.FACEBOOK,
                                        value = customerModel?.email ?: ""
                                    ).apply {

                                        itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                                    }
                                )

                                rcvContactAdapter.notifyItemChanged(rcvContactAdapter.itemList.lastIndex)
                                // Consumes the social type that was just used.
                                listOfSocial.removeAt(0)
                            }
                        }
                    }

                    // Hides "More" once every addable type has been used.
                    ctlContactInformation?.setVisibleRightTextView(map.any())
                }

            }
        }

        // The sheet is shown only while some type remains and a fragment manager exists.
        if (map.any()) {
            if (fragmentManager != null)
                target.show(fragmentManager!!, DialogListBottomSheetDialogFragment.Companion.javaClass.name)

            // After the sheet is shown, MOBILE and PHONE are dropped from map whatever the choice,
            // so later openings never offer them.
            map.remove(InputStyleHintOverItem.Type.MOBILE.key)
            map.remove(InputStyleHintOverItem.Type.PHONE.key)
        }
    }

    /**
     * Clears every state selection, then selects the first tag whose idLong equals the id of
     * state. It does not notify the adapter, so the caller or a later refresh redraws the list.
     */
    private fun setIsSelectCustomerState(state: AppEnumerator.Filter) {

        /* Reset selected state */
        (0 until rcvCustomerStateAdapter.itemList.size).forEach {

            rcvCustomerStateAdapter.itemList[it].isSelected = false
        }

        /* Filter customer state model */
        (rcvCustomerStateAdapter.itemList.filterIsInstance<TagTextItem>()
            .filter {

                // A tag with no matching id, or a state with a null id, is left unselected. If
                // nothing matches, no state is selected.
                it.idLong == state.id?.toLong()
            }).apply {

                if (this.isNotEmpty())
                    this.first().isSelected = true
            }
    }

    /**
     * Builds a left-swipe-only helper for the address list. A completed swipe deletes the row from
     * the adapter and listOfAddress at the same position, which assumes both lists stay aligned
     * one to one.
     */
    private fun setItemTouchHelperCallback() {

        object : ItemTouchHelper.SimpleCallback(

            0,
            ItemTouchHelper.LEFT
        ) {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                rcvAddressInformationAdapter.apply {

                    // Removes by the holder's position, which is read again for the listOfAddress
                    // removal below.
                    itemList.removeAt(viewHolder.position)
                }

                // Keeps listOfAddress in step, so the deleted address is not sent and does not
                // reappear on rebuild.
                listOfAddress.removeAt(viewHolder.position)
                rcvAddressInformationAdapter.notifyDataSetChanged()
            }

            /**
             * Resets the background to silver_chalice and clears the translation of the moved
             * container when the gesture ends.
             */
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {

                val holder = (viewHolder as Input3TextViewHolder)
                val clContainer = holder.clContainer
                holder.viewBackground?.background =
                    ResourcesCompat.getDrawable(resources, R.color.silver_chalice, null)

                ItemTouchHelper.Callback.getDefaultUIUtil().clearView(clContainer)
            }

            /**
             * Applies the default selection effect to the container only, so the background view
             * stays in place behind it.
             */
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

                viewHolder?.apply {

                    val holder = (viewHolder as Input3TextViewHolder)
                    val clContainer = holder.clContainer

                    ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(clContainer)
                }
            }

            /**
             * Drag directions are 0 in the constructor, so this result is not used for reordering.
             */
            override fun onMove(

                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = true


            /**
             * Moves only clContainer, so the background view shows through as the row slides. Its
             * colour changes once the swipe passes the threshold.
             */
            override fun onChildDraw(

                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {

                val holder = (viewHolder as Input3TextViewHolder)
                val clContent = holder.clContainer

                // dX is negative for a left swipe. At -400 the threshold is passed: the device
                // vibrates once and the background turns color_mandy. At -200 it stays
                // silver_chalice.
                if (dX <= -(350)) {

                    if (!isVibrate) {

                        // Set before vibrating, so that later frames past the threshold do not
                        // vibrate again.
                        isVibrate = true
                        vibrateDevice(requireContext())
                    }

                    holder.viewBackground?.background =
                        ResourcesCompat.getDrawable(resources, R.color.color_mandy, null)
                } else {

                    // Re-arms the vibration when the row moves back above the threshold.
                    isVibrate = false
                    holder.viewBackground?.background =
                        ResourcesCompat.getDrawable(resources, R.color.silver_chalice, null)
                }

                // Draws the default swipe translation on the container alone.
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(

                    c,
                    recyclerView,
                    clContent,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

        }.run { ItemTouchHelper(this) }.attachToRecyclerView(rcvAddressInformation)
    }

    /**
     * Gives every tag list a Flexbox row layout, turns off nested scrolling and sets its click
     * rule. These rules decide how many tags each list can keep selected.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setRecyclerView() {
        rcvSourceOfLead?.isNestedScrollingEnabled = false
        rcvSourceOfLead?.adapter = rcvSourceOfLeadAdapter
        rcvSourceOfLead?.layoutManager = FlexboxLayoutManager(
            requireContext(), FlexDirection.ROW
        )
        // Source of lead allows zero or one selection: a tap toggles the tapped tag and clears the
        // others, so tapping the selected tag clears the list.
        rcvSourceOfLeadAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    result.isSelected = !result.isSelected
                    // Casts every item to TagTextItem, which the source list built by
                    // setDataSourceOfLead satisfies.
                    rcvSourceOfLeadAdapter.itemList.map { it as TagTextItem }.forEach {
                        if (result != it) {
                            it.isSelected = false
                        }
                    }
                    rcvSourceOfLeadAdapter.notifyDataSetChanged()
                }
            }
        }

        rcvTopicOfInterest?.isNestedScrollingEnabled = false
        rcvTopicOfInterest?.adapter = rcvTopicOfInterestAdapter
        rcvTopicOfInterest?.layoutManager = FlexboxLayoutManager(
            requireContext(), FlexDirection.ROW
        )
        // Interests are multi-select with a cap of 10 selected tags.
        rcvTopicOfInterestAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    val listIsSelected = rcvTopicOfInterestAdapter.itemList.filter { it.isSelected }
                    // With 10 selected, tapping an unselected tag gives false (10 < 10 fails), so
                    // it stays off. Tapping a selected tag always turns it off through not().
                    result.isSelected = listIsSelected.size < 10 && result.isSelected.not()
                    rcvTopicOfInterestAdapter.notifyDataSetChanged()
                }
            }
        }

        rcvTopicOfClasstification?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvTopicOfClasstificationAdapter
            layoutManager = FlexboxLayoutManager(
                requireContext(), FlexDirection.ROW
            )
            // Classification keeps exactly one selection once one exists: tapping the selected tag
            // does nothing, and any other tap moves the selection.
            rcvTopicOfClasstificationAdapter.onRecyclerClickCallbacks = object :
                OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    if (result is TagTextItem) {
                        // Only an unselected tag reacts, so the last selection cannot be cleared.
                        if (result.isSelected.not()) {
                            result.isSelected = !result.isSelected
                            rcvTopicOfClasstificationAdapter.itemList
                                .map { it as TagTextItem }
                                .forEach {
                                    if (result != it) {
                                        it.isSelected = false
                                    }
                                }
                            rcvTopicOfClasstificationAdapter.notifyDataSetChanged()
                        }
                    }
                }

            }
        }

        rcvQualification?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvQualificationAdapter
            layoutManager = FlexboxLayoutManager(
                requireContext(), FlexDirection.ROW
            )
            // Qualification follows the same rule as classification: tapping the selected tag is
            // ignored, and any other tap moves the single selection.
            rcvQualificationAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    if (result is TagTextItem) {
                        if (result.isSelected.not()) {
                            result.isSelected = !result.isSelected
                            rcvQualificationAdapter.itemList.map { it as TagTextItem }
                                .forEach {
                                    if (result != it) {
                                        it.isSelected = false
                                    }
                                }
                            rcvQualificationAdapter.notifyDataSetChanged()
                        }
                    }
                }

            }
        }

        rcvCustomerState?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvCustomerStateAdapter
            layoutManager = FlexboxLayoutManager(
                requireContext(), FlexDirection.ROW
            )
            // The state tags get their click handler from the overridable callbackCustomerState.
            callbackCustomerState()
        }


        rcvCustomerType?.apply {
            isNestedScrollingEnabled = false
            adapter = rcvCustomerTypeAdapter
            layoutManager = FlexboxLayoutManager(
                requireContext(), FlexDirection.ROW
            )
            // A type tap always leaves the tapped tag selected, because it is cleared in the loop
            // just before it is toggled.
            rcvCustomerTypeAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                @RequiresApi(Build.VERSION_CODES.N)
                override fun onRecyclerClickCallback(result: Any) {
                    if (result is TagTextItem) {
                        for (i in 0 until rcvCustomerTypeAdapter.itemList.size) {
                            rcvCustomerTypeAdapter.itemList[i].isSelected = false
                        }
                        result.isSelected = !result.isSelected
                        rcvCustomerTypeAdapter.notifyDataSetChanged()

                        // Required names are cleared when a state configuration exists.
                        // checkCustomerType then rebuilds them for the new type.
                        if (fieldCustomerConfigForCustomer.isNotEmpty()) {
                            listStringCheckValidate.clear()
                        }
                        // Runs before checkCustomerType because it records customerTypeSelect and
                        // rebuilds the profile rows. The profile-field configuration applied next
                        // depends on both.
                        setVisibleViewByCustomerType()
                        checkCustomerType()
                    }
                }

            }
        }

        // Only the position-aware callback acts: it treats the tapped row as a social row and
        // opens the type chooser for that position.
        rcvContactAdapter.onRecyclerClickCallback = object : OnRecyclerClickCallback<BaseItem> {
            override fun onRecyclerClickCallback(result: BaseItem) {
            }

            override fun onRecyclerClickCallbackWithAdapterPosition(
                result: BaseItem,
                position: Int
            ) {

                val item = (result as InputStyleHintOverItem)
                initDialogSelectSocial(item, position)
            }

        }

        rcvCustomerProfile?.apply {
            isNestedScrollingEnabled = false
            adapter = customerCustomProfileAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Every profile tap is cast to TagTextItem before it is dispatched by type.
            customerCustomProfileAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    val item = result as TagTextItem
                    initCallbackCustomerProfile(item)
                }

            }
        }
    }

    /**
     * Casts the host to CreateEditCustomerContactActivity, so this fragment must be hosted there
     * or a ClassCastException is thrown. Adds an address-book button to the toolbar that starts
     * the contact import.
     */
    private fun showImportButton() {
        val mActivity = activity as CreateEditCustomerContactActivity

        mActivity.ctvToolbar?.setRightButton(R.drawable.ic_icon_address_book_white)

        mActivity.ctvToolbar?.setImageOnToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                super.onLHSClickListener(view)
                //goto import contact list
                requestReadContactPermission()
            }
        })
    }

    /**
     * Opens on today's date with today as the maximum, so future birth dates cannot be picked. The
     * dialog tag lets onDateSet recognise the result.
     */
    private fun showPickerBirthDate() {
        val calendar = Calendar.getInstance()
        birthDateDialogPicker =
            DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),  // Initial year selection
                calendar.get(Calendar.MONTH),  // Initial month selection
                calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
            )
        birthDateDialogPicker?.maxDate = calendar
        birthDateDialogPicker?.show(requireActivity().supportFragmentManager, BIRTH_DATE_DIALOG_PICKER)
    }

    private fun showPlacePicker(rqc: Int) {
        val mIntent = Intent(requireContext(), PlacePickerChooseLocationActivity::class.java)
        // rqc selects how onActivityResult handles the picked place: 16 stores customerLocation,
        // and INTENT_CHOOSE_LOCATION forwards to the place-info screen.
        @Suppress("DEPRECATION")
        startActivityForResult(
            mIntent,
            rqc
        )
    }

/**
 * Handle Callback
 * */

    protected fun loadTopicInterests() {
        // Replaces the topic tags with the server list, then selects those already in
        // customerModel.customerInterestModels. A failure leaves the previous list in place.
        APIClient.getClient(true).create(
            APIInterface::class.java
        ).getTopicInterest().enqueue(object : Callback<ArrayList<TopicInterestModel>> {
            override fun onResponse(
                call: Call<ArrayList<TopicInterestModel>>,
                response: Response<ArrayList<TopicInterestModel>>
            ) {
                if (response.isSuccessful) {
                    val topicInterestModels = response.body()
                    rcvTopicOfInterestAdapter.itemList = listDataBuilderTopicOfInterest(
                            topicInterestModels
                        )
                    
                    rcvTopicOfInterestAdapter.notifyDataSetChanged()

                    // Preselection runs only after the list arrives, because it matches ids
                    // against the freshly built tags.
                    if (customerModel != null) {
                        customerModel?.let { customer ->
                            customer.customerInterestModels?.let { customerInterestModels ->
                                for (customerInterest in customerInterestModels) {
                                    val topicInterest = customerInterest.topicInterest
                                    rcvTopicOfInterestAdapter.itemList.map { it as TagTextItem }
                                        .forEach {
                                            // Matches on topicId. A stored interest without a
                                            // topic selects nothing.
                                            if (it.itemId == topicInterest?.topicId?.toLong()) it.isSelected =
                                                true
                                        }
                                }
                            }
                        }
                        rcvTopicOfInterestAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailure(call: Call<ArrayList<TopicInterestModel>>, t: Throwable) {
            }

        })
    }

    // Builds the contact list from the customer's phone, mobile, fax, email and
    // social account details, and feeds it to the contact adapter.
    @SuppressLint("NewApi")
    @RequiresApi(Build.VERSION_CODES.N)
    protected fun buildContactList() {
        // PHONE and MOBILE rows are always created, even when empty. Each falls back from the
        // model's own value to the matching profile field, then to "".
        val list = arrayListOf<BaseItem>()
        list.add(
            ItemConverter.createInputStyleHintOver(
                type = InputStyleHintOverItem.Type.PHONE,
                text = customerModel?.phone ?: customerModel?.customerProfile?.telephone ?: "",
            )
        )
        list.add(
            ItemConverter.createInputStyleHintOver(
                type = InputStyleHintOverItem.Type.MOBILE,
                text = customerModel?.mobile ?: customerModel?.customerProfile?.mobile ?: "",
            )
        )
        // FAX is removed from map even when no fax row is added below, so the More chooser never
        // offers fax after this runs.
        map.remove(InputStyleHintOverItem.Type.PHONE.key)
        map.remove(InputStyleHintOverItem.Type.MOBILE.key)
        map.remove(InputStyleHintOverItem.Type.FAX.key)

        customerModel?.fax?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.FAX,
                        text = customerModel?.fax ?: ""
                    )
                )
                // Hides the section's right image once a fax row exists.
                ctlContactInformation?.setImageRightView(false)
                map.remove(InputStyleHintOverItem.Type.FAX.key)
            }
        }
        customerModel?.email?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.EMAIL,
                        text = customerModel?.email ?: ""
                    )
                )
                map.remove(InputStyleHintOverItem.Type.EMAIL.key)

            }
        }
        customerModel?.socialAccount?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.SOCIAL_ACCOUNT,
                        text = customerModel?.socialAccount ?: ""
                    )
                )
                map.remove(InputStyleHintOverItem.Type.SOCIAL_ACCOUNT.key)

            }
        }
        // Social rows keep the handle in referenceString and use the social item type. Each one
        // removes its type from listOfSocial so that it cannot be chosen twice.
        customerModel?.customerProfile?.facebook?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.FACEBOOK,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.facebook
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.FACEBOOK)
            }
        }
        customerModel?.customerProfile?.line?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.LINE,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.line
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.LINE)
            }
        }
        customerModel?.customerProfile?.instagram?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.INSTAGRAM,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.instagram
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.INSTAGRAM)
            }
        }
        customerModel?.customerProfile?.skype?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.SKYPE,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.skype
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.SKYPE)
            }
        }
        customerModel?.customerProfile?.wechat?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.WE_CHAT,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.wechat
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.WE_CHAT)
            }
        }
        customerModel?.customerProfile?.telegram?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.TELEGRAM,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.telegram
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.TELEGRAM)
            }
        }
        customerModel?.customerProfile?.linkedin?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.LINKED_IN,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.linkedin
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.LINKED_IN)
            }
        }
        customerModel?.customerProfile?.whatsapp?.let {
            if (it.isNotEmpty()) {
                list.add(
                    ItemConverter.createInputStyleHintOver(
                        type = InputStyleHintOverItem.Type.WHATS_APP,
                        text = customerModel?.email ?: "",
                    ).apply {
                        this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
                        referenceString = customerModel?.customerProfile?.whatsapp
                    }
                )
                removeListOfSocial(InputStyleHintOverItem.Type.WHATS_APP)
            }
        }

        // Shows "More" only if some type in map is still unused.
        ctlContactInformation?.setVisibleRightTextView(map.any())
        // Replaces the adapter's list outright, so rows added earlier, for example by the contact
        // import, are discarded.
        rcvContactAdapter.itemList = list
        rcvContact?.adapter = rcvContactAdapter
        (rcvContact?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        rcvContact?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

    //region Fun in this Fragment
    fun applyCustomerLabels() {
        // Applies the customer wording to the section titles and field hints. Only the name hint
        // is set up without the trailing false argument. initView calls it.
        ctlCustomerData?.tvTopicLabel?.setText(R.string.Customer_Information)
        tvCustomerData?.text = getString(R.string.Customer_Information)
        tvCustomerInformation?.text = getString(R.string.Customer_Information)

        ctlOthers?.tvTopicLabel?.text = getString(R.string.Others)
        tiCustomerCode?.let {
            it.isRequiredField(
                edtCustomerCode,
                getString(R.string.createcustomerfragment_customercode_text),
                "${getString(R.string.createcustomerfragment_customercode_text)} *",
                false
            )
        }
        // The customer name hint shows an asterisk in its second form.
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
            it.initialize(R.string.createcustomerfragment_customername_text)?.setRequireAsterisk(true)
        }
        ctvLocation?.initialize(R.string.createcustomerfragment_location_text)
        tvSubtitle?.setText(getResIntSubTitle())
    }

    /**
     * Same layout as applyCustomerLabels but with lead wording. It also renames the contact and
     * address sections.
     */
    fun applyLeadLabels() {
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
        // Here the name's second label has no asterisk, unlike the customer version.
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
        ctvCustomerCode?.initialize(R.string.createcustomerfragment_customercode_text)
        ctvCustomerName?.let {
            it.initialize(R.string.createcustomerfragment_customername_text)?.setRequireAsterisk(true)
        }
        ctvLocation?.initialize(R.string.createcustomerfragment_location_text)
        tvSubtitle?.setText(getResIntSubTitle())
    }

    //endregion

    // Builds the customer model from the values on screen: names, codes, location,
    // contact details, profile fields, addresses and the selected lists.
    protected fun buildCustomerModel(): CustomerModel {
        return CustomerModel().apply {
            // group and customerGroupId both copy customerModel.customerGroupId, which the group
            // search result sets.
            group = customerModel?.customerGroupId

            // first() throws when no type is selected. The empty catch then leaves type unset
            // instead of failing the whole build.
            try {
                type = rcvCustomerTypeAdapter.itemList
                    .filter { it.isSelected }
                    .first()
                    .itemId?.toInt()
            } catch (ex: Exception) {

            }

            customerGroupId = customerModel?.customerGroupId

            // The first selected qualification tag gives leadState, or null when none is selected.
            leadState = rcvQualificationAdapter.itemList.firstOrNull { it.isSelected }?.itemId?.toInt()
            // For a lead, the entered name becomes both the contact's name and customerName, and a
            // non-blank company name then overrides customerName. With name "A" and company "B",
            // customerName is "B" and the contact is named "A".
            if (this@CreateCustomerFragment.customerType == AppEnumerator.Filter.LEAD) {

                if (!edtCustomerName?.text.isNullOrBlank()) {
                    contact = ContactModel().apply {
                        this.contactId = this@CreateCustomerFragment.contactId
                        this.contactName = edtCustomerName?.text.toString()
                    }
                    customerName = edtCustomerName?.text.toString()
                }

                // Applied after the name, so the company wins when both are filled.
                if (!cedtCompanyName?.getText().isNullOrBlank()) {
                    customerName = cedtCompanyName?.getText()
                }

            } else {
                // For other states the company and customer names go to separate fields, and no
                // contact is created.
                companyName = cedtCompanyName?.getText()
                customerName = edtCustomerName?.text?.toString()
            }

            customerSecondaryName = edtCustomerSecondaryName?.text?.toString()
            // Sends the id of the current Filter, for example CUSTOMER or LEAD.
            customerType = this@CreateCustomerFragment.customerType.id
            customerCode = edtCustomerCode?.text?.toString()

            // Location fields come from customerLocation, the place chosen with request code 16.
            // They are null if none was picked.
            placeId = customerLocation?.id
            locationName = customerLocation?.name
            location = customerLocation?.address
            latitude = customerLocation?.latLng?.latitude
            longitude = customerLocation?.latLng?.longitude

            // The picture is attached only after encoding has finished and stored base64.
            if (base64 != null) {
                picture = AttachmentModel().apply {
                    data = base64
                }
            }


            // The first selected source tag gives the id, or null when none is selected.
            sourceOfLeadId = rcvSourceOfLeadAdapter.itemList.firstOrNull { it.isSelected }?.itemId?.toInt()
            customerInterestModels = ArrayList()
            // Sends only the topic id of each selected interest. topicInterest is left null.
            rcvTopicOfInterestAdapter.itemList.map { it as TagTextItem }.filter { it.isSelected }.forEach { it ->
                val topicId = it.itemId?.toInt()
                customerInterestModels?.add(CustomerInterestModel().apply {
                    this.topicId = topicId
                    this.topicInterest = null
                })
            }
            // Null when the assignment fragment has not been created.
            customerOwnerList = tabAssignFragment?.listOfSelectedTeamMemberId
            customerProfile = CustomerProfileModel().apply {

            }
            // Every contact row is cast to InputStyleHintOverItem and written by type. A later row
            // of the same type overwrites an earlier one, and types without a branch, such as
            // SOCIAL_ACCOUNT, are skipped.
            rcvContactAdapter.itemList.map { it as InputStyleHintOverItem }.forEach {
                when (it.type) {
                    InputStyleHintOverItem.Type.FACEBOOK -> customerProfile?.facebook = it.inputText
                    InputStyleHintOverItem.Type.MOBILE -> {
                        customerProfile?.mobile = it.inputText
                        mobile = it.inputText
                    }
                    InputStyleHintOverItem.Type.EMAIL -> email = it.inputText
                    InputStyleHintOverItem.Type.INSTAGRAM -> customerProfile?.instagram = it.inputText
                    InputStyleHintOverItem.Type.FAX -> fax = it.inputText
                    InputStyleHintOverItem.Type.LINKED_IN -> customerProfile?.linkedin = it.inputText
                    InputStyleHintOverItem.Type.LINE -> customerProfile?.line = it.inputText
                    InputStyleHintOverItem.Type.PHONE -> {
                        customerProfile?.telephone = it.inputText
                        phone = it.inputText
                    }
                    InputStyleHintOverItem.Type.SKYPE -> customerProfile?.skype = it.inputText
                    InputStyleHintOverItem.Type.WE_CHAT -> customerProfile?.wechat = it.inputText
                    InputStyleHintOverItem.Type.WHATS_APP -> customerProfile?.whatsapp = it.inputText
                    InputStyleHintOverItem.Type.TELEGRAM -> customerProfile?.telegram = it.inputText
                    else -> {}
                }
            }

            // Profile values come from the fields set by the profile-row callbacks and onDateSet.
            // Each one is null when nothing was chosen.
            customerProfile?.Position = profilePosition
            customerProfile?.dateOfBirth = profileBirthDate?.toStringBeforeCallService()
            customerProfile?.genderId = profileGenderId
            customerProfile?.maritalStatusId = profileMarriageStatusId
            customerProfile?.incomeRangeId = profileSalaryId

            notes = edtNote?.text?.toString()
            // A newly built model is always marked active.
            isActive = true
            customerEngName = edtCustomerSecondaryName?.text.toString()

            // Addresses are sent as held in listOfAddress.
            addressList = listOfAddress


            // Only overwrite the classification when one is selected
            rcvTopicOfClasstificationAdapter.itemList
                .find { it.isSelected }
                ?.itemId
                ?.toInt()
                ?.let { classificationId = it }


        }
    }

    /**
     * For each required field name, appends that field's current value to listCheckValidate in the
     * same order. Names without a branch, such as SECONDARY_NAME, add nothing. Overridable for
     * subclasses with other fields.
     */
    open fun addCheckRequire(){
        // Runs on every submit before callCreateCustomerServiceNew, which clears listCheckValidate
        // after validating it.
        listStringCheckValidate.forEach {
            if (it == AppEnumerator.CustomerFieldName.CUSTOMER_CODE.typeName){listCheckValidate.add(
                edtCustomerCode?.text.toString())
            }else if (it == AppEnumerator.CustomerFieldName.CUSTOMER_ALIAS.typeName){listCheckValidate.add(
                edtCustomerAlias?.text.toString())
            }else if (it == AppEnumerator.CustomerFieldName.CUSTOMER_GROUP.typeName){listCheckValidate.add(
                cedtGroupName?.getText().toString())
            }else if (it == AppEnumerator.CustomerFieldName.CUSTOMER_CLASSIFICATION.typeName) {
                // Uses first() and so needs a selected classification. The list from
                // listDataBuilderClassification starts with None selected, and its click rule
                // never clears the last selection.
                listCheckValidate.add((rcvTopicOfClasstificationAdapter.itemList.map { it as TagTextItem }
                    .filter { it.isSelected }).first().text.toString()
                )
            }else if (it == AppEnumerator.CustomerFieldName.SOURCE_OF_LEAD.typeName) {
                val result = rcvSourceOfLeadAdapter.itemList.map { it as TagTextItem }.filter {
                    it.isSelected
                }

                // No selected source adds null, so that required field fails validation.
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
                // The profile values may be null, which makes a required profile field fail
                // validation.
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

    protected fun companyNameInput(): CustomEditTextHintOver? = cedtCompanyName

    /**
     * Finds every view by id. onCreateView calls it before anything else reads these fields. It
     * also hides the company input and the loading placeholder and shows the secondary-name row.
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
        // Stores the return value of initialize, which carries the Assign_to label.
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
        scvRoot = view?.findViewById(th.co.velreria.empeo.R.id.scv_root)
        linTopicOfClasstification = view?.findViewById(R.id.lin_classification)
        ctvTopicOfClasstification = view?.findViewById(R.id.ctv_classification)
        rcvTopicOfClasstification = view?.findViewById(R.id.rcv_classification)
        ctlQualification = view?.findViewById(R.id.ctl_qualification_information)
        rcvQualification = view?.findViewById(R.id.rcv_qualification_information)
        linQualification = view?.findViewById(R.id.lin_qualification_information)
        // The company input starts hidden whatever the configuration.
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
        // The loading placeholder starts hidden, so the submit button shows first.
        rlLoadingButton?.visibility = View.GONE
        tvCustomerData = view?.findViewById(R.id.tv_customer_data)
        tvContactInformation = view?.findViewById(R.id.tv_contact_information)
        tvAddContact = view?.findViewById(R.id.tv_add_contact)
        vProfile = view?.findViewById(R.id.v_profile)
        linTvProfile = view?.findViewById(R.id.lin_tv_profile)
        linAddAddress = view?.findViewById(R.id.linAddAddress)
        tvCustomerInformation = view?.findViewById(R.id.tv_customer_information)
    }

    protected fun groupNameInput(): CustomEditTextHintOver? = cedtGroupName

    // Either a customer name or a company name is needed before the customer is created.
    open fun callCreateCustomerService(){

        // Any false result from ValidationHelper over validateDataListBuilder shows the
        // incomplete-data dialog instead of posting.
        if (ValidationHelper(validateDataListBuilder()).validate().any { !it }) {
            callDialogInCompletedData()
        } else if (edtCustomerName?.text.isNullOrBlank() && cedtCompanyName?.getText().isNullOrBlank()) {
            callDialogInCompletedData()
        } else {
            // Shows the progress dialog rather than the in-button loading used by
            // callCreateCustomerServiceNew.
            dialogProgress?.show()
            createCustomerService()
        }
    }

    /**
     * Validates the values that addCheckRequire collected. If all pass, a customer name or a
     * company name is still needed before the request starts with the in-button loading shown.
     */
    open fun callCreateCustomerServiceNew() {
        val result = ValidationHelper(listCheckValidate).validate()
        when {
            result.none { !it } -> {
                // Either the customer name or the company name has to be filled in
                if (edtCustomerName?.text.isNullOrBlank()) {
                    if (cedtCompanyName?.getText().isNullOrBlank()) {
                        callDialogInCompletedData()
                    } else {
                        showLoadingCreateButton()
                        createCustomerService()
                    }
                } else {
                    showLoadingCreateButton()
                    createCustomerService()
                }
            }
            else -> callDialogInCompletedData()
        }
        // Cleared whatever the outcome, so the next tap rebuilds the values from the current
        // input.
        listCheckValidate.clear()
    }

    /**
     * Offers listOfFilter with listSelected preselected. CustomerTypeDialogListener handles the
     * choice.
     */
    open fun callRecyclerViewBottomSheetDialogFragment() {
        val dialogBottomFilter = RecyclerViewBottomSheetDialogFragment.newInstance(listOfFilter,listSelected,getString(R.string.Customer_Type))
        dialogBottomFilter.onPassingDataListener = CustomerTypeDialogListener(dialogBottomFilter, this)
        fragmentManager?.let { dialogBottomFilter.show(it, dialogBottomFilter.javaClass.name)}
    }

    /**
     * Puts a TabCustomTagViewFragment for customer-owner assignment into fl_container_assign,
     * opening on the TEAM_ASSIGNMENT tab. buildCustomerModel later reads its selected members.
     */
    open fun callReplaceFragment() {
        tabAssignFragment = TabCustomTagViewFragment.newInstance(
            AppStorage.getUserInfo(),
            AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT,
            AppEnumerator.Filter.CUSTOMER,
            moduleType = AppEnumerator.Preference.IS_ALLOW_USING_CUSTOMER_OWNER.id
        ).apply {
            currentTabState = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id
        }
        tabAssignFragment?.let {
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fl_container_assign, it).commit()
        }
    }

    /**
     * Sets the state-tag handler. For the tapped state it changes customerType, the toolbar title,
     * the button text, the code and name hints, the qualification visibility and the configured
     * fields, then moves the selection to the tapped tag.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    open fun callbackCustomerState(){
        // Casts the host activity once for the toolbar calls. This needs
        // CreateEditCustomerContactActivity.
        val activity = (activity as CreateEditCustomerContactActivity)
        rcvCustomerStateAdapter.onRecyclerClickCallbacks = object :
            OnRecyclerClickCallback<Any> {

            @RequiresApi(Build.VERSION_CODES.N)
            override fun onRecyclerClickCallback(result: Any) {
                if(result is TagTextItem) {
                    when (result.idLong) {
                        AppEnumerator.Filter.CUSTOMER.id?.toLong() -> {
                            // The type visibility is refreshed before customerType changes, so it
                            // uses the selected business or individual tag, not the state.
                            setVisibleViewByCustomerType()
                            customerType = AppEnumerator.Filter.CUSTOMER

                            linQualification?.visibility = View.GONE
                            activity.ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_createcustomer_text)
                            btnSubmit?.text = getString(R.string.createditcustomercontactactivity_createcustomer_text)
                            tiCustomerCode?.isRequiredField(edtCustomerCode, getString(R.string.Customer_Code), getString(R.string.Customer_Code)+" *",false)
                            tiCustomerName?.isRequiredField(edtCustomerName, getString(R.string.Customer_Name),getString(R.string.Customer_Name)+" *")

                            // Reapplies the server configuration for the customer state, which
                            // replaces the required-field list.
                            filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.CUSTOMER.id.toString())
                        }
                        AppEnumerator.Filter.PROSPECT.id?.toLong() -> {
                            setVisibleViewByCustomerType()
                            customerType = AppEnumerator.Filter.PROSPECT

                            linQualification?.visibility = View.GONE
                            activity.ctvToolbar?.setTextTitle(R.string.Add_Prospect)
                            btnSubmit?.text = getString(R.string.Add_Prospect)
                            tiCustomerCode?.isRequiredField(edtCustomerCode, getString(R.string.Prospect_Code), getString(R.string.Prospect_Code)+" *",false)
                            tiCustomerName?.isRequiredField(edtCustomerName,  getString(R.string.Prospect_Name),getString(R.string.Prospect_Name)+" *")

                            filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.PROSPECT.id.toString())
                        }
                        AppEnumerator.Filter.LEAD.id?.toLong() -> {
                            setVisibleViewByCustomerType()
                            customerType = AppEnumerator.Filter.LEAD

                            linQualification?.visibility = View.VISIBLE
                            activity.ctvToolbar?.setTextTitle(R.string.Create_Lead)
                            btnSubmit?.text = getString(R.string.Create_Lead)
                            tiCustomerCode?.isRequiredField(edtCustomerCode, getString(R.string.Lead_Code), getString(R.string.Lead_Code)+" *",false)
                            tiCustomerName?.isRequiredField(edtCustomerName, getString(R.string.Lead_Name),getString(R.string.Lead_Name)+" *")

                            filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.LEAD.id.toString())
                        }
                    }

                    // Clears every state tag, then toggles the tapped one, so it ends up as the
                    // single selected tag.
                    val sizeTmp = rcvCustomerStateAdapter.itemList.size
                    for (i in 0 until sizeTmp) {
                        val baseItem = rcvCustomerStateAdapter.itemList[i]
                        baseItem.isSelected = false
                    }
                    result.isSelected = !result.isSelected
                    rcvCustomerStateAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Applies the labels and configuration for the current customerType. The title depends on
     * whether the host activity is in an edit state. It runs when the configuration arrives and
     * after each type tap.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    open fun checkCustomerType(){
        // Needs the host to be CreateEditCustomerContactActivity for its state and toolbar.
        val activity = (activity as CreateEditCustomerContactActivity)
        when (customerType) {
            AppEnumerator.Filter.CUSTOMER -> {
                customerType = AppEnumerator.Filter.CUSTOMER
                linQualification?.visibility = View.GONE
                if (activity.state == AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER) {
                    activity.ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_editcustomer_text)
                } else {
                    activity.ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_createcustomer_text)
                }
                tiCustomerCode?.isRequiredField(edtCustomerCode, getString(R.string.Customer_Code), getString(R.string.Customer_Code)+" *",false)
                tiCustomerName?.isRequiredField(edtCustomerName, getString(R.string.Customer_Name),getString(R.string.Customer_Name)+" *")
                filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.CUSTOMER.id.toString())
            }
            AppEnumerator.Filter.PROSPECT -> {
                customerType = AppEnumerator.Filter.PROSPECT
                linQualification?.visibility = View.GONE
                if (activity.state == AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT) {
                    activity.ctvToolbar?.setTextTitle(R.string.Edit_Prospect)
                } else {
                    activity.ctvToolbar?.setTextTitle(R.string.Add_Prospect)
                }
                tiCustomerCode?.isRequiredField(edtCustomerCode,  getString(R.string.Prospect_Code),getString(R.string.Prospect_Code)+" *",false)
                tiCustomerName?.isRequiredField(edtCustomerName,  getString(R.string.Prospect_Name),getString(R.string.Prospect_Name)+" *")
                filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.PROSPECT.id.toString())
            }
            AppEnumerator.Filter.LEAD -> {
                    customerType = AppEnumerator.Filter.LEAD
                    linQualification?.visibility = View.VISIBLE
                    if (activity.state == AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD) {
                        activity.ctvToolbar?.setTextTitle(R.string.Edit_Lead)
                    } else {
                        activity.ctvToolbar?.setTextTitle(R.string.Add_Lead)
                    }
                tiCustomerCode?.isRequiredField(edtCustomerCode,  getString(R.string.Lead_Code),getString(R.string.Lead_Code)+" *",false)
                tiCustomerName?.isRequiredField(edtCustomerName,  getString(R.string.Lead_Name),getString(R.string.Lead_Name)+" *")
                filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.LEAD.id.toString())
            }
            else -> {}
        }
    }

    /**
     * A blank string shows the incomplete-data dialog. Otherwise it shows progress and posts.
     */
    open fun checkValidate(st: String) {
        if(st.isBlank()){
            callDialogInCompletedData()
        } else {
            dialogProgress?.show()
            createCustomerService()
        }
    }

    /**
     * Builds the model from the form, adds one alias per tag, stores the model as customerModel
     * and posts it. On success it returns RESULT_OK with the created customer and finishes the
     * activity.
     */
    open fun createCustomerService() {

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = buildCustomerModel()

        val customerAliasModelList = arrayListOf<CustomerAliasModel>()

        // Every tag adds an alias. A blank tag still adds a CustomerAliasModel whose name is left
        // unset.
        edtCustomerAlias?.tags?.forEach {
            val item = CustomerAliasModel()
            if (it.isNullOrBlank()) {
            } else {
                item.name = it
            }
            customerAliasModelList.add(item)
        }

        model.customerAliasList = customerAliasModelList
        //call Request
        customerModel = model
        // The callback runs on the main thread, as Retrofit's Android callbacks do, so it updates
        // views directly.
        apii.createCustomer(model).enqueue(object : Callback<CustomerModel> {
            override fun onFailure(call: Call<CustomerModel>?, t: Throwable?) {
                call?.cancel()
                // A transport failure only restores the button. No message is shown.
                showLoadingCreateButton(isShowLoading = false)
            }

            override fun onResponse(call: Call<CustomerModel>, response: Response<CustomerModel>?) {

                showLoadingCreateButton(isShowLoading = false)
                // response!! assumes Retrofit never passes a null response to onResponse.
                if (response!!.isSuccessful) {
                    //intent return
                    val returnIntent = Intent()
                    returnIntent.putExtra(
                        "state",
                        AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER
                    )
                    // The server's created customer is returned to the caller under "result", with
                    // the state under "state".
                    returnIntent.putExtra("result", response.body())
                    //set result
                    activity?.setResult(Activity.RESULT_OK, returnIntent)
                    //finish
                    activity?.finish()
                } else {
                    // Error bodies are parsed with Gson into ResponseErrorBody. Its mapModel
                    // lists, keyed by name, decide what happens next.
                    val gson = Gson()
                    val body = response.errorBody()?.string()
                    val errorResponse: ResponseErrorBody? =
                        gson.fromJson(body, ResponseErrorBody::class.java)
                    // An empty map shows nothing. The button has already been restored above.
                    if (errorResponse?.mapModel?.isEmpty() == true) {

                    } else {
                        //customer has duplicate data
                        var customerId: String? = ""
                        // When the first "409" entry names CustomerName or CustomerCode, the id of
                        // the existing customer is read from the first "CustomerId" entry. Any
                        // other error shows a dialog with the HTTP code.
                        if (errorResponse?.mapModel?.get("409")
                                ?.get(0) == "CustomerName"
                        ) {
                            customerId = errorResponse.mapModel?.get("CustomerId")?.get(0)
                        } else if (errorResponse?.mapModel?.get("409")
                                ?.get(0) == "CustomerCode"
                        ) {
                            customerId = errorResponse.mapModel?.get("CustomerId")?.get(0)
                        } else {
                            MaterialDialogHelper.getInstance()
                                .dialogErrorBuilder(
                                    requireContext(),
                                    R.string.dialog_somethingwrong_text,
                                    getString(
                                        R.string.dialog_somethingwrong_content
                                    ) + " " + response.code()
                                ).buildFontSize().show()
                            return
                        }

                        // customerId must be a numeric string here, because toInt throws on
                        // anything else, including the "" fallback.
                        getDetailCustomerDuplicate((customerId ?: "").toInt())
                    }
                }
            }
        })


    }

    /**
     * Fetches the existing customer by id and shows the duplicate sheet. A transport failure or a
     * null body finishes the activity.
     */
    fun getDetailCustomerDuplicate(customerId: Int) {
        dialogProgress?.show()
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getDuplicateCustomer(customerId.toLong())
            .enqueue(object : Callback<MapVenioModel<vwCustomerModel>> {
                override fun onFailure(call: Call<MapVenioModel<vwCustomerModel>>, t: Throwable) {
                    call.cancel()
                    requireActivity().finish()
                }

                override fun onResponse(
                    call: Call<MapVenioModel<vwCustomerModel>>,
                    response: Response<MapVenioModel<vwCustomerModel>>
                ) {
                    // Progress is dismissed before success is checked, so an unsuccessful response
                    // just ends the wait.
                    dialogProgress?.dismiss()
                    if (response.isSuccessful) {
                        vwCustomer = response.body()?.data
                        dialogProgress?.dismiss()
                        if (vwCustomer != null) {
                            callDialogDuplication(vwCustomer!!)
                        } else {
                            requireActivity().finish()
                        }
                    }
                }

            })

    }

    /**
     * Same flow as getDetailCustomerDuplicate but through getVwCustomer, whose body is the
     * customer itself rather than a wrapper.
     */
    fun getDetailCustomerError(customerId: Int) {
        dialogProgress?.show()
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getVwCustomer(customerId.toLong())
            .enqueue(object : Callback<vwCustomerModel> {
                override fun onFailure(call: Call<vwCustomerModel>, t: Throwable) {
                    call.cancel()
                    requireActivity().finish()
                }

                override fun onResponse(
                    call: Call<vwCustomerModel>,
                    response: Response<vwCustomerModel>
                ) {
                    if (response.isSuccessful) {
                        vwCustomer = response.body()
                        dialogProgress?.dismiss()
                        if (vwCustomer != null) {
                            callDialogDuplication(vwCustomer!!)
                        } else {
                            requireActivity().finish()
                        }
                    }
                }

            })

    }

    /**
     * Restores only customerLocation. initial restores listOfAddress and customerType.
     */
    open fun getInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            customerLocation = it.getParcelable("customerLocation")
        }
    }

    /**
     * Keeps the configuration entries whose customerType equals filter and applies them with the
     * setter for that state. An empty result keeps the previous configuration and views. A filter
     * with no branch does nothing.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    open fun filterFieldCustomerConfig(body: ArrayList<FieldCreateEditCustomerConfigModel>?,
    filter: String) {
        if(filter == AppEnumerator.CustomerState.CUSTOMER.id.toString()) {
            var customerConfigList : ArrayList<FieldCreateEditCustomerConfigModel>? = null
            // A null body gives null, which the empty check below treats as nothing to apply.
            customerConfigList = body?.filter { it.customerType == filter } as ArrayList<FieldCreateEditCustomerConfigModel>?

            if (!customerConfigList.isNullOrEmpty()) {
                fieldCustomerConfigForCustomer = customerConfigList
                setFieldCustomerCustomer(customerConfigList)
            }
        }else if(filter == AppEnumerator.CustomerState.PROSPECT.id.toString()) {
            var customerConfigList : ArrayList<FieldCreateEditCustomerConfigModel>? = null
            customerConfigList = body?.filter { it.customerType == filter } as ArrayList<FieldCreateEditCustomerConfigModel>?

            if (!customerConfigList.isNullOrEmpty()) {
                fieldCustomerConfigForCustomer = customerConfigList
                setFieldCustomerProspect(customerConfigList)
            }
        } else if(filter == AppEnumerator.CustomerState.LEAD.id.toString()) {
            var customerConfigList : ArrayList<FieldCreateEditCustomerConfigModel>? = null
            customerConfigList = body?.filter { it.customerType == filter } as ArrayList<FieldCreateEditCustomerConfigModel>?

            if (!customerConfigList.isNullOrEmpty()) {
                fieldCustomerConfigForCustomer = customerConfigList
                setFieldCustomerLead(customerConfigList)
            }
        }
    }

    /**
     * Overridable hook, so that subclasses can load the configuration differently.
     */
    open fun getListDataCustomerFieldConfig(){
        listDataCustomerFieldConfig()
    }

    /**
     * Overridable hook around the source-of-lead load.
     */
    open fun getSourceService(){
        listDataBuilderSourceOfLead()
    }

    /**
     * Loads the classification tags. On success it also rebuilds the qualification tags and then
     * calls the selection hook. Failures are ignored.
     */
    open fun getTopicOfClassification() {
        val mAPIService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = mAPIService.getCustomerClassification()

        call.enqueue(object : Callback<ArrayList<CustomerClassificationModel>> {
            override fun onResponse(
                call: Call<ArrayList<CustomerClassificationModel>>,
                response: Response<ArrayList<CustomerClassificationModel>>
            ) {
                if (response.isSuccessful) {
                    val models = response.body()
                    rcvTopicOfClasstificationAdapter.itemList = listDataBuilderClassification(
                            models
                        )
                    

                    rcvTopicOfClasstificationAdapter.notifyDataSetChanged()
                    val adapter = rcvQualificationAdapter
                    // Built here so that the lead state in customerModel is known by the time the
                    // response arrives.
                    adapter.itemList = dataBuilderQualification()
                    adapter.notifyDataSetChanged()
                    setSelectedCustomerClassification()
                }
            }

            override fun onFailure(
                call: Call<ArrayList<CustomerClassificationModel>>,
                t: Throwable
            ) {
            }
        })
    }

    open fun getTopicOfInterest() {
        loadTopicInterests()
    }

    /**
     * Maps anything other than PROSPECT or LEAD to CUSTOMER and marks that tag. It does not change
     * customerType itself.
     */
    fun initCustomerState(state: Filter) {
        val state = when (state) {
            Filter.PROSPECT -> {
                Filter.PROSPECT
            }

            Filter.LEAD -> {
                Filter.LEAD
            }

            else -> {
                Filter.CUSTOMER
            }
        }

        setIsSelectCustomerState(state)
    }

    /**
     * Overridable hook that applies the customer-state configuration.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    open fun initRequireConfig() {
        filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.CUSTOMER.id.toString())
    }

    /**
     * Sets the initial state tag, the section labels and the click actions for adding contacts,
     * adding addresses and searching customers. It then applies the customer labels and the button
     * text.
     */
    open fun initView() {
        initCustomerState(Filter.CUSTOMER)
        cedtGroupName?.visibility = VISIBLE
        // This label is a fixed English string, not a resource.
        ctlQualification?.tvTopicLabel?.text = "Qualification"

        ctvTopicOfInterest?.initialize(R.string.createcustomerfragment_topic_of_interest)
        ctvSourceOfLead?.initialize(R.string.createcustomerfragment_source_of_customer)
        // Both inputs send clicks to this fragment's onClick, which opens the group search for
        // either one.
        cedtGroupName?.onClick = this
        cedtCompanyName?.onClick = this
        ctlCustomerData?.tvTopicLabel?.setText(R.string.Customer_Information)
        ctlContactInformation?.tvTopicLabel?.setText(R.string.Contact_Information)
        ctlAddressInformation?.tvTopicLabel?.setText(R.string.Address_Information)
        ctlAddressInformation?.setDrawableImageRightView(R.drawable.ic_plus)
        ctlAddressInformation?.setImageRightView(false)
        ctlAddressInformation?.setTextRightTextView(getString(R.string.txt_Add))
        ctlAddressInformation?.setVisibleRightTextView(true)
        ctlContactInformation?.setImageRightView(false)
        ctlContactInformation?.setTextRightTextView(getString(R.string.txt_More))
        ctlContactInformation?.setVisibleRightTextView(true)

        // "More" and the add-contact text both open the same chooser of unused contact types.
        ctlContactInformation?.tvEdit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setInputStyleHintOver()
            }
        })

        tvAddContact?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setInputStyleHintOver()
            }
        })

        // No more than 10 addresses can be added
        ctlAddressInformation?.tvEdit?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (listOfAddress.size < 10) showPlacePicker(
                        INTENT_CHOOSE_LOCATION
                    )
                }
            })
        linAddAddress?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (listOfAddress.size < 10) showPlacePicker(
                    INTENT_CHOOSE_LOCATION
                )
            }
        })
        linSearchCustomerName?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the customer search for INTENT_CHOOSE_CUSTOMER, and the picked company's
                // name fills the name field.
                ActivityForReplaceFragmentActivity.startForResult(
                    requireActivity(),
                    INTENT_CHOOSE_CUSTOMER,
                    100000
                )
            }
        })

        // Runs after the state tag is set, so the customer wording is shown by default.
        applyCustomerLabels()
        // inActiveCursor and scrollMultiLine are extensions from the util package applied to each
        // input.
        edtCustomerCode?.let { it.inActiveCursor() }
        edtCustomerName?.let { it.inActiveCursor() }
        edtCustomerAlias?.let { it.inActiveCursor() }
        edtCustomerSecondaryName?.let { it.inActiveCursor() }
        edtNote?.let { it.scrollMultiLine() }
        btnSubmit?.setText(getResIntButtonSubmitText())
    }

    /**
     * Shows the secondary name, code, alias and classification rows. A later field configuration
     * may hide them again.
     */
    open fun initVisibilityViewState() {
        linCustomerSecondaryName?.visibility = VISIBLE
        tiCustomerCode?.visibility = VISIBLE
        linCustomerAlias?.visibility = VISIBLE

        linTopicOfClasstification?.visibility = VISIBLE

        ctvTopicOfClasstification?.initialize(getString(R.string.txt_topic_classification))
    }

    /**
     * Order matters: adapters are attached before the asynchronous loads start, so their responses
     * always find a wired list. Saved state is restored before the contact rows, addresses and
     * view state are built. Submit runs addCheckRequire before validating.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(Build.VERSION_CODES.N)
    open fun initial(savedInstanceState: Bundle?) {
        setRecyclerView()
        getSourceService()
        getListDataCustomerFieldConfig()
        getTopicOfClassification()
        getCustomerState()
        getCustomerType()
        getTopicOfInterest()
        getCustomerProfile()

        if (savedInstanceState != null) {
            // The key is assumed present whenever a saved bundle exists, because
            // onSaveInstanceState always writes it.
            listOfAddress = savedInstanceState.getParcelableArrayList(
                "listOfAddress"
            )!!

            // A restored customerType replaces the default, and the configuration response applies
            // it through checkCustomerType.
            customerType = savedInstanceState.getSerializable("customerType") as Filter
        }
        initVisibilityViewState()
        buildContactList()
        setAddressInformationRecyclerView()
        initView()
        // Starts with the default profile picture by passing an empty source. imvCustomer!! needs
        // the view bound.
        DownloadImageUtil.instance
            .setProfilePicture(
                requireContext(),
                imvCustomer!!,
                ""
            )
        imvCustomer?.setOnClickListener(this)
        // addCheckRequire must run first, because callCreateCustomerServiceNew validates and then
        // clears the list it fills.
        btnSubmit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                addCheckRequire()
                callCreateCustomerServiceNew()
            }
        })

        // ClickGuardHelper guards the submit button; btnSubmit!! needs it bound.
        ClickGuardHelper.guard(btnSubmit!!)
        // Reused buffer for the tags listener below.
        val list: MutableList<String> = ArrayList()
        // Keeps the alias tags free of duplicates
        edtCustomerAlias?.setTagsListener(object : TagsEditText.TagsEditListener {
            override fun onEditingFinished() {}

            override fun onTagsChanged(tagValues: Collection<String>?) {
                // Tags a, b, a give the distinct values a, b. The sizes 2 and 3 differ, so the
                // tags are reset to a, b. When there are no duplicates the sizes match and nothing
                // is reset.
                val values = tagValues?.distinct()
                list.clear()
                values?.let { list.addAll(it) }
                if (list.size != edtCustomerAlias?.tags?.size) {
                    edtCustomerAlias?.setTags(list.toTypedArray<String>())
                }
            }
        })
    }

    /**
     * Builds one single-select tag per classification, then a None tag that starts selected. A
     * null model list gives only the None tag. Two classifications therefore give three tags with
     * None selected.
     */
    fun listDataBuilderClassification(models: ArrayList<CustomerClassificationModel>?): ArrayList<BaseItem> = models?.let { modelList ->

        arrayListOf<BaseItem>().apply {
            for (model in modelList) {
                add(ItemConverter.createTagText("${model.customerClassificationId}", model.customerClassificationId?.toLong(), model.customerClassificationName
                        ?: "-", null, null, null, null).also { baseItem ->
                    baseItem.itemId = model.customerClassificationId?.toLong()
                    baseItem.idLong = model.customerClassificationId?.toLong()
                    baseItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                    baseItem.allowShowLeftResource = false
                    baseItem.allowShowRightResource = false
                    baseItem.allowMultiSelect = false
                })
            }
            // "None" entry, selected by default
            add(ItemConverter.createTagText(null, null, "None", null, null, null, null).also { baseItem ->
                baseItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                baseItem.allowShowLeftResource = false
                baseItem.allowShowRightResource = false
                baseItem.allowMultiSelect = false
                baseItem.isSelected = true
            })
        }
    } ?: let {
        arrayListOf<BaseItem>().apply {
            add(ItemConverter.createTagText(null, null, "None", null, null, null, null).also { baseItem ->
                baseItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                baseItem.allowShowLeftResource = false
                baseItem.allowShowRightResource = false
                baseItem.allowMultiSelect = false
                baseItem.isSelected = true
            })
        }
    }

    fun listDataBuilderSourceOfLead() {

        // Source-of-lead tags come from the response's data. A missing body or error leaves an
        // empty list, and a transport failure changes nothing.
        APIClient.getClient(true).create(APIInterface::class.java).getSourceOfLead().enqueue(object : Callback<MapArrayListVenioModel<MasterTypeModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<MasterTypeModel>>, t: Throwable) {
                System.out.print("")
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<MasterTypeModel>>, response: Response<MapArrayListVenioModel<MasterTypeModel>>) {
                System.out.print("")
                setDataSourceOfLead(response.body()?.data ?: arrayListOf())
            }
        })

    }

    /**
     * Loads the field configuration through a different client factory from the other calls.
     * Success stores it and applies it for the current type, and failure shows a warning with the
     * status code.
     */
    fun listDataCustomerFieldConfig() {

        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getCustomerFieldConfig().enqueue(object : Callback<MapArrayListVenioModel<FieldCreateEditCustomerConfigModel>> {

            override fun onFailure(call: Call<MapArrayListVenioModel<FieldCreateEditCustomerConfigModel>>, t: Throwable) {
                System.out.print("")
            }

            @RequiresApi(24)
            override fun onResponse(call: Call<MapArrayListVenioModel<FieldCreateEditCustomerConfigModel>>, response: Response<MapArrayListVenioModel<FieldCreateEditCustomerConfigModel>>) {
                System.out.print("")

                when {
                    response.isSuccessful -> {
                        fieldCustomerConfig = response.body()?.data ?: arrayListOf()
                        System.out.print("")
                        checkCustomerType()
                    }
                    else -> ResponseWarningDialogHelper.instance.initDialogWarning(requireContext(), response.code())
                }
            }
        })

    }

    /**
     * One single-select tag per CustomerType, with the left icon shown and BUSINESS preselected.
     * BUSINESS and INDIVIDUAL get their own gray icons.
     */
    open fun listOfDataBuilderCustomerType(): ArrayList<BaseItem> {

        val models = AppEnumerator.CustomerType.values()
        return arrayListOf<BaseItem>().apply {
            for (model in models) {
                add(ItemConverter.createTagText(model.id.toString(), model.id.toLong(), model.value, null, null, null, null).also { baseItem ->
                    baseItem.itemId = model.id.toLong()
                    baseItem.idLong = model.id.toLong()
                    baseItem.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                    baseItem.allowShowLeftResource = true
                    baseItem.allowShowRightResource = false
                    baseItem.allowMultiSelect = false
                    baseItem.isSelected = model.id == AppEnumerator.CustomerType.BUSINESS.id
                    when (model.id) {
                        AppEnumerator.CustomerType.BUSINESS.id -> baseItem.resourceIconId = R.drawable.ic_company_gray
                        AppEnumerator.CustomerType.INDIVIDUAL.id -> baseItem.resourceIconId = R.drawable.ic_individual_gray
                    }
                })
            }
        }
    }

    /**
     * Builds the progress dialog, restores state, runs initial, then sets up EasyImage, the
     * toolbar import button and the owner-assignment fragment. Social options are filled last.
     */
    @RequiresApi(24)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()
        getInstanceState(savedInstanceState)
        initial(savedInstanceState)
        initialEasyImageConfiguration(requireActivity())
        showImportButton()
        callReplaceFragment()

        // Fills listOfSocial only after initial has built the contact rows.
        initListDataSocial()
    }

    /**
     * Handles every result. EasyImage and the crop result are checked first, a picked contact
     * (code 50) next, then the RESULT_OK cases by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : EasyImage.Callbacks {
            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
            }

            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
            }

            override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {

                // Only picks made with INTENT_OPEN_GALLARY are cropped. The first file is cropped
                // to a square and returned to this fragment.
                if (type == INTENT_OPEN_GALLARY) CropImage.activity(Uri.fromFile(imageFiles[0])).setAspectRatio(1, 1).start(requireContext(), this@CreateCustomerFragment)
            }
        })

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (result != null) {
                val resultUri: Uri = result.uri
                // The crop is read from its file path both for display and for encoding.
                val file = File(result.uri.path)

                // The cropped image is displayed at once, before encoding finishes.
                Glide.with(this).load(file).apply(RequestOptions.circleCropTransform()).into(imvCustomer!!)

                // Lets getPicture return the local crop instead of the stored URL.
                picturePath = resultUri.path

                // The progress dialog stays up until encoding succeeds or fails.
                dialogProgress?.show()
                // encodes the cropped picture off the main thread
                val disposable: Disposable = Observable.fromCallable {
                    // Reads the whole file into memory and encodes it as Base64 with NO_WRAP,
                    // giving one line with no breaks.
                    Base64.encodeToString(File(resultUri.path).readBytes(), Base64.NO_WRAP)
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<String> { path ->
                            base64 = path
                            dialogProgress?.dismiss()
                        },
                                Consumer<Throwable> {
                                    dialogProgress?.dismiss()
                                })

                // Kept so that onDestroy can dispose of it if the fragment goes away first.
                listOfDisposable.add(disposable)
            }
        }

        // The picked contact is mapped only for a successful result with data.
        if (requestCode == 50 && resultCode == Activity.RESULT_OK && data != null) {
            mappingContact(data)
        }
        // Every case below needs RESULT_OK. Cancelled results are ignored.
        when (resultCode == Activity.RESULT_OK) {
            true -> when (requestCode) {
                1601 -> {
                    // customer group
                    val searchListItem = data?.getParcelableExtra<SearchListItem>("customerGroupSearchListItem")
                    // Only numeric group ids are stored, and the shown text is set at the same
                    // time.
                    if (isInteger(searchListItem?.id)) {
                        customerModel?.customerGroupId = searchListItem?.id?.toInt()
                        cedtGroupName?.setText(searchListItem?.text ?: "")
                    }

                }
                // Stores the chosen place as the customer location. Absent names or addresses
                // become the string "null" through the templates.
                16 -> {
                    val result = data?.getParcelableExtra<PlaceModel>("placeModel")
                    customerLocation = PlaceModel().apply {
                        latLng = result?.latLng
                        name = "${result?.locationTopicName}"
                        address = "${result?.address}"
                        id = result?.id
                    }
                }
                // Opens the create-place-info screen with the picked place and the current
                // picture. The finished address comes back later.
                INTENT_CHOOSE_LOCATION -> invokeToShareFragment(ShareFragmentShowDetailActivity.FragmentReplace.CREATE_PLACE_INFO.id, null, data?.getParcelableExtra<PlaceModel>("placeModel"), getPicture(), null)
                // A removeAddressModel drops the first address matching it by addressId or
                // generateId. Without one, the result is treated as an added or edited address by
                // shareFragmentResult.
                1509 -> data?.getParcelableExtra<AddressModel?>("removeAddressModel")?.also { removeAddressModel ->
                    listOfAddress.mapIndexed { index, it -> if ((it.addressId != null && it.addressId == removeAddressModel.addressId) || (it.generateId != null && it.generateId == removeAddressModel.generateId)) index else -1 }.firstOrNull { it != -1 }.also { index ->
                        when (index) {
                            null -> {
                            }
                            else -> listOfAddress.removeAt(index)
                        }
                    }

                    setAddressesToRecyclerView()

                } ?: shareFragmentResult(data)
                // Handles removal by branch and addition or replacement by placeId. Either change
                // rebuilds the rows.
                INTENT_ADDRESS_DETAIL -> {
                    val addressModel = data?.getParcelableExtra<AddressModel>("addressModel")
                    // Removes the first address with the same branch. No match removes nothing.
                    data?.getParcelableExtra<AddressModel?>("removeAddressModel")?.also { removeAddressModel ->
                        listOfAddress.remove(listOfAddress.firstOrNull { it.branch == removeAddressModel.branch })
                        setAddressesToRecyclerView()
                    }

                    // Replaces the address with the same placeId, or appends the address if none
                    // matches.
                    addressModel?.also { model ->
                        listOfAddress.mapIndexed { index, it -> if (it.placeId == model.placeId) index else -1 }.firstOrNull { it != -1 }.also { index ->
                            when (index) {
                                null -> listOfAddress.add(model)
                                else -> listOfAddress[index] = model
                            }
                        }
                        setAddressesToRecyclerView()
                    }

                }
                // Only the company's name is used. A missing extra sets null text.
                INTENT_CHOOSE_CUSTOMER -> {
                    edtCustomerName?.setText(data?.getParcelableExtra<CustomerDBDModel>("company")?.name)

                }
            }
            else -> {}
        }

    }

    /**
     * Company and group clicks both open the customer-group search with request code 1601. An
     * image click asks for storage and camera permissions before opening the chooser.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            cedtCompanyName?.id, cedtGroupName?.id -> {
                val intent = Intent(requireContext(), SearchListActivity::class.java)
                intent.putExtra(
                    SearchListActivity.IntentVariable.SEARCH_STYLE.value, SearchListActivity.LayoutStyle.VENIO3_STYLE
                )
                intent.putExtra(SearchListActivity.IntentVariable.SEARCH_HINT.value, resources.getString(R.string.filter_hint))
                intent.putExtra(SearchListActivity.IntentVariable.TITLE_HEADER.value, resources.getString(R.string.createcustomerfragment_customergroup_header))
                intent.putExtra(SearchListActivity.IntentVariable.HEADER.value, resources.getString(R.string.createcustomerfragment_groupname_hint))
                intent.putExtra("state", AppEnumerator.SearchActivityState.GET_CUSTOMER_GROUP)
                startActivityForResult(intent, 1601)
            }
            imvCustomer?.id -> {
                permissionHelper = PermissionHelper(requireActivity())

                val listener = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        if (report?.areAllPermissionsGranted() == true) {
                            // Opens the chooser only when both permissions are granted. activity!!
                            // needs the fragment attached.
                            EasyImage.openChooserWithGallery(activity!!, "", INTENT_OPEN_GALLARY)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    }

                }
                // permissionHelper is stored before the request, and clParent!! needs the parent
                // view bound.
                MultiPermissionsRequestUtil.instance.init(requireActivity(), permissionHelper!!, listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), clParent!!, listener).request()
            }
            ctlContactInformation?.imvAction?.id -> {

            }
            ctlAddressInformation?.imvAction?.id -> {

            }
        }
    }

    /**
     * Inflates the form and binds every view before returning it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_create_customer, container, false)
        bindView(view)
        return view
    }

    /**
     * Stores the picked date, with the time of day taken from now, and shows it on the birth-date
     * row followed by its difference from today.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (view?.tag) {
            BIRTH_DATE_DIALOG_PICKER -> {
                profileBirthDate = Calendar.getInstance()
                profileBirthDate?.set(Calendar.YEAR, year)
                profileBirthDate?.set(Calendar.MONTH, monthOfYear)
                profileBirthDate?.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                //Set Dialog Date To View BirthDate
                val customerCustomProfileList = customerCustomProfileAdapter.itemList.filter {
                    val item = it.itemType
                    item == ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_BIRTH_DATE
                }

                if (customerCustomProfileList.isNotEmpty()) {
                    val customerCustomProfileFilter = customerCustomProfileAdapter.itemList.indexOf(customerCustomProfileList.first())
                    if (customerCustomProfileList.isNotEmpty()) {
                        if (profileBirthDate == null) {
                            profileBirthDate = Calendar.getInstance()
                        }
                        // Computes the difference between now and the chosen date with
                        // displayTimeDiff. The null fallback uses now.
                        val timeDiff = displayTimeDiff(Calendar.getInstance().time, profileBirthDate?.time ?: Calendar.getInstance().time)
                        customerCustomProfileList.first().subReferenceString = "${profileBirthDate?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue)} ($timeDiff)"
                    }
                    // Redraws only the birth-date row, found by its index in the adapter.
                    customerCustomProfileAdapter.notifyItemChanged(customerCustomProfileFilter)
                }
            }
        }
    }

    /**
     * Dismisses the progress dialog and disposes of pending encodings, so that no callback reaches
     * a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogProgress?.dismiss()
        listOfDisposable.forEach { it.dispose() }
        listOfDisposable.clear()
    }

    /**
     * Saves the three values that getInstanceState and initial restore: the type, the location and
     * the addresses.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("customerType", customerType)
        outState.putParcelable("customerLocation", customerLocation)
        outState.putParcelableArrayList("listOfAddress", listOfAddress)
    }

    /**
     * Rebuilds every address row from listOfAddress, so any edit to the list shows only after this
     * runs.
     */
    open fun setAddressesToRecyclerView() {
        rcvAddressInformationAdapter.itemList = RecyclerViewBottomSheetDialogFragment.convertItemToList(listOfAddress, true)
        rcvAddressInformationAdapter.notifyDataSetChanged()
    }

    /**
     * Selects the type tag whose id equals model.type and refreshes the visibility. With no match,
     * nothing is selected and the adapter is not notified.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun setCustomerType(customerModel: CustomerModel?) {
        // Clear Selected All Item in Adapter
        for (i in 0 until rcvCustomerTypeAdapter.itemList.size) {
            rcvCustomerTypeAdapter.itemList[i].isSelected = false
        }

        val listFilter = rcvCustomerTypeAdapter.itemList.filter {
            it.itemId?.toInt() == customerModel?.type
        }

        if (listFilter.isNotEmpty()) {
            listFilter.first().isSelected = true
            rcvCustomerTypeAdapter.notifyDataSetChanged()
        }
        setVisibleViewByCustomerType()
    }

    /**
     * Builds one tag per master type, with no icons. The adapter's click rule keeps at most one
     * selected.
     */
    open fun setDataSourceOfLead(model: ArrayList<MasterTypeModel>, id: Int = 0) {

        val item = ArrayList<BaseItem>()
        model.forEachIndexed { _, it ->
            val sourceTag: TagTextItem = ItemConverter.createTagText(it.typeId.toString(), it.typeName, null, null)
            sourceTag.itemId = it.typeId.toLong()
            sourceTag.idLong = it.typeId.toLong()
            sourceTag.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            sourceTag.allowShowLeftResource = false
            sourceTag.allowShowRightResource = false
            item.add(sourceTag)
        }
        rcvSourceOfLeadAdapter.itemList = item
        rcvSourceOfLeadAdapter.notifyDataSetChanged()
    }

    // Applies the configured state of each fixed customer field to the view that shows it.
    // Fields held in the custom profile adapter are identified by their item type (3301-3305).
    @RequiresApi(Build.VERSION_CODES.N)
    fun setFieldCustomerCustomer(model: ArrayList<FieldCreateEditCustomerConfigModel>) {
        // Cleared first so that the required names reflect only this configuration.
        listStringCheckValidate.clear()

        // Unknown field names match no branch and are skipped. A null fixedFieldState is passed as
        // "", which matches no state.
        for (field in model) {
            when (field.fixedFieldName) {
                AppEnumerator.CustomerFieldName.CUSTOMER_CODE.typeName -> {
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
                AppEnumerator.CustomerFieldName.POSITION.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.POSITION.typeName,
                        null,
                        getString(R.string.createcontactfragment_position_text),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_POSITION
                    )
                }
                AppEnumerator.CustomerFieldName.BIRTH_DATE.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.BIRTH_DATE.typeName,
                        null,
                        getString(R.string.txt_birth_date),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_BIRTH_DATE
                    )
                }
                AppEnumerator.CustomerFieldName.GENDER.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.GENDER.typeName,
                        null,
                        getString(R.string.txt_gender),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_GENDER
                    )
                }
                AppEnumerator.CustomerFieldName.MARITAL_STATUS.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.MARITAL_STATUS.typeName,
                        null,
                        getString(R.string.txt_Marriage_Status),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_MARRIAGE_STATUS
                    )
                }
                AppEnumerator.CustomerFieldName.INCOME.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        field.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        AppEnumerator.CustomerFieldName.INCOME.typeName,
                        null,
                        getString(R.string.txt_Salary),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_SALARY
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

    // Walks the configured lead fields and marks each known one as shown, hidden or required.
    @RequiresApi(Build.VERSION_CODES.N)
    fun setFieldCustomerLead(model: ArrayList<FieldCreateEditCustomerConfigModel>) {
        // Cleared first so that only the lead configuration's required names remain.
        listStringCheckValidate.clear()
        // Same mapping as the customer version, but with lead wording for the code and alias and
        // the source-of-lead label.
        model.forEachIndexed { index, fieldCreateEditCustomerConfigModel ->
            when (fieldCreateEditCustomerConfigModel.fixedFieldName) {
                CustomerFieldName.CUSTOMER_GROUP.typeName -> {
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
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.POSITION.typeName,
                        null,
                        getString(R.string.createcontactfragment_position_text),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_POSITION
                    )
                }
                CustomerFieldName.BIRTH_DATE.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.BIRTH_DATE.typeName,
                        null,
                        getString(R.string.txt_birth_date),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_BIRTH_DATE
                    )
                }
                CustomerFieldName.GENDER.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.GENDER.typeName,
                        null,
                        getString(R.string.txt_gender),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_GENDER
                    )
                }
                CustomerFieldName.INCOME.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.INCOME.typeName,
                        null,
                        getString(R.string.txt_Salary),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_SALARY
                    )
                }
                CustomerFieldName.MARITAL_STATUS.typeName -> {
                    setShowHideRequireFieldCustomerConfig(
                        fieldCreateEditCustomerConfigModel.fixedFieldState ?: "",
                        customerCustomProfileAdapter,
                        CustomerFieldName.MARITAL_STATUS.typeName,
                        null,
                        getString(R.string.txt_Marriage_Status),
                        ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_MARRIAGE_STATUS
                    )
                }

            }
        }

    }

    // Applies each configured field state to its view; unknown field names are skipped.
    @RequiresApi(Build.VERSION_CODES.N)
    open fun setFieldCustomerProspect(model: ArrayList<FieldCreateEditCustomerConfigModel>) {
        // Cleared first so that only the prospect configuration's required names remain.
        listStringCheckValidate.clear()
        for (item in model) {
            val nameEnum: String = item.fixedFieldName ?: ""
            val itemState = item.fixedFieldState ?: ""
            // Every branch below assigns it, and unknown names skip the item with continue, so it
            // is always set before use.
            var selectedItem: Any
            var nameTitle: String = ""
            var edtText: Any? = null
            var itemtype:Int?=null

            when {
                nameEnum == CUSTOMER_CODE.typeName -> {
                    selectedItem = tiCustomerCode as Any
                    edtText = edtCustomerCode as Any
                    nameTitle = getString(R.string.Prospect_Code)
                }
                nameEnum == CUSTOMER_ALIAS.typeName -> {

                    selectedItem = tiCustomerAlias as Any
                    edtText = edtCustomerAlias as Any
                    nameTitle = getString(R.string.Prospect_Alias)
                }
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
                    selectedItem = customerCustomProfileAdapter

                    nameTitle = getString(R.string.createcontactfragment_position_text)
                    itemtype=ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_POSITION
                }
                nameEnum == BIRTH_DATE.typeName -> {
                    selectedItem =  customerCustomProfileAdapter
                    nameTitle = getString(R.string.txt_birth_date)
                    itemtype=ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_BIRTH_DATE


                }
                nameEnum == GENDER.typeName -> {
                    selectedItem =  customerCustomProfileAdapter
                    nameTitle = getString(R.string.txt_gender)
                    itemtype=ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_GENDER


                }
                nameEnum == MARITAL_STATUS.typeName -> {
                    selectedItem =  customerCustomProfileAdapter
                    nameTitle = getString(R.string.txt_Marriage_Status)
                    itemtype=ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_MARRIAGE_STATUS
                }
                nameEnum == INCOME.typeName -> {
                    selectedItem =  customerCustomProfileAdapter
                    nameTitle = getString(R.string.txt_Salary)
                    itemtype=ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_SALARY
                }
                nameEnum == SECONDARY_NAME.typeName -> {
                    selectedItem = tiCustomerSecondaryName as Any
                    edtText = edtCustomerSecondaryName as Any
                    nameTitle = getString(R.string.createcustomerfragment_customer_secondary_name_text)
                }
                else -> {continue}
            }
            // One call per known field. Views without a text part keep edtText null, and
            // non-profile fields keep itemtype null.
            setShowHideRequireFieldCustomerConfig(itemState, selectedItem, nameEnum,  edtText, nameTitle,itemtype)
        }
    }

    /**
     * Empty hook run after the classification tags load, for subclasses that preselect one.
     */
    open fun setSelectedCustomerClassification() {


    }

    // only fields shown as required are added to the validation list
    @RequiresApi(Build.VERSION_CODES.N)
    open fun setShowHideRequireFieldCustomerConfig(state: String, item: Any, nameEnum:String, edtText: Any?, nameTitle: String?, itemtype: Int?) {
        // Applies one field state by comparing state with the enum ids as strings. A state that
        // matches none leaves the view unchanged. Each branch casts its views to the types it
        // expects, so a mismatched view throws.
        if (nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_CODE.typeName || nameEnum == AppEnumerator.CustomerFieldName.SECONDARY_NAME.typeName){
            item as CustomTextInputLayout
            edtText as CustomTextInputEditText
            if (state == AppEnumerator.CustomerFieldState.HINDDEN.id.toString()) {
                item.visibility = View.GONE
            } else if (state == AppEnumerator.CustomerFieldState.SHOW.id.toString()) {
                item.visibility = View.VISIBLE
                // SHOW keeps the plain label. SHOWANDREQUIRED adds " *" and records the field name
                // for validation.
                item.isRequiredField(edtText, nameTitle ?: "", nameTitle.toString(), false)
            } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id.toString()) {
                item.visibility = View.VISIBLE
                item.isRequiredField(edtText, nameTitle ?: "", "$nameTitle *", false)
                listStringCheckValidate.add(nameEnum)
            }
        } else if (nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_ALIAS.typeName){
            item as TextInputLayout
            edtText as TagsEditText
            if (state == AppEnumerator.CustomerFieldState.HINDDEN.id.toString()) {
                item.visibility = View.GONE
            } else if (state == AppEnumerator.CustomerFieldState.SHOW.id.toString()) {
                item.visibility = View.VISIBLE
                item.isRequiredField(edtText, nameTitle ?: "", nameTitle.toString(), false)
            } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id.toString()) {
                item.visibility = View.VISIBLE
                item.isRequiredField(edtText, nameTitle ?: "", "$nameTitle *", false)
                listStringCheckValidate.add(nameEnum)
            }
        } else if (nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_GROUP.typeName){
            item as CustomEditTextHintOver
            if (state == AppEnumerator.CustomerFieldState.HINDDEN.id.toString()) {
                item.visibility = View.GONE
            } else if (state == AppEnumerator.CustomerFieldState.SHOW.id.toString()) {
                item.visibility = View.VISIBLE
                item.setHint(nameTitle ?: "")
            } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id.toString()) {
                item.visibility = View.VISIBLE
                item.setHint("${nameTitle ?: ""} *")
                listStringCheckValidate.add(nameEnum)
            }
        } else if (nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_CLASSIFICATION.typeName || nameEnum == AppEnumerator.CustomerFieldName.SOURCE_OF_LEAD.typeName || nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_INTERESTS.typeName){
            item as RecyclerView
            edtText as CustomTextView
            if (state == AppEnumerator.CustomerFieldState.HINDDEN.id.toString()) {
                item.visibility = View.GONE
                edtText.visibility = View.GONE
            } else if (state == AppEnumerator.CustomerFieldState.SHOW.id.toString()) {
                item.visibility = View.VISIBLE
                edtText.visibility = View.VISIBLE
                edtText.initialize(nameTitle ?: "")
            } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id.toString()) {
                item.visibility = View.VISIBLE
                edtText.visibility = View.VISIBLE
                edtText.initialize("${nameTitle ?: ""} *")
                listStringCheckValidate.add(nameEnum)
            }
        } else if (nameEnum == AppEnumerator.CustomerFieldName.POSITION.typeName || nameEnum ==AppEnumerator.CustomerFieldName.BIRTH_DATE.typeName || nameEnum == AppEnumerator.CustomerFieldName.GENDER.typeName || nameEnum == AppEnumerator.CustomerFieldName.MARITAL_STATUS.typeName || nameEnum == AppEnumerator.CustomerFieldName.INCOME.typeName){
            item as CustomerCustomProfileAdapter
            // Profile fields change the adapter only while INDIVIDUAL is selected. For other types
            // the configuration is ignored and nothing is added to the required list.
            if(customerTypeSelect != null && customerTypeSelect == AppEnumerator.CustomerType.INDIVIDUAL.id){
                if(state == AppEnumerator.CustomerFieldState.HINDDEN.id.toString()){
                    // A hidden profile field removes its row. The row returns only when
                    // initListDataCustomerProfile rebuilds the rows.
                    item.itemList.removeIf { it.itemType == itemtype }
                } else if (state == AppEnumerator.CustomerFieldState.SHOW.id.toString()) {
                    val filterlist = item.itemList.filter { it.itemType == itemtype }
                    if(filterlist.isNotEmpty()){
                        // Relabels the first row of that type. With the row absent, the label is
                        // skipped.
                        filterlist.first().referenceString = nameTitle
                    }
                } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id.toString()) {
                    val filterlist = item.itemList.filter { it.itemType == itemtype }
                    if(filterlist.isNotEmpty()){
                        filterlist.first().referenceString = "$nameTitle *"
                    }
                    // Recorded as required even if the row is missing, so addCheckRequire still
                    // checks its value.
                    listStringCheckValidate.add(nameEnum)
                }
            }
        }
    }

    /**
     * Copies the stored profile into the selection fields and the rows: the position text, a
     * formatted birth date with its age, and the stored ids of the choice rows. It then refreshes
     * the whole adapter.
     */
    fun setValueCustomerProfile(customerModel: CustomerModel?){
        val customerProfile = customerModel?.customerProfile
        this.profileSalaryId = customerProfile?.incomeRangeId
        this.profileMarriageStatusId = customerProfile?.maritalStatusId
        this.profileGenderId = customerProfile?.genderId
        this.profilePosition = customerProfile?.Position
        // Parses the stored date with FORMAT_4. The row displays it with FORMAT_1 below.
        this.profileBirthDate = customerProfile?.dateOfBirth?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)?.toCalendar()

        var count = 0
        for (item in customerCustomProfileAdapter.itemList){
            when (item.itemType) {
                ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_POSITION -> {
                    item.subReferenceString = customerProfile?.Position ?: ""
                }
                ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_BIRTH_DATE -> {
                    if(customerProfile?.dateOfBirth != null){
                        val realDate = customerProfile.dateOfBirth?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)?.toCalendar()
                        val currentTime = Calendar.getInstance().time
                        // The difference uses the parsed date, or now when parsing failed.
                        val profileBirthDate = this.profileBirthDate?.time ?: Calendar.getInstance().time
                        val difTime = displayTimeDiff(currentTime, profileBirthDate)
                        item.subReferenceString = "${realDate?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue)} ($difTime)"
                    }
                }
                ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_GENDER -> {
                    if(customerProfile?.genderId != null){
                        // Only the row's itemId is set. Which option appears selected depends on
                        // how the adapter uses it.
                        item.itemId = customerProfile.genderId?.toLong()
                    }
                }
                ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_SALARY -> {
                    if(customerProfile?.incomeRangeId != null){
                        item.itemId = customerProfile.incomeRangeId?.toLong()
                    }
                }
                ItemType.TYPE_CUSTOMER_CUSTOM_PROFILE_MARRIAGE_STATUS -> {
                    if(customerProfile?.maritalStatusId != null){
                        item.itemId = customerProfile.maritalStatusId?.toLong()
                    }
                }
            }
            count++
        }
        customerCustomProfileAdapter.notifyDataSetChanged()
    }

    /**
     * Reads the selected type tag. BUSINESS hides the profile section and shows the company
     * search. INDIVIDUAL rebuilds and shows the profile rows. No selection changes nothing.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun setVisibleViewByCustomerType() {
        val list =  rcvCustomerTypeAdapter.itemList.filterIsInstance<TagTextItem>().filter { it.isSelected }
        if(list.isNotEmpty()){
            val customerTypeId = list.first().idLong?.toInt()
            if(customerTypeId == AppEnumerator.CustomerType.BUSINESS.id){
                this.customerTypeSelect = AppEnumerator.CustomerType.BUSINESS.id
                ctvCustomerProfile?.visibility = View.GONE
                rcvCustomerProfile?.visibility = View.GONE
                linSearchCustomerName?.visibility = View.VISIBLE
                vProfile?.visibility = View.GONE
                linTvProfile?.visibility = View.GONE
            } else if (customerTypeId == AppEnumerator.CustomerType.INDIVIDUAL.id) {
                // Clearing before the rebuild keeps the rows from being duplicated. It also drops
                // any relabelling or hiding from the configuration until checkCustomerType runs
                // again.
                customerCustomProfileAdapter.itemList.clear()
                // Throws and is silently caught when dataCustomerProfile has not arrived yet,
                // which leaves the profile empty.
                try {
                    initListDataCustomerProfile(dataCustomerProfile)
                } catch (e: Exception) {

                }
                this.customerTypeSelect = AppEnumerator.CustomerType.INDIVIDUAL.id
                ctvCustomerProfile?.visibility = View.VISIBLE
                rcvCustomerProfile?.visibility = View.VISIBLE
                vProfile?.visibility = View.VISIBLE
                linTvProfile?.visibility = View.VISIBLE
                linSearchCustomerName?.visibility = View.GONE
            }
        }
    }

    /**
     * Adds or replaces the address returned by the place-info screen. It matches by addressId or
     * generateId, replaces on a match and appends otherwise. A null result matches nothing and
     * adds nothing.
     */
    open fun shareFragmentResult(data: Intent?) {
        val result = data?.getParcelableExtra<AddressModel>("addressModel")
        // Position of the address matching the result by addressId or generateId
        val index = listOfAddress.mapIndexed { position, it ->
            if ((it.addressId != null && it.addressId == result?.addressId) || (it.generateId != null && it.generateId == result?.generateId)) {
                // Only the first match is used, because firstOrNull skips every -1.
                position
            } else {
                -1
            }
        }.firstOrNull { it != -1 }

        // A result with an id is replaced or appended. A result with no ids takes the else branch
        // and is always appended.
        if (result?.addressId != null || (result?.generateId != null) || result == null) {
            if (index != null) {
                listOfAddress[index] = result!!
            } else {
                result?.let { listOfAddress.add(it) }
            }
        } else {
            result?.let { listOfAddress.add(it) }
        }
        setAddressesToRecyclerView()
    }

    /**
     * Shows the loading placeholder in place of the button. Passing false restores the button.
     */
    fun showLoadingCreateButton(isShowLoading: Boolean = true) {
        when (isShowLoading) {
            true -> {
                btnSubmit?.visibility = View.GONE
                rlLoadingButton?.visibility = View.VISIBLE
            }
            else -> {

                btnSubmit?.visibility = View.VISIBLE
                rlLoadingButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Swaps the social type of a contact row. The chosen type leaves listOfSocial and the row's
     * old type returns to it, so a row changed from LINE to SKYPE removes SKYPE from the options
     * and adds LINE.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun updateDataAdapterSocial(obj: InputStyleHintOverItem) {
        // Removes entries equal to obj, so equality of InputStyleHintOverItem decides which option
        // is consumed.
        val removeFilter = listOfSocial.filter { it == obj }
        if (removeFilter.isNotEmpty()) {
            listOfSocial.removeIf { removeFilter.contains(it) }
        }
        // A null position falls back to row 0.
        val type = (rcvContactAdapter.itemList[obj.position ?: 0] as(InputStyleHintOverItem)).type
        listOfSocial.add(ItemConverter.createInputStyleHintOver(type ?: InputStyleHintOverItem.Type.FACEBOOK, type?.value ?: "").apply {
            this.itemType = ItemType.TYPE_INPUT_HINT_OVER_SOCIAL
        })

        (rcvContactAdapter.itemList[obj.position ?: 0] as(InputStyleHintOverItem)).apply {
            this.type = obj.type
        }
        // Redraws only the changed row.
        rcvContactAdapter.notifyItemChanged(obj.position ?: 0)
    }

    /**
     * Values for the older validation path: the customer name for non-lead states and nothing for
     * LEAD, so leads always pass that check.
     */
    open fun validateDataListBuilder(): ArrayList<Any?> {
        val listOfValue: ArrayList<Any?> = ArrayList()
        when (customerType) {
            AppEnumerator.Filter.LEAD -> {
            }
            else -> {
                listOfValue.add(edtCustomerName?.text?.toString())
            }
        }
        return listOfValue
    }

    /**
     * Vibrates for 50 ms through VibrationEffect on API 26 and later, or through the older call
     * below that. Nothing happens when there is no vibrator service.
     */
    fun vibrateDevice(context: Context) {
        val vibrator = ContextCompat.getSystemService(
            context,
            Vibrator::class.java
        )
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        50,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(50)
            }
        }
    }
}
