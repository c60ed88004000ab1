/*
 * Configures the Prefs library once at startup through androidx.startup, so later Prefs calls find
 * a ready private store.
 */
package th.co.velreria.empeo.workinwidget.initializer

import android.content.Context
import androidx.startup.Initializer
import com.pixplicity.easyprefs.library.Prefs

class SharePreferencesInitializer : Initializer<Unit>{
    override fun create(context: Context) {
        Prefs.Builder()
            .setContext(context)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(context.packageName)
            .setUseDefaultSharedPreference(true)
            .build()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // An empty list means no other initializer has to run before this one.
        return emptyList()
    }

}
