/*
 * Holds one feed card decoded from JSON, with each property filled from the key named in its
 * annotation, and the same object can be written to and rebuilt from a Parcel through generated
 * code.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.vwUserInfoModel

/**
 * Every parameter defaults to null, so a key missing from the JSON leaves that property null. The
 * nested attachment, feed item and user types must also be parcelable for the generated Parcel
 * code to compile.
 */
@Parcelize
class FeedCardModel(
    @SerializedName("Type")
    var type: Int? = null,

    @SerializedName("RefId")
    var refId: String? = null,

    @SerializedName("UserId")
    var userId: String? = null,

    @SerializedName("UserFullname")
    var userFullname: String? = null,

    @SerializedName("UserPictureUrl")
    var userPictureUrl: String? = null,

    @SerializedName("Description")
    var description: String? = null,

    @SerializedName("Attachment")
    var attachment: ArrayList<AttachmentModel>? = null,

    @SerializedName("DateAction")
    var dateAction: Date? = null,

    @SerializedName("DateFollowUp")
    var dateFollowUp: Date? = null,

    @SerializedName("FeedItem")
    var feedItem: FeedCardItemModel? = null,

    @SerializedName("AssignToUser")
    var assignToUser: ArrayList<vwUserInfoModel>? = null,

    @SerializedName("GroupTypeId")
    var groupTypeId: Int? = null
) : MapArrayListVenioModel<FeedCardModel>(), Parcelable
