package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

/**
 * All five properties default to null and can be reassigned after construction.
 */
class CardWaitingApproveQuotationItem(
    var todoModel: TodoModel? = null,
    var dateTimeDisplay: String? = null,
    var topicHeader: CharSequence? = null,
    var description: String? = null,
    var todoType: Int? = null
) : BaseItem(ItemType.TYPE_CARD_WAITING_APPROVE_QUOTAION), Parcelable
