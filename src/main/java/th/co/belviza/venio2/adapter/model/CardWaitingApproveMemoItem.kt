package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

/**
 * Parcel code is generated from the constructor properties; unlike the detail cards, there is no
 * headerType.
 */
@Parcelize
class CardWaitingApproveMemoItem(
    var todoModel: TodoModel? = null,
    var dateTimeDisplay: String? = null,
    var topicHeader: CharSequence? = null,
    var description: String? = null,
    var todoType: Int? = null
) : BaseItem(ItemType.TYPE_CARD_WAITING_APPROVE_MEMO), Parcelable
