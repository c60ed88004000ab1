package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateEndoseTimeFragment

open class CreateEndoseTimeActivity : BaseActivity() {


    var state: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_leave_detail)


        if (savedInstanceState == null) {
            val createEndoseTimeFragment = CreateEndoseTimeFragment()
            val tra = supportFragmentManager.beginTransaction()
            // replace() drops any fragment already in the container, so it runs only on first
            // creation and the restored fragment is kept after recreation.
            tra.replace(findViewById<FrameLayout>(R.id.fl_container_create_leave).id, createEndoseTimeFragment).commit()
        }

    }
}
