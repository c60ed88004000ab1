/*
 * Wraps an optional user info object as a list item whose view type is always status display, and
 * is parcelable so it can be passed between components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class WaitingApproveModel(
    var userInfo: UserInfoModel? = null
) : BaseItem(ItemType.TYPE_STATUS_DISPLAY), Parcelable
