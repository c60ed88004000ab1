/*
 * Shows the current user's orders grouped by date, with a date header row ahead of each group's
 * orders. onCreateView inflates the layout, binds views, sets up the list and refresh control,
 * fetches through ApiHelper and wires the create button. The fetch callback rebuilds the adapter's
 * rows and switches between the list and an empty placeholder. The same fetch reruns on swipe
 * refresh and whenever a refresh or quotation-update event arrives on EventBus, which the fragment
 * listens to from view creation until onDestroy. Subclasses can swap the user id or info and
 * override the fetch or view setup.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateQuotationActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.adapter.reyclerview.TabCustomerSaleOrderAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.eventbus.QuotationUpdateEventBus
import th.co.belviza.venio2.model.venionew.OrderGroupByDateVenioModel
import th.co.belviza.venio2.model.venionew.OrderModel
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTime

open class TabQuotationMyActivityFragment : Fragment() {

    private var rcvData: RecyclerView? = null
    private var linEmpty: LinearLayout? = null
    private var srlContainer: SwipeRefreshLayout? = null

    private var fabCreateQuotation: FloatingActionButton? = null

    /**
     * Owns the row list that initModelRecyclerView clears and refills in place; this same instance
     * is attached in initialView.
     */
    private var itemQuotationAdapter: TabCustomerSaleOrderAdapter = TabCustomerSaleOrderAdapter()

    private var currentUserId: String? = null
    private var currentUserInfo: UserInfoModel

    /**
     * Both values come from stored user info at construction, before any view exists; subclasses
     * may replace them through the protected setters.
     */
    init {
        currentUserId = AppStorage.getUserInfo().userId
        currentUserInfo = AppStorage.getUserInfo()
    }

    private fun bindView(view: View) {
        rcvData = view.findViewById(R.id.rcv_quotation)
        linEmpty = view.findViewById(R.id.lin_empty)
        srlContainer = view.findViewById(R.id.srl_container)
        fabCreateQuotation = view.findViewById(R.id.fab_tabfeedback_quotation)
    }

    /**
     * Only the floating button gets a handler, which opens CreateQuotationActivity.
     */
    private fun setEvent() {
        fabCreateQuotation?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent =
                    Intent(requireContext(), CreateQuotationActivity::class.java)
                intent.putExtra("state", 0)
                startActivity(intent)
            }
        })
    }

    protected fun setCurrentUserId(currentUserId: String?) {
        this@TabQuotationMyActivityFragment.currentUserId = currentUserId
    }

    protected fun setCurrentUserInfo(currentUserInfo: UserInfoModel) {
        this@TabQuotationMyActivityFragment.currentUserInfo = currentUserInfo
    }

    /**
     * Fetches asynchronously; success and error both stop the refresh spinner, but only success
     * rebuilds the list, so after an error the previous rows stay visible.
     */
    open fun callService() {

        val instance = ApiHelper.getInstance()
        instance.venioCallServiceList(
            instance.getNewClientVenio(true, requireContext()).getMyOrders(
                currentUserId ?: ""
            ), object : ApiHelper.CallBackList<OrderGroupByDateVenioModel> {
                override fun onSuccess(model: ArrayList<OrderGroupByDateVenioModel>) {
                    initModelRecyclerView(model)
                    srlContainer?.isRefreshing = false
                }

                override fun onError() {
                    srlContainer?.isRefreshing = false
                }

            })
    }

    /**
     * Gives subclasses access to the refresh layout, which is private here.
     */
    protected fun getSrlContainer(): SwipeRefreshLayout? {
        return srlContainer
    }

    /**
     * Rebuilds the rows as one header per date group followed by that group's orders, each tagged
     * with its item type. For two groups holding 2 and 1 orders the list becomes header, order,
     * order, header, order: five rows.
     */
    fun initModelRecyclerView(model: ArrayList<OrderGroupByDateVenioModel>) {
        var itemList = itemQuotationAdapter.itemList
        // Earlier rows are dropped before the empty check, so an empty result also clears the
        // list.
        itemList.clear()
        if (model.isEmpty()) {
            linEmpty?.visibility = View.VISIBLE
            rcvData?.visibility = View.GONE
        } else {
            linEmpty?.visibility = View.GONE
            rcvData?.visibility = View.VISIBLE
            for (modelItem in model.withIndex()) {
                var item = CustomerTopicItem()
                item.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                val date = modelItem.value.date
                if (date != null) {
                    // The date is parsed with FORMAT_4 and reformatted with FORMAT_12; if parsing
                    // fails the topic becomes null, the same as a missing date.
                    item.topic = date
                        .toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
                        ?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_12.rawValue)
                } else {
                    item.topic = null
                }
                itemList.add(item)
                if (modelItem.value.orders != null) {
                    // Orders follow their header in the order returned and are retagged as
                    // quotation rows.
                    for (item1 in modelItem.value.orders ?: emptyList<OrderModel>()) {
                        val itemList = itemQuotationAdapter.itemList
                        item1.itemType = ItemType.TYPE_QUOTAION_ITEM_DETAIL
                        itemList.add(item1)
                    }
                }
            }

            // A single full refresh after every row has been added.
            itemQuotationAdapter.notifyDataSetChanged()
        }


    }

    /**
     * Sets up a vertical list and the pull-to-refresh control; refreshing is disabled here, so
     * swipes do nothing unless a subclass enables it, though the listener would still rerun
     * callService.
     */
    @SuppressLint("WrongConstant")
    open fun initialView() {
        rcvData?.layoutManager = LinearLayoutManager(rcvData?.context, LinearLayout.VERTICAL, false)
        rcvData?.adapter = itemQuotationAdapter

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.isEnabled = false
        srlContainer?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                callService()
            }

        })
    }


    companion object {
        fun newInstance(): TabQuotationMyActivityFragment {
            return TabQuotationMyActivityFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_tab_quotaion_my_activity, container, false)

        // The check keeps the fragment from registering twice, since onCreateView can run again
        // while it stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // Views must be bound first: initialView and callService reach them through nullable
        // fields that would otherwise stay null and be skipped silently.
        bindView(view)
        initialView()
        callService()
        setEvent()
        return view
    }

    /**
     * Pairs with the registration made in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The event only triggers a fresh fetch; its payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        callService()
    }

    /**
     * The payload is ignored; any quotation update simply refetches the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateQuotation(model: QuotationUpdateEventBus) {
        callService()
    }
}
