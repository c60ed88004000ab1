/*
 * Holds the raw key-value map of form data, which may be null, and passes it unchanged into
 * FormValue.
 */
package th.co.belviza.venio2.data.model.form

import com.squareup.moshi.Json
import th.co.belviza.venio2.domain.entity.form.FormValue

data class FormValueModel(
    @field:Json(name = "data")
    val data: Map<String, Any>?
) {
    fun toFormValue() = FormValue(data)
}
