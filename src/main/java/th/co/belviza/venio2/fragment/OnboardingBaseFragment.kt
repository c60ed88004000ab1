/*
 * Shared base for the onboarding pages hosted in ActivityOnboardingMain. It holds the page order
 * and helpers that show or hide the host's Next and Skip texts and set its navigation style. Every
 * helper casts requireActivity() to ActivityOnboardingMain, so a subclass must only run them while
 * attached to that activity. Otherwise the cast or requireActivity throws.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import th.co.belviza.venio2.activity.ActivityOnboardingMain

abstract class OnboardingBaseFragment: Fragment() {
    /**
     * Each constant pairs a tag with a new instance of the fragment that follows it, so building
     * the enum builds one fragment per constant. STEPWITHVENIO is followed by another
     * OnboardingStepWithVenioFragment.
     */
    enum class OnboardingPages( val nextPages: OnboardingBaseFragment , val tag: String ) {
        LANGUAGE(
            OnboardingChangePasswordFragment(),
            "language"
        ),
        CHANGEPASSWORD(
            OnboardingChangeProfilePicture(),
            "changepassword"
        ),
        CHANGEPROFILEPICTURE(
            OnboardingCreatePinFragment(),
            "changeprofilepicture"
        ),
        CREATEPIN(
            OnboardingChooseLocationFragment(),
            "createpin"
        ),
        CHOOSELOCATION(
            OnboardingStepWithVenioFragment(),
            "chooselocation"
        ),
        STEPWITHVENIO(
            OnboardingStepWithVenioFragment(),
            "stepwithvenio"
        )

    }

    /**
     * Use to hide btnNext in ActivityOnboardingMain
     */
    protected fun hideNextButton() {
        ( requireActivity() as ActivityOnboardingMain ).txtNext?.apply {
            this.visibility = View.GONE
        }
    }

    /**
     * Use to hide btnSkip in ActivityOnboardingMain
     */
    protected fun hideSkipButton() {
        ( requireActivity() as ActivityOnboardingMain ).txtSkip?.apply {
            this.visibility = View.GONE
        }
    }

    protected fun goToNextPage() {
        ( requireActivity() as ActivityOnboardingMain).changePage()
    }

    protected fun applyNavigationStyle(style: ActivityOnboardingMain.NavigationStyle) {
        // NONE hides both texts and leaves the host's navigationStyle as it was. Any other style
        // is stored on the host and does not change text visibility here.
        when( style ) {
            ActivityOnboardingMain.NavigationStyle.NONE -> {
                ( requireActivity() as ActivityOnboardingMain).txtNext?.apply {
                    this.visibility = View.GONE
                }

                ( requireActivity() as ActivityOnboardingMain).txtSkip?.apply {
                    this.visibility = View.GONE
                }
            }
            else -> ( requireActivity() as ActivityOnboardingMain).navigationStyle = style
        }
    }

    abstract fun getCurrentPage(): OnboardingPages

    /**
     * Init some state of view
     * based on page
     */
    protected open fun initial(savedInstanceState: Bundle?){
        // The default state is both texts visible in the WHITE style. Subclasses that call super
        // first can then hide what they don't use.
        showNextButton()
        showSkipButton()
        applyNavigationStyle( ActivityOnboardingMain.NavigationStyle.WHITE )
    }

    /**
     * Use to show btnNext in ActivityOnboardingMain
     */
    protected fun showNextButton() {
        ( requireActivity() as ActivityOnboardingMain ).txtNext?.apply {
            this.visibility = View.VISIBLE
        }
    }

    /**
     * Use to show btnSkip in ActivityOnboardingMain
     */
    protected fun showSkipButton() {
        ( requireActivity() as ActivityOnboardingMain ).txtSkip?.apply {
            this.visibility = View.VISIBLE
        }
    }
}
