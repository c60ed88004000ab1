/*
 * Pairs a CustomerCentricModel with a tab-type string as a TYPE_CUSTOMER_CENTRIC row and
 * implements Parcelable by hand. writeToParcel writes the model first and the string second. The
 * Parcel constructor reads them back in that same order and then delegates to the main
 * constructor. CREATOR exposes that path to Android's unparceling.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.CustomerCentricModel

class CustomerCentricItem : BaseItem, Parcelable {
    /**
     * The null property initializers run after super and before this body, so the assigned values
     * persist.
     */
    constructor(customerCentric: CustomerCentricModel?, tabType: String?) : super(ItemType.TYPE_CUSTOMER_CENTRIC) {
        this.customerCentric = customerCentric
        this.tabType = tabType
    }

    var tabType: String? = null
    var customerCentric: CustomerCentricModel? = null

    /**
     * Reads must follow the write order in writeToParcel, or the model and the string would be
     * misread.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<CustomerCentricModel>(CustomerCentricModel::class.java.classLoader),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.customerCentric, 0)
        dest.writeString(this.tabType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerCentricItem> = object : Parcelable.Creator<CustomerCentricItem> {
            override fun createFromParcel(source: Parcel): CustomerCentricItem {
                return CustomerCentricItem(source)
            }

            override fun newArray(size: Int): Array<CustomerCentricItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
