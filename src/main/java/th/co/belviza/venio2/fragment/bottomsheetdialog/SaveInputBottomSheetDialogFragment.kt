/*
 * Shows a bottom sheet that collects a line of text and hands it back through two listener fields,
 * optionally with a single-choice deal category or a won-deal target date. Callers create it with
 * newInstance, which stores a PlaceModel in the arguments, and must call initialize before the
 * view is created: initialize only stores a callback, and bindView runs that callback from
 * onCreateView to fill the header, content, input, buttons, category tags and date button.
 * onActivityCreated then wires the clicks and a text watcher that keeps chkInput, the flag gating
 * the left button, in step with the input, and onStart fires that watcher once. On a valid left
 * click the fragment sends the PlaceModel to onButtonClickListener, then a plain string, a
 * "text||date" string or a SaleReportEventBusModel to onClickListener, and dismisses.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.ArrayList
import java.util.Calendar

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.CreateCaseFragment
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.listener.OnFinishFragmentListener
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.eventbus.SaleReportEventBusModel
import th.co.belviza.venio2.model.venionew.DealCategoryModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.util.setMarginView
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions

/**
 * Acts as its own click listener for both buttons and the date button, and as the date picker's
 * listener, so onClick and onDateSet share the fields below.
 */
class SaveInputBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    //VIEW
    private var linButtonGroup: LinearLayout? = null
    private var linLeftButton: LinearLayout? = null
    private var linRightButton: LinearLayout? = null
    private var tvHeader: TextView? = null
    private var tvContent: TextView? = null
    private var edtInput: EditText? = null
    private var tvLeft: TextView? = null
    private var tvRight: TextView? = null
    private var rcvCategory: RecyclerView? = null
    private var linMissCategory: LinearLayout? = null
    private var tvTitle: TextView? = null
    /**
     * Shown only in target-date mode; its text shows the date picked so far.
     */
    private var btnWonDealTargetDate: Button? = null

    // MODEL
    private var placeModel: PlaceModel? = null
    /**
     * Gates the left button: onClick sends the result and dismisses only when this is true. The
     * text watcher, initialize's enableInput and isEnableEmpty set it.
     */
    private var chkInput: Boolean? = false

    /**
     * When true, the watcher keeps the left button active even when the input is empty.
     */
    private var isEnableInput: Boolean = false

    /**
     * Set only by setTagItemList and only with a non-empty list, so in onClick a null or empty
     * value means no categories were given and a String is sent instead of a
     * SaleReportEventBusModel.
     */
    private var dealCategory: ArrayList<DealCategoryModel>? = null

    /**
     * Starts at the moment the fragment object is built; onDateSet replaces only year, month and
     * day, so the time of day stays from construction.
     */
    private var dateDealWon: Calendar? = Calendar.getInstance()

    private var dateDialogPicker: DatePickerDialog? = null
    /**
     * Set by initialize and run from bindView; if initialize was not called before the view is
     * inflated, this is null and none of the header, content, input, button, tag or date setup
     * happens.
     */
    private var onFinishedViewBinding: OnFinishFragmentListener<Boolean>? = null
    /**
     * Decides in onClick whether the plain-text result gets the date appended.
     */
    var mHasWonDealTargetDate: Boolean = false

    /**
     * Receives the PlaceModel on right clicks, and on left clicks with locationTopicName set to
     * the input text.
     */
    var onButtonClickListener: OnButtonClickListener<in PlaceModel>? = null
    /**
     * Receives a String or a SaleReportEventBusModel on left clicks and the input text on right
     * clicks.
     */
    var onClickListener: OnButtonClickListener<Any>? = null

    // ADAPTER
    var rcvUpdateStateAdapter = ListDialogRecyclerAdapter()


    companion object {

        // Copies id and latLng from the Places result into a new PlaceModel and passes it through
        // arguments, where initial reads it back under the same "placeModel" key.
        fun newInstance(place: Place): SaveInputBottomSheetDialogFragment {
            val placeModel = PlaceModel()
            placeModel.id = place.id
            placeModel.latLng = place.latLng
            // A null address or name becomes an empty string here.
            placeModel.address = place.address.orEmpty()
            placeModel.name = place.name.orEmpty()
            return SaveInputBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("placeModel", placeModel)
                }
            }
        }

        // Uses the given PlaceModel as the argument without converting it.
        fun newInstance(placeModel: PlaceModel): SaveInputBottomSheetDialogFragment {
            return SaveInputBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("placeModel", placeModel)
                }
            }
        }
    }

    /**
     * Looks up all views, then runs the initialize callback, so everything initialize configures
     * happens during onCreateView, before initial attaches the click listeners and text watcher.
     */
    private fun bindView(view: View) {
        tvHeader = view.findViewById(R.id.tv_header)
        tvContent = view.findViewById(R.id.tv_content)
        edtInput = view.findViewById(R.id.edt_input_layout)
        linLeftButton = view.findViewById(R.id.lin_left_button)
        linRightButton = view.findViewById(R.id.lin_right_button)
        tvLeft = view.findViewById(R.id.tv_left)
        tvRight = view.findViewById(R.id.tv_right)
        rcvCategory = view.findViewById(R.id.rcv_category)
        linMissCategory = view.findViewById(R.id.lin_miss_category)
        tvTitle = view.findViewById(R.id.tv_title)
        btnWonDealTargetDate = view.findViewById(R.id.btn_won_deal_target_date)


        // Must stay after the findViewById calls because the callback's setters write to these
        // views.
        onFinishedViewBinding?.onFinish()
    }

    // build the event model from the selected category, the input and the deal won date
    private fun initModelMissCategory(): SaleReportEventBusModel {
        // Takes the first selected tag; the click callback keeps at most one selected and
        // listDataBuilderUpdateState preselects the first. With none selected, or a null idLong,
        // the key falls back to 0. Example: tags 7 and 12 with 12 tapped give key 12.
        val itemList = rcvUpdateStateAdapter.itemList.map { it as TagTextItem }
        val item = itemList.filter {
            it.isSelected
        }
        val dealCategoryId = if (item.isNotEmpty()) {
            // idLong was built from the Int dealCategoryId, so toInt gives back that same id.
            item[0].idLong?.toInt() ?: 0
        } else 0
        val modelMissCategory = SaleReportEventBusModel()
        modelMissCategory.key = dealCategoryId
        modelMissCategory.str = edtInput?.text.toString()
        // Falls back to the current time only if dateDealWon is null.
        modelMissCategory.date = dateDealWon?.time ?: Calendar.getInstance().time

        return modelMissCategory
    }

    /**
     * Runs from onActivityCreated, after onCreateView, so the views exist; savedInstanceState is
     * not used.
     */
    private fun initial(savedInstanceState: Bundle?) {
        arguments?.let {
            placeModel = it.getParcelable("placeModel")
        }

        linLeftButton?.setOnClickListener(this)
        linRightButton?.setOnClickListener(this)
        btnWonDealTargetDate?.setOnClickListener(this)

        // Added after initialize's callback has already set the input text, so that first text
        // does not fire the watcher; onStart covers that.
        edtInput?.addTextChangedListener(object : ViewDataBindingExtensions.EditTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null CharSequence counts as empty. Example: with isEnableInput false, typing
                // "a" sets chkInput true with the approve background, and deleting it sets false
                // with the reject background.
                chkInput = if (s?.length ?: 0 > 0) {
                    linLeftButton?.setBackgroundResource(R.drawable.bg_todo_approve_button)
                    true
                } else {
                    if (isEnableInput) {
                        linLeftButton?.setBackgroundResource(R.drawable.bg_todo_approve_button)
                        true
                    } else {
                        linLeftButton?.setBackgroundResource(R.drawable.bg_todo_reject_button)
                        false
                    }

                }
            }
        })

    }

    /**
     * A null or empty list hides the whole category section and leaves dealCategory unset;
     * otherwise the tags are shown in a wrapping row layout, the list is stored, the input is
     * resized and the adapter is filled.
     */
    private fun setTagItemList(dealCategoryModel: ArrayList<DealCategoryModel>?) {
        if (dealCategoryModel.isNullOrEmpty()) {
            linMissCategory?.visibility = View.GONE
            return
        }

        adapterCallBackHandlerUpdateStage()

        rcvCategory?.visibility = View.VISIBLE
        rcvCategory?.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
        rcvCategory?.adapter = rcvUpdateStateAdapter

        dealCategory = dealCategoryModel

        setBackGroundRemark()

        //add Data To TagItemList
        listDataBuilderUpdateState()
    }

    //ADAPTER CLICK = CALLBACK
    private fun adapterCallBackHandlerUpdateStage() {
        // Makes the tags single-choice: every item is cleared first, then the clicked one is
        // toggled. If the clicked item is one of the list's items, the reset already made it
        // false, so the toggle selects it and a second tap leaves it selected.
        rcvUpdateStateAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    rcvUpdateStateAdapter.itemList.forEach {
                        it.isSelected = false
                    }
                    result.isSelected = !result.isSelected!!
                    rcvUpdateStateAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    var listOfUpdateStage = ArrayList<DealCategoryModel>()
    /**
     * Builds one rectangle tag per category, with the category id as both itemId and idLong, and
     * preselects the first so initModelMissCategory has a key even if the user taps nothing. The
     * new list replaces the adapter's items entirely.
     */
    private fun listDataBuilderUpdateState() {
        val dtList = ArrayList<BaseItem>()
        if (!dealCategory.isNullOrEmpty()) {
            for (i in 0 until (dealCategory?.size ?: 0)) {
                val itemUpdateStatePosition = ItemConverter.createTagText(dealCategory!![i].dealCategoryId.toString(), dealCategory!![i].dealCategoryId?.toLong(), dealCategory!![i].dealCategoryName, null, null, null, null)
                itemUpdateStatePosition.itemId = dealCategory!![i].dealCategoryId?.toLong()
                itemUpdateStatePosition.idLong = dealCategory!![i].dealCategoryId?.toLong()
                itemUpdateStatePosition.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                itemUpdateStatePosition.allowShowLeftResource = false
                itemUpdateStatePosition.allowShowRightResource = false
                itemUpdateStatePosition.allowMultiSelect = false
                if (i == 0) {
                    itemUpdateStatePosition.isSelected = true
                }
                dtList.add(itemUpdateStatePosition)
            }
        }

        rcvUpdateStateAdapter.apply {
            this.itemList = dtList
            this.notifyDataSetChanged()
        }

    }

    /**
     * Opens the picker on today's date with today as the minimum, so earlier dates cannot be
     * chosen; the choice comes back through onDateSet.
     */
    private fun openDateDialogPicker() {
        val now = Calendar.getInstance()
        dateDialogPicker = DatePickerDialog.newInstance(
                this@SaveInputBottomSheetDialogFragment, now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        )
        dateDialogPicker?.minDate = Calendar.getInstance()
        dateDialogPicker?.show(requireActivity().supportFragmentManager, CreateCaseFragment.TypeCaseDateTime.CASE_DATE.value)
    }

    /**
     * Gives the input a fixed 150-pixel height across the full width and a bordered background;
     * used when categories or the target date are shown.
     */
    private fun setBackGroundRemark() {
        edtInput?.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                150
        )
        edtInput?.setBackgroundResource(R.drawable.bg_border_grey_white)
        setMarginView(edtInput, 24, 0, 24, 0, true)
    }

    /**
     * In target-date mode, shows the date button and the section title while hiding the tag list,
     * and labels the button with today's date in FORMAT_17. In initialize's callback this runs
     * after setTagItemList, which matters: with no categories that call hides linMissCategory, and
     * this one shows it again.
     */
    private fun setWonDealTargetDate(hasWonDealTargetDate: Boolean) {
        if (hasWonDealTargetDate) {
            mHasWonDealTargetDate = true
            btnWonDealTargetDate?.visibility = View.VISIBLE
            linMissCategory?.visibility = View.VISIBLE
            rcvCategory?.visibility = View.GONE
            tvTitle?.text = "Target Date"
            val date = Calendar.getInstance().time
            val currentDate = date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
            btnWonDealTargetDate?.text = currentDate
            setBackGroundRemark()
            setHideSoftKeyBoard(requireActivity(), btnWonDealTargetDate!!)
        } else {
            mHasWonDealTargetDate = false
            btnWonDealTargetDate?.visibility = View.GONE
        }
    }

    /**
     * Each res argument may be a String or a string resource Int. Nothing is applied now: the
     * values are captured in onFinishedViewBinding and applied when bindView runs, so this must be
     * called before the fragment's view is created. Returns this for chaining.
     */
    fun initialize(resHeader: Any,
                   resContent: Any,
                   resInput: Any,
                   resInputHint: Any,
                   resLeftButton: Any,
                   resRightButton: Any,
                   enableInput: Boolean = false,
                   dealCategoryModel: ArrayList<DealCategoryModel> = arrayListOf(),
                   hasWonDealTargetDate: Boolean = false): SaveInputBottomSheetDialogFragment {

        this@SaveInputBottomSheetDialogFragment.onFinishedViewBinding = object : OnFinishFragmentListener<Boolean> {
            override fun onFinish() {
                this@SaveInputBottomSheetDialogFragment.setTagItemList(dealCategoryModel)
                this@SaveInputBottomSheetDialogFragment.setWonDealTargetDate(hasWonDealTargetDate)
                this@SaveInputBottomSheetDialogFragment.setHeader(resHeader)
                this@SaveInputBottomSheetDialogFragment.setContent(resContent)
                this@SaveInputBottomSheetDialogFragment.setInput(resInput, resInputHint)
                this@SaveInputBottomSheetDialogFragment.setButton(resLeftButton, resRightButton)
                // Lets an empty input still submit; isEnableInput makes the watcher keep this on
                // later.
                if (enableInput) {
                    linLeftButton?.setBackgroundResource(R.drawable.bg_todo_approve_button)
                    this@SaveInputBottomSheetDialogFragment.chkInput = true
                    this@SaveInputBottomSheetDialogFragment.isEnableInput = true
                }
            }
        }
        return this@SaveInputBottomSheetDialogFragment

    }

    /**
     * A value that is neither String nor Int leaves the header unchanged.
     */
    fun setHeader(res: Any): SaveInputBottomSheetDialogFragment {
        when (res) {
            is String -> {
                tvHeader?.text = res
            }
            is Int -> {
                tvHeader?.setText(res)
            }
        }
        return this
    }

    /**
     * Sets the same field as onClickListener, which gets the left and right results.
     */
    fun setButtonClickListener(listener: OnButtonClickListener<Any>) {
        this.onClickListener = listener
    }

    /**
     * An empty String hides the content text; an Int resource never hides it.
     */
    fun setContent(res: Any): SaveInputBottomSheetDialogFragment {
        when (res) {
            is String -> {
                tvContent?.text = res
                if (res.isEmpty()) {
                    tvContent?.visibility = View.GONE
                }
            }
            is Int -> {
                tvContent?.setText(res)
            }
        }
        return this
    }

    /**
     * Sets the starting text and hint, each from a String or a string resource Int; a null or
     * other-typed hint is ignored.
     */
    fun setInput(res: Any, resHint: Any?): SaveInputBottomSheetDialogFragment {
        when (res) {
            is String -> {
                edtInput?.setText(res)
            }
            is Int -> {
                edtInput?.setText(res)
            }
        }
        when (resHint) {
            is String -> {
                edtInput?.hint = resHint
            }
            is Int -> {
                edtInput?.setHint(resHint)
            }
        }
        return this
    }


    /**
     * Labels the two buttons from a String or a string resource Int; other types are ignored.
     */
    fun setButton(resLeft: Any, resRight: Any): SaveInputBottomSheetDialogFragment {
        when (resLeft) {
            is String -> {
                tvLeft?.text = resLeft
            }
            is Int -> {
                tvLeft?.setText(resLeft)
            }
        }
        when (resRight) {
            is String -> {
                tvRight?.hint = resRight
            }
            is Int -> {
                tvRight?.setText(resRight)
            }
        }
        return this
    }

    /**
     * Both branches mark the left button as enabled; only true also sets isEnableInput, so with
     * false the next watcher run, including the one onStart triggers, goes back to requiring text.
     * Before the view exists linLeftButton is null and only the flags change.
     */
    fun isEnableEmpty(v: Boolean): SaveInputBottomSheetDialogFragment {
        if (v) {
            linLeftButton?.setBackgroundResource(R.drawable.bg_todo_approve_button)
            chkInput = true
            isEnableInput = true
        } else {
            linLeftButton?.setBackgroundResource(R.drawable.bg_todo_approve_button)
            chkInput = true
        }
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial(savedInstanceState)
    }

    /**
     * Routes by view id to the left button, right button or date button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            linLeftButton?.id -> {
                // Example: with text "done" and no categories, onClickListener gets "done", or in
                // target-date mode "done||" followed by dateDealWon in FORMAT_8; with categories
                // it gets a SaleReportEventBusModel.
                if (chkInput == true) {
                    placeModel?.locationTopicName = edtInput?.text.toString()

                    // onButtonClickListener is told before onClickListener gets its result.
                    onButtonClickListener?.onLeftButtonClicked(placeModel)

                    if (dealCategory.isNullOrEmpty()) {

                        val content = if (mHasWonDealTargetDate) {
                            "${edtInput?.text}||${dateDealWon?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue)}"
                        } else {
                            edtInput?.text.toString()
                        }
                        onClickListener?.onLeftButtonClicked(content)
                    } else {

                        onClickListener?.onLeftButtonClicked(initModelMissCategory())
                    }
                    this@SaveInputBottomSheetDialogFragment.dismiss()
                } else {
                    // Without valid input the dialog stays open and onClickListener gets an empty
                    // string.
                    onClickListener?.onLeftButtonClicked("")
                }
            }
            // Reports the current text to both listeners and does not dismiss.
            linRightButton?.id -> {
                onButtonClickListener?.onRightButtonClicked(placeModel)
                onClickListener?.onRightButtonClicked(edtInput?.text.toString())
            }
            btnWonDealTargetDate?.id -> {
                openDateDialogPicker()
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applies the bottom sheet style before the dialog is created, and asks the host
        // activity's window to keep the soft keyboard hidden.
        setStyle(STYLE_NORMAL, R.style.saveInputBottomSheetStyle)
        val imm = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edtInput?.windowToken, 0)
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottomsheet_save_input, container, false).also {
            // bindView also runs the initialize callback here.
            bindView(it)
        }

    }

    /**
     * monthOfYear is zero-based like the Calendar.MONTH value used to open the picker, so it is
     * stored without adjustment.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        //update the deal won date and its button text
        dateDealWon?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        dateDealWon?.set(Calendar.MONTH, monthOfYear)
        dateDealWon?.set(Calendar.YEAR, year)

        // The button shows FORMAT_17, while onClick sends the date in FORMAT_8.
        val currentDate = dateDealWon?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
        btnWonDealTargetDate?.text = currentDate
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The input text is set again each time the dialog starts, which comes after view setup.
        // This triggers the watcher, so the left button follows the current text, or stays
        // active if isEnableInput is set.
        edtInput?.let {
            it.setText(it.text)
            // Puts the cursor at the end of the text that was set again.
            it.setSelection(it.text.length)
        }
    }

}
