/*
 * Builds a meeting expense form on top of FuelExpenseFragment, with meeting labels, the meeting
 * category id and one two-field input row. initListData lists a header, that input row and a save
 * button. mapExpenseDetail reads the input row from the current list, replaces the list with the
 * results, and stores the row's two fields in expenseDetail. validateDataListBuilder then hands
 * those two values on for checking.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle1ExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ExpenseDetailModel

class MeetingExpenseFragment : FuelExpenseFragment() {
    /**
     * Sets the inherited labels and category id that initListData and itemInputStyleBuilder read.
     */
    init {
        headerToolbar = R.string.meetingexpensefragment_meeting_toolbar_header
        headerTitleResInt = R.string.meetingexpensefragment_meeting_text
        expenseTypeId = AppEnumerator.ExpenseCategory.MEETING.typeId
        title1ResInt = R.string.meetingexpensefragment_persons_text
        title2ResInt = R.string.meetingexpensefragment_meetingwithstaff_text
        hint1ResInt = R.string.meetingexpensefragment_persons_text
        hint2ResInt = R.string.meetingexpensefragment_baht_text
    }

    override fun initListData() {
        listData.add(
            ItemConverter.createExpenseHeader(
                expenseTypeId,
                headerTitleResInt
            )
        )

        listData.add(itemInputStyleBuilder(expenseDetail))

        listData.add(
            ItemConverter.createSubmitButton(
                R.string.fuelexpensefragment_save_button
            )
        )
    }

    override fun itemInputStyleBuilder(expenseDetailModel: ExpenseDetailModel): BaseItem {
        // A nonzero defaultDistance takes precedence over the stored quantity: defaultDistance 3.0
        // with quantity 5.0 gives data1 3.0.
        val data1 = if (this.defaultDistance != 0.0) {
            this.defaultDistance
        } else {
            expenseDetailModel.quantity
        }

        return ItemConverter.createExpenseInputStyle1(
            expenseId = expenseDetailModel.expenseId,
            expenseTypeId = this.expenseTypeId,
            title1ResInt = this.title1ResInt,
            title2ResInt = this.title2ResInt,
            hint1ResInt = this.hint1ResInt,
            hint2ResInt = this.hint2ResInt,
            data1 = data1,
            data2 = expenseDetailModel.amount1
        )
    }

    override fun mapExpenseDetail(listOfResult: java.util.ArrayList<BaseItem>) {
        // The input item is taken from the current list before it is replaced
        val item = listData.find {
            // Only the first matching input item is used; if none exists, item is null and both
            // fields below become null.
            it is InputStyle1ExpenseItem
        } as InputStyle1ExpenseItem?

        listData = listOfResult

        // Text that is not a number becomes null: "abc" gives null and "2.5" gives 2.5.
        this.expenseDetail.quantity = item?.data1?.toDoubleOrNull()
        this.expenseDetail.amount1 = item?.data2?.toDoubleOrNull()
    }

    override fun validateDataListBuilder(): ArrayList<Any?> {
        val dataListToValidate = ArrayList<Any?>()

        // Zero is sent as null, so it looks like an empty field: quantity 0.0 gives null and 2.0
        // stays 2.0.
        dataListToValidate.add(
            if (this.expenseDetail.quantity == 0.0) {
                null
            } else {
                this.expenseDetail.quantity
            }
        )

        dataListToValidate.add(
            if (this.expenseDetail.amount1 == 0.0) {
                null
            } else {
                this.expenseDetail.amount1
            }
        )

        return dataListToValidate
    }
}
