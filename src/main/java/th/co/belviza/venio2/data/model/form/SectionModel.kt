/*
 * One named section of a template, mapping detail keys to control settings; FormTemplateModel
 * converts it because it has no mapper of its own.
 */
package th.co.belviza.venio2.data.model.form

import com.squareup.moshi.Json

class SectionModel(
    @field:Json(name = "section")
    val section: String,
    @field:Json(name = "sectionDetails")
    val sectionDetails: Map<String, SectionDetailModel>
)
