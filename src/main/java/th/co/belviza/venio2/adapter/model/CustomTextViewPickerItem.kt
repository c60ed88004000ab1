/*
 * Wraps one nullable text for a TYPE_CUSTOM_TEXT_PICKER row; @Parcelize writes only that
 * constructor property.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType

@Parcelize
class CustomTextViewPickerItem(var text: String? = null) : BaseItem(ItemType.TYPE_CUSTOM_TEXT_PICKER), Parcelable
