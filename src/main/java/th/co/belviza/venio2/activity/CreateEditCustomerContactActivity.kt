/*
 * Single screen for creating or editing a customer, contact, lead or prospect: the state enum from
 * the intent picks both the toolbar title and the fragment placed in the container, and the other
 * intent extras become that fragment's arguments. onCreate binds the views, then initial sets up
 * the toolbar, reads every extra into fields and, on a fresh start only, calls
 * callReplaceFragment, which reads those fields. Activity results are handed on to whichever
 * fragment sits in the container.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.CreateContactFragment
import th.co.belviza.venio2.fragment.CreateCustomerFragment
import th.co.belviza.venio2.fragment.CreateLeadFragment
import th.co.belviza.venio2.fragment.CreateProspectFragment
import th.co.belviza.venio2.fragment.EditContactFragment
import th.co.belviza.venio2.fragment.EditCustomerFragment
import th.co.belviza.venio2.fragment.EditLeadFragment
import th.co.belviza.venio2.listener.ToolbarClickListener

class CreateEditCustomerContactActivity : BaseActivity() {

    var ctvToolbar: CustomToolbar? = null
    private var flContainer: FrameLayout? = null

    /**
     * Set only from the intent in initial; it decides both the title and the fragment.
     */
    var state: AppEnumerator.CreateEditCustomerContactActivityState? = null
    private var customerId: Long = -1
    private var contactId: Long = -1
    private var customerName: String? = null
    private var stateLayout: Int? = null
    private var pictureUrl: String? = null
    private var contactName: String? = null
    private var contactNameEN: String? = null
    private var phone: String? = null
    private var mobile: String? = null
    private var notes: String? = null
    private var fromTodoAfterCheckOut = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_create_edit_customer_contact)

        bindView()
        initial(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the same result to the fragment in the container so the form it hosts can act on
        // it.
        supportFragmentManager.findFragmentById(R.id.fl_container_activity_create_edit_customer_contact)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Must run before initial, which uses the toolbar and the container.
     */
    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar_activity_create_edit_customer_contact)
        flContainer = findViewById(R.id.fl_container_activity_create_edit_customer_contact)
    }

    private fun initial(savedInstanceState: Bundle?) {
        // The toolbar is initialized first, so the state-based title set below is applied to an
        // already initialized toolbar.
        initToolbar()

        intent?.let {
            // An absent state extra leaves state null, which sets no title and places no fragment.
            state = it.getSerializableExtra("state") as AppEnumerator.CreateEditCustomerContactActivityState?
            customerId = it.getLongExtra("customerId", -1)
            customerName = it.getStringExtra("customerName")
            contactId = it.getLongExtra("contactId", -1)
            stateLayout = it.getIntExtra("stateLeyout", 0)
            pictureUrl = it.getStringExtra("pictureProfile")
            contactName = it.getStringExtra("contactName")
            contactNameEN = it.getStringExtra("contactNameEN")
            phone = it.getStringExtra("phone")
            mobile = it.getStringExtra("mobile")
            notes = it.getStringExtra("notes")
            fromTodoAfterCheckOut = it.getBooleanExtra("fromTodoAfterCheckOut", false)

            state?.run {
                when(this) {
                    AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CONTACT -> ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_createcontact_text)
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CONTACT -> ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_editcontact_text)
                    AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER -> ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_createcustomer_text)
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER -> ctvToolbar?.setTextTitle(R.string.createditcustomercontactactivity_editcustomer_text)
                    AppEnumerator.CreateEditCustomerContactActivityState.CREATE_LEAD -> ctvToolbar?.setTextTitle(R.string.Create_Lead)
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD -> ctvToolbar?.setTextTitle(R.string.Edit_Lead)
                    AppEnumerator.CreateEditCustomerContactActivityState.CREATE_PROSPECT -> ctvToolbar?.setTextTitle(R.string.Add_Prospect)
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT -> ctvToolbar?.setTextTitle(R.string.Edit_Prospect)
                }
            }

        }

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // here would discard the restored one for a fresh instance.
        if (savedInstanceState == null) callReplaceFragment()
    }

    private fun initToolbar() {
        ctvToolbar?.initialize()
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            // Any left-hand toolbar click closes the screen; the clicked view is not checked.
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
    }

    private fun callReplaceFragment() {
        var fragment: Fragment? = null
        state?.run {
            // Each of the eight states maps to exactly one fragment; the customer and lead create
            // forms get no arguments, while the others get the ids and values they edit or attach
            // to.
            fragment = when (this) {
                AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER -> CreateCustomerFragment()
                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER -> EditCustomerFragment().apply {
                    // For example, customerId 15 with no stateLayout gives a bundle of customerId
                    // 15 and stateLayout 0.
                    arguments = bundleOf("customerId" to customerId,
                    "stateLayout" to (stateLayout ?: 0))
                }
                AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CONTACT -> CreateContactFragment().apply {
                    arguments = bundleOf("customerId" to customerId,
                    "customerName" to customerName)
                }
                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CONTACT -> EditContactFragment().apply {
                    // Null strings such as a missing phone are still put into the bundle as null
                    // entries, so the fragment sees the key either way.
                    arguments = bundleOf("contactId" to contactId,
                        "customerName" to customerName,
                    "contactName" to contactName,
                    "contactNameEN" to contactNameEN,
                    "phone" to phone,
                    "mobile" to mobile,
                    "notes" to notes,
                    "fromTodoAfterCheckOut" to fromTodoAfterCheckOut).apply {
                        // The picture is only passed when there is one
                        if (!pictureUrl.isNullOrEmpty()) putString("pictureProfile", pictureUrl)
                    }
                }
                AppEnumerator.CreateEditCustomerContactActivityState.CREATE_LEAD -> CreateLeadFragment()
                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD -> EditLeadFragment().apply {
                    arguments = bundleOf("customerId" to customerId)
                }
                AppEnumerator.CreateEditCustomerContactActivityState.CREATE_PROSPECT -> CreateProspectFragment().apply {
                    arguments = bundleOf("customerId" to customerId)
                }
                AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT -> EditProspectFragment().apply {
                    arguments = bundleOf("customerId" to customerId)
                }
            }
        }

        // With no state the fragment stays null and no transaction is made, leaving the container
        // empty.
        fragment?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_container_activity_create_edit_customer_contact, it)
                .commit()
        }

    }
}
