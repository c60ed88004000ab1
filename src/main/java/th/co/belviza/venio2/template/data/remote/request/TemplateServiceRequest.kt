/*
 * Body for the template POST, where Gson maps type to the key "type".
 */
package th.co.belviza.venio2.template.data.remote.request

import com.google.gson.annotations.SerializedName

class TemplateServiceRequest {
    @SerializedName("type")
    var type: String? = null
}
