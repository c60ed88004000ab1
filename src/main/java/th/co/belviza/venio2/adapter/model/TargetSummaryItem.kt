/*
 * Declares a property-less list item of the customer-target-summary type that also declares
 * Parcelable.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType

class TargetSummaryItem(

): BaseItem(ItemType.TYPE_CUSTOMER_TARGET_SUMMARY), Parcelable {
}
