// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_section.
package kotlinx.android.synthetic.main.item_form_section.view

import android.view.View
import android.widget.TextView
import th.co.belviza.venio2.R

val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
