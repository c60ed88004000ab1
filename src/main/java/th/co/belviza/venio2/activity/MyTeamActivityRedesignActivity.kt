/*
 * Shows a team member's view. It reads userId, fullName and isTeam from the launching intent,
 * titles a custom toolbar with the name and tints the status bar. About 100 ms after creation it
 * puts MyTeamActivityRedesignFragment into the container. The delayed replace is run on the UI
 * thread; if the fragment manager has already saved state by then, pendingReplace defers the
 * commit until onPostResume, when transactions are allowed again. Views are bound before the
 * intent and toolbar setup that use them.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import java.util.Timer
import java.util.TimerTask
import th.co.velreria.empeo.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.MyTeamActivityRedesignFragment
import th.co.belviza.venio2.listener.ToolbarClickListener

class MyTeamActivityRedesignActivity: BaseActivity() {

    // Declare variable(s)
    var userId: String? = null
    var fullName: String? = null
    /**
     * Stays true when the intent has no isTeam extra.
     */
    var isTeam: Boolean = true

    // Declare view(s)
    var ctvToolbar: CustomToolbar? = null
    var flContainer: FrameLayout? = null
    var vTopic: View? = null

    // True while the delayed fragment replace waits for the activity to resume.
    private var pendingReplace = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(th.co.belviza.venio2.R.layout.activity_my_team_redesign_view_fragment)

        // Bind view(s)
        bindView()

        // Initial intent
        initIntent()

        // Initial header
        initToolbar()

        // Initial visible view(s)
        initVisibleView()

        // Set status bar color
        val window = window
        window.statusBarColor = resources.getColor(th.co.belviza.venio2.R.color.colorAccent)
        val view = window.decorView
        // Zero clears every system-UI visibility flag on the decor view.
        view.systemUiVisibility = 0

        // Set delay to performing add fragment
        Timer("SettingUp", false).schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // The timer fires on its own background thread, so the work is posted to the
                    // UI thread. A destroyed activity gets no transaction.
                    if (isDestroyed) return@runOnUiThread
                    // Committing after state is saved would throw IllegalStateException, so the
                    // replace is postponed until onPostResume.
                    if (supportFragmentManager.isStateSaved) {
                        pendingReplace = true
                    } else {
                        replaceFragment()
                    }
                }
            }
        }, 100)
    }

    override fun onPostResume() {
        super.onPostResume()
        // The flag is cleared before replacing, so a later resume does not add the fragment a
        // second time.
        if (pendingReplace) {
            pendingReplace = false
            replaceFragment()
        }
    }

    // Bind view(s)
    private fun bindView() {

        flContainer = findViewById<FrameLayout>(R.id.fl_container)
        ctvToolbar = findViewById<CustomToolbar>(th.co.belviza.venio2.R.id.ctl_toolbar)
        vTopic = findViewById<View>(th.co.belviza.venio2.R.id.v_topic)
    }

    // Initial intent(s)
    private fun initIntent() {
        intent.apply {
            userId = getStringExtra("userId")
            fullName = getStringExtra("fullName")
            isTeam = getBooleanExtra("isTeam", true)
        }
    }

    // Initial toolbar
    private fun initToolbar() {

        ctvToolbar?.apply {

            // Initialize custom toolbar
            val ctvToolbar: CustomToolbar = this
            ctvToolbar.initialize()?.apply {

                // A null fullName shows as a dash.
                setTextTitle("${fullName ?: "-"}")
            }

            // Set click listener
            ctvToolbar.setToolbarClickListener(object: ToolbarClickListener {
                override fun onLHSClickListener(view: View) {

                    finish()
                }


            })
        }

    }

    // Initial visible view(s)
    private fun initVisibleView() {

    }

    // Replace fragment
    private fun replaceFragment() {

        // A missing userId is passed to the fragment as an empty string. isTeam passes through as
        // read from the intent.
        supportFragmentManager.apply {

            // Begin transaction
            beginTransaction().apply {

                // Create fragment
                val fragment: Fragment
                        = MyTeamActivityRedesignFragment.newInstance(
                    userId ?: "",
                    isTeam
                )

                // Replace container with fragment
                replace(th.co.belviza.venio2.R.id.fl_container, fragment).commit()

            }

        }

    }

}
