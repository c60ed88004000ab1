/*
 * Generic wrapper that pairs a nullable StatusModel with a payload of type T, which Gson fills
 * from the JSON key "data".
 */
package th.co.belviza.venio2.model.empeo.mapping

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.empeo.StatusModel

open class MappingEmpeoModel<T>(var statusCode: StatusModel? = null, @SerializedName("data") var data: T? = null): BaseItem(ItemType.TYPE_EMPTY) {
}
