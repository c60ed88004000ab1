/*
 * Declares an empty activity whose behaviour all comes from LocalizationActivity.
 */
package th.co.belviza.venio2.activity.sharefragment

import com.akexorcist.localizationactivity.ui.LocalizationActivity

class GoogleHandlerActivity : LocalizationActivity()
