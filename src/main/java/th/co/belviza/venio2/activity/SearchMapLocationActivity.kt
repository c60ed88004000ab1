/*
 * Hosts SearchMapLocationFragment beneath a custom toolbar. onCreate binds the toolbar, sets its
 * title and registers this activity as its click listener, then swaps a new fragment instance into
 * the container. A left-hand toolbar click goes back only when the clicked view's id equals the
 * toolbar's back id.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.SearchMapLocationFragment
import th.co.belviza.venio2.listener.ToolbarClickListener

class SearchMapLocationActivity : LocalizationActivity(), ToolbarClickListener {

    private var ctvToolbar: CustomToolbar? = null
    lateinit var flContainer: FrameLayout


    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctl_toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_map_location)
        bindView()
        initial()
    }

    fun initial() {
        setTitleToolbar()
        callReplaceFragment()
    }

    // ----------------- Toolbar -----------------

    override fun onLHSClickListener(v: View) {

        // A when with no else branch, so any left-hand view other than the back view does nothing.
        when (v.id) {
            ctvToolbar?.getBackId() -> {
                onBackPressed()
            }


        }
    }


    fun setTitleToolbar() {
        ctvToolbar?.setTextTitle(getString(R.string.common_search_location))
        ctvToolbar?.setToolbarClickListener(this)
    }

    fun callReplaceFragment() {
        // The replace runs on every onCreate, including recreation, so a new fragment instance
        // takes the place of whatever the container held.
        supportFragmentManager.beginTransaction()
            .replace(th.co.velreria.empeo.R.id.fl_container, SearchMapLocationFragment.newInstance())
            .commit()
    }
}
