// Stands in for the removed Kotlin Android Extensions accessors of layout widget_form_attachment.
package kotlinx.android.synthetic.main.widget_form_attachment.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velreria.uicomponent.R

/**
 * A missing id throws here, where Kotlin Android Extensions would give null.
 */
val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val View.imvArrow: ImageView get() = findViewById<ImageView>(R.id.imvArrow)!!
val View.clAttachmentContainer: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.clAttachmentContainer)!!
val View.rcvAttachmentList: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvAttachmentList)!!
val View.llEmptyImageList: LinearLayout get() = findViewById<LinearLayout>(R.id.llEmptyImageList)!!
val View.tvError: TextView get() = findViewById<TextView>(R.id.tvError)!!
val View.llError: LinearLayout get() = findViewById<LinearLayout>(R.id.llError)!!
val View.tvBottom: TextView get() = findViewById<TextView>(R.id.tvBottom)!!
