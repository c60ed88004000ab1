package th.co.belviza.venio2.fragment

import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateEditCustomerContactActivity
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.FieldCreateEditCustomerConfigModel
import th.co.belviza.venio2.util.isRequiredField

/**
 * Open base for the create form. It listens for view clicks and for date picks from the date
 * picker dialog.
 */
open class CreateCustomerFragment : Fragment(), View.OnClickListener , DatePickerDialog.OnDateSetListener{

    private lateinit var listCheckValidate: ArrayList<Any>
    private lateinit var listOfFilter: ArrayList<String>
    private lateinit var listSelected: ArrayList<String>

    protected var btnSubmit: Button? = null
    private var cedtCompanyName: CustomEditTextHintOver? = null
    private var dialogProgress: MaterialDialog? = null
    protected var edtCustomerCode: CustomTextInputEditText? = null
    protected var edtCustomerName: CustomTextInputEditText? = null
    protected var linQualification: LinearLayout? = null
    protected var tiCustomerCode: CustomTextInputLayout? = null
    protected var tiCustomerName: CustomTextInputLayout? = null
    var rcvCustomerStateAdapter = ListDialogRecyclerAdapter()
    protected var fieldCustomerConfig: ArrayList<FieldCreateEditCustomerConfigModel> = ArrayList()
    protected var customerType = AppEnumerator.Filter.CUSTOMER

    private var tabAssignFragment: TabCustomTagViewFragment? = null

    open fun callCreateCustomerServiceNew() {
        // Each entry of the result is one field check, and only an all-true result goes on to the
        // name check. listCheckValidate is lateinit, so calling this before it is set throws.
        val result = ValidationHelper(listCheckValidate).validate()
        when {
            result.none { !it } -> {
                // Either the customer name or the company name has to be filled in
                if (edtCustomerName?.text.isNullOrBlank()) {
                    // The company name is read only when the customer name is blank. A filled
                    // customer name alone is enough to submit.
                    if (cedtCompanyName?.text.isNullOrBlank()) {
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
        // The list is emptied after every attempt, pass or fail, so it has to be filled again
        // before the next call. An empty list passes validation, because none { !it } is true for
        // no results.
        listCheckValidate.clear()
    }

    open fun callRecyclerViewBottomSheetDialogFragment() {
        // listOfFilter and listSelected are lateinit and must be set before this runs.
        val dialogBottomFilter = RecyclerViewBottomSheetDialogFragment.newInstance(listOfFilter,listSelected,getString(R.string.Customer_Type))
        dialogBottomFilter.setOnPassingDataListener(CallRecyclerViewBottomSheetDialogFragmentListener(dialogBottomFilter, this))
        // With no fragment manager, for example after detach, the sheet is not shown and nothing
        // is reported.
        fragmentManager?.let { dialogBottomFilter.show(it, dialogBottomFilter.javaClass.name)}
    }

    open fun callReplaceFragment() {
        tabAssignFragment = TabCustomTagViewFragment.newInstance(
            AppStorage.getUserInfo(),
            AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT,
            AppEnumerator.Filter.CUSTOMER,
            type = AppEnumerator.Preference.IS_ALLOW_USING_CUSTOMER_OWNER.id
        ).apply {
            // Set on the new instance before the transaction, so the fragment starts on the team
            // tab even though it is built for owner assignment.
            setCurrentTabState(AppEnumerator.TabItem.TEAM_ASSIGNMENT.id)
        }
        tabAssignFragment?.let {
            // Goes through the activity's fragment manager, so fl_container_assign is looked up in
            // the activity layout. Any fragment already there is replaced, and commit() runs
            // later, not at once. requireActivity() throws if the fragment is not attached.
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fl_container_assign, it).commit()
        }
    }

    /**
     * Callers need API 24 or higher. The listener inside carries the same requirement.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    open fun callbackCustomerState(){
        // Throws when the host is not CreateEditCustomerContactActivity or the fragment is
        // detached, because a null activity cannot be cast to the non-null type.
        val activity = (activity as CreateEditCustomerContactActivity)
        rcvCustomerStateAdapter.setOnRecyclerClickCallbacks(object :
            OnRecyclerClickCallback<Any> {

            @RequiresApi(Build.VERSION_CODES.N)
            override fun onRecyclerClickCallback(result: Any) {
                if(result is TagTextItem) {
                    // An id that matches no branch changes nothing on the form, but the selection
                    // below still moves to the tapped item. A null Filter id makes its branch
                    // match only a null idLong.
                    when (result.idLong) {
                        AppEnumerator.Filter.CUSTOMER.id?.toLong() -> {
                            setVisibleViewByCustomerType()
                            customerType = AppEnumerator.Filter.CUSTOMER

                            linQualification?.visibility = View.GONE
                            activity.ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_createcustomer_text)
                            btnSubmit?.text = getString(R.string.createditcustomercontactactivity_createcustomer_text)
                            tiCustomerCode?.isRequiredField(edtCustomerCode, getString(R.string.Customer_Code), getString(R.string.Customer_Code)+" *",false)
                            tiCustomerName?.isRequiredField(edtCustomerName, getString(R.string.Customer_Name),getString(R.string.Customer_Name)+" *")

                            // The filter key is the CustomerState id as a String, not the Filter
                            // id matched above.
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

                    // Keeps a single selection: every item is cleared first. If the tapped item is
                    // in the list, the toggle below always leaves it selected.
                    val sizeTmp = rcvCustomerStateAdapter.getItemList().size
                    for (i in 0 until sizeTmp) {
                        val baseItem = rcvCustomerStateAdapter.getItemList()[i]
                        baseItem.isSelected = false
                    }
                    result.isSelected = !result.isSelected
                    rcvCustomerStateAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    @RequiresApi(Build.VERSION_CODES.N)
    open fun checkCustomerType(){
        val activity = (activity as CreateEditCustomerContactActivity)
        // Unlike the tap handler, the title here depends on activity.state, so an edit state gets
        // an edit title.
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
        }
    }

    open fun checkValidate(st: String) {
        // isBlank() also rejects text that is only whitespace.
        if(st.isBlank()){
            callDialogInCompletedData()
        } else {
            // This path shows dialogProgress rather than calling showLoadingCreateButton().
            dialogProgress?.show()
            createCustomerService()
        }
    }

}
