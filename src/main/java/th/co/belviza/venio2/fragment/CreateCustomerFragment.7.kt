package th.co.belviza.venio2.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import cz.ackee.ui.textfield.CustomTextInputEditText
import java.util.Calendar
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.BottomSheetRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.CustomerInterestModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.CustomerProfileModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.util.toStringBeforeCallService

/**
 * customerType decides how the name fields are mapped when the model is built.
 */
class CreateCustomerFragment : Fragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private var base64: String? = null

    private var customerType: AppEnumerator.Filter = AppEnumerator.Filter.CUSTOMER
    private lateinit var rcvContactAdapter: BottomSheetRecyclerAdapter
    private var rcvSourceOfLeadAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvTopicOfInterestAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvTopicOfClasstificationAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvQualificationAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var rcvCustomerTypeAdapter: ListDialogRecyclerAdapter = ListDialogRecyclerAdapter()
    private var tabAssignFragment: TabCustomTagViewFragment? = null

    private var edtCustomerName: CustomTextInputEditText? = null
    private var edtCustomerCode: CustomTextInputEditText? = null
    private var edtCustomerSecondaryName: CustomTextInputEditText? = null

    private var cedtCompanyName: CustomEditTextHintOver? = null
    private var edtNote: CustomTextInputEditText? = null
    private lateinit var listOfAddress: ArrayList<AddressModel>

    private var customerLocation: PlaceModel? = null

    private var contactId: Long? = null

    private var profilePosition: String? = null
    private var profileBirthDate: Calendar? = null
    private var profileGenderId: Int? = null
    private var profileMarriageStatusId: Int? = null
    private var profileSalaryId: Int? = null


    // Builds the customer model from the values on screen: names, codes, location,
    // contact details, profile fields, addresses and the selected lists.
    protected fun buildCustomerModel(): CustomerModel {
        return CustomerModel().apply {
            // group and customerGroupId both take the existing model's group id, and both are null
            // when there is no existing model.
            group = customerModel?.customerGroupId

            try {
                // With no customer type selected, first() throws and the empty catch leaves type
                // unset, so the build still completes.
                type = rcvCustomerTypeAdapter.itemList
                    .filter { it.isSelected }
                    .first()
                    .itemId?.toInt()
            } catch (ex: Exception) {

            }

            customerGroupId = customerModel?.customerGroupId

            // Only the first selected qualification is used, and it is null when none is selected.
            leadState = rcvQualificationAdapter.itemList.firstOrNull { it.isSelected }?.itemId?.toInt()
            // For a lead, a non-blank company name replaces the person's name as customerName.
            // Entering person "Somchai" and company "Acme" sends customerName "Acme", while the
            // contact still carries "Somchai".
            if (this@CreateCustomerFragment.customerType == AppEnumerator.Filter.LEAD) {

                // A contact is built only when the person's name is non-blank, and it reuses any
                // stored contactId.
                if (!edtCustomerName?.text.isNullOrBlank()) {
                    contact = ContactModel().apply {
                        this.contactId = this@CreateCustomerFragment.contactId
                        this.contactName = edtCustomerName?.text.toString()
                    }
                    customerName = edtCustomerName?.text.toString()
                }

                if (!cedtCompanyName?.text.isNullOrBlank()) {
                    customerName = cedtCompanyName?.text
                }

            } else {
                // For non-leads, the company and person names stay in separate fields.
                companyName = cedtCompanyName?.text
                customerName = edtCustomerName?.text?.toString()
            }

            customerSecondaryName = edtCustomerSecondaryName?.text?.toString()
            customerType = this@CreateCustomerFragment.customerType.id
            customerCode = edtCustomerCode?.text?.toString()

            placeId = customerLocation?.id
            locationName = customerLocation?.name
            location = customerLocation?.address
            latitude = customerLocation?.latLng?.latitude
            longitude = customerLocation?.latLng?.longitude

            // A picture is attached only after an image has been encoded into base64.
            if (base64 != null) {
                picture = AttachmentModel().apply {
                    data = base64
                }
            }


            sourceOfLeadId = rcvSourceOfLeadAdapter.itemList.firstOrNull { it.isSelected }?.itemId?.toInt()
            // A fresh list is created on each build, so earlier selections never build up.
            customerInterestModels = ArrayList()
            // Every item in this adapter must be a TagTextItem, or the cast throws. Each selected
            // topic adds one entry whose topicInterest is null.
            rcvTopicOfInterestAdapter.itemList.map { it as TagTextItem }.filter { it.isSelected }.forEach { it ->
                val topicId = it.itemId?.toInt()
                customerInterestModels?.add(CustomerInterestModel().apply {
                    this.topicId = topicId
                    this.topicInterest = null
                })
            }
            customerOwnerList = tabAssignFragment?.listOfSelectedTeamMemberId
            // The profile must exist before the contact loop, because the safe-call writes there
            // would otherwise be skipped.
            customerProfile = CustomerProfileModel().apply {

            }
            // Every contact row must be an InputStyleHintOverItem, or the cast throws. If two rows
            // share a type, the later row's text wins.
            rcvContactAdapter.itemList.map { it as InputStyleHintOverItem }.forEach {
                when (it.type) {
                    InputStyleHintOverItem.Type.FACEBOOK -> customerProfile?.facebook = it.inputText
                    // The mobile number goes both to the profile and to the top-level mobile
                    // field.
                    InputStyleHintOverItem.Type.MOBILE -> {
                        customerProfile?.mobile = it.inputText
                        mobile = it.inputText
                    }
                    InputStyleHintOverItem.Type.EMAIL -> email = it.inputText
                    InputStyleHintOverItem.Type.INSTAGRAM -> customerProfile?.instagram = it.inputText
                    InputStyleHintOverItem.Type.FAX -> fax = it.inputText
                    InputStyleHintOverItem.Type.LINKED_IN -> customerProfile?.linkedin = it.inputText
                    InputStyleHintOverItem.Type.LINE -> customerProfile?.line = it.inputText
                    // The phone number goes both to the profile's telephone and to the top-level
                    // phone field.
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

            customerProfile?.position = profilePosition
            customerProfile?.dateOfBirth = profileBirthDate?.toStringBeforeCallService()
            customerProfile?.genderId = profileGenderId
            customerProfile?.maritalStatusId = profileMarriageStatusId
            customerProfile?.incomeRangeId = profileSalaryId

            notes = edtNote?.text?.toString()
            active = true
            customerEngName = edtCustomerSecondaryName?.text.toString()

            addressList = listOfAddress


            // Only overwrite the classification when one is selected
            rcvTopicOfClasstificationAdapter.itemList
                .find { it.isSelected }
                ?.itemId
                ?.toInt()
                ?.let { classificationId = it }


        }
    }
}
