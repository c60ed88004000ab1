/*
 * Builds a training-expense entry screen on top of the fuel-expense fragment, where the user fills
 * in up to three entries, each shown as a header plus an input row above one submit row.
 * listOfExpenseDetail is the source for the rows built in initListData, and
 * manageResultFromCallback handles row events: it adds entries, stores edited rows, and on submit
 * copies rows back into the models and validates each one. Valid data is either returned to the
 * caller as JSON when an activityId is set, or sent through chained service calls. In those calls
 * UpdateExpensesServiceCallback advances callServiceCount and calls updateExpensesService for the
 * next model until all are sent. Deleting opens a checklist dialog that removes one entry and
 * rebuilds the rows, or finishes with an empty JSON list when nothing is left.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.CreateExpenseHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyle3ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InputStyle4ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.SubmitButtonExpenseViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CheckListChoicesItem
import th.co.belviza.venio2.adapter.model.CreateExpenseHeaderItem
import th.co.belviza.venio2.adapter.model.InputStyle3ExpenseItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomRecyclerCheckList
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import java.util.Calendar
import java.util.Date

/**
 * Reuses the parent's fields (resource ids, expenseTypeId, listData, adapter, dialogProgress) and
 * overrides how rows are built, how row callbacks are handled and what is saved.
 */
open class TrainingExpenseFragment : FuelExpenseFragment() {

    /**
     * Kept so onSaveInstanceState can dismiss the checklist dialog if it is still open.
     */
    private var dialogSelectExpense: MaterialDialog? = null
    /**
     * Starts with one blank model, so a fresh screen shows one empty entry; initial replaces it
     * with the arguments' listOfActiveItem or with the saved list, and the add path never grows it
     * past three.
     */
    protected var listOfExpenseDetail = ArrayList<ExpenseDetailModel>(3).apply {
        add(ExpenseDetailModel())
    }
    /**
     * Index of the next model to send in the chained update. It is reset to 0 on any failed call,
     * so a later submit starts again from the first model.
     */
    var callServiceCount = 0

    /**
     * Section header resource passed to every input row; protected so subclasses can swap it.
     */
    protected var sectionHeaderResInt = R.string.trainingexpensefragment_sectionheader_text
    private var title5ResInt = R.string.trainingexpensefragment_amount_text
    private var hint5ResInt = R.string.trainingexpensefragment_baht_text

    /**
     * Sets the parent's labels before initial runs; title 3 and hint 1 use the empty text, and the
     * hour and minute hints pair with the duration title.
     */
    init {
        headerToolbar = R.string.trainingexpensefragment_training_toolbar_header
        headerTitleResInt = R.string.trainingexpensefragment_training_text
        title1ResInt = R.string.trainingexpensefragment_trainingcourse_text
        title2ResInt = R.string.trainingexpensefragment_duration_text
        title3ResInt = R.string.trainingexpensefragment_empty_text
        title4ResInt = R.string.trainingexpensefragment_totalpersons_text

        hint1ResInt = R.string.trainingexpensefragment_empty_text
        hint2ResInt = R.string.trainingexpensefragment_hour_text
        hint3ResInt = R.string.trainingexpensefragment_minutes_text
        hint4ResInt = R.string.trainingexpensefragment_persons_text
        expenseTypeId = AppEnumerator.ExpenseCategory.TRAINING.typeId
    }

    /**
     * Used when the only entry is blank: it returns an empty JSON array with deleteTypeId so the
     * caller can drop this expense type entirely, then closes the screen.
     */
    private fun deleteCustomExpenseButtonClicked() {
        val expenseModelString = Gson().toJson(arrayListOf<ExpenseDetailModel>())
        val intent = Intent().apply {
            putExtra("expenseModelString", expenseModelString)
            putExtra("deleteTypeId", expenseTypeId)
        }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Adding goes straight to the parent's updateExpenseService; no separate create request is
     * made here.
     */
    override fun addExpenseService() {
        updateExpenseService()
    }

    /**
     * Sends one model. It is called for model 0 from submit or from AddExpenseServiceCallback, and
     * then for each following index by UpdateExpensesServiceCallback.
     */
    fun updateExpensesService(expenseDetailModel: ExpenseDetailModel) {
        val calendar = dateExpense?.toCalendar()
        val calendarCurrent = Calendar.getInstance()

        if (expenseDetailModel.expenseId == null) {
            expenseDetailModel.expenseId = expenseId // initialize custom expense to the first model
        }

        // If the expense date is today, the current moment is used so the stored time is now; any
        // other day keeps dateExpense as given, and no date gives null.
        expenseDetailModel.dateCreated =
            if (calendar != null) (if (calendar.isSameDay(calendarCurrent)) calendarCurrent.time else dateExpense) else null

        if (activityId != null) {
            if (activityId != -1L) activityId.toString()
        }

        // The parent's update call takes no argument, so the model is handed over through
        // expenseDetail first.
        expenseDetail = expenseDetailModel
        updateExpenseService()
    }

    /**
     * Only models with a non-null title become choices, so an entry with a null title cannot be
     * picked for deletion; each choice carries the model's expenseDetailId.
     */
    open fun createListDataForListDialog(): ArrayList<BaseItem> {
        val listCheckListChoices = arrayListOf<CheckListChoicesItem>()
        for (d in listOfExpenseDetail) {
            if (d.title != null) {
                listCheckListChoices.add(
                    ItemConverter.createCheckListChoices(
                        d.title!!,
                        expenseDetailId = d.expenseDetailId
                    )
                )
            }
        }
        return arrayListOf<BaseItem>().apply {
            addAll(listCheckListChoices)
        }
    }

    /**
     * Deletes either the whole blank expense at once or one chosen entry through a checklist
     * dialog.
     */
    override fun deleteExpenseButtonClicked() {
        val listOfCheckListChoices = createListDataForListDialog()
        val adapter = ListDialogRecyclerAdapter()
        // Set by row clicks inside the dialog, so the last clicked choice wins; it stays null if
        // nothing was clicked.
        var checkListChoices: CheckListChoicesItem? = null
        val onRecyclerItemClick = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                checkListChoices = result as? CheckListChoicesItem
            }
        }

        // A single entry with neither title nor note counts as an unsaved blank entry, so the
        // whole expense is removed without asking.
        when (listOfExpenseDetail.size == 1 && // check new empty input expense
            (listOfExpenseDetail[0].title.isNullOrEmpty() &&
                    listOfExpenseDetail[0].note.isNullOrEmpty())) {

            true -> {
                deleteCustomExpenseButtonClicked()
                return
            }

            else -> {
                val recycler = CustomRecyclerCheckList(context).initialize()
                recycler.setRecyclerView(
                    context = requireContext(),
                    adapter = adapter,
                    itemList = listOfCheckListChoices,
                    callback = onRecyclerItemClick
                )

                val dialogHelper = MaterialDialogHelper.getInstance()
                val onPositive = MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    // Finds the first model whose title or note equals the chosen text, so with
                    // duplicate titles the earliest one is removed. With no choice the result is
                    // null and no model is removed.
                    val selectedExpenseDetail = listOfExpenseDetail.firstOrNull {
                        checkListChoices != null &&
                                (it.title == checkListChoices?.text || it.note == checkListChoices?.text)
                    }

                    listOfExpenseDetail.remove(selectedExpenseDetail)

                    // If entries remain, the rows are rebuilt from the models; if none remain, the
                    // screen returns an empty list like a blank delete.
                    when (listOfExpenseDetail.any()) {
                        true -> {
                            // Cleared first because initListData only appends.
                            listData.clear()
                            initListData()
                            this@TrainingExpenseFragment.adapter.notifyDataSetChanged()
                        }
                        false -> {
                            val expenseModelString = Gson().toJson(arrayListOf<ExpenseDetailModel>())
                            val intent = Intent().apply {
                                putExtra("expenseModelString", expenseModelString)
                                putExtra("deleteTypeId", expenseTypeId)
                            }

                            requireActivity().setResult(Activity.RESULT_OK, intent)
                            requireActivity().finish()
                        }
                    }
                }

                val onNegative = MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                }

                dialogSelectExpense = dialogHelper.dialogCheckListBuilder(
                    context = requireContext(),
                    customRecyclerCheckList = recycler,
                    titleResInt = R.string.dialog_selectexpense_text,
                    positiveTextResInt = R.string.dialog_select_button,
                    negativeTextResInt = R.string.dialog_cancel_button
                ).onPositive(onPositive)
                    .onNegative(onNegative)
                    .buildFontSize()
                dialogSelectExpense?.show()
            }
        }
    }

    /**
     * Counts input rows, which equals the number of entries shown.
     */
    open fun getCountOfExpenseItem() = listData.count {
        it is InputStyle3ExpenseItem
    }

    /**
     * Gives the training label followed directly by the number, with no separator, for example the
     * label plus 2 for the second entry.
     */
    open fun getHeaderExpenseTiTle(sequence: Int): String {
        return String.format(
            "%s%s",
            resources.getString(R.string.trainingexpensefragment_training_text),
            sequence
        )
    }

    //region override methods

    override fun initListData() {
        // Header at index 0; with fewer than three entries the extra true argument is passed, and
        // at three it is left out, matching isAddable being cleared when the third entry is added.
        listData.add(
            when (listOfExpenseDetail.size == 3) {
                true -> ItemConverter.createExpenseHeader(expenseTypeId, headerTitleResInt)
                false -> ItemConverter.createExpenseHeader(expenseTypeId, headerTitleResInt, true)
            }
        )

        // For two entries the result is [header 1, input 1, header 2, input 2, submit]: once a
        // second entry exists the top header is renamed to number 1, and each later entry gets its
        // own numbered header.
        listOfExpenseDetail.forEachIndexed { index, expenseDetailModel ->
            val number = index + 1
            if (index > 0) {
                (listData[0] as? CreateExpenseHeaderItem)?.let { item ->
                    item.title = getHeaderExpenseTiTle(1)
                }
                listData.add(ItemConverter.createExpenseHeader(getHeaderExpenseTiTle(number)))
            }
            listData.add(itemInputStyleBuilder(expenseDetailModel, number))
        }
        // Submit stays last; the add path inserts at listData.size - 1 to keep new rows above it.
        listData.add(ItemConverter.createSubmitButton(R.string.trainingexpensefragment_save_button))
    }

    /**
     * Reads arguments first, then lets saved state override them, then sets up the toolbar, list
     * and delete button.
     */
    override fun initial(savedInstanceState: Bundle?) {
        dialogProgress =
            MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()
        ctvToolbar?.initialize()?.setTextTitle(headerToolbar)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                activity?.finish()
            }
        })
        // setup data from argument
        arguments?.let { arg ->
            activityId = arg.getLong("activityId")
            expenseId = arg.getLong("expenseId")
            dateExpense = arg.getSerializable("dateExpense") as? Date
        }

        // After recreation the saved values win over the arguments; the two lists use !!, so a
        // bundle without them throws.
        if (savedInstanceState != null) {
            activityId = savedInstanceState.getLong("activityId")
            listData = savedInstanceState.getParcelableArrayList("listData")!!
            listOfExpenseDetail =
                savedInstanceState.getParcelableArrayList<ExpenseDetailModel>("listOfExpenseDetail")!!
            expenseId = savedInstanceState.getLong("expenseId")
            dateExpense = savedInstanceState.getSerializable("dateExpense") as? Date
        }

        // Only a fresh start takes the caller's active entries; after recreation the restored list
        // is kept.
        when (savedInstanceState == null) {
            true -> {
                val listOfActiveItem =
                    arguments?.getParcelableArrayList<ExpenseDetailModel>("listOfActiveItem")
                listOfActiveItem?.let {
                    listOfExpenseDetail = listOfActiveItem
                }
            }
            false -> {

            }
        }

        imvDeleteButton?.visibility = View.VISIBLE

        // The delete button is raised to the front after the recycler is set up, so it stays on
        // top of the list.
        setRecyclerView(savedInstanceState)
        imvDeleteButton?.bringToFront()
        imvDeleteButton?.setOnClickListener {
            deleteExpenseButtonClicked()
        }
    }

    /**
     * CLASSIC and VENIO3 build the same row from the model; any other style throws. Hours and
     * minutes are passed to the row as Double values.
     */
    open fun itemInputStyleBuilder(
        expenseDetailModel: ExpenseDetailModel,
        sectionNumber: Int,
        headerLayoutStyle: HeaderLayoutStyle = HeaderLayoutStyle.CLASSIC
    ): BaseItem {
        return when (headerLayoutStyle) {
            HeaderLayoutStyle.CLASSIC ->
                ItemConverter.createExpenseInputStyle3(
                    id = expenseDetailModel.expenseId,
                    typeId = expenseTypeId,
                    resString = sectionHeaderResInt,
                    data1 = expenseDetailModel.title,
                    data2 = expenseDetailModel.hours?.toDouble(),
                    data3 = expenseDetailModel.minutes?.toDouble(),
                    data4 = expenseDetailModel.quantity,
                    data5 = expenseDetailModel.amount1,
                    hint1ResInt = hint1ResInt,
                    hint2ResInt = hint2ResInt,
                    hint3ResInt = hint3ResInt,
                    hint4ResInt = hint4ResInt,
                    hint5ResInt = hint5ResInt,
                    title1ResInt = title1ResInt,
                    title2ResInt = title2ResInt,
                    title3ResInt = title3ResInt,
                    title4ResInt = title4ResInt,
                    title5ResInt = title5ResInt,
                    sectionNumber = sectionNumber
                )
            HeaderLayoutStyle.VENIO3 -> {
                ItemConverter.createExpenseInputStyle3(
                    id = expenseDetailModel.expenseId,
                    typeId = expenseTypeId,
                    resString = sectionHeaderResInt,
                    data1 = expenseDetailModel.title,
                    data2 = expenseDetailModel.hours?.toDouble(),
                    data3 = expenseDetailModel.minutes?.toDouble(),
                    data4 = expenseDetailModel.quantity,
                    data5 = expenseDetailModel.amount1,
                    hint1ResInt = hint1ResInt,
                    hint2ResInt = hint2ResInt,
                    hint3ResInt = hint3ResInt,
                    hint4ResInt = hint4ResInt,
                    hint5ResInt = hint5ResInt,
                    title1ResInt = title1ResInt,
                    title2ResInt = title2ResInt,
                    title3ResInt = title3ResInt,
                    title4ResInt = title4ResInt,
                    title5ResInt = title5ResInt,
                    sectionNumber = sectionNumber
                )
            }
            else -> throw NullPointerException("HeaderLayoutStyle ${headerLayoutStyle.rawValue} doesn't match")
        }
    }

    /**
     * listResult[0] holds the current row list and listResult[1] the view holder that sent the
     * event, which picks the branch.
     */
    override fun manageResultFromCallback(listResult: ArrayList<*>) {
        when (listResult[1]) {
            is InputStyle3ExpenseViewHolder, is InputStyle4ExpenseViewHolder -> {
                // Save data for listExpenseDetail
                listData = listResult[0] as ArrayList<BaseItem>
            }
            is SubmitButtonExpenseViewHolder -> {
                // Models are filled from the rows before validation, so validation sees what is on
                // screen.
                setDataToListExpenseDetail()

                // One Boolean per entry, true only when every field of that entry passes.
                val listOfValidate = arrayListOf<Boolean>().apply {
                    listOfExpenseDetail.forEach {
                        val validate =
                            ValidationHelper(validateDataListBuilder(it)).validate(false)
                        val reduceValidate = validate.all { it -> it }
                        add(reduceValidate)
                    }
                }

                // A single failing entry shows the incomplete-data dialog, and nothing is sent or
                // returned.
                listOfValidate.contains(false).let {
                    if (!it) {
                        dialogProgress?.show()
                        // With an activityId other than -1 the models are returned without a
                        // network call; otherwise an existing expenseId starts the update chain at
                        // model 0, and neither id leads to addExpenseService.
                        when (activityId != -1L) {
                            true -> updateModelAndPassingBack()
                            false -> when (expenseId != -1L) {
                                true -> updateExpensesService(listOfExpenseDetail[0])
                                false -> addExpenseService()
                            }
                        }
                    } else {
                        dialogInCompletedDataBuilder()
                    }
                }
            }
            is CreateExpenseHeaderViewHolder -> {
                // Adding is allowed only while fewer than three input rows exist.
                val countOfListExpense = getCountOfExpenseItem()
                when (countOfListExpense < 3) {
                    true -> {
                        // The new blank model is appended, and its header and row are each
                        // inserted at listData.size - 1, the slot just above the submit row.
                        listOfExpenseDetail.add(ExpenseDetailModel())
                        (listData[0] as? CreateExpenseHeaderItem)?.let { item ->
                            item.title = getHeaderExpenseTiTle(1)
                        }
                        adapter.insert(
                            listData.size - 1,
                            ItemConverter.createExpenseHeader(getHeaderExpenseTiTle(countOfListExpense + 1))
                        )
                        adapter.insert(
                            listData.size - 1,
                            itemInputStyleBuilder(
                                listOfExpenseDetail[listOfExpenseDetail.size - 1],
                                countOfListExpense + 1
                            )
                        )
                        // Reaching three entries disables adding on the top header and refreshes
                        // row 0 so the change shows.
                        when (listOfExpenseDetail.size == 3) {
                            true -> {
                                (adapter.itemList[0] as? CreateExpenseHeaderItem)?.let { item ->
                                    item.isAddable = false
                                }
                                adapter.notifyItemChanged(0)
                            }
                            false -> {

                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
    //endregion

    override fun onSaveInstanceState(outState: Bundle) {
        // Only listOfExpenseDetail is written here. An oversized bundle is rethrown with the class
        // name on Android M and later, and ignored on older versions.
        super.onSaveInstanceState(outState)
        try {
            outState.putParcelableArrayList("listOfExpenseDetail", listOfExpenseDetail)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${javaClass.name} error save instance state")
            }
        }

        // The checklist dialog is closed because it is not rebuilt after recreation.
        dialogSelectExpense?.dismiss()
    }

    /**
     * The nth input row fills the nth model, so the model list must be at least as long as the
     * input rows. Text that does not parse becomes null, for example hours "abc" gives null, which
     * then fails validation.
     */
    open fun setDataToListExpenseDetail() {
        val listOfInputItem = listData.filter { it is InputStyle3ExpenseItem }
        for (index in 0 until listOfInputItem.size) {
            (listOfInputItem[index] as? InputStyle3ExpenseItem).let { item ->
                listOfExpenseDetail[index].expenseTypeId = item?.expenseTypeId
                listOfExpenseDetail[index].title = item?.data1
                listOfExpenseDetail[index].hours = item?.data2?.toIntOrNull()
                listOfExpenseDetail[index].minutes = item?.data3?.toIntOrNull()
                listOfExpenseDetail[index].quantity = item?.data4?.toDoubleOrNull()
                listOfExpenseDetail[index].amount1 = item?.data5?.toDoubleOrNull()
            }
        }
    }

    override fun updateModelAndPassingBack(expenseId: Long?) {
        val calendar = dateExpense?.toCalendar()
        val calendarCurrent = Calendar.getInstance()
        // Uses the same today-or-given-date rule as updateExpensesService, then copies the result
        // to every entry.
        expenseDetail.dateCreated =
            if (calendar != null) (if (calendar.isSameDay(calendarCurrent)) calendarCurrent.time else dateExpense) else null
        listOfExpenseDetail.forEach { it.dateCreated = expenseDetail.dateCreated }
        when (activityId != null) {
            true -> {
                when (activityId != -1L) {
                    true -> {
                        activityId.toString()
                    }
                    else -> {}
                }
            }
            false -> {

            }
        }

        // A missing fuel-card flag is saved as false.
        if (expenseDetail.usedFuelCard == null) {
            expenseDetail.usedFuelCard = false
        }

        // Returns every entry as one JSON array and closes the screen without a network call.
        val intent = Intent().apply {
            putExtra("expenseModelString", Gson().toJson(listOfExpenseDetail))
        }

        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
        println("filter expense detail")
    }

    /**
     * Order matters for ValidationHelper: title, hours, minutes, quantity, amount. Hours and
     * minutes are passed as they are, so only quantity and amount are nulled at zero; for example
     * quantity 0.0 becomes null, while amount 150.0 stays.
     */
    open fun validateDataListBuilder(expenseDetailModel: ExpenseDetailModel): ArrayList<Any?> {
        val listOfValidateData = arrayListOf<Any?>()
        listOfValidateData.add(expenseDetailModel.title)
        listOfValidateData.add(expenseDetailModel.hours)
        listOfValidateData.add(expenseDetailModel.minutes)
        // zero values count as missing input
        listOfValidateData.add(if (expenseDetailModel.quantity == 0.0) null else expenseDetailModel.quantity)
        listOfValidateData.add(if (expenseDetailModel.amount1 != 0.0) expenseDetailModel.amount1 else null)
        return listOfValidateData
    }

    /**
     * Handles a create response: a non-null body becomes the fragment's expenseId, and the update
     * chain then starts at model 0.
     */
    private class AddExpenseServiceCallback(private val fragment: TrainingExpenseFragment) :
        Callback<Long> {
        /**
         * A failed create closes progress and cancels the call, leaving the entered data on
         * screen.
         */
        override fun onFailure(call: Call<Long>?, t: Throwable?) {
            fragment.dialogProgress?.dismiss()
            call?.cancel()
        }

        override fun onResponse(call: Call<Long>?, response: Response<Long>?) {
            // The response is forced non-null with !!; a non-success status only closes the
            // progress dialog.
            if (response!!.isSuccessful) {
                if (response.body() != null) {
                    fragment.expenseId = response.body()
                    fragment.updateExpensesService(fragment.listOfExpenseDetail[0])
                }
            } else {
                fragment.dialogProgress?.dismiss()
            }
        }
    }

    /**
     * Drives the chained updates and finishes the screen once the last model is sent; the dialog
     * it holds is shown on any failure.
     */
    private class UpdateExpensesServiceCallback(
        private val fragment: TrainingExpenseFragment,
        private val expenseDetailModel: ExpenseDetailModel,
        private val dialog: MaterialDialog
    ) : Callback<Void> {

        override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
            if (response!!.isSuccessful) {
                // With three models, successes bring the count to 1 and 2, which send models 1 and
                // 2; the third success makes it 3, which is not below the size, so the screen
                // finishes.
                fragment.callServiceCount += 1
                when (fragment.callServiceCount < fragment.listOfExpenseDetail.size) {
                    true -> {
                        fragment.updateExpensesService(fragment.listOfExpenseDetail[fragment.callServiceCount])
                    }
                    false -> {
                        fragment.dialogProgress?.dismiss()
                        val intent = Intent().apply {
                            // Prefers the expenseId of the model this callback was made for,
                            // falling back to the fragment's.
                            val detailExpenseId = expenseDetailModel.expenseId
                            if (detailExpenseId != null) {
                                putExtra("expenseId", detailExpenseId)
                            } else {
                                putExtra("expenseId", fragment.expenseId)
                            }
                            // The activityId is returned only when it is not -1.
                            if (fragment.activityId != -1L) putExtra(
                                "activityId",
                                fragment.activityId
                            )
                        }
                        fragment.activity?.setResult(Activity.RESULT_OK, intent)
                        fragment.activity?.finish()
                    }
                }
            } else {
                // A non-success status closes progress, shows the error dialog and resets the
                // chain so the next submit resends every model.
                fragment.dialogProgress?.dismiss()
                dialog.show()
                fragment.callServiceCount = 0
            }
        }

        /**
         * A network failure is handled like a non-success status, but the call is also cancelled
         * first.
         */
        override fun onFailure(call: Call<Void>?, t: Throwable?) {
            fragment.dialogProgress?.dismiss()
            call?.cancel()
            fragment.callServiceCount = 0
            dialog.show()
        }

    }
}
