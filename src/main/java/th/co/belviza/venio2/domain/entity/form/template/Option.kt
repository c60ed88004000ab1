/*
 * Immutable key and value string pair with data-class equality, copy and destructuring.
 */
package th.co.belviza.venio2.domain.entity.form.template

data class Option(
    val key: String,
    val value: String
)
