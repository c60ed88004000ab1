/*
 * Adapter item of type TYPE_SALE_ORDER_DETAIL describing one sale order: topic, detail rows,
 * amount, customer and order ids, order number and status. Each field has an empty or zero
 * default.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.SaleOrderDetailModel

class SaleOrderItem(
    var topic: String = "",
    var saleOrderDetailList: ArrayList<SaleOrderDetailModel>? = arrayListOf(),
    var amount : Double? = 0.0, var customerId: Long? = 0, var saleOrderId: Int? = 0,
    var saleOrderNo: String? = "", var status : Int? = 0
) : BaseItem(ItemType.TYPE_SALE_ORDER_DETAIL)
