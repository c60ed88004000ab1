/*
 * Sets up an accommodation expense screen by reusing the inherited fuel expense flow with its own
 * labels and category: a header, one two-field input row and a save button. The row is seeded from
 * the expense detail, and the detail is refreshed from the row when results arrive.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle1ExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ExpenseDetailModel

class AccommodationExpenseFragment: FuelExpenseFragment() {

    /**
     * These inherited fields are set at construction, so the builders below read accommodation
     * values.
     */
    init {
        headerToolbar = R.string.accomodationexpensefragment_accomodatation_toolbar_header
        headerTitleResInt = R.string.accomodationexpensefragment_accommodation_text
        expenseTypeId = AppEnumerator.ExpenseCategory.ACCOMMODATION.typeId
        title1ResInt = R.string.accomodationexpensefragment_amount_nights
        title2ResInt = R.string.accomodationexpensefragment_amount_text
        hint1ResInt = R.string.accomodationexpensefragment_nights_text
        hint2ResInt = R.string.accomodationexpensefragment_baht_text
    }

    override fun initListData() {
        listData.add(ItemConverter.createExpenseHeader(expenseTypeId, headerTitleResInt))
        listData.add(itemInputStyleBuilder(expenseDetail))
        listData.add(ItemConverter.createSubmitButton(R.string.fuelexpensefragment_save_button))
    }

    override fun itemInputStyleBuilder(expenseDetailModel: ExpenseDetailModel): BaseItem {
        // A nonzero defaultDistance overrides the stored quantity. For example, a defaultDistance
        // of 0.0 and a quantity of 2.0 give "2.0", which parses back to 2.0.
        val data1 = if(defaultDistance != 0.0) defaultDistance.toString() else expenseDetailModel.quantity?.toString()

        return ItemConverter.createExpenseInputStyle1(
            expenseDetailModel.expenseId,
            expenseTypeId,
            title1ResInt,
            title2ResInt,
            hint1ResInt,
            hint2ResInt,
            data1?.toDoubleOrNull(),
            expenseDetailModel.amount1
        )
    }

    override fun mapExpenseDetail(listOfResult: ArrayList<BaseItem>) {
        // The row is read from the old list before it is replaced. A missing row or non-numeric
        // text leaves quantity and amount1 null.
        val inputModel = listData.find { it is InputStyle1ExpenseItem } as? InputStyle1ExpenseItem
        listData = listOfResult
        expenseDetail.quantity = inputModel?.data1?.toDoubleOrNull()
        expenseDetail.amount1 = inputModel?.data2?.toDoubleOrNull()
    }

    /**
     * An exact 0.0 counts as null. For example, a quantity of 0.0 and an amount1 of 1500.0 give
     * [null, 1500.0].
     */
    override fun validateDataListBuilder(): ArrayList<Any?> {
        return arrayListOf(
            if(expenseDetail.quantity == 0.0) null else expenseDetail.quantity,
            if(expenseDetail.amount1 == 0.0) null else expenseDetail.amount1
        )
    }

}
