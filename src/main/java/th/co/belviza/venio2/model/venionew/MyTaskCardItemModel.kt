/*
 * Carries a Gson-deserialized count of items waiting for approval together with a list of task
 * cards.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Both fields default to null, so callers must handle missing JSON keys.
 */
@Parcelize
class MyTaskCardItemModel(@SerializedName("NumberWaitingApproval") var numberWaitingApproval:Int? = null,
                          @SerializedName("MyCardList") var myCardList:ArrayList<MyTaskCardModel>? = null):MapVenioModel<MyTaskCardItemModel>(), Parcelable
