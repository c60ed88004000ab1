/*
 * Carries a visited contact, mapped from the JSON keys named in SerializedName and made Parcelable
 * through Parcelize, so it can move between Android components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * All properties default to null, so a no-argument construction exists and any key absent from the
 * JSON stays null; dteModeified reads the DateModified key.
 */
@Parcelize
class GetDateVisitedContactModel(
    @SerializedName("ContactId")
    var contactId:Long? = null,
    @SerializedName("ContactName")
    var contactName:String? = null,
    @SerializedName("Position")
    var position:String? = null,
    @SerializedName("Phone")
    var phone:String? = null,
    @SerializedName("Email")
    var email:String? = null,
    @SerializedName("DateVisited")
    var dateVisited:Date? = null,
    @SerializedName("DateModified")
    var dteModeified:Date? = null,
    @SerializedName("AssignToUserId")
    var assignToUserId:String? = null,
    @SerializedName("Firstname")
    var firstName:String? = null,
    @SerializedName("PictureUrl")
    var pictureUrl:String? = null,
    @SerializedName("Mobile")
    var mobile:String? = null): Parcelable
