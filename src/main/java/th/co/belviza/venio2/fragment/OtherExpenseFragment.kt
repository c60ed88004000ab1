/*
 * Turns the training-expense screen into the "other expense" form. The init block swaps in this
 * form's string resources and the OTHER expense type, and the base class reads these while
 * building rows. The overrides build each row as an InputStyle4 item holding a note and an amount,
 * and copy edited rows back into listOfExpenseDetail by position. They also supply the note and
 * amount for validation and offer noted details as choices in the list dialog.
 */
package th.co.belviza.venio2.fragment

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle4ExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ExpenseDetailModel

open class OtherExpenseFragment : TrainingExpenseFragment() {
    //region override methods
    override fun createListDataForListDialog(): ArrayList<BaseItem> {
        // Only details with a non-null note become choices, each keyed by its expenseDetailId; a
        // detail without a note is left out of the dialog.
        val dataSet = ArrayList<BaseItem>()
        for (model in listOfExpenseDetail) {
            model.note?.let { note ->
                dataSet.add(
                    ItemConverter.createCheckListChoices(
                        note,
                        null,
                        model.expenseDetailId
                    )
                )
            }
        }
        return dataSet
    }

    override fun getCountOfExpenseItem(): Int {
        // Counts only the expense input rows in listData, so headers and other row types are not
        // counted.
        return listData.count { it is InputStyle4ExpenseItem }
    }

    override fun getHeaderExpenseTiTle(sequence: Int): String {
        // The sequence is appended with no separator: a label "Other expense " with sequence 2
        // gives "Other expense 2".
        return String.format("%s%s", resources.getString(R.string.otherexpensefragment_othersexpense_text), sequence)
    }

    override fun itemInputStyleBuilder(
        expenseDetailModel: ExpenseDetailModel,
        sectionNumber: Int,
        headerLayoutStyle: HeaderLayoutStyle
    ): BaseItem {
        return ItemConverter.createExpenseInputStyle4(
            expenseDetailModel.expenseId,
            expenseTypeId,
            sectionHeaderResInt,
            sectionNumber,
            title1ResInt,
            title2ResInt,
            hint1ResInt,
            hint2ResInt,
            expenseDetailModel.note,
            expenseDetailModel.amount1
        )
    }

    override fun setDataToListExpenseDetail() {
        val expenseItemList =
            listData.filterIsInstance<InputStyle4ExpenseItem>()
        // Rows and details are paired by position: the i-th InputStyle4 item updates the i-th
        // detail, so listOfExpenseDetail must hold at least as many entries as there are such
        // rows.
        for (i in expenseItemList.indices) {
            listOfExpenseDetail[i].expenseTypeId = expenseItemList[i].expenseTypeId
            listOfExpenseDetail[i].note = expenseItemList[i].data1
            // Amount text "12.5" becomes 12.5, while blank or non-numeric text becomes null
            // instead of throwing.
            listOfExpenseDetail[i].amount1 = expenseItemList[i].data2?.toDoubleOrNull()
        }
    }

    override fun validateDataListBuilder(expenseDetailModel: ExpenseDetailModel): ArrayList<Any?> {
        // Supplies the note and then the amount, the two fields this form takes as input.
        val dataList = ArrayList<Any?>()
        dataList.add(expenseDetailModel.note)
        dataList.add(expenseDetailModel.amount1)
        return dataList
    }
    //endregion

    init {
        // Runs at construction, before any lifecycle callback, so the resource ids and type id are
        // already set when the base class builds rows.
        headerToolbar = R.string.otherexpensefragment_otherexpense_toolbar_header
        sectionHeaderResInt = R.string.otherexpensefragment_sectionheader_text
        headerTitleResInt = R.string.otherexpensefragment_othersexpense_text
        title1ResInt = R.string.otherexpensefragment_description_text
        title2ResInt = R.string.otherexpensefragment_amount_text
        hint1ResInt = R.string.otherexpensefragment_description_hint
        hint2ResInt = R.string.otherexpensefragment_baht_text
        expenseTypeId = AppEnumerator.ExpenseCategory.OTHER.typeId
    }

}
