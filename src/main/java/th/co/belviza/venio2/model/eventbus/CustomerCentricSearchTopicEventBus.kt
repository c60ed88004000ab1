/*
 * Parcelable pair of an optional GroupCountModel and a position, with @Parcelize generating the
 * parcel writing and reading.
 */
package th.co.belviza.venio2.model.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.GroupCountModel

@Parcelize
class CustomerCentricSearchTopicEventBus(
    var groupModel: GroupCountModel? = null,
    var position: Int? = null
): Parcelable
