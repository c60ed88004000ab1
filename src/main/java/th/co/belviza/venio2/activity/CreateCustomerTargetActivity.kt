/*
 * Reads the customer-target parameters from the launching intent and passes them to a new
 * CreateCustomerTargetFragment shown in fl_container.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateCustomerTargetFragment

class CreateCustomerTargetActivity : BaseActivity() {

    var customerId: Long? = null
    var state: Int? = null
    var targetId: Int? = null
    var customerName: String? = null
    var customerGroupName: String? = null
    var customerType: String? = null
    var walletSize: Double? = null
    var walletSizeId: Int? = null
    var measureId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_customer_target)

        // customerId defaults to -1 when absent, while the other numeric extras default to 0.
        // These reads never give null, so the fallbacks below only take effect for missing string
        // extras.
        customerId  = intent.getLongExtra("customerId", -1)
        state = intent.getIntExtra("state", 0)
        targetId = intent.getIntExtra("targetId", 0)
        measureId = intent.getIntExtra("measureId", 0)
        customerName = intent.getStringExtra("customerName")
        customerGroupName = intent.getStringExtra("customerGroupName")
        customerType = intent.getStringExtra("customerType")
        walletSize = intent.getDoubleExtra("walletSize", 0.0)
        walletSizeId = intent.getIntExtra("walletSizeId", 0)

        val fragment = CreateCustomerTargetFragment.newInstance(customerId
            ?: 0, state ?: 0, targetId ?: 0, measureId ?: 0, customerName
            ?: "", customerGroupName ?: "", customerType
            ?: "", walletSize ?: 0.0, walletSizeId ?: 0)
        val container: FrameLayout = findViewById(R.id.fl_container)
        // replace swaps out any fragment already in the container for this new instance.
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
    }
}
