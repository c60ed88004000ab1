package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import mabbas007.tagsedittext.TagsEditText
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.CustomerCustomProfileAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CustomerAliasModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.model.IncomeRangeModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.ResponseErrorBody
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.util.buildFontSize

/**
 * Open base for the create-customer screen. Subclasses can override the subtitle, the submit text,
 * the create call and the field-config hooks.
 */
open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    lateinit var dataCustomerProfile: ArrayList<IncomeRangeModel>
    var scvRoot: NestedScrollView? = null
    var ctvTopicOfClasstification: CustomTextView? = null
    var linTopicOfClasstification: LinearLayout? = null
    var linSearchCustomerName: LinearLayout? = null
    var linAddAddress: LinearLayout? = null
    var linTvProfile: LinearLayout? = null
    var rlLoadingButton: RelativeLayout? = null
    var rcvTopicOfClasstification: RecyclerView? = null
    var rcvTopicOfClasstificationAdapter = ListDialogRecyclerAdapter()
    var rcvQualificationAdapter = ListDialogRecyclerAdapter()
    var rcvCustomerStateAdapter = ListDialogRecyclerAdapter()
    var rcvCustomerTypeAdapter = ListDialogRecyclerAdapter()
    var customerCustomProfileAdapter = CustomerCustomProfileAdapter()
    private var fieldCustomerConfigForCustomer: ArrayList<FieldCreateEditCustomerConfigModel> = ArrayList()
    var contactId: Long? = null
    protected var btnSubmit: Button? = null

    var profileGenderId: Int? = null
    var profileMarriageStatusId: Int? = null
    var profilePosition: String? = null
    var profileSalaryId: Int? = null
    var profileBirthDate: Calendar? = null
    var customerTypeSelect: Int? = null
    protected var ctlContactInformation: CustomTopicLabelView? = null
    protected var ctlAddressInformation: CustomTopicLabelView? = null
    protected var ctlCustomerData: CustomTopicLabelView? = null
    protected var ctlOthers: CustomTopicLabelView? = null
    protected var tabAssignFragment: TabCustomTagViewFragment? = null
    open val resIntSubTitle: Int
        get() = R.string.createcustomerfragment_customerdetailscreatedescription_text
    open val resIntButtonSubmitText: Int
        get() = R.string.createcustomerfragment_createcusotmer_text
    protected var dialogProgress: MaterialDialog? = null
    private var customerLocation: PlaceModel? = null
    var vwCustomer: vwCustomerModel? = null
    private var edtCustomerAlias: TagsEditText?= null
    protected var customerType: AppEnumerator.Filter = AppEnumerator.Filter.CUSTOMER

    /**
     * Request code for the location picker. Match it against the result's request code before
     * reading the returned place.
     */
    protected val INTENT_CHOOSE_LOCATION: Int = 0

    var listCheckValidate : ArrayList<Any> = ArrayList()
    var listStringCheckValidate : ArrayList<String> = ArrayList()

    var saveItemConvert : CustomerCustomProfileAdapter = CustomerCustomProfileAdapter()
    val map = HashMap<String, String>()

    open fun createCustomerService() {

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = buildCustomerModel()

        val customerAliasModelList = arrayListOf<CustomerAliasModel>()

        // Every tag adds one alias in tag order, including blank tags. A blank tag's alias keeps
        // the model's default name.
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
        apii.createCustomer(model).enqueue(object : Callback<CustomerModel> {
            override fun onFailure(call: Call<CustomerModel>?, t: Throwable?) {
                // A network failure only restores the button, so the screen stays open and the
                // user can submit again.
                call?.cancel()
                showLoadingCreateButton(isShowLoading = false)
            }

            override fun onResponse(call: Call<CustomerModel>, response: Response<CustomerModel>?) {

                // The button is restored before branching, so success and every error path leave
                // it usable.
                showLoadingCreateButton(isShowLoading = false)
                if (response!!.isSuccessful) {
                    //intent return
                    val returnIntent = Intent()
                    returnIntent.putExtra(
                        "state",
                        AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER
                    )
                    // The caller reads the "state" and "result" extras. Renaming a key breaks the
                    // caller's result handling.
                    returnIntent.putExtra("result", response.body())
                    //set result
                    activity?.setResult(Activity.RESULT_OK, returnIntent)
                    //finish
                    activity?.finish()
                } else {
                    val gson = Gson()
                    val body = response.errorBody()?.string()
                    val errorResponse: ResponseErrorBody? =
                        gson.fromJson(body, ResponseErrorBody::class.java)
                    // An empty error map shows nothing. A null or unparsable body goes to the else
                    // branch, where the 409 check fails and the generic dialog shows the HTTP
                    // code.
                    if (errorResponse?.mapModel?.isEmpty() == true) {

                    } else {
                        //customer has duplicate data
                        var customerId: String? = ""
                        // The first entry under "409" names the duplicated field. Both known
                        // fields read the existing record's id from "CustomerId".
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

                        // Reached only for a 409 naming CustomerName or CustomerCode. Every other
                        // error returned above after its dialog.
                        getDetailCustomerDuplicate((customerId ?: "").toInt())
                    }
                }
            }
        })


    }

    /**
     * Looks up the existing customer behind a duplicate error and shows it in the duplication
     * dialog. A network failure or an empty body closes the activity.
     */
    fun getDetailCustomerDuplicate(customerId: Int) {
        dialogProgress?.show()
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getDuplicateCustomer(customerId)
            .enqueue(object : Callback<MapVenioModel<vwCustomerModel>> {
                override fun onFailure(call: Call<MapVenioModel<vwCustomerModel>>, t: Throwable) {
                    call.cancel()
                    requireActivity().finish()
                }

                override fun onResponse(
                    call: Call<MapVenioModel<vwCustomerModel>>,
                    response: Response<MapVenioModel<vwCustomerModel>>
                ) {
                    if (response.isSuccessful) {
                        // The duplicate record arrives wrapped in MapVenioModel, so only its data
                        // is kept.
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
     * Same flow as getDetailCustomerDuplicate, but the endpoint returns the record directly rather
     * than wrapped.
     */
    fun getDetailCustomerError(customerId: Int) {
        dialogProgress?.show()
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getVwCustomer(customerId)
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
    open fun getInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // The key must match the one used when the location was saved to the bundle.
            customerLocation = it.getParcelable("customerLocation")
        }
    }

    /**
     * Keeps only the config rows whose customerType equals the filter id string. Only the
     * CUSTOMER, PROSPECT and LEAD ids are handled, and any other filter changes nothing.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    open fun filterFieldCustomerConfig(body: ArrayList<FieldCreateEditCustomerConfigModel>?,
    filter: String) {
        if(filter == AppEnumerator.CustomerState.CUSTOMER.id.toString()) {
            var customerConfigList : ArrayList<FieldCreateEditCustomerConfigModel>? = null
            // Kotlin's filter builds an ArrayList, so this cast holds for a non-null body. A null
            // body gives a null list.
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
     * Overridable hook that loads the customer field config by default.
     */
    open fun getListDataCustomerFieldConfig(){
        listDataCustomerFieldConfig()
    }

    /**
     * Overridable hook that loads the lead source list by default.
     */
    open fun getSourceService(){
        listDataBuilderSourceOfLead()
    }
}
