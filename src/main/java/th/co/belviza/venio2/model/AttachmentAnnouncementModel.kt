/*
 * Carries one announcement attachment whose fields Gson maps from the JSON keys in each
 * @SerializedName, and which moves between Android components through a hand-written Parceler
 * instead of the one @Parcelize would generate. The companion's write and create must walk the
 * fields in the same order with the same encodings, because a parcel holds no field names and a
 * mismatch shifts every later read.
 */
package th.co.belviza.venio2.model

import android.os.Parcel

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class AttachmentAnnouncementModel(
    @SerializedName("AttachmentId")
    var attachmentId : Long? = null,
    @SerializedName("RefId")
    val refId : String? = null,
    @SerializedName("Type")
    val type : Int? = null,
    @SerializedName("Filename")
    val filename : String? = null,
    @SerializedName("Extension")
    val extension : String? = null,
    @SerializedName("IsActive")
    val isActive : Boolean = false,
    @SerializedName("CreatedByUserId")
    val createdByUserId : String? = null,
    @SerializedName("DateCreated")
    val dateCreated : Date? = null,
    @SerializedName("Data")
    val data : String? = null,
    @SerializedName("Url")
    val url : String? = null,
    @SerializedName("PhysicalPath")
    val physicalPath : String? = null,
    @SerializedName("Thumbnail")
    var thumbnail : String? = null,
    @SerializedName("ExternalLink")
    var externalLink : String? = null

): BaseItem() {

    /**
     * Nullable numbers go in as a flag int, 0 for null or 1 followed by the value, so an
     * attachmentId of 42 writes 1 then 42L while null writes only 0.
     */
    companion object : Parceler<AttachmentAnnouncementModel> {
    /**
     * Arguments are read positionally in the constructor's order, and each readInt that tests a
     * flag decides whether the following number is read at all.
     */
    override fun create(parcel: Parcel) = AttachmentAnnouncementModel(
        if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(),
        parcel.readInt() == 1, parcel.readString(), parcel.readSerializable() as Date?, parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun AttachmentAnnouncementModel.write(parcel: Parcel, flags: Int) {
        if (attachmentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(attachmentId!!)
        }

        parcel.writeString(refId)

        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }

        parcel.writeString(filename)
        parcel.writeString(extension)
        // isActive travels as an int, and create treats only 1 as true.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeString(createdByUserId)
        parcel.writeSerializable(dateCreated)
        parcel.writeString(data)
        parcel.writeString(url)
        parcel.writeString(physicalPath)
        parcel.writeString(thumbnail)
        parcel.writeString(externalLink)
    }
    }

}
