/*
 * Hosts the pay slip detail screen: on a fresh start it reads companyId, periodCalculateNo and
 * year from the launching intent and places a PaySlipDetailFragment built from them into the frame
 * container.
 */
package th.co.belviza.venio2.feature.payslip.activity

import android.os.Bundle

import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.feature.payslip.fragment.PaySlipDetailFragment

class PaySlipDetailActivity : BaseActivity() {

    override fun layout() = R.layout.activity_pay_slip_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start reads the extras and adds the fragment; after recreation the fragment
        // manager restores the fragment itself, so the fields keep -1 but are not needed.
        if (savedInstanceState == null) {
            with(intent) {
                companyId = getIntExtra("companyId", -1)
                periodCalculateNo = getIntExtra("periodCalculateNo", -1)
                year = getIntExtra("year", -1)
            }
            initialFragment()
        }
    }

    private fun initialFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.frameLayoutContainer,
                PaySlipDetailFragment.newInstance(
                    companyId,
                    periodCalculateNo,
                    year
                )
            )
            .commit()

    }

    private var companyId = -1
    private var periodCalculateNo = -1
    private var year = -1
}
