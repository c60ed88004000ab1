package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class LeaveCategoryIdModel(
    var id: Int? = null,
    var header: Int? = null,
    var todoType: Int? = null
) : BaseItem(), Parcelable
