/*
 * Holds one expense row for a list adapter, tagged ItemType.TYPE_ACTIVE_EXPENSE by the no-arg
 * constructor. Each row has up to six title, value and unit slots, a content text, a total with
 * its display text, an icon path, a category and per-slot needGroup flags. The item is Parcelable:
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR calls that constructor to rebuild items.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType

open class ActiveExpenseItem : BaseItem {
    var typeId: Int? = null
    var title1: String? = null
    var title2: String? = null
    var title3: String? = null
    var title4: String? = null
    var title5: String? = null
    var title6: String? = null
    var value1: String? = null
    var value2: String? = null
    var value3: String? = null
    var value4: String? = null
    var value5: String? = null
    var value6: String? = null
    var unit1: String? = null
    var unit2: String? = null
    var unit3: String? = null
    var unit4: String? = null
    var unit5: String? = null
    var unit6: String? = null
    var content: String? = null
    var totalDisplay: String? = null
    var pathIconActive: String? = ""
    var total: Double? = null
    /**
     * needGroup1 and needGroup2 are not written to the parcel, so a restored item has them true
     * from these defaults. needGroup3 to needGroup6 are each sent as one byte.
     */
    var needGroup1: Boolean = true
    var needGroup2: Boolean = true
    var needGroup3: Boolean = false
    var needGroup4: Boolean = false
    var needGroup5: Boolean = false
    var needGroup6: Boolean = false
    var expenseDetailId: Long? = null
    var category: String? = null

    constructor() : super(ItemType.TYPE_ACTIVE_EXPENSE)

    /**
     * Chains to the no-arg constructor first so the item type and field defaults are set, then
     * overwrites the fields. Each read must keep the order and type used in writeToParcel, or
     * later fields receive the wrong data.
     */
    constructor(parcel: Parcel) : this() {
        // readValue pairs with writeValue and can return null, so a missing id stays null rather
        // than turning into 0.
        typeId = parcel.readValue(Int::class.java.classLoader) as? Int
        expenseDetailId = parcel.readValue(Long::class.java.classLoader) as? Long
        needGroup3 = parcel.readByte() != 0.toByte()
        needGroup4 = parcel.readByte() != 0.toByte()
        needGroup5 = parcel.readByte() != 0.toByte()
        needGroup6 = parcel.readByte() != 0.toByte()
        title1 = parcel.readString()
        title2 = parcel.readString()
        title3 = parcel.readString()
        title4 = parcel.readString()
        title5 = parcel.readString()
        title6 = parcel.readString()
        value1 = parcel.readString()
        value2 = parcel.readString()
        value3 = parcel.readString()
        value4 = parcel.readString()
        value5 = parcel.readString()
        value6 = parcel.readString()
        unit1 = parcel.readString()
        unit2 = parcel.readString()
        unit3 = parcel.readString()
        unit4 = parcel.readString()
        unit5 = parcel.readString()
        unit6 = parcel.readString()
        content = parcel.readString()
        totalDisplay = parcel.readString()
        // total is read as a plain double, so an item written with a null total comes back as 0.0.
        total = parcel.readDouble()
        category = parcel.readString()
        pathIconActive = parcel.readString()

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(typeId)
        parcel.writeValue(expenseDetailId)
        parcel.writeByte(if (needGroup3) 1 else 0)
        parcel.writeByte(if (needGroup4) 1 else 0)
        parcel.writeByte(if (needGroup5) 1 else 0)
        parcel.writeByte(if (needGroup6) 1 else 0)
        parcel.writeString(title1)
        parcel.writeString(title2)
        parcel.writeString(title3)
        parcel.writeString(title4)
        parcel.writeString(title5)
        parcel.writeString(title6)
        parcel.writeString(value1)
        parcel.writeString(value2)
        parcel.writeString(value3)
        parcel.writeString(value4)
        parcel.writeString(value5)
        parcel.writeString(value6)
        parcel.writeString(unit1)
        parcel.writeString(unit2)
        parcel.writeString(unit3)
        parcel.writeString(unit4)
        parcel.writeString(unit5)
        parcel.writeString(unit6)
        parcel.writeString(content)
        parcel.writeString(totalDisplay)
        // writeDouble takes no null, so a null total is written as 0.0.
        parcel.writeDouble(total ?: 0.0)
        parcel.writeString(category)
        parcel.writeString(pathIconActive)

    }

    /**
     * The name CREATOR lets the Android framework find this object when unparceling. newArray
     * returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ActiveExpenseItem> {
        override fun createFromParcel(parcel: Parcel): ActiveExpenseItem {
            return ActiveExpenseItem(parcel)
        }

        override fun newArray(size: Int): Array<ActiveExpenseItem?> {
            return arrayOfNulls(size)
        }
    }

}
