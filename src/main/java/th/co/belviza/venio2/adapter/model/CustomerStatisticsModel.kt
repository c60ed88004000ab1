/*
 * Holds one customer's activity counts and latest-contact dates, filled from JSON keys named in
 * the SerializedName tags and passed between Android components as a Parcelable. Every field is
 * nullable and defaults to null, so a key missing from the payload leaves its value null rather
 * than zero.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates writeToParcel and the CREATOR from the primary constructor, so only
 * constructor properties are carried across a parcel.
 */
@Parcelize
class CustomerStatisticsModel(
        @SerializedName("companyId")
        var companyId: Int? = null,

        @SerializedName("PlanQty")
        var planQty: Int? = null,

        @SerializedName("DealQty")
        var dealQty: Int? = null,

        @SerializedName("CaseQty")
        var caseQty: Int? = null,

        @SerializedName("ConversationQty")
        var conversationQty: Int? = null,

        @SerializedName("SalesOrderQty")
        var salesOrderQty: Int? = null,

        @SerializedName("ActivityQty")
        var activityQty: Int? = null,

        @SerializedName("QuotationQty")  var quotationQty: Int? = null,
        @SerializedName("DateLatestConversation") var dateLatestConversation: Date? = null,
        @SerializedName("DateLatestVisited") var dateLatestVisited: Date? = null,
        @SerializedName("DateLatestUpdated") var dateLatestUpdated: Date? = null
) : BaseItem(), Parcelable
