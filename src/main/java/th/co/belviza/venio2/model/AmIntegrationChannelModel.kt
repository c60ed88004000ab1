/*
 * Describes an integration channel by integer type, display name and icon URL, read by Gson and
 * parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * As a plain class, it gets no generated copy or field-based equals.
 */
@Parcelize
class AmIntegrationChannelModel(
    @SerializedName(value = "Type")
    var type: Int? = null,

    @SerializedName(value = "TypeName")
    var typeName: String? = null,

    @SerializedName(value = "IconUrl")
    var iconUrl: String? = null
) : BaseItem(), Parcelable
