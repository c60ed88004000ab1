/*
 * A named form section that maps string keys to each control's SectionDetail.
 */
package th.co.belviza.venio2.domain.entity.form.template

class Section(
    val section: String,
    val sectionDetails: Map<String, SectionDetail>,
)
