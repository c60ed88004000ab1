/*
 * Immutable key and value string pair, shaped like the form-template Option class.
 */
package th.co.belviza.venio2.feature.dynamicform.formcomponent.model

data class OptionView(
    val key: String,
    val value: String
)
