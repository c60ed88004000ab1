// Stands in for the removed Kotlin Android Extensions accessors of layout fragment_custom_expense.
package kotlinx.android.synthetic.main.fragment_custom_expense.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomEditTextHintOver

/**
 * A missing id throws here, while the Kotlin Android Extensions accessor gives null.
 */
val View.imageViewBack: ImageView get() = findViewById<ImageView>(R.id.imageViewBack)!!
val View.textViewToolbar: TextView get() = findViewById<TextView>(R.id.textViewToolbar)!!
val View.imageViewDelete: ImageView get() = findViewById<ImageView>(R.id.imageViewDelete)!!
val View.editTextInputValue: EditText get() = findViewById<EditText>(R.id.editTextInputValue)!!
val View.customEditTextHintOverNote: CustomEditTextHintOver get() = findViewById<CustomEditTextHintOver>(R.id.customEditTextHintOverNote)!!
val View.constraintLayoutViewButtonSave: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.constraintLayoutViewButtonSave)!!
