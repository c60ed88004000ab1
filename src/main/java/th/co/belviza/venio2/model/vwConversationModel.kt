/*
 * Holds one conversation record read from JSON. Gson fills each property from the key named in its
 * @SerializedName, so a Kotlin property can be renamed freely, but changing a key string stops
 * that value from being mapped. Every property is nullable and defaults to null, so a key absent
 * from the JSON leaves the property null instead of failing. @Parcelize generates the Parcel code
 * that lets the object move between Android components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * This is a plain class, not a data class, so equals and hashCode compare identity and there is no
 * copy(). Parcelize writes only primary-constructor properties, so a property declared in the
 * class body would be lost when passed through a Parcel. Numeric codes such as type, outcome and
 * action sit beside their text counterparts, and Gson fills each one separately from its own key.
 */
@Parcelize
class vwConversationModel(
    @SerializedName("PictureUrl")var pictureURL :String? = null,
    @SerializedName("User") var vwUser :vwUserInfoModel? = null,
    @SerializedName("ConversationId") var conversationId : Long?= null,
    @SerializedName("CustomerId") var customerId : Long?= null,
    @SerializedName("Type") var type :Int? = null,
    @SerializedName("TypeName") var typeName :String? = null,
    @SerializedName("SubType") var subType :Int? = null,
    @SerializedName("SubTypeName") var subTypeName :String? = null,
    @SerializedName("Outcome") var outcome :Int? = null,
    @SerializedName("OutcomeName") var outcomeName :String? = null,
    @SerializedName("Quantified") var quantified :Int? = null,
    @SerializedName("QuantifiedName") var quantifiedName :String? = null,
    @SerializedName("Action") var action : Int? = null,
    @SerializedName("ActionName") var actionName :String? = null,
    @SerializedName("Description") var description :String? = null,
    @SerializedName("DateConversation") var dateConversation : Date?=null,
    @SerializedName("CreatedByUserId") var createByUserId : String? =null,
    @SerializedName("DateCreated") var dateCreated : Date?= null,
    @SerializedName("UserOrgString") var userOrgString : String?= null,
    @SerializedName("UserOrgLevel") var userOrgLevel : String?= null,
    @SerializedName("UserDateCreated") var userDateCreated : Date?= null,
    @SerializedName("UserDateModified") var userDateModified : Date?= null,
    @SerializedName("Firstname") var firstName : String?= null,
    @SerializedName("Lastname") var lastName : String?= null,
    @SerializedName("Fullname") var fullName : String?= null,
    @SerializedName("CustomerName") var customerName : String?= null,
    @SerializedName("CanEdit") var canEdit : Boolean?= null,
    @SerializedName("CanCreatePlan") var canCreatePlan : Boolean?= null,
    @SerializedName("DateAlert") var dateAlert : Date?= null,
    @SerializedName("DateFollowUp") var dateFollowUp : Date?= null,
    @SerializedName("DealId") var dealId : Int?= null,
    @SerializedName("CallMinutes") var callMinutes : Int?= null,
    @SerializedName("CustomerType") var customerType : Int?= null
    ): BaseItem(), Parcelable
