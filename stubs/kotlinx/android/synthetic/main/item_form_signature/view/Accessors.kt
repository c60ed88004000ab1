// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_signature.
package kotlinx.android.synthetic.main.item_form_signature.view

import android.view.View
import com.velreria.uicomponent.FormSignaturePreview
import th.co.belviza.venio2.R

val View.ctfSignaturePreview: FormSignaturePreview get() = findViewById<FormSignaturePreview>(R.id.ctfSignaturePreview)!!
