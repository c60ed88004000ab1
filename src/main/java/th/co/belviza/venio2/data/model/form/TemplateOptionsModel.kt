/*
 * Title, required flag and optional choice list of a control; toTemplateOption converts each
 * choice to an Option.
 */
package th.co.belviza.venio2.data.model.form

import com.squareup.moshi.Json
import th.co.belviza.venio2.domain.entity.form.template.TemplateOptions

class TemplateOptionsModel(
    @field:Json(name = "title") val title: String,
    @field:Json(name = "required") val required: Boolean,
    @field:Json(name = "options") val options: List<OptionModel>?
) {
    fun toTemplateOption(): TemplateOptions {
        // A missing options list stays null instead of becoming empty, so callers can tell no list
        // from an empty one.
        return TemplateOptions(title, required, options?.map { it.toOption() })
    }
}
