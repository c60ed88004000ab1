// Stands in for the removed Kotlin Android Extensions accessors of layout item_bottom_dialog_pdf_setting.
package kotlinx.android.synthetic.main.item_bottom_dialog_pdf_setting.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

/**
 * A missing id throws here, where Kotlin Android Extensions would give null.
 */
val View.tvReset: TextView get() = findViewById<TextView>(R.id.tvReset)!!
val View.linTemplate: LinearLayout get() = findViewById<LinearLayout>(R.id.linTemplate)!!
val View.tvTemplateSelect: TextView get() = findViewById<TextView>(R.id.tvTemplateSelect)!!
val View.rcvSettingHeader: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvSettingHeader)!!
val View.rcvSettingDetail: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvSettingDetail)!!
val View.rcvSettingFooter: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvSettingFooter)!!
val View.linSave: LinearLayout get() = findViewById<LinearLayout>(R.id.linSave)!!
