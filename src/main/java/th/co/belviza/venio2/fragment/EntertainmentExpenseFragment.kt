/*
 * Reuses the fuel-expense screen flow for entertainment expenses, swapping in its own strings and
 * expense type in the initializer. initListData lays out a header, one two-field input row and a
 * save button. mapExpenseDetail copies that row's two text fields back into expenseDetail as
 * numbers. validateDataListBuilder then turns those numbers into a two-entry list in which zero
 * counts as missing.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle1ExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ExpenseDetailModel

class EntertainmentExpenseFragment : FuelExpenseFragment() {
    init {
        headerToolbar = R.string.entertainmentexpensefragment_toolbar_header
        headerTitleResInt = R.string.entertainmentexpensefragment_entertainment_text
        // The header and the input row both carry this type id.
        expenseTypeId = AppEnumerator.ExpenseCategory.ENTERTAINMENT.typeId
        title1ResInt = R.string.entertainmentexpensefragment_persons_text
        title2ResInt = R.string.entertainmentexpensefragment_amount_text
        hint1ResInt = R.string.entertainmentexpensefragment_persons_text
        hint2ResInt = R.string.entertainmentexpensefragment_baht_text
    }

    override fun itemInputStyleBuilder(expenseDetailModel: ExpenseDetailModel): BaseItem {
        // A non-zero defaultDistance takes precedence over the stored quantity: with 2.0 the
        // persons field starts at 2.0 even if the model holds 5.0, while at 0.0 the model's
        // quantity, possibly null, is used.
        val quantity = if (defaultDistance != 0.0) {
            defaultDistance
        } else {
            expenseDetailModel.quantity
        }
        return ItemConverter.createExpenseInputStyle1(expenseDetailModel.expenseId,
            expenseTypeId,
            title1ResInt,
            title2ResInt,
            hint1ResInt,
            hint2ResInt,
            quantity,
            expenseDetailModel.amount1)
    }

    override fun initListData() {
        listData.add(ItemConverter.createExpenseHeader(expenseTypeId, headerTitleResInt))
        listData.add(itemInputStyleBuilder(expenseDetail))
        listData.add(ItemConverter.createSubmitButton(R.string.fuelexpensefragment_save_button))
    }

    override fun mapExpenseDetail(listOfResult: ArrayList<BaseItem>) {
        // The input row is looked up in listData before listData is replaced by listOfResult, so
        // the numbers come from the row held before the swap.
        val inputStyle1Item = listData.firstOrNull { item -> item is InputStyle1ExpenseItem } as? InputStyle1ExpenseItem
        listData = listOfResult

        // Blank or non-numeric text gives null rather than throwing, and a missing row leaves both
        // fields null.
        expenseDetail.quantity = inputStyle1Item?.data1?.toDoubleOrNull()
        expenseDetail.amount1 = inputStyle1Item?.data2?.toDoubleOrNull()
    }

    override fun validateDataListBuilder(): ArrayList<Any?> {
        val validListData = ArrayList<Any?>()
        // Zero and null both end up as null, so quantity 0.0 gives null while 3.0 stays 3.0;
        // persons comes first, then amount.
        validListData.add(if (expenseDetail.quantity == 0.0) null else expenseDetail.quantity)
        validListData.add(if (expenseDetail.amount1 == 0.0) null else expenseDetail.amount1)

        return validListData
    }
}
