/*
 * Describes one team member of an activity, read from JSON and passable through a Parcel.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Every field defaults to null, so a member missing any key still builds.
 */
@Parcelize
class MyActivityTeam (
    @SerializedName("UserId") var userId: String? = null,
    @SerializedName("IsBoss") var isBoss: Boolean? = null,
    @SerializedName("FullName") var fullName: String? = null,
    @SerializedName("PictureURL") var pictureURL: String? = null): BaseItem()
