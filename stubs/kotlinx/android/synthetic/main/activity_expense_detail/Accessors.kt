// Stands in for the removed Kotlin Android Extensions accessors of layout activity_expense_detail.
package kotlinx.android.synthetic.main.activity_expense_detail

import android.app.Activity
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar

val Activity.ctv_toolbar_expense_detail: CustomToolbar get() = findViewById<CustomToolbar>(R.id.ctv_toolbar_expense_detail)!!
