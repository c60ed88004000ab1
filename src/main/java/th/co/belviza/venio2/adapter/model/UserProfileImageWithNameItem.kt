/*
 * Carries a user's id and names as a list item typed TYPE_USER_PROFILE_WITH_NAME and moves it
 * through a Parcel: writeToParcel writes the BaseItem part, then userId, firstName, lastName and
 * isFullUrl, and the Parcel constructor reads them back in that exact order.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import th.co.belviza.venio2.adapter.ItemType

class UserProfileImageWithNameItem() :
    BaseItem(ItemType.TYPE_USER_PROFILE_WITH_NAME) {
    /**
     * restNumber, status and alwaysHideStat are never written to the Parcel, so a recreated item
     * has their defaults.
     */
    var restNumber: Int? = null
    var status: Int? = null
    var alwaysHideStat: Boolean = true
    var isFullUrl: Boolean? = false
    var userId: String? = null
    var firstName: String? = null
    var lastName: String? = null

    constructor(parcel: Parcel) : this() {
        super.readToParcel(parcel)
        userId = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        // as? turns a value that is not a Boolean into null.
        isFullUrl = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeValue(isFullUrl)
    }

    companion object CREATOR : Parcelable.Creator<UserProfileImageWithNameItem> {
        override fun createFromParcel(parcel: Parcel): UserProfileImageWithNameItem {
            return UserProfileImageWithNameItem(parcel)
        }

        override fun newArray(size: Int): Array<UserProfileImageWithNameItem?> {
            return arrayOfNulls(size)
        }
    }
}
