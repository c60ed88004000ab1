/*
 * Pairs an Android view with a value of any type.
 */
package th.co.belviza.venio2.model

import android.view.View

data class InputData(
    val view: View,
    val value: Any
)
