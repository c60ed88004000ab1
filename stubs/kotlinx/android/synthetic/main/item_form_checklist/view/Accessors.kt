// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_checklist.
package kotlinx.android.synthetic.main.item_form_checklist.view

import android.view.View
import com.velreria.uicomponent.FormChecklist
import th.co.belviza.venio2.R

val View.ctfChecklist: FormChecklist get() = findViewById<FormChecklist>(R.id.ctfChecklist)!!
