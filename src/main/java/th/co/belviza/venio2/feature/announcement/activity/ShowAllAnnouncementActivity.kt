/*
 * Screen that shows a ShowAllAnnouncementFragment inside a container view. The layout() override
 * gives BaseActivity its layout resource.
 */
package th.co.belviza.venio2.feature.announcement.activity

import android.os.Bundle
import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.feature.announcement.fragment.ShowAllAnnouncementFragment

class ShowAllAnnouncementActivity :
    BaseActivity() {

    override fun layout(): Int {
        return R.layout.activity_show_all_announcement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialFragment()
    }

    /**
     * onCreate runs this without checking savedInstanceState, so recreating the activity, for
     * example after rotation, puts a new fragment instance in the container.
     */
    private fun initialFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayoutContainer, ShowAllAnnouncementFragment.newInstance())
            .commit()
    }
}
