/*
 * Edits an existing contact by reusing the create-contact screen. On a fresh start, initial reads
 * contactId from the arguments, shows a loading dialog and fetches the contact; setContactDetail
 * then fills the form, the profile picture and the attachment list. After recreation,
 * getInstanceState restores the saved fields and picture, and initial fetches the contact again.
 * Submitting goes through createContactService, which sends an edit request where new local files
 * are sent as Base64 data and existing server files as attachment ids. The flag
 * isFirstTimeLoading, set only when there is no saved state, decides whether the form and
 * attachments come from the server or from the restored file list.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.webkit.MimeTypeMap
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toStringDateTime

class EditContactFragment : CreateContactFragment() {

    /**
     * -1 means no contact; initial skips the fetch in that case.
     */
    private var contactId: Long = -1
    private var pictureUrl: String? = null
    private var contactName: String? = null
    private var contactNameEN: String? = null
    private var phone: String? = null
    private var mobile: String? = null
    private var notes: String? = null
    /**
     * When true, setContactDetail leaves the form fields untouched; it is only ever set from saved
     * state.
     */
    private var fromTodoAfterCheckOut = false

    private var dialogProgressLoading: MaterialDialog? = null
    /**
     * True only for a start without saved state, and cleared after the first setContactDetail, so
     * later calls take the restore path.
     */
    private var isFirstTimeLoading = false

    /**
     * Fetches the contact by contactId; the response both stores the model and redraws the screen
     * through setContactDetail.
     */
    private fun getContact() {
        val client = APIClient.getClient(true)
        val apii = client.create(APIInterface::class.java)
        val call = apii.getContact(contactId)
        call.enqueue(object : Callback<ContactModel> {
            override fun onFailure(call: Call<ContactModel>?, t: Throwable?) {
                call?.cancel()
                dialogProgressLoading?.dismiss()
            }

            override fun onResponse(call: Call<ContactModel>?, response: Response<ContactModel>?) {
                // The loading dialog is dismissed here on every response.
                if (response?.isSuccessful!!) {
                    if (response.body() != null) {
                        // The picture URL is kept in its own field so onSaveInstanceState can save
                        // it.
                        contactModel = response.body()
                        pictureUrl = contactModel?.pictureUrl
                        setContactDetail()
                    }
                    dialogProgressLoading?.dismiss()
                } else {
                    dialogProgressLoading?.dismiss()
                    // The HTTP status code is appended to the message, for example "... 404".
                    dialogResponseError = MaterialDialogHelper.getInstance().dialogErrorBuilder(context!!, R.string.dialog_somethingwrong_text, getString(R.string.dialog_somethingwrong_content) + " " + response.code()).buildFontSize()
                    dialogResponseError?.show()
                }
            }
        })
    }

    private fun setContactDetail() {
        if (contactModel == null) return
        // Local value that shadows the field: the server's relative path prefixed with the
        // endpoint and a slash.
        val pictureUrl = AppConstant.MAIN_VENIO_ENDPOINT + "/" + contactModel?.pictureUrl
        // The server picture is drawn only when the user has not picked a local one; any Glide
        // exception is swallowed.
        if (pictureProfile == null) try {
            Glide.with(this)
                    .load(pictureUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imvImageProfile!!)
        } catch (e: Exception) {
        }

        // Form fields are filled only on the first load, so a refetch after recreation does not
        // overwrite them.
        if (!fromTodoAfterCheckOut && isFirstTimeLoading) {
            customerId = contactModel?.customerId ?: -1
            customerName = contactModel?.customerName
            edtCustomerName?.setText(customerName)
            edtContactName?.setText(contactModel?.contactName)
            edtEngContactName?.setText(contactModel?.engContactName)
            edtContactPosition?.setText(contactModel?.position)
            edtEmail?.setText(contactModel?.email)
            edtPhone?.setText(contactModel?.phone)
            edtMobile?.setText(contactModel?.mobile)
            edtNote?.setText(contactModel?.notes)
            edtDateOfBirth?.setText(contactModel?.birthDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue))
        }

        // On first load, each server attachment becomes both a tag item and a File built from its
        // URL. Otherwise items are rebuilt from the restored files, where the second argument is
        // true only for files without an extension.
        if (isFirstTimeLoading) {
            contactModel?.attachments?.forEach {
                itemImageList.add(ItemConverter.createTagAttachment(it.url, true, true))
                fileImageList.add(File(it.url))
            }
        } else {
            if (fileImageList.size > 0) {
                fileImageList.forEach {
                    itemImageList.add(ItemConverter.createTagAttachment(it.path, it.extension.isNullOrEmpty(), true))
                }
            }
        }
        isFirstTimeLoading = false
        initValueToAdapter(itemImageList)
        updateAttachmentVisibility()
    }

    /**
     * Overrides the base submit to send an edit request instead of a create request.
     */
    override fun createContactService() {
        val client = APIClient
        val apii = client.getClient(true).create(APIInterface::class.java)
        val contactModel = buildContactModel()
        contactModel.contactId = this.contactId
        // Keeps the stored birth date when the user picked none.
        contactModel.birthDate = dateSelected ?: this.contactModel?.birthDate
        contactModel.attachments = ArrayList()
        // Index i must match the order of this.contactModel.attachments for files without an
        // extension. For example, with server files A, B and a new photo.jpg, indices 0 and 1 take
        // A's and B's ids and index 2 is encoded. If a file cannot be decoded into a bitmap, it is
        // skipped.
        fileImageList.forEachIndexed { i, file ->
            val attachment = AttachmentModel()
            if (!file.extension.isNullOrEmpty()) {
                attachment.data = BitmapUtil.bitmapToStringBase64(BitmapUtil.convertFileToBitmap(file.path) ?: return@forEachIndexed)
                attachment.extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                attachment.filename = file.name
                attachment.physicalPath = file.path
            } else {
                // An existing attachment is sent by its id with empty data rather than being
                // uploaded again.
                attachment.attachmentId = this.contactModel!!.attachments.get(i).attachmentId
                attachment.data = ""
            }
            contactModel.attachments.add(attachment)
        }
        // A picked profile picture is read back from its physical path and Base64-encoded before
        // sending.
        if (contactModel.picture != null) {
            val b = BitmapUtil.convertFileToBitmap(contactModel.picture?.physicalPath.toString())
            contactModel.picture?.data = BitmapUtil.bitmapToStringBase64(b!!)
        }

        val call = apii.editContact(contactId, contactModel)
        call.enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
                dialogResponseError = MaterialDialogHelper.getInstance().dialogErrorBuilder(context!!, R.string.dialog_somethingwrong_text, getString(R.string.dialog_somethingwrong_content)).buildFontSize()
                dialogResponseError?.show()
            }

            // On success, the host activity gets RESULT_OK and is closed.
            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                dialogProgress?.dismiss()
                if (response?.isSuccessful!!) {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                } else {
                    dialogResponseError = MaterialDialogHelper.getInstance().dialogErrorBuilder(context!!, R.string.dialog_somethingwrong_text, getString(R.string.dialog_somethingwrong_content) + " " + response.code()).buildFontSize()
                    dialogResponseError?.show()
                }
            }
        })
    }

    override fun initialAddFileImageListAfterSaveInstanceState() {
    }

    /**
     * Restores state saved before recreation and redraws the profile picture right away: from the
     * server URL when none was picked, otherwise from the local file.
     */
    override fun getInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            customerId = savedInstanceState.getLong("customerId")
            customerName = savedInstanceState.getString("customerName")
            pictureProfile = savedInstanceState.getParcelable("pictureProfile")
            contactId = savedInstanceState.getLong("contactId")
            pictureUrl = savedInstanceState.getString("pictureUrl")
            fileImageList = savedInstanceState.getSerializable("fileImageList") as ArrayList<File>
            contactName = savedInstanceState.getString("contactName")
            contactNameEN = savedInstanceState.getString("contactNameEN")
            phone = savedInstanceState.getString("phone")
            mobile = savedInstanceState.getString("mobile")
            notes = savedInstanceState.getString("notes")
            fromTodoAfterCheckOut = savedInstanceState.getBoolean("fromTodoAfterCheckOut")

            if (pictureProfile == null) {
                val pictureUrl = AppConstant.MAIN_VENIO_ENDPOINT + "/" + pictureUrl
                Glide.with(this)
                        .load(pictureUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imvImageProfile!!)
            } else {
                if (pictureProfile?.physicalPath != null) {
                    val file = File(pictureProfile?.physicalPath)
                    Glide.with(this)
                            .load(file)
                            .apply(RequestOptions.circleCropTransform())
                            .into(imvImageProfile!!)
                }
            }
        }
        // Only a start with no saved state counts as the first load.
        if (savedInstanceState == null) {
            isFirstTimeLoading = true
        }
    }

    /**
     * The loading dialog is built before any fetch. On a fresh start the id comes from the
     * arguments and the dialog is shown; on recreation the restored id is refetched without
     * showing it. The base initial runs last.
     */
    override fun initial(savedInstanceState: Bundle?) {
        dialogProgressLoading = MaterialDialogHelper.getInstance().dialogProgressBuilder(context!!, null, R.string.dialog_progress_loading_content).buildFontSize()
        if (savedInstanceState == null) {
            if (arguments != null) {
                contactId = arguments!!.getLong("contactId")
                if (contactId != -1L) {
                    dialogProgressLoading?.show()
                    getContact()
                }
            }
        } else {
            if (contactId != -1L) {
                getContact()
            }
        }
        super.initial(savedInstanceState)
    }

    /**
     * Saves the id and picture URL that getInstanceState and initial need to refetch and redraw.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putLong("contactId", contactId)
            outState.putString("pictureUrl", pictureUrl)
        } catch (e: TransactionTooLargeException) {
            // The exception is rethrown with this class's name only on API 23 and higher; on older
            // versions it is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) throw TransactionTooLargeException(EditContactFragment::class.java.name + " error save instance state")
        }

    }
}
