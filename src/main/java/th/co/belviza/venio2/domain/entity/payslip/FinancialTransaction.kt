/*
 * One financial item line, holding a code, two names, integer type and category codes, and an
 * amount, all nullable.
 */
package th.co.belviza.venio2.domain.entity.payslip

class FinancialTransaction (
    var code:String?=null,
    var financialItemName:String?=null,
    var financialItemNameEN:String?=null,
    var type:Int?=null,
    var category:Int?=null,
    var amount:Double?=null
)
