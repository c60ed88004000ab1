/*
 * Response holding attachment details under "Data", plus the inherited status codes.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName

import th.co.belviza.venio2.model.AttachmentModel

class GetUploadFileDetailResponse : BaseResponse() {

    @SerializedName("Data")
    var data: List<AttachmentModel>? = null

}
