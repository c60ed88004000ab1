/*
 * Hosts a form for creating a customer, sending it to the server and returning the created record
 * to the host activity. Views are looked up once in onCreateView, then labels, listeners and the
 * progress dialog are set up in onActivityCreated, so fields are bound before anything uses them.
 * A contact can be attached in two ways: through AddCustomerContactActivity (request code 8), or
 * by picking a phone-book entry after the READ_CONTACTS permission is granted (request code 50);
 * both results come back through onActivityResult. The chosen ContactModel is the one piece of
 * state kept across recreation, through the saved-instance Bundle. On submit, the fields are
 * packed into a CustomerModel and posted through Retrofit; success ends the host activity with the
 * result.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.AddCustomerContactActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.ResponseErrorBody
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.isRequiredField
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.ToastUtil

class AddCustomerFragment : Fragment() {

    private var clContainer: ConstraintLayout? = null
    private var ctlCustomerData: CustomTopicLabelView? = null
    private var ctlCustomerInformation: CustomTopicLabelView? = null
    private var ctlOthers: CustomTopicLabelView? = null
    private var tvTitle: TextView? = null
    private var imvCustomer: ImageView? = null
    private var tvSubTitle: TextView? = null
    private var ctvCustomerCode: CustomTextView? = null
    private var ctvCustomerName: CustomTextView? = null
    private var ctvPhoneNumber: CustomTextView? = null
    private var ctvAddress: CustomTextView? = null
    private var ctvNote: CustomTextView? = null
    private var ctvContactName: CustomTextView? = null
    private var tiCustomerCode: TextInputLayout? = null
    private var tiCustomerName: TextInputLayout? = null
    private var tiPhoneNumber: TextInputLayout? = null
    private var tiAddress: TextInputLayout? = null
    private var tiNote: TextInputLayout? = null
    private var tiContactName: TextInputLayout? = null
    private var edtCustomerCode: EditText? = null
    private var edtCustomerName: EditText? = null
    private var edtPhoneNumber: EditText? = null
    private var edtAddress: EditText? = null
    private var edtNote: EditText? = null
    private var edtContactName: EditText? = null
    private var btnSubmit: Button? = null
    /**
     * Contact chosen through AddCustomerContactActivity; set in onActivityResult, saved in
     * onSaveInstanceState, and added to the request only when non-null.
     */
    private var contactModel: ContactModel? = null
    /**
     * Built in initial(); shown before the request starts and dismissed in both callbacks.
     */
    private var dialogProgress: MaterialDialog? = null
    private var dialogInCompletedData: MaterialDialog? = null

    /**
     * Only the list from validateDataListBuilder is checked, so just the customer name decides
     * whether submit goes ahead; every result from validate() must be true before the request is
     * sent.
     */
    private fun addCustomerHandler() {
        if (ValidationHelper(validateDataListBuilder()).validate().all { it }) {
            dialogProgress?.show()
            addCustomerService(customerModelBuilder())
        } else {
            // Uses context!!, so the click must come while the fragment is attached.
            dialogInCompletedData = MaterialDialogHelper.instance.dialogNotifyBuilder(this.context!!, R.string.dialog_incompleteddata_incompleteddata_text, R.string.dialog_incompleteddata_incompleteddata_content).buildFontSize()
            dialogInCompletedData?.show()
        }
    }

    /**
     * Posts asynchronously; the two callbacks below are the only places the progress dialog is
     * dismissed, so each path must reach one of them.
     */
    private fun addCustomerService(model: CustomerModel) {
        val service: APIInterface =
            APIClient.getClient(true)?.create(APIInterface::class.java) as APIInterface
        val call: Call<CustomerModel> = service.createCustomer(model)
        call.enqueue(object : Callback<CustomerModel> {
            // A network failure clears the spinner and shows an error dialog. The form stays
            // editable for another try.
            override fun onFailure(call: Call<CustomerModel>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
                context?.let {
                    MaterialDialogHelper.instance.dialogErrorBuilder(it, R.string.dialog_somethingwrong_text, getString(R.string.dialog_somethingwrong_content)).buildFontSize().show()
                }
            }

            override fun onResponse(
                call: Call<CustomerModel>,
                response: Response<CustomerModel>?
            ) {
                dialogProgress?.dismiss()
                // A successful response with an empty body only dismisses the spinner and leaves
                // the form open.
                if (response != null && response.isSuccessful) {
                    if (response.body() != null) {
                        val model = response.body()
                        val intent: Intent = Intent()
                        // The created customer goes back under "result", tagged ADD_CUSTOMER under
                        // "state", so whoever started the host activity can tell this result apart
                        // from an added contact.
                        intent.putExtra("result", model)
                        intent.putExtra("state", AppEnumerator.AddCustomerContactState.ADD_CUSTOMER)
                        activity?.setResult(Activity.RESULT_OK, intent)
                        // Finishing ends the host activity, fragment included, so nothing should
                        // touch the views after this.
                        activity?.finish()
                    }
                } else {
                    val gson = Gson()
                    // Gson returns null for a null string, and malformed JSON is caught as null
                    // here; both cases fall through to the generic dialog below.
                    val resModel: ResponseErrorBody? = try {
                        gson.fromJson(response?.errorBody()?.string(), ResponseErrorBody::class.java)
                    } catch (e: JsonParseException) {
                        null
                    }
                    // Only the first entry under key "409" is checked: "CustomerName" or
                    // "CustomerCode" each give their own toast, and anything else, including no
                    // parsed body, gives the generic dialog.
                    val toast : Toast? = when {
                        resModel?.mapModel?.get("409")?.get(0) == "CustomerName" -> {
                            ToastUtil.errorToast(R.string.toast_customer_exists)
                        }
                        resModel?.mapModel?.get("409")?.get(0) == "CustomerCode" -> {
                            ToastUtil.errorToast(R.string.toast_customer_code_exists)
                        }
                        else -> {
                            // The HTTP status is added to the message, for example a 500 shows the
                            // generic text followed by " 500".
                            val dialogSomethingWrong = MaterialDialogHelper.instance.dialogErrorBuilder(requireContext(), R.string.dialog_somethingwrong_text, getString(R.string.dialog_somethingwrong_content) + " " + response?.code())
                            dialogSomethingWrong.buildFontSize().show()
                            // Leaves onResponse early so the toast step below is skipped once the
                            // dialog is shown.
                            return
                        }
                    }
                    toast?.show()
                }
            }
        })
    }

    /**
     * Every lookup is null-safe, so an id missing from the layout leaves its field null and later
     * ?. calls quietly skip it.
     */
    private fun bindView(view: View?) {
        clContainer = view?.findViewById(R.id.cl_container)
        ctlCustomerData = view?.findViewById(R.id.ctl_customer_data)
        ctlCustomerInformation = view?.findViewById(R.id.ctl_customer_information)
        ctlOthers = view?.findViewById(R.id.ctl_others)
        tvTitle = view?.findViewById(R.id.tv_title_fragment_addcustomer)
        imvCustomer = view?.findViewById(R.id.imv_customer_fragment_addcustomer)
        tvSubTitle = view?.findViewById(R.id.tv_subtitle_fragment_addcustomer)
        ctvCustomerCode = view?.findViewById(R.id.ctv_customer_code_fragment_addcustomer)
        ctvCustomerName = view?.findViewById(R.id.ctv_customer_name_fragment_addcustomer)
        ctvPhoneNumber = view?.findViewById(R.id.ctv_phonenumber_fragment_addcustomer)
        ctvAddress = view?.findViewById(R.id.ctv_address_fragment_addcustomer)
        ctvNote = view?.findViewById(R.id.ctv_note_frament_addcustomer)
        ctvContactName = view?.findViewById(R.id.ctv_contact_name_fragment_addcustomer)
        tiCustomerCode = view?.findViewById(R.id.ti_customer_code_fragment_addcustomer)
        tiCustomerName = view?.findViewById(R.id.ti_customer_name_fragment_addcustomer)
        tiPhoneNumber = view?.findViewById(R.id.ti_phonenumber_fragment_addcustomer)
        tiAddress = view?.findViewById(R.id.ti_address_fragment_addcustomer)
        tiNote = view?.findViewById(R.id.ti_note_fragment_addcustomer)
        tiContactName = view?.findViewById(R.id.ti_contact_name_fragment_addcustomer)
        edtCustomerCode = view?.findViewById(R.id.edt_customer_code_fragment_addcustomer)
        edtCustomerName = view?.findViewById(R.id.edt_customer_name_fragment_addcustomer)
        edtPhoneNumber = view?.findViewById(R.id.edt_phonenumber_fragment_addcustomer)
        edtAddress = view?.findViewById(R.id.edt_address_fragment_addcustomer)
        edtNote = view?.findViewById(R.id.edt_note_fragment_addcustomer)
        edtContactName = view?.findViewById(R.id.edt_contact_name_fragment_addcustomer)
        btnSubmit = view?.findViewById(R.id.btn_submit_fragment_addcustomer)
    }

    /**
     * Passes the current selection, null if none, and uses request code 8, which onActivityResult
     * matches on.
     */
    private fun callAddItemSearchListActivity() {
        val intent: Intent = Intent(this.context, AddCustomerContactActivity::class.java)
        intent.putExtra("state", AppEnumerator.AddCustomerContactState.ADD_CONTACT)
        intent.putExtra("contactModel", contactModel)
        startActivityForResult(intent, 8)
    }

    /**
     * Reads each input's current text into a fresh model; new customers are always sent as active.
     */
    private fun customerModelBuilder(): CustomerModel {
        val model: CustomerModel = CustomerModel()
        model.customerCode = edtCustomerCode?.text.toString()
        model.customerName = edtCustomerName?.text.toString()
        model.phone = edtPhoneNumber?.text.toString()
        model.addressPart1 = edtAddress?.text.toString()
        model.notes = edtNote?.text.toString()
        model.isActive = true
        if (contactModel != null) {
            // Contacts stay unset unless a contact was picked, and then hold exactly one entry.
            model.contacts = arrayListOf(contactModel ?: ContactModel())
        }
        // The logged-in user becomes the only owner; a null user id is sent as an empty string.
        model.customerOwnerList = arrayListOf(AppStorage.getUserInfo().userId ?: "")
        return model
    }

    private fun getCustomer() {}

    /**
     * Only customer name passes true as the last argument to isRequiredField, matching the
     * asterisk set on its CustomTextView below; the contact name call omits that argument.
     */
    private fun initInputView() {
        ctlOthers?.visibility = View.GONE
        ctlCustomerData?.tvTopicLabel?.text = "Customer data"
        ctlCustomerInformation?.tvTopicLabel?.text = "Customer Information"
        tiCustomerCode?.isRequiredField(
            edtCustomerCode,
            getString(R.string.addcustomerfragment_customercode_text),
            getString(R.string.addcustomerfragment_customercode_text) + " *",
            false
        )
        tiCustomerName?.isRequiredField(
            edtCustomerName,
            getString(R.string.addcustomerfragment_customername_text),
            getString(R.string.addcustomerfragment_customername_text) + " *",
            true
        )
        tiPhoneNumber?.isRequiredField(
            edtPhoneNumber,
            getString(R.string.addcustomerfragment_phonenumber_text),
            getString(R.string.addcustomerfragment_phonenumber_text) + " *",
            false
        )
        tiAddress?.isRequiredField(
            edtAddress,
            getString(R.string.addcustomerfragment_address_text),
            getString(R.string.addcustomerfragment_address_text) + " *",
            false
        )
        tiNote?.isRequiredField(
            edtNote,
            getString(R.string.addcustomerfragment_note_text),
            getString(R.string.addcustomerfragment_note_text) + " *",
            false
        )
        // Unlike the other inputs, the contact name field gets no inActiveCursor call; it works as
        // a tap target that opens the contact screen.
        tiContactName?.isRequiredField(
            edtContactName,
            getString(R.string.addcustomerfragment_contactname_text),
            getString(R.string.addcustomerfragment_contactname_text) + " *"
        )
        tvTitle?.text = getString(R.string.addcustomerfragment_customerdetails_text)
        tvSubTitle?.text = getString(R.string.addcustomerfragment_customerdetailsdescription_text)
        ctvCustomerCode?.initialize(R.string.addcustomerfragment_customercode_text)
        ctvCustomerName?.initialize(R.string.addcustomerfragment_customername_text)?.setRequireAsterisk(true)
        ctvPhoneNumber?.initialize(R.string.addcustomerfragment_phonenumber_text)
        ctvAddress?.initialize(R.string.addcustomerfragment_address_text)
        ctvNote?.initialize(R.string.addcustomerfragment_note_text)
        ctvContactName?.initialize(R.string.addcustomerfragment_contactname_text)?.setRequireAsterisk(true)
        btnSubmit?.text = getString(R.string.addcustomerfragment_save_button)
        imvCustomer?.setBackgroundResource(R.drawable.ic_add_company)
        edtCustomerCode?.inActiveCursor()
        edtCustomerName?.inActiveCursor()
        edtPhoneNumber?.inActiveCursor()
        edtAddress?.inActiveCursor()
        edtNote?.inActiveCursor()
    }

    /**
     * Must run after bindView, since it sets labels and listeners on the bound views;
     * onActivityCreated guarantees that order.
     */
    private fun initial() {
        initInputView()
        showImportButton()
        // context!! requires the fragment to be attached, which holds inside onActivityCreated.
        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(this.context!!).buildFontSize()
        edtContactName?.setOnClickListener {
            callAddItemSearchListActivity()
        }
        btnSubmit?.setOnClickListener {
            addCustomerHandler()
        }
        // Applied after the click listener is set on the same button.
        btnSubmit?.let { ClickGuardHelper.guard(it) }
    }

    /**
     * Expects the contact URI returned by the picker in data.data; the first row gives the contact
     * id and display name, and the name overwrites the customer name field.
     */
    private fun mappingContact(data: Intent) {
        val cr: ContentResolver? = activity?.contentResolver
        val cur: Cursor? =
            cr?.query(data.data!!, null, null, null, null)
        cur?.moveToFirst()
        val id: String? =
            cur?.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
        val name: String? = cur?.getString(
            cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
        )
        tiCustomerName?.editText?.setText(name)
        if (id != null) {
            // Looks up that contact's rows in the phone table, passing the id as a selection
            // argument instead of building it into the query text.
            val phones = activity?.contentResolver?.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(id),
                null
            )
            if (phones != null) {
                // The last number of the contact ends up in the field
                while (phones.moveToNext()) {
                    val phoneNumber =
                        phones.getString(
                            phones.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            )
                        )
                    val phoneType =
                        phones.getString(
                            phones.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.TYPE
                            )
                        )
                    phoneNumber.replace("^\\s*(?:\\+?(\\d{1,3}))?([-. (]*(\\d{3})[-. )]*)?((\\d{3})[-. ]*(\\d{2,4})(?:[-.x ]*(\\d+))?)\\s*\$", "$phoneNumber")
                    tiPhoneNumber?.editText?.setText(phoneNumber)
                }
            }
            // The phone cursor is closed before the outer contact cursor, and both closes are
            // skipped if their query returned null.
            phones?.close()
        }
        cur?.close()
    }

    /**
     * Request code 50 pairs with the branch in onActivityResult that calls mappingContact.
     */
    private fun pickContact() {
        val pickContact: Intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        startActivityForResult(pickContact, 50)
    }

    /**
     * Only a granted permission does anything, opening the picker; a denial or a rationale request
     * leaves the screen unchanged.
     */
    private fun requestReadContactPermission() {
        val onPermissionRequestCallback: SinglePermissionRequestUtil.OnPermissionRequestCallback =
            object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
                @SuppressLint("MissingPermission")
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    pickContact()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {}
            }
        // clContainer!! requires the layout to have been bound, which holds once onCreateView has
        // run.
        SinglePermissionRequestUtil.instance
            .init(this.requireContext(), PermissionHelper(requireActivity()), Manifest.permission.READ_CONTACTS, clContainer!!, onPermissionRequestCallback)
            .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
    }

    /**
     * Casts the host to AddCustomerContactActivity, so this fragment can only live in that
     * activity; any other host throws ClassCastException.
     */
    private fun showImportButton() {
        val activity = activity as AddCustomerContactActivity
        activity.toolbar?.setRightButton(R.drawable.ic_icon_address_book_white)
        // The address-book icon goes on the toolbar's right button, and the listener hooks
        // onLHSClickListener to start the permission request and contact pick.
        activity.toolbar?.setImageOnToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                super.onLHSClickListener(view)
                requestReadContactPermission()
            }
        })
    }

    /**
     * Holds just the customer name text; to make another field block submission, add its text
     * here.
     */
    private fun validateDataListBuilder(): ArrayList<Any?> {
        val requireDataList: ArrayList<Any?> = ArrayList()
        requireDataList.add(edtCustomerName?.text?.toString())
        return requireDataList
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_customer, container, false)
        bindView(view)
        return view
    }

    /**
     * The saved contact is restored before initial() so it is in place before any listener can
     * fire.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            contactModel = it.getParcelable("contactModel")
        }
        initial()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                8 -> {
                    // A code-8 result is taken only when it reports ADD_CONTACT; the chosen
                    // contact replaces any earlier one and its name fills the contact field.
                    if (data?.getSerializableExtra("state") == AppEnumerator.AddCustomerContactState.ADD_CONTACT) {
                        contactModel = data?.getParcelableExtra("result")
                        edtContactName?.setText(contactModel?.contactName)
                    }
                }
                // A null Intent is skipped, so mappingContact always receives picker data.
                50 -> data?.let { mappingContact(it) }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same "contactModel" key that onActivityCreated reads back.
        outState.putParcelable("contactModel", contactModel)
    }
}
