// Stand-in for the unavailable library localization-activity (com.akexorcist.localizationactivity): only the members this app calls.
package com.akexorcist.localizationactivity.core

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LocalizationApplicationDelegate {

    fun setDefaultLanguage(context: Context, locale: Locale) {
        if (storedLocale(context) == null) storeLocale(context, locale)
    }

    fun attachBaseContext(context: Context): Context = localized(context)

    fun getApplicationContext(applicationContext: Context): Context = localized(applicationContext)

    @Suppress("DEPRECATION")
    fun onConfigurationChanged(context: Context) {
        val locale = storedLocale(context) ?: return
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration).apply { setLocale(locale) }
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}

private fun prefs(context: Context) = context.getSharedPreferences("localization", Context.MODE_PRIVATE)

internal fun storedLocale(context: Context): Locale? =
    prefs(context).getString("language", null)?.let { Locale.forLanguageTag(it) }

internal fun storeLocale(context: Context, locale: Locale) =
    prefs(context).edit().putString("language", locale.toLanguageTag()).apply()

/** [context] with the stored language applied to its configuration. */
internal fun localized(context: Context): Context {
    val locale = storedLocale(context) ?: return context
    Locale.setDefault(locale)
    val config = Configuration(context.resources.configuration).apply { setLocale(locale) }
    return context.createConfigurationContext(config)
}
