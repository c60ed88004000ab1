/*
 * Describes one completed task decoded from JSON: its number, quotation number, subject, customer,
 * notes, completion date, status, related user ids, amount and type. Each property is filled from
 * the JSON key named in its annotation, and the object is written to and rebuilt from a Parcel by
 * generated code.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a null default, so the class also gets a no-argument constructor, and any
 * key missing from the JSON stays null. Readers must check each property for null. Ids come in two
 * forms: id, customerId, statusId and typeId are Int, while the three user ids are String. The
 * type property holds text alongside the numeric typeId.
 */
@Parcelize
class FeedCompletedTasksModel(@SerializedName("Id")
                                   var id:Int? = null,
                                   @SerializedName("No")
                                   var no:String? = null,
                                   @SerializedName("QuotationNo")
                                   var quotationNo:String? = null,
                                   @SerializedName("Subject")
                                   var subject:String? = null,
                                   @SerializedName("CustomerId")
                                   var customerId:Int? = null,
                                   @SerializedName("CustomerName")
                                   var customerName:String? = null,
                                   @SerializedName("Notes")
                                   var notes:String? = null,
                                   @SerializedName("CompletedDate")
                                   var completedDate:Date? = null,
                                   @SerializedName("StatusId")
                                   var statusId:Int? = null,
                                   @SerializedName("AssignToUserId")
                                   var assignToUserId:String? = null,
                                   @SerializedName("CreatedByUserId")
                                   var createdByUserId:String? = null,
                                   @SerializedName("OwnerUserId")
                                   var ownerUserId:String? = null,
                                   @SerializedName("AmountOfMoney")
                                   var amountOfMoney:Double? = null,
                                   @SerializedName("Type")
                                   var type:String? = null,
                                   @SerializedName("TypeId")
                                   var typeId:Int? = null
): MapArrayListVenioModel<FeedCompletedTasksModel>(), Parcelable
