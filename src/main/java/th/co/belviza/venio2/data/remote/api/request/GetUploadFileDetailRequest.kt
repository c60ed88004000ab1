/*
 * Wraps the list of attachments whose upload details are requested, under the key "Attachments".
 */
package th.co.belviza.venio2.data.remote.api.request

import com.google.gson.annotations.SerializedName

import th.co.belviza.venio2.model.AttachmentModel

class GetUploadFileDetailRequest{

    @SerializedName("Attachments")
    var attachments: List<AttachmentModel>? = null

}
