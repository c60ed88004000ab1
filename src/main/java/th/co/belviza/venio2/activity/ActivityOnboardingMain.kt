package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.OnboardingBaseFragment
import th.co.belviza.venio2.fragment.OnboardingLanguageFragment

/**
 * Hosts the onboarding pages one after another, starting with the language page. The last page
 * returns RESULT_OK to the caller.
 */
class ActivityOnboardingMain : BaseActivity() {

    enum class NavigationStyle { NONE, WHITE, BLACK }

    var txtNext: TextView? = null
    var txtSkip: TextView? = null

    /**
     * The colour of the next and skip texts; NONE is handled by the pages, which hide both.
     */
    var navigationStyle: NavigationStyle = NavigationStyle.WHITE
        set(value) {
            field = value
            val color = ContextCompat.getColor(this, if (value == NavigationStyle.BLACK) R.color.jet_black else R.color.angel_white)
            txtNext?.setTextColor(color)
            txtSkip?.setTextColor(color)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_main)
        txtNext = findViewById(R.id.txt_next)
        txtSkip = findViewById(R.id.txt_skip)
        initNextButtonEvent()
        txtSkip?.setOnClickListener { changePage() }
        // After recreation (a language change) the fragment manager restores the shown page.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_container_onboarding, OnboardingLanguageFragment()).commit()
        }
    }

    /** Hands the shown page the results of screens it opened through this activity (the photo picker). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.fl_container_onboarding)?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Makes next go to the following page, replacing any handler a page set before.
     */
    fun initNextButtonEvent() {
        txtNext?.setOnClickListener { changePage() }
    }

    /**
     * Shows the page after the current one; the last page has none.
     */
    fun changePage() {
        val current = supportFragmentManager.findFragmentById(R.id.fl_container_onboarding) as? OnboardingBaseFragment ?: return
        val next = current.getCurrentPage().nextPages
        if (next.getCurrentPage() == current.getCurrentPage()) return
        supportFragmentManager.beginTransaction().replace(R.id.fl_container_onboarding, next, next.getCurrentPage().tag).commit()
    }
}
