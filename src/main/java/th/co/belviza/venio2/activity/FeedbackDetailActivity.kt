/*
 * Shows one feedback record by placing a TabFeedbackDetailFragment in the container, configured
 * with the "state" and "feedbackId" intent extras. The toolbar's left-hand button closes the
 * screen. The fragment is created only on a fresh start, and only when a feedbackId was passed.
 * After recreation, both fields are restored from the saved bundle instead.
 */
package th.co.belviza.venio2.activity

import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import kotlinx.android.synthetic.main.activity_feedback_detail.*
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator.TabFeedbackDetailState
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.TabFeedbackDetailFragment
import th.co.belviza.venio2.listener.ToolbarClickListener

class FeedbackDetailActivity : BaseActivity() {
    
    private var ctvToolbar: CustomToolbar? = null
    
    private var state: TabFeedbackDetailState? = null
    /**
     * -1 marks a missing id; no fragment is added then, leaving the container empty.
     */
    private var feedbackId: Long = -1
    
    // -------------------------------------------------------------------------
    // # Override Method Group
    // -------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_detail)
        
        bindView()
        initial(savedInstanceState)
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        
        // Same handling as the expense screen: the exception is rethrown on API 23 and above and
        // swallowed on older versions.
        try {
            outState.apply {
                putSerializable("state", state)
                putLong("feedbackId", feedbackId)
            }
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("$packageName error save instance state")
            }
        }
    }
    
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        
        // The cast is nullable, so a missing or null state restores as null rather than throwing.
        state = savedInstanceState.getSerializable("state") as TabFeedbackDetailState?
        feedbackId = savedInstanceState.getLong("feedbackId", -1)
    }
    
    // -------------------------------------------------------------------------
    // # Bind Control Group
    // -------------------------------------------------------------------------
    private fun bindView() {
        ctvToolbar = ctv_toolbar_feedback_detail
    }
    
    // -------------------------------------------------------------------------
    // # Initial Group
    // -------------------------------------------------------------------------
    private fun initial(savedInstanceState: Bundle?) {
        ctvToolbar?.initialize()?.setTextTitle(R.string.feedbackdetailactivity_feedbackdetail_text)
        ctvToolbar?.setToolbarClickListener(object: ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
        
        // A recreated activity skips this, because the fragment manager restores the existing
        // fragment together with its arguments.
        if (savedInstanceState == null) {
            intent.run {
                feedbackId = getLongExtra("feedbackId", -1)
                state = getSerializableExtra("state") as TabFeedbackDetailState?
                
                if (feedbackId != -1L)
                    callReplaceFragment()
                else { }
            }
        } else { }
    }
    
    private fun callReplaceFragment() {
        val fragment = TabFeedbackDetailFragment()
        
        // The values go in through arguments rather than setters so that the fragment still has
        // them when the system recreates it.
        fragment.arguments = Bundle().apply {
            putSerializable("state", state)
            putLong("feedbackId", feedbackId)
        }
        
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container_feedback_detail, fragment)
            .commit()
    }
}
