/*
 * Represents a pending-deal list row with a topic, a count and that count's display text.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType

/**
 * Only the three constructor properties are parcelled, and BaseItem's constructor receives a fixed
 * item type.
 */
@Parcelize
class DealPendingItem(
	var topic: String? = null,
	var number: Int? = null,
	var numberDisplay: String? = null
) : BaseItem(ItemType.TYPE_PENDING_DEAL), Parcelable
