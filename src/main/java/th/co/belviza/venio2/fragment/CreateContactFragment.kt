/*
 * Builds the form for creating a contact under a customer: it fills in the fields, collects a
 * profile picture and up to five image attachments, and sends the result to the server.
 * `onActivityCreated` first restores saved state and then calls `initial`, which prepares the
 * views and attaches every click handler. Results from the image picker, the cropper and the
 * address book all return through `onActivityResult`. `fileImageList` and `itemImageList` are
 * parallel lists that share positions: one holds the picked files for upload and the other holds
 * the adapter rows. On create, `createContactService` encodes the images as Base64, posts the
 * model, and finishes the host activity with `RESULT_OK` when the server reports success.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.textfield.TextInputLayout
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.theartofdev.edmodo.cropper.CropImage
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.File
import java.util.Calendar
import java.util.Date
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateEditCustomerContactActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.ContactAttachmentRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomRecyclerPictureView
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.ImagePreviewUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.isRequiredField
import th.co.belviza.venio2.util.scrollMultiLine
import th.co.belviza.venio2.util.toDateString

/**
 * Open so that subclasses can override the service call, the state restore and the adapter setup
 * while reusing the form wiring and the protected fields.
 */
open class CreateContactFragment : Fragment() {
    /**
     * Created in `initial`, and read with `!!` by both image-permission flows, so those flows must
     * not run before `initial` has run.
     */
    private var permissionHelper: PermissionHelper? = null
    private var clParent: ConstraintLayout? = null
    private var clImageProfile: ConstraintLayout? = null
    protected var edtDateOfBirth: EditText? = null
    private var ctvDateOfBirth: CustomTextView? = null
    protected var imvImageProfile: ImageView? = null
    private var imvTakePicture: ImageView? = null
    private var ctvCustomerName: CustomTextView? = null
    private var ctvContactName: CustomTextView? = null
    private var ctvContactPosition: CustomTextView? = null
    private var ctvEmail: CustomTextView? = null
    private var ctvPhone: CustomTextView? = null
    private var ctvMobile: CustomTextView? = null
    private var ctvNote: CustomTextView? = null
    private var ctvContactAttachment: CustomTextView? = null
    protected var edtCustomerName: EditText? = null
    protected var edtContactName: EditText? = null
    protected var edtContactPosition: EditText? = null
    protected var edtEmail: EditText? = null
    protected var edtPhone: EditText? = null
    protected var edtMobile: EditText? = null
    protected var edtNote: EditText? = null
    private var btnCreateContact: Button? = null
    private var tiCustomerName: TextInputLayout? = null
    private var tiContactName: TextInputLayout? = null
    protected var edtEngContactName: EditText? = null
    private var tiEngContactName: TextInputLayout? = null
    private var tiContactPosition: TextInputLayout? = null
    private var tiEmail: TextInputLayout? = null
    private var tiPhone: TextInputLayout? = null
    private var tiMobile: TextInputLayout? = null
    private var tiNote: TextInputLayout? = null
    private var tiDateOfBirth: TextInputLayout? = null
    private var dialogInCompletedData: MaterialDialog? = null
    private var ctlCustomerData: CustomTopicLabelView? = null
    private var ctlContactInformation: CustomTopicLabelView? = null
    private var ctlOthers: CustomTopicLabelView? = null
    /**
     * Ends up pointing at the `RecyclerView` inside `customRcvContactAttachment`, because
     * `bindView` overwrites the first lookup.
     */
    private var rcvContactAttactment: RecyclerView? = null
    private var customRcvContactAttachment: CustomRecyclerPictureView? = null
    protected var dialogResponseError: MaterialDialog? = null
    protected var dialogProgress: MaterialDialog? = null
    /**
     * Read by the date picker to choose its starting day and by the attachment delete callback;
     * `buildContactModel` returns a separate local model instead of this one.
     */
    protected var contactModel: ContactModel? = null

    /**
     * Set only by a successful crop in `onActivityResult`. `createContactService` reads its
     * `physicalPath` to attach the profile image as Base64.
     */
    protected var pictureProfile: AttachmentModel? = null
    /**
     * Stays -1 unless the arguments or the saved state supply an id.
     */
    protected var customerId: Long = -1
    protected var customerName: String? = null
    protected var contactAttachmentAdapter: ContactAttachmentRecyclerAdapter? = null
    /**
     * Adapter rows for the attachments. Each row sits at the same index as its file in
     * `fileImageList`, and the delete callback depends on that.
     */
    protected var itemImageList: ArrayList<BaseItem> = ArrayList()
    /**
     * Picked attachment files, kept in the order they were added. This list is saved in the
     * instance state, and `itemImageList` is rebuilt from it after a restore.
     */
    protected var fileImageList: ArrayList<File> = ArrayList()
    /**
     * Set by the date picker and sent as the contact's `birthDate`; it stays null when no date is
     * picked.
     */
    protected var dateSelected: Date? = null
    private val contactPictureList = ArrayList<AttachmentModel>()
    /**
     * Cap on attachments. Every add-image entry point checks against it, and so does the loop in
     * `onImagesPicked`.
     */
    private var maxImagesList: Int = 5
    private var contactNameEN: String? = null
    private var contactName: String? = null
    /**
     * When the arguments set this to true, `initial` prefills the name, English name, phone,
     * mobile and note fields from them.
     */
    private var fromTodoAfterCheckOut: Boolean = false

    private var phone: String? = null
    private var mobile: String? = null
    private var notes: String? = null
    val SOME_INTENT_FILTER_PLUS = "SOME_INTENT_FILTER_PLUS"

    /**
     * Attachment flow. It asks for both the camera and storage permissions, then opens the chooser
     * with type 1 so that `onImagesPicked` adds the picked files as attachments rather than
     * cropping them.
     */
    private fun addImageContact() {
        MultiPermissionsRequestUtil.instance
            .init(requireActivity(), permissionHelper!!, listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), clParent!!, object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // The chooser opens only when every requested permission is granted. A partial
                    // grant does nothing here.
                    if (report?.areAllPermissionsGranted()!!) {
                        EasyImage.openChooserWithGallery(activity, getString(R.string.createcontactfragment_choosefrom_text), 1)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                }
            }).request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
    }

    /**
     * Caches every view from the inflated layout, so it must run before any other method that
     * touches these fields. `onCreateView` calls it right after inflating.
     */
    private fun bindView(view: View?) {
        ctlCustomerData = view?.findViewById(R.id.ctl_customer_data)
        ctlContactInformation = view?.findViewById(R.id.ctl_contact_information)
        ctlOthers = view?.findViewById(R.id.ctl_others)
        clParent = view?.findViewById(R.id.cl_parent_fragment_create_contact)
        clImageProfile = view?.findViewById(R.id.cl_image_profile_fragment_create_contact)
        imvImageProfile = view?.findViewById(R.id.imv_image_profile_fragment_create_contact)
        imvTakePicture = view?.findViewById(R.id.imv_take_picture_fragment_create_contact)
        ctvCustomerName = view?.findViewById(R.id.ctv_customer_name_fragment_create_contact)
        ctvContactName = view?.findViewById(R.id.ctv_contact_name_fragment_create_contact)
        ctvContactPosition = view?.findViewById(R.id.ctv_contact_position_fragment_craete_contact)
        ctvEmail = view?.findViewById(R.id.ctv_email_fragment_create_contact)
        ctvPhone = view?.findViewById(R.id.ctv_phone_fragment_create_contact)
        ctvMobile = view?.findViewById(R.id.ctv_mobile_fragment_crate_contact)
        ctvNote = view?.findViewById(R.id.ctv_note_fragment_create_contact)
        ctvContactAttachment = view?.findViewById(R.id.ctv_contact_attachment)
        tiCustomerName = view?.findViewById(R.id.ti_customer_name_fragment_create_contact)
        edtCustomerName = view?.findViewById(R.id.edt_customer_name_fragment_create_contact)
        tiEngContactName = view?.findViewById(R.id.ti_eng_contact_name)
        edtEngContactName = view?.findViewById(R.id.edt_eng_contact_name)
        tiContactName = view?.findViewById(R.id.ti_contact_name_fragment_create_contact)
        edtContactName = view?.findViewById(R.id.edt_contact_name_fragment_create_contact)
        tiContactPosition = view?.findViewById(R.id.ti_contact_position_fragment_create_contact)
        edtContactPosition = view?.findViewById(R.id.edt_contact_position_fragment_create_contact)
        tiEmail = view?.findViewById(R.id.ti_email_fragment_create_contact)
        edtEmail = view?.findViewById(R.id.edt_email_fragment_create_contact)
        tiPhone = view?.findViewById(R.id.ti_phone_fragment_create_contact)
        edtPhone = view?.findViewById(R.id.edt_phone_fragment_create_contact)
        tiMobile = view?.findViewById(R.id.ti_mobile_fragment_create_contact)
        edtMobile = view?.findViewById(R.id.edt_mobile_fragment_create_contact)
        tiNote = view?.findViewById(R.id.ti_note_fragment_create_contact)
        edtNote = view?.findViewById(R.id.edt_note_fragment_create_contact)
        btnCreateContact = view?.findViewById(R.id.btn_create_contact_fragment_create_contact)
        ctvDateOfBirth = view?.findViewById(R.id.txtDateOfBirth)
        tiDateOfBirth = view?.findViewById(R.id.ti_date_of_birth)
        edtDateOfBirth = view?.findViewById(R.id.edt_date_of_birth)
        rcvContactAttactment = view?.findViewById(R.id.rcv_contact_attachment_fragment_create_contact)
        customRcvContactAttachment = view?.findViewById(R.id.custom_rcv_contact_attachment_fragment_create_contact)
        // Replaces the direct lookup above with the list owned by the custom picture view, so the
        // adapter is attached to that inner list.
        rcvContactAttactment = customRcvContactAttachment?.rcvPicture

    }

    /**
     * Runs the validation first. The progress dialog and the network call happen only when no
     * check has failed; otherwise the incomplete-data dialog is shown and nothing is sent.
     */
    private fun callCreateContactService() {
        // `find { !it }` returns the first false result, so `validation` is null only when every
        // check passed. With the current list that means only the contact name check.
        val validation = ValidationHelper(
            validateDataListBuilder()
        ).validate().find { v -> !v }

        if (validation == null) {
            dialogProgress?.show()
            createContactService()
        } else {
            callDialogInCompletedData()
        }
    }

    /**
     * Builds a fresh notify dialog on each call and keeps it in `dialogInCompletedData`.
     */
    private fun callDialogInCompletedData() {
        dialogInCompletedData = MaterialDialogHelper.getInstance().dialogNotifyBuilder(
            requireContext(),
            R.string.dialog_incompleteddata_incompleteddata_text,
            R.string.dialog_incompleteddata_incompleteddata_content
        ).buildFontSize()
        dialogInCompletedData?.show()
    }

    /**
     * Sets the folder for captured images and turns off multi-pick. The attachment handlers turn
     * multi-pick back on before they open the chooser, so the profile click runs this again to
     * restore single-pick.
     */
    private fun initEasyImageConfigure() {
        EasyImage.configuration(requireContext())
            .setImagesFolderName(requireContext().getString(R.string.app_name))
            .setAllowMultiplePickInGallery(false)
    }

    /**
     * Sets the section titles, the field hints and the label texts, and makes the customer name
     * read-only because it comes from the arguments or from saved state.
     */
    private fun initView() {
        ctlCustomerData?.tvTopicLabel?.text = getString(R.string.Customer_Information)
        ctlContactInformation?.tvTopicLabel?.text = getString(R.string.Contact_Information)
        ctlOthers?.tvTopicLabel?.text = getString(R.string.Others)
        // The customer and contact name calls leave the trailing argument at its default, while
        // every other field below passes `false`. Only these two labels are also given an asterisk
        // further down.
        tiCustomerName?.isRequiredField(
            edtCustomerName,
            getString(R.string.createcontactfragment_customername_text),
            "${getString(R.string.createcontactfragment_customername_text)} *"
        )
        tiContactName?.isRequiredField(
            edtContactName,
            getString(R.string.createcontactfragment_contactname_text),
            "${getString(R.string.createcontactfragment_contactname_text)} *"
        )
        tiEngContactName?.isRequiredField(
            edtEngContactName,
            getString(R.string.addcontactfragment_contactenname_text),
            "${getString(R.string.addcontactfragment_contactenname_text)} *", false
        )
        tiContactPosition?.isRequiredField(
            edtContactPosition,
            getString(R.string.createcontactfragment_position_text),
            "${getString(R.string.createcontactfragment_position_text)} *", false
        )
        tiDateOfBirth?.isRequiredField(
            edtDateOfBirth,
            getString(R.string.createcontactfragment_dateofbirth_text),
            "${getString(R.string.createcontactfragment_dateofbirth_text)} *", false
        )
        tiEmail?.isRequiredField(
            edtEmail,
            getString(R.string.createcontactfragment_email_text),
            "${getString(R.string.createcontactfragment_email_text)} *", false
        )
        tiPhone?.isRequiredField(
            edtPhone,
            getString(R.string.createcontactfragment_phone_text),
            "${getString(R.string.createcontactfragment_phone_text)} *", false
        )
        tiMobile?.isRequiredField(
            edtMobile,
            getString(R.string.createcontactfragment_mobile_text),
            "${getString(R.string.createcontactfragment_mobile_text)} *", false
        )
        tiNote?.isRequiredField(
            edtNote,
            getString(R.string.createcontactfragment_note_text),
            "${getString(R.string.createcontactfragment_note_text)} *", false
        )
        // `initialize` returns a nullable result, so `setRequireAsterisk` is chained with `?.`.
        ctvCustomerName?.initialize(R.string.createcontactfragment_customername_text)
            ?.setRequireAsterisk(true)
        ctvContactName?.initialize(R.string.createcontactfragment_contactname_text)
            ?.setRequireAsterisk(true)
        ctvContactPosition?.initialize(R.string.createcontactfragment_position_text)
        ctvEmail?.initialize(R.string.createcontactfragment_email_text)
        ctvPhone?.initialize(R.string.createcontactfragment_phone_text)
        ctvMobile?.initialize(R.string.createcontactfragment_mobile_text)
        ctvNote?.initialize(R.string.createcontactfragment_note_text)
        ctvDateOfBirth?.initialize(R.string.createcontactfragment_dateofbirth_text)
        ctvContactAttachment?.initialize(R.string.createcontactfragment_attachment_text)
        customRcvContactAttachment?.tvTopLeft?.text = resources.getString(R.string.planeventsfragment_tv_left_hint)
        customRcvContactAttachment?.tvTopRight?.text = resources.getString(R.string.contactdetailactivity_attachment)
        customRcvContactAttachment?.tvBottom?.setText(R.string.contactdetailactivity_tv_bottom_attachment_hint)
        // Disabled because the user cannot edit the customer; the name is filled in from the
        // fragment arguments in `initial`.
        edtCustomerName?.isEnabled = false
        edtContactName?.inActiveCursor()
        edtContactPosition?.inActiveCursor()
        edtEmail?.inActiveCursor()
        edtPhone?.inActiveCursor()
        edtMobile?.inActiveCursor()
        edtNote?.scrollMultiLine()
        edtEngContactName?.inActiveCursor()
    }

    // Fills the contact name and phone numbers from the entry picked in the address book.
    private fun mappingContact(data: Intent) {
        val contentUri = data.data

        // Queries the contact URI returned by the picker, and uses the first row for the id and
        // display name. With no row, the id is null and the phone lookup is skipped.
        val cursor1 =
            activity?.contentResolver?.query(contentUri!!, null, null, null, null)
        cursor1?.moveToFirst()
        val contactId = cursor1?.getString(cursor1.getColumnIndex(ContactsContract.Contacts._ID))
        val contactName = cursor1?.getString(cursor1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
        tiContactName?.editText?.setText(contactName)

        // Phone numbers live in a separate table, keyed by `CONTACT_ID`, so a second query with
        // the id as a bound argument is needed.
        if (contactId != null) {
            val phoneCusor: Cursor? = activity?.contentResolver?.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(contactId),
                null
            )
            phoneCusor?.let {
                // Walks every phone row of the contact. Rows of the same kind overwrite one
                // another, so with two mobile numbers the field ends up holding the last one read.
                while (it.moveToNext()) {

                    val phoneNumber =
                        it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))

                    // `DATA2` holds the phone type code as a string, so it is compared against the
                    // stringified `TYPE_HOME` and `TYPE_MOBILE` constants, while `DATA1` holds the
                    // number itself.
                    when (it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA2))) {
                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME.toString() -> {
                            val newPhoneNumber =
                                phoneNumber.replace("^\\s*(?:\\+?(\\d{1,3}))?([-. (]*(\\d{3})[-. )]*)?((\\d{3})[-. ]*(\\d{2,4})(?:[-.x ]*(\\d+))?)\\s*\$", phoneNumber)
                            tiPhone?.editText?.setText(newPhoneNumber)
                        }
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE.toString() -> {
                            val newPhoneNumber =
                                phoneNumber.replace("^\\s*(?:\\+?(\\d{1,3}))?([-. (]*(\\d{3})[-. )]*)?((\\d{3})[-. ]*(\\d{2,4})(?:[-.x ]*(\\d+))?)\\s*\$", phoneNumber)
                            tiMobile?.editText?.setText(newPhoneNumber)
                        }
                        else -> {
                            // Every type other than home, such as work, also goes to the mobile
                            // field and can overwrite a mobile number read earlier.
                            val newPhoneNumber =
                                phoneNumber.replace("^\\s*(?:\\+?(\\d{1,3}))?([-. (]*(\\d{3})[-. )]*)?((\\d{3})[-. ]*(\\d{2,4})(?:[-.x ]*(\\d+))?)\\s*\$", phoneNumber)
                            tiMobile?.editText?.setText(newPhoneNumber)
                        }
                    }
                }
            }
            // The phone cursor is closed inside the id check because it is only opened there. The
            // contact cursor is closed separately below.
            phoneCusor?.close()
        }
        cursor1?.close()
    }

    private fun pickContact() {
        // Request code 50 is the value that `onActivityResult` checks before it passes the result
        // to `mappingContact`.
        startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 50)
    }

    /**
     * Runs when the toolbar's address-book button is tapped. The contact picker opens only after
     * `READ_CONTACTS` is granted; a denial or a rationale request does nothing.
     */
    private fun requestReadContactPermission() {
        SinglePermissionRequestUtil.instance
            .init(requireContext(), PermissionHelper(requireActivity()), Manifest.permission.READ_CONTACTS, clParent!!, object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
                @SuppressLint("MissingPermission")
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    pickContact()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                }

                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                }

            }).request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
    }

    /**
     * Profile picture flow. It is the same as `addImageContact` except that it passes type 0, so
     * `onImagesPicked` sends the first picked file to the square cropper.
     */
    private fun selectOrTakePicture() {
        MultiPermissionsRequestUtil.instance
            .init(requireActivity(), permissionHelper!!, listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), clParent!!, object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report?.areAllPermissionsGranted()!!) {
                        EasyImage.openChooserWithGallery(activity, getString(R.string.createcontactfragment_choosefrom_text), 0)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                }
            }).request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
    }

    /**
     * Puts the address-book icon on the host toolbar and routes its tap to the contacts permission
     * request. Both steps do nothing when the host is not a `CreateEditCustomerContactActivity`.
     */
    private fun showImportButton() {
        (activity as? CreateEditCustomerContactActivity)?.ctvToolbar?.setRightButton(
            R.drawable.ic_icon_address_book_white
        )
        (activity as? CreateEditCustomerContactActivity)?.ctvToolbar?.setImageOnToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                super.onLHSClickListener(view)
                requestReadContactPermission()
            }
        })
    }

    /**
     * The values checked before submit. Only the contact name text is added, so it is the only
     * input that can block the request.
     */
    private fun validateDataListBuilder(): ArrayList<Any?> {
        val dataList = ArrayList<Any?>()
        dataList.addAll(
            listOf(
                edtContactName?.text?.toString()
            )
        )
        return dataList
    }

    /**
     * Takes a snapshot of the current field texts plus the customer, the picture and the birth
     * date. Every text comes straight from its `EditText`, so an empty field is sent as an empty
     * string, not null.
     */
    protected fun buildContactModel(): ContactModel {
        val contactModel = ContactModel()
        contactModel.customerId = customerId
        contactModel.customerName = customerName
        contactModel.contactName = edtContactName?.text?.toString()
        contactModel.engContactName = edtEngContactName?.text?.toString()
        contactModel.position = edtContactPosition?.text?.toString()
        contactModel.email = edtEmail?.text?.toString()
        contactModel.phone = edtPhone?.text?.toString()
        contactModel.mobile = edtMobile?.text?.toString()
        contactModel.notes = edtNote?.text?.toString()
        // New contacts are always sent as active.
        contactModel.isActive = true
        contactModel.picture = pictureProfile
        contactModel.birthDate = dateSelected
        return contactModel
    }

    /**
     * Builds the model, attaches the images as Base64 strings and posts it asynchronously. Both
     * callbacks close `dialogProgress`, which `callCreateContactService` showed just before this
     * call.
     */
    open fun createContactService() {
        val createContactService = APIClient.getClient(true).create(APIInterface::class.java)
        val contactModel = buildContactModel()

        // The profile image is read back from the cropped file's path and encoded into
        // `picture.data` before upload.
        contactModel.picture?.let {
            val bitmap = BitmapUtil.convertFileToBitmap("${it.physicalPath}")
            contactModel.picture?.data = BitmapUtil.bitmapToStringBase64(bitmap!!)
        }

        // Each attachment file is decoded and encoded in order. `return@lit` skips a file that
        // cannot be decoded, so with three files where the second fails, two attachments are sent.
        fileImageList.forEach lit@{
            val path = it.path
            val bitmap = BitmapUtil.convertFileToBitmap(path) ?: return@lit
            val data = BitmapUtil.bitmapToStringBase64(bitmap)

            // The attachment list is created only when the first image is added, so a contact with
            // no attachments is sent with whatever `attachments` value `ContactModel` starts with.
            if (contactModel.attachments == null) {
                contactModel.attachments = ArrayList()
            }
            contactModel.attachments.add(AttachmentModel().apply {
                this.data = data
            })
        }

        createContactService.createContact(contactModel)
            .enqueue(object : Callback<ContactModel> {
                // The progress dialog is closed and an error is shown. The form stays open, so the
                // user can tap create again.
                override fun onFailure(call: Call<ContactModel>?, t: Throwable?) {
                    call?.cancel()
                    dialogProgress?.dismiss()
                    dialogResponseError = MaterialDialogHelper
                        .getInstance()
                        .dialogErrorBuilder(
                            requireContext(),
                            R.string.dialog_somethingwrong_text,
                            getString(R.string.dialog_somethingwrong_content)
                        )
                        .buildFontSize()
                    dialogResponseError?.show()
                }

                override fun onResponse(call: Call<ContactModel>?, response: Response<ContactModel>?) {
                    dialogProgress?.dismiss()
                    // Any 2xx response counts as success. The host activity receives `RESULT_OK`
                    // with a state extra and closes, which also closes this form.
                    if (response?.isSuccessful!!) {
                        val intent = Intent()
                        // The `state` extra tells the caller that this result came from contact
                        // creation.
                        intent.putExtra("state", AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CONTACT)
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()

                    } else {
                        // A non-2xx response keeps the form open and appends the HTTP status to
                        // the message, for example "… 500".
                        dialogResponseError = MaterialDialogHelper
                            .getInstance()
                            .dialogErrorBuilder(
                                requireContext(),
                                R.string.dialog_somethingwrong_text,
                                getString(R.string.dialog_somethingwrong_content) + " ${response?.code()}"
                            )
                            .buildFontSize()

                        dialogResponseError?.show()
                    }
                }

            })
    }

    /**
     * Restores the values written by `onSaveInstanceState`, using the same keys. It runs before
     * `initial`, so `initialAddFileImageListAfterSaveInstanceState` can rebuild the attachment
     * rows from the restored files.
     */
    open fun getInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            customerId = savedInstanceState.getLong("customerId")
            customerName = savedInstanceState.getString("customerName")
            pictureProfile = savedInstanceState.getParcelable("pictureProfile")
            // Replaces the empty list with the saved file list; the rows in `itemImageList` are
            // not saved and are rebuilt later.
            fileImageList = savedInstanceState.getSerializable("fileImageList") as ArrayList<File>
            // Reloads the cropped profile photo from its path into the circular image view.
            // `imvImageProfile` is already bound, because this runs after `onCreateView`.
            if (pictureProfile?.physicalPath != null) {
                val file = File(pictureProfile?.physicalPath)
                Glide.with(this)
                    .load(file)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imvImageProfile!!)
            }
        }
    }

    /**
     * Creates a new adapter over the given list each time it is called, stores it in
     * `contactAttachmentAdapter`, and lays the rows out in centred flexbox rows.
     */
    open fun initValueToAdapter(itemList: ArrayList<BaseItem>) {
        val adapter = ContactAttachmentRecyclerAdapter(itemList).also {
            contactAttachmentAdapter = it
        }
        // Receives the position of the deleted row. The same index is removed from both parallel
        // lists, so removing position 1 of three attachments leaves two in each list.
        adapter.onImageDeletedClick = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                itemList.removeAt(result as Int)

                fileImageList.removeAt(result)
                // The model's attachment list is trimmed only when it exists and the index lies
                // inside it.
                if (contactModel?.attachments != null && result < contactModel!!.attachments.size) {
                    contactModel?.attachments?.removeAt(result)
                }
                contactAttachmentAdapter?.itemList = itemList
                // After a delete there is at least one free slot, so the add icon is shown again
                // and the empty-state hint is rechecked.
                contactAttachmentAdapter?.notifyDataSetChanged()
                ctvContactAttachment?.setHideImageIcon(false)
                updateAttachmentVisibility()
            }

        }
        // Set through the stored field, which at this point holds the adapter created just above.
        // The callback receives the tapped `ImageView` and opens a full-size preview of it.
        contactAttachmentAdapter?.onImagePreviewedClick = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                val imageView: ImageView = result as ImageView
                ImagePreviewUtil.viewPopup(imageView, requireActivity())
                    .setLayoutOnTouchListener { v, event -> false }
            }
        }
        val manager = FlexboxLayoutManager(requireContext())
        manager.flexDirection = FlexDirection.ROW
        manager.justifyContent = JustifyContent.CENTER
        rcvContactAttactment?.layoutManager = manager
        rcvContactAttactment?.adapter = adapter
    }

    /**
     * Wires the whole form. On a fresh start the values come from the arguments; after a restore
     * they come from `getInstanceState`, which has already run. It then builds the attachment list
     * and attaches every click handler.
     */
    open fun initial(savedInstanceState: Bundle?) {
        initView()
        initEasyImageConfigure()
        showImportButton()
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()
        // Must exist before either image flow runs, because both read it with `!!`.
        permissionHelper = PermissionHelper(requireActivity())
        clImageProfile?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                initEasyImageConfigure()
                selectOrTakePicture()
            }

        })

        // Arguments are read only on a fresh start, so a restore does not overwrite the customer
        // data that `getInstanceState` brought back.
        if (savedInstanceState == null) {
            arguments?.let {
                customerId = it.getLong("customerId")
                customerName = it.getString("customerName")
                contactName = it.getString("contactName")
                contactNameEN = it.getString("contactNameEN")
                phone = it.getString("phone")
                mobile = it.getString("mobile")
                notes = it.getString("notes")
                fromTodoAfterCheckOut = it.getBoolean("fromTodoAfterCheckOut")
                // Without this flag only the customer name is filled in, and the other fields
                // start empty.
                if (fromTodoAfterCheckOut) {
                    edtContactName?.setText(contactName ?: "")
                    edtEngContactName?.setText(contactNameEN ?: "")
                    edtPhone?.setText(phone ?: "")
                    edtMobile?.setText(mobile ?: "")
                    edtNote?.setText(notes ?: "")
                }
                edtCustomerName?.setText(customerName)
            }
        }
        btnCreateContact?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               callCreateContactService()
            }
        })
        // On a fresh start `fileImageList` is empty, so this adds no rows; after a restore it
        // turns each saved file back into a deletable row.
        initialAddFileImageListAfterSaveInstanceState()
        initValueToAdapter(itemImageList)
        // The label icon, the empty-state text and the picture view click are three entry points
        // to the same add flow. Each allows multi-pick and does nothing once five attachments
        // exist.
        ctvContactAttachment?.onIconClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (itemImageList.size < maxImagesList) {
                    EasyImage.configuration(requireActivity()).setAllowMultiplePickInGallery(true)
                    addImageContact()
                }
            }
        }

        customRcvContactAttachment?.clTextRecyclerPictureView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (itemImageList.size < maxImagesList) {
                    EasyImage.configuration(requireActivity()).setAllowMultiplePickInGallery(true)
                    addImageContact()
                }
            }
        })
        customRcvContactAttachment?.onClick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (itemImageList.size < maxImagesList) {
                    EasyImage.configuration(requireActivity()).setAllowMultiplePickInGallery(true)
                    addImageContact()
                }
            }
        }
        edtDateOfBirth?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Starts from the model's birth date when it has one, otherwise from today.
                val calendar: Calendar = Calendar.getInstance()
                if (contactModel?.birthDate != null) {
                    calendar.setTime(contactModel?.birthDate)
                }
                val datePickerDiologFragment: DatePickerDialog =
                    DatePickerDialog.newInstance(DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        val cal = Calendar.getInstance().apply {
                            set(year, monthOfYear, dayOfMonth, 0, 0, 0)
                        }
                        // The picker's month is zero-based, matching `Calendar`. The time is set
                        // to 00:00:00, but the milliseconds from `getInstance()` are kept.
                        dateSelected = cal.time
                        edtDateOfBirth?.setText(
                            cal.toDateString(
                                AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue,
                                AppEnumerator.DateTimeStringPattern.PATTERN_4.rawValue
                            )
                        )
                    }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
                datePickerDiologFragment.show(requireActivity().supportFragmentManager, "Datepickerdialog")
                // Limits the picker to dates up to now, so a birth date cannot be set in the
                // future.
                datePickerDiologFragment.maxDate = Calendar.getInstance()
            }
        })
        // Hides or shows the empty-state hint to match the attachments that are present after
        // setup or restore.
        updateAttachmentVisibility()
        ClickGuardHelper.guard(btnCreateContact!!)
    }

    /**
     * Turns each restored file into a deletable local-path row, in the same order, which keeps the
     * two lists aligned index for index.
     */
    open fun initialAddFileImageListAfterSaveInstanceState() {
        fileImageList.forEach {
            itemImageList.add(ItemConverter.createTagAttachment(it.path, isUrl = false, isDeletable = true))
        }
    }

    /**
     * By this point `onCreateView` has bound the views, so the restore and `initial` can write
     * into them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getInstanceState(savedInstanceState)
        initial(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first offered to the image picker. The contact pick and the crop result
        // are then checked separately by request code.
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {
            override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                when (type) {
                    // Type 0 comes from the profile picture chooser. Only the first file is sent
                    // on, to a cropper fixed at a 1:1 aspect ratio.
                    0 -> {
                        if (imageFiles.isNotEmpty()) {
                            CropImage.activity(Uri.fromFile(imageFiles[0]))
                                .setAspectRatio(1, 1)
                                .start(requireContext(), this@CreateContactFragment)
                        }
                    }
                    // Type 1 comes from the attachment chooser. Files are added until the cap is
                    // reached, and the rest are ignored: with four attachments present and three
                    // picked, only the first new one is added.
                    1 -> {
                        if (imageFiles.isNotEmpty()) {
                            val items = itemImageList
                            imageFiles.forEach {
                                // Each file is added to both lists together, so the files and the
                                // rows stay at matching positions.
                                if (items.size < maxImagesList) {
                                    items.add(
                                        ItemConverter.createTagAttachment(
                                            it.path,
                                            isUrl = false,
                                            isDeletable = true
                                        )
                                    )
                                    fileImageList.add(it)
                                }
                                // Hides the add icon as soon as the list is full. The delete
                                // callback shows it again.
                                if (itemImageList.size >= maxImagesList) {
                                    ctvContactAttachment?.setHideImageIcon(true)
                                }
                            }
                            // Rebuilds the adapter over the updated list rather than notifying the
                            // existing one.
                            initValueToAdapter(items)
                        }
                    }
                }

              updateAttachmentVisibility()
            }

            // A cancelled camera capture can still leave a file on disk, and that file is deleted
            // here.
            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                if (source === EasyImage.ImageSource.CAMERA_IMAGE) {
                    val photoFile = EasyImage.lastlyTakenButCanceledPhoto(requireContext())
                    photoFile?.delete()
                }
            }
        })
        // Address book pick from `pickContact`. It is handled only when it succeeded and carries
        // data.
        if (requestCode == 50 && resultCode == Activity.RESULT_OK && data != null) {
            mappingContact(data)
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val file = File(result.uri.path)
                // A successful crop becomes the profile picture. The field named `extension`
                // receives the MIME type looked up from the file's extension, for example "jpg"
                // gives "image/jpeg".
                pictureProfile = AttachmentModel().apply {
                    physicalPath = result.uri.path
                    filename = file.name
                    extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                }

                // Shows the cropped file in the circular profile view. The same path is what
                // `createContactService` later encodes for upload.
                Glide.with(this)
                    .load(file)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imvImageProfile!!)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
            }
            updateAttachmentVisibility()
        }
    }

    /**
     * Inflates the form and binds its views. Everything else waits for `onActivityCreated`.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_create_contact, container, false)
        bindView(view)
        return view
    }

    /**
     * Closes the progress dialog if it is still showing when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogProgress?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the customer, the profile picture and the attachment files under the keys that
        // `getInstanceState` reads back. The adapter rows are rebuilt from the files on restore.
        try {
            outState.putLong("customerId", customerId)
            outState.putString("customerName", customerName)
            outState.putParcelable("pictureProfile", pictureProfile)
            outState.putSerializable("fileImageList", fileImageList)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    throw TransactionTooLargeException("${javaClass.name} error save instance state")
                }
            }
        }
    }


    /**
     * The empty-state hint is visible only while both attachment lists are empty; as soon as
     * either list holds an item, the hint is hidden.
     */
    protected fun updateAttachmentVisibility() {
        customRcvContactAttachment?.clTextRecyclerPictureView?.visibility =
            when (fileImageList.any() || itemImageList.any()) {
                true -> View.GONE
                false -> View.VISIBLE
            }
    }

}
