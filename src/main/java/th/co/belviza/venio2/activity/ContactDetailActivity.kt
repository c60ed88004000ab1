/*
 * Shows one contact's details. It reads a contact id from the launching intent or from restored
 * state, and fetches the contact with an asynchronous API call while a progress dialog is shown.
 * When the response arrives, it fills the header views and a recycler list from the fetched model.
 * The model field is the shared state: the response callback writes it, and the header and list
 * builders read it. Editing opens another screen with request code 15, and a successful return
 * marks this screen's result OK and fetches the contact again.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ContactPictureLiteItem
import th.co.belviza.venio2.adapter.reyclerview.ContactDetailRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.ImagePreviewUtil

/**
 * Receives item clicks from the recycler adapter, which setRecyclerView registers this activity
 * with as its callback.
 */
class ContactDetailActivity : BaseActivity(), OnRecyclerClickCallback<Any> {

    /**
     * -1 means no contact. Every fetch path checks for it before calling getContact, and the value
     * is saved and restored across recreation.
     */
    private var contactId: Long = -1

    /**
     * Stays null until a successful response with a non-null body. It is replaced on every later
     * successful fetch.
     */
    private var contactModel: ContactModel? = null

    private var ctvToolbar: CustomToolbar? = null
    private var tvContactName: TextView? = null
    private var tvContactPosition: TextView? = null
    private var imvProfilePicture: ImageView? = null
    private var rcvContainer: RecyclerView? = null

    /**
     * Built in initial, shown before each fetch, and dismissed on both callback paths and in
     * onDestroy.
     */
    private var dialogProgress: MaterialDialog? = null

    /**
     * Created once. Each successful fetch replaces its itemList rather than creating a new
     * adapter.
     */
    private var rcvAdapter: ContactDetailRecyclerAdapter = ContactDetailRecyclerAdapter()

    /**
     * Must run after setContentView. Otherwise every view stays null, and imvProfilePicture!! in
     * setContactDetail throws.
     */
    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar_activity_contact_detail)
        tvContactName = findViewById(R.id.tv_contact_name_activity_contact_detail)
        tvContactPosition = findViewById(R.id.tv_contact_position_activity_contact_detail)
        imvProfilePicture = findViewById(R.id.imv_profile_picture_activity_contact_detail)
        rcvContainer = findViewById(R.id.rcv_container_activity_contact_detail)
    }

    /**
     * The call is enqueued, so this returns at once. The views are updated only later, from the
     * callback.
     */
    private fun getContact() {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiInterface.getContact(contactId)
        call.enqueue(object : Callback<ContactModel> {
            // On failure nothing is shown. The screen keeps whatever it displayed before, and only
            // the dialog is closed.
            override fun onFailure(call: Call<ContactModel>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
            }

            override fun onResponse(
                call: Call<ContactModel>?,
                response: Response<ContactModel>?
            ) {
                // A non-successful response or an empty body leaves the model and views unchanged.
                // The dialog is still dismissed below.
                if (response!!.isSuccessful) {
                    if (response.body() != null) {
                        contactModel = response.body()
                        setContactDetail()
                        setRecyclerView()
                    }
                }

                dialogProgress?.dismiss()
            }
        })
    }

    /**
     * Sets up the toolbar and dialog, then fetches only on a fresh start. After recreation, the
     * fetch happens in onRestoreInstanceState instead.
     */
    private fun initial(savedInstanceState: Bundle?) {
        ctvToolbar?.initialize()?.setOptionMenu(this, R.menu.menu_contact_detail)
            ?.setTextTitle(R.string.contactdetailactivity_contactdetail_text)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })

        dialogProgress =
            MaterialDialogHelper.getInstance()
                .dialogProgressBuilder(this, null, R.string.dialog_progress_loading_content)
                .buildFontSize()

        if (savedInstanceState == null) {
            val intent = intent
            if (intent != null) {
                // A missing extra gives -1. In that case no dialog is shown and nothing is
                // fetched, so the screen stays empty.
                contactId = intent.getLongExtra("contactId", -1)
                if (contactId != -1L) {
                    dialogProgress?.show()
                    getContact()
                }
            }
        }
    }

    /**
     * Rows come in a fixed order: customer name, email, phone, mobile, date of birth, notes, and
     * then one attachment row. A null field still adds its row, with a null value. For example, a
     * contact with 2 attachments yields 7 items, and one with none yields 6.
     */
    private fun listOfDataBuilder(): ArrayList<BaseItem> {
        val itemList: ArrayList<BaseItem> = ArrayList()

        itemList.add(
            ItemConverter.createContactDetailLite(
                getString(R.string.contactdetailactivity_customername_text),
                contactModel?.customerName
            )
        )

        itemList.add(
            ItemConverter.createContactDetailLite(
                getString(R.string.contactdetailactivity_email_text),
                contactModel?.email
            )
        )

        itemList.add(
            ItemConverter.createContactDetailLite(
                getString(R.string.contactdetailactivity_phone_text),
                contactModel?.phone
            )
        )

        itemList.add(
            ItemConverter.createContactDetailLite(
                getString(R.string.contactdetailactivity_mobile_text),
                contactModel?.mobile
            )
        )

        // A null birthDate skips the formatting and passes null as the row value.
        itemList.add(
            ItemConverter.createContactDetailLite(
                getString(R.string.contactdetailactivity_dateofbirth),
                contactModel?.birthDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue)
            )
        )

        itemList.add(
            ItemConverter.createContactDetailLite(
                getString(R.string.contactdetailactivity_note_text),
                contactModel?.notes
            )
        )

        // Each attachment URL becomes a non-deletable tag item. All of them are nested inside a
        // single picture row rather than added as separate rows.
        val tagAttachmentList: ArrayList<BaseItem> = ArrayList()
        contactModel?.attachments?.forEach {
            tagAttachmentList.add(
                ItemConverter.createTagAttachment(
                    it.url,
                    isUrl = true,
                    isDeletable = false
                )
            )
        }

        if (tagAttachmentList.size > 0) {
            itemList.add(
                ItemConverter.createContactPictureLite(
                    getString(R.string.contactdetailactivity_attachment),
                    tagAttachmentList
                )
            )
        }

        return itemList
    }

    /**
     * Does nothing while the model is null. It is called only after a successful fetch has set the
     * model.
     */
    private fun setContactDetail() {
        contactModel?.let {
            DownloadImageUtil.instance
                .setProfilePicture(this@ContactDetailActivity, imvProfilePicture!!, it.pictureUrl)
            tvContactName?.text = it.contactName
            tvContactPosition?.text = it.position.isBlankToDefault()
        }
    }

    /**
     * Runs after every successful fetch. It rebuilds the whole list from the current model and
     * reattaches the layout manager and adapter each time.
     */
    private fun setRecyclerView() {
        val itemList: ArrayList<BaseItem> = listOfDataBuilder()
        rcvAdapter.itemList = itemList

        rcvContainer?.layoutManager = LinearLayoutManager(this)
        rcvContainer?.adapter = rcvAdapter

        rcvAdapter.callback = this
    }

    /**
     * 15 is the request code of the edit action in onOptionsItemSelected. When the edit succeeds,
     * this screen's own result becomes OK for whoever started it, and the contact is fetched again
     * so the edits show.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 15) {
                setResult(Activity.RESULT_OK)
                dialogProgress?.show()
                getContact()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_detail)
        bindView()
        initial(savedInstanceState)
    }

    /**
     * Returning true keeps the inflated menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_contact_detail, menu)
        return true
    }

    /**
     * Dismisses the dialog so that a pending fetch's dialog is not left on a destroyed window.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogProgress?.dismiss()
    }

    /**
     * The edit action sends the EDIT_CONTACT state and the current id. The request code 15 must
     * match the check in onActivityResult.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                val intent = Intent(this, CreateEditCustomerContactActivity::class.java)
                intent.putExtra(
                    "state",
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CONTACT
                )
                intent.putExtra("contactId", contactId)
                startActivityForResult(intent, 15)

                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    }

    /**
     * The adapter passes the clicked view as result.
     */
    override fun onRecyclerClickCallback(result: Any) {
        var contactPictureLiteItem: ContactPictureLiteItem? = null
        for (x in rcvAdapter.itemList) {
            if (x is ContactPictureLiteItem) {
                contactPictureLiteItem = x
                break
            }
        }

        // Only an ImageView result opens the preview popup. Any other result is ignored.
        val imv = result as? ImageView
        imv?.let {
            ImagePreviewUtil.viewPopup(imv, this)
        }
    }

    /**
     * Runs after onCreate, so the dialog already exists here. getLong returns 0 when the key is
     * absent, and 0 passes the -1 check.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        contactId = savedInstanceState.getLong("contactId")

        if (contactId != -1L) {
            dialogProgress?.show()
            getContact()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the id so that onRestoreInstanceState can fetch the same contact after
        // recreation.
        outState.putLong("contactId", contactId)
    }


}
