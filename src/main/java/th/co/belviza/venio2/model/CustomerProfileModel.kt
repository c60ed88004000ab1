/*
 * Holds one customer profile record read from or written to JSON with Gson, where each
 * SerializedName annotation ties a property to its JSON key. The Parcelize plugin generates the
 * Parcelable code from the constructor properties, so an instance can travel in an Intent or
 * Bundle, and as a BaseItem subclass it fits code typed against BaseItem.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem
import java.util.Date

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null. dateOfBirth stays a raw String, while dateCreated and dateModified go through Gson's Date
 * parsing.
 */
@Parcelize
class CustomerProfileModel(

    @SerializedName("CustomerProfileId")
    var customerProfileId: Long? = null,

    @SerializedName("CustomerId")
    var customerId: Long? = null,

    @SerializedName("Telephone")
    var telephone: String? = null,

    @SerializedName("Mobile")
    var mobile: String? = null,

    @SerializedName("Position")
    var Position: String? = null,

    @SerializedName("DateOfBirth")
    var dateOfBirth: String? = null,

    @SerializedName("GenderId")
    var genderId: Int? = null,

    @SerializedName("MaritalStatusId")
    var maritalStatusId: Int? = null,

    @SerializedName("IncomeRangeId")
    var incomeRangeId: Int? = null,

    @SerializedName("Facebook")
    var facebook: String? = null,

    @SerializedName("Line")
    var line: String? = null,

    @SerializedName("Linkedin")
    var linkedin: String? = null,

    @SerializedName("Instagram")
    var instagram: String? = null,

    @SerializedName("Skype")
    var skype: String? = null,

    @SerializedName("Wechat")
    var wechat: String? = null,

    @SerializedName("Whatsapp")
    var whatsapp: String? = null,

    @SerializedName("Telegram")
    var telegram: String? = null,

    @SerializedName("IsActive")
    var isActive: Boolean? = null,

    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,

    @SerializedName("DateCreated")
    var dateCreated: Date? = null,

    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,

    @SerializedName("DateModified")
    var dateModified: Date? = null,

    @SerializedName("Customer")
    var customer: CustomerModel? = null,

    @SerializedName("IncomeRange")
    var incomeRange: IncomeRangeModel? = null
) : BaseItem(), Parcelable
