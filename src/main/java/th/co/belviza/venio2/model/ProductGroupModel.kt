/*
 * Describes one product group, with id, type and name read from JSON, as a Parcelable list item.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * The base receives ItemType.TYPE_PRODUCT_GROUP_FILTER, so every instance carries that item type.
 */
@Parcelize
class ProductGroupModel(
    @SerializedName("GroupId") var groupId: Int? = null,
    @SerializedName("GroupType") var groupType: Int? = null,
    @SerializedName("GroupName") var groupName: String? = null
) : BaseItem(type = ItemType.TYPE_PRODUCT_GROUP_FILTER), Parcelable
