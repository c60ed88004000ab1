package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date

/**
 * This is a plain class: it is not Parcelable and compares by identity.
 */
class HomeActivityGroupModel(@SerializedName("Date")
                             var date:Date? = null,
                             @SerializedName("Activity")
                             var activity:ArrayList<TodoModel>? = null)
