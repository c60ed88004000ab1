// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_multi_selection.
package kotlinx.android.synthetic.main.item_form_multi_selection.view

import android.view.View
import com.velreria.uicomponent.FormMultipleSelectionList
import th.co.belviza.venio2.R

val View.ctfMultipleSelectionList: FormMultipleSelectionList get() = findViewById<FormMultipleSelectionList>(R.id.ctfMultipleSelectionList)!!
