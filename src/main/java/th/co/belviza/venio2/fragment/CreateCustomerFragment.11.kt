package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout
import mabbas007.tagsedittext.TagsEditText
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityForReplaceFragmentActivity
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.Filter
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerClassificationModel
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.scrollMultiLine

/**
 * Screen for creating a customer. initial() starts the data loads, restores saved addresses and
 * type, then sets up views, listeners and alias de-duplication.
 */
open class CreateCustomerFragment : Fragment(), View.OnClickListener,
    DatePickerDialog.OnDateSetListener {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var listOfAddress: ArrayList<AddressModel>

    private var cedtCompanyName: CustomEditTextHintOver? = null
    private var cedtGroupName: CustomEditTextHintOver? = null
    private var ctlAddressInformation: CustomTopicLabelView? = null
    private var ctlContactInformation: CustomTopicLabelView? = null
    private var ctlCustomerData: CustomTopicLabelView? = null
    private var ctlQualification: CustomTopicLabelView? = null

    protected var ctvCustomerCode: CustomTextView? = null
        private set
    protected var ctvCustomerName: CustomTextView? = null
        private set
    protected var ctvLeadOwner: CustomTextView? = null
        private set
    protected var ctvLocation: CustomTextView? = null
        private set
    protected var ctvSourceOfLead: CustomTextView? = null
        private set
    private var ctvTopicOfClasstification: CustomTextView? = null
    private var ctvTopicOfInterest: CustomTextView? = null

    private var edtCustomerAlias: TagsEditText? = null
    private var edtCustomerCode: CustomTextInputEditText? = null
    private var edtCustomerName: CustomTextInputEditText? = null
    private var edtCustomerSecondaryName: CustomTextInputEditText? = null
    private var edtNote: CustomTextInputEditText? = null
    private var imvCustomer: ImageView? = null
    var isVibrate: Boolean = false
        private set
    private var linAddAddress: LinearLayout? = null
    private var linCustomerAlias: LinearLayout? = null
    private var linCustomerSecondaryName: LinearLayout? = null
    private var linSearchCustomerName: LinearLayout? = null
    private var linTopicOfClasstification: LinearLayout? = null
    private var btnSubmit: Button? = null
    private var tiCustomerCode: CustomTextInputLayout? = null

    var tvAddContact: TextView? = null
        private set
    var tvContactInformation: TextView? = null
        private set

    var tvCustomerData: TextView? = null
        private set
    var tvCustomerInformation: TextView? = null
        private set
    var tvSearchCustomerName: TextView? = null
        private set

    var tvTopicCustomerType: TextView? = null
        private set

    var vProfile: View? = null
        private set

    var vwCustomer: vwCustomerModel? = null
        private set
    private val rcvQualificationAdapter: ListDialogRecyclerAdapter =
        ListDialogRecyclerAdapter()
    private var fieldCustomerConfig: ArrayList<FieldCreateEditCustomerConfigModel> = ArrayList()
    private var customerType: Filter = Filter.CUSTOMER

    open fun getTopicOfClassification() {
        val mAPIService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = mAPIService.getCustomerClassification()

        call.enqueue(object : Callback<ArrayList<CustomerClassificationModel>> {
            override fun onResponse(
                call: Call<ArrayList<CustomerClassificationModel>>,
                response: Response<ArrayList<CustomerClassificationModel>>
            ) {
                // Unsuccessful responses and failures leave both lists and the selection as they
                // were. A null body is passed on to the list builder unchanged.
                if (response.isSuccessful) {
                    val models = response.body()
                    getRcvTopicOfClasstificationAdapter().setItemList(
                        listDataBuilderClassification(
                            models
                        )
                    )

                    getRcvTopicOfClasstificationAdapter().notifyDataSetChanged()
                    val adapter = getRcvQualificationAdapter()
                    adapter.setItemList(dataBuilderQualification())
                    adapter.notifyDataSetChanged()
                    // The selection is applied only after both adapters hold their new items, so
                    // there are rows for it to mark.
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

    fun initCustomerState(state: Filter) {
        // Any Filter other than PROSPECT or LEAD falls back to CUSTOMER. This local shadows the
        // parameter.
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

    @RequiresApi(Build.VERSION_CODES.N)
    open fun initRequireConfig() {
        // The config is filtered by the CUSTOMER state id passed as a string, not by the current
        // customerType.
        filterFieldCustomerConfig(fieldCustomerConfig, AppEnumerator.CustomerState.CUSTOMER.id.toString())
    }

    open fun initView() {
        initCustomerState(Filter.CUSTOMER)
        cedtGroupName?.visibility = VISIBLE
        ctlQualification?.tvTopicLabel?.text = "Qualification"

        ctvTopicOfInterest?.initialize(R.string.createcustomerfragment_topic_of_interest)
        ctvSourceOfLead?.initialize(R.string.createcustomerfragment_source_of_customer)
        cedtGroupName?.setOnClick(this)
        cedtCompanyName?.setOnClick(this)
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
                    // At 10 or more addresses the tap does nothing; this handler and the one on
                    // linAddAddress share the same limit.
                    if (getListOfAddress().size < 10) showPlacePicker(
                        INTENT_CHOOSE_LOCATION
                    )
                }
            })
        linAddAddress?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (getListOfAddress().size < 10) showPlacePicker(
                    INTENT_CHOOSE_LOCATION
                )
            }
        })
        linSearchCustomerName?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The request code is 100000, so the picked customer must be matched against this
                // same value when the result returns.
                ActivityForReplaceFragmentActivity.startForResult(
                    requireActivity(),
                    getIntentChooseCustomer(),
                    100000
                )
            }
        })

        applyCustomerLabels()
        // The cursor is turned off on each single-line input, while the note field gets multi-line
        // scrolling instead.
        edtCustomerCode?.let { inActiveCursor(it) }
        edtCustomerName?.let { inActiveCursor(it) }
        edtCustomerAlias?.let { inActiveCursor(it) }
        edtCustomerSecondaryName?.let { inActiveCursor(it) }
        edtNote?.let { scrollMultiLine(it) }
        btnSubmit?.setText(resIntButtonSubmitText)
    }

    open fun initVisibilityViewState() {
        linCustomerSecondaryName?.visibility = VISIBLE
        tiCustomerCode?.visibility = VISIBLE
        linCustomerAlias?.visibility = VISIBLE

        linTopicOfClasstification?.visibility = VISIBLE

        ctvTopicOfClasstification?.initialize(getString(R.string.txt_topic_classification))
    }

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

        // Saved state is read after the fetch calls have started and before the views are set up.
        // The `!!` throws if the bundle lacks "listOfAddress", and the cast fails if
        // "customerType" is missing or not a Filter.
        if (savedInstanceState != null) {
            listOfAddress = savedInstanceState.getParcelableArrayList(
                "listOfAddress"
            )!!

            customerType = savedInstanceState.getSerializable("customerType") as Filter
        }
        initVisibilityViewState()
        buildContactList()
        setAddressInformationRecyclerView()
        initView()
        DownloadImageUtil.getInstance()
            .setProfilePicture(
                requireContext(),
                imvCustomer!!,
                ""
            )
        imvCustomer?.setOnClickListener(this)
        btnSubmit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The required-field check runs before the create call on every tap.
                addCheckRequire()
                callCreateCustomerServiceNew()
            }
        })

        // The `!!` throws if the submit button was never bound.
        ClickGuardHelper.guard(btnSubmit!!)
        // One list is shared by every tag callback and is cleared before each refill, so no values
        // carry over between calls.
        val list: MutableList<String> = ArrayList()
        // Keeps the alias tags free of duplicates
        edtCustomerAlias?.setTagsListener(object : TagsEditText.TagsEditListener {
            override fun onEditingFinished() {}

            override fun onTagsChanged(tagValues: Collection<String>?) {
                // distinct() keeps the first occurrence of each value in its original order. A
                // null collection leaves the list empty.
                val values = tagValues?.distinct()
                list.clear()
                values?.let { list.addAll(it) }
                // Tags are written back only when de-duplication shrank the list. Tags [a, b, a]
                // give [a, b], so 3 != 2 and the field is reset to [a, b]. If that reset fires
                // this callback again, the sizes then match and no further setTags follows.
                if (list.size != getEdtCustomerAlias()?.tags?.size) {
                    getEdtCustomerAlias()?.setTags(list.toTypedArray<String>())
                }
            }
        })
    }

}
