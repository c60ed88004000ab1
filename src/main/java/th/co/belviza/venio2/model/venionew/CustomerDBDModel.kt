/*
 * Holds a name, id and type read by Gson and made parcelable by @Parcelize.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Id is kept as a String while Type is an Int, and each is null when its key is absent.
 */
@Parcelize
class CustomerDBDModel (
    @SerializedName("Name")
    var name:String? = null,
    @SerializedName("Id")
    var id:String? = null,
    @SerializedName("Type")
    var type:Int? = null
): MapArrayListVenioModel<CustomerDBDModel>(), Parcelable
