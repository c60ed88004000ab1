/*
 * Moshi-read settings for one control: its type, an order number, an optional input format and its
 * template options; toSectionDetail passes type, order and typeOption through as they are and
 * converts only the template options.
 */
package th.co.belviza.venio2.data.model.form

import com.squareup.moshi.Json
import th.co.belviza.venio2.domain.entity.form.template.ControlOptionType
import th.co.belviza.venio2.domain.entity.form.template.ControlType
import th.co.belviza.venio2.domain.entity.form.template.SectionDetail

data class SectionDetailModel(
    @field:Json(name = "type") val type: ControlType,
    @field:Json(name = "order") val order: Int,
    @field:Json(name = "typeOption") val typeOption: ControlOptionType?,
    @field:Json(name = "templateOptions") val templateOptions: TemplateOptionsModel
) {
    fun toSectionDetail(): SectionDetail {
        return SectionDetail(
            type = type,
            order = order,
            typeOption = typeOption,
            templateOptions = templateOptions.toTemplateOption()
        )
    }
}
