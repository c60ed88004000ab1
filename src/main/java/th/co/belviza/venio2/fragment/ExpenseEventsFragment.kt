/*
 * Shows and edits the expense of a visit as a list of category rows, each row holding the expense
 * details of one type, along with attachments, subject, note and transaction date, and posts the
 * result to the server. On first creation, initial reads the fragment arguments, fills the
 * activity card and asks the view model for the categories. The observer in initExpenseDetail
 * pairs each category with the expense's details in listOfExpenseDetail and
 * listIconExpenseCategories, which createListDataExpense turns into the rows in listData. Tapping
 * a row opens CreateExpenseActivity with request code 6, and onActivityResult writes the returned
 * details back into the matching pair, then rebuilds the rows and the total. submitExpense encodes
 * the attachments off the main thread, posts the expense, and on success broadcasts the total,
 * sets the activity result and finishes the host.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.TransactionTooLargeException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CheckoutEditDetailActivity
import th.co.belviza.venio2.activity.CreateExpenseActivity
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.ActiveExpenseItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ExpenseAttachmentItem
import th.co.belviza.venio2.adapter.model.ExpenseRemarkItem
import th.co.belviza.venio2.adapter.model.InActiveExpenseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.CheckOutExpenseRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomActivityDetail
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomSelectTagFlexBoxView
import th.co.belviza.venio2.domain.entity.expense.ExpenseCategories
import th.co.belviza.venio2.feature.expense.ExpenseCategoriesViewModel
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnClickedCallBackListener
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.BaseItemEventsController
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AddExpenseModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CheckoutMediumModel
import th.co.belviza.venio2.model.DistanceModel
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.receiver.ExpenseBroadcastReceiver
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.invokeToShareFragment
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Open so that a subclass can replace binding, setup, state restore, row building and click
 * handling, since bindView, initial, getInstanceState, createListDataExpense,
 * handleExpenseClickEvents, setExpenseDetail and setRecyclerView are all open.
 */
open class ExpenseEventsFragment : Fragment() {

    /**
     * Provided by Koin's viewModel delegate and scoped to this fragment. Its listExpenseCategories
     * LiveData is what drives initExpenseDetail, and both initial and getExpenses start a fetch
     * through getExpenseCategories.
     */
    val expenseCategoriesViewModel: ExpenseCategoriesViewModel by viewModel()

    /**
     * One adapter instance is shared by setRecyclerView, onActivityResult, removeExpenseService
     * and setToDefaultState, so resetting itemList in one place changes what all of them show.
     */
    private val checkOutExpenseRecyclerAdapter = CheckOutExpenseRecyclerAdapter()

    /**
     * A value of -1 means no activity is linked. submitExpense then demands a subject and leaves
     * activityId off the request, and the card's remove button sets this value back to -1.
     */
    private var activityId: Long = -1
    var cedtNote: CustomEditTextHintOver? = null
    var cedtSubject: CustomEditTextHintOver? = null
    var cedtTransactionDate: CustomEditTextHintOver? = null
    /**
     * Comes from the arguments in initial or from the getExpenses response. A null value or a null
     * expenseId blocks the rows with type 9000 and 9001 in launchItemActivityForResult.
     */
    var expenseModel: ExpenseModel? = null
    /**
     * Read from the arguments. In getExpenses its subject, customer, description, picture and
     * check-in/out times overwrite those of the fetched expense before the card is filled.
     */
    var mediumModel: CheckoutMediumModel? = null
    private var fromTodoAfterCheckOut: Boolean = false
    /**
     * The rows the recycler shows, one for each entry of listOfExpenseDetail and in the same
     * order. It is saved and restored as a parcelable list.
     */
    var listData = ArrayList<BaseItem>()
    /**
     * Each pair holds a category type id and the details of that type, and index i always refers
     * to the same category as listIconExpenseCategories[i]. Iterating a CopyOnWriteArrayList walks
     * a snapshot, so onActivityResult can remove an entry inside forEachIndexed without a
     * ConcurrentModificationException.
     */
    var listOfExpenseDetail: CopyOnWriteArrayList<Pair<Int, ArrayList<ExpenseDetailModel>>> =
        CopyOnWriteArrayList()
    /**
     * Holds the category for each pair, by index, with the display name and the active and
     * inactive icon paths. createListDataExpense overwrites the name for the known type ids.
     */
    var listIconExpenseCategories = ArrayList<ExpenseCategories>()
    var listEditExpenseForSetNameCategories = ArrayList<ExpenseCategories>()
    private var rcvExpense: RecyclerView? = null
    var tvTotal: TextView? = null
    private var transactionDate: Date? = null
    /**
     * Set from outside. getExpenses shows or hides the delete button on this parent's toolbar.
     */
    var checkoutEventsFragmentParent: CheckOutEventsFragment? = null
    /**
     * Set from outside. getExpenses shows the delete button on this toolbar only while
     * expenseModel is non-null.
     */
    var checkoutEditDetailActivityParent: CheckoutEditDetailActivity? = null
    /**
     * Comes from the arguments or the saved state. When it is exactly 0.0, the fuel row sends
     * distanceModel's totalDistance to CreateExpenseActivity in its place.
     */
    var defaultDistance: Double = 0.0
    var distanceModel: DistanceModel? = null
    var btnSubmit: Button? = null
    var cadMain: CustomActivityDetail? = null
    /**
     * The first getExpenses response hides the checkout parent's delete button even when an
     * expense exists. Every response, successful or not, clears this flag, so later responses show
     * the button.
     */
    var isFirstTimeShowDeleteIcon: Boolean = true
    var customAttachmentFragment: CustomAttachmentFragment? = null
    /**
     * Collects every Rx subscription the fragment starts so that onDestroy can dispose them all.
     */
    val listOfDisposable = ArrayList<Disposable>()
    var isFromCheckout: Boolean = false
    var primaryType =
        AppEnumerator.ActivityDetailType.ACTIVITY

    /**
     * Built in onViewCreated, shown while submitExpense runs and dismissed on every outcome of the
     * request.
     */
    protected var dialogProgress: MaterialDialog? = null
        private set
    /**
     * Built in onViewCreated. It is shown when there are no details to submit or when building or
     * sending the expense fails.
     */
    var dialogInComplete: MaterialDialog? = null
    private var dialogRequireExpense: MaterialDialog? = null
    var linButtonGroupContainer: LinearLayout? = null
    var linActivityInformation: LinearLayout? = null
    var linExpenseInfo: LinearLayout? = null
    var linValidationChooseExpenseDetail: LinearLayout? = null
    var linValidationInputSubjectName: LinearLayout? = null
    var isCheckValidationSubjectName = false
    var ctfActivityInfoList: CustomSelectTagFlexBoxView? = null
    /**
     * Wires listData, the recycler and the adapter together in setRecyclerView, and routes row
     * clicks to handleExpenseClickEvents.
     */
    private val recyclerViewController = BaseItemEventsController()

    /**
     * Set by the adapter's onClickCallback from the clicked position, then passed to
     * CreateExpenseActivity as an extra in handleExpenseClickEvents.
     */
    var nameCategoriesExpense = ""


    companion object {

        /**
         * Flattens the pairs into one list of details in pair order. For example, [(1, [a, b]),
         * (2, [])] gives [a, b], and empty input gives an empty list.
         */
        @JvmStatic
        fun convertPairExpenseDetailToExpenseDetailModels(listOfExpenseDetail: CopyOnWriteArrayList<Pair<Int, ArrayList<ExpenseDetailModel>>>): ArrayList<ExpenseDetailModel> {
            val list = ArrayList<ExpenseDetailModel>()
            for (pair in listOfExpenseDetail) {
                list.addAll(pair.second)
            }

            return list
        }

        /**
         * Puts only checkoutState and isFromCheckout into the arguments. Every other key that
         * initial reads is therefore absent and falls back to the Bundle defaults.
         */
        fun newInstance(
            state: CheckoutEditDetailActivity.State,
            isFromCheckout: Boolean
        ): ExpenseEventsFragment {
            val args = Bundle()
            val fragment = ExpenseEventsFragment()
            args.putSerializable("checkoutState", state)
            args.putBoolean("isFromCheckout", isFromCheckout)
            fragment.arguments = args
            return fragment
        }

        /**
         * Adds amount1, amount2 and amount3 of every detail and counts a null as 0. Details (100,
         * null, 20.5) and (50, 0, 0) give 170.5, and an empty list gives 0.0.
         */
        fun sumTotalExpenseDouble(list: ArrayList<ExpenseDetailModel>): Double {
            var sum = 0.0
            list.forEach {
                sum += (it.amount1 ?: 0.0) + (it.amount2 ?: 0.0) + (it.amount3 ?: 0.0)
            }
            return sum
        }

        /**
         * Formats the sum with the optional-two-digit pattern and falls back to an empty string
         * when toStringDecimal returns null.
         */
        fun sumTotalExpenseString(list: ArrayList<ExpenseDetailModel>): String {
            return toStringDecimal(
                sumTotalExpenseDouble(list),
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            ) ?: ""
        }
    }

    private fun addExpenseService() {
        val apiService =
            APIClient.getClient(true).create(APIInterface::class.java)

        var addExpenseModel = AddExpenseModel()

        val dateAdd = transactionDate?.toCalendar()

        val defaultDate = Calendar.getInstance()

        addExpenseModel.setExpense(ExpenseModel().apply {
            dateTransaction = if (dateAdd?.time != null) dateAdd.time else defaultDate.time
        })
        expenseModel?.activityId
        expenseModel?.expenseId

    }

    /**
     * The title is always the same and only the content string changes. Each call builds a new
     * dialog and replaces the stored reference.
     */
    private fun callDialogRequireExpense(
        contentResInt: Int
    ) {

        dialogRequireExpense = MaterialDialogHelper.getInstance().dialogNotifyBuilder(
            requireContext(),
            R.string.dialog_requireexpense_text,
            contentResInt
        ).buildFontSize()
        dialogRequireExpense?.show()

    }

    /**
     * Fetches the activity on the io scheduler and fills the card on the main thread. A missing
     * picture, subject or customer name becomes "", and a missing check-in becomes "-". Errors
     * have no handler here. The disposable is kept for onDestroy.
     */
    private fun getActivityDetail(activityId: Long) {
        val dis = APIClient.rxGetClient(true)
            .create(APIInterface::class.java)
            .rxGetActivityDetail(primaryType.rawValue, activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val pictureUrl =
                    if (it.activityModel?.customer?.pictureUrl != null) it.activityModel?.customer?.pictureUrl else ""
                val subject =
                    if (it.activityModel?.subject != null) it.activityModel?.subject else ""
                val customerName =
                    if (it.activityModel?.customerName != null) it.activityModel?.customerName else ""
                // Formats the span from check-in to check-out with toStringDateTime, and falls
                // back to "-" when that returns null.
                val date =
                    if (it.activityModel?.dateCheckin != null) it.activityModel?.dateCheckin?.toStringDateTime(
                        it.activityModel!!.dateCheckout,
                        true,
                        false
                    ) ?: "-" else "-"
                cadMain?.setActivityDetail(subject, customerName, date, "", pictureUrl)
            })
        listOfDisposable.add(dis)
    }

    /**
     * Opens the picker on today's date. The listener writes back only the date the user confirms,
     * and it is the only place where the manual transaction date is set.
     */
    private fun onClickTransactionDate() {
        val datePickerListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                // Display Selected date in textbox
                val date = String.format(
                    AppEnumerator.DateTimeStringPattern.PATTERN_4.rawValue,
                    dayOfMonth,
                    monthOfYear + 1,
                    year
                )

                // Here view is the picker dialog fragment itself, and its tag is the
                // "SelectedDate" tag given to show below. monthOfYear counts from 0, so month 2 is
                // printed as 3 in the text field.
                if (view?.tag == "SelectedDate") {
                    cedtTransactionDate?.setText(date)
                    // Calendar.getInstance keeps the current time of day, and set only replaces
                    // the year, month and day.
                    setTransactionDate(Calendar.getInstance().apply {

                        set(year, monthOfYear, dayOfMonth)
                    }.time)
                }

            }
        val cal = Calendar.getInstance()
        val dpd =
            DatePickerDialog.newInstance(
                datePickerListener, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )
        dpd.show(requireActivity().supportFragmentManager, "SelectedDate")
    }

    /**
     * Broadcasts "com.expense.receiver" with isNoExpenseID when there is no expense, or with the
     * summed total of its details otherwise. It then sets RESULT_OK with the refresh flags and
     * finishes the host activity, so nothing after it can rely on the host staying open.
     */
    private fun setIntentFilter(expenseModel: ExpenseModel? = null) {
        val intent = Intent("com.expense.receiver")
        if (expenseModel == null) {
            intent.putExtra("isNoExpenseID", true)
        } else {
            intent.putExtra(
                ExpenseBroadcastReceiver.KEY.TOTAL_EXPENSE.value,
                sumTotalExpenseDouble(
                    expenseModel.expenseDetail
                )
            )
            expenseModel.expenseDetail
        }

        // The broadcast goes out before finish, so receivers registered by other screens still get
        // it.
        requireActivity().sendBroadcast(intent)
        val intentForTab = Intent()
        intentForTab.putExtra("isNoExpenseID", true)
        intentForTab.putExtra("forceTabRefresh", true)
        intentForTab.putExtra("forceUpdate", true)
        requireActivity().setResult(Activity.RESULT_OK, intentForTab)
        requireActivity().finish()
    }

    /**
     * Builds the request off the main thread because attachments are resized and base64-encoded
     * there. The request is posted with Retrofit only when the expense is complete, meaning it has
     * a linked activity or a non-blank subject.
     */
    protected fun submitExpense() {
        val expenseDetail = convertPairExpenseDetailToExpenseDetailModels(listOfExpenseDetail)

        // With no details in any category, the incomplete dialog is shown and nothing is sent or
        // started.
        if (!expenseDetail.any()) {
            dialogInComplete?.show()
            return
        }
        dialogProgress?.show()
        // The first entry of the attachment list is skipped on a copy, so it is never uploaded and
        // the list the attachment strip shows is left as it is.
        val listOfAttachment = customAttachmentFragment?.listOfAttachment?.drop(1)
        Log.d("customAttachmentFragment", listOfAttachment?.size.toString())
        // Becomes true when any attachment is a local file rather than a URL. It is written on the
        // io thread inside fromCallable and read later in the response callback, where it becomes
        // the forceTabRefresh extra.
        var isForceUpdateData = false
        val apiService =
            APIClient.getClient(true).create(APIInterface::class.java)
        var attachments = ArrayList<AttachmentModel>()
        // Every entry that is not a TagImageItem throws a ClassCastException at the cast below,
        // which ends in the error consumer.
        val disposable = Observable.fromCallable {

            listOfAttachment?.let {
                it.map { it as TagImageItem }.forEach {

                    val attachment = AttachmentModel()
                    // An attachment already on the server is sent by id and url with empty data.
                    // Its MIME type is chosen from the file type, so a picture becomes image/png
                    // and anything else becomes application/pdf.
                    if (it.isUrl == true) {
                        attachment.attachmentId = it.itemId
                        attachment.url = it.imageFilePathOrUrl.toString()
                        attachment.data = ""
                        attachment.extension = if (it.fileType == TagImageItem.FileType.PICTURE) "image/png" else "application/pdf"
                    } else {
                        // A local picture is resized and sent as base64 png. A local PDF is read
                        // through FileUtil as base64 and keeps its file name.
                        isForceUpdateData = true
                        if (it.fileType == TagImageItem.FileType.PICTURE) {
                            val bitmap = BitmapUtil.resizeImage(File(it.imageFilePathOrUrl))
                            attachment.data = BitmapUtil.bitmapToStringBase64(
                                    bitmap!!
                                )
                            attachment.extension = "image/png"
                        } else
                            if (it.fileType == TagImageItem.FileType.PDF) {
                                attachment.data = FileUtil.fileToStringBase64ForDocumentFile(
                                        requireContext(),
                                        it.imageFilePathOrUrl!!
                                    )
                                attachment.extension = "application/pdf"
                                attachment.filename = it.fileName
                            }
                    }
                    attachments.add(attachment)
                }
            }
            // Uses the date picked in the picker, or the current time when none was picked.
            val transactionDate = getTransactionDate() ?: Calendar.getInstance().time
            val expense = ExpenseModel().apply {
                // A blank subject field falls back to the subject shown on the activity card.
                subject = if (cedtSubject?.getText().isNullOrBlank()) cadMain?.getSubject() else cedtSubject?.getText()
                dateTransaction = transactionDate
                expenseId = expenseModel?.expenseId
                // activityId is left unset when no activity is linked.
                if (this@ExpenseEventsFragment.getActivityId() != -1L) activityId = this@ExpenseEventsFragment.getActivityId()
                this.expenseDetail = expenseDetail
                // Both note and remark take the same text from the note field.
                note = cedtNote?.getText()
                remark = cedtNote?.getText()
                this.attachments = attachments
            }

            // Without a linked activity, a subject is required
            val isComplete =
                getActivityId() != -1L || !expense.subject.isNullOrBlank()
            return@fromCallable if (isComplete) expense else null
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it != null)
                    // On Android, Retrofit runs enqueue callbacks on the main thread, so the
                    // dialogs and the activity can be touched directly. A network failure only
                    // dismisses the progress dialog.
                    apiService.addEditExpense(it)
                        .enqueue(object : Callback<Void> {
                            override fun onFailure(call: Call<Void>, t: Throwable) {
                                dialogProgress?.dismiss()
                            }

                            override fun onResponse(
                                call: Call<Void>,
                                response: Response<Void>
                            ) {
                                dialogProgress?.dismiss()
                                // A non-successful response only dismisses the progress dialog,
                                // and the screen stays open.
                                if (response.isSuccessful) {
                                    // Posts a RefreshViewModelEventBus with event 100404 to the
                                    // default EventBus for any subscriber to act on.
                                    EventBus.getDefault().post(
                                        RefreshViewModelEventBus().apply {
                                            this.event = 100404
                                        })

                                    // setIntentFilter already broadcasts the total, sets a result
                                    // and calls finish. The lines below set the result again with
                                    // forceTabRefresh taken from isForceUpdateData and call finish
                                    // again.
                                    if (requireActivity() is CheckoutEditDetailActivity) {
                                        setIntentFilter(it)
                                    } else setIntentFilter(it)
                                    val intentForTab = Intent()
                                    intentForTab.putExtra(
                                        "forceTabRefresh",
                                        isForceUpdateData
                                    )
                                    intentForTab.putExtra("forceUpdate", true)
                                    requireActivity().setResult(Activity.RESULT_OK, intentForTab)
                                    requireActivity().finish()
                                }
                            }
                        })
                else dialogInComplete?.show()
            }, Consumer {
                // Dismisses the progress dialog and shows the incomplete dialog. This also runs
                // when the callable returns null, because RxJava 2 turns a null from fromCallable
                // into an error.
                dialogProgress?.dismiss()
                dialogInComplete?.show()
            })
        listOfDisposable.add(disposable)

    }

    /**
     * Opens the shared detail host so that the user can pick an activity for the expense. It is
     * reached from the top button of the activity card's bottom sheet.
     */
    protected fun openActivityShareFragment() {
        invokeToShareFragment(
            ShareFragmentShowDetailActivity.FragmentReplace.ACTIVITY_FOR_EXPENSE.id,
            1509
        )
    }

    /**
     * Must run before initial or setRecyclerView, because those use the views found here. Any
     * later relabel of the submit button, such as ADD_EXPENSE in initial, overrides the edit label
     * set here.
     */
    open fun bindView(view: View) {

        tvTotal = view.findViewById(R.id.tv_total)
        cadMain = view.findViewById(R.id.cad_main)
        linActivityInformation = view.findViewById(R.id.lin_section_activity_information)
        ctfActivityInfoList = view.findViewById(R.id.ctf_activity_list)
        linValidationInputSubjectName = view.findViewById(R.id.lin_validation_input_subject_name)
        linValidationChooseExpenseDetail =
            view.findViewById(R.id.lin_validation_choose_expense_detail)
        linExpenseInfo = view.findViewById(R.id.lin_section_expense_info)
        cedtSubject = view.findViewById(R.id.cedt_subject)
        cedtTransactionDate = view.findViewById(R.id.cedt_transaction_date)
        cedtNote = view.findViewById(R.id.cedt_note)
        rcvExpense = view.findViewById(R.id.rcvExpense)
        btnSubmit =
            view.findViewById<View>(R.id.inc_item_submit_button)
                .findViewById<Button>(R.id.btnSubmit).apply {
                    text = context.getString(R.string.editexpenseactivity_editexpense_text)
                }

        cedtTransactionDate?.onClick = View.OnClickListener { onClickTransactionDate() }
        // Tapping the activity card offers two choices. Changing the activity opens the picker.
        // Removing it sets activityId back to -1 and switches to the manual subject and date
        // inputs.
        cadMain?.setOnClickListener {
            val bottomSheetActivity =
                DialogListBottomSheetDialogFragment.Companion.newInstance(
                    getString(R.string.dialog_change_or_remove_selected_activity),
                    DialogListBottomSheetDialogFragment.DialogButtonItem().apply {
                        text = getString(R.string.dialog_change_activity)
                    },
                    DialogListBottomSheetDialogFragment.DialogButtonItem().apply {
                        text = getString(R.string.dialog_remove_activity)
                    }
                )
            bottomSheetActivity.onDialogSelectedListener = object : OnPassingDataBack<Any> {
                override fun onTopButtonClick(item: Any) {
                    openActivityShareFragment()
                    bottomSheetActivity.dismiss()
                }

                override fun onBottomButtonClick(item: Any) {
                    setActivityId(-1)
                    setSectionVisibility(false)
                    bottomSheetActivity.dismiss()
                }
            }

            // The bottom sheet is shown only while the fragment still has a fragment manager,
            // meaning it is attached.
            if (fragmentManager != null) {
                bottomSheetActivity.show(
                    requireFragmentManager(),
                    DialogListBottomSheetDialogFragment.Companion.javaClass.name
                )
            }
        }
        linButtonGroupContainer = view.findViewById(R.id.lin_button_group_container)
        btnSubmit?.setOnClickListener {
            submitExpense()
        }
    }

    /**
     * Turns each attachment already saved on the expense into a URL tag that keeps its
     * attachmentId, so submitExpense can send it back by id. An extension of application/pdf marks
     * it as a PDF, and any other extension as a picture.
     */
    protected fun setupAttachmentFragment() {
        val hint =
            "${getString(R.string.planeventsfragment_tv_left_hint)} ${
                getBoldString(R.string.purchaserequest_tv_right_attachment_hint)
            } ${getString(R.string.expense_Found)} <br> ${
                getString(
                    R.string.expense_please_tap_to_choose_receipt
                )
            }"
        val listOfAttachment = ArrayList<BaseItem>()
        expenseModel?.attachments?.forEach {
            listOfAttachment.add(
                ItemConverter.createTagAttachment(
                    it.url,
                    true,
                    true,
                    if (it.extension == "application/pdf") TagImageItem.FileType.PDF else TagImageItem.FileType.PICTURE
                ).apply { this.itemId = it.attachmentId }
            )
        }
        // Each call builds a new fragment and points customAttachmentFragment at it. initial and
        // getExpenses can both call this, and the later call replaces the earlier one in the
        // container.
        customAttachmentFragment = CustomAttachmentFragment.newInstance(
            listOfAttachment,
            hint,
            false,
            false
        )

        // The replace goes through the activity's supportFragmentManager, and commit runs
        // asynchronously.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fl_attachment_container, customAttachmentFragment!!).commit()

    }

    /**
     * The first loop gives known type ids a localized name, and categories of any other type keep
     * the name from the server. The second loop appends one row per pair to listData without
     * clearing it. A pair with no details becomes an inactive row with the inactive icon, and any
     * other pair becomes an active row carrying its details.
     */
    open fun createListDataExpense() {
        listOfExpenseDetail.forEachIndexed { ind, it ->
            when (it.first) {
                AppEnumerator.ExpenseCategory.FUEL.typeId -> {
                    listIconExpenseCategories[ind].name =
                        getString(R.string.common_expenses_type_fuel)
                }
                AppEnumerator.ExpenseCategory.ACCOMMODATION.typeId -> {
                    listIconExpenseCategories[ind].name =
                        getString(R.string.common_expenses_type_accommodation)
                }
                AppEnumerator.ExpenseCategory.MEETING.typeId -> {
                    listIconExpenseCategories[ind].name =
                        getString(R.string.common_expenses_type_meetingwithstaff)
                }
                AppEnumerator.ExpenseCategory.TRAVELLING.typeId -> {
                    listIconExpenseCategories[ind].name =
                        getString(R.string.common_expenses_type_travelling)
                }
                AppEnumerator.ExpenseCategory.ENTERTAINMENT.typeId -> {
                    listIconExpenseCategories[ind].name =
                        getString(R.string.common_expenses_type_entertainment)
                }
                AppEnumerator.ExpenseCategory.STAFF_ALLOWANCE.typeId -> {
                    listIconExpenseCategories[ind].name =
                        getString(R.string.common_expenses_type_staffallowance)
                }
                AppEnumerator.ExpenseCategory.TRAINING.typeId -> {
                    listIconExpenseCategories[ind].name =
                        getString(R.string.common_expenses_type_training)
                }
                AppEnumerator.ExpenseCategory.OTHER.typeId -> {
                    listIconExpenseCategories[ind].name =
                        getString(R.string.common_expenses_type_other)
                }
            }

        }
        // The rows are built in a second pass so that every row picks up the name set in the first
        // pass.
        listOfExpenseDetail.forEachIndexed { ind, it ->

            if (it.second.isEmpty())
                listData.add(
                    ItemConverter.createInActiveExpense(
                        it.first,
                        listIconExpenseCategories[ind].name,
                        listIconExpenseCategories[ind].pathInActive
                    )
                ) else
                listData.add(
                    ItemConverter.createActiveExpense(
                        it.first,
                        it.second,
                        listIconExpenseCategories[ind].name,
                        listIconExpenseCategories[ind].pathActive
                    )
                )
        }
        collectAttachmentUrls()
        updateTotal()
    }

    protected fun collectAttachmentUrls() {
        if (expenseModel?.attachments != null && (expenseModel?.attachments?.isNotEmpty() == true)) {
            val list = arrayListOf<String>()
            expenseModel?.attachments?.map { it.url }?.run(list::addAll)
        }
    }

    /**
     * The getters and setters below let subclasses reach the private fields without changing them
     * directly.
     */
    protected fun getActivityId(): Long {
        return activityId
    }

    protected fun getRcvExpense(): RecyclerView? {
        return rcvExpense
    }

    protected fun getTransactionDate(): Date? {
        return transactionDate
    }

    /**
     * Fills the card with the given subject, date and note together with the customer's name and
     * picture from the server. A missing name or picture becomes "". A failure or a non-successful
     * response leaves the card as it is.
     */
    open fun getCustomer(customerId: Long, subject: String?, date: String?, note: String?) {
        val apiService =
            APIClient.getClient(true).create(APIInterface::class.java)
        val call =
            apiService.getVwCustomer(customerId)
        call.enqueue(object : Callback<vwCustomerModel> {
            override fun onFailure(call: Call<vwCustomerModel>, t: Throwable) {
                call.cancel()
            }

            override fun onResponse(
                call: Call<vwCustomerModel>,
                response: Response<vwCustomerModel>
            ) {
                if (response.isSuccessful) {
                    val pictureUrl = response.body()?.pictureUrl ?: ""
                    val customerName = response.body()?.customerName ?: ""
                    cadMain?.setActivityDetail(
                        subject,
                        customerName,
                        date,
                        note,
                        pictureUrl
                    )
                }
            }
        })
    }

    /**
     * A null activityId is sent as 0. On success it stores distanceModel, which the fuel row uses
     * when defaultDistance is 0.0. A non-successful code opens the warning dialog, and a network
     * failure does nothing.
     */
    fun getDistance(activityId: Long?) {
        val call =
            APIClient.getClient(true).create(APIInterface::class.java)
                .getDistance(activityId ?: 0)
        call?.enqueue(object : Callback<MapVenioModel<DistanceModel>> {
            override fun onFailure(call: Call<MapVenioModel<DistanceModel>>, t: Throwable) {
                print("")
            }

            override fun onResponse(
                call: Call<MapVenioModel<DistanceModel>>,
                response: Response<MapVenioModel<DistanceModel>>
            ) {
                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        distanceModel = it
                    }
                } else {
                    ResponseWarningDialogHelper.instance
                        .initDialogWarning(requireActivity(), response.code())
                }
            }
        })
    }

    /**
     * Loads the expense of activityId. On success it rebuilds the attachments, fills the fields
     * and the card, switches the toolbar delete buttons, and finally asks for the categories,
     * whose observer builds the rows.
     */
    fun getExpenses() {
        val call =
            APIClient.getClient(true).create(APIInterface::class.java)
                .getExpenses(
                    activityId
                )
        call.enqueue(object : Callback<ExpenseModel> {
            override fun onFailure(call: Call<ExpenseModel>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<ExpenseModel>?, response: Response<ExpenseModel>?) {
                // Retrofit never passes a null response to onResponse, so the not-null assertion
                // holds here.
                if (response!!.isSuccessful) {
                    expenseModel = response.body()
                    setupAttachmentFragment()
                    setExpenseDetail()

                    // When the body is null but mediumModel is set, an empty ExpenseModel is
                    // created to carry the card data. After this, expenseModel is null only when
                    // both were absent.
                    mediumModel?.let { it1 ->
                        if (expenseModel == null) expenseModel = ExpenseModel()
                        expenseModel?.pictureUrl = it1.pictureUrl
                        expenseModel?.subject = it1.subject
                        expenseModel?.customerName = it1.customerName
                        expenseModel?.note = it1.description
                        expenseModel?.dateCheckIn = it1.dateCheckin
                        expenseModel?.dateCheckout = it1.dateCheckout

                    }

                    setActivityDetail(
                        expenseModel,
                        pictureUrl = expenseModel?.pictureUrl
                    )
                    setSectionVisibility(true)
                    cedtTransactionDate?.setText(
                        expenseModel?.dateTransaction?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue
                        ) ?: ""
                    )


                    // The checkout parent hides its delete button on the first response or when
                    // there is no expense, and shows it on every later response.
                    if (expenseModel == null || isFirstTimeShowDeleteIcon) {
                        checkoutEventsFragmentParent?.ctvToolbar?.setRightButtonHide(true)
                    } else
                        checkoutEventsFragmentParent?.ctvToolbar?.setRightButton(
                            R.drawable.ic_icon_bin_white
                        )

                    if (expenseModel != null) {
                        checkoutEditDetailActivityParent?.ctvToolbar?.setRightButton(
                            R.drawable.ic_icon_bin_white
                        )
                    }
                    // The edit-detail parent's delete button follows expenseModel alone: it is
                    // hidden when the value is null and shown otherwise.
                    checkoutEditDetailActivityParent?.ctvToolbar?.setRightButtonHide(
                        expenseModel == null
                    )

                    expenseCategoriesViewModel.getExpenseCategories()
                } else println("")
                // Runs after both successful and non-successful responses, but not after
                // onFailure.
                isFirstTimeShowDeleteIcon = false
            }
        })
    }

    /**
     * Reads back the keys written in onSaveInstanceState. listData must be present, or the
     * not-null assertion throws. The categories come back from their Gson JSON in the same order,
     * which keeps them aligned with the restored pairs.
     */
    open fun getInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            activityId = savedInstanceState.getLong("activityId")
            expenseModel = savedInstanceState.getParcelable("expenseModel")
            listData = savedInstanceState.getParcelableArrayList("listData")!!
            listOfExpenseDetail = savedInstanceState.getSerializable("listOfExpenseDetail") as
                    CopyOnWriteArrayList<Pair<Int, ArrayList<ExpenseDetailModel>>>
            defaultDistance = savedInstanceState.getDouble("defaultDistance")
            transactionDate = savedInstanceState.getSerializable("transactionDate") as Date?
            listIconExpenseCategories = Gson().fromJson(savedInstanceState.getString("listIconExpenseCategories"),
                Array<ExpenseCategories>::class.java).toCollection(ArrayList<ExpenseCategories>())
        }
    }

    /**
     * Sends the linked activity, the expense id when one exists and the category name chosen in
     * onClickCallback, then lets launchItemActivityForResult add the row data.
     */
    open fun handleExpenseClickEvents(result: Any) {

        val intent = Intent(activity, CreateExpenseActivity::class.java)
        intent.putExtra("activityId", activityId)
        expenseModel?.let {
            if (it.expenseId != null)
                intent.putExtra("expenseId", it.expenseId!!)
        }
        intent.putExtra("nameCategoriesExpense", nameCategoriesExpense)
        launchItemActivityForResult(
            result,
            intent
        )
    }

    /**
     * The row type decides the extras and the state. Inactive rows with type 9000 or 9001 need a
     * saved expense, so they show a dialog and return without launching. An inactive fuel row adds
     * a default distance. Active rows send the details of their type, and the attachment and
     * remark rows add only their state. Any other type throws. Request code 6 is the one
     * onActivityResult handles.
     */
    protected fun launchItemActivityForResult(result: Any, intent: Intent) {
        val state: AppEnumerator.ExpenseItemState
        if (result is InActiveExpenseItem) {
            when (result.typeId) {
                9000 -> {
                    if (expenseModel?.expenseId == null) {
                        callDialogRequireExpense(
                            R.string.dialog_attachpicturerequireexpense_content
                        )
                        return
                    }
                }
                9001 -> {
                    if (expenseModel?.expenseId == null) {
                        callDialogRequireExpense(
                            R.string.dialog_remarkrequireexpense_content
                        )
                        return
                    }
                }
                AppEnumerator.ExpenseCategory.FUEL.typeId -> {
                    // When defaultDistance is 0.0 the server's total distance is sent, and that
                    // extra is null if getDistance has not stored a result yet.
                    if (defaultDistance == 0.0)
                        intent.putExtra(
                            "defaultDistance",
                            distanceModel?.totalDistance
                        )
                    else
                        intent.putExtra("defaultDistance", defaultDistance)
                }
            }
            intent.putExtra("item", result as Parcelable)
            state = AppEnumerator.ExpenseItemState.INACTIVE
        } else if (result is ActiveExpenseItem) {
            // data[0] assumes a pair with the row's typeId exists, and an empty match throws
            // IndexOutOfBoundsException.
            val data = listOfExpenseDetail.filter {
                it.first == result.typeId
            }
            intent.putParcelableArrayListExtra("item", data[0].second)
            state = AppEnumerator.ExpenseItemState.ACTIVE
        } else if (result is ExpenseAttachmentItem) {
            state = AppEnumerator.ExpenseItemState.ATTACHMENT
        } else if (result is ExpenseRemarkItem) {
            state = AppEnumerator.ExpenseItemState.REMARK
            val remark = expenseModel?.remark
            // The remark extra is added only when the remark is non-empty.
            if (!remark.isNullOrEmpty()) intent.putExtra("expenseRemark", expenseModel?.remark)
        } else throw NullPointerException("Result $result doesn't match any item.")

        intent.putExtra("ItemState", state)
        startActivityForResult(intent, 6)
    }

    fun initExpenseDetail() {
        // Bound to viewLifecycleOwner, so the observer stops with the view. Each emission appends
        // to listOfExpenseDetail, listIconExpenseCategories and listData before the rows are
        // built.
        expenseCategoriesViewModel.listExpenseCategories.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty())
                it.forEach { categories ->
                    val pair = if (categories.typeId == null) {
                        // The pair is keyed by typeId, by id when typeId is null, or by 0 when
                        // both are null.
                        Pair(categories.id ?: 0, ArrayList<ExpenseDetailModel>())
                    } else
                        Pair(categories.typeId ?: 0, ArrayList<ExpenseDetailModel>())

                    // Each detail whose expenseTypeId matches the key is moved into the pair and
                    // takes its status from the category.
                    expenseModel?.expenseDetail?.forEach {
                        if (it.expenseTypeId == pair.first) {
                            it.status = categories.status
                            pair.second.add(it)
                        }
                    }

                    // For example, an inactive category of type 2 is kept when the expense has
                    // type-2 details and dropped when it has none. Both lists are appended
                    // together, which keeps their indexes aligned.
                    if (pair.second.isEmpty() && !categories.status) {
                        // skip inactive categories that have no details
                    } else {
                        listOfExpenseDetail.add(pair)
                        listIconExpenseCategories.add(categories)
                    }
                }
            // Runs on every emission, including an empty or null list, and then the adapter is
            // rebuilt.
            createListDataExpense()
            setRecyclerView()
        })
    }

    /**
     * Runs only when there is no saved state. The order of steps matters. The card is filled from
     * the arguments first. The observer is registered before any category fetch, so the results
     * reach it, and the fetches start last.
     */
    open fun initial() {
        // Bundle.getLong returns 0 for a missing key, so the -1 default applies only when
        // arguments is null. With the arguments from newInstance, activityId therefore becomes 0.
        activityId = arguments?.getLong("activityId") ?: -1L
        expenseModel = arguments?.getParcelable("expenseModel")
        mediumModel = arguments?.getParcelable("mediumModel")
        // The not-null assertion throws when the fragment has no arguments.
        fromTodoAfterCheckOut = arguments?.getBoolean("fromTodoAfterCheckOut", false)!!
        isFromCheckout = arguments?.getBoolean("isFromCheckout", false)!!


        // A passed ActivityModel fills the card and links its activity, and a missing activityId
        // links 0.
        arguments?.apply {
            val activity: ActivityModel? = getParcelable("activityModel")
            activity?.let {
                val expense = ExpenseModel().also { expense ->
                    expense.subject = it.subject
                    expense.customerName = it.customerName ?: "-"
                    expense.note = it.notes
                    expense.dateCheckIn = it.dateCheckin
                    expense.dateCheckout = it.dateCheckout
                    this@ExpenseEventsFragment.activityId = it.activityId ?: 0
                }
                setActivityDetail(expense)
                setSectionVisibility(true)
            }


        }
        // Only ADD_EXPENSE changes the submit label. Any other state or a missing state keeps the
        // edit label set in bindView.
        arguments?.apply {
            val state = this.getSerializable(
                "checkoutState"
            ) as? CheckoutEditDetailActivity.State

            when (state) {
                CheckoutEditDetailActivity.State.ADD_EXPENSE -> {
                    btnSubmit?.setText(R.string.Add_Expenses)
                }
                else -> {
                }
            }
        }

        defaultDistance = arguments?.getDouble("defaultDistance") ?: 0.0

        //setup activity detail
        mediumModel?.apply {
            val map = this
            cadMain?.setActivityDetail(
                this.subject,
                this.customerName,
                dateCheckin?.toStringDateTime(mediumModel?.dateCheckout, true, false) ?: "-",
                "",
                map.pictureUrl
            )
        }
        setupActivityInfoList()
        initExpenseDetail()

        setupAttachmentFragment()
        getDistance(activityId)

        // A passed expense fills the fields and the card unless its activityId is exactly -1, and
        // the categories are then fetched. Without a passed expense, a linked activity (any id but
        // -1) is loaded together with its expense.
        if (expenseModel != null) {

            if (expenseModel?.activityId == null || expenseModel?.activityId != -1L) {
                setExpenseDetail()
                setActivityDetail(expenseModel)
                setSectionVisibility(true)
            }

            expenseCategoriesViewModel.getExpenseCategories()
        } else if (activityId != -1L) {
            getActivityDetail(activityId)
            getExpenses()
        }
    }

    /**
     * Nothing happens for a null expense. The picture is passed to the card only when it is
     * non-empty, and otherwise the overload without a picture is used. A null check-in gives a
     * null date.
     */
    protected fun setActivityDetail(
        expenseModel: ExpenseModel?,
        pictureUrl: String? = null
    ) {
        expenseModel ?: return
        if (pictureUrl.isNullOrEmpty()) {
            cadMain?.setActivityDetail(
                expenseModel.subject,
                expenseModel.customerName ?: "",
                expenseModel.dateCheckIn?.toStringDateTime(
                    expenseModel.dateCheckout,
                    true,
                    false
                ),
                expenseModel.note

            )
        } else {
            cadMain?.setActivityDetail(
                expenseModel.subject,
                expenseModel.customerName ?: "",
                expenseModel.dateCheckIn?.toStringDateTime(
                    expenseModel.dateCheckout,
                    true,
                    false
                ),
                expenseModel.note, pictureUrl
            )
        }
    }

    protected fun setActivityId(activityId: Long) {
        this.activityId = activityId
    }

    /**
     * The total shown is the baht sign, a space, and the sum of all three amounts of every detail
     * formatted by sumTotalExpenseString.
     */
    protected fun updateTotal() {
        val expenseDetail = convertPairExpenseDetailToExpenseDetailModels(listOfExpenseDetail)
        val total = sumTotalExpenseString(expenseDetail)
        tvTotal?.text = "${AppEnumerator.Sign.BAHT.rawValue} $total"

    }

    protected fun setTransactionDate(transactionDate: Date?) {
        this.transactionDate = transactionDate
    }

    /**
     * A null value only hides the activity information section. True shows the linked-activity
     * card and hides and disables the manual subject and date fields. False shows the link prompt
     * and enables the manual fields, where submitExpense then requires a subject.
     */
    protected fun setSectionVisibility(show: Boolean?) {
        if (show == null) {
            linActivityInformation?.visibility = View.GONE
        } else if (show) {
            linActivityInformation?.visibility = View.VISIBLE
            ctfActivityInfoList?.visibility = View.GONE
            cadMain?.visibility = View.VISIBLE
            cedtTransactionDate?.visibility = View.GONE
            cedtSubject?.apply {
                visibility = View.GONE
                setEnableEdtInput(false)
            }
            cedtTransactionDate?.apply {
                visibility = View.GONE
                setEnableEdtInput(false)
            }
        } else {
            linActivityInformation?.visibility = View.GONE
            ctfActivityInfoList?.visibility = View.VISIBLE
            cadMain?.visibility = View.GONE
            cedtTransactionDate?.visibility = View.VISIBLE
            cedtSubject?.apply {
                visibility = View.VISIBLE
                setEnableEdtInput(true)
            }
            cedtTransactionDate?.apply {
                visibility = View.VISIBLE
                setEnableEdtInput(true)
            }
        }
    }

    /**
     * The receiver is registered here and unregistered in onDestroy. After a restore, the rows are
     * rebuilt from the saved listData with no server calls. Otherwise initial loads everything.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        requireActivity().registerReceiver(expenseReceiver, IntentFilter("com.expense.receiver"))
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState)
            setRecyclerView(savedInstanceState)
        } else initial()

    }

    private val expenseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    /**
     * Only request code 6 with RESULT_OK is handled, which is the result of
     * launchItemActivityForResult. The returned JSON array of details replaces the details of its
     * type, and an empty array with deleteTypeId clears or removes that type.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                6 -> {

                    val itemModel: Array<ExpenseDetailModel> = Gson().fromJson(
                        data?.getStringExtra("expenseModelString"),
                        Array<ExpenseDetailModel>::class.java
                    )
                    val expenseDetail =
                        itemModel.asList()

                    // getIntExtra returns -1 when the extra is absent, so this value is never
                    // null. -1 matches no pair unless a category has key -1.
                    val expenseDetailId =
                        data?.getIntExtra("deleteTypeId", -1)
                    println("")
                    // A non-empty result replaces the details of the pair whose key equals the
                    // type of the first returned detail. For an empty result, a pair whose first
                    // detail has status false is removed together with its category, so the row
                    // disappears. Any other pair is emptied, which turns its row inactive.
                    listOfExpenseDetail.forEachIndexed { ind, entry ->
                        if (expenseDetail.any()) {
                            if (entry.first == expenseDetail[0].expenseTypeId) {
                                entry.second.clear()
                                entry.second.addAll(expenseDetail)
                            }
                        } else if (expenseDetailId != null) {
                            if (expenseDetailId == entry.first)
                                if (!entry.second.isNullOrEmpty() && entry.second[0].status == false) {
                                    listOfExpenseDetail.remove(entry)

                                    listIconExpenseCategories.removeAt(ind)

                                } else entry.second.clear()
                        }
                    }

                    // Rebuilds every row from scratch, in the same way as the second loop of
                    // createListDataExpense, and then refreshes the total and the adapter.
                    listData.clear()
                    listOfExpenseDetail.forEachIndexed { index, it ->
                        if (it.second.isEmpty())
                            listData.add(
                                ItemConverter.createInActiveExpense(
                                    it.first,
                                    listIconExpenseCategories[index].name,
                                    listIconExpenseCategories[index].pathInActive
                                )
                            ) else
                            listData.add(
                                ItemConverter.createActiveExpense(
                                    it.first,
                                    it.second,
                                    listIconExpenseCategories[index].name,
                                    listIconExpenseCategories[index].pathActive
                                )
                            )
                    }
                    updateTotal()
                    checkOutExpenseRecyclerAdapter.itemList = listData
                    checkOutExpenseRecyclerAdapter.notifyDataSetChanged()


                }
            }

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are bound here, before onActivityCreated calls initial or setRecyclerView, which
        // need them.
        val view = inflater.inflate(R.layout.fragment_expense_events, container, false)
        bindView(view)
        return view
    }

    /**
     * Runs while the fragment is still attached to its activity, which lets requireActivity
     * succeed for the unregister. Disposing stops any pending callbacks from touching the
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        requireActivity().unregisterReceiver(expenseReceiver)
        listOfDisposable.forEach { it.dispose() }

    }



    /**
     * Writes the keys that getInstanceState reads back. The categories are stored as Gson JSON.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)


        try {
            with(outState) {
                putLong("activityId", activityId)
                putParcelable("expenseModel", expenseModel)
                putParcelableArrayList("listData", listData)
                putSerializable("listOfExpenseDetail", listOfExpenseDetail)
                putDouble("defaultDistance", defaultDistance)
                putSerializable("transactionDate", transactionDate)
                // The categories stay index-aligned with listOfExpenseDetail after a restore.
                putString("listIconExpenseCategories", Gson().toJson(listIconExpenseCategories))
            }
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${javaClass.name} error save instance state")
            }
        }

    }

    /**
     * Both dialogs exist only after the view is created, and the submit path uses them through
     * null-safe calls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(
            requireContext(),
            null,
            R.string.dialog_progress_loading_content
        ).buildFontSize()
        dialogInComplete = DialogGlobal.getInstance().dialogInCompleteData(requireContext())

    }

    /**
     * Does nothing when no expense is saved. On success it broadcasts with isNoExpenseID, finishes
     * the host and resets the lists without rebuilding the recycler. getExpenses runs after every
     * response, successful or not. Only an HTTP 500 error opens an error dialog.
     */
    fun removeExpenseService() {
        if (expenseModel?.expenseId != null) {

            val dis = APIClient.rxGetClient(true)
                .create(APIInterface::class.java)
                .rxRemoveExpenseById(expenseModel?.expenseId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.isSuccessful) {
                        setIntentFilter()
                        setToDefaultState(false)
                        checkOutExpenseRecyclerAdapter.notifyDataSetChanged()
                    }
                    getExpenses()
                }, Consumer {
                    if (it is HttpException && it.code() == AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code)
                        DialogGlobal.getInstance().dialogError(
                            requireContext(),
                            getString(R.string.HTTP500)
                        ).builder.buildFontSize()?.show()
                })
            listOfDisposable.add(dis)
        } else println("")
    }

    /**
     * Fills the subject, note and date fields from expenseModel, using "" for null values. The
     * note field shows the remark. The link prompt and the card get empty click listeners and the
     * card hides its icon, so the linked activity cannot be changed from here.
     */
    open fun setExpenseDetail() {
        cedtSubject?.setText(expenseModel?.subject ?: "")
        cedtNote?.setText(expenseModel?.remark ?: "")
        cedtTransactionDate?.setText(
            expenseModel?.dateTransaction?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue
            ) ?: ""
        )
        ctfActivityInfoList?.onClick = View.OnClickListener {
        }
        cadMain?.setOnClickListener {
        }
        cadMain?.setVisibilityIcon(false)
    }

    /**
     * The controller is set up only while the fragment is attached. rcvExpense must already be
     * bound, or the not-null assertion throws.
     */
    open fun setRecyclerView(savedInstanceState: Bundle? = null) {

        if (activity != null) {
            recyclerViewController.init(
                requireActivity(),
                listData,
                rcvExpense!!,
                checkOutExpenseRecyclerAdapter,
                object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {

                        handleExpenseClickEvents(result)
                    }

                }
            ).execute()
        }
        checkOutExpenseRecyclerAdapter.onClickedCallBack = object :
            OnClickedCallBackListener<Any> {

            // The adapter position indexes listIconExpenseCategories, whose entries are the rows in
            // order, including inactive categories that still hold details.
            override fun onClickCallback(result: Any, position: Int) {

                // The copy keeps the same order as listIconExpenseCategories, so a position past
                // its end throws IndexOutOfBoundsException.
                val activeCategories = arrayListOf<ExpenseCategories>()

                listIconExpenseCategories.forEach {
                    activeCategories.add(it)
                }

                nameCategoriesExpense = activeCategories[position].name

            }

        }

    }

    /**
     * Drops the expense and replaces the adapter items, the rows and the pairs with empty lists.
     * It then registers the category observer again, and rebuilds the recycler only when asked.
     */
    fun setToDefaultState(isSetRecyclerView: Boolean = true) {
        expenseModel = null
        checkOutExpenseRecyclerAdapter.itemList = ArrayList()
        listData = ArrayList()
        listOfExpenseDetail = CopyOnWriteArrayList()
        initExpenseDetail()
        if (isSetRecyclerView) setRecyclerView()
    }

    /**
     * Shows the link icon and the tap-to-link prompt used when no activity is linked.
     */
    protected fun setupActivityInfoList() {
        val hint =
            "${getString(R.string.planeventsfragment_tv_left_hint)} ${
                getBoldString(R.string.expense_Activity)
            } ${getString(R.string.expense_linked_with_expense)} <br> ${
                getString(
                    R.string.expense_please_tap_to_link
                )
            }"
        ctfActivityInfoList?.setImageIcon()
        ctfActivityInfoList?.setContentForSelect(getString(R.string.common_tap_to_link_activity))

    }

}
