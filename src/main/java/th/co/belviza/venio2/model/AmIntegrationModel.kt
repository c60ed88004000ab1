/*
 * Gson-decoded holder of a nullable selected number and a channel list, parcelable so it can
 * travel between Android components.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem
import android.os.Parcelable

@Parcelize
class AmIntegrationModel(
        @SerializedName("Selected") var selected: Int? = null,
        @SerializedName("Channels") var channels: ArrayList<AmIntegrationChannelModel>? = null
) : BaseItem(), Parcelable
