/*
 * Edits an existing expense on top of the ad hoc expense screen it extends. `initial()` reads the
 * expense id, model and default distance from the arguments, asks the view model for categories,
 * and loads the expense by id when no model was passed. `setRecyclerView` fills the activity
 * header, then observes the category list and rebuilds two index-aligned lists:
 * category-key/detail pairs in `listOfExpenseDetail` and the matching categories in
 * `listIconExpense`. `createListDataExpense` turns those pairs into active or inactive rows.
 * `expenseId` is carried across recreation through the instance state bundle.
 */
package th.co.belviza.venio2.fragment

import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.domain.entity.expense.ExpenseCategories
import th.co.belviza.venio2.listener.OnClickedCallBackListener
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.util.toStringDateTime
import java.util.Date

class EditExpenseFragment : ExpenseAdHocEventsFragment() {
    /**
     * Stays -1 until the arguments or a saved bundle supply an id.
     */
    var expenseId: Long = -1L
    /**
     * Entry i describes the same category as `listOfExpenseDetail[i]`; the observer clears and
     * refills both together, and row building and click handling both index into them by the same
     * position.
     */
    private val listIconExpense: ArrayList<ExpenseCategories> = ArrayList()

    override fun bindView(view: View) {
        super.bindView(view)


        val buttonContainer = view.findViewById<View>(R.id.inc_item_submit_button)
        val submitButton = buttonContainer.findViewById<Button>(R.id.btnSubmit)

        submitButton.text = submitButton.context
            .getString(R.string.editexpenseactivity_editexpense_text)
        // Hands the relabelled button to the superclass field so the inherited submit handling
        // uses it.
        btnSubmit = submitButton
    }


    /**
     * Gives each kept category a localized name by its key, then builds one row per pair in the
     * same order, so row positions match `listIconExpense` indices.
     */
    override fun createListDataExpense() {
        updateTotal()

        for ((index, item) in listOfExpenseDetail.withIndex()) {
            val expenseId = item.first
            // A key matching none of these branches keeps the category's existing name.
            when (expenseId) {
                AppEnumerator.ExpenseCategory.FUEL.typeId -> {
                    listIconExpense[index].name =
                        getString(R.string.common_expenses_type_fuel)
                }

                AppEnumerator.ExpenseCategory.ACCOMMODATION.typeId -> {
                    listIconExpense[index].name =
                        getString(R.string.common_expenses_type_accommodation)
                }

                AppEnumerator.ExpenseCategory.MEETING.typeId -> {
                    listIconExpense[index].name =
                        getString(R.string.common_expenses_type_meetingwithstaff)
                }

                AppEnumerator.ExpenseCategory.TRAVELLING.typeId -> {
                    listIconExpense[index].name =
                        getString(R.string.common_expenses_type_travelling)
                }

                AppEnumerator.ExpenseCategory.ENTERTAINMENT.typeId -> {
                    listIconExpense[index].name =
                        getString(R.string.common_expenses_type_entertainment)
                }

                AppEnumerator.ExpenseCategory.STAFF_ALLOWANCE.typeId -> {
                    listIconExpense[index].name =
                        getString(R.string.common_expenses_type_staffallowance)
                }

                AppEnumerator.ExpenseCategory.TRAINING.typeId -> {
                    listIconExpense[index].name =
                        getString(R.string.common_expenses_type_training)
                }

                AppEnumerator.ExpenseCategory.OTHER.typeId -> {
                    listIconExpense[index].name =
                        getString(R.string.common_expenses_type_other)
                }
            }
        }

        for ((index, item) in listOfExpenseDetail.withIndex()) {
            listData.add(
                if (item.second.isEmpty()) {
                    ItemConverter.createInActiveExpense(
                        item.first,
                        listIconExpense[index].name,
                        listIconExpense[index].pathInActive
                    )
                } else {
                    ItemConverter.createActiveExpense(
                        item.first,
                        item.second,
                        listIconExpense[index].name,
                        listIconExpense[index].pathActive
                    )
                })
        }

        // Runs only after every row has been added to `listData`.
        collectAttachmentUrls()
    }

    override fun getInstanceState(savedInstanceState: Bundle?) {
        super.getInstanceState(savedInstanceState)
        // With no saved bundle the id set in `initial()` or the -1 default is kept; with a bundle
        // lacking the key, `getLong` yields 0.
        savedInstanceState?.run {
            expenseId = getLong("expenseId")
        }
    }

    override fun initial() {
        expenseCategoriesViewModel.getExpenseCategories()
        isFromEditExpense = true
        setupActivityInfoList()

        arguments?.run {
            expenseId = getLong("expenseId")
            expenseModel = getParcelable("expenseModel")
            defaultDistance = getDouble("defaultDistance")
            // Only when no parcelable model came with the arguments is the expense fetched by its
            // id.
            expenseModel ?: run {
                getAdHocExpenses(expenseId)
            }
        }

        ctfActivityInfoList?.onClick = View.OnClickListener {
            openActivityShareFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        try {
            // A TransactionTooLargeException is rethrown with this fragment's class name on API 23
            // and above, and is swallowed on older versions.
            outState.putLong("expenseId", expenseId)

        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${EditExpenseFragment::class.java.name} error save instance state")
            }
        }
    }

    override fun setRecyclerView(savedInstanceState: Bundle?) {


        //activity section
        if (expenseModel?.activities?.isNotEmpty() == true) {
            setSectionVisibility(true)

            // Check-in is formatted against checkout, or against the current time when checkout is
            // null; with no check-in the text is "-".
            val dateTime = expenseModel?.dateCheckIn?.let { dateCheckIn ->
                dateCheckIn.toStringDateTime(
                    expenseModel?.dateCheckout ?: Date(),
                    true,
                    false
                )
            } ?: "-"

            val customerImage = expenseModel?.activities?.get(0)?.customer?.pictureUrl
            // The first activity's customer picture is shown when it has a picture URL.
            if (customerImage.isNullOrEmpty().not()) {
                cadMain?.setActivityDetail(
                    expenseModel?.subject,
                    expenseModel?.customerName,
                    dateTime,
                    expenseModel?.remark,
                    customerImage
                )
            } else {
                // Here, and in the else branch, a null customer name becomes an empty string,
                // unlike the branch with a picture.
                cadMain?.setActivityDetail(
                    expenseModel?.subject,
                    expenseModel?.customerName ?: "",
                    dateTime,
                    expenseModel?.remark,
                )
            }
        } else {
            setSectionVisibility(false)

            val dateTime = expenseModel?.dateCheckIn?.let { dateCheckIn ->
                dateCheckIn.toStringDateTime(
                    expenseModel?.dateCheckout ?: Date(),
                    true,
                    false
                )
            } ?: "-"

            cadMain?.setActivityDetail(
                expenseModel?.subject,
                expenseModel?.customerName ?: "",
                dateTime,
                expenseModel?.remark,
            )
        }

        expenseCategoriesViewModel.listExpenseCategories.observe(viewLifecycleOwner, Observer {
            // Each emission rebuilds both lists from scratch, keeping their indices aligned.
            listOfExpenseDetail.clear()
            listIconExpense.clear()
            if (it.isNullOrEmpty().not()) {

                for (item in it) {
                    // The pair key is the category's typeId, falling back to its id, then to 0.
                    val icon =
                            if (item.typeId == null) {
                                Pair(item.id ?: 0, arrayListOf<ExpenseDetailModel>())
                            } else {
                                Pair(item.typeId ?: 0, arrayListOf<ExpenseDetailModel>())
                            }


                    // Details whose expenseTypeId equals the key are attached to this category and
                    // take its status.
                    expenseModel?.expenseDetail?.forEach { expense ->
                        if (expense.expenseTypeId != null && expense.expenseTypeId == icon.first) {
                            expense.status = item.status
                            icon.second.add(expense)
                        }
                    }
                    // A category is kept if it holds any detail or its status is true, so a
                    // disabled category with one existing detail stays, while a disabled empty one
                    // is dropped.
                    if (icon.second.isNullOrEmpty().not() || item.status) {
                        listOfExpenseDetail.add(icon)
                        listIconExpense.add(item)
                    }
                }
            }

            // Rows are rebuilt only on a fresh start; after recreation the existing `listData` is
            // bound as is.
            if (savedInstanceState == null) {
                listData.clear()
                createListDataExpense()
            }
            getRcvExpense()?.layoutManager = LinearLayoutManager(activity)
            rcvAdapter.itemList = listData
            getRcvExpense()?.adapter = rcvAdapter

            rcvAdapter.onClickedCallBack = object : OnClickedCallBackListener<Any> {
                override fun onClickCallback(data: Any, position: Int) {
                    // The clicked position is looked up in a copy of `listIconExpense` to get the
                    // category name; each click also appends every category to
                    // `listEditExpenseForSetNameCategories`.
                    val resultTemp = arrayListOf<ExpenseCategories>()
                    for (item in listIconExpense) {
                        resultTemp.add(item)
                        listEditExpenseForSetNameCategories.add(item)
                    }
                    nameCategoriesExpense = resultTemp[position].name

                    handleExpenseClickEvents(data)
                }
            }
        })
        // The attachment fragment is set up once the observer is registered, not on each emission.
        setupAttachmentFragment()
    }
}
