package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

/**
 * Every argument defaults to null, so an instance built with no arguments is valid.
 */
class CardWaitingApproveDocumentDetailItem(
    var todoModel: TodoModel? = null,
    var dateTimeDisplay: String? = null,
    var topicHeader: CharSequence? = null,
    var description: String? = null,
    var todoType: Int? = null,
    var headerType: Int? = null
) : BaseItem(ItemType.TYPE_CARD_WAITING_APPROVE_DOCUMENT_DETAIL), Parcelable
