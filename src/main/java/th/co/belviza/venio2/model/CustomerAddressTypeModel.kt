/*
 * Links a customer, an address and an address type with an active flag. Gson fills it, and it is
 * passable as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Keys here start lowercase, so custumerId reads the customerId key.
 */
@Parcelize
class CustomerAddressTypeModel(
    @SerializedName("customerId" )
    var custumerId : Int? =  null,
    @SerializedName("addressId" )
    var addressId : Int?=  null,
    @SerializedName("addressTypeId" )
    var addressTypeId : Int?=  null,
    @SerializedName("isActive" )
    var isActive : Boolean?=  null

) : BaseItem(), Parcelable
