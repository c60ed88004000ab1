/*
 * Shows a team member's profile: MyTeamActivityFragment, which gets memberUserId as an argument,
 * sits below a toolbar whose left-hand click finishes the activity. The id is read from the intent
 * only on first creation and is kept in the saved-state bundle across recreation. The fragment is
 * added only on first creation, since the fragment manager restores it afterwards.
 */
package th.co.belviza.venio2.activity

import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import androidx.fragment.app.Fragment
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.MyTeamActivityFragment
import th.co.belviza.venio2.listener.ToolbarClickListener

class MyTeamActivity : BaseActivity() {

    // Declare variable(s)
    private var ctvToolbar: CustomToolbar? = null
    private var memberUserId: String? = null

    // Set content view
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_team)

        bindView()
        // bindView must come before initial, because initial configures the toolbar that bindView
        // finds. The saved bundle tells initial whether this is a first creation.
        initial(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

        super.onRestoreInstanceState(savedInstanceState)

        // This runs after onCreate, so on recreation memberUserId stays null until this line
        // refills it from the bundle.
        memberUserId = savedInstanceState.getString("memberUserId")
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)

        try {

            // Put value to bundle
            outState.putString("memberUserId", memberUserId)
        }
        catch (e: TransactionTooLargeException) {

            // Below API 23 the caught exception is dropped. From API 23 a new one naming the
            // package is thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Throw exception
                throw TransactionTooLargeException("$packageName error save instance state")
            }
        }
    }

    // Bind view to variable(s)
    private fun bindView() {

        ctvToolbar = findViewById(R.id.ctv_toolbar_activity_my_team)
    }

    // Initial data to view(s)
    private fun initial(savedInstanceState: Bundle?) {

        ctvToolbar?.apply {

            // Initial toolbar
            initialize()?.apply { setTextTitle(R.string.myteamactivity_profile_text) }

            // Set toolbar click listener
            setToolbarClickListener(object : ToolbarClickListener {

                override fun onLHSClickListener(view: View) {

                    finish()
                }
            })
        }

        // A null bundle means first creation, so the intent's id is read and the fragment is
        // added. A restored activity skips both steps.
        savedInstanceState?:kotlin.run {

            intent?.apply {

                // Get value form intent
                memberUserId = getStringExtra("memberUserId")
            }

            // Call replace fragment
            callReplaceFragment()
        }
    }

    // Replace myteam main fragment
    private fun callReplaceFragment() {

        val fragment: Fragment
                = MyTeamActivityFragment()

        fragment.arguments = Bundle().apply { putString("memberUserId", memberUserId) }

        supportFragmentManager.apply {

            // Replace fragment
            beginTransaction().replace(R.id.fl_container_activity_my_team, fragment).commit()
        }
    }

}
