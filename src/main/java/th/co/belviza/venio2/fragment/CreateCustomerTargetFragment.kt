/*
 * Drives a screen for creating or editing a customer's sales target. It reads the customer details
 * and an action state from its arguments, and the target interval from the stored user
 * preferences. Loading, saving and deleting are left to CreateCustomerTargetFragmentViewModel. The
 * fragment follows the view model's LiveData and fills in the views. onCreateView inflates the
 * binding, then onActivityCreated obtains the view model, runs initial() to read the arguments and
 * start loading, wires the views in bindingView(), and registers the observers. Picking a new
 * period in either picker dialog clears the target value rows and starts again with one fresh row.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar
import java.util.Date

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentCreateCustomerTargetBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.EditDeleteCustomerTargetModel
import th.co.belviza.venio2.model.TargetCustomerModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.CreateCustomerTargetFragmentViewModel

/**
 * Implements OnDateSetListener because the day-interval DatePickerDialog is given this fragment as
 * its listener, so the picked date comes back through onDateSet.
 */
class CreateCustomerTargetFragment : Fragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Built in onActivityCreated before any observer is registered, then shown or dismissed by the
     * showProgressBar LiveData.
     */
    private var dialogProgress: MaterialDialog? = null

    /**
     * Built in initial() and shown each time showProgressBarFail emits.
     */
    private var dialogRequestFail : MaterialDialog? = null

    private var dialogRequire: MaterialDialog? = null

    /**
     * customerIds, state, targetIds and measureIds come from the arguments in initial(). All four
     * are passed with !! to viewModel.initId, so they must be non-null by then.
     */
    private var customerIds: Long? = null

    private var state: Int? = null

    private var targetIds: Int? = null

    private var measureIds: Int? = null

    /**
     * Set to the current time in bindingView() when the interval is DAY, MONTH or YEAR, and
     * replaced in onDateSet. It stays null for any other interval.
     */
    private var dateStart:Date? = null

    /**
     * Filled by the customerDetail observer, and read only by initDataCustomerTarget() to show the
     * wallet amount.
     */
    private var customerTarget : TargetCustomerModel? = null

    /**
     * Parsed from a stored preference. It selects the period text format and which picker opens,
     * and it must be non-null when initial() calls initId.
     */
    var customerInterval: Int? = null

    private var customerName : String? = null

    private var customerGroupName : String? = null

    private var customerType : String? = null

    /**
     * walletSize prefills the wallet field for CREATE and REMOVE, while walletSizeId is sent on
     * save, with null sent as 0.
     */
    private var walletSize : Double ? = null

    private var walletSizeId : Int? = null

    lateinit var viewModel: CreateCustomerTargetFragmentViewModel

    lateinit var bindingView: FragmentCreateCustomerTargetBinding

     /**
      * The ids are compared with the "state" argument. REMOVE loads measures and shows the create
      * title just as CREATE does, but it prefills the wallet even when the size is zero.
      */
     enum class Action(val id: Int) {
        CREATE(1),
        EDIT(2),
        REMOVE(3)
    }

    companion object {
        /**
         * Every parameter is stored under a string key that initial() reads back, so a renamed key
         * here must be renamed there as well.
         */
        fun newInstance(customerId: Long, state: Int, targetId: Int, measureId : Int
        ,customerName : String, customerGroupName : String ,customerType: String,walletSize : Double,walletSizeId : Int) = CreateCustomerTargetFragment().apply {
            arguments = Bundle().apply {
                putLong("customerId", customerId)
                putInt("state", state)
                putInt("targetId",targetId)
                putInt("measureId",measureId)
                putString("customerName",customerName)
                putString("customerGroupName",customerGroupName)
                putString("customerType",customerType)
                putDouble("walletSize",walletSize)
                putInt("walletSizeId",walletSizeId)
            }
        }
    }

    /**
     * Set up binding function adjust view in xml layout
     */
    private fun bindingView() {
        // Runs after initial(), so customerInterval and the argument fields are already set when
        // the period text and listeners are built.
        bindingView.apply {
            // A local copy, so the lambdas below reach the fragment's view model and not the
            // binding's property of the same name.
            val viewModel = this@CreateCustomerTargetFragment.viewModel
            ctlToolbar.setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    // Closes the host activity without setting a result, so the caller gets the
                    // default cancelled result.
                    requireActivity().finish()
                }
            })

            ctlCustomerInformation.setText(getString(R.string.deal_Customer_Information))

            ctlWalletInfomation.setText(getString(R.string.customer_target_wallet_infomation))

            ctlTargetInformation.setText(getString(R.string.deal_target_infomation))

            txtNameInfor.setText(customerName)

            txtDepartmentInfo.setText(customerGroupName)

            txtCustomerInfo.setText(customerType)



            // Gives the period field its first text from today's date. For example, on day 5 the
            // DAY interval shows "5", then the month formatted with the MONTHLY pattern, then the
            // year.
            cedtTargetPeriod.apply {
                when(customerInterval){
                    AppEnumerator.Interval.DAY.id -> {
                        setText(StringBuilder().append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) ).append(" ").append(Calendar.getInstance().time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.MONTHLY.rawValue)).append(" ").append(Calendar.getInstance().get(Calendar.YEAR)).toString())
                        dateStart = Calendar.getInstance().time
                    }
                    AppEnumerator.Interval.MONTH.id -> {
                        setText(StringBuilder().append(Calendar.getInstance().time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.MONTHLY.rawValue)).append(" ").append(Calendar.getInstance().get(Calendar.YEAR)).toString())
                        dateStart = Calendar.getInstance().time
                    }
                    AppEnumerator.Interval.YEAR.id -> {
                        setText(StringBuilder().append(Calendar.getInstance().time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.YEARLY.rawValue)).append(" ").append(Calendar.getInstance().get(Calendar.YEAR)).toString())
                        dateStart = Calendar.getInstance().time
                    }
                }
                onClick = object : View.OnClickListener {
                    override fun onClick(view: View) {
                        var dialogFragment: DialogFragment
                        var fragmentManager: FragmentManager
                        var tag: String
                            // DAY opens a date picker preset to today, and its result arrives in
                            // onDateSet. MONTH opens the quarter dialog in monthly style with its
                            // own callback. Any other interval returns without opening a dialog.
                            when (customerInterval) {
                                AppEnumerator.Interval.DAY.id -> {
                                val calendar = Calendar.getInstance()
                                val year = calendar.get(Calendar.YEAR)
                                val month = calendar.get(Calendar.MONTH)
                                val day = calendar.get(Calendar.DAY_OF_MONTH)
                                dialogFragment = DatePickerDialog.newInstance(this@CreateCustomerTargetFragment, year, month, day)
                                // The day picker is shown on the activity's fragment manager,
                                // while the month dialog uses this fragment's manager.
                                fragmentManager = requireActivity().supportFragmentManager
                                tag = "DateStartDialogPicker"
                            }
                            AppEnumerator.Interval.MONTH.id -> {
                                val quarterDialog = CustomQuarterDialogFragment.newInstance(
                                    CustomQuarterDialogFragment.Style.MONTHLY,
                                    null,
                                    null,
                                    Calendar.getInstance().time)
                                dialogFragment = quarterDialog
                                // Runs when the dialog's right button is pressed. Only a MONTHLY
                                // result changes the state, and the dialog is dismissed in every
                                // case.
                                quarterDialog.onButtonClick = object : OnPassingDataBack<PickerPeriod<Int, Int>> {
                                    override fun onButtonRightClick(data: PickerPeriod<Int, Int>?) {
                                        val pickerPeriod = data as PickerPeriod<Int, Int>?
                                        when (pickerPeriod?.type) {
                                            CustomQuarterDialogFragment.Style.MONTHLY -> {
                                                val calendar = Calendar.getInstance()
                                                // Setting the day to 1 before the month keeps the
                                                // date from rolling over. On 31 January, choosing
                                                // February would otherwise become a date in March,
                                                // but with day 1 first it stays at 1 February.
                                                calendar[Calendar.DAY_OF_MONTH] = 1
                                                // The period is used as a zero-based Calendar month,
                                                // and a null period falls back to January.
                                                calendar[Calendar.MONTH] = pickerPeriod?.period ?: 0
                                                // The !! means a MONTHLY result without a year
                                                // throws.
                                                calendar[Calendar.YEAR] = pickerPeriod?.year!!
                                                viewModel.targetDateStart.value = calendar.time
                                                val calendar2 = Calendar.getInstance()
                                                calendar2[Calendar.DAY_OF_MONTH] = 1
                                                calendar2[Calendar.MONTH] = pickerPeriod?.period ?: 0
                                                calendar2[Calendar.YEAR] = pickerPeriod?.year!!
                                                cedtTargetPeriod.setText(calendar2.time.toStringDateTime(
                                                    AppEnumerator.DateTimeStringFormat.FORMAT_12.rawValue).toString())
                                                // Resets the target rows for the new period. The
                                                // adapter list and the original target items are
                                                // cleared before addTargetValue, so exactly one
                                                // empty row remains for notifyDataSetChanged to
                                                // show.
                                                viewModel.stateClearInterval.value = true
                                                // Puts the plus icon and its add handler back on the
                                                // target value header.
                                                ctlTargetValue.setDrawableImageRightView(R.drawable.ic_plus,viewModel.onAddTargetInputClick)
                                                viewModel.crearDataPeriod(calendar.time,customerInterval!!)
                                                viewModel.rcvTargetValueAdapter.itemList.clear()
                                                viewModel.oriTargetCustomerModel?.targetItems?.clear()
                                                viewModel.addTargetValue()
                                                viewModel.rcvTargetValueAdapter.notifyDataSetChanged()
                                            }
                                            else -> {}
                                        }
                                        quarterDialog.dismiss()
                                    }
                                }
                                // fragmentManager is null while the fragment is detached, and in
                                // that case no dialog is shown.
                                if (this@CreateCustomerTargetFragment.fragmentManager == null) return
                                fragmentManager = this@CreateCustomerTargetFragment.fragmentManager!!
                                tag = dialogFragment.javaClass.name
                            }
                            else -> return
                        }
                        // Both branches reach this single show call, each with its own manager and
                        // tag.
                        dialogFragment.show(fragmentManager, tag)
                    }
                }
            }

            // Copies the starting date into the view model after initial() has already called
            // initId and added the first row.
            viewModel.targetDateStart.value = dateStart

            rcvMeasure.apply {
                // Flexbox in ROW direction lays the measure items side by side and wraps them onto
                // new lines.
                layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
                adapter = viewModel.rcvMeasureAdapter
                // Turns off nested scrolling so the list scrolls with the surrounding
                // NestedScrollView and not on its own.
                isNestedScrollingEnabled = false
            }

            ctlTargetValue.apply {
                setText(context.getString(R.string.customer_target_target_value))
                setDrawableImageRightView(R.drawable.ic_plus,viewModel.onAddTargetInputClick)
            }


            linAddMoreTarget.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Adds one target row, then scrolls to the bottom so the new row can be
                        // seen.
                        viewModel.addTargetValue()
                        nstScv.fullScroll(NestedScrollView.FOCUS_DOWN)
                        viewModel.rcvTargetValueAdapter.notifyDataSetChanged()
                    }
                })
            }

            rcvTarget.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = viewModel.rcvTargetValueAdapter
                isNestedScrollingEnabled = false
            }

            btnEnter.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Saving needs a non-empty wallet field. An empty field gets an error message
                    // and nothing is sent to the view model.
                    if(txtWalletSize.text.toString() != ""){
                        viewModel.addEditCustomerTarget(txtWalletSize.text.toString(),walletSizeId ?: 0)
                    } else{
                        txtWalletSize.error = "Wallet Amout is Empty"
                    }
                }
            })

        }
    }

    /**
     * Initial customer target
     */
    private fun initDataCustomerTarget() {

        bindingView.apply {
            // A null or 0.0 amount shows "0". Any other amount is printed without decimals, so
            // 1234.56 becomes "1235".
            txtWalletSize.setText(if (customerTarget?.customerWallet?.amount != 0.0) {
                if (customerTarget?.customerWallet?.amount != null) {
                    String.format("%.0f", customerTarget?.customerWallet?.amount)
                } else {
                    "0"
                }
            } else {
                "0"
            })
        }
    }

    /**
     * Initial viewModel liveData obeserver
     */
    private fun initViewModelObserver() {
        // Every observer is bound to the fragment's lifecycle, so it only receives values while
        // the fragment is active.
        viewModel.apply {
            txtTargetMeasure.observe(this@CreateCustomerTargetFragment, Observer {
                bindingView.txtTargetMeasure.setText(it)
            })

            scrollToDown.observe(this@CreateCustomerTargetFragment, Observer {
                bindingView.nstScv.fullScroll(NestedScrollView.FOCUS_DOWN)
            })

            setEdtEnable.observe(this@CreateCustomerTargetFragment, Observer {
                // A null value is ignored and leaves the period field's enabled state as it was.
                it?.let {
                    bindingView.cedtTargetPeriod.setEnableEdtInput(it)
                }
            })

            measureTextDefualt.observe(this@CreateCustomerTargetFragment, Observer {
                bindingView.txtTargetMeasure.setText(it)
            })

            showProgressBar.observe(this@CreateCustomerTargetFragment, Observer {
                if(it){
                    dialogProgress?.show()
                }else{
                    dialogProgress?.dismiss()
                }
            })
            // Any emission finishes the activity with RESULT_OK, which tells the caller the target
            // was saved or removed.
            finishActivity.observe(this@CreateCustomerTargetFragment, Observer {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            })

            // Reformats the period from viewModel.targetDateStart, using FORMAT_17 for DAY and
            // FORMAT_12 for MONTH. Other intervals leave the text as it was.
            setDateTimeStart.observe(this@CreateCustomerTargetFragment, Observer {
                when(customerInterval){
                    AppEnumerator.Interval.DAY.id -> {
                        bindingView.cedtTargetPeriod.setText(viewModel.targetDateStart.value?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue).toString())
                    }
                    AppEnumerator.Interval.MONTH.id -> {
                        bindingView.cedtTargetPeriod.setText(viewModel.targetDateStart.value?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_12.rawValue).toString())
                    }
                }
            })

            showProgressBarFail.observe(this@CreateCustomerTargetFragment, Observer {
                dialogRequestFail?.show()
            })

            // Builds a new error dialog on every emission, with the emitted value appended to the
            // generic message.
            onError.observe(this@CreateCustomerTargetFragment,Observer {
                MaterialDialogHelper.instance.dialogErrorBuilder(requireContext(),R.string.dialog_somethingwrong_text,getString(R.string.dialog_somethingwrong_content) + " " + it).buildFontSize().show()
            })

            // Stores the loaded target and refreshes the wallet field from it.
            customerDetail.observe(this@CreateCustomerTargetFragment, Observer {
                this@CreateCustomerTargetFragment.customerTarget = it
                initDataCustomerTarget()
            })
        }
    }

    /**
     * Initial data
     */
    private fun initial() {
        // The !! needs the fragment to be attached. That holds here because initial() is only
        // called from onActivityCreated.
        dialogRequestFail = MaterialDialogHelper.instance.dialogErrorBuilder(this@CreateCustomerTargetFragment.context!!,R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content).buildFontSize()
        // The preference value is stored as a string and converted with toInt. A missing entry
        // gives null, and text that is not a number throws.
        customerInterval = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.CUSTOMER_INERVEL_TARGET.textId)?.toInt()
        arguments?.let { bundle ->
            customerIds = bundle["customerId"] as Long?
            state = bundle["state"] as Int?
            targetIds = bundle["targetId"] as Int?
            measureIds = bundle["measureId"] as Int?
            customerName = bundle["customerName"] as String
            customerGroupName = bundle["customerGroupName"] as String
            customerType = bundle["customerType"] as String
            walletSize = bundle["walletSize"] as Double
            walletSizeId = bundle["walletSizeId"] as Int
        }

        // CREATE and REMOVE load the customer's measures here, while EDIT loads its data through
        // getEditCustomerTarget below.
        when(state){
            Action.CREATE.id,Action.REMOVE.id -> {
                viewModel.getMeasureProductByCustomer(customerIds ?: 0L)
            }
        }
        // Gives each row's delete action to the view model's handler, so removing a row goes
        // through the view model.
        viewModel.rcvTargetValueAdapter.onDeleteTarget = viewModel.onDeleteTargetInputClick
        when(state){
            Action.EDIT.id -> {
                bindingView.ctlToolbar.setTextTitle(getString(R.string.customer_target_edit_target))
                // The same id model is used for loading the target and for the delete-all button,
                // so both act on one customer, measure and target.
                val editTargetModel = EditDeleteCustomerTargetModel()
                editTargetModel.apply {
                    customerId = customerIds
                    measureId = measureIds
                    targetId = targetIds
                }
                viewModel.getEditCustomerTarget(editTargetModel)
                // Adds a garbage icon to the toolbar, and tapping it asks the view model to delete
                // the whole target.
                bindingView.ctlToolbar.setRightButton(R.drawable.ic_garbage)
                bindingView.ctlToolbar.setImageOnToolbarClickListener(object : ToolbarClickListener {
                    override fun onLHSClickListener(view: View) {
                        viewModel.actionDeleteAll(editTargetModel)
                    }
                })
                bindingView.btnEnter.setText(getString(R.string.customer_target_edit_target))
            }
            Action.REMOVE.id -> {
                bindingView.txtWalletSize.setText(String.format("%.0f",walletSize))
                bindingView.ctlToolbar.setTextTitle(getString(R.string.customer_target_create_target))
            }
            Action.CREATE.id -> {
                // CREATE prefills the wallet only when the size is positive, so a zero or null
                // size leaves the field empty.
                if(walletSize != null){
                    if(walletSize!! > 0){
                        bindingView.txtWalletSize.setText(String.format("%.0f",walletSize))
                    }
                }
                bindingView.ctlToolbar.setTextTitle(getString(R.string.customer_target_create_target))
            }
            else -> {
                bindingView.ctlToolbar.setTextTitle(getString(R.string.customer_target_create_target))
            }
        }
        // All five values are forced non-null, so missing arguments or a missing interval
        // preference throw here. addTargetValue then creates the first empty target row.
        viewModel.initId(customerIds!!,measureIds!!,customerInterval!!,state!!,targetIds!!)
        viewModel.addTargetValue()
    }

    /**
     * The order matters. The view model must exist before initial(), and initial() sets the
     * interval and arguments that bindingView() reads.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(requireContext()).buildFontSize()
        viewModel = obtainViewModel(CreateCustomerTargetFragmentViewModel::class.java)
        bindingView.viewModel = viewModel
        initial()
        bindingView()
        initViewModelObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_create_customer_target,
            container, false)
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        bindingView.lifecycleOwner = this

        return bindingView.root
    }

    /**
     * Builds a Calendar from the picked values. The DAY branch writes a day, month and year label,
     * stores dateStart, and resets the target rows as the month dialog does.
     */
    override fun onDateSet(
        view: com.wdullaer.materialdatetimepicker.date.DatePickerDialog?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int) {
        val calendar: Calendar = Calendar.getInstance()
        when (customerInterval) {
            AppEnumerator.Interval.DAY.id -> {
                // The day is set before the month and year, following the call order of the day
                // picker's result.
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.YEAR] = year
                bindingView.cedtTargetPeriod.setText(StringBuilder().append(dayOfMonth).append(" ").append(  calendar.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.MONTHLY.rawValue)).append(" ").append(year).toString())
                dateStart = calendar.time
                viewModel.crearDataPeriod(calendar.time,customerInterval!!)
                viewModel.rcvTargetValueAdapter.itemList.clear()
                viewModel.oriTargetCustomerModel?.targetItems?.clear()
                viewModel.addTargetValue()
                viewModel.rcvTargetValueAdapter.notifyDataSetChanged()
            }
            AppEnumerator.Interval.MONTH.id -> {
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.YEAR] = year
                bindingView.cedtTargetPeriod.setText(StringBuilder().append(  calendar.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.MONTHLY.rawValue)).append(" ").append(Calendar.getInstance().get(Calendar.YEAR)).toString())
                dateStart = calendar.time
                viewModel.crearDataPeriod(calendar.time,customerInterval!!)
                viewModel.rcvTargetValueAdapter.itemList.clear()
                viewModel.addTargetValue()
                viewModel.rcvTargetValueAdapter.notifyDataSetChanged()
            }
            else -> {}
        }
        // The clear flag is raised for every interval, including ones that match neither branch
        // above.
        viewModel.stateClearInterval.value = true
    }
}
