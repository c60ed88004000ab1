// Stands in for the removed Kotlin Android Extensions accessors of layout widget_form_signature_canvas.
package kotlinx.android.synthetic.main.widget_form_signature_canvas.view

import android.view.View
import android.widget.ImageView
import com.github.gcacace.signaturepad.views.SignaturePad
import com.velreria.uicomponent.R

val View.signatureCanvas: SignaturePad get() = findViewById<SignaturePad>(R.id.signatureCanvas)!!
val View.imvSignatureIcon: ImageView get() = findViewById<ImageView>(R.id.imvSignatureIcon)!!
