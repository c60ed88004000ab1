package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

/**
 * Has the same properties as the document and shift detail items; only the tag passed to BaseItem
 * differs.
 */
class CardWaitingApproveLeaveDetailItem(
    var todoModel: TodoModel? = null,
    var dateTimeDisplay: String? = null,
    var topicHeader: CharSequence? = null,
    var description: String? = null,
    var todoType: Int? = null,
    var headerType: Int? = null
) : BaseItem(ItemType.TYPE_CARD_WAITING_APPRIVE_LEAVE_DETAIL), Parcelable
