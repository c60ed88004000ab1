// Stands in for the removed Kotlin Android Extensions accessors of layout item_form_attachment.
package kotlinx.android.synthetic.main.item_form_attachment.view

import android.view.View
import com.velreria.uicomponent.FormAttachment
import th.co.belviza.venio2.R

val View.ctfAttachment: FormAttachment get() = findViewById<FormAttachment>(R.id.ctfAttachment)!!
