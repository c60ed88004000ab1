/*
 * Hosts CreateLeaveFragment, built from the TimeAttendanceDateModel passed under
 * "timeAttendanceModel". The fragment is created only on first launch, because after recreation
 * the fragment manager restores the one already added.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateLeaveFragment
import th.co.belviza.venio2.model.empeo.TimeAttendanceDateModel

open class CreateLeaveActivity : BaseActivity(){

    var state: Int? = null
    var timeAttendanceDate: TimeAttendanceDateModel? = TimeAttendanceDateModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_leave_detail)

        val intent = intent
        intent?.let {
            // A missing extra replaces the default model with null, so the fragment creation below
            // falls back to a new empty model.
            timeAttendanceDate = it.getParcelableExtra("timeAttendanceModel")
        }

        if (savedInstanceState == null) {
            val fragment = CreateLeaveFragment.newInstance(timeAttendanceDate ?: TimeAttendanceDateModel())
            supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.fl_container_create_leave).id, fragment).commit()
        }
    }
}
