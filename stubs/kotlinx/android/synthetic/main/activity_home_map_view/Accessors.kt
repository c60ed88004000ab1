// Stands in for the removed Kotlin Android Extensions accessors of layout activity_home_map_view.
package kotlinx.android.synthetic.main.activity_home_map_view

import android.app.Activity
import android.widget.FrameLayout
import th.co.belviza.venio2.R

val Activity.fl_container: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_container)!!
