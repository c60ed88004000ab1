/*
 * One choice read by Moshi from "key" and "value"; toOption copies both fields into the domain
 * Option in the same order.
 */
package th.co.belviza.venio2.data.model.form

import com.squareup.moshi.Json
import th.co.belviza.venio2.domain.entity.form.template.Option

data class OptionModel(
    @field:Json(name = "key") val key: String,
    @field:Json(name = "value") val value: String
) {
    fun toOption() = Option(key, value)
}
