/*
 * Screen that shows one case. onCreate inflates the layout, reads the id from the "feedbackId"
 * intent extra and puts a CaseDetailFragment for that id into the container.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import th.co.velreria.empeo.R
import th.co.belviza.venio2.fragment.CaseDetailFragment

class CaseDetailActivity: BaseActivity() {

    var flContainer: FrameLayout? = null
    var caseId: Long? = null

    private fun bindView(){
        flContainer = findViewById(R.id.fl_container)
    }

    private fun initial(){
        // A missing extra gives 0, so caseId is not null after this call.
        caseId = intent.getLongExtra("feedbackId",0L)
    }

    private fun replaceFragment(){
        val fragment = CaseDetailFragment.newInstance(caseId ?: 0L)
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val fl_container: FrameLayout = findViewById<View>(th.co.belviza.venio2.R.id.fl_container) as FrameLayout
        // Runs on every onCreate, including recreation, so a new fragment replaces whatever the
        // container held.
        fragmentTransaction.replace(fl_container.id, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(th.co.belviza.venio2.R.layout.activity_case_detail)
        // Must come before replaceFragment, or the fragment gets the fallback id 0 instead of the
        // intent's id.
        initial()
        bindView()
        replaceFragment()
    }
}
