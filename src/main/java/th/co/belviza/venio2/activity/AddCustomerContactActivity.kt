package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.AddContactFragment
import th.co.belviza.venio2.fragment.AddCustomerFragment
import th.co.belviza.venio2.listener.ToolbarClickListener

/**
 * Hosts the add-contact form for the "state" extra ADD_CONTACT and the add-customer form
 * otherwise. The forms return their result to the caller themselves.
 */
class AddCustomerContactActivity : BaseActivity() {

    var toolbar: CustomToolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_customer_contact)
        val isAddContact = intent.getSerializableExtra("state") == AppEnumerator.AddCustomerContactState.ADD_CONTACT
        toolbar = findViewById(R.id.ctv_toolbar_add_customer_contact)
        toolbar?.initialize()?.setTextTitle(
            if (isAddContact) R.string.addcontactfragment_contactdetails_text else R.string.addcustomerfragment_customerdetails_text)
        toolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
        if (savedInstanceState != null) return
        val fragment = if (isAddContact) AddContactFragment().apply {
            arguments = Bundle().apply {
                // -1 tells the form there is no customer, so it hands the contact back instead.
                putLong("customerId", intent.getLongExtra("customerId", -1L))
                putParcelable("contactModel", intent.getParcelableExtra("contactModel"))
            }
        } else AddCustomerFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fl_container_add_customer_contact, fragment).commit()
    }
}
