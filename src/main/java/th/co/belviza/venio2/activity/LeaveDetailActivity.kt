/*
 * Hosts LeaveDetailFragment in the container of the activity_sale_order_detail layout, built from
 * leave ids passed as intent extras.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_sale_order_detail.*
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.LeaveDetailFragment

class LeaveDetailActivity : BaseActivity() {

    var leaveCategoryId: Int? = null
    var leaveRequestId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_order_detail)

        // The Int? cast gives null when the extra or the extras bundle is absent, and each null
        // reaches the fragment as 0. A non-Int extra would throw ClassCastException.
        leaveRequestId = intent.extras?.get("leaveRequestId") as Int?
        leaveCategoryId = intent.extras?.get("leaveCategoryId") as Int?

        val leaveDetailFragment = LeaveDetailFragment.newInstance(leaveRequestId ?: 0, leaveCategoryId ?: 0)

        supportFragmentManager
            .beginTransaction()
            .replace(fl_container_sale_order_detail.id, leaveDetailFragment)
            .commit()
    }
}
