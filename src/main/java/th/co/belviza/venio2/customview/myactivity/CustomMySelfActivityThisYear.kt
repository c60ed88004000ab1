/*
 * Shows a horizontal list of this year's activity cards for one user, fetched from a remote API.
 * Construction inflates the layout, binds its views and gives the RecyclerView one adapter, whose
 * list each successful response clears and refills. callServiceThisYear shows the loading
 * placeholder, stores the user id and enqueues the request. The Retrofit callback then shows the
 * content and tells onEmptyViewListener whether anything came back. While attached, the view
 * listens on the default EventBus, and a refresh event repeats the request for the stored user id.
 */
package th.co.belviza.venio2.customview.myactivity

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.CustomViewMySelfActivityAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnViewEmptyListener
import th.co.belviza.venio2.model.MyCardItemModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

class CustomMySelfActivityThisYear : LinearLayout {
    constructor(context: Context) : super(context) {
        // Both constructors assign mUserId and the adapter before initial(), because initView()
        // hands thisYearAdapter to the RecyclerView and the property has no initializer.
        mUserId = AppStorage.userInfo.userId.orEmpty()
        thisYearAdapter = CustomViewMySelfActivityAdapter()
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mUserId = AppStorage.userInfo.userId.orEmpty()
        thisYearAdapter = CustomViewMySelfActivityAdapter()
        initial(context)
    }

    /**
     * Filled by ButterKnifeLite.bind in initial(); reading a bound view before that throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.lin_root)
    lateinit var linRoot: LinearLayout

    @BindView(R.id.stub)
    lateinit var stub: ViewStub

    @BindView(R.id.rcv_this_year)
    lateinit var rcvThisYear: RecyclerView

    /**
     * Told after each response or failure whether the list is empty, with 3090 passed as the
     * second argument in every call.
     */
    var onEmptyViewListener: OnViewEmptyListener<Any>? = null

    private var thisYearAdapter: CustomViewMySelfActivityAdapter
    /**
     * Last user id requested; onSelectPage reuses it so a refresh reloads the same user.
     */
    var mUserId: String

    private fun initDataMyCardItemModel(data: ArrayList<MyCardItemModel>) {
        // Each card is cast to BaseItem, tagged with the this-year item type and appended; a
        // single notifyDataSetChanged follows the whole batch.
        data.forEach {
            (it as BaseItem).apply {
                itemType = ItemType.TYPE_CUSTOM_VIEW_MY_ACTIVITY_THIS_YEAR
            }.also {
                it2 ->
                thisYearAdapter.itemList.add(it2)
            }
        }
        thisYearAdapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initEventBus()
    }

    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    private fun initEventBus() {
        // EventBus throws if the same subscriber registers twice, and both initView and
        // onAttachedToWindow call this, so the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @SuppressLint("WrongConstant")
    private fun initView() {
        initEventBus()
        // Inflates the placeholder; after this, setting stub.visibility is forwarded to the
        // inflated view, which isLoading relies on.
        stub.inflate()
        rcvThisYear.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@CustomMySelfActivityThisYear.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = thisYearAdapter
        }
    }

    private fun initial(context: Context) {
        // Inflates the layout with this view as parent, then binds the annotated fields; initView
        // must come after, since it uses stub and rcvThisYear.
        ButterKnifeLite.bind(this, (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(R.layout.item_custom_myactivity_this_year, this))
        initView()
    }

    private fun isLoading(loading: Boolean) {
        // INVISIBLE rather than GONE keeps the content's space reserved, so showing the
        // placeholder does not collapse the layout.
        if (loading) {
            linRoot.visibility = View.INVISIBLE
            stub.visibility = View.VISIBLE
        } else {
            TransitionManager.beginDelayedTransition(linRoot)
            linRoot.visibility = View.VISIBLE
            stub.visibility = View.INVISIBLE
        }
    }

    fun callServiceThisYear(userId: String = AppStorage.userInfo.userId.orEmpty()) {
        // When the app identifier matches EMPEO's raw value the method returns at once, leaving
        // the view and mUserId unchanged.
        if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue) return
        isLoading(true)
        mUserId = userId
        if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue) {
            getMyActivitythisYearEmpeo(userId)
        } else {
            getMyActivitythisYear(userId)
        }
    }

    fun getMyActivitythisYear(userId: String) {
        // The request is enqueued asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, so they may touch views directly.
        APIClient.getClientVenioNewApi(true)
            .create(APIInterface::class.java)
            .getMyActivitythisYear(userId)
            .enqueue(
                object : Callback<MapArrayListVenioModel<MyCardItemModel>> {
                    override fun onFailure(call: Call<MapArrayListVenioModel<MyCardItemModel>>, t: Throwable) {
                        onEmptyViewListener?.isEmptyView(true, 3090)
                    }

                    override fun onResponse(call: Call<MapArrayListVenioModel<MyCardItemModel>>, response: Response<MapArrayListVenioModel<MyCardItemModel>>) {
                        // Only a successful HTTP status hides the placeholder and replaces the
                        // list. Example: two cards clear the old items, add both and report
                        // isEmptyView(false, 3090); null or empty data leaves the list cleared and
                        // reports true.
                        if (response.isSuccessful) {
                            isLoading(false)
                            thisYearAdapter.itemList.clear()
                            if (response.body()?.data.isNullOrEmpty()) {
                                onEmptyViewListener?.isEmptyView(true, 3090)
                            } else {
                                initDataMyCardItemModel(response.body()?.data ?: ArrayList())
                                onEmptyViewListener?.isEmptyView(false, 3090)
                            }
                        } else {
                            onEmptyViewListener?.isEmptyView(true, 3090)
                        }
                    }
                },
            )
    }

    fun getMyActivitythisYearEmpeo(userId: String) {
        APIClient.getClientVenioNewApi(true)
            .create(APIInterface::class.java)
            .getMyActivitythisYearEmpeo(userId)
            .enqueue(
                object : Callback<MapArrayListVenioModel<MyCardItemModel>> {
                    override fun onFailure(call: Call<MapArrayListVenioModel<MyCardItemModel>>, t: Throwable) {
                        onEmptyViewListener?.isEmptyView(true, 3090)
                    }

                    override fun onResponse(call: Call<MapArrayListVenioModel<MyCardItemModel>>, response: Response<MapArrayListVenioModel<MyCardItemModel>>) {
                        // Same handling as getMyActivitythisYear, differing only in the endpoint
                        // called.
                        if (response.isSuccessful) {
                            isLoading(false)
                            thisYearAdapter.itemList.clear()
                            if (response.body()?.data.isNullOrEmpty()) {
                                onEmptyViewListener?.isEmptyView(true, 3090)
                            } else {
                                initDataMyCardItemModel(response.body()?.data ?: ArrayList())
                                onEmptyViewListener?.isEmptyView(false, 3090)
                            }
                        } else {
                            onEmptyViewListener?.isEmptyView(true, 3090)
                        }
                    }
                },
            )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        callServiceThisYear(mUserId ?: AppStorage.userInfo.userId.orEmpty())
    }
}
