/*
 * Holds one line of a sale order as received in JSON, covering part, item, unit, quantity, price,
 * discount and VAT/withholding tax figures. Gson fills each property from the JSON key named in
 * its SerializedName annotation. Parcelize lets the object pass between Android components in a
 * Parcel. Extending BaseItem lets the same object sit in adapter lists built on BaseItem.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; Gson
 * can build through it, letting keys absent from the JSON keep these defaults. Those defaults are
 * name as "", hideLine and isDiscountPercentage as false, and null for the rest. hideLine has no
 * SerializedName, so Gson matches it by its own field name. The ItemId key lands in itemIds. The
 * object registers as ItemType.TYPE_EMPTY whatever its contents.
 */
@Parcelize
class SaleOrderDetailModel(

        @SerializedName("Name")
        var name: String? = "",

        @SerializedName("SaleOrderDetailId")
        var saleOrderDetailId: Int? = null,

        @SerializedName("SaleOrderId")
        var saleOrderId: Int? = null,

        @SerializedName("PartId")
        var partId: Int? = null,

        @SerializedName("Qty")
        var qty: Double? = null,

        @SerializedName("Unit")
        var unit: String? = null,
        @SerializedName("Price")
        var price: Double? = null,

        @SerializedName("TotalPrice")
        var totalPrice: Double? = null,

        @SerializedName("SaleOrder")
        var saleOrder: SaleOrderModel? = null,

        @SerializedName("TotalQty")
        var totalQty: Double? = null,

        @SerializedName("Discount")
        var discount: Double? = null,

        @SerializedName("Note")
        var note: String? = null,

        @SerializedName("ItemId")
        var itemIds: Int? = null,

        @SerializedName("ItemName")
        var itemName: String? = null,

        var hideLine: Boolean? = false,


        @SerializedName("PartName")
        var partName: String? = null,

        @SerializedName("UnitName")
        var unitName: String? = null,

        @SerializedName("UnitId")
        var unitId: Int? = null,
       @SerializedName("IsDiscountPercentage")
        var isDiscountPercentage: Boolean? = false,
   @SerializedName("DiscountPercentage")
        var discountPercentage: Double? = null,


        @SerializedName("TotalVat")
        var totalVat: Double? = null,

        @SerializedName("TotalWht")
        var totalWht: Double? = null,

        @SerializedName("VatTaxId")
        var vatTaxId: Int? = null,

        @SerializedName("VatTaxValue")
        var vatTaxValue: Double? = null,

        @SerializedName("WhtTaxId")
        var whtTaxId: Int? = null,
        @SerializedName("WhtTaxValue")
        var whtTaxValue: Double? = null
) : Parcelable, BaseItem(ItemType.TYPE_EMPTY)
