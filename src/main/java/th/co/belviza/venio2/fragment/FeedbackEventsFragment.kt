/*
 * Shows the feedback entries of one activity id as a list and lets the user open, edit, delete or
 * add them. initial reads the arguments and starts getFeedback, whose success callback replaces
 * listOfFeedback, rebuilds the adapter items through setRecyclerView and then toggles the create
 * button. A confirmed delete or an OK result from the edit screen (request code 4) triggers
 * getFeedback again, so the list is always refetched rather than patched locally. On recreation,
 * onActivityCreated restores the saved fields and redraws before initial runs, and initial then
 * skips the arguments. The create button is hidden, and creation is blocked, once four entries
 * exist.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityFeedbackAnswer
import th.co.belviza.venio2.activity.CreateCaseActivity
import th.co.belviza.venio2.activity.CreateFeedbackActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.SpaceItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.FeedbackDetailRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnItemCardRecyclerClick
import th.co.belviza.venio2.listener.OnItemFeedbackRecyclerClick
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.hideShowScrollUpDownEvent

class FeedbackEventsFragment : Fragment() {

    /**
     * Stored and passed on as -1 when null; getFeedback asserts it is non-null.
     */
    private var activityId: Long? = null
    private var dialogRemoveConfirm: MaterialDialog? = null
    private var fabCreateFeedback: FloatingActionButton? = null
    /**
     * Taken from the "addFeedbackState" argument; when true, initial opens the create screen
     * straight after starting the first fetch.
     */
    private var isAddFeedbackState: Boolean = false
    /**
     * Gates setHeight, and is the one argument flag kept in the saved state.
     */
    private var isAllowSetMinimumHeight: Boolean = false
    private var mainLayoutContainer: RelativeLayout? = null
    private var rcvFeedBack: RecyclerView? = null
    private var state: AppEnumerator.CheckInOutActivityState? = null
    /**
     * Lets the anonymous listeners reach the fragment's context, where `this` would mean the
     * listener object.
     */
    private var self: FeedbackEventsFragment = this
    /**
     * A single adapter is kept for the fragment's life; each refresh only swaps its item list and
     * listeners.
     */
    private val adapter = FeedbackDetailRecyclerAdapter()

    /**
     * Replaced as a whole by each fetch or restore, never edited in place; other classes can read
     * it but not assign it.
     */
    var listOfFeedback: ArrayList<FeedbackModel> = ArrayList()
        private set

    /**
     * Request code for the answer screen; onActivityResult refetches only for code 4, so results
     * under this code cause no refresh.
     */
    private val INTENT_FEEDBACK_ANSWER = 1

    /**
     * From the "allowFadeButton" argument (default true); decides whether the create button gets
     * the scroll-driven hide/show behaviour.
     */
    private var allowFadeCreateButton: Boolean = true


    // #####################################################################################
    // Bind View
    // #####################################################################################
    private fun bindView(view: View) {
        rcvFeedBack = view.findViewById(R.id.rcv_feedback_events)
        fabCreateFeedback = view.findViewById(R.id.fab_createfeedback_feedback_events)
        mainLayoutContainer = view.findViewById(R.id.rl_container)
    }

    // #####################################################################################
    // Call Create Feedback
    // #####################################################################################
    private fun callCreateFeedback() {
        // The four-entry cap: with four or more entries a click does nothing, matching the button
        // being hidden at four.
        if (listOfFeedback.size < 4) {
            val intent = Intent(requireContext(), CreateCaseActivity::class.java)
            intent.putExtra("state", AppEnumerator.CreateFeedbackActivityState.CREATE_ADHOC)
            startActivity(intent)
        }
    }

    // #####################################################################################
    // Call Dialog remove feedback confirm
    // #####################################################################################
    private fun callDialogRemoveConfirm(feedbackId: Long) {
        // Only the positive action starts the delete; the dialog is dismissed before the request
        // is sent.
        dialogRemoveConfirm = MaterialDialogHelper.getInstance()
                .dialogDecisionBuilder(
                        context!!,
                        R.string.dialog_removeitemconfirmation_text,
                        R.string.dialog_removeitemconfirmation_content,
                        R.string.dialog_confirm_button,
                        R.string.dialog_dismiss_button)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    // The list is not changed here; it is refetched only after the server reports
                    // success.
                    deleteFeedbackService(feedbackId)

                }
                .buildFontSize()

        dialogRemoveConfirm?.show()
    }

    // #####################################################################################
    // Call Edit Feedback
    // #####################################################################################
    private fun callEditFeedback(pos: Int) {
        // Passes the entry at pos together with its 1-based number, e.g. pos 0 is sent as
        // feedbackNumber 1.
        val intent = Intent(activity, CreateFeedbackActivity::class.java)
        intent.putExtra("activityId",
                activityId ?: -1L)
        intent.putExtra("feedbackModel",
                listOfFeedback[pos])
        intent.putExtra("feedbackNumber",
                pos + 1)
        intent.putExtra("state",
                AppEnumerator.CreateFeedbackActivityState.EDIT)
        // Literal 4 is the request code that onActivityResult matches to trigger a refetch.
        startActivityForResult(intent,
                4)
    }

    // #####################################################################################
    // Delete Feedback Service
    // #####################################################################################
    private fun deleteFeedbackService(feedbackId: Long) {

        // A new service proxy is created for each request.
        val client = APIClient.getClient(true)
        val apii = client.create(APIInterface::class.java)

        apii.deleteFeedback(feedbackId)
                .enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>?, t: Throwable?) {
                        // On failure nothing is shown and the current list stays as it was.
                        call?.cancel()
                    }

                    override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                        // A non-success status leaves the list untouched; response is asserted
                        // non-null.
                        if (response!!.isSuccessful) {
                            getFeedback()
                        }
                    }
                })

    }

    // #####################################################################################
    // Get feedback
    // #####################################################################################
    private fun getFeedback() {
        val client = APIClient.getClient(true)
        val apii = client.create(APIInterface::class.java)

        // Requires activityId to be set; initial calls this only when it is neither null nor -1.
        apii.getFeedbackList(activityId!!)
                .enqueue(object : Callback<ArrayList<FeedbackModel>> {
                    override fun onFailure(call: Call<ArrayList<FeedbackModel>>?, t: Throwable?) {
                        call?.cancel()
                    }

                    override fun onResponse(call: Call<ArrayList<FeedbackModel>>?,
                                            response: Response<ArrayList<FeedbackModel>>?) {
                        // A successful empty list still replaces the old one, which shows the
                        // create button again.
                        if (response!!.isSuccessful && response.body() != null) {
                            // Assigned first because setRecyclerView and
                            // hideShowButtonCreateFeedback both read the new list.
                            listOfFeedback = response.body()!!
                            setRecyclerView()
                            hideShowButtonCreateFeedback()
                        }
                    }
                })
    }

    // #####################################################################################
    // Hide or Show create button
    // #####################################################################################
    private fun hideShowButtonCreateFeedback() {
        // INVISIBLE keeps the button's layout space; all scroll listeners on the list are cleared
        // so no scroll handler is left to act on the button.
        if (listOfFeedback.size == 4) {
            fabCreateFeedback?.visibility = View.INVISIBLE
            rcvFeedBack?.clearOnScrollListeners()
        } else {
            fabCreateFeedback?.visibility = View.VISIBLE
            // When fading is disabled the button simply stays visible.
            if (allowFadeCreateButton) {
                fabCreateFeedback?.hideShowScrollUpDownEvent(context,
                        rcvFeedBack)
            }
        }
    }

    // #####################################################################################
    // Initial
    // #####################################################################################
    private fun initial(savedInstanceState: Bundle?) {

        // Attached on every call, whether or not state is being restored.
        fabCreateFeedback?.setOnClickListener {
            callCreateFeedback()
        }
        // Set argument
        if (savedInstanceState == null) {
            if (arguments != null) {
                // Bundle.getLong returns 0 when the key is missing, so activityId is never null
                // after this and 0 passes the check below.
                activityId = arguments!!.getLong("activityId")
                // The safe cast yields null if the key is missing or holds another type.
                state = (arguments!!.getSerializable("state") as? AppEnumerator.CheckInOutActivityState)

                allowFadeCreateButton = arguments!!.getBoolean("allowFadeButton",
                        true)
                isAddFeedbackState = arguments!!.getBoolean("addFeedbackState",
                        false)
                isAllowSetMinimumHeight = arguments!!.getBoolean("isAllowSetMinimumHeight")

                if (activityId != null && activityId != -1L) {
                    getFeedback()
                }

                // Runs right after the fetch is only enqueued, so the cap check sees the list as
                // it was before the response, empty on a first creation.
                if (isAddFeedbackState) {
                    callCreateFeedback()
                }

            }
        }
    }

    // #####################################################################################
    // List Data Builder
    // #####################################################################################
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val list: ArrayList<BaseItem> = ArrayList()
        // Maps entries in list order and numbers them from 1, so adapter position n matches
        // listOfFeedback[n].
        val feedbackList = listOfFeedback.mapIndexed { index, feedbackModel ->
            ItemConverter.createFeedback(index + 1,
                    feedbackModel.feedbackType?.feedbackTypeName,
                    feedbackModel.feedbackCategory,
                    feedbackModel.feedbackFrom,
                    feedbackModel.feedbackFromName,
                    feedbackModel.note,
                    feedbackModel.feedbackAnswer)
        }
        list.addAll(feedbackList)

        return list
    }

    // #####################################################################################
    // Set height
    // #####################################################################################
    fun setHeight() {
        // Public, and also called once from the layout listener in setRecyclerView after the list
        // is measured.
        if (isAllowSetMinimumHeight) {

            val typedValue = TypedValue()
            val heightFab = ConvertUnitUtil.convertDpToPixel(45F,
                    requireContext()).toInt()
            val screenHeight = ConvertUnitUtil.screenHeightPx(requireActivity())
            val actionActionBarSize = if (requireActivity().theme
                            .resolveAttribute(R.attr.actionBarSize,
                                    typedValue,
                                    true)) {
                // Converts the theme's action bar size to pixels; a theme without the attribute
                // counts as 0.
                TypedValue.complexToDimensionPixelSize(typedValue.data,
                        resources.displayMetrics)
            } else 0
            // Screen height minus the fab and action bar heights, e.g. 1920 px − (135 px + 168 px)
            // = 1617 px.
            val heightContent = screenHeight - (heightFab + actionActionBarSize)

            mainLayoutContainer?.minimumHeight = heightContent
            val layoutParams = mainLayoutContainer?.layoutParams
            layoutParams?.height = heightContent

            // The params object is changed in place either way; it is assigned back, which asks
            // for a new layout, only when the container is measured shorter than the target.
            if ((mainLayoutContainer?.measuredHeight ?: 0) < heightContent) {
                mainLayoutContainer?.layoutParams = layoutParams
            }
        }
    }

    // #####################################################################################
    // Set Recycler View
    // #####################################################################################
    private fun setRecyclerView() {
        val onItemFeedbackRecyclerClick = object : OnItemFeedbackRecyclerClick {
            override fun onDeleteButtonClick(v: View?, pos: Int?) {
                // Position and id are both asserted non-null; the position indexes listOfFeedback
                // directly, because listDataBuilder keeps the same order.
                val feedbackId = listOfFeedback[pos!!].feedbackId!!
                callDialogRemoveConfirm(feedbackId)

            }

            override fun onEditButtonClick(v: View?, pos: Int?) {
                callEditFeedback(pos!!)
            }
        }

        // Rebuilt from the current list on every call, so the list must already be updated.
        adapter.itemList = listDataBuilder()
        adapter.onItemFeedbackRecyclerClick = onItemFeedbackRecyclerClick
        adapter.onCardFeedbackRecyclerClick = object : OnItemCardRecyclerClick {
            override fun onCardClicked(v: View?, pos: Int?) {
                // Guards against an empty list and a missing position before indexing.
                if (listOfFeedback.any() && pos != null) {
                    val model = listOfFeedback[pos]
                    val intent = Intent(self.context,
                            ActivityFeedbackAnswer::class.java)
                    intent.putExtra("feedbackDetail",
                            model)
                    startActivityForResult(intent,
                            INTENT_FEEDBACK_ANSWER)
                }
            }

            override fun onDataCallback(result: Any?) {

            }

        }
        // A fresh layout manager is set on every rebuild.
        rcvFeedBack?.layoutManager = LinearLayoutManager(context)
        rcvFeedBack?.adapter = adapter

        // Added only once; repeated rebuilds would otherwise stack the spacing.
        if (rcvFeedBack?.itemDecorationCount == 0) rcvFeedBack?.addItemDecoration(
                SpaceItemDecoration(6)
        )

        // Adjust the container height once the list has been measured
        rcvFeedBack?.let {
            // Removes itself at the first layout pass with a non-zero size, so setHeight runs once
            // per rebuild and not on every later layout.
            it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (it.measuredWidth > 0 && it.measuredHeight > 0) {
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        setHeight()
                    }
                }

            })
        }


    }

    // #####################################################################################
    // Get Feedback Count
    // #####################################################################################
    fun getFeedbackCount(): Int {
        return listOfFeedback.size
    }

    // #####################################################################################
    // Activity Created
    // #####################################################################################
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restore path; the list is asserted present because onSaveInstanceState always writes it.
        if (savedInstanceState != null) {
            state = savedInstanceState.getSerializable("state") as? AppEnumerator.CheckInOutActivityState
            activityId = savedInstanceState.getLong("activityId")
            listOfFeedback = savedInstanceState.getParcelableArrayList("listOfFeedback")!!
            isAllowSetMinimumHeight = savedInstanceState
                    .getBoolean("isAllowSetMinimumHeight")

            // Redraws from the restored list without a network call.
            hideShowButtonCreateFeedback()
            setRecyclerView()
        }
        // Runs after the restore so that saved values are not overwritten by the arguments.
        initial(savedInstanceState)
    }

    // #####################################################################################
    // On Activity Result
    // #####################################################################################
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,
                resultCode,
                data)
        // Only the edit screen's code 4 with RESULT_OK triggers a refetch.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            getFeedback()
        }
    }

    // #####################################################################################
    // On Create View
    // #####################################################################################
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_feedback_events,
                container,
                false)
        // Views are looked up here, before onActivityCreated uses them.
        bindView(view)

        return view
    }

    // #####################################################################################
    // On Save Instance State
    // #####################################################################################
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // On API 23 and above an oversized state is rethrown with this class name in the message;
        // on older APIs it is swallowed.
        try {
            outState.putSerializable("state",
                    state)
            outState.putLong("activityId",
                    activityId ?: -1L)
            outState.putBoolean("isAllowSetMinimumHeight",
                    isAllowSetMinimumHeight)
            outState.putParcelableArrayList("listOfFeedback",
                    listOfFeedback)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException(FeedbackEventsFragment::
                class.java.name + " error save instance state"
                )
            }
        }
    }

}
