/*
 * Bundles two OrderDetailItem lists, a single OrderDetailItem, a SaleOrderDetailModel list and
 * integer event, type and site id values. Every property is nullable and defaults to null, so a
 * receiver must null-check whichever fields the sender leaves unset.
 */
package th.co.belviza.venio2.model.eventbus

import java.util.ArrayList

import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.model.SaleOrderDetailModel

class QuotationCallBackEventBusModel(var orderDetailItem: ArrayList<OrderDetailItem>? = null,var listOrder : ArrayList<OrderDetailItem> ?= null,var orderDetail: OrderDetailItem? = null,var listSaleOrder : ArrayList<SaleOrderDetailModel> ?= null,var event : Int ?= null,var type : Int ?= null,var siteId : Int ?= null)
