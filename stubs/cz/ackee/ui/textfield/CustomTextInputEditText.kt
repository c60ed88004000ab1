// Stand-in for the unavailable library cz.ackee.ui.textfield: only the members this app calls.
package cz.ackee.ui.textfield

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

open class CustomTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs)
