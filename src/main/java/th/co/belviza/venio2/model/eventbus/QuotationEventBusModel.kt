/*
 * Collects many optional quotation values in one object: integer event and state codes, order and
 * part models, numeric and text quantities, product and SKU text, a list position, a property id
 * and name, two Boolean lists, VAT and withholding ids with their values, and a unit with its id.
 * Every property defaults to null, so senders fill only the fields a given event needs, and
 * receivers must null-check the rest.
 */
package th.co.belviza.venio2.model.eventbus

import java.util.ArrayList

import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.venionew.OrderModel

class QuotationEventBusModel(
    var event: Int? = null,
    var state: Int? = null,
    var orderDetailModel: OrderDetailItem? = null,
    var partModel: PartModel? = null,
    var value: Double? = null,
    var orderModel: OrderModel? = null,
    var valueInt: Int? = null,
    var quantity: String? = null,
    var quantityD: Double? = null,
    var productName: String? = null,
    var productDetail: String? = null,
    var position: Int? = null,
    var nameSku: String? = null,
    var propertyId: Int? = null,
    var propertyName: String? = null,
    var listSelect: ArrayList<Boolean>? = null,
    var listClickAble: ArrayList<Boolean>? = null,
    var vatId: Int? = null,
    var vatValue: Double? = null,
    var whtId: Int? = null,
    var whtValue: Double? = null,
    var unit : String ?= null,
    var unitId : Int ?= null,
)
