/*
 * Carries one team activity appointment as a list item and makes it Parcelable; writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order, and CREATOR joins
 * them when Android rebuilds the object.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel

open class TeamActivityAppointmentItem(
        var todoModel: TodoModel? = null,
        var title: String? = null,
        var dateTimeStart: Date? = null,
        var dateTimeEnd: Date? = null,
        var description: String? = null
) : BaseItem(ItemType.TYPE_TEAM_ACTIVITY_APPOINTMENT), Parcelable {
    /**
     * Reads the fields in the order they were written; the item type comes from the superclass
     * call, not from the parcel.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<TodoModel>(TodoModel::class.java.classLoader),
            source.readString(),
            source.readSerializable() as Date?,
            source.readSerializable() as Date?,
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(todoModel, 0)
        writeString(title)
        writeSerializable(dateTimeStart)
        writeSerializable(dateTimeEnd)
        writeString(description)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable lookup needs; it always
         * builds this class, never a subclass.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TeamActivityAppointmentItem> = object : Parcelable.Creator<TeamActivityAppointmentItem> {
            override fun createFromParcel(source: Parcel): TeamActivityAppointmentItem = TeamActivityAppointmentItem(source)
            override fun newArray(size: Int): Array<TeamActivityAppointmentItem?> = arrayOfNulls(size)
        }
    }
}
