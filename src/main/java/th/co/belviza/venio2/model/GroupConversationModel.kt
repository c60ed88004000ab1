/*
 * Groups the vwConversationModel entries of one date, read by Gson from the Date and
 * VwConversations keys, as a BaseItem built with no argument.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date
import th.co.belviza.venio2.adapter.model.BaseItem

class GroupConversationModel(@SerializedName("Date")
                             var date:Date? = null,
                             @SerializedName("VwConversations")
                             var vwConversations : ArrayList<vwConversationModel>? = null): BaseItem(),
    Parcelable
