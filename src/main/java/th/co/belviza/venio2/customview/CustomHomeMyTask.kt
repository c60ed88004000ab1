/*
 * A home-screen section that shows a horizontal row of task cards, first as four skeleton
 * placeholders and then filled from a network call. Construction inflates the layout, binds the
 * views, sets up the list and shows placeholders, which also starts the fetch. It then registers
 * with EventBus and wires the card callback and the map button. Fetch results go through
 * initDataBuilder, which rebuilds the adapter list and hides the title, list and divider when
 * nothing is left. Refresh events repeat the placeholder-and-fetch cycle, and card taps either
 * post a HomeMyTaskEventBus event or open an activity.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.HomeMapViewActivity
import th.co.belviza.venio2.activity.SearchListItemActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.reyclerview.HomeMyTaskAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.venionew.MyTaskCardItemModel
import th.co.belviza.venio2.model.venionew.MyTaskCardModel
import th.co.belviza.venio2.util.getString

class CustomHomeMyTask : LinearLayout {
    var mContext: Context? = null

    @BindView(R.id.lin_reminder_approval)
    lateinit var linReminder: LinearLayout

    @BindView(R.id.v_line)
    lateinit var vLine: View

    @BindView(R.id.tv_num_count)
    lateinit var tvNumCount: TextView

    @BindView(R.id.rel_map_view)
    lateinit var relMapView: RelativeLayout

    @BindView(R.id.tv_my_task)
    lateinit var tvMyTask: TextView

    @BindView(R.id.rcv_my_task)
    lateinit var rcvMyTask: RecyclerView
    /**
     * Every build step clears this adapter's itemList and refills it before notifying, so
     * whichever step runs last decides what is shown.
     */
    var homeMyTaskAdapter = HomeMyTaskAdapter()

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    /**
     * Both initial and onAttachedToWindow call this, and EventBus throws if the same subscriber
     * registers twice, hence the isRegistered check.
     */
    private fun initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initEventBus()
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach stops refresh events from reaching an off-screen view; attaching
        // again re-registers through initEventBus.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun callServiceMyTask() {
        val instance = ApiHelper.getInstance()
        // Any outcome ends in initDataBuilder: a model body is used as is, while a success without
        // a body builds from an empty model, just as an error does.
        instance.venioCallService(instance.getNewClientVenio(true, context).getHomeMyTask(), object : ApiHelper.CallBack<MyTaskCardItemModel> {
            override fun onSuccess(model: MyTaskCardItemModel) {
                initDataBuilder(model)
            }

            override fun onSuccess() {
                super.onSuccess()
                initDataBuilder()
            }

            // On error the list is rebuilt from an empty model, which removes the placeholder cards.
            override fun onError() {
                initDataBuilder()
            }
        })
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        // Nested scrolling is turned off so this horizontal row does not take part in nested
        // scrolling with a scrolling parent.
        rcvMyTask.isNestedScrollingEnabled = false
        rcvMyTask.layoutManager = LinearLayoutManager(rcvMyTask.context, LinearLayoutManager.HORIZONTAL, false)
        rcvMyTask.adapter = homeMyTaskAdapter
    }

    private fun initial(context: Context) {
        val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view = infalInflater?.inflate(R.layout.item_custom_home_my_task, this)
        // Every step below needs the bound views, so it runs only when the inflater was found.
        // initRecyclerView must come before initSkeletonView, which notifies the adapter and
        // starts the fetch.
        if (infalInflater != null) {
            ButterKnifeLite.bind(this, view!!)
            mContext = getContext()
            initRecyclerView()
            initSkeletonView()
            initEventBus()
            initCallBack()
            initEventClicked()
        }
    }

    private fun initSkeletonView() {
        homeMyTaskAdapter.itemList.clear()
        // The range 0..3 is inclusive, so four skeleton cards are added.
        for (numSkeleton in 0..3) {
            homeMyTaskAdapter.itemList.add(MyTaskCardModel().apply {
                itemType = ItemType.TYPE_HOME_MY_TASK_SKELETON_VIEW
            })
        }
        homeMyTaskAdapter.notifyDataSetChanged()
        // Every refresh path comes through here, so showing placeholders always starts a new
        // fetch.
        callServiceMyTask()
    }

    private fun initEventClicked() {
        relMapView.setOnClickListener {
            val intent = Intent(mContext, HomeMapViewActivity::class.java)
            mContext?.startActivity(intent)
        }
    }

    /**
     * Puts the model itself first as an approval card, then adds each entry of myCardList whose
     * amount is non-null.
     */
    private fun setApproveDetail(model: MyTaskCardItemModel) {
        homeMyTaskAdapter.itemList.clear()
        homeMyTaskAdapter.itemList.add(model.apply {
            itemType = ItemType.TYPE_HOME_MY_TASK_APPROVE
        })

        model.myCardList?.filter { (it as MyTaskCardModel).amount != null }?.let {
            for (value in it) {
                homeMyTaskAdapter.itemList.add((value as MyTaskCardModel).apply {
                    itemType = ItemType.TYPE_HOME_MY_TASK
                })
            }
        }
        homeMyTaskAdapter.notifyDataSetChanged()
        rcvMyTask.scheduleLayoutAnimation()
        if (!homeMyTaskAdapter.itemList.any()) {
            tvMyTask.visibility = View.GONE
            rcvMyTask.visibility = View.GONE
            vLine.visibility = View.GONE
        }
    }

    /**
     * The empty default model covers error and no-body success. Example: numberWaitingApproval 3
     * with two cards that have amounts gives an approve card carrying numberApprove 3, followed by
     * the two cards. A count of 0 gives only the two cards. If no card has an amount, the list
     * stays empty whatever the count.
     */
    private fun initDataBuilder(model: MyTaskCardItemModel = MyTaskCardItemModel()) {
        setVisibleRecyecle(model)
        homeMyTaskAdapter.itemList.clear()
        // The cast assumes every entry is a MyTaskCardModel; an entry of another type throws
        // ClassCastException.
        model.myCardList?.filter { (it as MyTaskCardModel).amount != null }?.let {
            if (it.isNotEmpty()) {
                // A null count still adds the approve card; only an explicit 0 leaves it out.
                if (model.numberWaitingApproval == null || model.numberWaitingApproval != 0) {
                    homeMyTaskAdapter.itemList.add(MyTaskCardModel().apply {
                        itemType = ItemType.TYPE_HOME_MY_TASK
                        numberApprove = model.numberWaitingApproval
                        id = AppEnumerator.StatusHomeMyTask.APPROVE.id
                    })
                }
                for (value in it) {
                    homeMyTaskAdapter.itemList.add((value as MyTaskCardModel).apply {
                        itemType = ItemType.TYPE_HOME_MY_TASK
                        id = value.id
                    })

                }
            }
        }
        homeMyTaskAdapter.notifyDataSetChanged()
        rcvMyTask.scheduleLayoutAnimation()
        // This hides the section even when setVisibleRecyecle just showed it. For example, a count
        // of 5 with cards whose amounts are all null passes that check, but the filter leaves
        // nothing to show.
        if (!homeMyTaskAdapter.itemList.any()) {
            tvMyTask.visibility = View.GONE
            rcvMyTask.visibility = View.GONE
            vLine.visibility = View.GONE
        }
    }

    // Hides the section when nothing waits for approval and there is no card to show
    private fun setVisibleRecyecle(model: MyTaskCardItemModel) {
        if (((model.numberWaitingApproval != null && model.numberWaitingApproval == 0) || model.numberWaitingApproval == null) && model.myCardList.isNullOrEmpty()) {
            tvMyTask.visibility = View.GONE
            rcvMyTask.visibility = View.GONE
            vLine.visibility = View.GONE
        } else {
            // An earlier build may have hidden these views, so a later result with data must show
            // them again.
            tvMyTask.visibility = View.VISIBLE
            rcvMyTask.visibility = View.VISIBLE
            vLine.visibility = View.VISIBLE
        }
    }

    private fun initCallBack() {
        homeMyTaskAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // A MyTaskCardItemModel is the approval card added by setApproveDetail. Cards
                // built in initDataBuilder are MyTaskCardModel, and this includes the approve
                // card, which reaches the APPROVE branch of invokeToPager. Results of any other
                // type are ignored.
                when (result) {
                    is MyTaskCardItemModel -> {
                        initCallBackApproveItem()
                    }
                    is MyTaskCardModel -> {
                        invokeToPager(result)
                    }
                }
            }

            // Opens the page that matches the tapped card's status id
            private fun invokeToPager(result: MyTaskCardModel) {
                // An id that matches no branch makes the tap do nothing.
                when (result.id) {
                    AppEnumerator.StatusHomeMyTask.APPROVE.id -> {
                        EventBus.getDefault().post(HomeMyTaskEventBus().apply { event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_TODO })
                    }
                    AppEnumerator.StatusHomeMyTask.LEAD.id -> {
                        EventBus.getDefault().post(HomeMyTaskEventBus().apply { event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_CUSTOMER; pageTitle = getString(R.string.text_customer_topic_lead) })
                    }
                    AppEnumerator.StatusHomeMyTask.DEAL.id -> {
                        // DEAL opens SearchListItemActivity directly instead of posting an event
                        // for the host to handle.
                        context.startActivity(Intent(context, SearchListItemActivity::class.java).apply {
                            putExtra("type", SearchListItemActivity.Type.DEAL)
                        })
                    }
                    AppEnumerator.StatusHomeMyTask.CASE.id -> {
                        // CASE and QUOTATION post the same event and differ only in the pageTitle
                        // taken from string resources.
                        EventBus.getDefault().post(HomeMyTaskEventBus().apply { event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_MY_SELF; pageTitle = getString(R.string.tabselfmyactivity_feedback_text) })
                    }
                    AppEnumerator.StatusHomeMyTask.QUOTATION.id -> {
                        EventBus.getDefault().post(HomeMyTaskEventBus().apply { event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_MY_SELF; pageTitle = getString(R.string.txt_quotation) })
                    }
                }
            }

            private fun initCallBackApproveItem() {
                EventBus.getDefault().post(HomeMyTaskEventBus().apply { event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_TODO })
            }

        }
    }

    /**
     * Both subscribers touch views and so run on the main thread. Either one resets the list to
     * placeholders and fetches again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshView(model: RefreshViewModelEventBus) {
        initSkeletonView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initHomeEventBus(model: HomeEventBusModel) {
        // Only TYPE_REFRESH_VIEW is handled; other HomeEventBusModel events are ignored.
        when (model.event) {
            ItemTypeEventBus.TYPE_REFRESH_VIEW -> {
                initSkeletonView()
            }
        }
    }
}
