/*
 * Holds the title, the required flag and an optional list of Option choices for one form control.
 */
package th.co.belviza.venio2.domain.entity.form.template

data class TemplateOptions(
    val title: String,
    val required: Boolean,
    val options: List<Option>?,
)
