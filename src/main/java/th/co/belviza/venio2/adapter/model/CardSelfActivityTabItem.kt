package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.vwActivityModel

/**
 * Either model may be null. writeParcelable stores null and readParcelable gives it back as null.
 */
class CardSelfActivityTabItem(var vwActivity: vwActivityModel? = null,
                              var todo: TodoModel? = null): BaseItem(ItemType.TYPE_CARD_SELF_ACTIVITY_TAB),
                                                            Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<vwActivityModel>(vwActivityModel::class.java.classLoader),
            source.readParcelable<TodoModel>(TodoModel::class.java.classLoader)) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(vwActivity, 0)
        dest.writeParcelable(todo, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardSelfActivityTabItem> = object: Parcelable.Creator<CardSelfActivityTabItem> {
            override fun createFromParcel(source: Parcel): CardSelfActivityTabItem {
                return CardSelfActivityTabItem(source)
            }

            override fun newArray(size: Int): Array<CardSelfActivityTabItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
