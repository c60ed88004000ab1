/*
 * Shows a purchase request screen whose only set-up is the toolbar title and click listener. Both
 * the back button and the toolbar's left-hand click close the screen through passingDataToFormer,
 * which returns RESULT_OK with a fixed string under the "test" extra.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.listener.ToolbarClickListener

class CreatePurchaseRequestDetailActivity : BaseActivity(), ToolbarClickListener {
    var ctvToolbar: CustomToolbar? = null

    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar)
    }

    private fun initial(savedInstanceState: Bundle?) {
        setTextInitialize()
    }

    private fun passingDataToFormer() {
        val intent = Intent()
        intent.putExtra("test", "12345")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Registers this activity as the toolbar listener, so a left-hand click reaches
     * onLHSClickListener. If the toolbar is missing or initialize returns null, no title or
     * listener is set.
     */
    private fun setTextInitialize() {
        if (ctvToolbar != null) {
            val toolbar = ctvToolbar!!.initialize()
            if (toolbar != null) {
                toolbar.setTextTitle(R.string.purchaserequest)
                toolbar.setToolbarClickListener(this)
            }
        }
    }

    /**
     * Never calls super, so every back press returns the result and finishes the screen.
     */
    override fun onBackPressed() {
        passingDataToFormer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_purchase_request_detail)
        bindView()
        initial(savedInstanceState)
    }

    override fun onLHSClickListener(view: View) {
        passingDataToFormer()
    }
}
