// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_text_field.
package kotlinx.android.synthetic.main.item_form_text_field.view

import android.view.View
import com.velreria.uicomponent.FormTextInput
import th.co.belviza.venio2.R

val View.ctfTextField: FormTextInput get() = findViewById<FormTextInput>(R.id.ctfTextField)!!
