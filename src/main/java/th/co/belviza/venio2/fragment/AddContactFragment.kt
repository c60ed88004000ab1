/*
 * A form screen for entering a contact's name, English name, phone number and note. The name and
 * phone can be pre-filled from the device address book, opened from a toolbar button after the
 * READ_CONTACTS permission is granted. When submitted, the contact name must pass validation. The
 * built ContactModel is then either posted to the server (when a customer id was passed in) or
 * handed straight back to the hosting activity as its result. The contact model survives
 * recreation through the saved-instance bundle, and the form is only filled from it on first
 * creation.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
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
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.SinglePermissionRequestUtil

class AddContactFragment : Fragment() {

    private var tvTitle: TextView? = null
    private var tvSubTitle: TextView? = null
    private var imvContact: ImageView? = null
    private var ctvContactName: CustomTextView? = null
    private var ctvPhoneNumber: CustomTextView? = null
    private var ctvNote: CustomTextView? = null
    private var edtContactName: EditText? = null
    private var edtContactEngName: EditText? = null
    private var edtPhoneNumber: EditText? = null
    private var edtNote: EditText? = null
    private var btnSubmit: Button? = null
    private var clContainer: ConstraintLayout? = null

    // Dialog
    private var dialogInCompletedData: MaterialDialog? = null
    /**
     * Built in initial and shown only while the create-contact call is in flight; both network
     * callbacks dismiss it.
     */
    private var dialogProgress: MaterialDialog? = null

    // Model
    private var contactModel: ContactModel? = null
    /**
     * The value -1 means no customer is attached. Submitting then returns the contact to the
     * calling activity instead of calling the server.
     */
    private var customerId: Long = -1L

    //region Main
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_add_contact, container, false)
        bindView(view)

        return view
    }

    /**
     * The model is restored here before initial runs, so initial sees it. Arguments read inside
     * initial still replace it when they are present.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            contactModel = savedInstanceState.getParcelable("contactModel")
        }

        initial(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code 50 must match the one pickContact passes to startActivityForResult.
        // Cancelled picks fail the RESULT_OK check and change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 50) {
            data?.let {
                mappingContact(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onActivityCreated reads back after recreation.
        outState.putParcelable("contactModel", contactModel)
    }
    //endregion

    //region Initail View
    private fun bindView(view: View?) {
        clContainer = view?.findViewById(R.id.cl_container)
        tvTitle = view?.findViewById(R.id.tv_title_fragment_addcontact)
        tvSubTitle = view?.findViewById(R.id.tv_subtitle_fragment_addcontact)
        imvContact = view?.findViewById(R.id.imv_contact_fragment_addcontact)
        ctvContactName = view?.findViewById(R.id.ctv_contact_name_fragment_addcontact)
        ctvPhoneNumber = view?.findViewById(R.id.ctv_phonenumber_fragment_addcontact)
        ctvNote = view?.findViewById(R.id.ctv_note_fragment_addcontact)
        edtContactName = view?.findViewById(R.id.edt_contact_name_fragment_addcontact)
        edtContactEngName = view?.findViewById(R.id.edt_contact_eng_name)
        edtPhoneNumber = view?.findViewById(R.id.edt_phonenumber_fragment_addcontact)
        edtNote = view?.findViewById(R.id.edt_note_fragment_addcontact)
        btnSubmit = view?.findViewById(R.id.btn_submit_fragment_addcontact)
    }

    /**
     * Needs an attached context (context!!) and the views from bindView. It sets labels, installs
     * the toolbar import button and builds the progress dialog, then reads the arguments.
     */
    private fun initial(savedInstanceState: Bundle?) {
        setInputView()
        showImportButton()
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(context!!).buildFontSize()

        val args = arguments
        if (args != null) {
            // When arguments exist, their model replaces any model restored from saved state,
            // because this runs after that restore.
            customerId = args.getLong("customerId")
            contactModel = args.getParcelable("contactModel")
        }

        // Fill the form from the given contact on first creation only
        if (savedInstanceState == null && contactModel != null) {
            // After recreation the EditTexts bring back their own text, so refilling them from the
            // model is skipped to keep the user's edits.
            initContactDetail()
        }

        btnSubmit?.setOnClickListener { addContactHandler() }
        btnSubmit?.let { ClickGuardHelper.guard(it) }
    }

    private fun setInputView() {
        tvTitle?.setText(R.string.addcontactfragment_contactdetails_text)
        tvSubTitle?.setText(R.string.addcontactfragment_contactdetailsdescription_text)
        ctvContactName?.initialize(R.string.addcontactfragment_contactname_text)?.setRequireAsterisk(
            true
        )
        ctvPhoneNumber?.initialize(R.string.addcontactfragment_phonenumber_text)
        ctvNote?.initialize(R.string.addcontactfragment_note_text)
        btnSubmit?.setText(R.string.addcontactfragment_save_button)
        imvContact?.setBackgroundResource(R.drawable.ic_add_contact)
        edtContactName?.let { it.inActiveCursor() }
        edtPhoneNumber?.let { it.inActiveCursor() }
        edtNote?.let { it.inActiveCursor() }
        edtContactEngName?.let { it.inActiveCursor() }
    }

    private fun initContactDetail() {
        edtContactName?.setText(contactModel?.contactName)
        edtPhoneNumber?.setText(contactModel?.phone)
        edtNote?.setText(contactModel?.notes)
    }


    //endregion

    //region Contact Into Phone
    private fun showImportButton() {
        (activity as AddCustomerContactActivity).toolbar?.setRightButton(R.drawable.ic_icon_address_book_white)
        (activity as AddCustomerContactActivity).toolbar?.setImageOnToolbarClickListener(object :
            ToolbarClickListener {
            // The casts above need the host to be AddCustomerContactActivity; any other host makes
            // them throw ClassCastException. Tapping this toolbar button starts the permission
            // flow.
            override fun onLHSClickListener(view: View) {
                super.onLHSClickListener(view)
                requestReadContactPermission()
            }
        })
    }

    private fun requestReadContactPermission() {
        val callback = object :
            SinglePermissionRequestUtil.OnPermissionRequestCallback {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                // Only a grant opens the picker. The denied and rationale callbacks take no
                // action, so the form stays as it is.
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

        // clContainer!! requires bindView to have found the container, so this may only run once
        // the view exists.
        SinglePermissionRequestUtil.instance
            .init(
                requireContext(),
                PermissionHelper(requireActivity()),
                Manifest.permission.READ_CONTACTS,
                clContainer!!,
                callback
            )
            .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
    }


    @SuppressLint("MissingPermission")
    private fun pickContact() {
        // ACTION_PICK on the Contacts URI returns the chosen contact's URI in the result intent's
        // data. mappingContact queries that URI.
        val intent =
            Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        startActivityForResult(intent, 50)
    }

    @SuppressLint("Recycle")
    private fun mappingContact(data: Intent) {
        // The picked contact URI yields one row. Its _ID is then used to find phone rows, and its
        // DISPLAY_NAME goes into the name field.
        val resolver = activity?.contentResolver
        val cursor = resolver?.query(data.data!!, null, null, null, null)
        cursor?.moveToFirst()
        val contactId =
            cursor?.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
        val contactName = cursor?.getString(
            cursor.getColumnIndex(
                ContactsContract.Contacts.DISPLAY_NAME
            )
        )
        // The name is filled even when no phone rows are found later.
        edtContactName?.setText(contactName)

        if (contactId != null) {
            // The contact id is bound through the "?" placeholder, so only Phone rows whose
            // CONTACT_ID equals it are returned.
            val phoneCursor =
                activity?.contentResolver?.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null
                )

            if (phoneCursor != null) {
                // Each row writes into the same field, so for a contact with numbers A then B the
                // field ends up showing B.
                while (phoneCursor.moveToNext()) {
                    val phoneNumberData =
                        phoneCursor.getString(phoneCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                        ))
                    phoneCursor.getString(phoneCursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.TYPE
                    ))
                    val regex =
                        "^\\s*(?:\\+?(\\d{1,3}))?([-. (]*(\\d{3})[-. )]*)?((\\d{3})[-. ]*(\\d{2,4})(?:[-.x ]*(\\d+))?)\\s*$"
                    val phoneNumber =
                        phoneNumberData.replace(
                            regex,
                            phoneNumberData
                        )
                    edtPhoneNumber?.setText(phoneNumber)
                }
            }

            // The phone cursor is closed here and the contact cursor at the end; both are opened
            // inside this method.
            phoneCursor?.apply {

                close()
            }
        }

        cursor?.close()
    }
    //endregion

    //region Add Contact
    private fun addContactHandler() {
        // The form counts as valid only when no entry in the list returned by validate() is false.
        // Only the contact name is put in that list.
        val isValid = ValidationHelper(validateDataListBuilder()).validate().none { !it }

        if (isValid) {
            val contactModel = contactModelBuilder()

            // With customerId 42 the contact is sent to the server and the screen closes when the
            // server answers. With the default -1 the contact is returned locally at once.
            if (customerId != -1L) {
                dialogProgress?.show()
                addContactService(contactModel)
            } else {
                // The caller reads the contact under "result" and the action under "state", both
                // set before finishing.
                val intent = Intent()
                intent.putExtra("result", contactModel)
                intent.putExtra(
                    "state",
                    AppEnumerator.AddCustomerContactState.ADD_CONTACT
                )
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        } else {
            // On a failed check nothing is built or sent; the dialog only informs the user, and
            // the form stays open for editing.
            dialogInCompletedData =
                MaterialDialogHelper.getInstance().dialogNotifyBuilder(
                    context!!,
                    R.string.dialog_incompleteddata_incompleteddata_text,
                    R.string.dialog_incompleteddata_incompleteddata_content
                )
                    .buildFontSize()

            dialogInCompletedData?.show()
        }
    }

    private fun contactModelBuilder(): ContactModel {
        val contactData = ContactModel()
        // The id is left unset for the local-only case, so -1 never reaches the model.
        if (customerId != -1L) {
            contactData.customerId = customerId
        }
        // If the EditText were null, text.toString() would give the string "null". engContactName
        // uses ?.toString() instead, so it stays null in that case.
        contactData.contactName = edtContactName?.text.toString()
        contactData.engContactName = edtContactEngName?.text?.toString()
        // nameContact always carries the same value as contactName.
        contactData.nameContact = contactData.contactName
        contactData.phone = edtPhoneNumber?.text.toString()
        contactData.notes = edtNote?.text.toString()
        contactData.isActive = true
        return contactData
    }

    private fun validateDataListBuilder(): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        // This list is the only input to ValidationHelper, so the phone and note fields are never
        // validated.
        list.add(edtContactName?.text?.toString())
        return list
    }

    private fun addContactService(contactModel: ContactModel) {
        val apiInterface = APIClient.getClient(true).create(
            APIInterface::class.java
        )
        apiInterface.createContact(contactModel).enqueue(object : Callback<ContactModel> {
            // On failure only the progress dialog closes; the screen stays open and the user can
            // submit again.
            override fun onFailure(call: Call<ContactModel>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
            }

            override fun onResponse(
                call: Call<ContactModel>?,
                response: Response<ContactModel>?
            ) {
                dialogProgress?.dismiss()

                // Only a successful response with a body finishes the activity. It returns the
                // server's model rather than the locally built one. Other responses just close the
                // progress dialog.
                if (response!!.isSuccessful && response.body() != null) {
                    val data = response.body()

                    val intent = Intent()
                    intent.putExtra("result", data)
                    intent.putExtra(
                        "state",
                        AppEnumerator.AddCustomerContactState.ADD_CONTACT
                    )
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }
        })
    }
    //endregion
}
