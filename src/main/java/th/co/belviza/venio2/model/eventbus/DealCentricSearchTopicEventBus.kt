/*
 * Parcelable pair of an optional DealStageWithDealsModel and a position, so it can be placed in a
 * Bundle or Intent.
 */
package th.co.belviza.venio2.model.eventbus

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.DealStageWithDealsModel

@Parcelize
class DealCentricSearchTopicEventBus(
    var dealStageWithDealsModel: DealStageWithDealsModel? = null,
    var position: Int? = null
):Parcelable
