/*
 * Holds one form value record that Gson maps from JSON through the SerializedName keys, and copies
 * it into an Android Parcel and back. A Parcel is read in sequence, so writeToParcel and the
 * private Parcel constructor must handle the fields in the same order. Each nullable number,
 * boolean or list is preceded by a 1/0 presence marker. The CREATOR companion is what the platform
 * calls to rebuild instances.
 */
package th.co.belviza.venio2.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import th.co.belviza.venio2.adapter.model.BaseItem

data class FormValuesModel(
    @SerializedName("FormValueId")
    var formValueId: Int? = null,
    @SerializedName("FormTemplateId")
    var formTemplateId: Int? = null,
    @SerializedName("RefId")
    var refId: Int? = null,
    @SerializedName("Value")
    var value : String? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("DateModified")
    var dateModified: Date? = null,
    @SerializedName("Attachments")
    var attachments: ArrayList<AttachmentModel>? = null
) : BaseItem(), Parcelable{
    /**
     * Reads fields in exactly the order writeToParcel writes them. A marker of 0 yields null and
     * reads no value, so reordering either side shifts every later field. The attachment list
     * reads its count, then that many parcelables, resolving their types with this class's class
     * loader.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readSerializable() as Date?,
        if (parcel.readInt() != 0) ArrayList<AttachmentModel>().apply {
            (0 until parcel.readInt()).forEach{_ ->
                this.add(parcel.readParcelable(FormValuesModel::class.java.classLoader)!!)
            }
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For formValueId = 5 this writes 1 then 5; for null it writes only 0.
        if (formValueId != null) {
            parcel.writeInt(1)
            parcel.writeInt(formValueId!!)
        } else {
            parcel.writeInt(0)
        }
        if (formTemplateId != null) {
            parcel.writeInt(1)
            parcel.writeInt(formTemplateId!!)
        } else {
            parcel.writeInt(0)
        }
        if (refId != null) {
            parcel.writeInt(1)
            parcel.writeInt(refId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(value)
        if (isActive != null) {
            parcel.writeInt(1)
            // The boolean is written as an int after its marker: true becomes 1 and false becomes
            // 0, and the reader turns it back with != 0.
            parcel.writeInt(if (isActive!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(createdByUserId)
        // Dates go through Java serialization, which records null itself, so they carry no marker.
        parcel.writeSerializable(dateCreated)
        parcel.writeString(modifiedByUserId)
        parcel.writeSerializable(dateModified)
        if (attachments != null) {
            parcel.writeInt(1)
            // The count comes before the elements so the reader knows how many to read; two
            // attachments write 1, 2, then two parcelables, each with its class name.
            parcel.writeInt(attachments!!.size)
            attachments!!.forEach {
                parcel.writeParcelable(it,flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Named CREATOR so the platform finds it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<FormValuesModel> {
        override fun createFromParcel(parcel: Parcel): FormValuesModel {
            return FormValuesModel(parcel)
        }

        override fun newArray(size: Int): Array<FormValuesModel?> {
            return arrayOfNulls(size)
        }
    }
}
