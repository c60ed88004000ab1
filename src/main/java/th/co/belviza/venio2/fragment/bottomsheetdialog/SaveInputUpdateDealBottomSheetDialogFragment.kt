/*
 * Shows a bottom sheet where the user records an update to one deal: its value, its probability in
 * steps of 5, a note, an expected close date and a set of next steps. The deal model arrives
 * through newInstance, which also starts the request for the board's stages that fills the
 * update-stage list. A row of four multi-select next-step tags controls which sections are
 * visible. The follow-up and expected-close pickers report back through the shared onDateSet
 * callback, told apart by their tags. Save writes the form into the same model, passes it to
 * onPassingDataBack, may open plan creation, and dismisses.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.CaseRelationAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomCommentView
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.fragment.CreateDealFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.DealStageVenioModel
import th.co.belviza.venio2.model.MyActivityModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.invokeToCreateActicityFromDeal
import th.co.belviza.venio2.util.invokeToShareFragment

/**
 * Receives the date and time picker results itself, so both pickers pass this fragment as their
 * listener.
 */
class SaveInputUpdateDealBottomSheetDialogFragment : BottomSheetDialogFragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.lin_expect_deal)
    lateinit var linExpectDeal: LinearLayout

    @BindView(R.id.tv_expected_closed_date)
    lateinit var tvExpectedClosedDate: TextView

    @BindView(R.id.btn_add_conversation)
    lateinit var btnAddConversation: Button

    @BindView(R.id.lin_left_button)
    lateinit var btnSave: LinearLayout

    @BindView(R.id.lin_right_button)
    lateinit var btnCancel: LinearLayout

    @BindView(R.id.lin_date_next_action)
    lateinit var linDateNextAction: LinearLayout

    @BindView(R.id.lin_link_activity)
    lateinit var linLinkActivity: LinearLayout

    @BindView(R.id.lin_link_conversation)
    lateinit var linLinkConversation: LinearLayout

    @BindView(R.id.lin_follow_up_date)
    lateinit var linFollowUpDate: LinearLayout

    @BindView(R.id.lin_update_state_to)
    lateinit var linUpdateStage: LinearLayout

    @BindView(R.id.textView_comment)
    lateinit var tvEditComment: TextView

    @BindView(R.id.textView_percent_prob)
    lateinit var txtPercentProb: TextView

    @BindView(R.id.tv_follow_up)
    lateinit var tvFollowUp: TextView

    @BindView(R.id.tv_update_state)
    lateinit var tvUpdateStage: TextView

    @BindView(R.id.tv_date_next_action)
    lateinit var tvDateNextAction: TextView

    @BindView(R.id.edt_follow_up_note)
    lateinit var edtFollowUpNote: CustomEditTextHintOver

    @BindView(R.id.editText_deal_value)
    lateinit var edtDealValue: EditText

    @BindView(R.id.textEdit_comment)
    lateinit var edtComment: CustomCommentView

    @BindView(R.id.sb_prob)
    lateinit var sbProb: SeekBar

    @BindView(R.id.rcv_deal_update_state_to)
    lateinit var rcvDealUpdateStageTo: RecyclerView

    @BindView(R.id.rcv_link_conversation)
    lateinit var rcvLinkConversation: RecyclerView

    @BindView(R.id.rcv_link_activity)
    lateinit var rcvLinkActivity: RecyclerView

    @BindView(R.id.rcv_deal_next_step)
    lateinit var rcvDealNextStep: RecyclerView

    @BindView(R.id.btn_add_activity)
    lateinit var btnAddActivity: Button

    var dealStageVenioModel: ArrayList<DealStageVenioModel>? = null
    /**
     * Request code matched in onActivityResult for an activity picked on the linking screen.
     */
    enum class ActivityResultCode(var id: Int) {
        LINK_ACTIVITY(10),
    }
    /**
     * Each index is a position in the next-step adapter list, which works only because initAdapter
     * adds the four tags in this same order and uses each position as the tag's itemId and idLong.
     */
    enum class NextStep(var index: Int) {
        FOLLOW_UP(0),
        UPDATE_STAGE(1),
        LINK_ACTIVITY(2),
        CREATE_PLAN(3)
    }

    /**
     * Set by initDetail when the deal already has activity ids; initLinkActivity does nothing
     * while it is false.
     */
    private var hasVwActivity = false
    /**
     * These strings are the fragment tags given to the date pickers, and onDateSet reads the tag
     * back to decide which field the chosen date belongs to.
     */
    var tagDatePickerFollowUp: String = "tagDatePickerFollowUp"
    var tagDatePickerExpectedDateDeal: String = "tagDatePickerExpectedDate"
    private var vwActivity: ArrayList<vwActivityModel>? = null
    //time
    private var dateFollowUp = Calendar.getInstance()
    private var nextActionDateDialogPicker: DatePickerDialog? = null
    private var nextActionTimeDialogPicker: TimePickerDialog? = null
    /**
     * Snapshot of the dateFollowUp calendar, refreshed by setDateFollowUp. The calendar starts at
     * the moment the fragment was created and is changed only by the follow-up date and time
     * pickers, so an unpicked follow-up keeps that creation time.
     */
    var mDateFollowUp: Date? = null
    //local
    var mDealModel: DealModel = DealModel()

    //interface
    var onPassingDataBack: OnPassingDataBack<DealModel>? = null

    //adapter
    private val rcvNextStepAdapter = ListDialogRecyclerAdapter()
    /**
     * Filled by listDataBuilderUpdateStage, possibly before onCreateView, because the stage
     * request starts in newInstance; the adapter exists from construction, so initRecyclerView can
     * attach it later with its items already in place.
     */
    private var rcvUpdateStageAdapter = ListDialogRecyclerAdapter()
    private val rcvLinkActivityAdapter = CaseRelationAdapter()

    /**
     * Collects every activity from each initLinkActivity call and is never cleared, so a second
     * call appends to what is already here.
     */
    var listOfActivity = arrayListOf<vwActivityModel>()


    companion object {
        // The deal model is assigned onto the instance and also put into the arguments Bundle, so
        // an instance recreated by the system reads it back in onCreate and asks for the stages
        // again. The stage request starts here, before the fragment is shown, and fills the
        // update-stage list whenever it answers. The callback is not kept; the opener hands it to
        // a restored sheet.
        fun newInstance(list: ArrayList<DealStageVenioModel>, dealModel: DealModel): SaveInputUpdateDealBottomSheetDialogFragment {
            val fragment = SaveInputUpdateDealBottomSheetDialogFragment()
            val args = Bundle()
            // The model is set before getDealStage runs, so listDataBuilderUpdateStage can
            // preselect the deal's current stage when the answer arrives.
            fragment.mDealModel = dealModel
            if (fragment.mDealModel != null)
                fragment.mDealModel.boardId?.let { fragment.getDealStage(it.toLong()) }
            System.out.print("")
            args.putParcelable("dealModel", dealModel)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * On first creation newInstance has already set the model and asked for the stages, so the
     * restore below runs only when the system rebuilds the fragment from saved state.
     */
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) arguments?.getParcelable<DealModel>("dealModel")?.let { model ->
            mDealModel = model
            model.boardId?.let { getDealStage(it.toLong()) }
        }
        setStyle(STYLE_NORMAL, R.style.saveInputBottomSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.saveInputBottomSheetStyle)
    }

    /**
     * Binding must come first because every later step touches bound views. initAdapter must run
     * before initDetail, which indexes the next-step list by NextStep.LINK_ACTIVITY.
     * initEventOnClicked runs before initDetail, so the seek-bar listener is already attached when
     * initDetail sets the progress.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottomsheet_save_input_update_deal, container, false)
        ButterKnifeLite.bind(this, view)
        setDetailBottomSheet()
        initRecyclerView()
        initAdapter()
        iniCallBack()
        initEventOnClicked()
        initDetail()
        recyclerClickCallbackRemove()
        return view
    }

    /**
     * For the follow-up picker, the chosen day goes into dateFollowUp and keeps its old time of
     * day until the time picker answers; the time picker opens at the current hour and minute on a
     * 24-hour clock. For the expected close date, a fresh calendar keeps the current time of day
     * and the chosen day, and it goes straight into the model and the label.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (view?.tag) {
            tagDatePickerFollowUp -> {
                dateFollowUp[Calendar.YEAR] = year
                dateFollowUp[Calendar.MONTH] = monthOfYear
                dateFollowUp[Calendar.DAY_OF_MONTH] = dayOfMonth
                setDateNextStep()
                nextActionTimeDialogPicker = TimePickerDialog.newInstance(
                        this,
                        Calendar.getInstance()[Calendar.HOUR_OF_DAY],
                        Calendar.getInstance()[Calendar.MINUTE],
                        true
                )
                nextActionTimeDialogPicker?.show(requireActivity().supportFragmentManager, tagDatePickerFollowUp)
            }
            tagDatePickerExpectedDateDeal -> {
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                val date = calendar.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue)
                tvExpectedClosedDate.text = date
                mDealModel.expectedCloseDate = calendar.time
            }
        }
    }

    /**
     * Only the follow-up flow opens a time picker, so this always writes into dateFollowUp,
     * keeping its day and replacing hour, minute and second; a pick of 14:05 on 3 March gives 3
     * March 14:05:00.
     */
    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        dateFollowUp.set(dateFollowUp[Calendar.YEAR], dateFollowUp[Calendar.MONTH], dateFollowUp[Calendar.DAY_OF_MONTH], hourOfDay, minute, second)
        setDateNextStep()
    }

    /**
     * Adds an activity to the linked list only when no item with the same activityId is there, so
     * linking activity 42 twice leaves one entry. The item type is set so the adapter renders it
     * as a link chip.
     */
    @SuppressLint("WrongConstant")
    private fun addDataLinkActivity(model: vwActivityModel?) {
        val list = rcvLinkActivityAdapter.itemList.map {
            it as vwActivityModel
        }.filter { it.activityId == model?.activityId }

        if (list.isEmpty()) {
            rcvLinkActivityAdapter.itemList.add(
                    model!!.apply {
                        this.itemType = ItemType.TYPE_CASE_LINK_ACTIVITY
                    })
            rcvLinkActivityAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Asks for the first 100 of the customer's activities (offset 0) and hands them to
     * initLinkActivity. A failed call or an unsuccessful response changes nothing, and a missing
     * body becomes an empty list.
     */
    private fun callService(fieldNameList: String) {
        var getlistOfMyActivity = arrayListOf<MyActivityModel>()

        val apiService = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        val call = apiService.getListMyActivity(fieldNameList, mDealModel.customerId, 0, 100)
        call.enqueue(object : Callback<MapArrayListVenioModel<MyActivityModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<MyActivityModel>>, t: Throwable) {}

            override fun onResponse(call: Call<MapArrayListVenioModel<MyActivityModel>>, response: Response<MapArrayListVenioModel<MyActivityModel>>) {
                if (response.isSuccessful) {
                    val result = response.body()
                    getlistOfMyActivity = result?.data ?: arrayListOf<MyActivityModel>()
                    initLinkActivity(getlistOfMyActivity)
                }
            }
        })
    }

    private fun changeColorSaveBtn(id: Int) {
        btnSave.background = ResourcesCompat.getDrawable(resources, id, null)
    }

    private fun checkValidate(): Boolean {
        return false
    }

    /**
     * Loads the stages of the given board through ApiHelper. On success the list is kept in
     * dealStageVenioModel and rebuilt into update-stage tags; on error the list stays as it was.
     */
    private fun getDealStage(boardId: Long) {
        val helper = ApiHelper.getInstance()
        helper?.venioCallServiceList(helper.getOldClientVenio(true, helper.mContext).getDealStage(boardId), object : ApiHelper.CallBackList<DealStageVenioModel> {
            override fun onError() {
                System.out.print("")
            }

            override fun onSuccess(model: ArrayList<DealStageVenioModel>) {
                dealStageVenioModel = model
                listDataBuilderUpdateStage()
            }
        })
    }

    /**
     * Next-step tags toggle, so several can be on at once. A stage tap clears every stage and
     * selects only the tapped one, so at most one stage is selected through taps. Both paths then
     * recompute which sections are visible.
     */
    private fun iniCallBack() {
        rcvNextStepAdapter?.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    result.isSelected = !result.isSelected
                    rcvNextStepAdapter?.notifyDataSetChanged()
                    setVisibleNextStep(result)
                }
            }
        })

        rcvUpdateStageAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    for (i in 0 until rcvUpdateStageAdapter.itemList.size) {
                        rcvUpdateStageAdapter.itemList[i].isSelected = false
                    }
                    result.isSelected = true
                    rcvUpdateStageAdapter.notifyDataSetChanged()
                    setVisibleNextStep(result)
                }
            }
        })

        edtFollowUpNote.onEditTextChange = (object : InputStringOnClick {
            override fun onTextChange(value: String) {
            }
        })

    }

    /**
     * Builds the four next-step tags from string resources. Each tag's list position serves as its
     * text id, item id and idLong, and the NextStep enum depends on that.
     */
    private fun initAdapter() {
        val itemList = arrayListOf<BaseItem>()
        val list = arrayListOf<String>().apply {
            add(getString(R.string.txt_follow_up))
            add(getString(R.string.txt_update_stage))
            add(getString(R.string.txt_link_with_activity))
            add(getString(R.string.planeventsfragment_createplan_button))
        }
        for (i in list.indices) {
            ItemConverter.createTagText(i.toString(), i.toLong(), list[i], null, null, null, null).apply {
                this.itemId = i.toLong()
                this.idLong = i.toLong()
                this.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                this.allowShowLeftResource = true
                this.allowShowRightResource = false
                this.allowMultiSelect = true
                itemList.add(this)
            }
        }

        rcvNextStepAdapter.itemList = itemList
        rcvNextStepAdapter.notifyDataSetChanged()
    }

    /**
     * Fills the form from mDealModel. A deal that already has linked activities gets the
     * link-activity tag selected, its section shown and each activity added without duplicates.
     * The deal value is written with two decimals in US format, e.g. 1500.0 becomes "1500.00", and
     * a missing value leaves the field empty.
     */
    @SuppressLint("SetTextI18n")
    private fun initDetail() {
        //set on click view btnAddActivity
        if (!mDealModel.vwActivities.isNullOrEmpty()) {
            rcvNextStepAdapter.itemList[NextStep.LINK_ACTIVITY.index].isSelected = true
            linLinkActivity.visibility = View.VISIBLE
            setClickLinkActivity()

            for (i in mDealModel.vwActivities!!.indices) {
                addDataLinkActivity(mDealModel.vwActivities!![i])
            }
            rcvNextStepAdapter.notifyDataSetChanged()
        }

        //set deal Value
        edtDealValue.setText(mDealModel.dealValue?.let { String.format(Locale.US, "%.2f", it) } ?: "")
        //set sb prob
        sbProb.progress = (mDealModel.probability ?: 0) / 5

        // Setting the progress just above already fired onProgressChanged whenever it moved off 0,
        // and that wrote progress times 5 back into probability; a probability of 40 gives
        // progress 8 and 40 again. This line then shows the model's own value with a percent sign.
        txtPercentProb.text = mDealModel.probability.toString() + "%"

        //set edt comment note
        edtComment.setTextEditText(mDealModel.note ?: "")

        // Without a follow-up date the label shows the current time, but the model keeps null
        // here; the follow-up date click is what stores a default in the model.
        val date = mDealModel.dateFollowUp ?: Calendar.getInstance().time
        val dateStr = date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
        tvDateNextAction.text = dateStr.isBlankToDefault()
        tvExpectedClosedDate.text = mDealModel.expectedCloseDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue).isBlankToDefault()
        edtComment.setHintEditText(getString(R.string.text_what_is_happening))

        // Records that saved activity ids exist so that a later initLinkActivity call can rebuild
        // the linked chips from them.
        if (mDealModel.activityIds?.isNotEmpty() == true)
            hasVwActivity = true

        System.out.print("")
    }

    private fun initEventOnClicked() {

        // Stores now into the model when it has no follow-up date, then opens the picker at that
        // date with today as the earliest allowed day.
        linFollowUpDate.setOnClickListener {
            mDealModel.dateFollowUp = mDealModel.dateFollowUp ?: Calendar.getInstance().time
            showDatePicker(tagDatePickerFollowUp, mDealModel.dateFollowUp?.toCalendar()!!, Calendar.getInstance())
        }

        // Order matters: the model is filled and passed back first, plan creation (if its tag is
        // on) is then started with that same model, and only then is the sheet dismissed.
        btnSave.setOnClickListener {
            val updatedDealModel = initModelUpdateDeal()
            onPassingDataBack?.onCallBackDealModel(updatedDealModel)
            setClickToCreatePlan()
            dismiss()
        }

        linExpectDeal.setOnClickListener {
            // A deal without an expected close date opens the picker at today.
            val date = mDealModel.expectedCloseDate
            showDatePicker(tagDatePickerExpectedDateDeal, date?.toCalendar() ?: Calendar.getInstance(), Calendar.getInstance())
        }

        btnCancel.setOnClickListener {
            dismiss()
        }

        // The bar moves in units of 5 percent, so progress 7 shows "35%" and stores 35 in the
        // model; the change is written straight into mDealModel on every move.
        sbProb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                try {
                    txtPercentProb.text = (progress.toString().toInt() * 5).toString() + "%"
                    mDealModel.probability = (progress.toString().toInt() * 5)
                } catch (e: Exception) {
                    System.out.print("")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * This fills in and returns the same mDealModel instance rather than a copy. Only the
     * follow-up and update-stage tags count for the next-step fields; the link-activity and
     * create-plan tags leave them as they were.
     */
    private fun initModelUpdateDeal(): DealModel {
        // A note that is blank or only spaces is saved as an empty string.
        val noteData = if(edtComment.getTextEditText().isNotBlank()) edtComment.getTextEditText() else ""
        mDealModel.note = noteData
        // Thousands separators are removed before parsing, so "1,500.00" gives 1500.0; text that
        // does not parse, including an empty field, clears the deal value to null.
        val edtDealData = edtDealValue.text.toString().replace(",", "").toDoubleOrNull()
        mDealModel.dealValue = edtDealData ?: null

        val formFollowUpNote = edtFollowUpNote.getText().toString()
        // Keeps only the selected follow-up and update-stage tags, so the list has 0, 1 or 2
        // entries, and the when below switches on that count.
        val formDealNextStep = rcvNextStepAdapter.itemList.map {
            it as TagTextItem
        }.filter { it.isSelected && (it.idLong == NextStep.FOLLOW_UP.index.toLong() || it.idLong == NextStep.UPDATE_STAGE.index.toLong()) }

        val formLinkActivity = rcvLinkActivityAdapter.itemList.map {it as vwActivityModel}.map { it.activityId }.toCollection(ArrayList())

        // The ids of the linked chips replace the model's list, and an empty list is stored as
        // null.
        mDealModel.activityIds = if (formLinkActivity.isEmpty()) null else formLinkActivity

        // Because a stage tap clears the others, this normally holds the single chosen stage, or
        // the stage preselected from the deal.
        val formUpdateStageTo = rcvUpdateStageAdapter.itemList.map {
            it as TagTextItem
        }.filter { it.isSelected }


        // With no follow-up or update-stage tag selected, none of the follow-up or stage fields
        // are touched.
        when(formDealNextStep.size){
            1 -> {
                when(formDealNextStep[0].idLong){
                    // The Date() assignment is replaced at once by the snapshot of the
                    // dateFollowUp calendar, so the saved follow-up time is whatever the pickers
                    // set, or the fragment's creation time if they were never used.
                    0L -> {
                        mDealModel.dateFollowUp = Date()
                        setDateFollowUp()
                        mDealModel.dateFollowUp = mDateFollowUp
                        mDealModel.followUpNotes = formFollowUpNote
                    }
                    1L -> {
                        // No stage selected means the deal's current stage is kept.
                        if (formUpdateStageTo.isEmpty()) return mDealModel
                        mDealModel.dealStageId = formUpdateStageTo[0].idLong?.toInt()
                    }
                }
            }
            // With both tags selected, both the follow-up and the stage update are applied.
            2 -> {
                mDealModel.dateFollowUp = Date()
                setDateFollowUp()
                mDealModel.dateFollowUp = mDateFollowUp
                mDealModel.followUpNotes = formFollowUpNote

                if (formUpdateStageTo.isEmpty()) return mDealModel
                mDealModel.dealStageId = formUpdateStageTo[0].idLong?.toInt()
            }
        }


        return mDealModel
    }
    /**
     * All three lists wrap their chips in rows with Flexbox, and nested scrolling is off so the
     * lists scroll with the sheet.
     */
    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        rcvDealNextStep.isNestedScrollingEnabled = false
        rcvDealNextStep.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
        rcvDealNextStep.adapter = rcvNextStepAdapter

        rcvDealUpdateStageTo.isNestedScrollingEnabled = false
        rcvDealUpdateStageTo.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
        rcvDealUpdateStageTo.adapter = rcvUpdateStageAdapter

        rcvLinkActivity.isNestedScrollingEnabled = false
        rcvLinkActivity.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
        rcvLinkActivity.adapter = rcvLinkActivityAdapter

    }

    /**
     * Turns each stage into a tag whose ids are the stage id and whose text is the stage name.
     * Allowing multi-select here does not matter for selection, because the click callback
     * enforces a single choice. A null or empty stage list gives an empty adapter.
     */
    private fun listDataBuilderUpdateStage() {
        val items: ArrayList<BaseItem> = ArrayList()
        for (data in 0 until (dealStageVenioModel?.size ?: 0)) {
            if (!dealStageVenioModel.isNullOrEmpty()) {
                val model: DealStageVenioModel? = dealStageVenioModel?.get(data)

                items.add(
                        ItemConverter.createTagText(
                                model?.dealStageId.toString(),
                                model?.dealStageId?.toLong(),
                                model?.stageName,
                                null,
                                null,
                                null,
                                null
                        ).apply {
                            this.itemId = model?.dealStageId?.toLong()
                            this.idLong = model?.dealStageId?.toLong()
                            this.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                            this.allowShowLeftResource = false
                            this.allowShowRightResource = false
                            this.allowMultiSelect = true
                            // Preselects the stage the deal is already in, so saving without
                            // touching the list keeps that stage id.
                            this.isSelected = mDealModel.dealStageId == dealStageVenioModel?.get(data)?.dealStageId
                        }
                )

            }
        }
        rcvUpdateStageAdapter.itemList = items
        rcvUpdateStageAdapter?.notifyDataSetChanged()
    }
    /**
     * Tapping a linked chip unlinks it by removing every item with that activityId.
     */
    private fun recyclerClickCallbackRemove() {
        rcvLinkActivityAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            @SuppressLint("NewApi")
            override fun onRecyclerClickCallback(result: Any) {
                if (result is vwActivityModel) {
                    rcvLinkActivityAdapter.apply {
                        itemList.removeIf { (it as vwActivityModel).activityId == result.activityId }
                        notifyDataSetChanged()
                    }
                }
            }
        })
    }
    /**
     * Opens the screen for choosing an activity of this deal's customer. The picked activity comes
     * back through onActivityResult. Each call sets a new listener, which replaces the old one.
     */
    private fun setClickLinkActivity() {
        btnAddActivity.setOnClickListener {
            this.invokeToShareFragment(ShareFragmentShowDetailActivity.FragmentReplace.ACTIVITY_FOR_DEAL.id, CreateDealFragment.TypeIntentActivity.LINK_ACTIVITY.id , mDealModel.customerId)
        }

    }

    /**
     * Mirrors the selection of the create-plan tag, set in setVisibleNextStep and read when Save
     * is pressed.
     */
    var intentCreatePlan = false
    private fun setClickToCreatePlan() {
        if (intentCreatePlan){
            this@SaveInputUpdateDealBottomSheetDialogFragment.invokeToCreateActicityFromDeal(AppEnumerator.PlanEventsActivityState.CREATE_PLAN, mDealModel)
        }
    }

    /**
     * Copies the calendar's current moment into mDateFollowUp, which initModelUpdateDeal then
     * stores in the model.
     */
    private fun setDateFollowUp() {
        mDateFollowUp = dateFollowUp?.time
    }

    /**
     * Shows the follow-up date and time on the label and refreshes the snapshot, so the label and
     * mDateFollowUp stay in step after each picker.
     */
    private fun setDateNextStep() {
        val date = dateFollowUp?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue)
        setDateFollowUp()
        tvDateNextAction.text = date
    }

    /**
     * Walks every next-step tag and sets each section from that tag's current selection, so one
     * call brings all four sections in line at once. The create-plan tag only sets
     * intentCreatePlan and shows nothing.
     */
    private fun setVisibleNextStep(result: TagTextItem) {
        rcvNextStepAdapter.itemList.forEach {
            when (it.itemId?.toInt()) {
                NextStep.FOLLOW_UP.index -> {
                    if (it.isSelected) {
                        tvFollowUp.visibility = View.VISIBLE
                        linDateNextAction.visibility = View.VISIBLE
                    } else {
                        tvFollowUp.visibility = View.GONE
                        linDateNextAction.visibility = View.GONE
                    }
                }
                NextStep.UPDATE_STAGE.index -> {
                    if (it.isSelected) {
                        tvUpdateStage.visibility = View.VISIBLE
                        linUpdateStage.visibility = View.VISIBLE
                        rcvDealUpdateStageTo.visibility = View.VISIBLE
                    } else {
                        tvUpdateStage.visibility = View.GONE
                        linUpdateStage.visibility = View.GONE
                        rcvDealUpdateStageTo.visibility = View.GONE
                    }
                }
                NextStep.LINK_ACTIVITY.index -> {
                    if (it.isSelected) {
                        linLinkActivity.visibility = View.VISIBLE
                        setClickLinkActivity()
                    } else {
                        linLinkActivity.visibility = View.GONE
                    }
                }
                NextStep.CREATE_PLAN.index -> {
                    intentCreatePlan = it.isSelected
                }
            }
        }
    }

    /**
     * The tag passed to show becomes the picker fragment's tag, which onDateSet reads to route the
     * result.
     */
    private fun showDatePicker(tag: String, date: Calendar, minDate: Calendar) {
        nextActionDateDialogPicker = DatePickerDialog.newInstance(
                this,
                date[Calendar.YEAR],
                date[Calendar.MONTH],
                date[Calendar.DAY_OF_MONTH]
        )
        // Days before minDate cannot be picked; both callers pass the current day, so past dates
        // are blocked.
        nextActionDateDialogPicker?.minDate = minDate
        nextActionDateDialogPicker?.show(requireActivity().supportFragmentManager, tag)
    }

    /**
     * Rebuilds the linked chips from the deal's saved activity ids once the customer's activities
     * are known. Every activity from every group is gathered into listOfActivity, then the first
     * match for each saved id is added through addDataLinkActivity, so ids already shown are not
     * duplicated.
     */
    fun initLinkActivity(listOfMyActivity: ArrayList<MyActivityModel>) {
        if (hasVwActivity) {
            val list = mDealModel.activityIds
             if(listOfMyActivity.isNotEmpty()){
                 listOfMyActivity.forEach { model ->
                     model.activities.forEach {
                         listOfActivity.add(it)
                     }
                 }
                 list?.let {
                     for (i in it.indices) {
                        addDataLinkActivity( listOfActivity.filter { it.activityId == list[i]  }.first())
                     }
                 }
                 // Selects the link-activity tag and shows its section directly instead of going
                 // through setVisibleNextStep.
                 rcvNextStepAdapter.itemList[NextStep.LINK_ACTIVITY.index].isSelected = true
                 rcvNextStepAdapter.notifyDataSetChanged()

                 linLinkActivity.visibility = View.VISIBLE
                 setClickLinkActivity()

             }

        }
    }

    /**
     * Only a RESULT_OK reply with this request code is handled, and the activity carried under the
     * "vwActivityModel" extra is added unless it is already linked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when{
            resultCode == Activity.RESULT_OK -> {
                when(requestCode){
                    ActivityResultCode.LINK_ACTIVITY.id -> {
                        val result = data?.getParcelableExtra<vwActivityModel>("vwActivityModel")
                        result?.let {
                            addDataLinkActivity(it)
                        }
                    }

                }

            }
        }
    }
    @SuppressLint("WrongConstant")
    fun setDetailBottomSheet() {
    }

    // Both can run after the state is saved (a rotation), where dismiss() would throw.
    override fun onDestroy() {
        super.onDestroy()
        dismissAllowingStateLoss()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        dismissAllowingStateLoss()
    }
}
