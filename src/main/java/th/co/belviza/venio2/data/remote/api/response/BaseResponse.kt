/*
 * Base for API responses, holding status codes that start at 0 until Gson fills them.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName

open class BaseResponse {

    @SerializedName("StatusCode")
    var statusCode: Int? = 0

    @SerializedName("HttpStatusCode")
    var httpStatusCode: Int? = 0

}
