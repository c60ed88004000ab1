/*
 * Runs the last onboarding page, whose one button ends onboarding. onCreateView binds the button,
 * hides the navigation through initial and then wires the click. The click reports RESULT_OK to
 * whatever started the host activity and closes that activity.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityOnboardingMain

class OnboardingStepWithVenioFragment : OnboardingBaseFragment() {
    private var btnFinish: Button? = null
    fun bindEvent() {
        btnFinish?.setOnClickListener {
            // The result must be set before finish so the caller receives RESULT_OK.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    fun bindView(view: View?) {
        btnFinish = view?.findViewById(R.id.btn_finish)
    }

    override fun getCurrentPage(): OnboardingPages {
        return OnboardingPages.STEPWITHVENIO
    }

    override fun initial(savedInstanceState: Bundle?) {
        // Unlike the language page, this does not call super.initial, so only the navigation style
        // is applied.
        applyNavigationStyle(ActivityOnboardingMain.NavigationStyle.NONE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.activity_onboarding_stepwithvenio,
            container,
            false
        )
        bindView(view)
        initial(savedInstanceState)
        bindEvent()
        return view
    }
}
