/*
 * Holds one payslip financial line item parsed by Gson and converts it into the domain
 * FinancialTransaction, leaving any missing JSON key as null.
 */
package th.co.belviza.venio2.data.model.payslip

import com.google.gson.annotations.SerializedName

import th.co.belviza.venio2.domain.entity.payslip.FinancialTransaction

class FinancialTransactionModel(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("financialItemName")
    var financialItemName: String? = null,
    @SerializedName("financialItemName_EN")
    var financialItemNameEN: String? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("category")
    var category: Int? = null,
    @SerializedName("amount")
    var amount: Double? = null
){
    fun toFinancialTransaction(): FinancialTransaction{
        // Values pass positionally and unchanged, nulls included; the order must match the entity
        // constructor, since type and category are both Int.
        return FinancialTransaction(
            code,
            financialItemName,
            financialItemNameEN,
            type,
            category,
            amount
        )
    }
}
