/*
 * Describes one task card read from JSON and shown as a list item through BaseItem.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * numberApprove has no SerializedName, unlike the other fields, and the item passes
 * ItemType.TYPE_EMPTY to BaseItem.
 */
@Parcelize
class MyTaskCardModel(@SerializedName("Id") var id:Int? = null,
                      @SerializedName("Type") var type:String? = null,
                      @SerializedName("Amount") var amount:Int? = null,
                      var numberApprove:Int? = null):BaseItem(ItemType.TYPE_EMPTY), Parcelable
