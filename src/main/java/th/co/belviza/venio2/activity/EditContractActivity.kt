/*
 * Edits one contract. The contract id from the intent goes to EditContractFragment in the
 * container, under a toolbar titled for contract editing whose left button closes the screen.
 * Unlike the other screens here, it extends AppCompatActivity directly.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.EditContractFragment
import th.co.belviza.venio2.listener.ToolbarClickListener

class EditContractActivity : AppCompatActivity() {

    var ctvToolbar: CustomToolbar? = null
    var flContainer: FrameLayout? = null

    var contractId:Int?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_contract)
        if (intent != null) {
            // A missing extra gives 0; contractId stays null only when there is no intent.
            contractId = intent.getIntExtra("contractId",0)
        }
        bindView()
        initToolbar()
        callReplaceFragment()
    }

    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar)
        flContainer = findViewById(R.id.fl_container)
    }

    private fun initToolbar() {
        // The toolbar is initialized before its title and listener are set.
        ctvToolbar?.initialize()
        ctvToolbar?.setTextTitle(getString(R.string.common_contract_edit))
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
    }

    private fun callReplaceFragment() {
        // The -1 fallback applies only when contractId is still null.
        var fragment = EditContractFragment.newInstance(contractId ?: -1)
        supportFragmentManager.beginTransaction()
                .replace(findViewById<FrameLayout>(R.id.fl_container).id, fragment)
                .commit()

    }
}
