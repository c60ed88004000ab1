/*
 * Full-screen host for HomeFragment: onCreate sets the layout and then puts a new HomeFragment
 * instance into fl_container.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.activity_home_map_view.*
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.HomeFragment

class HomeMapViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_map_view)
        callReplaceFragment()
    }
    
    /**
     * Runs on every onCreate, including recreation, so a fresh HomeFragment always replaces any
     * restored one.
     */
    fun callReplaceFragment() {
        val fragment: Fragment
        fragment = HomeFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .replace(fl_container.id, fragment)
                .commit()
    }
}
