/*
 * Staff allowance expense form built on the fuel expense screen. It reuses the parent's list,
 * submit flow and services, but its list is a header, one amount input and a save button. The init
 * block sets the titles, hint and expense type that the builders read. Each callback from the list
 * updates listData and expenseDetail.amount1, and a submit click validates the amount and then
 * adds or updates the expense.
 */
package th.co.belviza.venio2.fragment

import java.util.ArrayList
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.SubmitButtonExpenseViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle5ExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.model.ExpenseDetailModel

class StaffAllowanceExpenseFragment : FuelExpenseFragment() {
    /**
     * listResult must hold the current item list at index 0 and the view holder that raised the
     * event at index 1.
     */
    override fun manageResultFromCallback(listResult: ArrayList<*>) {

        val listData = listResult[0] as ArrayList<BaseItem>
        val viewHolder = listResult[1]

        // The input item is looked up in the new list delivered by the callback.
        val inputStyle = listData.find { it is InputStyle5ExpenseItem } as InputStyle5ExpenseItem?

        this.listData = listData
        // Text that is not a number becomes null, for example "150" gives 150.0 and "abc" gives
        // null.
        expenseDetail.amount1 = inputStyle?.data1?.toDoubleOrNull()

        when (viewHolder) {
            is SubmitButtonExpenseViewHolder -> {
                var dataList = ValidationHelper(validateDataListBuilder())
                    .validate()

                // Saving goes ahead only when at least one validation result equals true;
                // otherwise the incomplete-data dialog is shown.
                val inValidateData = dataList.firstOrNull { it == true }

                if (inValidateData != null && inValidateData == true) {
                    dialogProgress?.show()
                    // activityId -1 with expenseId -1 adds a new expense. activityId -1 with any
                    // other expenseId updates that expense by id. Any other activityId calls the
                    // update without an id.
                    when (activityId) {
                        -1L -> {
                            when (expenseId) {
                                -1L -> {
                                    addExpenseService()
                                }
                                else -> {
                                    updateExpenseService(expenseId)
                                }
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

    override fun itemInputStyleBuilder(expenseDetailModel: ExpenseDetailModel): BaseItem {

        return ItemConverter.createExpenseInputStyle5(
            expenseDetailModel.expenseId,
            expenseTypeId,
            title1ResInt,
            hint1ResInt,
            expenseDetailModel.amount1,
        )
    }

    /**
     * Zero is turned into null so that it counts as missing, the same as an empty or non-numeric
     * entry. For example, 0.0 gives [null] and 250.0 gives [250.0].
     */
    override fun validateDataListBuilder(): ArrayList<Any?>  {
        return ArrayList<Any?>().apply {
            this.add(if (expenseDetail.amount1 == 0.0) null else expenseDetail.amount1)
        }
    }

    /**
     * Runs after the superclass constructor and sets the resource ids and type id that
     * initListData and itemInputStyleBuilder use.
     */
    init {
        headerToolbar = R.string.staffallowanceexpensefragment_staffallowance_toolbar_header
        headerTitleResInt = R.string.staffallowanceexpensefragment_staffallowance_text
        title1ResInt = R.string.staffallowanceexpensefragment_amount_text
        hint1ResInt = R.string.staffallowanceexpensefragment_baht_text
        expenseTypeId = AppEnumerator.ExpenseCategory.STAFF_ALLOWANCE.typeId
    }

    /**
     * Appends to the existing listData. The submit button goes last, and its view holder drives
     * the save path in manageResultFromCallback.
     */
    override fun initListData() {
        listData.apply {
            this.add(ItemConverter.createExpenseHeader(expenseTypeId, headerTitleResInt))
            this.add(itemInputStyleBuilder(expenseDetail))
            this.add(ItemConverter.createSubmitButton(R.string.fuelexpensefragment_save_button))
        }
    }
}
