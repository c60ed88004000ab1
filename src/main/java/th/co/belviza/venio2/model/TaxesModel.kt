/*
 * Holds one tax entry read by Gson from the named JSON keys. It can be passed as a Parcelable and
 * used wherever a BaseItem is expected. Every property is nullable and defaults to null.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Only these constructor properties go into the parcel. Any state that BaseItem holds is rebuilt
 * by its own constructor when the object is read back.
 */
@Parcelize
class TaxesModel (@SerializedName("TaxId") var taxId: Int? = null,
                  @SerializedName("TaxType") var taxType: Int? = null,
                  @SerializedName("TaxName") var taxName: String? = null,
                  @SerializedName("Value") var value: Double? = null,
                  @SerializedName("CompanyId") var companyId: Int? = null,
                  @SerializedName("DateCreated") var dateCreated: Date? = null,
                  @SerializedName("ModifiedByUserId") var modifiedByUserId: String? = null,
                  @SerializedName("DateModified") var dateModified: Date? = null,
                  @SerializedName("CreateByUserId") var createByUserId: String? = null,
                  @SerializedName("Description") var description: String? = null,
                  @SerializedName("StatusId") var statusId: ArrayList<Int>? = null) : BaseItem(), Parcelable
