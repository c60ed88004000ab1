/*
 * Shows the feedback entries of an activity as cards inside a bottom-sheet screen and opens an
 * answer screen for a tapped card. onActivityCreated takes the activity id and a prepared list
 * from the arguments. A non-empty list is shown directly; otherwise, when an id is present,
 * getFeedbackList fetches the list with RxJava on an IO thread and delivers it on the main thread.
 * setRecyclerView converts each FeedbackModel into a card item and switches the wrapper adapter
 * between its content and empty views. Returning from the answer screen reloads the list, and the
 * pending request is disposed when the view is destroyed.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.mindorks.butterknifelite.annotations.BindView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import th.co.belviza.venio2.LockableBottomSheetBehavior
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.activity.ActivityFeedbackAnswer
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardFeedbackDetailItem
import th.co.belviza.venio2.adapter.reyclerview.FeedbackDetailRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnItemCardRecyclerClick
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.util.buildFontSize

@Suppress("NAME_SHADOWING")
open class TabFeedbackDetailSheetFragment : Fragment(), OnItemCardRecyclerClick {


    @BindView(th.co.velreria.empeo.R.id.nsv_container)
    protected var nsvContainer: NestedScrollView? = null

    @BindView(R.id.rcv_feedback)
    protected var rcvFeedback: androidx.recyclerview.widget.RecyclerView? = null

    @BindView(R.id.fab_feedback_button)
    protected var fabCreateFeedback: FloatingActionButton? = null

    /**
     * One adapter lives as long as the fragment; initStateView wraps it in a new
     * StateRecyclerWrapperAdapter on each call.
     */
    private var rcvFeedbackAdapter: FeedbackDetailRecyclerAdapter = FeedbackDetailRecyclerAdapter()

    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    /**
     * -1 means no activity id; loading and reloading happen only when the id differs from -1.
     */
    protected var activityId: Long = -1
    private var feedbacKId: Long = -1

    private var parent: ActivityDetailSheetActivity? = null
    var listOfFeedback = arrayListOf<FeedbackModel>()
    /**
     * Request code given to startActivityForResult in onDataCallback and matched in
     * onActivityResult to trigger a reload.
     */
    private var INTENT_FEEDBACK_ANSWER = 1001
    /**
     * Holds the in-flight feedback request so that a newer request or onDestroyView can dispose
     * it.
     */
    private var feedbackDisposable: Disposable? = null


    /**
     * Open so that a subclass can inflate another layout; bindView still looks up the same three
     * ids in it.
     */
    open fun getLayoutId(): Int {
        return R.layout.fragment_tab_feedback_detail_sheet
    }

    private fun bindView(view: View) {
        nsvContainer = view.findViewById(th.co.velreria.empeo.R.id.nsv_container)
        rcvFeedback = view.findViewById(R.id.rcv_feedback)
        fabCreateFeedback = view.findViewById(R.id.fab_feedback_button)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Null when any other activity hosts the fragment; the later parent calls are then skipped
        // by the safe calls.
        parent = activity as? ActivityDetailSheetActivity

        arguments?.let {
            activityId = it.getLong("activityId")
            it.getBoolean("isAllowCreateFeedback")
            // When arguments exist, they must hold a list under listOfFeedback, because the !!
            // throws otherwise.
            listOfFeedback = it.getParcelableArrayList<FeedbackModel>("listOfFeedback")!!
        }

        initStateView()

        // A passed-in list takes precedence, and the network is used only when that list is empty.
        // getLong returns 0 for a missing key, so a missing id still passes the -1 check and
        // triggers a load.
        if (listOfFeedback.any()) {
            setRecyclerView(listOfFeedback)
        } else if (activityId != (-1).toLong()) {
            getFeedbackList()
        }
        // When the host has neither an activity model nor an expense model, the host's
        // setPeekHeightEqualHeight is called.
        if (parent?.activityDetail?.activityModel == null && parent?.activityDetail?.expenseModel == null){
            parent?.setPeekHeightEqualHeight()
        }
    }

    /**
     * Builds a new wrapper on each call, so the adapter attached to rcvFeedback has to be set
     * again after any later call, as setRecyclerView does.
     */
    private fun initStateView() {
        rcvFeedback?.layoutManager = LinearLayoutManager(context)
        val contentEmpty = layoutInflater.inflate(R.layout.item_empty_state, rcvFeedback, false)
        contentEmpty.findViewById<TextView>(R.id.tv_content).setText(R.string.No_result_found)
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(rcvFeedbackAdapter, contentEmpty, null, null)
        rcvFeedback?.adapter = stateRecyclerWrapperAdapter

        // 101 is the empty view and 100 the content view, as setRecyclerView uses them; the screen
        // shows the empty view until data arrives.
        stateRecyclerWrapperAdapter?.setCurrentView(101)
    }


    @SuppressLint("CheckResult")
    fun getFeedbackList() {
        val api = APIClient.rxGetClient(true).create(APIInterface::class.java)

        // Disposing the previous subscription first means only the latest request can replace the
        // list.
        feedbackDisposable?.dispose()
        feedbackDisposable = api.rxGetFeedbackList(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        //success function
                        { result ->
                            if (result != null) {
                                listOfFeedback = result
                                this.setRecyclerView(listOfFeedback)
                            }
                        },

                        //error function
                        { error ->
                            if (error is HttpException) {
                                val builder: MaterialDialog.Builder
                                // A 500 response shows the HTTP500 message, and any other HTTP
                                // status shows the default error dialog; errors that are not HTTP
                                // errors show no dialog.
                                if (error.code() == AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code) {
                                    builder = DialogGlobal.instance.dialogError(this.context!!, getString(R.string.HTTP500)).builder
                                } else {
                                    builder = DialogGlobal.instance.dialogError(this.context!!).builder
                                }
                                builder.buildFontSize()
                                        .show()

                            } else {
                                println("")
                            }
                        }
                )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        bindView(view)

        return view
    }

    override fun onDestroyView() {
        feedbackDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code reloads the list, a cancelled answer screen included, as long as an
        // activity id is set.
        if (requestCode == INTENT_FEEDBACK_ANSWER && activityId != (-1).toLong()) {
            getFeedbackList()
        }
    }

    override fun onCardClicked(v: View?, pos: Int?) {
    }

    override fun onDataCallback(result: Any?) {
        // Only CardFeedbackDetailItem payloads open the answer screen; any other payload is
        // ignored.
        var data = result as? CardFeedbackDetailItem
        if (data != null) {
            val intent = Intent(context!!, ActivityFeedbackAnswer::class.java)
            intent.putExtra("feedbackDetail", data.feedbackModel)
            startActivityForResult(intent, INTENT_FEEDBACK_ANSWER)
        }
    }

    fun setRecyclerView(listOfFeedback: ArrayList<FeedbackModel>) {

        nsvContainer?.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY == 0) {
                // At scroll position 0 the host's lockable bottom sheet is unlocked and collapsed;
                // other behavior types are left untouched.
                val behavior = (this.activity as? ActivityDetailSheetActivity)?.bottomSheetBehavior
                if (behavior is LockableBottomSheetBehavior<*>) {
                    behavior.setLocked(false)
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            if (v != null) {
                // The bottom is reached when scrollY equals the child's measured height minus the
                // container's; for example, 1500 - 600 gives 900.
                if (scrollY == v.getChildAt(0)!!.getMeasuredHeight() - v.getMeasuredHeight()) {
                    println("bottom ")
                }
            }
        }

        // Each call builds a fresh wrapper, which starts on the empty view before the new items
        // are set.
        initStateView()

        val lists = arrayListOf<BaseItem>()

        for (item in listOfFeedback) {

            lists.add(ItemConverter.createFeedback(item))

        }

        rcvFeedbackAdapter.itemList = lists

        // The new wrapper created by initStateView is attached here again.
        rcvFeedback?.adapter = stateRecyclerWrapperAdapter
        rcvFeedback?.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        // Registers this fragment so that card taps arrive in onDataCallback.
        rcvFeedbackAdapter.onCardFeedbackRecyclerClick = this

        // The visible state is chosen from the converted items: at least one item shows the
        // content (100), and none shows the empty view (101).
        if(rcvFeedbackAdapter.itemList.any()){
            stateRecyclerWrapperAdapter?.setCurrentView(100)
        }else{
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        }

    }

}
