/*
 * Groups orders under one date string as read from JSON, and can be parcelled for transfer between
 * Android components.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The date stays a raw string and is not parsed here.
 */
@Parcelize
class OrderGroupByDateVenioModel(@SerializedName("Date") var date:String? = null,
                                 @SerializedName("Orders") var orders:ArrayList<OrderModel>? = null):MapArrayListVenioModel<OrderGroupByDateVenioModel>(), Parcelable
