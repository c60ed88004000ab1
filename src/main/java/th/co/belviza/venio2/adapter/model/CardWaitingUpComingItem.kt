/*
 * Adapter row for an upcoming to-do card that carries the to-do plus ready-made date, topic and
 * description text for the view to bind.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

class CardWaitingUpComingItem (
        var todoModel: TodoModel? = null,
        var dateTimeDisplay: String? = null,
        var topicHeader: CharSequence? = null,
        var description: String? = null,
        var todoType: Int? = null
): BaseItem(ItemType.TYPE_TODO_UPCOMING), Parcelable
