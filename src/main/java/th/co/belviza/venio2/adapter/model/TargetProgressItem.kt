/*
 * Carries one target-progress row: topic and period, the won, potential and target amounts, and
 * nullable mode flags. @Parcelize generates its Parcelable code from the constructor properties.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType

@Parcelize
class TargetProgressItem(
    var topic: String? = null,
    var periodTime: String? = null,
    var isEditable: Boolean? = null,
    var won: Double? = null,
    var potential: Double? = null,
    var target: Double? = null,
    var isCreateState: Boolean? = null,
    var statusEdt: Boolean? = null,
    var isAdd: Boolean? = null,
    var isView: Boolean? = null
) : BaseItem(ItemType.TYPE_TARGET_PROGRESS), Parcelable
