/*
 * Shows a horizontal list of the signed-in user's customers inside a custom LinearLayout, fetched
 * from the "my activity customer" API. Both constructors read the user id, inflate and bind the
 * layout, then set up the list, its click handling and EventBus registration. callServiceThisYear
 * shows the loading stub, clears the adapter on a successful response and refills it, then tells
 * onEmptyViewListener whether anything was shown. A refresh event on the bus repeats that call for
 * the user last requested, and the view stays subscribed only while it is attached to a window.
 */
package th.co.belviza.venio2.customview.myactivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerCentricSearchRedesignActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.CustomViewMySelfActivityAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnViewEmptyListener
import th.co.belviza.venio2.model.MyActivityCustomerModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

class CustomMySelfActivityCustomerOwner : LinearLayout {


    constructor(context: Context): super(context) {
        // A missing user id becomes an empty string.
        mUserId = AppStorage.getUserInfo().userId ?: ""
        initial(context)
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        mUserId = AppStorage.getUserInfo().userId ?: ""
        initial(context)
    }

    @BindView(R.id.rcv_customer_owner) lateinit var rcvCustomerOwner: RecyclerView
    @BindView(R.id.lin_root) lateinit var linRoot: LinearLayout
    @BindView(R.id.stub) lateinit var stub: ViewStub
    @BindView(R.id.tv_see_all) lateinit var tvSeeAll: TextView

    /**
     * Holds the user id of the last request so onSelectPage reloads for that same user.
     */
    private var mUserId: String? = null
    /**
     * Property initializers run before the constructor bodies call initial, so this adapter
     * already exists when initView attaches it.
     */
    private var customerOwnerAdapter = CustomViewMySelfActivityAdapter()
    /**
     * Every call passes the same code, 3091, with true when nothing is shown and false when rows
     * were loaded.
     */
    var onEmptyViewListener: OnViewEmptyListener<Any>? = null


    private fun initCallBack() {
        customerOwnerAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(b: Any) {
                // The clicked item is cast to MyActivityCustomerModel, which holds because
                // initDataMyCardItemModel adds only that type. The detail screen opens 100 ms
                // after the tap.
                handler.postDelayed({
                    val intent = Intent(context, CustomerDetailActivity::class.java)
                    intent.putExtra("customerId", (b as MyActivityCustomerModel).customerId)
                    context.startActivity(intent)
                }, 100)
            }
        }
    }

    /**
     * Appends to whatever is already in the adapter; callServiceThisYear clears the list first, so
     * each load replaces the rows.
     */
    private fun initDataMyCardItemModel(data: ArrayList<MyActivityCustomerModel>) {
        for ((i, b) in data.withIndex()) {
            b.itemType = ItemType.TYPE_CUSTOM_VIEW_MY_ACTIVITY_CUSTOMER_OWNER
            customerOwnerAdapter.itemList.add(b)
        }
        customerOwnerAdapter.notifyDataSetChanged()
    }

    private fun initEventBus() {
        // initEventBus runs from both initial and onAttachedToWindow, and EventBus rejects
        // registering the same subscriber twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initEventBus()
    }

    override fun onDetachedFromWindow() {
        // Unregistering here stops refresh events from reaching a detached view; a later reattach
        // registers it again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    @SuppressLint("WrongConstant")
    private fun initView() {
        // A ViewStub inflates only once. After that, the visibility set in isLoading applies to
        // the inflated view.
        stub.inflate()
        rcvCustomerOwner.isNestedScrollingEnabled = false
        rcvCustomerOwner.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rcvCustomerOwner.adapter = customerOwnerAdapter

        tvSeeAll.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(context, CustomerCentricSearchRedesignActivity::class.java)
                intent.putExtra("StateId", AppEnumerator.NewCustomerPicker.GotoDetail.id)
                context.startActivity(intent)
            }
        })
    }

    private fun initial(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // Inflating with this as the root adds the layout's views to this view. Binding has to
        // come before initView, which uses the bound lateinit fields.
        ButterKnifeLite.bind(
            this, inflater?.inflate(
                R.layout.item_custom_myactivity_customer_owner, this
            )
        )

        initView()
        initCallBack()
        initEventBus()
    }

    /**
     * The default user id is read from storage at each call, not once.
     */
    fun callServiceThisYear(userId: String = AppStorage.getUserInfo().userId ?: "") {
        // Not loaded in the empeo app
        if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue) return

        isLoading(true)
        // Stored before the request returns, so a refresh event during loading reuses this id.
        mUserId = userId
        val api: APIInterface = APIClient.getClientVenioNewApi(true).create(
            APIInterface::class.java
        )
        val call: Call<MapArrayListVenioModel<MyActivityCustomerModel>> =
            api.getMyActivityCustomer(userId)
        call.enqueue(object : Callback<MapArrayListVenioModel<MyActivityCustomerModel>> {
            override fun onResponse(
                call: Call<MapArrayListVenioModel<MyActivityCustomerModel>>,
                response: Response<MapArrayListVenioModel<MyActivityCustomerModel>>) {
                if (response.isSuccessful) {
                    // Rows are cleared only on a successful response. An empty body therefore
                    // leaves the list empty, while a failed call keeps the old rows.
                    customerOwnerAdapter.itemList.clear()

                    isLoading(false)
                    val data = response.body()?.data
                    if (data.isNullOrEmpty()) {
                        onEmptyViewListener?.isEmptyView(true, 3091)
                        return
                    }
                    // data is non-null here because the empty check above returned, so the
                    // fallback list is never used.
                    initDataMyCardItemModel(data ?: arrayListOf())
                    onEmptyViewListener?.isEmptyView(false, 3091)
                } else
                    onEmptyViewListener?.isEmptyView(true, 3091)
            }

            override fun onFailure(call: Call<MapArrayListVenioModel<MyActivityCustomerModel>>, t: Throwable) {
                onEmptyViewListener?.isEmptyView(true, 3091)
            }
        })
    }

    /**
     * The loading view and the content swap places. INVISIBLE keeps the space of each, so the
     * layout's size does not change between the two states.
     */
    fun isLoading(loading: Boolean) {
        if (loading) {
            stub.visibility = VISIBLE
            linRoot.visibility = INVISIBLE
        } else {
            stub.visibility = INVISIBLE
            linRoot.visibility = VISIBLE
        }
    }

    /**
     * Delivered on the main thread, so the call can change views and start the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        callServiceThisYear(mUserId ?: AppStorage.getUserInfo().userId ?: "")
    }
}
