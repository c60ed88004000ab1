package th.co.belviza.venio2.feature.pdfPreviewQSO.dataView

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ReportSettingView(
    var type: Int? = null,
    var field: Int? = null,
    var name: String? = null,
    var value: Boolean = false,
    var template: String? = null,
    // a constructor property, so that the checked flag is parcelled with the rest
    override var isChecked: Boolean = false
) : ItemSetting(), Parcelable, Cloneable
