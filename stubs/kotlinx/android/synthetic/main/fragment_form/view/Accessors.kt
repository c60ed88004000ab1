// Stands in for the removed Kotlin Android Extensions accessors of layout fragment_form.
package kotlinx.android.synthetic.main.fragment_form.view

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar

val View.ctvToolbar: CustomToolbar get() = findViewById<CustomToolbar>(R.id.ctvToolbar)!!
val View.rcvFormComponentList: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvFormComponentList)!!
val View.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
