/*
 * Holds one search list entry that Gson fills from JSON and that Parcelize makes parcelable, so it
 * can be passed between Android components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * text and textBottom have no SerializedName, so Gson uses their field names as JSON keys;
 * isAvailableActive starts as false.
 */
@Parcelize
class SearchListItemHomeActivity(
    var text: String? = null,
    var textBottom: String? = null,

    @SerializedName("Id")
    var id: String? = null,

    @SerializedName("AliasString")
    var aliasString: String? = null,

    @SerializedName("IsAvailableActive")
    var isAvailableActive: Boolean = false,

    @SerializedName("CustomerAliasModelList")
    var customerAliasModelList: ArrayList<CustomerAliasModel>? = null
) : Parcelable, BaseItem()
