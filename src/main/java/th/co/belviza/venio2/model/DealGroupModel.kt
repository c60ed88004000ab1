/*
 * Groups deals under one status and deal stage, reading JSON keys StatusId, StatusName,
 * DealStageId, DealStage and Deals through Gson, and can pass between Android components as a
 * Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

/**
 * Being a data class, equality and hashCode compare all five fields, including the whole deals
 * list; it extends MapArrayListVenioModel typed with itself.
 */
@Parcelize
data class DealGroupModel(@SerializedName("StatusId")
                          var statusId: Int? = null,
                          @SerializedName("StatusName")
                          var statusName: String? = null,
                          @SerializedName("DealStageId")
                          var dealStageId:Int? = null,
                          @SerializedName("DealStage")
                          var dealStage: DealStageVenioModel? = null,
                          @SerializedName("Deals")
                          var deals: ArrayList<DealModel>? = null):MapArrayListVenioModel<DealGroupModel>(),
    Parcelable
