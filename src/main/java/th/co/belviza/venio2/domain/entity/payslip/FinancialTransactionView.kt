/*
 * Mirrors FinancialTransaction field for field but extends BaseItem, so it fits wherever a
 * BaseItem is expected.
 */
package th.co.belviza.venio2.domain.entity.payslip

import th.co.belviza.venio2.adapter.model.BaseItem

class FinancialTransactionView (
    var code:String?=null,
    var financialItemName:String?=null,
    var financialItemNameEN:String?=null,
    var type:Int?=null,
    var category:Int?=null,
    var amount:Double?=null
): BaseItem()
