/*
 * Shows an ad hoc expense form with a date-and-activity row and one row per expense category, and
 * lets the user fill each category on another screen. initial() fetches the activities that can
 * carry an expense and asks the view model for categories. The categories observer in
 * setRecyclerView(b) builds two lists kept index-aligned, listOfExpenseDetail and
 * listIconExpenseCategories, and from them turns listData into active or inactive rows. Tapping a
 * category opens CreateExpenseActivity; results with request code 6 replace or clear one
 * category's details and rebuild the rows. The date picker and the activity dialog both write into
 * selectedDateActivity and refresh adapter row 0.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateExpenseActivity
import th.co.belviza.venio2.activity.CreateExpenseAdHocActivity
import th.co.belviza.venio2.activity.EditExpenseActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CheckListChoicesItem
import th.co.belviza.venio2.adapter.model.DateActivityExpenseAdHocItem
import th.co.belviza.venio2.adapter.reyclerview.CheckOutExpenseRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringPattern
import th.co.belviza.venio2.config.AppEnumerator.DecimalString
import th.co.belviza.venio2.config.AppEnumerator.ExpenseCategory
import th.co.belviza.venio2.config.AppEnumerator.Sign
import th.co.belviza.venio2.customview.CustomRecyclerCheckList
import th.co.belviza.venio2.domain.entity.expense.ExpenseCategories
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnClickedCallBackListener
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.model.vwActivityForExpense
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toDateString
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Implements DatePickerDialog.OnDateSetListener because callDatePicker passes this fragment as the
 * listener, so the picked date comes back through onDateSet.
 */
open class ExpenseAdHocEventsFragment : ExpenseEventsFragment(), DatePickerDialog.OnDateSetListener {

    private var activityModel: ActivityModel? = null
    private var fromTodoAfterCheckOut = false

    /**
     * Holds the date string, activity id and keyDetailActivity that back adapter row 0. It is
     * saved and restored with the instance state, and the date-row click callback replaces it with
     * the tapped item.
     */
    private var selectedDateActivity = DateActivityExpenseAdHocItem()
    /**
     * Stays empty until getActivityForExpense gets a successful response. initial() fetches only
     * while it is empty, so a list restored from saved state skips the request, and the activity
     * dialog opens only once it has entries.
     */
    private var listOfActivityForExpense = arrayListOf<vwActivityForExpense>()

    /**
     * Keeps the latest dialog built by callDialogSelectActivity; a new one replaces it on each
     * call.
     */
    private var dialogSelectActivity: MaterialDialog? = null

    override fun initial() {

        // The activity-info list, attachments and recycler view are set up before the category
        // request at the end of this method.
        setupActivityInfoList()
        setupAttachmentFragment()
        setRecyclerView()
        ctfActivityInfoList?.onClick = View.OnClickListener {
            openActivityShareFragment()
        }

        // Falls back to the activity id of an already loaded expenseModel only while no activity
        // is set (-1); a null activityId leaves -1 in place.
        if (getActivityId() == -1L) {
            expenseModel?.activityId?.let {
                setActivityId(it)
            }
        }

        if (listOfActivityForExpense.isEmpty()) {
            // The progress dialog shown here is dismissed in every callback of
            // getActivityForExpense, on failure and on both kinds of response.
            dialogProgress?.show()
            getActivityForExpense()
        }
        expenseCategoriesViewModel.getExpenseCategories()
    }

    override fun bindView(view: View) {
        super.bindView(view)
        // Replaces the label of the submit button set up by the base binding.
        btnSubmit?.setText(R.string.fragmenthome_createexpense_text)
    }

    /*
        The activity date defaults to today when none is set yet,
        then the expense category items are built
     */
    override fun createListDataExpense() {
        if (selectedDateActivity.dateString.isNullOrEmpty()) {
            val todayDate = Calendar.getInstance()
            // The string is written with FORMAT_1 and PATTERN_4. callDatePicker and the code below
            // parse it back with FORMAT_1, so the two formats must stay in step.
            selectedDateActivity.dateString = todayDate.toDateString(DateTimeStringFormat.FORMAT_1.rawValue, DateTimeStringPattern.PATTERN_4.rawValue)
        }

        val activityDateTime = selectedDateActivity.dateString?.toDateTime(DateTimeStringFormat.FORMAT_1.rawValue)

        // An expense that already has an id gets two extra false flags; a new expense uses the
        // converter's defaults.
        if (expenseModel?.expenseId != null)
            ItemConverter.createDateActivityExpenseAdHoc(
                    selectedDateActivity.activityId,
                    activityDateTime,
                    selectedDateActivity.keyDetailActivity,
                    false,
                    false
            )
        else
            ItemConverter.createDateActivityExpenseAdHoc(
                    selectedDateActivity.activityId,
                    activityDateTime,
                    selectedDateActivity.keyDetailActivity
            )

        //--- set the current transaction date
        val today = Calendar.getInstance()
        // The transaction date is reset to the current moment on each rebuild, whatever date the
        // loaded expense had.
        setTransactionDate(today.time)

        //--- set the text view
        cedtTransactionDate?.setText(getTransactionDate()?.toStringDateTime(DateTimeStringFormat.FORMAT_1.rawValue) ?: "")

        //--- set the localized name of each expense category
        for ((i, t) in listOfExpenseDetail.withIndex()) {
            // Maps the category's key to a string resource. Keys not listed give null, so such
            // categories keep the name that came with the category data.
            val expenseTypeStringId: Int? = when (t.first) {
                ExpenseCategory.FUEL.typeId -> R.string.common_expenses_type_fuel
                ExpenseCategory.ACCOMMODATION.typeId -> R.string.common_expenses_type_accommodation
                ExpenseCategory.MEETING.typeId -> R.string.common_expenses_type_meetingwithstaff
                ExpenseCategory.TRAVELLING.typeId -> R.string.common_expenses_type_travelling
                ExpenseCategory.ENTERTAINMENT.typeId -> R.string.common_expenses_type_entertainment
                ExpenseCategory.STAFF_ALLOWANCE.typeId -> R.string.common_expenses_type_staffallowance
                ExpenseCategory.TRAINING.typeId -> R.string.common_expenses_type_training
                ExpenseCategory.OTHER.typeId -> R.string.common_expenses_type_other
                else -> null
            }
            expenseTypeStringId?.let {
                // Index i works because listOfExpenseDetail and listIconExpenseCategories are
                // appended together in the categories observer and so stay aligned.
                listIconExpenseCategories[i].name = getString(it)
            }

        }

        for ((i, t) in listOfExpenseDetail.withIndex()) {
            // A category with no details becomes an inactive row with its inactive icon. Otherwise
            // it becomes an active row carrying the details, so a category with two details yields
            // one active row holding both.
            if (t.second.isEmpty()) {
                listData.add(ItemConverter.createInActiveExpense(t.first, listIconExpenseCategories[i].name, listIconExpenseCategories[i].pathInActive))
            } else
                listData.add(ItemConverter.createActiveExpense(t.first, t.second, listIconExpenseCategories[i].name, listIconExpenseCategories[i].pathActive))
        }

        // Runs after the category rows are in listData.
        collectAttachmentUrls()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled; other result codes and unknown request codes leave the form
        // unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    6 -> {
                        val gson = Gson()
                        // The extra holds a JSON array of details for a single category, taken
                        // from the first element's expenseTypeId. An empty array means the
                        // category named by deleteTypeId was emptied.
                        val expenseModel: Array<ExpenseDetailModel> = gson.fromJson(data?.getStringExtra("expenseModelString"), Array<ExpenseDetailModel>::class.java)

                        val expenseDeleteTypeId = data?.getIntExtra("deleteTypeId", -1)
                        // Both branches update the details the same way but take row names and
                        // icons from different lists. The edit path reads
                        // listEditExpenseForSetNameCategories; the create path reads
                        // listIconExpenseCategories.
                        if (isFromEditExpense) {
                            // Loops over a copy because the inactive case removes entries from
                            // listOfExpenseDetail during the loop; iterating the original list
                            // would fail on that removal.
                            for ((i, t) in listOfExpenseDetail.toList().withIndex()) {
                                if (expenseModel.any()) {
                                    if (t.first == expenseModel[0].expenseTypeId) {
                                        t.second.clear()
                                        t.second.addAll(expenseModel.asList())
                                    }
                                } else {
                                    if (expenseDeleteTypeId == t.first) {
                                        t.second.apply {
                                            when {
                                                //--- inactive category: remove it from the list
                                                isNotEmpty() && get(0)?.status == false -> {
                                                    listOfExpenseDetail.remove(t)
                                                    listEditExpenseForSetNameCategories.removeAt(i)
                                                }
                                                //--- default clear all
                                                else -> clear()
                                            }
                                        }
                                    }
                                }
                            }
                            // Rows are rebuilt from scratch so that both removed and changed
                            // categories show correctly.
                            listData.clear()
                            for ((i, t) in listOfExpenseDetail.withIndex()) {
                                if (t.second.isEmpty()) {
                                    listData.add(ItemConverter.createInActiveExpense(t.first, listEditExpenseForSetNameCategories[i].name
                                            ?: "", listEditExpenseForSetNameCategories[i].pathInActive))
                                } else
                                    listData.add(ItemConverter.createActiveExpense(t.first, t.second, listEditExpenseForSetNameCategories[i].name
                                            ?: "", listEditExpenseForSetNameCategories[i].pathActive))
                            }
                        } else {
                            // Same matching as the edit path, but it only clears lists and never
                            // removes a category.
                            for (t in listOfExpenseDetail) {
                                if (expenseModel.any()) {
                                    if (t.first == expenseModel[0].expenseTypeId) {
                                        t.second.clear()
                                        t.second.addAll(expenseModel.asList())
                                    }
                                } else {
                                    if (expenseDeleteTypeId == t.first) {
                                        t.second.clear()
                                    }
                                }
                            }
                            listData.clear()
                            for ((i, t) in listOfExpenseDetail.withIndex()) {
                                // to determine whether the expense category should be disable/enable
                                // I use the size of the expense list to verify whether it is empty or not
                                if (t.second.isEmpty()) {
                                    listData.add(ItemConverter.createInActiveExpense(t.first, listIconExpenseCategories[i].name, listIconExpenseCategories[i].pathInActive))
                                } else
                                    listData.add(ItemConverter.createActiveExpense(t.first, t.second, listIconExpenseCategories[i].name, listIconExpenseCategories[i].pathActive))
                            }
                        }
                        // updateTotal() runs before the adapter gets the new list, and
                        // notifyDataSetChanged() is used because any number of rows may have
                        // changed.
                        updateTotal()
                        rcvAdapter.itemList = listData
                        rcvAdapter.notifyDataSetChanged()
                    }
                    1509 -> {
                        // A missing vwActivityModel extra leaves the form unchanged.
                        val vwActivityModel = data?.getParcelableExtra<vwActivityModel>("vwActivityModel")
                        if (vwActivityModel != null) {
                            setActivityId(vwActivityModel.activityId!!)
                            // Uses the activity's distance, or 0.0 when it has none.
                            defaultDistance = vwActivityModel.distance ?: 0.0
                            setSectionVisibility(true)
                            // With a customer, null text fields become empty strings and the
                            // customer picture URL is passed. Without one, the four-argument
                            // overload gets the raw values. In both cases the date shows "-" when
                            // dateCheckin is null.
                            if (vwActivityModel.customer != null) {
                                val activityDate = vwActivityModel.dateCheckin?.toStringDateTime(vwActivityModel.dateCheckout, true, false)
                                        ?: "-"
                                val subject = vwActivityModel.subject ?: ""
                                val customerName = vwActivityModel.customerName ?: ""
                                val activitySummary = vwActivityModel.notes ?: ""
                                val imageUrl = vwActivityModel.customer?.pictureUrl ?: ""
                                cadMain?.setActivityDetail(subject, customerName, activityDate, activitySummary, imageUrl)
                            } else {
                                val activityDate = vwActivityModel.dateCheckin?.toStringDateTime(vwActivityModel.dateCheckout, true, false)
                                        ?: "-"
                                cadMain?.setActivityDetail(vwActivityModel.subject, vwActivityModel.customerName, activityDate, vwActivityModel.notes)
                            }
                            super.setSectionVisibility(true)
                        }
                    }
                }
            }
        }
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is zero-based, so 1 is added. For example, day 5 with monthOfYear 2 passes
        // 5, 3 and the year to PATTERN_4.
        val activityDate = String.format(AppEnumerator.DateTimeStringPattern.PATTERN_4.rawValue, dayOfMonth, monthOfYear + 1, year)
        val activityDateTime = activityDate.toDateTime(DateTimeStringFormat.FORMAT_1.rawValue)

        // Storing the string lets the next picker open on this date and lets
        // handleExpenseClickEvents send it as "DateString".
        selectedDateActivity.dateString = activityDate

        // Row 0 is the date-and-activity row, and only it is redrawn. The activity id and text
        // already in selectedDateActivity are kept.
        rcvAdapter.itemList.set(
                0,
                ItemConverter.createDateActivityExpenseAdHoc(
                        selectedDateActivity.activityId, activityDateTime, selectedDateActivity.keyDetailActivity
                )
        )
        rcvAdapter.notifyItemChanged(0)
    }

    private fun getActivityForExpense() {
        // The call runs asynchronously; the callbacks below dismiss the progress dialog shown by
        // initial().
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call: Call<ArrayList<vwActivityForExpense>> = apiService.getActivityForExpense()
        call.enqueue(object : Callback<ArrayList<vwActivityForExpense>> {
            override fun onFailure(call: Call<ArrayList<vwActivityForExpense>>?, t: Throwable?) {
                // On failure the list stays empty, so taps on the activity field do nothing until
                // a later fetch succeeds.
                call?.cancel()
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<ArrayList<vwActivityForExpense>>?, response: Response<ArrayList<vwActivityForExpense>>?) {
                if (response!!.isSuccessful) {
                    dialogProgress?.dismiss()
                    // A successful response with a null body leaves the previous list in place.
                    response.body()?.let { _listOfActivityForExpense ->
                        listOfActivityForExpense = _listOfActivityForExpense
                    }
                } else {
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    /**
     * Turns each fetched activity into a check-list choice. The choice whose id equals the current
     * selection is replaced by a selected item showing the stored keyDetailActivity text; for
     * example, with activity 12 chosen, the row for 12 appears ticked.
     */
    private fun listActivityDataBuilder(): ArrayList<BaseItem> {
        val listActivityData: ArrayList<BaseItem> = arrayListOf()

        val checkListChoicesActivity: List<CheckListChoicesItem> = listOfActivityForExpense.map { vwActivity ->
            ItemConverter.createCheckListChoices(vwActivity.activityName, null, vwActivity.activityId)
        }.map {
            if (selectedDateActivity.activityId == it.longId) {
                CheckListChoicesItem().apply {
                    text = selectedDateActivity.keyDetailActivity
                    longId = selectedDateActivity.activityId
                    isSelected = true
                }
            } else {
                it
            }
        }


        listActivityData.addAll(
                checkListChoicesActivity
        )

        return listActivityData
    }

    override fun handleExpenseClickEvents(result: Any) {
        // nameCategoriesExpense has just been set from the tapped row by the adapter click
        // callback in setRecyclerView, before this method runs.
        val intent = Intent(activity, CreateExpenseActivity::class.java).apply {
            expenseModel?.expenseId?.let {
                // expenseId is sent only for an expense that already exists.
                putExtra("expenseId", it)
            }
            // getActivityId() goes out as is, including -1 when no activity is chosen.
            putExtra("activityId", getActivityId())
            putExtra("DateString", selectedDateActivity.dateString)
            putExtra("defaultDistance", defaultDistance)
            putExtra("nameCategoriesExpense", nameCategoriesExpense)
        }

        // The intent and the clicked result go to launchItemActivityForResult; the edited details
        // come back through onActivityResult.
        launchItemActivityForResult(result, intent)
    }

    override fun setExpenseDetail() {
        super.setExpenseDetail()
    }

    private fun callDatePicker(activityDate: String) {
        val calendar = Calendar.getInstance()
        // The date string must be in FORMAT_1, the format createListDataExpense and onDateSet
        // store in selectedDateActivity.
        val dates = activityDate.toDateTime(DateTimeStringFormat.FORMAT_1.rawValue)
        calendar.time = dates
        val datePickerDialog =
                DatePickerDialog.newInstance(
                        this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))

        datePickerDialog.show(requireActivity().supportFragmentManager, "DateDialogPicker")
    }

    private fun callDialogSelectActivity() {
        val listActivity = listActivityDataBuilder()
        val adapterDialog = ListDialogRecyclerAdapter()
        // Starts as the current selection, so pressing Select without tapping any row keeps that
        // activity.
        var checkedItem: CheckListChoicesItem? = null

        if (selectedDateActivity.activityId != null) {
            checkedItem = CheckListChoicesItem().apply {
                text = selectedDateActivity.keyDetailActivity
                longId = selectedDateActivity.activityId
                isSelected = true
            }
        }

        val callback = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(tag: Any) {
                // A tap whose tag is not a CheckListChoicesItem sets this to null, and Select then
                // clears the chosen activity.
                checkedItem = tag as? CheckListChoicesItem
            }
        }

        val customSelectActivity = CustomRecyclerCheckList(context).initialize()
        customSelectActivity.setRecyclerView(requireContext(), adapterDialog, listActivity, callback)

        dialogSelectActivity = MaterialDialogHelper.instance.dialogCheckListBuilder(
                requireContext(),
                customSelectActivity,
                R.string.dialog_selectactivity_text,
                R.string.dialog_select_button,
                R.string.dialog_cancel_button)
                .onPositive { materialDialog, _ ->
                    materialDialog.dismiss()
                    selectedDateActivity.activityId = checkedItem?.longId
                    selectedDateActivity.keyDetailActivity = checkedItem?.text
                    // Takes the chosen activity's totalDistance; if nothing matches or no activity
                    // is chosen, the distance becomes 0.0.
                    defaultDistance = listOfActivityForExpense.find { it.activityId == checkedItem?.longId }?.totalDistance
                            ?: 0.0

                    val activityDateTime = selectedDateActivity.dateString?.toDateTime(DateTimeStringFormat.FORMAT_1.rawValue)

                    // Rebuilds row 0 with the new activity and the date already chosen, as
                    // onDateSet does with the new date.
                    rcvAdapter.itemList.set(
                            0,
                            ItemConverter.createDateActivityExpenseAdHoc(
                                    selectedDateActivity.activityId,
                                    activityDateTime,
                                    selectedDateActivity.keyDetailActivity
                            )
                    )

                    rcvAdapter.notifyItemChanged(0)
                }.onNegative { materialDialog, _ -> materialDialog.dismiss() }.buildFontSize()

        dialogSelectActivity?.show()
    }

    /**
     * Loads an existing expense by id. With a body, it fills the activity details, activity id (-1
     * when absent), expense detail, sections and rows, and marks the id as present on both the
     * fragment and a hosting EditExpenseActivity. With an empty body, it clears expenseModel,
     * rebuilds the rows and sets both flags to true. On failure, nothing changes.
     */
    open fun getAdHocExpenses(expenseId: Long) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call: Call<ExpenseModel> = apiService.getExpensesWithExpenseId(expenseId)
        call.enqueue(object : Callback<ExpenseModel> {
            override fun onFailure(call: Call<ExpenseModel>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<ExpenseModel>?, response: Response<ExpenseModel>?) {
                if (response!!.isSuccessful) {
                    if (response.body() != null) {
                        expenseModel = response.body()!!

                        setActivityDetail(expenseModel)
                        setActivityId(expenseModel?.activityId ?: -1)

                        setExpenseDetail()
                        setSectionVisibility(null)
                        setRecyclerView()

                        (activity as? EditExpenseActivity)?.run {
                            isNoExpenseID = false
                            this.expenseId = this@ExpenseAdHocEventsFragment.expenseModel?.expenseId!!
                        }

                        isNoExpenseID = false
                    } else {

                        expenseModel = response.body()
                        setRecyclerView()

                        (activity as? EditExpenseActivity)?.run {
                            isNoExpenseID = true
                        }

                        isNoExpenseID = true
                    }
                }
            }
        })
    }

    /**
     * Chooses which name list onActivityResult uses when rebuilding rows after a category result.
     */
    var isFromEditExpense = false
    /**
     * Set only by getAdHocExpenses: false when the server returned an expense, true when the body
     * was empty.
     */
    var isNoExpenseID = false

    /**
     * The same adapter is reused for every categories update; setRecyclerView only swaps its item
     * list and reattaches it.
     */
    protected val rcvAdapter = CheckOutExpenseRecyclerAdapter()

    override fun onDestroy() {
        super.onDestroy()
        // Closes the progress dialog so it does not stay up after the fragment is gone while the
        // activity request is still pending.
        dialogProgress?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // Saving the fetched list lets initial() skip the request after a restore, since it
            // fetches only when the list is empty.
            outState.putParcelable("selectedDateActivity", selectedDateActivity)
            outState.putParcelableArrayList("listOfActivityForExpense", listOfActivityForExpense)
        } catch (e: TransactionTooLargeException) {
            // On Marshmallow and above the exception is thrown again with the class name in its
            // message; on older versions it is dropped and the state stays partly written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException(this.javaClass.name + " error save instance state")
            }
        }
    }

    override fun getInstanceState(savedInstanceState: Bundle?) {
        super.getInstanceState(savedInstanceState)
        savedInstanceState?.let { _state ->
            selectedDateActivity = _state.getParcelable("selectedDateActivity")!!
            listOfActivityForExpense = _state.getParcelableArrayList("listOfActivityForExpense")!!
        }
    }

    override fun setRecyclerView(b: Bundle?) {
        //====== populate expense category list
        expenseCategoriesViewModel.listExpenseCategories.observe(viewLifecycleOwner, Observer<List<ExpenseCategories>> { _expenseCategoriesList ->
            listOfExpenseDetail.clear()
            listIconExpenseCategories.clear()
            _expenseCategoriesList?.let {
                if (it.isNotEmpty()) {
                    it.forEach { t ->
                        val pair: Pair<Int, ArrayList<ExpenseDetailModel>> = if (t.typeId == null)
                            // The key is typeId when present, otherwise id, and 0 when both are
                            // null; for example, id 4 with typeId null gives key 4.
                            Pair(t.id ?: 0, arrayListOf())
                        else
                            Pair(t.typeId ?: 0, arrayListOf())

                        // Each detail of the loaded expense whose expenseTypeId equals the key
                        // receives the category's status and joins that category. onActivityResult
                        // later uses this status to decide whether to drop an emptied category.
                        expenseModel?.expenseDetail?.forEach { _expenseDetail ->
                            if (_expenseDetail.expenseTypeId == pair.first) {
                                _expenseDetail.status = t.status
                                pair.second.add(_expenseDetail)
                            }
                        }

                        // if list of expense detail is empty and status is inactive skip adding to adapter list
                        if (!(pair.second.isEmpty() && !t.status)) {
                            listOfExpenseDetail.add(pair)
                            listIconExpenseCategories.add(t)
                        }
                    }
                }
            }

            // Rows are rebuilt only when no bundle is passed; with a bundle, the existing listData
            // is reattached as is.
            if (b == null) {
                listData.clear()
                createListDataExpense()
            }

            getRcvExpense()?.layoutManager = LinearLayoutManager(activity)
            rcvAdapter.itemList = listData
            getRcvExpense()?.adapter = rcvAdapter

            // Shows the loaded expense's total, or 0.00 with no expense, and only when the host is
            // CreateExpenseAdHocActivity.
            val total = expenseModel?.total ?: 0.0
            val totalString = total.toStringDecimal(DecimalString.TWO_DIGIT_WITH_PREFIX.patterns)
            (activity as? CreateExpenseAdHocActivity)?.tvTotalExpense?.text = AppBuilder.combineStringWithSignBuilder(
                    Sign.BAHT.rawValue,
                    totalString,
                    Sign.BLANK.rawValue
            )

            rcvAdapter.onClickedCallBack = object : OnClickedCallBackListener<Any> {
                override fun onClickCallback(result: Any, position: Int) {
                    // The row position indexes listIconExpenseCategories directly, so adapter rows
                    // must keep the same order as that list.
                    nameCategoriesExpense = listIconExpenseCategories[position].name
                    handleExpenseClickEvents(result)
                }
            }

            //--- set the on click event for editexttext date and activity
            rcvAdapter.onDateEditTextClickCallbacks = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(tag: Any) {
                    (tag as? DateActivityExpenseAdHocItem)?.run {
                        dateString?.let {
                            selectedDateActivity = this
                            callDatePicker(it)
                        }
                    }
                }
            }

            rcvAdapter.onActivityEditTextClickCallbacks = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(tag: Any) {
                    // Until the activity list has loaded, taps on the activity field are ignored.
                    if (listOfActivityForExpense.isNotEmpty())
                        callDialogSelectActivity()
                }
            }

        })
    }

    companion object {

        /**
         * Packs the activity model, the flag and the default distance into the fragment's
         * arguments under the keys shown; the return type is the base fragment class.
         */
        fun newInstance(activityModel: ActivityModel, fromTodoAfterCheckOut: Boolean, defaultDistance: Double): ExpenseEventsFragment {
            val fragment = ExpenseAdHocEventsFragment()
            val args = Bundle()
            args.putParcelable("activityModel", activityModel)
            args.putBoolean("fromTodoAfterCheckOut", fromTodoAfterCheckOut)
            args.putDouble("defaultDistance", defaultDistance)
            fragment.arguments = args
            return fragment
        }

    }

}
