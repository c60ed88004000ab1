package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.TodoAfterCheckOutFragment

class TodoAfterCheckOutActivity : BaseActivity() {
    
    /**
     * -1 is the value used when the launching intent carries no "activityId" extra.
     */
    private var activityId = -1L
    
    private fun initial(savedInstanceState: Bundle?) {
        // The extra is read and the fragment added only on a fresh start; when the state is
        // restored, the fragment manager brings back the fragment with its activityId.
        if(null == savedInstanceState) {
            activityId = intent.getLongExtra("activityId", -1L)
            setReplaceFragment()
        }
        setActionClickClosePage()
        setPhoneStatusBarColor()
    }

    private fun setActionClickClosePage() {
        findViewById<ImageView>(R.id.imageViewClose).setOnClickListener {
            finish()
        }
    }

    private fun setPhoneStatusBarColor() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.angel_white)
        // The light-status-bar flag draws dark status icons, so they stay visible on the light
        // colour set above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun setReplaceFragment() {
        // replace rather than add removes any fragment already in the container first.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayoutContainer, TodoAfterCheckOutFragment.newInstance(activityId)).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_after_check_out)
        initial(savedInstanceState)
    }
}
