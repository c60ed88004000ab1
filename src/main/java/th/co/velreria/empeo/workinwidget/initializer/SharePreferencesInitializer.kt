package th.co.velreria.empeo.workinwidget.initializer

import F9.Config
import M3.Initializer
import android.content.Context

class SharePreferencesInitializer : Initializer<Unit>{
    override fun create(context: Context) {
        // Builds the config from this context in private mode, scoped to the app's own package
        // name.
        Config.Builder()
            .setContext(context)
            .setMode(Context.MODE_PRIVATE)
            .setPackageName(context.packageName)
            .setEnabled(true)
            .build()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

}
