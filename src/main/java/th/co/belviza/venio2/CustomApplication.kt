/*
 * Sets up the process once at startup. A localization delegate wraps the base and application
 * contexts with English as the default. onCreate then starts Koin, fills the ApplicationContext
 * singleton, builds Prefs, configures Phrase translations and registers ApplicationLifeCycle. The
 * order matters: initPhrase reads the saved language from Prefs, and ApplicationLifeCycle takes
 * its context from the singleton when it is constructed.
 */
package th.co.belviza.venio2

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevel.android.sdk.Phrase
import com.pixplicity.easyprefs.library.Prefs
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.di.appModule
import th.co.belviza.venio2.manager.ApplicationContext

class CustomApplication : Application() {
    private var localizationDelegate = LocalizationApplicationDelegate();
    private var CRISP_WEBSITE_ID = "YOUR_CRISP_WEBSITE_ID"


    private fun initContextUsedInApplication() {
        // Calls super, so the singleton receives the context without the localization wrapper that
        // the override below returns.
        ApplicationContext.getInstance().mContext = super.getApplicationContext()
    }

    private fun initKoin() {
        startKoin {
            // Koin logs only errors, gets this application as its Android context and loads
            // appModule.
            androidLogger(Level.ERROR)
            androidContext(this@CustomApplication)
            modules(appModule)
        }
    }

    private fun initPhrase() {
        // Initialize Phrase to talk to our OTA platform
        try {
         // Anything else, including the unset default 0, falls back to English.
         val getLocaleLanguage =    when (Prefs.getInt("user_language", 0)) {
                AppEnumerator.ApplicationLanguage.ENGLISH.id -> AppEnumerator.ApplicationLanguage.ENGLISH.value
                AppEnumerator.ApplicationLanguage.THAI.id -> AppEnumerator.ApplicationLanguage.THAI.value
                else -> "en"
            }
            Log.d("CustomerAppliction",getLocaleLanguage+"")
            // The API URL is set before setup; any exception in this block is printed and startup
            // continues.
            Phrase.setAPIURL(AppConstant.TRANSLATIONS_URL)
            Phrase.setup(
                this,
                "YOUR_PHRASE_DISTRIBUTION_ID", // OTA Distribution ID
                "YOUR_PHRASE_API_TOKEN",  // API Token
                getLocaleLanguage, // Development Locale
            )
            // Requests the current translations for the distribution configured above.
            Phrase.updateTranslations()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initSharePreferences() {
        // Prefs is built before initPhrase and ApplicationLifeCycle read from it.
        Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(packageName)
                .setUseDefaultSharedPreference(true)
                .build();
    }

    override fun attachBaseContext(base: Context) {
        // A default language is set on the delegate before it wraps the base context.
        localizationDelegate.setDefaultLanguage(base, Locale.ENGLISH);
        super.attachBaseContext(localizationDelegate.attachBaseContext(base));
    }

    override fun getApplicationContext(): Context {
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig);
        // Lets the delegate reapply its locale after a configuration change.
        localizationDelegate.onConfigurationChanged(this);
    }

    override fun onCreate() {
        super.onCreate()

        initKoin()
        initContextUsedInApplication()
        initSharePreferences()
        initPhrase()
        registerActivityLifecycleCallbacks(ApplicationLifeCycle())
        // Crash reporting is enabled only for the prod flavor. FirebaseInitProvider sets Firebase up
        // before this on a device; a host that starts no content providers needs it here.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled("prod"== BuildConfig.FLAVOR)
    }
}
