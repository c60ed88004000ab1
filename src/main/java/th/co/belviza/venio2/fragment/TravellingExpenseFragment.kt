/*
 * Travelling-expense screen built on the fuel-expense fragment. The init block swaps in the taxi,
 * tollway and parking labels, gives each a baht hint and sets the travelling expense category.
 * initListData lays out a header, one three-amount input item and a save button. When the list
 * callback fires, manageResultFromCallback copies the three typed amounts into expenseDetail; only
 * for the submit button holder does it validate them and start an add or update request.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.SubmitButtonExpenseViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle2ExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.model.ExpenseDetailModel

class TravellingExpenseFragment : FuelExpenseFragment() {

    init {
        headerToolbar = R.string.travellingexpensefragment_travelling_toolbar_header
        headerTitleResInt = R.string.travellingexpensefragment_travelling_text
        title1ResInt = R.string.travellingexpensefragment_taxi_text
        title2ResInt = R.string.travellingexpensefragment_tollway_text
        hint1ResInt = R.string.travellingexpensefragment_baht_text
        hint2ResInt = R.string.travellingexpensefragment_baht_text
        expenseTypeId = AppEnumerator.ExpenseCategory.TRAVELLING.typeId
        title3ResInt = R.string.travellingexpensefragment_parking_text
        hint3ResInt = R.string.travellingexpensefragment_baht_text
    }


    override fun initListData() {
        listData.add(ItemConverter.createExpenseHeader(expenseTypeId, headerTitleResInt))
        listData.add(itemInputStyleBuilder(expenseDetail))
        listData.add(ItemConverter.createSubmitButton(R.string.fuelexpensefragment_save_button))
    }

    override fun itemInputStyleBuilder(expenseDetailModel: ExpenseDetailModel): BaseItem =
        ItemConverter.createExpenseInputStyle2(expenseDetailModel.expenseId, expenseTypeId, title1ResInt, title2ResInt, title3ResInt, hint1ResInt, hint2ResInt, hint3ResInt,
            expenseDetailModel.amount1, expenseDetailModel.amount2, expenseDetailModel.amount3)

    override fun manageResultFromCallback(listResult: ArrayList<*>) {
        // Index 0 must be the item list and index 1 the view holder that raised the callback.
        val listData = listResult[0] as ArrayList<BaseItem>
        val fuelExpenseViewHolder = listResult[1]

        // The input item is taken from the new list delivered by the callback. A missing item or
        // non-numeric text leaves that amount null.
        val itemExpense = listData.firstOrNull { it is InputStyle2ExpenseItem } as InputStyle2ExpenseItem?
        this.listData = listData
        expenseDetail.amount1 = itemExpense?.data1?.toDoubleOrNull()
        expenseDetail.amount2 = itemExpense?.data2?.toDoubleOrNull()
        expenseDetail.amount3 = itemExpense?.data3?.toDoubleOrNull()


        when (fuelExpenseViewHolder) {

            is SubmitButtonExpenseViewHolder -> {
                // isPass is non-null when at least one validate() result equals true, so the form
                // passes if any entry does.
                val isPass = ValidationHelper(validateDataListBuilder()).validate().firstOrNull { it == true }

                if (isPass != null) {
                    dialogProgress?.show()
                    // -1 means no id has been assigned yet
                    when {
                        // With no activity id, an existing expense id is updated and otherwise a
                        // new expense is added; with an activity id, the no-argument update is
                        // used.
                        activityId == -1L -> {
                            if (expenseId != -1L) {
                                updateExpenseService(expenseId)
                            } else {
                                addExpenseService()
                            }
                        }
                        else -> {
                            updateExpenseService()
                        }
                    }

                } else {
                    dialogInCompletedDataBuilder()
                }
            }
        }

    }

    /**
     * Zero amounts become null and null amounts stay null, so amounts 0.0, 50.0 and null give
     * [null, 50.0, null] for the validator.
     */
    override fun validateDataListBuilder(): ArrayList<Any?> {
        return ArrayList<Any?>().apply {
            add(if (expenseDetail.amount1 != 0.0) expenseDetail.amount1 else null)
            add(if (expenseDetail.amount2 != 0.0) expenseDetail.amount2 else null)
            add(if (expenseDetail.amount3 != 0.0) expenseDetail.amount3 else null)
        }
    }
}
