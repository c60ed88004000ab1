/*
 * Holds one activity-service record for Gson, with each property bound to a capitalized JSON key
 * by its annotation. Every property is a nullable var that defaults to null, so a key missing from
 * the JSON leaves that property null and callers must null-check it. The same object can also be
 * passed between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Parcelize generates the parcel read and write code from the primary constructor's properties, so
 * a new property added there is carried automatically.
 */
@Parcelize
data class ActivityServiceModel(
    @SerializedName("ActivityServiceId")
    var activityServiceId: Int? = null,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("DateStart")
    var dateStart: Date? = null,
    @SerializedName("DateEnd")
    var dateEnd: Date? = null,
    @SerializedName("OwnerUserId")
    var ownerUserId: String? = null,
    @SerializedName("Note")
    var note: String? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: String? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("DateModified")
    var dateModified: String? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("IsCancel")
    var isCancel: Boolean? = null,
    @SerializedName("ContractServiceId")
    var contractServiceId: Int? = null,
    @SerializedName("User")
    var users: vwUserInfoModel? = null,
    @SerializedName("StatusId")
    var statusId: Int? = null
): BaseItem(), Parcelable
