/*
 * Runs the create-PIN step of onboarding. The Next button is hidden, and a tap on the create
 * button opens PasscodeActivity in the onboarding set-passcode state. Only a RESULT_OK under this
 * fragment's request code advances with goToNextPage, so a cancelled passcode screen leaves the
 * user on this page.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PasscodeActivity
import th.co.belviza.venio2.config.AppEnumerator

/**
 * Onboarding page that sets the PIN through PasscodeActivity and moves on once it is saved.
 */
class OnboardingCreatePinFragment : OnboardingBaseFragment() {
    /**
     * The request code that matches the passcode result back to this page in onActivityResult.
     */
    private val requestCreatePin = 43

    override fun getCurrentPage(): OnboardingPages = OnboardingPages.CREATEPIN

    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)
        hideNextButton()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding_create_pin, container, false)
        view.findViewById<View>(R.id.btn_create_pin).setOnClickListener {
            startActivityForResult(Intent(requireContext(), PasscodeActivity::class.java)
                .putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_SET_PASSCODE_ONBOARDING), requestCreatePin)
        }
        // initial runs after the click listener is set, inside onCreateView.
        initial(savedInstanceState)
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCreatePin && resultCode == Activity.RESULT_OK) goToNextPage()
    }
}
