package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Gson may leave pendingReport null when "PendingReport" is absent, despite its type.
 */
@Parcelize
class TodoListModel(@SerializedName("PendingReport")
                    var pendingReport: ArrayList<TodoModel>) : Parcelable {
}
