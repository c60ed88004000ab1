/*
 * A compound LinearLayout that inflates a title, a horizontal card list and a map tile, binds
 * them, and fills the list with four skeleton cards. Both constructors run initial, which binds
 * the views, sets up the list, adds the skeletons, registers on the default EventBus, and wires
 * the card and map clicks. While registered, a TYPE_REFRESH_VIEW HomeEventBusModel resets the list
 * to skeletons. Registration is repeated on attach and dropped on detach. Tapping a card either
 * posts a HomeMyTaskEventBus naming a tab or opens SearchListItemActivity.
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
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus
import th.co.belviza.venio2.model.venionew.MyTaskCardModel
import th.co.belviza.venio2.util.getString

class CustomPicture : LinearLayout {

    /**
     * Set only inside initial after an inflater is found, so onAttachedToWindow reads a non-null
     * value as the sign that setup finished; the map click launches its activity from it.
     */
    var mContext: Context? = null

    @BindView(R.id.tv_my_task)
    lateinit var tvMyTask: TextView

    @BindView(R.id.rcv_my_task)
    lateinit var rcvMyTask: RecyclerView

    @BindView(R.id.rel_map_view)
    lateinit var relMapView: RelativeLayout

    /**
     * Shared by the skeleton, data and click paths; it exists from construction so initial can
     * attach it before any items are added.
     */
    var homeMyTaskAdapter: HomeMyTaskAdapter =
        HomeMyTaskAdapter()

    private fun callServiceMyTask() {
    }

    private fun initCallBack() {
        // Items arrive typed as Any; only MyTaskCardModel clicks lead anywhere, and any other
        // result is ignored.
        homeMyTaskAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is MyTaskCardModel) {
                    invokeToPager(result)
                }
            }

            private fun invokeToPager(result: MyTaskCardModel) {
                // Routes by the card's id: LEAD, CASE and QUOTATION post a HomeMyTaskEventBus
                // carrying a tab event and page title for a subscriber to act on, while DEAL opens
                // SearchListItemActivity with the DEAL type; an id matching none of these does
                // nothing.
                when (result.id) {
                    AppEnumerator.StatusHomeMyTask.LEAD.id -> EventBus.getDefault().post(HomeMyTaskEventBus().apply {
                        event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_CUSTOMER
                        pageTitle = getString(R.string.text_customer_topic_lead)
                    })
                    AppEnumerator.StatusHomeMyTask.DEAL.id -> {
                        val intent = Intent(context, SearchListItemActivity::class.java)
                        intent.putExtra("type", SearchListItemActivity.Type.DEAL)
                        context.startActivity(intent)
                    }
                    AppEnumerator.StatusHomeMyTask.CASE.id -> EventBus.getDefault().post(HomeMyTaskEventBus().apply {
                        event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_MY_SELF
                        pageTitle = getString(R.string.tabselfmyactivity_feedback_text)
                    })
                    AppEnumerator.StatusHomeMyTask.QUOTATION.id -> EventBus.getDefault().post(HomeMyTaskEventBus().apply {
                        event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_MY_SELF
                        pageTitle = getString(R.string.txt_quotation)
                    })
                }
            }

        }
    }

    /**
     * Replaces all items with the given cards whose amount is non-null, retagged as real cards,
     * then redraws and replays the layout animation; for example 5 cards with 2 null amounts leave
     * 3 items, and 0 remaining hides both the title and the list.
     */
    private fun initDataBuilder(model: ArrayList<MyTaskCardModel>) {
        homeMyTaskAdapter.apply {
            itemList.clear()
            model.filter { it.amount != null }.forEach { data ->
                itemList.add(data.apply {
                    itemType = ItemType.TYPE_HOME_MY_TASK
                })
            }
            notifyDataSetChanged()
            rcvMyTask.scheduleLayoutAnimation()
        }
        if (!homeMyTaskAdapter.itemList.any()) {
            tvMyTask.visibility = View.GONE
            rcvMyTask.visibility = View.GONE
        }
    }

    private fun initEventBus() {
        // Both initial and onAttachedToWindow call this, and EventBus throws if the same
        // subscriber registers twice, so the check keeps one registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores registration after a detach and reattach, but only for a view whose initial
        // completed.
        if (mContext != null) initEventBus()
    }

    override fun onDetachedFromWindow() {
        // Unregisters before leaving the window so refresh events stop reaching a detached view.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun initEventClicked() {
        relMapView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                val intent = Intent(mContext, HomeMapViewActivity::class.java)
                mContext?.startActivity(intent)
            }
        })
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        // Keeps this horizontal list out of nested scrolling with any enclosing scroll container.
        rcvMyTask.isNestedScrollingEnabled = false
        rcvMyTask.layoutManager =
            LinearLayoutManager(rcvMyTask.context, LinearLayoutManager.HORIZONTAL, false)
        rcvMyTask.adapter = homeMyTaskAdapter
    }

    /**
     * Clears current items and shows four placeholder cards of the skeleton type before calling
     * callServiceMyTask; refresh events reuse it, so loaded cards are dropped too.
     */
    private fun initSkeletonView() {
        homeMyTaskAdapter.apply {
            itemList.clear()
            for (i in 0 until 4) {
                itemList.add(MyTaskCardModel().apply {
                    itemType = ItemType.TYPE_HOME_MY_TASK_SKELETON_VIEW
                })
            }
            notifyDataSetChanged()
        }
        callServiceMyTask()
    }

    private fun initial(context: Context) {
        // The safe cast gives null instead of throwing; in that case every setup step below is
        // skipped and mContext stays null.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view = inflater?.inflate(R.layout.item_pic_ture_layout, this)
        if (inflater != null) {
            // Binding must come first because every later init step reads the @BindView fields.
            ButterKnifeLite.bind(this, view)
            mContext = getContext()
            initRecyclerView()
            initSkeletonView()
            initEventBus()
            initCallBack()
            initEventClicked()
        }
    }

    /**
     * EventBus calls this on the main thread for each posted HomeEventBusModel while registered;
     * only TYPE_REFRESH_VIEW has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initHomeEventBus(model: HomeEventBusModel) {
        when (model.event) {
            ItemTypeEventBus.TYPE_REFRESH_VIEW -> {
                initSkeletonView()
            }
        }
    }

    /**
     * Both the code and XML constructors run the same full setup.
     */
    constructor(context: Context) : super(context) {
        initial(context)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }
}
