// Stands in for the removed Kotlin Android Extensions accessors of layout activity_sale_order_detail.
package kotlinx.android.synthetic.main.activity_sale_order_detail

import android.app.Activity
import android.widget.FrameLayout
import th.co.belviza.venio2.R

val Activity.fl_container_sale_order_detail: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_container_sale_order_detail)!!
