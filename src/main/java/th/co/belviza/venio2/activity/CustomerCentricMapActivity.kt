/*
 * Shows a CustomerCentricMapFragment, built with no arguments, in the layout's fl_container frame.
 * onCreate inflates the layout, stores the frame in flContainer, then commits the fragment.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout

import th.co.velreria.empeo.R
import th.co.belviza.venio2.fragment.CustomerCentricMapFragment

class CustomerCentricMapActivity : BaseActivity(){
    /**
     * It stays null until bindView runs in onCreate; replaceFragment looks the frame up again
     * rather than using it.
     */
    var flContainer: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(th.co.belviza.venio2.R.layout.activity_customer_centric_map)

        bindView()
        replaceFragment()

    }

    private fun bindView() {
        flContainer = findViewById(R.id.fl_container)
    }

    private fun replaceFragment(){
        val fragment =
                CustomerCentricMapFragment.newInstance()
        // The frame's id is taken through a fresh findViewById call and used as the target
        // container.
        supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(th.co.belviza.venio2.R.id.fl_container).id, fragment).commit()
    }

}
