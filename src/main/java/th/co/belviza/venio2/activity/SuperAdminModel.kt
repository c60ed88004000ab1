/*
 * Holds Gson-mapped, parcelable models grouped in one object; each class extends BaseItem and
 * takes its JSON field names from @SerializedName, so SuperAdminToken reads its token from the
 * "Data" field.
 */
package th.co.belviza.venio2.activity

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

object SuperAdminModel {
    /**
     * A Key and Value pair, the same shape as SuperCompanyModel.
     */
    @Parcelize
    class SuperUserModel(
        @SerializedName("Key")
        var key: String? = null,
        @SerializedName("Value")
        var value: String? = null
    ) : BaseItem()

    @Parcelize
    class SuperAdminToken(
        @SerializedName("Data")
        var accessToken: String? = null
    ) : BaseItem()


    @Parcelize
    class SpecialPermissions(
        @SerializedName("name")
        var name: String? = null
    ) : BaseItem()

    @Parcelize
    class SuperCompanyModel(
        @SerializedName("Key")
        var key: String? = null,
        @SerializedName("Value")
        var value: String? = null
    ) : BaseItem()
}
