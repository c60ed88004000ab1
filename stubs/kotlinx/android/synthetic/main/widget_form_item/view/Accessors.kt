// Stands in for the removed Kotlin Android Extensions accessors of layout widget_form_item.
package kotlinx.android.synthetic.main.widget_form_item.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.velreria.uicomponent.R

val View.rlFormItem: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlFormItem)!!
val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val View.tvSubtitle: TextView get() = findViewById<TextView>(R.id.tvSubtitle)!!
val View.imvCheck: ImageView get() = findViewById<ImageView>(R.id.imvCheck)!!
