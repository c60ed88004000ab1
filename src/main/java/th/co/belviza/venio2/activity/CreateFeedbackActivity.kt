/*
 * Shows a form for creating or editing one feedback record, loads its choice lists from the
 * server, and sends the filled-in FeedbackModel through the API. onCreate binds the views, then
 * initial reads the intent extras (state, activityId, feedbackNumber and, for EDIT, a
 * FeedbackModel parcel), starts three asynchronous loads and styles the form. The type, source and
 * category pickers are dialogs that hold a pending choice and copy it into the activity's
 * selection fields only on confirm; confirming categories also redraws the tag view. Click
 * listeners are attached by eventHandler only after the feedback-source request returns, or
 * directly during state restore. Saving copies the selections and text fields into feedbackModel,
 * checks four required values, and on a successful response finishes with RESULT_OK.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.cunoraz.tagview.Tag
import com.cunoraz.tagview.TagView
import com.google.android.material.textfield.TextInputLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CheckListChoicesItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator.CreateFeedbackActivityState
import th.co.belviza.venio2.config.AppEnumerator.SearchActivityState
import th.co.belviza.venio2.customview.CustomRecyclerCheckList
import th.co.belviza.venio2.customview.CustomTagSelectView
import th.co.belviza.venio2.customview.CustomTextView
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.TagViewHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.TagViewClickListener
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.FeedbackCategoryModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.FeedbackTypeModel
import th.co.belviza.venio2.model.MasterTypeModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.isRequiredField
import th.co.belviza.venio2.util.scrollMultiLine
import th.co.belviza.venio2.viewmodel.repositories.RepositoryCase

class CreateFeedbackActivity : BaseActivity() {
    /**
     * Shown from initial() just before the loads start and dismissed when the feedback-source call
     * returns, around the save request, and in onDestroy.
     */
    private var dialogProgress: MaterialDialog? = null
    /**
     * All view fields are nullable and stay null until bindView runs in onCreate, so every later
     * access goes through a safe call.
     */
    private var ctvToolbar: CustomToolbar? = null
    private var tvFeedbackNumber: TextView? = null
    private var tagViewCategory: TagView? = null
    private var edtFeedbackType: EditText? = null
    private var edtFeedbackFrom: EditText? = null
    private var edtFromName: EditText? = null
    private var edtDescription: EditText? = null
    private var edtAnswer: EditText? = null
    private var ctvFeedbackType: CustomTextView? = null
    private var ctvFeedbackFrom: CustomTextView? = null
    private var ctvFromName: CustomTextView? = null
    private var ctvDescription: CustomTextView? = null
    private var ctvAnswer: CustomTextView? = null
    private var ctvCategory: CustomTextView? = null
    private var btnSave: Button? = null
    private var tiFeedbackType: TextInputLayout? = null
    private var tiFeedbackFrom: TextInputLayout? = null
    private var tiFromName: TextInputLayout? = null
    private var tiDescription: TextInputLayout? = null
    private var headerFeedbackForm: CustomTopicLabelView? = null
    private var headerFeedbackDetail: CustomTopicLabelView? = null
    private var customTagSelectFeedbackCategory: CustomTagSelectView? = null
    
    /**
     * Request code passed to startActivityForResult and compared in onActivityResult.
     */
    private var INTENT_FEEDBACK_CATEGORY = 1001

    /**
     * The three lists of server data. Each starts empty, and the picker for an empty list opens no
     * dialog, so a picker tapped before its load finishes does nothing.
     */
    private var listOfFeedbackType = ArrayList<FeedbackTypeModel>()
    private var listOfFeedbackCategory = ArrayList<FeedbackCategoryModel>()
    private var listOfFeedbackFrom = ArrayList<MasterTypeModel>()
    /**
     * Confirmed selections. The form text fields and the category tags show these, and
     * feedbackModelBuilder copies their ids and texts into feedbackModel when saving.
     */
    private var selectedFeedbackType: CheckListChoicesItem? = null
    private var listOfSelectedFeedbackCategory: ArrayList<CheckListChoicesItem>? = null
    private var selectedFeedbackFrom: CheckListChoicesItem? = null

    private var dialogSelectFeedbackType: MaterialDialog? = null
    private var dialogSelectFeedbackCategory: MaterialDialog? = null
    private var dialogSelectFeedbackFrom: MaterialDialog? = null
    private var dialogInCompletedData: MaterialDialog? = null

    /**
     * Null when the intent has no state extra; initialView and the restore path then use the
     * non-adhoc branch.
     */
    private var state: CreateFeedbackActivityState? = null
    /**
     * Holds -1 when the launching intent has no activityId extra; feedbackModelBuilder keeps the
     * model's own activityId in that case.
     */
    private var activityId: Long? = null

    private var feedbackNumber: Int? = null
    /**
     * A fresh model for new feedback; in EDIT mode initial replaces it with the parcel from the
     * intent, so fields that the form never touches keep their server values when sent back.
     */
    private var feedbackModel: FeedbackModel = FeedbackModel()
    private var tvFeedbackAt: TextView? = null

    /**
     * Must run after setContentView, since every lookup searches the activity's current layout.
     */
    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar_create_feedback)
        tvFeedbackNumber = findViewById(R.id.tv_feedback_number_create_feedback)
        ctvFeedbackType = findViewById(R.id.ctv_feedback_type_create_feedback)
        ctvCategory = findViewById(R.id.ctv_category_create_feedback)
        ctvFromName = findViewById(R.id.ctv_from_name_create_feedback)
        ctvFeedbackFrom = findViewById(R.id.ctv_feedback_from_create_feedback)
        ctvDescription = findViewById(R.id.ctv_description_create_feedback)
        ctvAnswer = findViewById(R.id.ctv_answer_create_feedback)
        tiFeedbackType = findViewById(R.id.ti_feedback_type_create_feedback)
        tiFeedbackFrom = findViewById(R.id.ti_feedback_from_create_feedback)
        tiFromName= findViewById(R.id.ti_from_name_create_feedback)
        tiDescription = findViewById(R.id.ti_description_create_feedback)
        edtFeedbackType = findViewById(R.id.edt_feedback_type_create_feedback)
        edtFeedbackFrom = findViewById(R.id.edt_feedback_from_create_feedback)
        edtFromName = findViewById(R.id.edt_from_name_create_feedback)
        edtDescription = findViewById(R.id.edt_description_create_feedback)
        edtAnswer = findViewById(R.id.edt_answer_create_feedback)
        tagViewCategory = findViewById(R.id.tagv_category_create_feedback)
        btnSave = findViewById(R.id.btn_save_create_feedback)
        tvFeedbackAt = findViewById(R.id.tv_feedbackat_create_feedback)
        headerFeedbackForm = findViewById(R.id.custom_topic_label_feedback_format)
        headerFeedbackDetail = findViewById(R.id.custom_topic_label_feedback_detail)
        customTagSelectFeedbackCategory = findViewById(R.id.custom_tag_select_feedback_category)

        // Overwrites the tag view found by id just above with the one inside the custom tag
        // selector, so later tag changes draw there.
        tagViewCategory = customTagSelectFeedbackCategory?.tagView
    }

    /**
     * Opens a multi-select dialog over all loaded categories with the current selection ticked;
     * confirming replaces the whole selection and redraws the tags, cancelling leaves both
     * unchanged.
     */
    private fun callDialogFeedbackCategory() {
        if (listOfFeedbackCategory.isNotEmpty()) {
            val convertToList: ArrayList<BaseItem> = ArrayList()
            // Each category becomes a checklist row carrying its name and id, so selections can be
            // matched by id.
            listOfFeedbackCategory.mapTo(convertToList) { ItemConverter.createCheckListChoices(it.feedbackCategoryName, it.feedbackCategoryId) }

            // Ticks the row whose id matches each selected category; the break stops at the first
            // match, so with duplicate ids only the first row is ticked.
            listOfSelectedFeedbackCategory?.forEach {
                val model = it.id
                for (item in convertToList) {
                    val id = (item as CheckListChoicesItem).id
                    if (id == model) {
                        item.isSelected = true
                        break
                    }
                }
            }

            // The dialog works on this local copy, so rows toggled and then cancelled never reach
            // listOfSelectedFeedbackCategory.
            var pendingSelection = listOfSelectedFeedbackCategory
            val callBack = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    // A result that is not a list sets the pending selection to null, which
                    // setTagView then treats as no categories once confirmed.
                    pendingSelection = result as? ArrayList<CheckListChoicesItem>
                }
            }

            val setRecyclerView = ListDialogRecyclerAdapter()

            val viewCustom = CustomRecyclerCheckList(this).initialize().apply {
                // The trailing true puts the checklist in multi-select mode, which is why the
                // callback expects a list rather than one item.
                setRecyclerView(this@CreateFeedbackActivity, setRecyclerView, convertToList, callBack, true)
            }

            val builder = MaterialDialogHelper.getInstance()
                    .dialogCheckListBuilder(
                            context = this,
                            customRecyclerCheckList = viewCustom,
                            titleResInt = R.string.dialog_feedbackcategory_text,
                            positiveTextResInt = R.string.dialog_select_button,
                            negativeTextResInt = R.string.dialog_cancel_button)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        listOfSelectedFeedbackCategory = pendingSelection
                        setTagView()
                    }
                    .onNegative { dialog, _ -> dialog.dismiss() }

            // buildFontSize may return null, in which case nothing is shown and the stored dialog
            // reference is null.
            dialogSelectFeedbackCategory = builder.buildFontSize(this, builder)?.apply { show() }
        }
    }

    /**
     * Lists the loaded types as choices; on confirm the chosen item becomes selectedFeedbackType
     * and its text fills the type field.
     */
    private fun callDialogFeedbackType() {
        if (listOfFeedbackType.isNotEmpty()) {
            dialogSelectFeedbackType = callDialogSingleChoice(
                    listOfFeedbackType.map { ItemConverter.createCheckListChoices(it.feedbackTypeName, it.feedbackTypeId) },
                    selectedFeedbackType,
                    R.string.createfeedbackactivity_feedbacktype_text) {
                selectedFeedbackType = it
                edtFeedbackType?.setText(selectedFeedbackType?.text)
            }
        }
    }

    /**
     * Same flow as the type picker, but over the feedback sources loaded by getFeedbackFrom, using
     * typeName and typeId.
     */
    private fun callDialogFeedbackFrom() {
        if (listOfFeedbackFrom.isNotEmpty()) {
            dialogSelectFeedbackFrom = callDialogSingleChoice(
                    listOfFeedbackFrom.map { ItemConverter.createCheckListChoices(it.typeName, it.typeId) },
                    selectedFeedbackFrom,
                    R.string.dialog_feedbackfrom_text) {
                selectedFeedbackFrom = it
                edtFeedbackFrom?.setText(selectedFeedbackFrom?.text)
            }
        }
    }

    /**
     * A one-choice picker over [choices] with [selected] ticked. The field shows the choice only on
     * confirm, through [onSelect]; a cancelled dialog keeps the previous choice.
     */
    private fun callDialogSingleChoice(choices: List<CheckListChoicesItem>, selected: CheckListChoicesItem?,
                                       titleResInt: Int, onSelect: (CheckListChoicesItem?) -> Unit): MaterialDialog? {
        val convertToList: ArrayList<BaseItem> = ArrayList()

        // Puts the selected instance itself into the list in place of the row with the same id, so
        // the row opens ticked, for example the item built by initialData with isSelected set.
        choices.forEach {
            convertToList.add(
                    if (it.id == selected?.id) selected!!
                    else it
            )
        }

        // Starts as the current choice, so confirming without tapping a row passes the old choice
        // back to onSelect.
        var pendingChoice = selected
        val callBack = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // A result that is not a CheckListChoicesItem clears the pending choice, so the
                // field text becomes null.
                pendingChoice = result as? CheckListChoicesItem
            }
        }

        val setRecyclerView = ListDialogRecyclerAdapter()

        val viewCustom = CustomRecyclerCheckList(this).initialize().apply {
            setRecyclerView(this@CreateFeedbackActivity, setRecyclerView, convertToList, callBack)
        }

        val builder = MaterialDialogHelper.getInstance()
                .dialogCheckListBuilder(
                        context = this,
                        customRecyclerCheckList = viewCustom,
                        titleResInt = titleResInt,
                        positiveTextResInt = R.string.dialog_select_button,
                        negativeTextResInt = R.string.dialog_cancel_button)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    onSelect(pendingChoice)
                }
                .onNegative { dialog, _ -> dialog.dismiss() }

        return builder.buildFontSize(this, builder)?.apply { show() }
    }

    /**
     * Tells the user that required data is missing; the form and its values stay as they are.
     */
    private fun callDialogInCompletedData() {
        val builder = MaterialDialogHelper.getInstance()
                .dialogNotifyBuilder(
                        context = this,
                        titleResInt = R.string.dialog_incompleteddata_incompleteddata_text,
                        contentResInt = R.string.dialog_incompleteddata_incompleteddata_content)

        dialogInCompletedData = builder.buildFontSize(this, builder)?.apply { show() }
    }

    /**
     * Runs validation on the values gathered by feedbackModelBuilder, so the save button calls
     * that builder first.
     */
    private fun callEditFeedbackService() {
        val validationList = ValidationHelper(validateDataListBuilder()).validate()
        // validate returns one boolean per value; the first false means a failed check, and null
        // here means every value passed.
        val results = validationList.find { !it }

        if (results == null) {
            dialogProgress?.show()
            editFeedbackService()
        } else {
            callDialogInCompletedData()
        }
    }

    /**
     * The same create call is used for both new and edited feedback; the EDIT case differs only in
     * the model loaded from the intent.
     */
    private fun editFeedbackService() {
        APIClient.getClient(true)
                .create(APIInterface::class.java)
                .createFeedbackService(feedbackModel)
                .enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>?, t: Throwable?) {
                        call?.cancel()
                        dialogProgress?.dismiss()
                    }

                    override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                        // On success the caller gets RESULT_OK and this screen closes; on a
                        // non-success status or a failure only the progress dialog closes, leaving
                        // the form open for another try.
                        if (response?.isSuccessful!!) {
                            dialogProgress?.dismiss()

                            this@CreateFeedbackActivity.setResult(Activity.RESULT_OK)
                            this@CreateFeedbackActivity.finish()
                        } else {
                            dialogProgress?.dismiss()
                        }
                    }
                })
    }

    /**
     * Attaches all form listeners. It runs from the feedback-source callback on a fresh start and
     * from onRestoreInstanceState after recreation, so the form fields stay inert until one of
     * those runs.
     */
    private fun eventHandler() {
        ctvCategory?.onIconClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                callDialogFeedbackCategory()
            }
        }

        edtFeedbackType?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                callDialogFeedbackType()
            }
        })

        edtFeedbackFrom?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                callDialogFeedbackFrom()
            }
        })

        // Its listener removes the category at the tapped position from both the selection list
        // and the tag view, keeping their indices in step.
        TagViewHelper(object : TagViewClickListener {
            override fun tagViewClickListener(tag: Tag, pos: Int) {
                listOfSelectedFeedbackCategory?.removeAt(pos)
                tagViewCategory?.remove(pos)
            }
        })

        // Tapping any tag reopens the category dialog rather than removing that one tag.
        tagViewCategory?.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(tag: Tag?, position: Int) {
                callDialogFeedbackCategory()
            }
        })

        btnSave?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The model must be built before validation, because validateDataListBuilder reads
                // from feedbackModel, not from the views.
                feedbackModelBuilder()
                callEditFeedbackService()
            }
        })

        // Applied to the save button after its click listener is set; the !! assumes bindView
        // found the button in the layout.
        ClickGuardHelper.guard(btnSave!!)
    }

    /**
     * Copies the current selections and text fields into feedbackModel; categories are rebuilt as
     * a new list each time, so a second save replaces rather than appends.
     */
    private fun feedbackModelBuilder() {
        val listFeedbackCategory = ArrayList<FeedbackCategoryModel>()

        listOfSelectedFeedbackCategory?.forEach {
            val feedbackCategoryModel = FeedbackCategoryModel()

            feedbackCategoryModel.feedbackCategoryId = it.id
            feedbackCategoryModel.feedbackCategoryName = it.text

            listFeedbackCategory.add(feedbackCategoryModel)
        }

        // Only a real id replaces the model's activityId; with the default -1, as when the intent
        // had no activityId, the model keeps whatever activityId it already had.
        if (activityId == null || activityId != -1L) feedbackModel.activityId = activityId
        feedbackModel.feedbackTypeId = selectedFeedbackType?.id
        feedbackModel.feedbackCategories = listFeedbackCategory

        feedbackModel.feedbackFromId = selectedFeedbackFrom?.id
        feedbackModel.feedbackFrom = selectedFeedbackFrom?.text

        // An empty field yields an empty string, not null, so it counts as a value in the list
        // handed to ValidationHelper.
        feedbackModel.feedbackFromName = edtFromName?.text.toString()

        feedbackModel.note = edtDescription?.text.toString()
        feedbackModel.feedbackAnswer = edtAnswer?.text.toString()
    }

    /**
     * Loads the feedback sources. Both callbacks call eventHandler, so listeners are attached
     * whether or not the request succeeds; a null body leaves the list empty.
     */
    private fun getFeedbackFrom() {
        APIClient.getClient(true)
                .create(APIInterface::class.java)
                .getFeedbackSources().enqueue(object : Callback<ArrayList<MasterTypeModel>> {
                    override fun onFailure(call: Call<ArrayList<MasterTypeModel>>?, t: Throwable?) {
                        dialogProgress?.dismiss()
                        call?.cancel()
                        eventHandler()
                    }
                    override fun onResponse(call: Call<ArrayList<MasterTypeModel>>?, response: Response<ArrayList<MasterTypeModel>>?) {
                        if (response?.isSuccessful!!) {
                            if (response.body() != null) {
                                // Replaces the list instead of adding to it, so a repeated call
                                // never leaves duplicate sources.
                                listOfFeedbackFrom = response.body() as ArrayList<MasterTypeModel>
                            }
                        }
                        eventHandler()

                        dialogProgress?.dismiss()
                    }
                })
    }

    /**
     * Runs from onCreate. Intent parsing and the server loads happen only on a fresh start; after
     * recreation the lists and selections come back in onRestoreInstanceState instead.
     */
    private fun initial(savedInstanceState: Bundle?) {
        dialogProgress = MaterialDialogHelper.getInstance()
                .dialogProgressBuilder(this)
                .buildFontSize()

        // The answer field is display-only on this form.
        edtAnswer?.isEnabled = false

        ctvToolbar?.initialize()
                ?.setTextTitle(R.string.createfeedbackactivity_feedback_text)

        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener{
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })

        if (savedInstanceState == null) {
            val intent = intent
            // Missing extras fall back to -1 for both activityId and feedbackNumber.
            activityId = intent.getLongExtra("activityId", -1L)
            state = intent.getSerializableExtra("state") as? CreateFeedbackActivityState
            feedbackNumber = intent.getIntExtra("feedbackNumber", -1)

            when(state) {
                CreateFeedbackActivityState.EDIT -> {
                    // EDIT expects a FeedbackModel parcel under feedbackModel; the cast fails if
                    // that extra is absent.
                    feedbackModel = intent.getParcelableExtra("feedbackModel") as FeedbackModel

                    btnSave?.setText(
                        R.string.createfeedbackactivity_savefeedback_button_text)

                    initialData()
                }
                else -> {

                }
            }

            // Shows the number even when it is -1, as when no feedbackNumber extra was passed;
            // initialView hides the view for CREATE_ADHOC.
            tvFeedbackNumber?.setText(feedbackNumber.toString())
            dialogProgress?.show()
            getFeedbackFrom()
            // Category and type lists arrive through repository callbacks; a null list leaves the
            // empty default in place.
            RepositoryCase.instance.getCaseCategory { list, _ -> list?.let { listOfFeedbackCategory = it } }
            RepositoryCase.instance.getCaseType { list, _ -> list?.let { listOfFeedbackType = it } }
        }

        // Set on every start, including after recreation, so the category selector opens the
        // dialog even before eventHandler runs.
        customTagSelectFeedbackCategory?.onClick = View.OnClickListener {
            callDialogFeedbackCategory()
        }

        // Runs after the state is read, since the button text and the adhoc layout depend on it.
        initialView()
    }

    /**
     * Fills the form from the loaded model for EDIT. Type and source become pre-ticked selections
     * built from the model's ids and names.
     */
    private fun initialData() {
        val feedbackType = CheckListChoicesItem()
        feedbackType.id = feedbackModel.feedbackType?.feedbackTypeId
        feedbackType.text = feedbackModel.feedbackType?.feedbackTypeName
        feedbackType.isSelected = true

        val feedbackFrom = CheckListChoicesItem()
        feedbackFrom.id = feedbackModel.feedbackFromId
        feedbackFrom.text = feedbackModel.feedbackFrom
        feedbackFrom.isSelected = true

        // The category selection starts empty and feedbackCategoryDetails is cleared, so the form
        // opens with no category tags and the placeholder shown.
        val listOfSelectedFeedbackCategory: ArrayList<CheckListChoicesItem> = ArrayList()

        selectedFeedbackType = feedbackType
        this.listOfSelectedFeedbackCategory = listOfSelectedFeedbackCategory
        selectedFeedbackFrom = feedbackFrom

        feedbackModel.feedbackCategoryDetails = null

        setTagView()

        edtFeedbackType?.setText(selectedFeedbackType?.text)
        edtFeedbackFrom?.setText(selectedFeedbackFrom?.text)
        edtFromName?.setText(feedbackModel.feedbackFromName)
        edtDescription?.setText(feedbackModel.note)
    }

    /**
     * Sets labels, required-field markers and the button text from state; called after initialData
     * in EDIT, so the button text is set twice and ends the same.
     */
    private fun initialView() {
        customTagSelectFeedbackCategory?.let{
            it.tvTopLeft?.setText(R.string.createfeedbackactivity_tv_left_hint)
            it.tvTopRight?.setText(R.string.createfeedbackactivity_tv_right_feedbackcategory_hint)
            it.tvBottom?.setText(R.string.createfeedbackactivity_tv_bottom_hint_addfeedbackcategory)
        }
        headerFeedbackForm?.tvTopicLabel?.setText(R.string.createfeedbackactivity_feedback_format)
        headerFeedbackForm?.tvTopicLabel?.setText(getString(R.string.createfeedbackactivity_feedback_format))
        headerFeedbackDetail?.tvTopicLabel?.setText(R.string.createfeedbackactivity_detail_feedback)

        // The fourth argument false marks description as a field handled differently from the
        // other three; description is also not among the values checked on save.
        tiFeedbackType?.isRequiredField(edtFeedbackType, getString(R.string.Feedback_Type), getString(R.string.Feedback_Type) + " *")
        tiFeedbackFrom?.isRequiredField(edtFeedbackFrom, getString(R.string.Feedback_From), getString(R.string.Feedback_From) + " *")
        tiFromName?.isRequiredField(edtFromName, getString(R.string.From_name),  getString(R.string.From_name) + " *")
        tiDescription?.isRequiredField(edtDescription, getString(R.string.Description),getString(R.string.Description)+ " *", false)

        // Asterisks mark type, category, source and from-name, the same four values that
        // validateDataListBuilder passes to ValidationHelper.
        ctvFeedbackType?.initialize(R.string.createfeedbackactivity_feedbacktype_text)?.setRequireAsterisk(true)
        ctvCategory?.initialize(R.string.createfeedbackactivity_feedbackcategory_text)?.setRequireAsterisk(true)
        ctvFeedbackFrom?.initialize(R.string.createfeedbackactivity_feedbackfrom_text)?.setRequireAsterisk(true)
        ctvFromName?.initialize(R.string.createfeedbackactivity_fromname_text)?.setRequireAsterisk(true)
        ctvDescription?.initialize(R.string.createfeedbackactivity_feedbackdescription_text)
        ctvAnswer?.initialize(R.string.createfeedbackactivity_feedbackanswer_text)

        btnSave?.isAllCaps = false
        when(state) {
            CreateFeedbackActivityState.EDIT -> {
                btnSave?.setText(R.string.createfeedbackactivity_savefeedback_button_text)
            }
            else -> {
                btnSave?.setText(getString(R.string.createfeedbackactivity_createfeedback_button_text))
            }
        }

        edtFromName?.inActiveCursor()
        edtDescription?.scrollMultiLine()
        edtAnswer?.inActiveCursor()

        // For an adhoc feedback the number is hidden with INVISIBLE, so it keeps its layout space.
        if(state == CreateFeedbackActivityState.CREATE_ADHOC) {
            tvFeedbackAt?.setText(getString(R.string.createfeedbackactivity_feedback_text))

            tvFeedbackNumber?.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds the search screen intent only for GET_FEEDBACK_CATEGORY, passing the loaded
     * categories; other states start it with no extras under the same request code.
     */
    private fun invokeToSearchListActivity(state: SearchActivityState) {
        val intent = Intent(this, SearchListActivity::class.java)
        when (state) {
            SearchActivityState.GET_FEEDBACK_CATEGORY -> {
                intent.putExtra(SearchListActivity.IntentVariable.SEARCH_STYLE.value, SearchListActivity.LayoutStyle.VENIO3_STYLE)
                intent.putExtra(SearchListActivity.IntentVariable.SEARCH_HINT.value, resources.getString(R.string.filter_hint))
                intent.putExtra(SearchListActivity.IntentVariable.TITLE_HEADER.value, resources.getString(R.string.choose_contact_hint))
                intent.putExtra(SearchListActivity.IntentVariable.HEADER.value, resources.getString(R.string.contact_name_list_hint))

                intent.putExtra(SearchListActivity.IntentVariable.FEEDBACK_CATEGORY_LIST.value, listOfFeedbackCategory)

                intent.putExtra("state", state)
            }
            else -> {}
        }

        startActivityForResult(intent, INTENT_FEEDBACK_CATEGORY)
    }

    /**
     * Rebuilds every tag from listOfSelectedFeedbackCategory, clearing the old tags first, so the
     * view always mirrors the selection list.
     */
    private fun setTagView() {
        val listTagView = ArrayList<Tag>()
        // A null selection list produces no tags, which the visibility step below treats as empty.
        listOfSelectedFeedbackCategory?.map { Tag(it.text) }?.forEach {
            it.isDeletable = false
            it.layoutColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            it.layoutColor = ContextCompat.getColor(this, R.color.angel_white)
            it.tagTextColor = ContextCompat.getColor(this, R.color.colorPrimary)
            it.layoutBorderColor = ContextCompat.getColor(this, R.color.colorPrimary)
            it.layoutBorderSize = 1F
            it.tagTextSize = ConvertUnitUtil.convertPixelsToDp(
                resources.getDimension(R.dimen.text_tiny), this)
            listTagView.add(it)
        }

        tagViewCategory?.removeAll()
        tagViewCategory?.addTags(listTagView)
        setViewForTagSelectFeedBackCategory(listTagView)
    }

    /**
     * With one or more tags the tag container shows and the placeholder hides; with zero, for
     * example right after initialData, the placeholder shows instead.
     */
    private fun setViewForTagSelectFeedBackCategory(arr: ArrayList<*>){
        if (arr.size > 0) {
            customTagSelectFeedbackCategory?.clTvContainer?.visibility = View.GONE
            customTagSelectFeedbackCategory?.clTagView?.visibility = View.VISIBLE
        }else {
            customTagSelectFeedbackCategory?.clTvContainer?.visibility = View.VISIBLE
            customTagSelectFeedbackCategory?.clTagView?.visibility = View.GONE
        }
    }

    /**
     * The four values passed to ValidationHelper on save, in a fixed order: type id, category
     * list, source id and from-name.
     */
    private fun validateDataListBuilder() =
            ArrayList<Any?>().apply {
                add(feedbackModel.feedbackTypeId)
                add(feedbackModel.feedbackCategories)
                add(feedbackModel.feedbackFromId)
                add(feedbackModel.feedbackFromName)
            }

    /**
     * Handles results for INTENT_FEEDBACK_CATEGORY only when data is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == INTENT_FEEDBACK_CATEGORY && data != null) {
            data.getIntegerArrayListExtra("listOfFeedbackCategory")
        }
    }

    /**
     * bindView must run before initial, since initial and everything it calls read the bound view
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_feedback)

        bindView()
        initial(savedInstanceState)
    }

    /**
     * Closes the progress dialog in case the activity ends while a request is still pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogProgress?.dismiss()
    }

    /**
     * Restores every value written in onSaveInstanceState under the same keys, then attaches
     * listeners and redraws tags, since initial skips both on recreation.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        state = savedInstanceState.getSerializable("state") as? CreateFeedbackActivityState
        // The three lists were always saved, so these reads are expected to find non-null values.
        listOfFeedbackType = savedInstanceState.getParcelableArrayList("listOfFeedbackType")!!
        listOfFeedbackCategory = savedInstanceState.getParcelableArrayList("listOfFeedbackCategory")!!
        listOfFeedbackFrom = savedInstanceState.getParcelableArrayList("listOfFeedbackFrom")!!
        selectedFeedbackType = savedInstanceState.getParcelable("selectedFeedbackType")
        listOfSelectedFeedbackCategory = savedInstanceState.getParcelableArrayList("listOfSelectedFeedbackCategory")
        selectedFeedbackFrom = savedInstanceState.getParcelable("selectedFeedbackFrom")

        // Reads back -1 if activityId was null when saved, matching the fresh-start default.
        activityId = savedInstanceState.getLong("activityId")
        feedbackModel = savedInstanceState.getParcelable("feedbackModel")!!

        feedbackNumber = savedInstanceState.getInt("feedbackNumber")

        if (state == CreateFeedbackActivityState.CREATE_ADHOC) {
            tvFeedbackAt?.setText(getString(R.string.createfeedbackactivity_feedback_text))

            tvFeedbackNumber?.visibility = View.INVISIBLE
        } else {
            tvFeedbackNumber?.setText(feedbackNumber.toString())
        }

        // Listeners are attached here because no feedback-source request runs after recreation to
        // call eventHandler.
        eventHandler()
        setTagView()
    }

    /**
     * Writes the full form state, including the server lists, so a recreated activity needs no new
     * network calls.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putSerializable("state", state)
            outState.putParcelableArrayList("listOfFeedbackType", listOfFeedbackType)
            outState.putParcelableArrayList("listOfFeedbackCategory", listOfFeedbackCategory)
            outState.putParcelableArrayList("listOfFeedbackFrom", listOfFeedbackFrom)

            outState.putParcelable("selectedFeedbackType", selectedFeedbackType)
            outState.putParcelableArrayList("listOfSelectedFeedbackCategory", listOfSelectedFeedbackCategory)
            outState.putParcelable("selectedFeedbackFrom", selectedFeedbackFrom)

            // Stores -1 for a null activityId, since a Bundle long cannot be null.
            outState.putLong("activityId", activityId ?: -1)
            outState.putParcelable("feedbackModel", feedbackModel)

            // Requires feedbackNumber to be set, which initial does from the intent on every fresh
            // start.
            outState.putInt("feedbackNumber", feedbackNumber!!)
        } catch (e: TransactionTooLargeException) {
            // On API 23 and later the exception is thrown again with the package name in its
            // message; on older versions it is swallowed and the remaining values are not saved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException(packageName + " error save instance state")
            }
        }
    }
}
