// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_text_area.
package kotlinx.android.synthetic.main.item_form_text_area.view

import android.view.View
import com.velreria.uicomponent.FormTextArea
import th.co.belviza.venio2.R

val View.ctfTextArea: FormTextArea get() = findViewById<FormTextArea>(R.id.ctfTextArea)!!
