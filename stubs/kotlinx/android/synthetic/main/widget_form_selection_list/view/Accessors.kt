// Stands in for the removed Kotlin Android Extensions accessors of layout widget_form_selection_list.
package kotlinx.android.synthetic.main.widget_form_selection_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreria.uicomponent.R

/**
 * A missing id throws; Kotlin Android Extensions would give null.
 */
val View.fslTextTitle: TextView get() = findViewById<TextView>(R.id.fslTextTitle)!!
val View.fslRcvSelectionList: RecyclerView get() = findViewById<RecyclerView>(R.id.fslRcvSelectionList)!!
val View.fslTextError: TextView get() = findViewById<TextView>(R.id.fslTextError)!!
val View.fslImvExclude: ImageView get() = findViewById<ImageView>(R.id.fslImvExclude)!!
