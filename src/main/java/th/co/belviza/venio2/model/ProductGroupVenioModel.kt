/*
 * Holds one product group read from JSON by Gson, with the group's parts nested as a list of
 * PartModel.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

/**
 * Every property defaults to null, so a key missing from the JSON leaves it null; the base class
 * is typed with this class itself.
 */
class ProductGroupVenioModel(
    @SerializedName("PartTypeId")
        var partTypeId: Int? = null,

    @SerializedName("PartTypeName")
        var partTypeName: String? = null,

    @SerializedName("CompanyId")
        var companyId: Int? = null,

    @SerializedName("IsActive")
        var isActive: Boolean? = null,

    @SerializedName("ProductCode")
        var productCode: Int? = null,
    @SerializedName("Parts")
    var part: ArrayList<PartModel>? = null
) : MapArrayListVenioModel<ProductGroupVenioModel>()
