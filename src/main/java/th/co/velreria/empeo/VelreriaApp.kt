/*
 * Sets the app-wide locale and a fixed font scale on the base context, then configures the Prefs
 * library in onCreate. attachBaseContext runs before onCreate, so the language is read straight
 * from shared preferences on the incoming context.
 */
package th.co.velreria.empeo

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.pixplicity.easyprefs.library.Prefs
import java.util.Locale
import th.co.velreria.empeo.workinwidget.util.sharedPreferences

class VelreriaApp : Application() {

    override fun attachBaseContext(newBase: Context) {
        val baseConfiguration = newBase.resources.configuration
        val preferences = newBase.sharedPreferences()
        // Falls back to en when the key is absent.
        val currentLanguageCode = preferences.getString("flutter.LANG_SHORT", "en") ?: ""
        val locale = Locale(currentLanguageCode)
        val configuration = Configuration(baseConfiguration)
        // A fontScale of 1.0 makes resources ignore the system font size setting.
        configuration.fontScale = 1.0.toFloat()
        configuration.setLocale(locale)

        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate() {
        super.onCreate()
        Prefs.Builder()
            .setContext(this)
            .setMode(0)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()
    }
}
