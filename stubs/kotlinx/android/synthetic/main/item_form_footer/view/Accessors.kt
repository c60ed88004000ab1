// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_footer.
package kotlinx.android.synthetic.main.item_form_footer.view

import android.view.View
import android.widget.Button
import th.co.belviza.venio2.R

val View.btnSave: Button get() = findViewById<Button>(R.id.btnSave)!!
