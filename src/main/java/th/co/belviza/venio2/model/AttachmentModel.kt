/*
 * Holds a form attachment's metadata and upload details, with Gson mapping each field from the key
 * named in its @SerializedName. It implements Parcelable by hand: writeToParcel writes the fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so adding a field means changing both. toAttachment copies the same fields into the
 * domain Attachment.
 */
package th.co.belviza.venio2.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import okhttp3.RequestBody

import th.co.belviza.venio2.domain.entity.form.Attachment

class AttachmentModel() : Parcelable {
    @SerializedName("AttachmentId")
    var attachmentId: Long? = null
    @SerializedName("RefId")
    var refId: Long? = null
    @SerializedName("Type")
    var type: Int? = null
    @SerializedName("Filename")
    var filename: String? = null
    @SerializedName("Extension")
    var extension: String? = null
    @SerializedName("IsActive")
    var isActive: Boolean = false
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null
    @SerializedName("DateCreated")
    var dateCreated: Date? = null
    @SerializedName("Data")
    var data: String? = null
    @SerializedName("Url")
    var url: String = ""
    @SerializedName("PhysicalPath")
    var physicalPath: String? = null
    @SerializedName("Thumbnail")
    var thumbnail: String? = null
    @SerializedName("LocalFileURL")
    var localFileUrl: String? = null
    @SerializedName("FileSize")
    var fileSize: Long? = null
    @SerializedName("UrlUpload")
    var urlUpload: String? = null
    @SerializedName("FileStream")
    var fileStream: RequestBody? = null
    @SerializedName("UrlResponseUpload")
    var urlResponseUpload: String? = null
    @SerializedName("ResourceUrl")
    var resourceUrl: String? = null
    @SerializedName("ExternalLink")
    var externalLink: String? = null


    /**
     * Mirrors writeToParcel step for step; readValue pairs with writeValue, which tags each value
     * with its type so that null Long and Int fields come back as null.
     */
    protected constructor(`in`: Parcel) : this() {
        attachmentId = `in`.readValue(Long::class.java.classLoader) as Long?
        refId = `in`.readValue(Long::class.java.classLoader) as Long?
        type = `in`.readValue(Int::class.java.classLoader) as Int?
        filename = `in`.readString()
        extension = `in`.readString()
        isActive = `in`.readByte().toInt() != 0
        createdByUserId = `in`.readString()
        // A stored -1 stands for a null date, and any other number is taken as epoch milliseconds.
        val tmpDateCreated = `in`.readLong()
        dateCreated = if (tmpDateCreated == -1L) null else Date(tmpDateCreated)
        data = `in`.readString()
        url = `in`.readString().toString()
        physicalPath = `in`.readString()
        thumbnail = `in`.readString()
        localFileUrl = `in`.readString()
        fileSize = `in`.readValue(Long::class.java.classLoader) as Long?
        urlUpload = `in`.readString()
        urlResponseUpload = `in`.readString()
        resourceUrl = `in`.readString()
        externalLink = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toAttachment(): Attachment {
        // The arguments are positional, so their order must match Attachment's constructor.
        return Attachment(
            attachmentId,
            refId,
            type,
            filename,
            extension,
            isActive,
            createdByUserId,
            dateCreated,
            data,
            url,
            physicalPath,
            thumbnail,
            localFileUrl,
            fileSize,
            urlUpload,
            urlResponseUpload,
            resourceUrl,
            externalLink
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(attachmentId)
        dest.writeValue(refId)
        dest.writeValue(type)
        dest.writeString(filename)
        dest.writeString(extension)
        dest.writeByte((if (isActive) 1 else 0).toByte())
        dest.writeString(createdByUserId)
        // The date is written as getTime() milliseconds, so one second past the epoch becomes
        // 1000, and null becomes -1.
        dest.writeLong(if (dateCreated != null) dateCreated!!.time else -1L)
        dest.writeString(data)
        dest.writeString(url)
        dest.writeString(physicalPath)
        dest.writeString(thumbnail)
        dest.writeString(localFileUrl)
        dest.writeValue(fileSize)
        dest.writeString(urlUpload)
        dest.writeString(urlResponseUpload)
        dest.writeString(resourceUrl)
        dest.writeString(externalLink)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentModel?> = object : Parcelable.Creator<AttachmentModel?> {
            override fun createFromParcel(source: Parcel): AttachmentModel? {
                return AttachmentModel(source)
            }

            // Returns an array of the requested size filled with nulls, which the caller then
            // fills.
            override fun newArray(size: Int): Array<AttachmentModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
