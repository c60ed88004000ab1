/*
 * Wraps a deal with its display strings, topic-interest items and status as a list item of type
 * TYPE_DEAL that can be passed as a Parcelable.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.DealModel

/**
 * Parcelize builds the parcel code from the constructor properties, so each of their types must be
 * parcelable.
 */
@Parcelize
class DealItem(
	var deal: DealModel? = null,
	var expectedCloseDateDisplay: String? = null,
	var totalDisplay: String? = null,
	var listOfTopicInterestItem: ArrayList<BaseItem>? = null,
	var filterString: String? = null,
	var statusId: Int? = null,
	var statusName: String? = null
) : BaseItem(ItemType.TYPE_DEAL), Parcelable
