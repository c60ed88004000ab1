/*
 * Draws a dashboard card that lists completed tasks in a horizontal list fetched from the
 * completed-task service. Construction inflates the layout, binds the views, fills the adapter
 * with four skeleton placeholder rows and starts the request. A successful reply replaces the
 * placeholders with real items, or hides the card's title and list when none come back. Tapping an
 * item opens a detail screen chosen by its typeId, and tapping the map area opens the map screen.
 * The view stays registered on the default EventBus while attached, and either of two refresh
 * events restarts the skeleton-and-fetch cycle.
 */
package th.co.belviza.venio2.customview.dashboard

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
import th.co.belviza.venio2.activity.CaseDetailActivity
import th.co.belviza.venio2.activity.HomeMapViewActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.activity.SaleOrderDetailActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.reyclerview.HomeDashBoardCompletedTasksAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.venionew.FeedCompletedTasksModel
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivityCustom

class CustomCompletedTask : LinearLayout {

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    /**
     * Kotlin runs property initializers before a secondary constructor's body, so this adapter
     * exists before either constructor calls initial and can be attached right away.
     */
    var homeCompletedTaskAdapter : HomeDashBoardCompletedTasksAdapter =
        HomeDashBoardCompletedTasksAdapter()

    /**
     * Set only after inflation succeeds. It is used to launch screens and also tells
     * onAttachedToWindow that setup has already run.
     */
    var mContext: Context? = null

    @BindView(R.id.rel_map_view)
    lateinit var relMapView: RelativeLayout

    @BindView(R.id.rcv_completed_task)
    lateinit var rcvCompletedTask: RecyclerView

    @BindView(R.id.tv_completed_tasks)
    lateinit var tvCompletedTask: TextView

    private fun initCallBack(){

        homeCompletedTaskAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any>{
            override fun onRecyclerClickCallback(result: Any) {
                if(result is FeedCompletedTasksModel){

                    result.run {
                        // A typeId that matches no branch falls into the empty else, so the tap
                        // does nothing.
                        when (typeId) {
                            AppEnumerator.CompletedTasks.Activity.id -> {
                                // A missing id becomes 0L; navigation still happens rather than
                                // being skipped.
                                invokeToActivityDetailSheetActivityCustom(
                                    this.id?.toLong() ?: 0L, AppEnumerator.ActivityDetailType.ACTIVITY,
                                    this@CustomCompletedTask.context)
                            }

                            AppEnumerator.CompletedTasks.Case.id -> {
                                val intent = Intent(mContext, CaseDetailActivity::class.java)
                                intent.run {
                                    putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL)
                                    putExtra("feedbackId", result.id?.toLong() ?: 0L)
                                }

                                mContext?.let {
                                    it.startActivity(intent)
                                }
                            }
                            // Deals open the same detail screen as quotations, but pass the id
                            // under the "dealId" key instead of "quotationId".
                            AppEnumerator.CompletedTasks.Deals.id -> {
                                val intent = Intent(mContext, QuotationDetailActivity::class.java)
                                intent.run {
                                    putExtra("dealId", result.id ?: 0)
                                }

                                mContext?.let {
                                    it.startActivity(intent)
                                }
                            }
                            AppEnumerator.CompletedTasks.SaleOrder.id -> {
                                val intent = Intent(mContext, SaleOrderDetailActivity::class.java)
                                intent.run {
                                    putExtra("saleOrderId", result.id ?: 0)
                                }

                                mContext?.let { context ->
                                    context.startActivity(intent)
                                }
                            }
                            AppEnumerator.CompletedTasks.Quotation.id -> {
                                val intent = Intent(mContext, QuotationDetailActivity::class.java)
                                intent.run {
                                    putExtra("quotationId", result.id ?: 0)
                                }

                                mContext?.let { context ->
                                    context.startActivity(intent)
                                }
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
        }
    }

    private fun initial(context: Context) {
        val infalInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view: View? = infalInflater?.inflate(R.layout.item_custom_completed_task, this)

        // Setup runs only when the inflater service was obtained; otherwise the lateinit views
        // stay unbound.
        infalInflater?.let {
            ButterKnifeLite.bind(this, view)

            mContext = this.context

            // The recycler view gets its adapter before the skeleton rows are added and the
            // request starts. The click callback is set in the same pass, before any row can be
            // tapped.
            initRecyclerView()
            initSkeletonView()
            initEventBus()
            initCallBack()
            initEventClicked()
        }
    }

    private fun initEventClicked(){
        relMapView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val intent = Intent(mContext, HomeMapViewActivity::class.java)

                mContext?.let {
                    it.startActivity(intent)
                }
            }

        })
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        // Nested scrolling is turned off so this list does not take scroll gestures away from an
        // enclosing scrolling parent.
        rcvCompletedTask.isNestedScrollingEnabled = false
        rcvCompletedTask.layoutManager =
            LinearLayoutManager(rcvCompletedTask.context, LinearLayoutManager.HORIZONTAL, false)
        rcvCompletedTask.adapter = homeCompletedTaskAdapter
    }


    /**
     * Resets the list to four placeholder rows marked with the skeleton item type, redraws, and
     * then fires the request, so every refresh shows placeholders until the reply arrives.
     */
    private fun initSkeletonView() {
        homeCompletedTaskAdapter.run {
            itemList.clear()
            for (i in 0 until 4) {
                itemList.add(
                    FeedCompletedTasksModel()
                        .also { it.itemType = ItemType.TYPE_HOME_COMPLETED_TASK_SKEKETON_VIEW }
                )
            }

            notifyDataSetChanged()
            callServiceMyTask()
        }

    }

    private fun callServiceMyTask() {
        ApiHelper.instance.run {
            venioCallServiceList(
                this.getNewClientVenio(true, this@CustomCompletedTask.context).getCompletedTask(), object : ApiHelper.CallBackList<FeedCompletedTasksModel> {
                    override fun onSuccess(model: ArrayList<FeedCompletedTasksModel>) {
                        initDataBuilder(model)
                    }

                    // A failed request leaves the four skeleton rows on screen.
                    override fun onError() {
                        print("")
                    }
                }
            )
        }
    }

    /**
     * Example: a reply of three tasks shows the title and list, clears the placeholders and adds
     * the three items tagged as real task rows. An empty or null reply hides both views and leaves
     * the adapter empty.
     */
    private fun initDataBuilder(model: ArrayList<FeedCompletedTasksModel>?) {

        if (model.isNullOrEmpty()) {
            tvCompletedTask?.visibility = View.GONE
            rcvCompletedTask?.visibility = View.GONE
        } else {
            tvCompletedTask?.visibility = View.VISIBLE
            rcvCompletedTask?.visibility = View.VISIBLE
        }


        homeCompletedTaskAdapter.run {
            this.itemList.clear()

            model?.let {

                if(it.isNotEmpty()){
                    for (newModel in it) {
                        homeCompletedTaskAdapter.itemList.add(
                            newModel.also {
                                (it as FeedCompletedTasksModel).itemType =
                                    ItemType.TYPE_HOME_COMPLETED_TASK
                            }
                        )
                    }

                }
            }

            notifyDataSetChanged()

            // Replays the recycler view's layout animation, if the layout defines one, for the new
            // rows.
            rcvCompletedTask.scheduleLayoutAnimation()

            // Hides the title and list whenever the adapter ends up with no rows.
            if (!itemList.any()) {
                tvCompletedTask?.visibility = View.GONE
                rcvCompletedTask?.visibility = View.GONE
            }

        }
    }

    /**
     * Guarded because both initial and onAttachedToWindow call this, and EventBus throws if the
     * same subscriber registers twice.
     */
    private fun initEventBus() {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers after a detach and reattach, but only once initial has completed; on the
        // first attach the view is already registered.
        if (mContext != null) {
            initEventBus()
        }
    }

    /**
     * Unregisters before the detach completes, so a detached card stops receiving refresh events
     * and the bus no longer holds a reference to it.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }


    /**
     * Delivered on the main thread because the handler changes the adapter and the views. Only
     * TYPE_REFRESH_VIEW triggers a reload; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initHomeEventBus(model: HomeEventBusModel) {
        when (model.event) {
            // Home event that triggers a reload of the completed tasks
            ItemTypeEventBus.TYPE_REFRESH_VIEW -> {
                initSkeletonView()
            }
        }
    }

    /**
     * Any posted RefreshViewModelEventBus reloads the card, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshView(model: RefreshViewModelEventBus) {
        initSkeletonView()
    }

}
