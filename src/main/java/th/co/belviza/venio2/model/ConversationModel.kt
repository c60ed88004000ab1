/*
 * Holds one conversation record that Gson reads from and writes to JSON. As a Parcelable it can be
 * passed between Android components, and as a BaseItem it can sit in adapter lists.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Every property is nullable with a null default, so JSON missing any key still deserializes. Gson
 * matches on the SerializedName string, not the property name: renaming a property is harmless,
 * but editing a key breaks mapping. For example, createByUserId reads the CreatedByUserId key.
 */
@Parcelize
class ConversationModel(
    @SerializedName("ConversationId")
    var conversationId: Long? =  null,
    @SerializedName("CustomerId")
    var customerId: Long? =  null,
    @SerializedName("Type")
    var type: Int? =  null,
    @SerializedName("SubType")
    var subType: Int? =  null,
    @SerializedName("Outcome")
    var outcome: Int? =  null,
    @SerializedName("Quantified")
    var quantified: Int? =  null,
    @SerializedName("Action")
    var action: Int? =  null,
    @SerializedName("Description")
    var description: String? = null,
    @SerializedName("DateConversation")
    var dateConversation: Date? = null,
    @SerializedName("CreatedByUserId")
    var createByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("Customer")
    var customer: CustomerModel? = null,
    @SerializedName("CanCreatePlan")
    var canCreatePlan: Boolean? = null,
    @SerializedName("DateFollowUp")
    var dateFollowUp: Date? = null,
    @SerializedName("DateAlert")
    var dateAlert: Date? = null,
    @SerializedName("DealId")
    var dealId: Int? = null,
    @SerializedName("HistoryId")
    var historyId: Long? = null,
    @SerializedName("CallMinutes")
    var callMinutes: Int? = null
) : BaseItem(), Parcelable
