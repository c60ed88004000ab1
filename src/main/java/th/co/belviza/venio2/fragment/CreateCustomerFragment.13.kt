package th.co.belviza.venio2.fragment

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputEditText
import java.util.Calendar
import pl.aprilapps.easyphotopicker.EasyImage
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.SearchListActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.CustomerCustomProfileAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.model.IncomeRangeModel
import th.co.belviza.venio2.model.MasterTypeModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.util.displayTimeDiff
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil

// Excerpt of CreateCustomerFragment: this section covers click handling, view creation,
// birth date selection, saving state, and the customer type and lead source lists.
// Members used here but declared elsewhere in the class:
//   private customerModel: CustomerModel?
//   fun bindView(view: View?)
//   fun setVisibleViewByCustomerType()
open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private val INTENT_OPEN_GALLARY: Int
    private var clParent: View? = null

    private var edtCustomerName: CustomTextInputEditText? = null
    private var edtCustomerSecondaryName: CustomTextInputEditText? = null
    private var cedtGroupName: CustomEditTextHintOver? = null
    private var cedtCompanyName: CustomEditTextHintOver? = null
    private var rcvSourceOfLeadAdapter = ListDialogRecyclerAdapter()
    private var listOfAddress: ArrayList<AddressModel>
    private var fieldCustomerConfig = ArrayList<FieldCreateEditCustomerConfigModel>()
    private lateinit var dataCustomerProfile: ArrayList<IncomeRangeModel>
    private var rcvCustomerTypeAdapter = ListDialogRecyclerAdapter()
    private var rcvAddressInformationAdapter: BottomSheetRecyclerAdapter
    private var customerLocation: PlaceModel? = null

    private var customerCustomProfileAdapter: CustomerCustomProfileAdapter = CustomerCustomProfileAdapter()

    /**
     * Used until a caller or a restored state sets another type.
     */
    private var customerType: AppEnumerator.Filter = AppEnumerator.Filter.CUSTOMER
    private var imvCustomer: ImageView? = null
    private var edtNote: CustomTextInputEditText? = null

    private var contactId: Long? = null

    //Dialog
    private var dialogProgress: MaterialDialog? = null
    private val BIRTH_DATE_DIALOG_PICKER: String
    private var customerTypeSelect: Int? = null

    //permission helper
    private var permissionHelper: PermissionHelper? = null

    //Customer Topic
    private var ctvTopicOfClasstification: CustomTextView? = null

    //New Customer Profile
    private var profileBirthDate: Calendar? = null

    //Label View
    private var ctlContactInformation: CustomTopicLabelView? = null
    private var ctlAddressInformation: CustomTopicLabelView? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            // Company name and group name both open the same customer group search.
            cedtCompanyName?.id, cedtGroupName?.id -> {
                val intent = Intent(requireContext(), SearchListActivity::class.java)
                intent.putExtra(
                    SearchListActivity.IntentVariable.SEARCH_STYLE.value, SearchListActivity.LayoutStyle.VENIO3_STYLE
                )
                intent.putExtra(SearchListActivity.IntentVariable.SEARCH_HINT.value, resources.getString(R.string.filter_hint))
                intent.putExtra(SearchListActivity.IntentVariable.TITLE_HEADER.value, resources.getString(R.string.createcustomerfragment_customergroup_header))
                intent.putExtra(SearchListActivity.IntentVariable.HEADER.value, resources.getString(R.string.createcustomerfragment_groupname_hint))
                intent.putExtra("state", AppEnumerator.SearchActivityState.GET_CUSTOMER_GROUP)
                // Request code 1601 is what identifies this search result when it returns to the
                // fragment.
                startActivityForResult(intent, 1601)
            }
            imvCustomer?.id -> {
                // A new helper is created on every tap of the image.
                permissionHelper = PermissionHelper(requireActivity())

                val listener = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // The chooser opens only when both storage and camera are granted. On any
                        // denial nothing happens, and the rationale callback below does nothing,
                        // so no retry is offered.
                        if (report?.areAllPermissionsGranted() == true) {
                            EasyImage.openChooserWithGallery(activity!!, "", INTENT_OPEN_GALLARY)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    }

                }
                // clParent must already be bound by bindView, or this throws.
                MultiPermissionsRequestUtil.instance.init(requireActivity(), permissionHelper!!, listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), clParent!!, listener).request()
            }
            ctlContactInformation?.imvAction?.id -> {

            }
            ctlAddressInformation?.imvAction?.id -> {

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_create_customer, container, false)
        bindView(view)
        return view
    }

    /**
     * Dispatches on the dialog tag, so each picker shown by this fragment needs its own tag. Only
     * the birth date picker is handled, and other tags are ignored.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (view?.tag) {
            BIRTH_DATE_DIALOG_PICKER -> {
                // A fresh instance keeps the current time of day, and only year, month and day are
                // overwritten. monthOfYear is zero-based (0 = January), which matches
                // Calendar.MONTH, so it is stored unchanged.
                profileBirthDate = Calendar.getInstance()
                profileBirthDate?.set(Calendar.YEAR, year)
                profileBirthDate?.set(Calendar.MONTH, monthOfYear)
                profileBirthDate?.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                //Set Dialog Date To View BirthDate
                val customerCustomProfileList = customerCustomProfileAdapter.itemList.filter {
                    val item = (it as BaseItem).itemType
                    item == 3302
                }

                if (customerCustomProfileList.isNotEmpty()) {
                    val customerCustomProfileFilter = customerCustomProfileAdapter.itemList.indexOf(customerCustomProfileList.first())
                    if (customerCustomProfileList.isNotEmpty()) {
                        if (profileBirthDate == null) {
                            profileBirthDate = Calendar.getInstance()
                        }
                        // Elapsed time from the chosen date to now. The label reads as the
                        // formatted date followed by this difference in brackets.
                        val timeDiff = Calendar.getInstance().time.displayTimeDiff(profileBirthDate?.time ?: Calendar.getInstance().time)
                        (customerCustomProfileList.first() as BaseItem).subReferenceString = "${profileBirthDate?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue)} ($timeDiff)"
                    }
                    // Refreshes just that one row by its index in the adapter's list instead of
                    // rebinding the whole list.
                    customerCustomProfileAdapter.notifyItemChanged(customerCustomProfileFilter)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so a progress dialog that is still showing does not outlive the fragment.
        dialogProgress?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back when the state is restored, and all three
        // values must stay Serializable or Parcelable.
        outState.putSerializable("customerType", customerType)
        outState.putParcelable("customerLocation", customerLocation)
        outState.putParcelableArrayList("listOfAddress", listOfAddress)
    }

    open fun setAddressesToRecyclerView() {
        // The whole list is rebuilt from listOfAddress, hence the full refresh below.
        rcvAddressInformationAdapter.setItemList(RecyclerViewBottomSheetDialogFragment.convertItemToList(listOfAddress, true))
        rcvAddressInformationAdapter.notifyDataSetChanged()
    }

    fun setCustomerTypeSelect(customerTypeSelect: Int?) {
        this.customerTypeSelect = customerTypeSelect
    }

    protected fun getEdtCustomerName(): CustomTextInputEditText? {
        return edtCustomerName
    }

    protected fun getEdtCustomerSecondaryName(): CustomTextInputEditText? {
        return edtCustomerSecondaryName
    }

    protected fun getEdtNote(): CustomTextInputEditText? {
        return edtNote
    }

    protected fun getFieldCustomerConfig(): ArrayList<FieldCreateEditCustomerConfigModel> {
        return fieldCustomerConfig
    }

    fun setContactId(contactId: Long?) {
        this.contactId = contactId
    }

    protected fun setCustomerModel(customerModel: CustomerModel?) {
        this.customerModel = customerModel
    }

    protected fun setCustomerType(customerType: AppEnumerator.Filter) {
        this.customerType = customerType
    }

    fun setCtvTopicOfClasstification(ctvTopicOfClasstification: CustomTextView?) {
        this.ctvTopicOfClasstification = ctvTopicOfClasstification
    }

    fun setCustomerCustomProfileAdapter(customerCustomProfileAdapter: CustomerCustomProfileAdapter) {
        this.customerCustomProfileAdapter = customerCustomProfileAdapter
    }

    fun setDataCustomerProfile(dataCustomerProfile: java.util.ArrayList<IncomeRangeModel>) {
        this.dataCustomerProfile = dataCustomerProfile
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun setCustomerType(customerModel: CustomerModel?) {
        // Clear Selected All Item in Adapter
        for (i in 0 until rcvCustomerTypeAdapter.itemList.size) {
            (rcvCustomerTypeAdapter.itemList[i] as BaseItem).selected = false
        }

        // Matches the item id as Int against the model's type. With a null model or type, only an
        // item whose itemId is null matches.
        val listFilter = rcvCustomerTypeAdapter.itemList.filter {
            (it as BaseItem).itemId?.toInt() == customerModel?.type
        }

        if (listFilter.isNotEmpty()) {
            (listFilter.first() as BaseItem).selected = true
            rcvCustomerTypeAdapter.notifyDataSetChanged()
        }
        // Runs whether or not a type matched, so the visible fields follow the current selection
        // state.
        setVisibleViewByCustomerType()
    }

    open fun setDataSourceOfLead(model: ArrayList<MasterTypeModel>, id: Int) {

        val item = ArrayList<BaseItem>()
        // Each master type becomes a rectangular tag with both side icons hidden. typeId serves as
        // both itemId and idLong.
        model.forEachIndexed { _, it ->
            val sourceTag: TagTextItem = ItemConverter.createTagText(it.typeId.toString(), it.typeName, null, null)
            sourceTag.itemId = it.typeId.toLong()
            sourceTag.idLong = it.typeId.toLong()
            sourceTag.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            sourceTag.allowShowLeftResource = false
            sourceTag.allowShowRightResource = false
            item.add(sourceTag)
        }
        // Replaces any previous list entirely instead of appending to it.
        rcvSourceOfLeadAdapter.itemList = item
        rcvSourceOfLeadAdapter.notifyDataSetChanged()
    }

}
