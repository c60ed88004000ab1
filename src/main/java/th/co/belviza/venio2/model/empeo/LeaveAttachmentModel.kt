/*
 * Describes one leave-request attachment as a BaseItem: Gson maps its fields to JSON, and
 * @Parcelize lets the whole record move between Android components.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class LeaveAttachmentModel(
        var attachmentNo:Int? = null,
        var file:String? = null,
        var attachmentMimeType:String? = null,
        var attachmentFilename:String? = null,
        var attachmentSize:Int? = null,
        @SerializedName("fileURL")
        var fileURL: String? = null,
        @SerializedName("fileBase64")
        var fileBase64: String? = null,
        @SerializedName("fileType")
        var fileType: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("fileSize")
        var fileSize: String? = null,
        @SerializedName("leaveAttachmentId")
        var leaveAttachmentId: String? = null,
        @SerializedName("leaveRequestId")
        var leaveRequestId: String? = null,
        @SerializedName("attachmentFile")
        var attachmentFile: String? = null,
        @SerializedName("createdBy")
        var createdBy: String? = null,
        @SerializedName("dateCreated")
        var dateCreated: String? = null,
        @SerializedName("modifiedBy")
        var modifiedBy: String? = null,
        @SerializedName("dateModified")
        var dateModified: String? = null,
        @SerializedName("leaveRequest")
        var leaveRequest: String? = null
):BaseItem(ItemType.TYPE_EMPTY), Parcelable
