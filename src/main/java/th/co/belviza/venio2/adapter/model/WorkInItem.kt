/*
 * Describes one work-in entry as a list item typed TYPE_WORK_IN, bundling date and time text,
 * description, the activity, attachments, nested items, status and two flags; Parcelize generates
 * its Parcel code from these constructor properties.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AttachmentModel

@Parcelize
class WorkInItem(
    var date: String? = null,
    var time: String? = null,
    var description: String? = null,
    var detail: String? = null,
    var activity: ActivityModel? = null,
    var attachments: ArrayList<AttachmentModel>? = null,
    var itemList: ArrayList<BaseItem>? = null,
    var statusId: Int? = null,
    var statusName: String? = null,
    var isWorkFromHome: Boolean? = null,
    var dateWorkInIsToday: Boolean? = null
) : BaseItem(ItemType.TYPE_WORK_IN), Parcelable
