/*
 * Form template read by Moshi from a "sections" list; toFormTemplate builds one domain Section per
 * section in list order and converts every detail with SectionDetailModel.toSectionDetail.
 */
package th.co.belviza.venio2.data.model.form

import com.squareup.moshi.Json
import th.co.belviza.venio2.domain.entity.form.FormTemplate
import th.co.belviza.venio2.domain.entity.form.template.Section

data class FormTemplateModel(
    @field:Json(name = "sections") val sections: List<SectionModel>
) {
    fun toFormTemplate(): FormTemplate {
        return FormTemplate(
            sections = sections.map {
                Section(
                    section = it.section,
                    sectionDetails = it.sectionDetails.mapValues {
                        it.value.toSectionDetail()
                    }.toMap()
                )
            }
        )
    }
}
