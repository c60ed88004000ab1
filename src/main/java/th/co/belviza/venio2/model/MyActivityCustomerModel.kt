/*
 * Describes a customer tied to an activity, with the attachment ids, creation dates and picture
 * URLs of both the activity and the customer, read by Gson from JSON and usable as a BaseItem and
 * a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class MyActivityCustomerModel(
        @SerializedName("ActivityId") var activityId: Long? = null,
        @SerializedName("CustomerId") var customerId: Long? = null,
        @SerializedName("CustomerCode") var customerCode: String? = null,
        @SerializedName("CustomerName") var customerName: String? = null,

        //Activity Picture
        @SerializedName("ActivityAttachmentId") var activityAttachmentId: Long? = null,
        @SerializedName("ActivityDateCreated") var activityDateCreated: Date? = null,
        @SerializedName("CustomerAttachmentId") var customerAttachmentId: Long? = null,
        @SerializedName("CustomerDateCreated") var customerDateCreated: Date? = null,
        @SerializedName("ActivityPictureUrl") var activityPictureUrl: String? = null,
        @SerializedName("CustomerPictureUrl") var customerPictureUrl: String? = null
) : BaseItem(), Parcelable
