/*
 * Shows the trial version screen and opens the Crisp chat screen when the chat-with-us area is
 * tapped.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import th.co.belviza.venio2.R

class TrialVersionActivity : th.co.belviza.venio2.core.platform.BaseActivity() {

    private fun invokeCrispChatActivity() {
        val intent = Intent(this, CrispActivity::class.java)
        // Marks the launch as coming from this trial screen.
        intent.putExtra("isFromTrialVersion", true)
        startActivity(intent)
    }

    /**
     * Supplies the layout id to the core platform BaseActivity instead of calling setContentView
     * here.
     */
    override fun layout(): Int {
       return R.layout.activity_trial_version
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ConstraintLayout>(R.id.constraintLayoutViewButtonChatWithUs).setOnClickListener { invokeCrispChatActivity() }
    }
}
