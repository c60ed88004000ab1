package th.co.belviza.venio2.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Passes the literal 3214 to BaseItem, unlike the other models here.
 */
@Parcelize
class CustomerCentricRedesignModel(
    var name: String? = null,
    var id: Int? = null,
    var customer: CustomerModel? = null,
) : BaseItem(3214), Parcelable
