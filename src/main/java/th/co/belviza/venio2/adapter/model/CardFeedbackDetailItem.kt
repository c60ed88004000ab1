/*
 * Wraps one optional feedback model as a detail card item that can travel in a Parcel. Only that
 * model is written and read; the item type comes from the superclass constructor each time, not
 * from the parcel.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.FeedbackModel

class CardFeedbackDetailItem(var feedbackModel: FeedbackModel? = null) : BaseItem(ItemType.TYPE_CARD_FEEDBACK_DETAIL),
                                                                         Parcelable {
    /**
     * Reads back the single parcelable that writeToParcel wrote, so both sides must change
     * together.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<FeedbackModel>(FeedbackModel::class.java.classLoader)) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(feedbackModel, 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable framework looks
         * up by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardFeedbackDetailItem> = object: Parcelable.Creator<CardFeedbackDetailItem> {
            override fun createFromParcel(source: Parcel): CardFeedbackDetailItem {
                return CardFeedbackDetailItem(source)
            }

            override fun newArray(size: Int): Array<CardFeedbackDetailItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
