package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import java.util.ArrayList
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.CallHistoryModel

/**
 * This class inherits BaseItem's writeToParcel, so none of these constructor fields are parcelled.
 */
class CardCallHistoryItem(
        var callHistoryModel: ArrayList<CallHistoryModel>? = null,
        var dateTimeDisplay: String? = null,
        var topicHeader: CharSequence? = null,
        var description: String? = null,
        var todoType: Int? = null
        ) : BaseItem(ItemType.TYPE_TODO_CALL_HISTORY) , Parcelable
