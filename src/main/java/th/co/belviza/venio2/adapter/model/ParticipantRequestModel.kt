/*
 * Wraps a list of participant id strings, serialized by Gson under the name ParticipantIds, and
 * can be passed through a Parcel using a flag-then-size encoding.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ParticipantRequestModel(

	@field:SerializedName("ParticipantIds")
	var participantIds: ArrayList<String>? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A list ["a","b"] writes 1, 2, "a", "b". A null list writes only 0, so an empty list
		// (written as 1, 0) stays distinct from null.
		if (participantIds != null) {
			parcel.writeInt(1)
			parcel.writeInt(participantIds!!.size)
			for (participantId in participantIds!!) {
				parcel.writeString(participantId)
			}
		} else {
			parcel.writeInt(0)
		}

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParticipantRequestModel> = Creator()
	}

	class Creator : Parcelable.Creator<ParticipantRequestModel> {
		override fun createFromParcel(source: Parcel): ParticipantRequestModel {
			val list: ArrayList<String>?
			if (source.readInt() != 0) {
				var size = source.readInt()
				list = ArrayList<String>(size)
				// Counts size down to zero, reading one string per step in the order they were
				// written.
				while (size != 0) {
					list.add(source.readString())
					size -= 1
				}

			} else {
				list = null
			}

			return ParticipantRequestModel(list)
		}

		override fun newArray(size: Int): Array<ParticipantRequestModel?> {
			return arrayOfNulls(size)
		}
	}
}
