/*
 * Plain pair of topic and unit strings, both defaulting to empty and not an adapter item.
 */
package th.co.belviza.venio2.adapter.model

class SaleOrderDetailItem(
    var topic: String? = "",
    var unit: String? = ""
)
