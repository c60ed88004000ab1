/*
 * Hosts CreateOverTimeFragment in the same container layout as the leave screen. It adds the
 * fragment only when there is no saved state, so after recreation the restored fragment is kept.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateOverTimeFragment

open class CreateOverTimeActivity : BaseActivity(){
    var state: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_leave_detail)

        if (savedInstanceState == null) {
            val fragment = CreateOverTimeFragment()
            supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.fl_container_create_leave).id, fragment).commit()
        }
    }
}
