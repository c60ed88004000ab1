/*
 * Same wrapper shape, except that the "data" key holds an ArrayList of T. As a BaseItem it carries
 * the TYPE_EMPTY item type.
 */
package th.co.belviza.venio2.model.empeo.mapping

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.empeo.StatusModel

open class MappingListEmpeoModel<T>(var statusCode: StatusModel? = null, @SerializedName("data") var data: ArrayList<T>? = null): BaseItem(ItemType.TYPE_EMPTY)
