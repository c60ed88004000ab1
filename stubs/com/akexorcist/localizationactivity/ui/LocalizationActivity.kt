// Stand-in for the unavailable library localization-activity (com.akexorcist.localizationactivity): only the members this app calls.
package com.akexorcist.localizationactivity.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.akexorcist.localizationactivity.core.localized
import com.akexorcist.localizationactivity.core.storeLocale
import com.akexorcist.localizationactivity.core.storedLocale
import java.util.Locale

/** Shows itself in the stored language, and recreates itself when that language changes. */
open class LocalizationActivity : AppCompatActivity() {

    private var shownLocale: Locale? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localized(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shownLocale = currentLanguage
    }

    override fun onResume() {
        super.onResume()
        if (shownLocale != currentLanguage) recreate()
    }

    val currentLanguage: Locale
        get() = storedLocale(this) ?: Locale.getDefault()

    fun setLanguage(language: String) {
        val locale = Locale.forLanguageTag(language)
        if (locale == currentLanguage) return
        storeLocale(this, locale)
        recreate()
    }
}
