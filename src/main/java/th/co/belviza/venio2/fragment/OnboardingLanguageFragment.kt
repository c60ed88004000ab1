/*
 * Runs the onboarding page where the user picks English or Thai. onCreateView inflates the layout
 * and then calls bindView, initial and bindEvent in that order, so the view fields exist before
 * anything styles them or attaches listeners. initial highlights whichever language the host
 * ActivityOnboardingMain currently holds. Each flag tap then restyles both flags, saves the
 * language id in Prefs, points the Phrase SDK at that language, asks the host activity to switch
 * locale and sends the choice to the server in the background.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixmevel.android.sdk.Phrase
import com.pixplicity.easyprefs.library.Prefs

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityOnboardingMain
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.UserPreferenceModel

class OnboardingLanguageFragment : OnboardingBaseFragment() {
    /**
     * These stay null until bindView runs, and every use goes through a safe call, so styling or
     * wiring done before binding does nothing.
     */
    var imvEnglish: ImageView? = null
    var imvThai: ImageView? = null
    var txtEnglish: TextView? = null
    var txtThai: TextView? = null

    /**
     * Shows the active English flag with a white label and dims the Thai side; setTHLanguageView
     * is the exact mirror.
     */
    private fun setENLanguageView() {
        imvEnglish?.setImageResource(R.drawable.ic_onboarding_flag_en_active)
        imvThai?.setImageResource(R.drawable.ic_onboarding_flag_th_notactive)
        txtEnglish?.setTextColor(ContextCompat.getColor(requireContext(), R.color.angel_white))
        txtThai?.setTextColor(ContextCompat.getColor(requireContext(), R.color.space_gray))
    }

    /**
     * Sets up the Phrase SDK for the given language code, then asks it to refresh translations;
     * the context is null if the fragment is detached.
     */
    private fun setPhraseLanguage(language: String){
        Phrase.setup(
            context,
            "YOUR_PHRASE_DISTRIBUTION_ID",
            "YOUR_PHRASE_ENVIRONMENT_SECRET",
            language
        )
        Phrase.updateTranslations()
    }

    private fun setTHLanguageView() {
        imvEnglish?.setImageResource(R.drawable.ic_onboarding_flag_en_notactive)
        imvThai?.setImageResource(R.drawable.ic_onboarding_flag_th_active)
        txtEnglish?.setTextColor(ContextCompat.getColor(requireContext(), R.color.space_gray))
        txtThai?.setTextColor(ContextCompat.getColor(requireContext(), R.color.angel_white))
    }

    /**
     * Sends the chosen language as the LANGUAGE user preference. The call is queued, so the UI and
     * local prefs have already switched before any reply, and nothing here undoes them if the
     * request fails.
     */
    private fun updateUserPreference(language: String) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = UserPreferenceModel()
        model.preferenceId = AppEnumerator.Preference.LANGUAGE.id
        model.value = language

        apii.updateUserPreference(model).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                response?.isSuccessful!!
            }

            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                // On a failed request the call is just cancelled, with no retry and no message to
                // the user.
                call?.cancel()
            }
        })
    }

    fun bindEvent() {
        imvEnglish?.setOnClickListener {
            setENLanguageView()
            // Prefs stores the enum's id, while updateUserPreference below sends the enum's value,
            // so local and server storage use different fields of the same entry.
            Prefs.putInt(
                "user_language",
                AppEnumerator.ApplicationLanguage.ENGLISH.id
            )
            setPhraseLanguage("en")
            // Locale.ENGLISH.language is "en", the same code given to Phrase above.
            setLanguage(Locale.ENGLISH.language)
            updateUserPreference(AppEnumerator.ApplicationLanguage.ENGLISH.value)
        }
        imvThai?.setOnClickListener {
            setTHLanguageView()
            Prefs.putInt(
                "user_language",
                AppEnumerator.ApplicationLanguage.THAI.id
            )
            setPhraseLanguage("th")
            setLanguage(Locale("th").language)
            updateUserPreference(AppEnumerator.ApplicationLanguage.THAI.value)
        }
    }

    fun bindView(view: View?) {
        txtThai = view?.findViewById(R.id.txt_thai)
        txtEnglish = view?.findViewById(R.id.txt_english)
        imvThai = view?.findViewById(R.id.imv_thai)
        imvEnglish = view?.findViewById(R.id.imv_english)
    }

    override fun getCurrentPage(): OnboardingPages {
        return OnboardingPages.LANGUAGE
    }

    /**
     * Throws ClassCastException if the host is not ActivityOnboardingMain; the "en" fallback only
     * applies when the current language comes back null.
     */
    fun getLanguage(): String {
        return (activity as ActivityOnboardingMain).currentLanguage.language
            ?: "en"
    }

    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)
        hideSkipButton()
        // Any code other than "en" (for example "th") selects the Thai styling.
        if (getLanguage() == "en") {
            setENLanguageView()
        } else {
            setTHLanguageView()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.activity_onboarding_language, container, false)
        bindView(view)
        initial(savedInstanceState)
        bindEvent()
        return view
    }

    fun setLanguage(lang: String) {
        (activity as ActivityOnboardingMain).setLanguage(lang)
    }
}
