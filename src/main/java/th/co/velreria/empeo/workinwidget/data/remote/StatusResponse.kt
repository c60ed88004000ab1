/*
 * Status block of a response; Gson accepts either lowercase or capitalized keys for code and
 * description.
 */
package th.co.velreria.empeo.workinwidget.data.remote

import com.google.gson.annotations.SerializedName

open class StatusResponse (
    @SerializedName(value = "code", alternate = [ "Code" ])
    var code: String = "",
    @SerializedName(value = "description", alternate = [ "Description" ])
    var description: String? = ""
)
