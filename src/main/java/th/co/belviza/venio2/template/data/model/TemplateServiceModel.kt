/*
 * Gson-mapped payload of the response's data field, converted to the domain Template by copying
 * detail, which may be null.
 */
package th.co.belviza.venio2.template.data.model

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.template.domain.Template

data class TemplateServiceModel (

        @SerializedName("detail")
        var detail: String? = ""
){
    fun toTemplate(): Template {
        return Template(detail)
    }
}
