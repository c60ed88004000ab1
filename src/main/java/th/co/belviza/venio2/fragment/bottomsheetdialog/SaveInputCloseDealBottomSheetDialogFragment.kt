/*
 * Shows a bottom sheet for closing a deal as won or missed and hands the result back as a
 * DealStateModel. The deal arrives through newInstance and the fragment arguments.
 * onActivityCreated then sets the won state, fills the date label with the current time, builds a
 * single-choice list of miss categories from the deal, and wires the clicks. Choosing won shows
 * the date row, where a date picker followed by a time picker writes into dateNextAction and
 * mDateClosedDeal; choosing missed shows the category list instead. checkValidate toggles the save
 * button from the chosen mode, the date label and the note, and save builds the model, passes it
 * to onCallBackData and dismisses the sheet.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.DealStageVenioModel
import th.co.belviza.venio2.model.DealStateModel
import th.co.belviza.venio2.util.requireText
import th.co.belviza.venio2.util.toStringDateTime

/**
 * 1. won or missed
 * 1.1 if won select date
 * 1.2 if missed select category.
 * 2. add note
 */
class SaveInputCloseDealBottomSheetDialogFragment : BottomSheetDialogFragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    @BindView(R.id.tv_missed)
    lateinit var tvMissed: TextView

    @BindView(R.id.tv_with_won)
    lateinit  var tvWithWon: TextView

    @BindView(R.id.tv_won)
    lateinit  var tvWon: TextView

    @BindView(R.id.tv_note)
    lateinit  var tvNote: TextView

    /**
     * The view bound as btnCancel is lin_right_button and btnSave is lin_left_button, so the left
     * button saves and the right one cancels.
     */
    @BindView(R.id.lin_right_button)
    lateinit var btnCancel: LinearLayout

    @BindView(R.id.lin_left_button)
    lateinit var btnSave: LinearLayout

    @BindView(R.id.rcv_deal_category)
    lateinit  var rcvDealCategory: RecyclerView

    @BindView(R.id.textEdit_next_action_note)
    lateinit  var tvEditNote: CustomEditTextHintOver

    @BindView(R.id.tv_date_next_action)
    lateinit  var tvDateNextAction: TextView

    @BindView(R.id.img_won)
    lateinit  var imgWon: ImageView

    @BindView(R.id.img_missed)
    lateinit var imgMissed: ImageView

    @BindView(R.id.rel_won)
    lateinit var relWon: RelativeLayout

    @BindView(R.id.rel_missed)
    lateinit var relMissed: RelativeLayout

    @BindView(R.id.lin_onclick_date_up)
    lateinit var linOnClickDateUp: LinearLayout

    /**
     * Holds the miss categories as tag items. Clicks on it keep exactly one item selected, and
     * initModelUpdateDeal reads the selection from it.
     */
    private var rcvCategoryDealAdapter = ListDialogRecyclerAdapter()

    var mDealModel: DealModel = DealModel()

    /**
     * Receives the DealStateModel when save is tapped; if it is still null at that point, the
     * model is built and dropped.
     */
    var onCallBackData : OnPassingDataBack<Any>? = null

    private var isMissed = false

    /**
     * Starts as won, matching the won visuals that initCloseDeal draws; initModelUpdateDeal
     * branches on this flag.
     */
    private var isWon = true
    /**
     * Mirror of dateNextAction's time, refreshed by every setDateNextStep call, and sent as
     * calTargetDate when the deal is saved as won.
     */
    var mDateClosedDeal : Date? = null
    private var isValidate = true

    /**
     * Starts at the moment the fragment is created, so the date label shows the current date and
     * time until the user picks another.
     */
    private var dateNextAction: Calendar = Calendar.getInstance()
    var tagDatePickerFollowUp = "tagDatePickerFollowUp"
    private var nextActionDateDialogPicker: DatePickerDialog? = null
    private var nextActionTimeDialogPicker: TimePickerDialog? = null
    var tagDatePickerExpectedDateDeal = "tagDatePickerFollowUp"
    /**
     * Only seeds the year, month and day shown when the date picker opens; picked values are
     * written to dateNextAction, not here.
     */
    private var dateExpectedClosedDeal: Calendar = Calendar.getInstance()

    companion object {
        fun newInstance(list: ArrayList<DealStageVenioModel>, dealModel: DealModel): SaveInputCloseDealBottomSheetDialogFragment {
            val fragment = SaveInputCloseDealBottomSheetDialogFragment()
            val bundle = Bundle()
            // The deal also goes in the bundle, so an instance recreated by the system reads it
            // back in onCreate. The callback is not kept; the opener hands it to a restored sheet.
            fragment.mDealModel = dealModel
            bundle.putParcelable("dealModel", dealModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the model set by newInstance with the parcelled copy, so a recreated fragment
        // still has its deal; with no argument the default DealModel stays.
        arguments?.getParcelable<DealModel>("dealModel")?.let { mDealModel = it }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.saveInputBottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottomsheet_save_input_close_deal, container, false)
        ButterKnifeLite.bind(this, view)

        // At this point isWon is still true and the date label is empty, so this returns false
        // without changing the save button.
        checkValidate()
        isWon = true
        return view
    }

    /**
     * Returns true only in won mode with a non-empty date label, after enabling the save button.
     * In missed mode it enables the button when the note has text and disables and greys it when
     * empty, returning false both times. For example, missed with note "late" enables it, and
     * missed with an empty note disables it.
     */
    private fun checkValidate(): Boolean {

        if (isWon) {
            // An empty date label leaves the button exactly as it was rather than disabling it.
            if (tvDateNextAction.text.isNullOrEmpty()) {
                return false
            }
            btnSave.isEnabled = true
            changeColorSaveBtn(R.drawable.bg_rounded_primary)
            return true

        } else {
            if (tvEditNote.getText().isNotEmpty()) {
                btnSave.isEnabled = true
                changeColorSaveBtn(R.drawable.bg_rounded_primary)

            } else {
                btnSave.isEnabled = false
                changeColorSaveBtn(R.drawable.bg_rounded_gray)
            }

        }
        return false
    }


    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {

        rcvDealCategory.isNestedScrollingEnabled = false

        // Direction 0 makes the flexbox lay the category tags out in rows that wrap.
        val layoutManger = FlexboxLayoutManager(requireContext(), 0)
        rcvDealCategory.layoutManager = layoutManger
        rcvDealCategory.adapter = rcvCategoryDealAdapter
        // Hidden at first because the sheet opens in won mode; setImageButton(false) shows it.
        rcvDealCategory.visibility = View.GONE

    }

    private fun setDateClose() {
        mDateClosedDeal = dateNextAction
            ?.time
    }

    /**
     * Formats dateNextAction with FORMAT_18 for the label and copies the same instant into
     * mDateClosedDeal, so what is shown and what is saved stay in step.
     */
    private fun setDateNextStep() {
        val text = dateNextAction
            ?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue)
        setDateClose()
        tvDateNextAction.text =text


    }

    private fun iniCallBack() {
        rcvCategoryDealAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
           override fun onRecyclerClickCallback(result: Any) {

               // Clears every item's selection and then marks the tapped one, giving single choice
               // regardless of the items' allowMultiSelect flag.
               if (result is TagTextItem) {
                    for (i in rcvCategoryDealAdapter.itemList.indices) {
                        rcvCategoryDealAdapter.itemList[i].isSelected = false
                    }

                    result.isSelected = true

                    rcvCategoryDealAdapter.notifyDataSetChanged()
                   setDateNextStep()
               }
            }
        })

        // Each edit of the note reruns checkValidate, which in missed mode is what turns the save
        // button on or off.
        tvEditNote.onEditTextChange = (object : InputStringOnClick {
          override  fun onTextChange(value: String) {
                checkValidate()
            }
        })
    }
    /**
     * Builds the update from the current mode: missed sends MISS with the first selected category,
     * won sends WON with mDateClosedDeal as calTargetDate. The note goes into reason in both
     * modes.
     */
    private fun initModelUpdateDeal(): DealStateModel {
        val model = DealStateModel()
        if (!isWon){
            model.dealId = mDealModel.dealId
            model.statusId  = AppEnumerator.Statuses.MISS.statusId
           
            // The cast expects every list item to be a TagTextItem, as listDataBuilderCloseDeal
            // creates them; any other item type throws.
            val selectedItems = rcvCategoryDealAdapter.itemList.map { it as TagTextItem }
            val selected = selectedItems.filter { it.isSelected }
            if (selected.isNotEmpty()){
                val dealCategoryId = selected[0].idLong
                // Converting the Long id with toInt keeps only its low 32 bits; with no selection
                // dealCategoryId is left unset.
                model.dealCategoryId = dealCategoryId?.toInt()
            }
           
        }else {
            model.dealId = mDealModel.dealId
            
            model.calTargetDate = mDateClosedDeal
            model.statusId = AppEnumerator.Statuses.WON.statusId
            
        }
         model.reason = tvEditNote.getText()
        
        return model
    }

    private fun initCloseDeal() {

        isWon = true
        relWon.setBackgroundResource(R.drawable.bg_activity_detail_reject)
        imgWon.setImageResource(R.drawable.ic_deal_won_blue)
        tvWon.setTextColor(ResourcesCompat.getColor(resources, R.color.supreme_blue, null)
        )
        tvNote.text = requireText(getString(R.string.Note_not_require), false)
       // Fills the date label from dateNextAction, which still holds the creation time, so won
       // mode starts with a date and an enabled save button.
       setDateNextStep()
        changeColorSaveBtn(R.drawable.bg_rounded_primary)
    }

    private fun changeColorSaveBtn(color: Int) {
        btnSave.background = ResourcesCompat.getDrawable(
            resources, color, null
        )
    }
    private fun initEventOnClicked() {
        linOnClickDateUp.setOnClickListener {

            // Only year, month and day come from dateExpectedClosedDeal; the tag argument is not
            // what the picker is shown under.
            showDatePicker(
                tagDatePickerExpectedDateDeal,
                dateExpectedClosedDeal
            )
            checkValidate()
        }
        // Builds the model, hands it to the callback if one is set, and dismisses whether or not a
        // callback received it.
        btnSave.setOnClickListener {

            val model = initModelUpdateDeal()
            onCallBackData?.onCallback(model)
            dismiss()
        }
        btnCancel.setOnClickListener {

            dismiss()
        }
        relWon.setOnClickListener {

            isWon = true
            isMissed = false
            setImageButton(true)
            // Called with true, isValidate only sets the flag, so the visuals come from the
            // setImageButton call above.
            isValidate(true)
            checkValidate()
           tvNote.text = requireText(getString(R.string.Note_not_require), false)
        }
        relMissed.setOnClickListener {
            isWon = false
            isMissed = true
            setImageButton(false)
            checkValidate()
            // The same note label is built as in won mode, but requireText gets true here instead
            // of false.
            tvNote.text = requireText(getString(R.string.Note_not_require), true)
        }
    }

    /**
     * In missed mode, redraws the mode buttons from the note: an empty note draws the missed look,
     * and a non-empty note draws the won look.
     */
    private fun isValidate(isWon: Boolean) {
        if (isWon) {
            isValidate = true
        } else {
            if (tvEditNote.getText().isEmpty()) {
                setImageButton(false)
            } else {
                setImageButton(true)
            }

        }
    }
    private fun showDatePicker( tag: String, date: Calendar) {
        nextActionDateDialogPicker = DatePickerDialog.newInstance(
            this,
            date.get(Calendar.YEAR),
            date.get(Calendar.MONTH),
            date.get(Calendar.DAY_OF_MONTH)
        )

        // A fresh Calendar for the minimum date stops days before today from being picked.
        nextActionDateDialogPicker?.minDate = Calendar.getInstance()
        // Shown under tagDatePickerFollowUp, the tag that onDateSet checks before it accepts the
        // date.
        nextActionDateDialogPicker?.show(requireActivity().supportFragmentManager, tagDatePickerFollowUp)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initCloseDeal runs before initRecyclerView, and both need the views bound in
        // onCreateView.
        initCloseDeal()
        initRecyclerView()
        iniCallBack()
        initEventOnClicked()
        // The category list is filled last, after its adapter is attached and its click callback
        // is set.
        listDataBuilderCloseDeal()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        // Keeps the date already chosen in onDateSet and replaces only hour, minute and second,
        // then refreshes the label and mDateClosedDeal.
        dateNextAction.set(
            dateNextAction.get(Calendar.YEAR),
            dateNextAction.get(Calendar.MONTH),
            dateNextAction.get(Calendar.DAY_OF_MONTH),
            hourOfDay,
            minute,
            second
        )

        setDateNextStep()

    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Accepts only a picker shown under tagDatePickerFollowUp; any other tag leaves
        // dateNextAction untouched.
        if (view?.tag == tagDatePickerFollowUp) {

            dateNextAction.set(year, monthOfYear, dayOfMonth)
            setDateNextStep()

            // The time picker opens at the current hour and minute in 24-hour mode, whatever time
            // dateNextAction holds. Its onTimeSet finishes the pick.
            nextActionTimeDialogPicker = TimePickerDialog.newInstance(
                this,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),true
            )
            nextActionTimeDialogPicker?.show(requireActivity().supportFragmentManager, tagDatePickerFollowUp)

        }

    }

    /**
     * Builds the same tag items as listDataBuilderCloseDeal, but with the left resource shown and
     * nothing preselected.
     */
    private fun initAdapter() {
        val listItem = ArrayList<BaseItem>()

        mDealModel.dealMissCategories?.forEachIndexed { _, model ->
            val item = ItemConverter.createTagText(model.dealCategoryId.toString(),
                model.dealCategoryId?.toLong()
                , model.dealCategoryName, null, null, null, null)
            item.itemId = model.dealCategoryId?.toLong()
            item.idLong = model.dealCategoryId?.toLong()

            item.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            item.allowShowLeftResource = true
            item.allowShowRightResource = false
            item.allowMultiSelect = false

            listItem.add(item)
        }
        rcvCategoryDealAdapter.itemList = listItem
        rcvCategoryDealAdapter.notifyDataSetChanged()
    }

    private fun listDataBuilderCloseDeal() {
        val listItem = ArrayList<BaseItem>()

        val count = mDealModel.dealMissCategories?.size
        // A null category list gives count 0, so the loop body never runs and the adapter gets an
        // empty list.
        for (i in 0 until  (count ?: 0) ) {
            if (!mDealModel.dealMissCategories.isNullOrEmpty()) {
                val model = mDealModel.dealMissCategories?.get(i)
                val item = ItemConverter.createTagText(model?.dealCategoryId.toString(),
                    model?.dealCategoryId?.toLong()
                    , model?.dealCategoryName, null, null, null, null)
                item.itemId = model?.dealCategoryId?.toLong()
                item.idLong= model?.dealCategoryId?.toLong()

                item.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                item.allowShowLeftResource = false
                item.allowShowRightResource = false
                item.allowMultiSelect = false
                // The first category starts selected, so a missed close sends a category even if
                // the user never taps one.
                if (i == 0){
                    item.isSelected = true
                }

                listItem.add(item)
            }
        }
        rcvCategoryDealAdapter.itemList = listItem
        rcvCategoryDealAdapter.notifyDataSetChanged()
    }


    /**
     * Switches the mode visuals: the chosen side gets the highlighted background, blue icon and
     * blue text, and the other side is greyed. Won shows the date row and hides the categories;
     * missed does the reverse. Each branch writes its prompt into tvWithWon.
     */
    private fun setImageButton(isWon: Boolean) {
         val message : String
        if (isWon) {
            relWon.setBackgroundResource(R.drawable.bg_activity_detail_reject)
            imgWon.setImageResource(R.drawable.ic_deal_won_blue)
            tvWon.setTextColor(ResourcesCompat.getColor(resources, R.color.supreme_blue, null)
            )
            relMissed.setBackgroundResource(R.drawable.bg_rounded_white_bor_fade)
            imgMissed.setImageResource(R.drawable.ic_deal_missed_gray)
            tvMissed.setTextColor(ResourcesCompat.getColor(resources, R.color.space_gray, null)
            )

            rcvDealCategory.visibility = View.GONE
            // Looks the date row up again by id; it is the same view bound to linOnClickDateUp.
            requireView().findViewById<LinearLayout>(R.id.lin_onclick_date_up).visibility = View.VISIBLE
            message = "Please choose the date that this deal will begin effective*"
        } else {
            relMissed.background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.bg_activity_detail_reject,
                    null
                )
            imgMissed.setImageResource(R.drawable.ic_deal_missed_blue)
            tvMissed.setTextColor(ResourcesCompat.getColor(resources, R.color.supreme_blue, null)
            )

            relWon.setBackgroundResource(R.drawable.bg_rounded_white_bor_fade)
            imgWon.setImageResource(R.drawable.ic_deal_won_grey)
            tvWon.setTextColor(ResourcesCompat.getColor(resources, R.color.space_gray, null)
            )
            rcvDealCategory.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lin_onclick_date_up).visibility = View.GONE

            message = "Please selected missed category*"
       
        } 
        tvWithWon.text = message
    }
}
