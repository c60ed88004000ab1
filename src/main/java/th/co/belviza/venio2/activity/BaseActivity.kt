/*
 * Wraps the base context with Phrase.wrap before LocalizationActivity attaches it, so every
 * subclass activity gets the wrapped context.
 */
package th.co.belviza.venio2.activity

import android.content.Context

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.ixmevel.android.sdk.Phrase

open class BaseActivity : LocalizationActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Phrase.wrap(newBase))
    }
}
