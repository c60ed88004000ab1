/*
 * Pairs a checked View with whether its validation passed.
 */
package th.co.belviza.venio2.model

import android.view.View

data class ValidationResult(val view: View, val result: Boolean)
