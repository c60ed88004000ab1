package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

// Body properties are not part of the parcel; only the constructor is.
@Parcelize
class GroupActivitySummaryModel(
        /**
         * Filled from the JSON "Date" key; stays null if the key is missing.
         */
        @SerializedName("Date")
        var date: Date? = null,
        /**
         * Each element is read as MyActivitySummaryModel.
         */
        @SerializedName("MyActivitySummary")
        var myActivitySummaryModel: ArrayList<MyActivitySummaryModel>? = null
) : BaseItem(), Parcelable
