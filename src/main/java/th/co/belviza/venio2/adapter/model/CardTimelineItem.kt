/*
 * Holds one timeline entry's two flags, topic, description, date and display text as mutable
 * properties, tagged for BaseItem with ItemType.TYPE_TIME_LINE.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType

@Parcelize
class CardTimelineItem(
    var isShowTopDashed: Boolean = true,
    var isShowBottomDashed: Boolean = true,
    var topic: String? = null,
    var description: String? = null,
    var dateTime: Date? = null,
    var dateTimeDisplay: String? = null
) : BaseItem(ItemType.TYPE_TIME_LINE), Parcelable
