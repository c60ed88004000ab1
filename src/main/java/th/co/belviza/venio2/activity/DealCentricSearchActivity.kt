/*
 * Opens DealCentricSearchFragment for one stage and board, both taken from the intent.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.FrameLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.DealCentricSearchFragment

class DealCentricSearchActivity: BaseActivity() {

    var stageId: Int? = null
    var boardId: Long? = -1

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deal_centric_search)

        stageId = intent.getIntExtra("stageId",0)
        // A missing extra yields 0 and replaces the -1 initial value. So boardId is never null
        // here, and the !! in callReplaceFragment holds.
        boardId = intent.getLongExtra("boardId",0)

         callReplaceFragment()

    }

    fun callReplaceFragment() {
        val fragment = DealCentricSearchFragment.newInstance(stageId,boardId!!)
        supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.fl_container).id, fragment)
                .commit()

    }

}
