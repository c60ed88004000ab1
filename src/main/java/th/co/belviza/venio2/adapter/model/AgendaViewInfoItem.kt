/*
 * Wraps an agenda activity and a SELF or TEAM state as a parcelable agenda-view list item. Only
 * these two values go into the parcel, so the other BaseItem fields come back at their defaults,
 * with the type reset to TYPE_AGENDA_VIEW.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.AgendaActivityResultModel

class AgendaViewInfoItem(
        var agendaActivity: AgendaActivityResultModel?,
        var state: AgendaViewInfoItem.State?) : BaseItem(ItemType.TYPE_AGENDA_VIEW), Parcelable {
    enum class State(val rawValue: Int) {
        SELF(1), TEAM(2);
    }

    constructor(parcel: Parcel) : this(
            parcel.readParcelable(AgendaActivityResultModel::class.java.classLoader),
            parcel.readValue(Int::class.java.classLoader)?.let { State.values()[it as Int] }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(agendaActivity, 0)
        // The state is stored as its ordinal, not rawValue; for example TEAM goes in as 1, and the
        // Parcel constructor maps it back through values()[1]. A null state stays null.
        parcel.writeValue(state?.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgendaViewInfoItem> = object : Parcelable.Creator<AgendaViewInfoItem> {
            override fun createFromParcel(parcel: Parcel): AgendaViewInfoItem {
                return AgendaViewInfoItem(parcel)
            }

            override fun newArray(size: Int): Array<AgendaViewInfoItem?> {
                return arrayOfNulls(size)
            }
        }
    }


}
