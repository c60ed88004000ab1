/*
 * Parcelable adapter row for a work-out card that pairs a to-do with an activity; @Parcelize
 * generates the parcel code from the two constructor properties.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.TodoModel

@Parcelize
class CardWorkOutItem (
        var todo : TodoModel? = null,
        var activity: ActivityModel? = null
): BaseItem(ItemType.TYPE_CARD_WORK_OUT), Parcelable
