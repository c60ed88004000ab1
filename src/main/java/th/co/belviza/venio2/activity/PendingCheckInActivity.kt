/*
 * Hosts PendingCheckInFragment for one customer. Customer id, name and model arrive as intent
 * extras and are copied into the fragment's arguments under the same keys. Leaving through the
 * toolbar's left action or the system back button both finish with RESULT_OK, so the caller gets
 * the same result either way.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.PendingCheckInFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.CustomerModel

class PendingCheckInActivity : BaseActivity() {

    private var ctvToolbar: CustomToolbar? = null
    private var customerName: String? = null
    /**
     * Stays -1 when the intent has no customerId extra.
     */
    private var customerId: Long = -1L
    private var customerModel: CustomerModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_check_in)
        bindView()
        initial(savedInstanceState)
    }

    private fun bindView() {
        ctvToolbar = findViewById<CustomToolbar>(R.id.ctv_toolbar_pending_checkin_activity)
    }

    private fun initial(savedInstanceState: Bundle?) {
        if (ctvToolbar != null) {
            ctvToolbar!!.initialize()?.setTextTitle(R.string.pendingcheckinactivity_pendingcheckin_text)
            ctvToolbar!!.setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(v: View) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

            })
        }

        // Only on first creation; after recreation the FragmentManager restores the fragment with
        // its saved arguments, and these fields keep their defaults.
        if (savedInstanceState == null) {
            val intent: Intent? = intent
            if (intent != null) {
                customerId = intent.getLongExtra("customerId",-1L)
                customerName = intent.getStringExtra("customerName")
                customerModel = intent.getParcelableExtra<CustomerModel>("customerModel")
                callReplaceFragment()
            }
        }
    }

    override fun onBackPressed() {
        // Back returns RESULT_OK like the toolbar button rather than the default canceled result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun callReplaceFragment() {
        val fragment = PendingCheckInFragment()
        val bundle = Bundle()
        bundle.putLong("customerId",customerId)
        bundle.putString("customerName",customerName)
        bundle.putParcelable("customerModel",customerModel)
        fragment.arguments = bundle
        // commit() schedules the transaction, so the fragment is attached after onCreate returns,
        // not immediately.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.cl_container_pending_checkin_activity, fragment)
                .commit()
    }

}
