package th.co.belviza.venio2.fragment

import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout
import mabbas007.tagsedittext.TagsEditText
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerCustomProfileAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.IncomeRangeModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.util.displayTimeDiff
import th.co.belviza.venio2.util.isRequiredField
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTime
import java.util.Calendar

open class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    // view
    var tvCustomerInformation: TextView? = null
    var tvContactInformation: TextView? = null
    var tvCustomerData: TextView? = null
    var tvTopicCustomerType: TextView? = null
    protected var tabAssignFragment: TabCustomTagViewFragment? = null
    private var ctvCustomerProfile: CustomTopicLabelView? = null

    var tvAddContact: TextView? = null
    var tvSearchCustomerName: TextView? = null

    private var linSearchCustomerName: LinearLayout? = null
    private var linTvProfile: LinearLayout? = null
    var vProfile: View? = null

    // variable
    var isVibrate: Boolean = false
    var vwCustomer: vwCustomerModel? = null
    private var customerTypeSelect: Int? = null

    // recyclerview
    private var rcvCustomerTypeAdapter = ListDialogRecyclerAdapter()

    private var customerCustomProfileAdapter = CustomerCustomProfileAdapter()
    private var rcvCustomerProfile: RecyclerView? = null

    // variable
    private var listStringCheckValidate: ArrayList<String> = ArrayList()

    // customer profile variable
    private var profilePosition: String? = null
    private var profileBirthDate: Calendar? = null
    private var profileGenderId: Int? = null
    private var profileMarriageStatusId: Int? = null
    private var profileSalaryId: Int? = null

    lateinit var dataCustomerProfile: ArrayList<IncomeRangeModel>

    // only fields shown as required are added to the validation list
    @RequiresApi(Build.VERSION_CODES.N)
    open fun setShowHideRequireFieldCustomerConfig(state: String, item: Any, nameEnum:String, edtText: Any?, nameTitle: String?, itemtype: Int?) {
        // Each branch casts item and edtText to the widget types its field uses, so passing the
        // wrong view for a field name throws ClassCastException. A state other than the three
        // handled leaves the field untouched.
        if (nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_CODE.typeName || nameEnum == AppEnumerator.CustomerFieldName.SECONDARY_NAME.typeName){
            item as CustomTextInputLayout
            edtText as CustomTextInputEditText
            if (state == AppEnumerator.CustomerFieldState.HINDDEN.id) {
                item.visibility = View.GONE
            } else if (state == AppEnumerator.CustomerFieldState.SHOW.id) {
                item.visibility = View.VISIBLE
                isRequiredField(item, edtText, nameTitle ?: "", nameTitle.toString(), false)
            } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id) {
                item.visibility = View.VISIBLE
                isRequiredField(item, edtText, nameTitle ?: "", "$nameTitle *", false)
                // Nothing de-duplicates this list, so calling this again for the same field adds
                // the name a second time.
                listStringCheckValidate.add(nameEnum)
            }
        } else if (nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_ALIAS.typeName){
            item as TextInputLayout
            edtText as TagsEditText
            if (state == AppEnumerator.CustomerFieldState.HINDDEN.id) {
                item.visibility = View.GONE
            } else if (state == AppEnumerator.CustomerFieldState.SHOW.id) {
                item.visibility = View.VISIBLE
                isRequiredField(item, edtText, nameTitle ?: "", nameTitle.toString(), false)
            } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id) {
                item.visibility = View.VISIBLE
                isRequiredField(item, edtText, nameTitle ?: "", "$nameTitle *", false)
                listStringCheckValidate.add(nameEnum)
            }
        } else if (nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_GROUP.typeName){
            item as CustomEditTextHintOver
            if (state == AppEnumerator.CustomerFieldState.HINDDEN.id) {
                item.visibility = View.GONE
            } else if (state == AppEnumerator.CustomerFieldState.SHOW.id) {
                item.visibility = View.VISIBLE
                item.hint = nameTitle ?: ""
            } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id) {
                item.visibility = View.VISIBLE
                item.hint = "${nameTitle ?: ""} *"
                listStringCheckValidate.add(nameEnum)
            }
        } else if (nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_CLASSIFICATION.typeName || nameEnum == AppEnumerator.CustomerFieldName.SOURCE_OF_LEAD.typeName || nameEnum == AppEnumerator.CustomerFieldName.CUSTOMER_INTERESTS.typeName){
            // These fields are a RecyclerView plus a separate label, so both are hidden or shown
            // together.
            item as RecyclerView
            edtText as CustomTextView
            if (state == AppEnumerator.CustomerFieldState.HINDDEN.id) {
                item.visibility = View.GONE
                edtText.visibility = View.GONE
            } else if (state == AppEnumerator.CustomerFieldState.SHOW.id) {
                item.visibility = View.VISIBLE
                edtText.visibility = View.VISIBLE
                edtText.initialize(nameTitle ?: "")
            } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id) {
                item.visibility = View.VISIBLE
                edtText.visibility = View.VISIBLE
                edtText.initialize("${nameTitle ?: ""} *")
                listStringCheckValidate.add(nameEnum)
            }
        } else if (nameEnum == AppEnumerator.CustomerFieldName.POSITION.typeName || nameEnum ==AppEnumerator.CustomerFieldName.BIRTH_DATE.typeName || nameEnum == AppEnumerator.CustomerFieldName.GENDER.typeName || nameEnum == AppEnumerator.CustomerFieldName.MARITAL_STATUS.typeName || nameEnum == AppEnumerator.CustomerFieldName.INCOME.typeName){
            // Here item is the adapter rather than a view. Hiding removes the rows, and only the
            // rebuild in setVisibleViewByCustomerType brings them back.
            item as CustomerCustomProfileAdapter
            // Profile rows are only changed once the individual type is selected, so
            // setVisibleViewByCustomerType must run first. Otherwise these fields are skipped and
            // never added to the validation list.
            if(customerTypeSelect != null && customerTypeSelect == AppEnumerator.CustomerType.INDIVIDUAL.id){
                if(state == AppEnumerator.CustomerFieldState.HINDDEN.id){
                    // removeIf needs API 24, which is why this method carries @RequiresApi(N).
                    item.itemList.removeIf { it.itemType == itemtype }
                } else if (state == AppEnumerator.CustomerFieldState.SHOW.id) {
                    // Only the first row of the given itemtype gets the title. Without a match the
                    // title is dropped, but a required field is still recorded.
                    val filterlist = item.itemList.filter { it.itemType == itemtype }
                    if(filterlist.isNotEmpty()){
                        filterlist.first().referenceString = nameTitle
                    }
                } else if (state == AppEnumerator.CustomerFieldState.SHOWANDREQUIRED.id) {
                    val filterlist = item.itemList.filter { it.itemType == itemtype }
                    if(filterlist.isNotEmpty()){
                        filterlist.first().referenceString = "$nameTitle *"
                    }
                    listStringCheckValidate.add(nameEnum)
                }
            }
        }
    }

    /**
     * Rows are matched by itemType: 3301 position, 3302 birth date, 3303 gender, 3304 income, 3305
     * marital status. With a null model or profile, the position row is cleared to "" and the
     * other rows keep their previous values.
     */
    fun setValueCustomerProfile(customerModel: CustomerModel?){
        val customerProfile = customerModel?.customerProfile
        this.profileSalaryId = customerProfile?.incomeRangeId
        this.profileMarriageStatusId = customerProfile?.maritalStatusId
        this.profileGenderId = customerProfile?.genderId
        this.profilePosition = customerProfile?.position_2
        // Birth dates are parsed with FORMAT_4 and displayed with FORMAT_1.
        this.profileBirthDate = customerProfile?.dateOfBirth?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)?.toCalendar()

        var count = 0
        for (item in customerCustomProfileAdapter.itemList){
            when (item.itemType) {
                3301 -> {
                    item.subReferenceString = customerProfile?.position_2 ?: ""
                }
                3302 -> {
                    if(customerProfile?.dateOfBirth != null){
                        val realDate = customerProfile.dateOfBirth?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)?.toCalendar()
                        val currentTime = Calendar.getInstance().time
                        // If the date cannot be parsed, now is used, so the shown difference comes
                        // out near zero.
                        val profileBirthDate = this.profileBirthDate?.time ?: Calendar.getInstance().time
                        val difTime = displayTimeDiff(currentTime, profileBirthDate)
                        item.subReferenceString = "${realDate?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue)} ($difTime)"
                    }
                }
                3303 -> {
                    if(customerProfile?.genderId != null){
                        item.itemId = customerProfile.genderId?.toLong()
                    }
                }
                3304 -> {
                    if(customerProfile?.incomeRangeId != null){
                        item.itemId = customerProfile.incomeRangeId?.toLong()
                    }
                }
                3305 -> {
                    if(customerProfile?.maritalStatusId != null){
                        item.itemId = customerProfile.maritalStatusId?.toLong()
                    }
                }
            }
            count++
        }
        // Rows were changed in place, so the whole list is redrawn.
        customerCustomProfileAdapter.notifyDataSetChanged()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun setVisibleViewByCustomerType() {
        // Only the first selected TagTextItem decides the type. With no selection, or an id other
        // than business or individual, views and customerTypeSelect keep their previous values.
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
                // Clearing first means any rows removed as hidden come back each time individual
                // is chosen. If dataCustomerProfile has not been assigned yet, the lateinit access
                // throws, the catch below ignores it, and the list stays empty.
                customerCustomProfileAdapter.itemList.clear()
                try {
                    initListDataCustomerProfile(dataCustomerProfile)
                } catch (e: Exception) {

                }
                // This is set only after the rows are rebuilt, so later calls to
                // setShowHideRequireFieldCustomerConfig act on the fresh rows.
                this.customerTypeSelect = AppEnumerator.CustomerType.INDIVIDUAL.id
                ctvCustomerProfile?.visibility = View.VISIBLE
                rcvCustomerProfile?.visibility = View.VISIBLE
                vProfile?.visibility = View.VISIBLE
                linTvProfile?.visibility = View.VISIBLE
                linSearchCustomerName?.visibility = View.GONE
            }
        }
    }
}
