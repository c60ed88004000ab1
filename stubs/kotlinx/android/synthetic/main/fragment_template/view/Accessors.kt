// Stands in for the removed Kotlin Android Extensions accessors of layout fragment_template.
package kotlinx.android.synthetic.main.fragment_template.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import th.co.belviza.venio2.R

val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val View.pbLoading: ProgressBar get() = findViewById<ProgressBar>(R.id.pbLoading)!!
