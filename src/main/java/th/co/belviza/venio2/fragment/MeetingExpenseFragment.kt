package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle1ExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ExpenseDetailModel

class MeetingExpenseFragment : FuelExpenseFragment() {
    init {
        setHeaderToolbar(R.string.meetingexpensefragment_meeting_toolbar_header)
        setHeaderTitleResInt(R.string.meetingexpensefragment_meeting_text)
        setExpenseTypeId(AppEnumerator.ExpenseCategory.MEETING.typeId)
        setTitle1ResInt(R.string.meetingexpensefragment_persons_text)
        setTitle2ResInt(R.string.meetingexpensefragment_meetingwithstaff_text)
        setHint1ResInt(R.string.meetingexpensefragment_persons_text)
        setHint2ResInt(R.string.meetingexpensefragment_baht_text)
    }

    /**
     * The list is built in display order: header, the single input row, then the save button.
     */
    override fun initListData() {
        listData.add(
            ItemConverter.createExpenseHeader(
                getExpenseTypeId(),
                getHeaderTitleResInt()
            )
        )

        listData.add(itemInputStyleBuilder(getExpenseDetail()))

        listData.add(
            ItemConverter.createSubmitButton(
                R.string.fuelexpensefragment_save_button
            )
        )
    }

    override fun itemInputStyleBuilder(expenseDetailModel: ExpenseDetailModel): BaseItem {
        // A non-zero defaultDistance takes priority over the stored quantity; 0.0 counts as unset
        // and falls back to expenseDetailModel.quantity.
        val data1 = if (this.defaultDistance != 0.0) {
            this.defaultDistance
        } else {
            expenseDetailModel.quantity
        }

        return ItemConverter.createExpenseInputStyle1(
            expenseId = expenseDetailModel.expenseId,
            expenseTypeId = this.getExpenseTypeId(),
            title1ResInt = this.getTitle1ResInt(),
            title2ResInt = this.getTitle2ResInt(),
            hint1ResInt = this.getHint1ResInt(),
            hint2ResInt = this.getHint2ResInt(),
            data1 = data1,
            data2 = expenseDetailModel.amount1
        )
    }

    override fun mapExpenseDetail(listOfResult: java.util.ArrayList<BaseItem>) {
        // The input item is taken from the current list before it is replaced
        val item = listData.find {
            it is InputStyle1ExpenseItem
        } as InputStyle1ExpenseItem?

        listData = listOfResult

        this.getExpenseDetail().quantity = item?.data1?.toDoubleOrNull()
        this.getExpenseDetail().amount1 = item?.data2?.toDoubleOrNull()
    }

    override fun validateDataListBuilder(): ArrayList<Any?> {
        val dataListToValidate = ArrayList<Any?>()

        // Zero is sent as null so a count of 0 is checked the same as an empty field.
        dataListToValidate.add(
            if (this.getExpenseDetail().quantity == 0.0) {
                null
            } else {
                this.getExpenseDetail().quantity
            }
        )

        // Same rule for the amount: 0.0 becomes null, any other value, including a negative one,
        // is passed through.
        dataListToValidate.add(
            if (this.getExpenseDetail().amount1 == 0.0) {
                null
            } else {
                this.getExpenseDetail().amount1
            }
        )

        return dataListToValidate
    }
}
