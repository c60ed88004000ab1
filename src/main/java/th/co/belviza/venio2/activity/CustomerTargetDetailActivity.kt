/*
 * Shows the detail of one customer target. It reads the target, group date, customer id and
 * measure id from the intent and hands them to CustomerTargetDetailFragment in the container.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CustomerTargetDetailFragment
import th.co.belviza.venio2.model.CustomerTargetModel

class CustomerTargetDetailActivity : BaseActivity() {

    var customerTarget: CustomerTargetModel? = null
    var groupDate: String? = null
    var measureId: Int? = null
    var customerId: Long? = null
    var flContainer: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_target_detail)

        flContainer = findViewById(R.id.fl_container)

        // The "customerTarget" extra is required: it is unwrapped with !! below, so a missing one
        // throws.
        customerTarget = intent.getParcelableExtra("customerTarget") as CustomerTargetModel?
        groupDate = intent.getStringExtra("groupDate")
        // Missing numeric extras become 0, so the later null fallbacks never apply to them.
        customerId = intent.getLongExtra("customerId", 0)
        measureId = intent.getIntExtra("measureId", 0)
        var fragment = CustomerTargetDetailFragment.newInstance(customerTarget!!, groupDate ?: "", customerId
                ?: 0, measureId ?: 0)
        supportFragmentManager.beginTransaction()
              .replace(findViewById<FrameLayout>(R.id.fl_container).id, fragment)
              .commit()
    }
}
