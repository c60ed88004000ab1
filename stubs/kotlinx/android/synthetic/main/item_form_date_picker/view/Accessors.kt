// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_date_picker.
package kotlinx.android.synthetic.main.item_form_date_picker.view

import android.view.View
import com.velreria.uicomponent.FormSpecificDateSelection
import th.co.belviza.venio2.R

val View.ctfSpecificDateSelection: FormSpecificDateSelection get() = findViewById<FormSpecificDateSelection>(R.id.ctfSpecificDateSelection)!!
