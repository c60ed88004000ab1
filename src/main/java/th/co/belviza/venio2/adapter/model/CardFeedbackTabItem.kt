package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

class CardFeedbackTabItem(var todo: TodoModel?): BaseItem(ItemType.TYPE_CARD_FEEDBACK_TAB), Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<TodoModel>(TodoModel::class.java.classLoader)) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(todo, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardFeedbackTabItem> = object: Parcelable.Creator<CardFeedbackTabItem> {
            override fun createFromParcel(source: Parcel): CardFeedbackTabItem {
                return CardFeedbackTabItem(source)
            }

            override fun newArray(size: Int): Array<CardFeedbackTabItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
