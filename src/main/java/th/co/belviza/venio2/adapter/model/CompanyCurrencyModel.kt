/*
 * Holds a company's currency setting as received through Gson. Each @SerializedName maps a
 * capitalised JSON key to a property. @Parcelize generates parceling for all constructor
 * properties, including the nested company and currency objects.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.CompanyModel

/**
 * Every parameter has a null default, so Kotlin also emits a no-arg constructor and keys missing
 * from the JSON stay null. Unlike the other rows, this class passes no item type to BaseItem.
 */
@Parcelize
class CompanyCurrencyModel (
    @SerializedName("CurrencyName")
     var  currencyName: String? = null,
    @SerializedName("CurrencySymbol")
     var  currencySymbol: String? = null,
    @SerializedName("CurrencyNumber")
     var  currencyNumber: Int? = null,
    @SerializedName("CompanyId")
     var  companyId: Int? = null,
    @SerializedName("CurrencyCode")
     var  currencyCode: String? = null,
    @SerializedName("DateCreated")
     var  dateCreated: Date? = null,
    @SerializedName("CreatedByUserId")
     var  createdByUserId: String? = null,
    @SerializedName("IsActive")
     var  isActive: Boolean? = null,
    @SerializedName("IsDefault")
     var  isDefault: Boolean? = null,
    @SerializedName("Company")
     var  company: CompanyModel? = null,
    @SerializedName("Currency")
     var  currency: CurrencyModel? = null
    ): Parcelable, BaseItem()
