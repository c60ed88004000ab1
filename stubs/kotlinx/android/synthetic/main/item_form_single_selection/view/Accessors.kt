// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_single_selection.
package kotlinx.android.synthetic.main.item_form_single_selection.view

import android.view.View
import com.velreria.uicomponent.FormSelectionList
import th.co.belviza.venio2.R

val View.ctfSelectionList: FormSelectionList get() = findViewById<FormSelectionList>(R.id.ctfSelectionList)!!
