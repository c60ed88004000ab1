package th.co.belviza.venio2.activity

import android.os.Bundle
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateReportActivityDetailFragment

/**
 * Hosts the activity report editor. The caller's extras, the ActivityModel under "model", become
 * the fragment's arguments; the fragment returns the updated model under "activityModel".
 */
class CreateReportActivityDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_report_activity_detail)
        if (savedInstanceState == null) {
            val fragment = CreateReportActivityDetailFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().replace(R.id.fl_container_create_report, fragment).commit()
        }
    }
}
