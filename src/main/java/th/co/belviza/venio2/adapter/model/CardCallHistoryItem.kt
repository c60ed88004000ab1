package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.CallHistoryModel

/**
 * Parcelize writes these constructor fields and gives the class its own CREATOR, so a parcelled card
 * reads back as a CardCallHistoryItem; BaseItem's fields are not parcelled.
 */
@Parcelize
class CardCallHistoryItem(
        var callHistoryModel: ArrayList<CallHistoryModel>? = null,
        var dateTimeDisplay: String? = null,
        var topicHeader: CharSequence? = null,
        var description: String? = null,
        var todoType: Int? = null
        ) : BaseItem(ItemType.TYPE_TODO_CALL_HISTORY) , Parcelable
