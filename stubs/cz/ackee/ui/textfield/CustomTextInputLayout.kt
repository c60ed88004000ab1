// Stand-in for the unavailable library cz.ackee.ui.textfield: only the members this app calls.
package cz.ackee.ui.textfield

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

open class CustomTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs)
