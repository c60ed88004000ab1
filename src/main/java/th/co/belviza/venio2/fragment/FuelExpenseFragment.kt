/*
 * Builds a fuel-expense form in a RecyclerView, loads the fuel-rate policy for an activity, and
 * returns the filled expense to the calling activity as JSON. onCreateView binds the views, and
 * onActivityCreated runs initial. initial reads arguments and saved state, then getData asks for
 * the fuel rate. On success the rate is stored in LiveData and setRecyclerView builds rows with
 * initListData and hands them to BaseItemEventsController. Row events come back through
 * manageResultFromCallback, which copies inputs into expenseDetail and validates on submit;
 * updateModelAndPassingBack then sets RESULT_OK with the expense and finishes the activity.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.InputSwitchViewHolder
import th.co.belviza.venio2.adapter.holder.SubmitButtonExpenseViewHolder
import th.co.belviza.venio2.adapter.model.ActivityLocationFuelRateItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle6ExpenseItem
import th.co.belviza.venio2.adapter.model.InputSwitchItem
import th.co.belviza.venio2.adapter.reyclerview.CreateExpenseRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.manager.BaseItemEventsController
import th.co.belviza.venio2.model.DistanceModel
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.model.venionew.ActivityLocationFuelRateModel
import th.co.belviza.venio2.receiver.ExpenseBroadcastReceiver
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import java.util.Calendar
import java.util.Date

open class FuelExpenseFragment : Fragment() {

    /**
     * Each header layout style carries an integer rawValue: CLASSIC is 0 and VENIO3 is 1.
     */
    enum class HeaderLayoutStyle(val rawValue: Int) {
        CLASSIC(0),
        VENIO3(1)
    }

    /**
     * Handles a Void update response through the fragment it holds. On success it returns
     * expenseDetail.expenseId, falling back to the fragment's expenseId, and the activityId, then
     * finishes the activity. Otherwise it shows the failure dialog.
     */
    class UpdateExpenseServiceCallback(private var fragment: FuelExpenseFragment) : Callback<Void> {

        /**
         * Shows the failure dialog before dismissing the progress dialog, then cancels the call.
         */
        override fun onFailure(call: Call<Void>?, t: Throwable?) {
            fragment.dialogFailure?.show()
            fragment.dialogProgress?.dismiss()
            call?.cancel()
        }

        override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
            fragment.dialogProgress?.dismiss()
            // A null response throws at the !! here, so Retrofit must always pass one.
            if (response!!.isSuccessful) {
                val intent = Intent()
                // putExtra returns a non-null Intent, so the elvis branch runs only when
                // expenseDetail.expenseId is null. For example, a null detail id with
                // fragment.expenseId 42 sends 42.
                fragment.expenseDetail.expenseId?.let { intent.putExtra("expenseId", it) }
                        ?: intent.putExtra("expenseId", fragment.expenseId)
                // The check holds for every activityId other than -1, null included, so -1 is the
                // only value kept out of the result.
                if (fragment.activityId == null || fragment.activityId != -1L) {
                    intent.putExtra("activityId", fragment.activityId)
                }
                fragment.activity?.setResult(Activity.RESULT_OK, intent)
                fragment.activity?.finish()
            } else {
                fragment.dialogFailure?.show()
            }
        }

    }

    /**
     * On a successful delete it returns the fragment's expenseId, if set, and finishes. A failure
     * only cancels the call and shows no dialog.
     */
    class DeleteExpenseServiceCallback(private var fragment: FuelExpenseFragment) : Callback<Void> {
        override fun onFailure(call: Call<Void>?, t: Throwable?) {
            call?.cancel()
        }

        override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
            if (response!!.isSuccessful) {
                val intent = Intent()
                fragment.expenseId?.let { intent.putExtra("expenseId", it) }
                fragment.activity?.setResult(Activity.RESULT_OK, intent)
                fragment.activity?.finish()
            }
        }
    }

    /**
     * Creates an expense, then chains into the update path with the id from the response body. The
     * progress dialog stays up through that chain; a successful response with no body changes
     * nothing.
     */
    class AddExpenseServiceCallback(private var fragment: FuelExpenseFragment) : Callback<Long> {
        override fun onFailure(call: Call<Long>?, t: Throwable?) {
            fragment.dialogProgress?.dismiss()
            fragment.dialogFailure?.show()
            call?.cancel()
        }

        override fun onResponse(call: Call<Long>?, response: Response<Long>?) {
            if (response!!.isSuccessful) {
                response.body()?.let {
                    fragment.expenseId = it
                    fragment.updateExpenseService(fragment.expenseId)
                }
            } else {
                fragment.dialogProgress?.dismiss()
                fragment.dialogFailure?.show()
            }
        }
    }

    // Views Component
    protected var ctvToolbar: CustomToolbar? = null
        set(value) {
            field = value
        }
        get() = field

    /**
     * Delete button, made visible in initial and given its click handler in getData.
     */
    protected var imvDeleteButton: ImageView? = null
        set(value) {
            field = value
        }
        get() = field

    /**
     * Must be bound by onCreateView before setRecyclerView, which unwraps it with !!.
     */
    private var rcvInputData: RecyclerView? = null
        set(value) {
            field = value
        }
        get() = field

    // Logic
    private val recyclerViewController = BaseItemEventsController()
        get() = field
    /**
     * Shown when a valid submit starts. It is dismissed by the service callbacks and by onDestroy.
     */
    protected var dialogProgress: MaterialDialog? = null
        set(value) {
            field = value
        }
        get() = field

    /**
     * Built in initial. Shown by the callbacks and by getFuelPolicy when a request fails.
     */
    var dialogFailure: MaterialDialog? = null
        set(value) {
            field = value
        }
        get() = field

    /**
     * Rebuilt on every call to dialogInCompletedDataBuilder.
     */
    private var dialogInCompletedData: MaterialDialog? = null
    var distanceModel: DistanceModel? = null
    /**
     * Bundle.getLong yields 0 for a missing key, so after initial this holds 0 rather than null
     * when no id was passed. manageResultFromCallback treats -1 as no id.
     */
    protected var expenseId: Long? = null
        set(value) {
            field = value
        }
        get() = field
    /**
     * Decides dateCreated in updateModelAndPassingBack: a date on the current day becomes the
     * current time.
     */
    protected var dateExpense: Date? = null
        set(value) {
            field = value
        }
        get() = field
    /**
     * -1 marks an expense with no activity. That value selects the rows in initListData and the
     * submit path in manageResultFromCallback.
     */
    protected var activityId: Long? = null
        set(value) {
            field = value
        }
        get() = field

    protected var adapter = CreateExpenseRecyclerAdapter()
        set(value) {
            field = value
        }
        get() = field

    /**
     * A non-zero value overrides the stored quantity in itemInputStyleBuilder.
     */
    protected var defaultDistance = 0.0
        set(value) {
            field = value
        }
        get() = field

    var isFirstDistance = false
        set(value) {
            field = value
        }
        get() = field


    // Value config
    protected var headerToolbar = R.string.fuelexpensefragment_fuel_toolbar_header
        set(value) {
            field = value
        }
        get() = field

    /**
     * Header placed above the plan and location rows in initListData.
     */
    private var headerPlanInfomation = R.string.fuelexpensefragment_plan_toolbar_header
        set(value) {
            field = value
        }
        get() = field

    /**
     * Header for the fuel-card section. initListData always adds it.
     */
    private var headerSwitch = R.string.fuelexpensefragment_fuelswitch_header_text
        set(value) {
            field = value
        }
        get() = field

    /**
     * Label for the fuel-card switch row, added only when the fleet-card preference is on.
     */
    private var swtTitle = R.string.fuelexpensefragment_fuelswitch_use_card_text
        set(value) {
            field = value
        }
        get() = field

    /**
     * Header added after the switch row, only in the fleet-card case.
     */
    protected var headerTitleResInt = R.string.fuelexpensefragment_fuel_text
        set(value) {
            field = value
        }
        get() = field

    /**
     * title1 to title4 and hint1 to hint4 go in order to the style-6 row. Their inputs map back to
     * milesStart, milesEnd, quantity and amount1 in mapExpenseDetail.
     */
    protected var title1ResInt = R.string.fuelexpensefragment_milesstart_text
        set(value) {
            field = value
        }
        get() = field

    protected var title2ResInt = R.string.fuelexpensefragment_milesend_text
        set(value) {
            field = value
        }
        get() = field

    protected var title3ResInt = R.string.fuelexpensefragment_distance_text
        set(value) {
            field = value
        }
        get() = field

    protected var title4ResInt = R.string.fuelexpensefragment_amount_distance_expense
        set(value) {
            field = value
        }
        get() = field

    protected var hint1ResInt = R.string.fuelexpensefragment_kilometer_text
        set(value) {
            field = value
        }
        get() = field

    protected var hint2ResInt = R.string.fuelexpensefragment_kilometer_text
        set(value) {
            field = value
        }
        get() = field

    protected var hint3ResInt = R.string.fuelexpensefragment_kilometer_text
        set(value) {
            field = value
        }
        get() = field

    protected var hint4ResInt = R.string.fuelexpensefragment_baht_text
        set(value) {
            field = value
        }
        get() = field

    /**
     * Rows shown in the list. mapExpenseDetail replaces them with the list from each callback, and
     * they are saved and restored across state changes.
     */
    protected var listData = ArrayList<BaseItem>()
        set(value) {
            field = value
        }
        get() = field

    /**
     * The expense being edited. It is serialised into the activity result and reset by the delete
     * button.
     */
    protected var expenseDetail = ExpenseDetailModel()
        set(value) {
            field = value
        }
        get() = field

    /**
     * Written into expenseDetail on a fresh start and on delete. Compared with FUEL to decide
     * whether the amount is computed.
     */
    protected var expenseTypeId = AppEnumerator.ExpenseCategory.FUEL.typeId
        set(value) {
            field = value
        }
        get() = field

    private var activityFuelRateModel = ActivityLocationFuelRateModel()
        set(value) {
            field = value
        }
        get() = field

    /**
     * Filled by getFuelPolicy. initListData reads its value with !! in the fuel-rate card
     * branches, so the rows must not be built before the fetch succeeds.
     */
    var activityLocationFuelRateModel: MutableLiveData<ActivityLocationFuelRateModel> = MutableLiveData()

    var activityLocationFuelRateItem: MutableLiveData<ActivityLocationFuelRateItem> = MutableLiveData()


    /**
     * Only inflates and binds views; no data is loaded until onActivityCreated runs initial.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.container_create_expense, container, false)

        bindView(view)

        return view
    }

    private fun bindView(view: View) {
        ctvToolbar = view.findViewById(R.id.ctvToolbar)
        rcvInputData = view.findViewById(R.id.rcvInputData)
        imvDeleteButton = view.findViewById(R.id.imvDeleteButton)
    }


    /**
     * Requests the fuel rate for the current activity, with null also sent as 0. The Long id is
     * narrowed with toInt, so 57 goes out as 57. Rows are built only from onSuccess; onError
     * builds none.
     */
    private fun getFuelPolicy() {
        // an activity id of -1 is requested as 0
        val id = if ((activityId ?: 0L) != -1L) activityId ?: 0L else 0L

        val apiHelper = ApiHelper.getInstance()
        val call = apiHelper
           .getOldClientVenio(
              true,
              requireContext()
           ).getFuelRate(id.toInt())

        apiHelper
           .venioCallService(call, object : ApiHelper.CallBack<ActivityLocationFuelRateModel> {
               // Cancels the call and shows the failure dialog, leaving the list empty.
               override fun onError() {
                   call.cancel()
                   dialogFailure?.show()
               }

               override fun onSuccess(model: ActivityLocationFuelRateModel) {
                   activityLocationFuelRateModel.postValue(model)
                   // Setting value directly makes the model readable at once by initListData in
                   // the setRecyclerView call below. postValue alone would apply it only on a
                   // later main-thread pass.
                   activityLocationFuelRateModel.value = model
                   // Called without a bundle only while listData is empty, so initListData does
                   // not append rows to a restored list.
                   setRecyclerView(if (listData.isEmpty()) null else Bundle())
               }
           })
    }

    /**
     * Runs initial here, after onCreateView has bound the views it uses.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial(savedInstanceState)
    }

    override fun onDestroy() {
        // Closes a progress dialog still showing from a pending submit, together with the screen.
        dialogProgress?.dismiss()
        super.onDestroy()
    }

    /**
     * Saves the six values that initial reads back under the same keys. It requires activityId and
     * expenseId to be non-null; only TransactionTooLargeException is caught.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putLong("activityId", activityId!!)
            outState.putParcelableArrayList("listData", listData)
            outState.putParcelable("expenseDetail", expenseDetail)
            outState.putLong("expenseId", expenseId!!)
            outState.putSerializable("dateExpense", dateExpense)
            outState.putDouble("defaultDistance", defaultDistance)
        } catch (e: TransactionTooLargeException) {
            // On API 23 and later the exception is rethrown with this class's name in the message.
            // On older versions it is swallowed and the remaining puts are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${javaClass.name} error save instance state")
            }
        }
    }

    /**
     * Order matters here. The dialogs are built first because the callbacks and getFuelPolicy use
     * them. Arguments are read before saved state so that restored values win. getData runs last,
     * once the ids are known.
     */
    open fun initial(savedInstanceState: Bundle?) {
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(context!!).buildFontSize()

        dialogFailure = MaterialDialogHelper.getInstance()
           .dialogErrorBuilder(
              context!!,
              R.string.dialog_somethingwrong_text,
              R.string.dialog_cannotconectwithserver_content
           )
           .buildFontSize()

        ctvToolbar?.initialize()?.setTextTitle(headerToolbar)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                activity?.finish()
            }
        })

        // Missing keys read as 0 for the longs and doubles, and as null for dateExpense.
        arguments?.let {
            activityId = it.getLong("activityId")
            expenseId = it.getLong("expenseId")
            dateExpense = it.getSerializable("dateExpense") as? Date
            defaultDistance = it.getDouble("defaultDistance")
        }

        // A restore needs listData and expenseDetail to have been saved, or the !! throws.
        savedInstanceState?.let {
            activityId = it.getLong("activityId")
            listData = it.getParcelableArrayList("listData")!!
            expenseDetail = it.getParcelable("expenseDetail")!!
            expenseId = it.getLong("expenseId")
            dateExpense = it.getSerializable("dateExpense") as? Date
            defaultDistance = it.getDouble("defaultDistance")
        }

        // Only a fresh start loads the activeItem argument, so a restored expenseDetail is kept as
        // edited.
        if (savedInstanceState == null) {
            val item = arguments?.getParcelable<ExpenseDetailModel>("activeItem")

            if (item != null) {
                expenseDetail = item
            }

            // The fragment's own type id always replaces whatever type the activeItem carried.
            expenseDetail.expenseTypeId =
               this.expenseTypeId
        }

        imvDeleteButton?.visibility = View.VISIBLE
        getData()
    }

    /**
     * Starts the fuel-rate fetch, raises the delete button above its sibling views, and wires its
     * click.
     */
    fun getData() {
        getFuelPolicy()
        imvDeleteButton?.bringToFront()
        imvDeleteButton?.setOnClickListener {
            deleteExpenseButtonClicked()
        }
    }

    /**
     * Builds a new notify dialog on each call and shows it. Called when submit validation fails.
     */
    protected fun dialogInCompletedDataBuilder() {
        dialogInCompletedData = MaterialDialogHelper
           .getInstance()
           .dialogNotifyBuilder(
              context!!,
              R.string.dialog_incompleteddata_incompleteddata_text,
              R.string.dialog_incompleteddata_incompleteddata_content
           )
           .buildFontSize()

        dialogInCompletedData?.show()
    }

    /**
     * Makes no service call. It resets the detail and returns an empty JSON array, "[]", under the
     * same key as a save, plus deleteTypeId, then finishes.
     */
    open fun deleteExpenseButtonClicked() {
        expenseDetail = ExpenseDetailModel()
        expenseDetail.expenseTypeId = expenseTypeId
        val intent = Intent()
        val gson = Gson()
        intent.putExtra("expenseModelString", gson.toJson(ArrayList<ExpenseDetailModel>()))
        intent.putExtra("deleteTypeId", this.expenseTypeId)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /**
     * A null bundle appends fresh rows through initListData; any bundle reuses listData as it is.
     * Needs an attached activity and a bound rcvInputData.
     */
    open fun setRecyclerView(savedInstanceState: Bundle? = null) {
        if (savedInstanceState == null) {
            initListData()
        }

        // disable recycle view pool
        rcvInputData?.recycledViewPool?.setMaxRecycledViews(ItemType.TYPE_INPUT_STYLE3_EXPENSE, 0)
        rcvInputData?.recycledViewPool?.setMaxRecycledViews(ItemType.TYPE_INPUT_STYLE4_EXPENSE, 0)

        // Callback results that are not an ArrayList are ignored.
        recyclerViewController
           .init(
              activity!!,
              listData,
              rcvInputData!!,
              adapter,
              object : OnRecyclerClickCallback<Any> {
                  override fun onRecyclerClickCallback(result: Any) {
                      (result as? ArrayList<*>)?.let { manageResultFromCallback(it) }
                  }
              }
           )
           .execute()
    }

    /**
     * Expects index 0 to hold the current rows and index 1 the view holder that raised the event.
     */
    open fun manageResultFromCallback(listResult: ArrayList<*>) {
        val listItem = listResult[0] as ArrayList<BaseItem>
        val itemHolder = listResult[1]

        // Inputs are mapped for every event whose first row is not a switch item.
        if (listItem[0] !is InputSwitchItem) {
            mapExpenseDetail(listItem)
        }

        if (itemHolder is SubmitButtonExpenseViewHolder) {
            // validate is null when no entry returned by the helper is false. Any false entry
            // opens the incomplete-data dialog instead.
            val validate = ValidationHelper(validateDataListBuilder()).validate(false).filter { it == false }.firstOrNull()

            if (validate == null) {
                dialogProgress?.show()
                // Routing is as follows. Any activityId other than -1 updates with no id. With
                // activityId -1, any expenseId other than -1 updates with that id, for example 0
                // when no id was passed. Both at -1 adds. Every path in this class ends in
                // updateModelAndPassingBack.
                if (activityId == null || activityId != -1L) {
                    updateExpenseService(null)
                } else {
                    if (expenseId == null || expenseId != -1L) {
                        updateExpenseService(this.expenseId)
                    } else {
                        addExpenseService()
                    }
                }
            } else {
                dialogInCompletedDataBuilder()
            }
        }

        // Switch events copy the switch state into usedFuelCard.
        if (itemHolder is InputSwitchViewHolder) {
            (listItem[0] as? InputSwitchItem)?.let {
                expenseDetail.usedFuelCard = it.isOn
            }
        }
    }

    /**
     * Appends rows in a fixed order. Here a means activityId is not -1, null included, and p is
     * the fuel-policy preference. The plan header is added when a or p; a with p false adds the
     * location row if one exists; activityId -1 with p adds the rate card; a with p adds the
     * location row if present, then the rate card. For example, activityId 5 with p gives header,
     * location and card.
     */
    open fun initListData() {

        val isUsingFleetCard = AppStorage
           .getUserInfo()
           .preferences
           ?.get(
              AppEnumerator.Preference.IS_USING_FLEET_CARD.textId
           )?.convertToBoolean() ?: false

        val isAllowFuelPolicy = AppStorage
           .getUserInfo()
           .preferences
           ?.get(
              AppEnumerator.Preference.IS_ALLOW_FULE_POLICY.textId
           ).convertToBoolean()

        // Header
        if (activityId == null || activityId != -1L || isAllowFuelPolicy == true) {
            listData.add(
               ItemConverter.createExpenseHeader(
                  expenseTypeId,
                  headerPlanInfomation
               )
            )
        }

        if ((activityId == null || activityId != -1L) && isAllowFuelPolicy == false) {
            if (activityLocationFuelRateModel.value?.activityLocation != null) {
                listData.add(
                   ItemConverter.createLocationInFuel(
                      activityLocationFuelRateModel.value!!
                   )
                )
            }
        }

        if (activityId == -1L && isAllowFuelPolicy == true) {
            listData.add(ItemConverter.createFuleRateCard(activityLocationFuelRateModel.value!!))
        }

        if ((activityId == null || activityId != -1L) && isAllowFuelPolicy == true) {
            if (activityLocationFuelRateModel.value?.activityLocation != null) {
                listData.add(
                   ItemConverter.createLocationInFuel(
                      activityLocationFuelRateModel.value!!
                   )
                )
            }

            listData.add(ItemConverter.createFuleRateCard(activityLocationFuelRateModel.value!!))
            println()
        }

        // Input switch
        listData.add(
           ItemConverter.createExpenseHeader(
              expenseTypeId,
              headerSwitch
           )
        )

        // Input switch item data
        val initIsUseCard = expenseDetail.usedFuelCard ?: false

        // initIsUseCard comes from expenseDetail, so an edited expense shows its stored switch
        // state.
        if (isUsingFleetCard) {
            listData
               .add(
                  ItemConverter.createInputSwitch(
                     context!!.resources.getString(
                        swtTitle
                     ), initIsUseCard
                  )
               )

            // Header
            listData.add(ItemConverter.createExpenseHeader(expenseTypeId, headerTitleResInt))
        }

        // Input data style 6 expense item

        expenseDetail.rate =
           activityLocationFuelRateModel.value?.fuelConsumptionRates?.takeIf { it.isNotEmpty() && ((activityLocationFuelRateModel.value?.fuelConsumptionRates?.get(0)?.rate)?.toDouble() != null) }?.let { activityLocationFuelRateModel.value?.fuelConsumptionRates?.get(0)?.rate?.toDouble() }
              ?: 0.0


        // The rate set just above is the first fuelConsumptionRates entry when the list is
        // non-empty and that rate converts to a Double, otherwise 0.0. So a first rate of 3.5
        // gives 3.5, and an empty list gives 0.0.
        listData.add(itemInputStyleBuilder(expenseDetail))

        // Submit button
        listData.add(
           ItemConverter.createSubmitButton(
              R.string.fuelexpensefragment_save_button
           ))
    }

    /**
     * Only quantity depends on defaultDistance: 12.5 replaces any stored quantity, while 0.0 keeps
     * it. The other values come from the expenseDetail field, which initListData also passes in.
     * expenseTypeId must be set, as initial does.
     */
    open fun itemInputStyleBuilder(expenseDetailModel: ExpenseDetailModel): BaseItem {
        val q = if (defaultDistance != 0.0) defaultDistance else expenseDetailModel.quantity

        return ItemConverter.createExpenseInputStyle6(
           expenseDetail.expenseId,
           expenseDetail.expenseTypeId!!,
           title1ResInt,
           title2ResInt,
           title3ResInt,
           title4ResInt,
           hint1ResInt,
           hint2ResInt,
           hint3ResInt,
           hint4ResInt,
           expenseDetail.milesStart,
           expenseDetail.milesEnd,
           q,
           expenseDetail.amount1,
           expenseDetail.rate
        )
    }

    /**
     * Reads the style-6 row from listData before swapping in the new rows. Miles parse as Int, so
     * "120.5" or "" becomes null, while quantity and amount parse as Double.
     */
    open fun mapExpenseDetail(listOfResult: ArrayList<BaseItem>) {
        val item = listData.filterIsInstance<InputStyle6ExpenseItem>().firstOrNull()
        listData = listOfResult

        expenseDetail.milesStart = item?.input1?.toIntOrNull()
        expenseDetail.milesEnd = item?.input2?.toIntOrNull()
        expenseDetail.quantity = item?.input3?.toDoubleOrNull()
        expenseDetail.amount1 = item?.input4?.toDoubleOrNull()
    }

    /**
     * Builds the list that ValidationHelper checks. A null entry is added for each missing or
     * misordered value, and true when the miles are equal. This local list shadows the listData
     * field and leaves the rows untouched.
     */
    open fun validateDataListBuilder(): ArrayList<Any?> {

        val isAllowFuelPolicy = AppStorage
           .getUserInfo()
           .preferences
           ?.get(
              AppEnumerator.Preference.IS_ALLOW_FULE_POLICY.textId
           )?.convertToBoolean()
           ?: false

        var listData = ArrayList<Any?>()

        // A quantity of 0.0 is recorded the same way as a missing one.
        val distanceItem = if (expenseDetail.quantity == 0.0) {
            null
        } else {
            expenseDetail.quantity
        }

        listData.add(distanceItem)

        // With the fuel policy on, the amount is not checked, because updateModelAndPassingBack
        // computes it as rate times quantity.
        if (!isAllowFuelPolicy) {
            listData.add(expenseDetail.amount1)

        }


        // This also holds when both are null. Equal non-null readings such as 100 and 100 add true
        // here and null below.
        if (expenseDetail.milesStart == expenseDetail.milesEnd) {
            listData.add(true)
        }

        // A start without an end, or an end without a start, adds null.
        if (expenseDetail.milesStart != null && expenseDetail.milesEnd == null) {
            listData.add(null)
        } else if (expenseDetail.milesStart == null && expenseDetail.milesEnd != null) {
            listData.add(null)
        }

        if (expenseDetail.milesStart != null && expenseDetail.milesEnd != null) {
            // A start of 150 with an end of 100 adds null; 100 to 150 adds nothing.
            if (expenseDetail.milesStart!! >= expenseDetail.milesEnd!!) {
                listData.add(null)
            }
        }

        return listData
    }

    /**
     * Broadcasts the given string under the expense-detail key with action "com.expense.receiver".
     */
    private fun setIntentFilter(objectString: String) {
        val context = requireContext()
        val mIntent = Intent("com.expense.receiver")
        mIntent.putExtra(ExpenseBroadcastReceiver.KEY.EXPENSE_DETAIL_MODEL.value, objectString)
        context.sendBroadcast(mIntent)
    }

    /**
     * In this class it goes straight to updateModelAndPassingBack.
     */
    protected fun updateExpenseService(expenseId: Long? = null) {
        updateModelAndPassingBack(expenseId)
    }

    /**
     * Also ends in updateModelAndPassingBack, with no id.
     */
    open fun addExpenseService() {
        updateModelAndPassingBack()
    }

    /**
     * Finalises expenseDetail and returns it. detail is the same object as the expenseDetail
     * field, so the amount computed below is also kept in the field.
     */
    open fun updateModelAndPassingBack(expenseId: Long? = null) {
        val cal = dateExpense?.toCalendar()
        val calNow = Calendar.getInstance()

        // A dateExpense on the current day becomes the current time. Any other day is kept as
        // given, and no date gives null.
        expenseDetail.dateCreated =
           if (cal != null) {
               if (cal.isSameDay(calNow)) {
                   calNow.time
               } else {
                   dateExpense
               }
           } else {
               null
           }

        if (activityId != null && (activityId == null || activityId != -1L)) {
            activityId.toString()
        }

        // A switch never touched is sent as false.
        if (expenseDetail.usedFuelCard == null) {
            expenseDetail.usedFuelCard = false
        }

        val intent = Intent()
        val gson = Gson()
        val detail = expenseDetail
        val isAllowFuelPolicy = AppStorage
           .getUserInfo()
           .preferences
           ?.get(
              AppEnumerator.Preference.IS_ALLOW_FULE_POLICY.textId
           )?.convertToBoolean()
           ?: false

        // Fuel expenses under the fuel policy get amount1 as rate times quantity, for example 3.5
        // × 40.0 = 140.0. quantity must be non-null here.
        if (expenseDetail.expenseTypeId != null && expenseDetail.expenseTypeId!! == AppEnumerator.ExpenseCategory.FUEL.typeId && isAllowFuelPolicy) {
            val rate = detail.rate
            val quantity = detail.quantity!!
            detail.amount1 = (rate * quantity)
        }

        // Sends a one-element JSON array under the same key the delete path uses, then finishes
        // with RESULT_OK.
        intent.putExtra("expenseModelString", gson.toJson(arrayListOf(detail)))
        requireActivity().setResult(
           Activity.RESULT_OK, intent
        )
        requireActivity().finish()
        println("filter expense detail")
    }
}
