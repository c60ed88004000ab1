package th.co.belviza.venio2.feature.pdfPreviewQSO.dataView

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class ReportSettingView(
    var type: Int? = null,
    var field: Int? = null,
    var name: String? = null,
    var value: Boolean = false,
    var template: String? = null
) : ItemSetting(), Parcelable, Cloneable {

    /**
     * Also writes the checked flag inherited from ItemSetting, which is not a constructor
     * property and so would not be parcelled.
     */
    companion object : Parceler<ReportSettingView> {
        override fun create(parcel: Parcel) = ReportSettingView(
            parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(), parcel.readInt() == 1, parcel.readString()
        ).apply { isChecked = parcel.readInt() == 1 }

        override fun ReportSettingView.write(parcel: Parcel, flags: Int) {
            parcel.writeValue(type)
            parcel.writeValue(field)
            parcel.writeString(name)
            parcel.writeInt(if (value) 1 else 0)
            parcel.writeString(template)
            parcel.writeInt(if (isChecked) 1 else 0)
        }
    }
}
