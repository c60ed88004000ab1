/*
 * Carries one currency record whose JSON keys are mapped by Gson @SerializedName annotations; for
 * example, a "CurrencyCode" key fills currencyCode. @Parcelize generates the Parcelable code from
 * the primary-constructor properties, so every listed field, including the date and the nested
 * company-currency list, goes into the Parcel. Unlike the other items here, it calls BaseItem with
 * no item type.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor, and any JSON
 * key missing from the input leaves its field null.
 */
@Parcelize
class CurrencyModel(@SerializedName("CurrencyCode") var currencyCode: String? = null,
                    @SerializedName("CurrencyName") var currencyName: String? = null,
                    @SerializedName("CurrencySymbol") var currencySymbol: String? = null,
                    @SerializedName("CurrencyNumber") var currencyNumber: Int? = null,
                    @SerializedName("DateCreated") var dateCreated: Date? = null,
                    @SerializedName("IsActive") var isActive: Boolean? = null,
                    @SerializedName("CurrencyUnitTH") var currencyUnitTH: String? = null,
                    @SerializedName("CurrencyUnitEN") var currencyUnitEN: String? = null,
                    @SerializedName("CurrencySubUnitTH") var currencySubUnitTH: String? = null,
                    @SerializedName("CurrencySubUnitEN") var currencySubUnitEN: String? = null,
                    @SerializedName("CompanyCurrencies") var companyCurrencies: ArrayList<CompanyCurrencyModel>? = null) : BaseItem(), Parcelable
