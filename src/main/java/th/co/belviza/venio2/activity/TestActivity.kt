/*
 * Opens a test screen whose single button shows the shared progress dialog with an empty message
 * when tapped.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.widget.Button
import th.co.belviza.venio2.R
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class TestActivity : BaseActivity() {

    lateinit var button6: Button

    fun initial(savedInstanceState: Bundle?) {
        // button6 is lateinit, so it must be bound here, after setContentView in onCreate and
        // before any use.
        button6 = findViewById(R.id.button6)
        button6.setOnClickListener {
            ResponseWarningDialogHelper.Companion.instance.initDialogProgress(this, "").show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        initial(savedInstanceState)

    }
}
