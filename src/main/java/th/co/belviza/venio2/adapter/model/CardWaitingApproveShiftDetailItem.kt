package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

/**
 * topicHeader is typed CharSequence rather than String, so styled text can be stored in it.
 */
class CardWaitingApproveShiftDetailItem(
    var todoModel: TodoModel? = null,
    var dateTimeDisplay: String? = null,
    var topicHeader: CharSequence? = null,
    var description: String? = null,
    var todoType: Int? = null,
    var headerType: Int? = null
) : BaseItem(ItemType.TYPE_CARD_WAITING_APPROVE_SHIFT_DETAIL), Parcelable
