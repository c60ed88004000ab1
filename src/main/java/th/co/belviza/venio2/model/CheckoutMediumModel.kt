/*
 * Holds one checkout record (case status, appointment and check-in/out times, attachments grouped
 * by image state, expense and customer details) and carries it between Android components as a
 * Parcel. writeToParcel writes fields in a fixed sequence, and the secondary constructor reads
 * them back in that same sequence, so the two must change together. CREATOR is what the framework
 * calls to rebuild instances, and it delegates to that constructor.
 */
package th.co.belviza.venio2.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import th.co.belviza.venio2.config.AppEnumerator

/**
 * Checkout entry that can be passed between components as a [Parcelable].
 */
class CheckoutMediumModel(
    var id: Long? = null,
    var subject: String? = null,
    var statusName: String? = null,  // Case Status Name
    var statusId: Int? = null,    // Case Status Id
    var dateAppointmentStart: Date? = null,
    var dateAppointmentEnd: Date? = null,
    var dateCheckin: Date? = null,
    var dateCheckout: Date? = null,
    var listOfAttachment: HashMap<AppEnumerator.ImageState, ArrayList<String>>? = null,
    var description: String? = null,
    var totalExpense: Double? = null,
    var feedbackCount: Int? = null,
    var pictureUrl: String? = null,
    var distance: Double? = null,
    var customerName: String? = null,
    var customerId: Long? = null,
    var customer:CustomerModel?=null,
    var caseId: Long? =null
) : Parcelable {

    // customerId and customer are not parceled
    constructor(source: Parcel) : this(
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        source.readSerializable() as HashMap<AppEnumerator.ImageState, ArrayList<String>>?,
        source.readString(),
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readString(),
        null,
        null,
        source.readValue(Long::class.java.classLoader) as Long?
    )

    /**
     * Nullable numbers go through writeValue, which records a type tag so that null survives the
     * round trip. Adding a field means inserting its write here and its read in the constructor at
     * the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(subject)
        dest.writeString(statusName)
        dest.writeValue(statusId)
        dest.writeSerializable(dateAppointmentStart)
        dest.writeSerializable(dateAppointmentEnd)
        dest.writeSerializable(dateCheckin)
        dest.writeSerializable(dateCheckout)
        // The whole map, keys included, is Java-serialized, so AppEnumerator.ImageState must stay
        // Serializable and the lists must be ArrayList to match the constructor's cast.
        dest.writeSerializable(listOfAttachment)
        dest.writeString(description)
        dest.writeValue(totalExpense)
        dest.writeValue(feedbackCount)
        dest.writeString(pictureUrl)
        dest.writeValue(distance)
        dest.writeString(customerName)
        // caseId comes right after customerName because the constructor reads it next, passing
        // null for the two customer fields in between.
        dest.writeValue(caseId)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutMediumModel> = object : Parcelable.Creator<CheckoutMediumModel> {
            override fun createFromParcel(source: Parcel): CheckoutMediumModel {
                return CheckoutMediumModel(source)
            }

            // Returns an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<CheckoutMediumModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
