// Stands in for the removed Kotlin Android Extensions accessors of layout item_checkbox_with_label.
package kotlinx.android.synthetic.main.item_checkbox_with_label.view

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.velreria.uicomponent.R

val View.cbItemCheck: CheckBox get() = findViewById<CheckBox>(R.id.cbItemCheck)!!
val View.tvLabel: TextView get() = findViewById<TextView>(R.id.tvLabel)!!
