// Stands in for the removed Kotlin Android Extensions accessors of layout activity_feedback_detail.
package kotlinx.android.synthetic.main.activity_feedback_detail

import android.app.Activity
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar

val Activity.ctv_toolbar_feedback_detail: CustomToolbar get() = findViewById<CustomToolbar>(R.id.ctv_toolbar_feedback_detail)!!
