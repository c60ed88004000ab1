// Stands in for the removed Kotlin Android Extensions accessors of layout widget_form_signature_preview.
package kotlinx.android.synthetic.main.widget_form_signature_preview.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.velreria.uicomponent.R

/**
 * A missing id throws here; Kotlin Android Extensions would give null.
 */
val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val View.tvError: TextView get() = findViewById<TextView>(R.id.tvError)!!
val View.imvError: ImageView get() = findViewById<ImageView>(R.id.imvError)!!
val View.vSignaturePreview: View get() = findViewById<View>(R.id.vSignaturePreview)!!
val View.rlSignaturePreviewArea: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlSignaturePreviewArea)!!
val View.imvSignaturePreview: ImageView get() = findViewById<ImageView>(R.id.imvSignaturePreview)!!
