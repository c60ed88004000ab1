/*
 * One control within a section: its kind, its position, an optional input kind and its options.
 */
package th.co.belviza.venio2.domain.entity.form.template

class SectionDetail(
    val type: ControlType,
    val order: Int,
    val typeOption: ControlOptionType?,
    val templateOptions: TemplateOptions
)
