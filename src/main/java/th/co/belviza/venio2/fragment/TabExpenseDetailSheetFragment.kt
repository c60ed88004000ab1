/*
 * Shows one expense inside a bottom-sheet detail activity: creator, status tag, dates, total,
 * customer link, reject reason, attachments, a list of detail entries and an approval timeline.
 * onActivityCreated reads the arguments and does one of two things. If an ExpenseModel was passed,
 * it renders it directly; otherwise it fetches the expense by activity id or by expense id. Every
 * path that renders goes through setExpenseDetail, which refills listExpenseCategory and then asks
 * ExpenseCategoriesViewModel for categories. The LiveData observer then wraps that list in a fresh
 * adapter, so the detail list appears only after the category request answers. The timeline is
 * fetched separately and merged with whatever expenseModel holds when its response arrives.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.koin.androidx.viewmodel.ext.android.getViewModel

import th.co.velreria.empeo.R
import th.co.belviza.venio2.LockableBottomSheetBehavior
import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.PDFPreviewActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.ExpenseDetailCategoryAdapter
import th.co.belviza.venio2.adapter.reyclerview.TagAttachmentRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomActivityDetailTimeline
import th.co.belviza.venio2.data.model.expense.ExpenseCategoriesModel
import th.co.belviza.venio2.feature.expense.ExpenseCategoriesViewModel
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Expects to be hosted by ActivityDetailSheetActivity for the sheet calls; with another host,
 * parent stays null and those calls are skipped.
 */
class TabExpenseDetailSheetFragment : Fragment()
{
    @BindView(R.id.ctv_activity_timeline)
    private var ctvTimeline: CustomActivityDetailTimeline? = null
    @BindView(R.id.imv_profile)
    private var imvProfile: ImageView? = null
    @BindView(R.id.lin_attachment)
    private var linAttachment: LinearLayout? = null
    @BindView(R.id.lin_navigation_customer_detail)
    private var linNavigationCustomerDetail: LinearLayout? = null
    @BindView(R.id.lin_others)
    private var linOthers: LinearLayout? = null
    @BindView(R.id.lin_remark)
    private var linRemark: LinearLayout? = null
    @BindView(R.id.lin_tag_expense_status)
    private var linTagExpenseStatus: LinearLayout? = null
    @BindView(R.id.nsv_container)
    private var nsvContainer: NestedScrollView? = null
    @BindView(R.id.rcv_attachment)
    private var rcvAttachment: RecyclerView? = null
    @BindView(R.id.recyclerViewListExpense)
    private var recyclerViewListExpense: RecyclerView? = null
    @BindView(R.id.tv_created_datetime)
    private var tvCreatedDateTime: TextView? = null
    @BindView(R.id.tv_description)
    private var tvDescription: TextView? = null
    @BindView(R.id.tv_expense_datetime)
    private var tvExpenseDatetime: TextView? = null
    @BindView(R.id.tv_expense_id)
    private var tvExpenseId: TextView? = null
    @BindView(R.id.tv_expense_status)
    private var tvExpenseStatus: TextView? = null
    @BindView(R.id.tv_name)
    private var tvName: TextView? = null
    @BindView(R.id.tv_remark)
    private var tvRemark: TextView? = null
    /**
     * Despite the view id, this field receives expense.subject in setExpenseDetail.
     */
    @BindView(R.id.tv_expense_id_static)
    private var tvSubject: TextView? = null
    @BindView(R.id.tv_team_name)
    private var tvTeamName: TextView? = null
    @BindView(R.id.tv_total_expense)
    private var tvTotalExpense: TextView? = null
    @BindView(R.id.tv_transaction_datetime)
    private var tvTransactionDateTime: TextView? = null

    /**
     * Built in onActivityCreated before the first timeline request; getActivityTimeLine shows it
     * and dismisses it on every outcome.
     */
    var dialogProgressWarnings: MaterialDialog? = null
    /**
     * The shared progress dialog used by both expense fetches and the PDF download;
     * onDialogDismiss and the download callbacks close it.
     */
    private var dialogProgress: ProgressLoadingDialogFragment? = null
    /**
     * Found by bindView with findViewById rather than by annotation; initStateView dereferences
     * its children with !!, so the layout must include them.
     */
    private var emptyView: View? = null
    private var linContainer: LinearLayout? = null
    private var linEmptyStateContainer: LinearLayout? = null
    private var linRejectReasonSection: LinearLayout? = null
    private var tvRejectReason: TextView? = null
    /**
     * -1 marks "not supplied": it is the default when the argument is absent, and
     * onActivityCreated picks a fetch path by comparing against it.
     */
    private var activityId: Long = -1
    private var expenseModel: ExpenseModel? = null
    private var expenseId: Long = -1
    private var listOfExpenseCategories: ArrayList<ExpenseCategoriesModel>? = null
    private var parent: ActivityDetailSheetActivity? = null
    private var state: AppEnumerator.TabExpenseDetailState? = null
    /**
     * Koin resolves the view model on first access; LazyThreadSafetyMode.NONE skips locking, so
     * that first access must not race another thread. Here it first happens when onActivityCreated
     * registers the observer.
     */
    private val expenseCategoriesViewModelDelegate = lazy(LazyThreadSafetyMode.NONE) { getViewModel<ExpenseCategoriesViewModel>() }
    private val expenseCategoriesViewModel: ExpenseCategoriesViewModel by expenseCategoriesViewModelDelegate

    /**
     * A var because the category observer replaces it with a new adapter on every emission.
     */
    private var expenseDetailCategoryAdapter = ExpenseDetailCategoryAdapter()
    /**
     * One instance kept for the fragment's life; each setExpenseDetail call reassigns its items
     * and click callbacks.
     */
    private val attachmentAdapter = TagAttachmentRecyclerAdapter()
    /**
     * setExpenseDetail fills this, and the category observer hands it to a new adapter. Detail
     * entries are appended after setExpenseDetail clears the list.
     */
    val listExpenseCategory: ArrayList<ExpenseDetailModel> = arrayListOf()
    /**
     * Both binding passes must finish here, because onActivityCreated touches the bound views and
     * the findViewById fields straight away.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_tab_expense_detail_sheet, container, false)

        ButterKnifeLite.bind(this, view)
        bindView(view)

        return view
    }


    /**
     * Order matters: arguments are read before any fetch, the warning dialog is built before the
     * first timeline request, and the observer is registered so that later emissions reach the
     * adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        // A safe cast, so a different host leaves parent null rather than throwing.
        parent = activity as? ActivityDetailSheetActivity
        dialogProgress = ProgressLoadingDialogFragment.instance

        // Kept hidden until setExpenseDetail fills the fields, so an expense that is still being
        // fetched never shows empty labels.
        nsvContainer?.visibility = View.GONE

        val bundle = arguments
        bundle?.let {
            // A nullable cast: a missing "state" key gives null, while a value of another type
            // would throw ClassCastException.
            state = it.getSerializable("state") as AppEnumerator.TabExpenseDetailState?
            activityId = it.getLong("activityId", -1)
            expenseId = it.getLong("expenseId", -1)

            // When a model is passed, both fetches below are skipped, because each one requires
            // expenseModel to be null.
            expenseModel = it.getParcelable("expenseModel")
        }

        expenseModel?.let {
            setExpenseDetail(it)
        }

        // The activity id is checked first. If both ids were supplied without a model, only
        // getExpenseDetail runs, and the expense id is then used just for the timeline.
        if (expenseModel == null && activityId != -1L)
        {
            getExpenseDetail()
        }
        else if (expenseModel == null && expenseId != -1L)
        {
            getExpenseDetailWithExpenseId()
        }

        // The sheet is set to its full height only when the host has neither an activity model nor
        // feedback to show.
        if (parent?.activityDetail?.activityModel == null && parent?.activityDetail?.listOfFeedback == null)
        {
            parent?.setPeekHeightEqualHeight()
        }

        dialogProgressWarnings = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()

        // The timeline here lists approval history only, so its comment field is turned off.
        ctvTimeline?.setHideFieldComment(true)
        // Falls back to the model's id when no expense id was passed. If there is neither, the
        // timeline is requested once the expense has been fetched.
        if (expenseId.toInt() != -1)
        {
            getActivityTimeLine(AppEnumerator.TypeTimeline.EXPENSE.type,expenseId.toInt())
        }else if (expenseModel != null){
            getActivityTimeLine(AppEnumerator.TypeTimeline.EXPENSE.type,expenseModel?.expenseId?.toInt())
        }

        initStateView()

        val listTemp = arrayListOf<ExpenseCategoriesModel>()
        // Observed with viewLifecycleOwner, so the callback stops when the view is destroyed. Each
        // emission, triggered by getExpenseCategories at the end of setExpenseDetail, rebuilds the
        // adapter over the current listExpenseCategory.
        expenseCategoriesViewModel.listExpenseCategories.observe(viewLifecycleOwner, Observer {
            it?.let {
                for (expenseCategory in it)
                {
                    // Only categories with status true are copied. One with a null typeId keeps
                    // just its id; otherwise only its typeId is kept. For example, {id 5, typeId
                    // null} becomes a model with id 5.
                    if (expenseCategory.status == true)
                    {
                        listTemp.add(
                                if (expenseCategory.typeId==null){
                                    ExpenseCategoriesModel().apply {
                                        id = expenseCategory.id
                                    }
                                }else{
                                    ExpenseCategoriesModel().apply {
                                        typeId = expenseCategory.typeId
                                    }
                                }
                        )
                    }
                }
            }
            expenseDetailCategoryAdapter = ExpenseDetailCategoryAdapter()
            // The adapter shows the detail entries from the latest setExpenseDetail, not the
            // categories that arrived in this emission.
            expenseDetailCategoryAdapter.itemList = listExpenseCategory
            recyclerViewListExpense?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerViewListExpense?.adapter = expenseDetailCategoryAdapter
        })


    }

    /**
     * Pads the value with spaces inside bold tags, and a null becomes the text null through the
     * string template. For example, "Safety" gives "<b> Safety </b>".
     */
    private fun getBoldString(res: String?): String?
    {
        return "<b> $res </b>"
    }

    /**
     * Fills the shared empty-state layout with expense wording; the !! calls throw if bindView
     * found no inc_empty_state or its children are missing.
     */
    private fun initStateView()
    {
        val tvTitle = emptyView?.findViewById<TextView>(R.id.textView_top)
        val tvSubTitle = emptyView?.findViewById<TextView>(R.id.textView_bottom)
        val imvIcon = emptyView?.findViewById<ImageView>(R.id.imv_icon)

        tvTitle!!.setText(R.string.state_empty_tab_activity_expense)
        tvSubTitle!!.setText(R.string.state_empty_noexpensefound_content)
        imvIcon!!.setBackgroundResource(R.drawable.ic_expense_200)
    }

    /**
     * Returns its argument unchanged. A String argument, as at the getString("") call, resolves to
     * this overload, while an Int resource id still goes to Fragment.getString.
     */
    private fun getString(content: String): String
    {
        return content
    }

    protected fun bindView(view: View)
    {
        emptyView = view.findViewById(R.id.inc_empty_state)
        linContainer = view.findViewById(R.id.lin_section_container)
        linEmptyStateContainer = view.findViewById(R.id.lin_empty_state_container)
        linRejectReasonSection = view.findViewById(R.id.lin_reject_reason_section)
        tvRejectReason = view.findViewById(R.id.tv_reject_reason)
    }

    /**
     * Turns a pending approver into a timeline entry carrying status 1 and the user's name and
     * picture; getActivityTimeLine places these ahead of the logged entries.
     */
    private fun mapEmptyActivityLogModelToActivityLogModel(model: vwUserInfoModel): ActivityLogModel
    {
        return ActivityLogModel().apply {
            status = 1
            fullname = model.fullname
            pictureUrl = model.pictureUrl
        }
    }

    /**
     * setExpenseDetail makes nsvContainer visible again straight after this call, so the lasting
     * effect is that linOthers is hidden.
     */
    private fun setInitialViewGone()
    {
        nsvContainer?.setVisibility(View.INVISIBLE)
        linOthers?.setVisibility(View.GONE)
    }

    /**
     * c is the title handed to PDFPreviewActivity and b is the context used for toasts and the
     * cache directory. The URL is split into base and path so the GCS client can be built for that
     * host.
     */
    private fun showPdf(c: String, fileUrl: String, b: Context)
    {
        dialogProgress?.show(requireFragmentManager())

        val urlMaster = URL(fileUrl)

        // Only protocol and host form the base URL, and the rest of the address goes into the
        // request path below.
        val baseUrl = "${urlMaster.protocol}://${urlMaster.host}"

        try
        {
            // The request path appends type=false and the access token to the existing query. For
            // a path /f/a.pdf with query x=1, it becomes /f/a.pdf?x=1&type=false&token=<token>;
            // with no query, it becomes /f/a.pdf?type=false&token=<token>.
            APIClient.getClientGCS(true, baseUrl).create(APIInterface::class.java)
                    .downloadFileWithDynamicUrlSync("${urlMaster.path}?${urlMaster.query?.let { "$it&" } ?: ""}type=false&token=${AppStorage.userLoginData.accessToken}").enqueue(object : Callback<ResponseBody>
                    {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>)
                        {
                            dialogProgress?.dismiss()
                            if (response.isSuccessful)
                            {
                                Log.d("Downloadfile", "server contacted and has file")

                                // A successful response is expected to carry a body, and !! throws
                                // otherwise. The file is opened only when writing it returned
                                // non-null.
                                val file = writeResponseBodyToDisk(b, response.body()!!)

                                file?.let {
                                    val path = DocumentFile.fromFile(it)
                                    // PDFPreviewActivity receives a file Uri string that points
                                    // into the app cache.
                                    PDFPreviewActivity.start(b, path.uri.toString(), c)
                                }
                            }
                            else
                            {
                                Toast.makeText(b, b.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()
                            }
                        }

                        // A network failure and a non-2xx response give the user the same toast.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable)
                        {
                            dialogProgress?.dismiss()
                            Toast.makeText(b, b.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()
                        }
                    })
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }
    }

    /**
     * Streams the body into cacheDir/temp.pdf, so each download replaces the last one. It returns
     * the file on success and null on any IOException, whether that comes from reading, writing or
     * closing.
     */
    private fun writeResponseBodyToDisk(context: Context, body: ResponseBody): File?
    {
        return try
        {
            val fileName = "temp.pdf"

            val futureStudioIconFile = File(context.cacheDir, fileName)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try
            {
                val fileReader = ByteArray(4096)

                body.contentLength()

                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)

                // Copies up to 4096 bytes per read until read returns -1. A 10,000-byte body read
                // in full chunks takes 4096, 4096 and 1808 bytes.
                while (true)
                {
                    val read = inputStream.read(fileReader)

                    if (read == -1)
                    {
                        break
                    }

                    outputStream.write(fileReader, 0, read)
                }

                outputStream.flush()

                futureStudioIconFile
            }
            catch (e: IOException)
            {
                null
            }
            finally
            {
                // The streams are closed whether or not the copy succeeded; an IOException raised
                // while closing reaches the outer catch and also yields null.
                inputStream?.close()
                outputStream?.close()
            }
        }
        catch (e: IOException)
        {
            null
        }

    }

    /**
     * Requests the log for one timeline type and id; callers pass the EXPENSE type with either the
     * expense id argument or expenseModel's id. An empty or null log leaves the timeline
     * untouched, so pending approvers alone are never shown.
     */
    fun getActivityTimeLine(type: String, id: Int?)
    {
        dialogProgressWarnings?.show()
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getTimeLineIntegration(type, id).enqueue(object : Callback<MapArrayListVenioModel<ActivityLogModel>>
        {
            override fun onFailure(call: Call<MapArrayListVenioModel<ActivityLogModel>>, t: Throwable)
            {
                dialogProgressWarnings?.dismiss()
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<ActivityLogModel>>, response: Response<MapArrayListVenioModel<ActivityLogModel>>)
            {
                dialogProgressWarnings?.dismiss()
                if (response.isSuccessful)
                {
                    val logList = response.body()?.data
                    if (!logList.isNullOrEmpty()) {

                        for (i in logList.indices)
                        {
                            // Every entry is tagged with the EXPENSE type before it is handed to
                            // the timeline.
                            logList[i].referenceString = AppEnumerator.TypeTimeline.EXPENSE.type
                        }


                        // Pending approvers are listed ahead of the logged entries
                        val listActivityLog = arrayListOf<ActivityLogModel>()
                        // expenseModel is read when the response arrives, so if the expense fetch
                        // has not finished yet, no approvers are prepended. With two pending
                        // approvers and three log entries, the timeline gets five rows, with the
                        // approvers first.
                        expenseModel?.pendingApproved?.forEach { model ->
                            listActivityLog.add(mapEmptyActivityLogModelToActivityLogModel(model))
                        }
                        listActivityLog.addAll(logList)

                        ctvTimeline?.setData(listActivityLog)
                    }

                }
                else
                {
                    // context is null once the fragment is detached, in which case the status-code
                    // warning is skipped.
                    context?.let {
                        ResponseWarningDialogHelper.instance.initDialogWarning(it, response.code())
                    }
                }
            }
        })
    }

    /**
     * Fetches the expense by activityId, used when no model was passed. Any exception from showing
     * the dialog is swallowed so that the request still goes out.
     */
    fun getExpenseDetail()
    {
        try
        {
            if (fragmentManager != null)
            {
                dialogProgress?.show(fragmentManager!!)
            }
        }
        catch (e: Exception)
        {
        }

        APIClient.getClient(true).create(APIInterface::class.java).getExpenses(activityId).enqueue(object : Callback<ExpenseModel>
        {
            override fun onFailure(call: Call<ExpenseModel>?, t: Throwable?)
            {
                onDialogDismiss()
                call?.cancel()
            }

            override fun onResponse(call: Call<ExpenseModel>?, response: Response<ExpenseModel>?)
            {
                // The dialog is closed first on every response. A non-2xx response renders
                // nothing, so nsvContainer stays hidden as onActivityCreated left it.
                onDialogDismiss()
                if (response?.isSuccessful == true)
                {
                    if (response.body() != null)
                    {
                        expenseModel = response.body()
                        setExpenseDetail(expenseModel)
                        // The timeline is requested here only when no expense id was passed,
                        // because in that case onActivityCreated had no id to request it with.
                        if (expenseId == -1L)
                        {
                            getActivityTimeLine(AppEnumerator.TypeTimeline.EXPENSE.type, expenseModel?.expenseId?.toInt())
                        }
                    }
                    else
                    {
                        // A successful but empty response shows the empty state instead of the
                        // detail.
                        setExpenseDetail(null)
                    }
                }
            }
        })
    }

    /**
     * Fetches the expense by expenseId, used when no model or activity id was passed. No timeline
     * call is needed here, since onActivityCreated already requested it with this id.
     */
    private fun getExpenseDetailWithExpenseId()
    {
        if (fragmentManager != null)
        {
            dialogProgress?.show(requireFragmentManager())
        }

        APIClient.getClient(true).create(APIInterface::class.java).getExpensesWithExpenseId(expenseId).enqueue(object : Callback<ExpenseModel>
        {
            override fun onFailure(call: Call<ExpenseModel>?, t: Throwable?)
            {
                onDialogDismiss()
                call?.cancel()
            }

            override fun onResponse(call: Call<ExpenseModel>?, response: Response<ExpenseModel>?)
            {
                onDialogDismiss()
                if (response?.isSuccessful == true)
                {
                    if (response.body() != null)
                    {
                        expenseModel = response.body()
                        setExpenseDetail(expenseModel)
                        (activity as? ActivityDetailSheetActivity)?.setPeekHeightEqualHeight()
                    }
                    else
                    {
                        setExpenseDetail(null)
                    }
                }
            }
        })
    }

    /**
     * Exceptions from dismissing are swallowed, so callbacks that arrive after the dialog or
     * fragment state has gone do not crash.
     */
    fun onDialogDismiss()
    {
        try
        {
            dialogProgress?.dismiss()
        }
        catch (e: Exception)
        {
        }
    }

    /**
     * Renders one expense into every section, or the empty state for null. It runs from
     * onActivityCreated and from both fetch callbacks, and each run ends by requesting categories,
     * which rebuilds the detail list.
     */
    @SuppressLint("SetTextI18n")
    fun setExpenseDetail(expense: ExpenseModel?)
    {

        if (expense == null)
        {
            nsvContainer?.visibility = View.INVISIBLE
            emptyView?.visibility = View.VISIBLE
            return
        }

        emptyView?.visibility = View.GONE

        // Scrolling back to the top unlocks the host's lockable sheet behavior and collapses the
        // sheet. Reaching the bottom is detected when scrollY equals the child's height minus the
        // viewport height.
        nsvContainer?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener
        {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
            {
                if (scrollY == 0)
                {
                    val behavior = (activity as? ActivityDetailSheetActivity)?.bottomSheetBehavior
                    if (behavior is LockableBottomSheetBehavior<*>)
                    {
                        // This cast is unchecked but follows the star-projected is-check just
                        // above it.
                        val bottomSheetBehavior = (behavior as LockableBottomSheetBehavior<View>)
                        bottomSheetBehavior.setLocked(false)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                if (v != null)
                {
                    val view = v.getChildAt(0)

                    if (scrollY == view.measuredHeight - v.measuredHeight)
                    {
                        println("bottom ")
                    }
                }
            }
        })


        setInitialViewGone()

        nsvContainer?.visibility = View.VISIBLE
        tvSubject?.text = expense.subject ?: ""

        // A null picture URL is passed as an empty string; imvProfile!! throws if the view was not
        // bound.
        setCircleImage(requireContext(), expense.createdByUser.pictureUrl ?: "", imvProfile!!)
        tvName?.text = expense.createdByUser.fullname ?: ""
        tvTeamName?.text = expense.createdByUser.role ?: ""

        // The customer link is shown only for expenses that have a customer, and a tap opens
        // CustomerDetailActivity with that id under "customerId".
        if (expense.customerId == null)
        {
            linNavigationCustomerDetail?.visibility = View.GONE
        }
        else
        {
            linNavigationCustomerDetail?.visibility = View.VISIBLE
            linNavigationCustomerDetail?.setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(view: View?)
                {
                    val intent = Intent(requireContext(), CustomerDetailActivity::class.java)
                    intent.putExtra("customerId", expense.customerId!!)
                    startActivity(intent)
                }
            })
        }

        if (expense.remark.isNullOrEmpty())
        {
            tvDescription?.visibility = View.GONE
        }
        else
        {
            tvDescription?.visibility = View.VISIBLE
            tvDescription?.text = expense.remark
        }
        tvExpenseDatetime?.text = expense.dateTransaction?.toStringDateTime(true, false)

        if (expense.cancelReason.isNullOrEmpty())
        {
            linRejectReasonSection?.visibility = View.GONE
        }
        else
        {
            linRejectReasonSection?.visibility = View.VISIBLE
            tvRejectReason?.text = expense.cancelReason
        }
        tvCreatedDateTime?.text = expense.dateCreated?.toStringDateTime(true, false)
        // Both the expense date and the transaction date are formatted from dateTransaction.
        tvTransactionDateTime?.text = expense.dateTransaction?.toStringDateTime(true, false)

        // A statusId outside these three leaves the status text and background as they were
        // before.
        when (expense.statusId)
        {
            AppEnumerator.Statuses.WAITING_APPROVE.statusId ->
            {
                tvExpenseStatus?.text = AppEnumerator.Statuses.WAITING_APPROVE.statusName
                linTagExpenseStatus?.setBackgroundResource(R.drawable.bg_tagview_status_waitingapprove_expense)
            }
            AppEnumerator.Statuses.APPROVED.statusId ->
            {
                tvExpenseStatus?.text = AppEnumerator.Statuses.APPROVED.statusName
                linTagExpenseStatus?.setBackgroundResource(R.drawable.bg_tagview_status_approved_expense)
            }
            AppEnumerator.Statuses.REJECT.statusId ->
            {
                tvExpenseStatus?.text = AppEnumerator.Statuses.REJECT.statusName
                linTagExpenseStatus?.setBackgroundResource(R.drawable.bg_tagview_status_reject_expense)
            }
        }

        // The default is written back into the model itself, so later readers see 0.0 rather than
        // null.
        if (expense.total == null)
        {
            expense.total = 0.0
        }

        tvTotalExpense?.text = AppEnumerator.Sign.BAHT.rawValue + " " + expense.total?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        // expenseIdStr is preferred. With expenseIdStr null and expenseId 42, the text is
        // "#EXP42".
        tvExpenseId?.text = "#EXP${expense.expenseIdStr ?: expense.expenseId.toString()}"

        var listAttachment = arrayListOf<BaseItem>()
        if (expense.attachments.any())
        {
            linAttachment?.visibility = View.VISIBLE

            expense.attachments?.forEach {
                // An attachment whose extension equals "application/pdf" opens as a PDF, and every
                // other attachment is treated as a picture.
                listAttachment.add(ItemConverter.createTagAttachment(it.url, true, false, if (it.extension == "application/pdf") TagImageItem.FileType.PDF else TagImageItem.FileType.PICTURE))
            }
            attachmentAdapter.itemList = listAttachment
            rcvAttachment?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            rcvAttachment?.adapter = attachmentAdapter
            attachmentAdapter.onClickedItem = (object : OnPassingDataBack<TagImageItem>
            {
                override fun onCallback(item: TagImageItem)
                {
                    when (item.fileType)
                    {
                        TagImageItem.FileType.PICTURE ->
                        {
                            // Picture paths are relative and become full URLs by prefixing
                            // MAIN_VENIO_ENDPOINT; the activity check avoids requireActivity
                            // throwing after the fragment is detached.
                            val photo = AppConstant.MAIN_VENIO_ENDPOINT + item.imageFilePathOrUrl!!
                            if (activity != null)
                            {
                                DialogImagePreviewUtil.instance
                                        .load(requireActivity(), photo)
                                        .show()
                            }
                        }

                        TagImageItem.FileType.PDF ->
                        {
                            val fileName = item.fileName.toString()
                            val url = AppConstant.MAIN_VENIO_ENDPOINT + item.imageFilePathOrUrl
                            // The prefixed URL is split again inside showPdf into base URL and
                            // path.
                            showPdf(fileName, url, requireContext())
                        }

                        else ->
                        {
                        }
                    }
                }
            })
            attachmentAdapter.onImageDeleteClickCallback = (object : OnRecyclerClickCallback<Any>
            {
                override fun onRecyclerClickCallback(result: Any)
                {
                }
            })

        }
        else
        {
            linAttachment?.visibility = View.GONE
        }


        var mListOfTraining = arrayListOf<ExpenseDetailModel>()
        var mListOfOthers = arrayListOf<ExpenseDetailModel>()

        // Summary text for training and other items
        var StringBuilderOfExpenseDetailCategory = StringBuilder()
        var StringBuilderOfExpenseDetailOtherCategory = StringBuilder()


        // linRemark is only ever hidden here. When a remark exists, its visibility stays as the
        // layout or an earlier call left it.
        if (expense.remark.isNullOrEmpty())
        {
            linRemark?.visibility = View.GONE
        }
        tvRemark?.text = expense.remark ?: ""

        // Cleared first so that a second render does not duplicate entries. Every detail entry is
        // added whatever its type, and the when only also routes TRAINING and OTHER entries into
        // their own lists.
        listExpenseCategory.clear()
        expense.expenseDetail?.let {
            for (model in it)
            {

                when (model.expenseTypeId)
                {
                    AppEnumerator.ExpenseCategory.TRAINING.typeId ->
                    {
                        listExpenseCategory.add(model)
                        mListOfTraining.add(model)
                    }
                    AppEnumerator.ExpenseCategory.OTHER.typeId ->
                    {
                        listExpenseCategory.add(model)
                        // An OTHER entry keeps linOthers hidden as well.
                        linOthers?.visibility = View.GONE
                        mListOfOthers.add(model)

                    }
                    else ->
                    {

                        listExpenseCategory.add(model)
                    }
                }

                if (mListOfTraining.any())
                {
                    mListOfTraining.forEachIndexed { trainingIndex, curse ->

                        StringBuilderOfExpenseDetailCategory.append(StringBuilder().apply {
                            append(AppEnumerator.Sign.BAHT.rawValue)
                            append(" ")
                            // Amount sums amount1 with amount2 and amount3, counting null as 0.0
                            // for the last two; amount1!! throws when null. For example, 1000.0 +
                            // null + 250.0 gives 1250.0.
                            append(
                                    ((curse.amount1!!) + (curse.amount2 ?: 0.0) + (curse.amount3 ?: 0.0))
                                            .toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns))
                        }.toString())
                                .append(StringBuilder().apply {
                                    append(getString(R.string.Course))
                                    append(" ")
                                    append(getBoldString(curse.title ?: ""))
                                    append(" <br>")
                                    append(getBoldString("${curse.hours}"))
                                    append("  ")
                                    // Only exactly 1 picks the singular resource, so 0 and 2 hours
                                    // both use R.string.hours; minutes follow the same rule.
                                    append(getString(if (curse.hours == 1) R.string.hour else R.string.hours))
                                    append(" ")
                                    append(getBoldString("${curse.minutes}"))
                                    append(" ")
                                    append(getString(if (curse.minutes == 1) R.string.minute else R.string.minutes)
                                            .toString() + "<br>" +
                                            getString(R.string.With) + " "
                                    )
                                    append(getBoldString((curse.quantity!!.toInt()).toString()))
                                    append(" ")
                                    // The quantity is converted with toInt; a count of 1 uses
                                    // R.string.person, and any other count uses R.string.people.
                                    // The <br> separator is left off after the last training
                                    // entry.
                                    append(if (curse.quantity!!.toInt() == 1) {
                                        getString(R.string.person)
                                    } else {
                                        getString(R.string.people) + ""
                                    }
                                            .toString() + "${if (trainingIndex == mListOfTraining.size - 1) "" else "<br>"}")
                                }.toString()).toString()
                    }

                }

                if (mListOfOthers.any()) {

                    mListOfOthers.forEach { other ->

                        StringBuilderOfExpenseDetailOtherCategory.append(StringBuilder().apply {
                            // The String overload returns its argument, so this appends an empty
                            // string.
                            append(getString(""))
                            append(" ")
                            append(other.note)
                            append("<br>")
                        }.toString()).toString()

                    }

                }
            }

        }
        // This triggers the LiveData observer from onActivityCreated, which then shows the entries
        // just collected.
        expenseCategoriesViewModel.getExpenseCategories()

    }

    /**
     * Only replaces the stored model without re-rendering; the next timeline response takes its
     * pending approvers from this model.
     */
    fun updateModel(expenseModel: ExpenseModel?)
    {
        this.expenseModel = expenseModel
    }

}
