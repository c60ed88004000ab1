/*
 * Maps one upcoming entry from JSON through Gson, each property taking the capitalized key named
 * in its SerializedName annotation; any missing key leaves that property null.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UpcomingModel(
    @SerializedName("Id")
    var id: Long? = null,
    @SerializedName("Date")
    var date: Date? = null,
    @SerializedName("Subject")
    var subject: String? = null,
    @SerializedName("Note")
    var note: String? = null,
    @SerializedName("TypeName")
    var typeName: String? = null,
    @SerializedName("TypeId")
    var typeId: Int? = null
) : Parcelable
