/*
 * Shows customer lists as swipeable tabs and the entry points for searching, viewing the map and
 * adding records. Views are bound in onCreateView, and the pages and click handlers are set up
 * later in onActivityCreated. The tabs depend on the lead-management preference: three pages when
 * it is on, one when it is off. The add menu in the bottom sheet follows the same preference. The
 * fragment is registered on the default EventBus from onCreateView until onDestroy; through it, a
 * status-bar event opens a search screen and a home event switches tabs.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ogaclejapan.smarttablayout.SmartTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerCentricMapActivity
import th.co.belviza.venio2.activity.CustomerCentricSearchActivity
import th.co.belviza.venio2.activity.CustomerCentricSearchRedesignActivity
import th.co.belviza.venio2.activity.RequirePermissionActivity
import th.co.belviza.venio2.adapter.viewpager.CustomerCentricViewPager
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.eventbus.CustomerCentricSearchEventBusModel
import th.co.belviza.venio2.model.eventbus.CustomerCentricStatusBarEventBusModel
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.invokeToCreateEditCustomer
import th.co.belviza.venio2.util.UserPermissionUtil

class CustomerCentricFragment : Fragment() {

    private var ctvToolbar: CustomToolbar? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: SmartTabLayout? = null
    private var fabMenu: FloatingActionButton? = null
    private var viewPagerAdapter: CustomerCentricViewPager? = null
    private var edtSearch: TextView? = null
    private var linCancelSearch: LinearLayout? = null
    private var imgMap : ImageView?=null

    var listOfPageId: ArrayList<Int> = arrayListOf()
    private var setStatusBar: Int = 111 * 12

    private fun bindView(view: View) {
        viewPager = view.findViewById(R.id.viewPager_customer_centric)
        tabLayout = view.findViewById(R.id.stl_customer_centric)
        fabMenu = view.findViewById(R.id.fab_customer_centric)
        edtSearch = view.findViewById(R.id.edt_search)
        linCancelSearch = view.findViewById(R.id.lin_cancel_search)
        imgMap = view.findViewById(R.id.img_map)
    }

    /**
     * Creates a new adapter each call. Before replacing the old adapter, it reads the page the old
     * one was on, so a rebuild keeps that page selected.
     */
    private fun initViewPager() {
        val listOfFragment = listOfPageBuilder()
        val pagerAdapter = CustomerCentricViewPager(childFragmentManager, listOfFragment)
        // Keep the page that was shown before the adapter is replaced
        val mCurrentPosition = (viewPager?.adapter as? CustomerCentricViewPager)?.mCurrentPosition
                ?: -1
        viewPager?.adapter = pagerAdapter
        // Keeps every page alive while swiping. For example, three tabs give a limit of 2, so no
        // page fragment is dropped. With one tab the limit is 0, which ViewPager raises to its
        // minimum of 1.
        viewPager?.offscreenPageLimit = listOfFragment.size - 1
        tabLayout?.setViewPager(viewPager)
        // -1 means there was no earlier adapter (the first setup) or it reported no position, so
        // the pager stays on its default first page.
        if (mCurrentPosition != -1) {
            viewPager?.currentItem = mCurrentPosition
        }
        viewPagerAdapter?.onFinishedSetupFragment = object : OnPassingDataBack<Boolean> {
            override fun onFinished(item: Boolean?) {
            }
        }
    }

    /**
     * The add button shows only when the user has both the add-customer and the view-customer
     * permission. initViewPager must run before setEvent.
     */
    private fun initial(savedInstanceState: Bundle?) {
        fabMenu?.isVisible = UserPermissionUtil.instance
                .hasPermissionAddCustomer() && UserPermissionUtil.instance
                .hasPermissionViewCustomer()
        fabMenu?.setOnClickListener {
            setRecyclerMenuDialog()
        }
        initViewPager()
        setEvent()
    }


    /**
     * Looks up the preference by the enum id turned into a string. A missing preferences map, a
     * missing key or a value that does not convert gives false.
     */
    private fun isAllowLeadManagement() =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_LEAD_MANAGEMENT.id.toString())?.convertToBoolean()
                    ?: false


    /**
     * Tab order follows insertion order: nearby, owner, all. Without lead management only the
     * "all" page is added, and the tab indicator is made transparent because there is nothing to
     * switch between. tabLayout is already bound here because onCreateView runs before
     * onActivityCreated.
     */
    private fun listOfPageBuilder(): ArrayList<Int> {
        return arrayListOf<Int>().apply {
            if (isAllowLeadManagement()) {
                add(AppEnumerator.TabItem.CUSTOMER_NEARBY.id)
                add(AppEnumerator.TabItem.CUSTOMER_OWNER.id)
            } else {
                tabLayout?.setSelectedIndicatorColors(android.graphics.Color.TRANSPARENT)
            }
            add(AppEnumerator.TabItem.CUSTOMER_ALL.id)
        }
    }

    /**
     * The search field is only clickable and opens the redesigned search screen in GotoDetail
     * state. It does not filter in place.
     */
    private fun setEvent() {
        edtSearch?.setOnClickListener {
            val intent = Intent(context, CustomerCentricSearchRedesignActivity::class.java)
            intent.putExtra("StateId",AppEnumerator.NewCustomerPicker.GotoDetail.id)
            startActivity(intent)
        }
        imgMap?.setOnClickListener {
            val sharedPref = requireActivity().getSharedPreferences("CHECK_LOCATION_FIRST",Context.MODE_PRIVATE)
            // A missing flag counts as false, so the permission screen opens. It is started from
            // the host activity, so its result goes to the activity's onActivityResult and not to
            // this fragment's. When the flag is true, the map opens directly.
            if (!sharedPref.getBoolean("CHECK_LOCATION_FIRST",false)){
                val intent = Intent(requireActivity(), RequirePermissionActivity::class.java)
                intent.putExtra("permission",
                    AppEnumerator.RequireCodePermission.LOCATION.value
                )
                requireActivity().startActivityForResult(
                    intent,
                    AppEnumerator.RequireCodePermission.LOCATION.value)
            } else{
                val intent = Intent(context,
                    CustomerCentricMapActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Menu entries are keyed by each type's orderId as a string and show the type's value, or an
     * empty string when it has none. Lead and prospect entries appear only with lead management.
     */
    private fun setRecyclerMenuDialog() {
        val listType = hashMapOf<String, String>().apply {
            if (isAllowLeadManagement()) {
                set(AppEnumerator.DialogListType.ADD_LEAD.orderId.toString(),
                        AppEnumerator.DialogListType.ADD_LEAD.value ?: "")
                set(AppEnumerator.DialogListType.ADD_PROSPECT.orderId.toString(),
                        AppEnumerator.DialogListType.ADD_PROSPECT.value ?: "")
            }
            set(AppEnumerator.DialogListType.ADD_CUSTOMER.orderId.toString(),
                    AppEnumerator.DialogListType.ADD_CUSTOMER.value ?: "")
        }
        val dialogFragment = DialogListBottomSheetDialogFragment.newInstance(listType)
        dialogFragment.onDialogSelectedListener = object : OnPassingDataBack<Any> {
            override fun onCallback(key: String, value: String) {
                // The callback gets the chosen text and matches it against the stored entries. An
                // entry that was never added looks up as null, which never equals a non-null
                // String, so for example ADD_LEAD cannot match when lead management is off. Each
                // branch opens the create screen with its own request code.
                when (value) {
                    listType[AppEnumerator.DialogListType.ADD_LEAD.orderId.toString()] -> this@CustomerCentricFragment.invokeToCreateEditCustomer(
                            1511,
                            null,
                            AppEnumerator.CreateEditCustomerContactActivityState.CREATE_LEAD)
                    listType[AppEnumerator.DialogListType.ADD_CUSTOMER.orderId.toString()] -> this@CustomerCentricFragment.invokeToCreateEditCustomer(
                            1510,
                            null,
                            AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
                    listType[AppEnumerator.DialogListType.ADD_PROSPECT.orderId.toString()] -> this@CustomerCentricFragment.invokeToCreateEditCustomer(
                        1516,
                        null,
                        AppEnumerator.CreateEditCustomerContactActivityState.CREATE_PROSPECT)
                }
            }
        }
        // fragmentManager is null when the fragment is not attached, and then no menu is shown.
        fragmentManager?.let {
            dialogFragment.show(it, DialogListBottomSheetDialogFragment.javaClass.name)
        }

    }

    /**
     * Sends the current search text as an event to whatever subscribes to it. edtSearch is forced
     * non-null, so this throws if called before bindView has run.
     */
    fun callServiceSearch() {
        val eventBus = CustomerCentricSearchEventBusModel()
        eventBus.text = edtSearch!!.text.toString()
        EventBus.getDefault().post(eventBus)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial(savedInstanceState)
    }

    /**
     * Any request code with RESULT_OK triggers a new search. This includes 1519 from
     * onSearchCustomer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            callServiceSearch()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets the host activity's window so the keyboard does not resize or pan the layout.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // onCreateView can run again on the same instance when its view is rebuilt. EventBus
        // throws if an object registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val view = inflater.inflate(R.layout.fragment_customer_centric, container, false)
        bindView(view)
        return view
    }

    /**
     * Unregisters in onDestroy to pair with the registration in onCreateView, so no events reach a
     * destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. It passes the event's id and model to the search screen under
     * request code 1519, and its OK result comes back to onActivityResult here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchCustomer(search: CustomerCentricStatusBarEventBusModel) {
        val intent = Intent(requireContext(), CustomerCentricSearchActivity::class.java)
        intent.putExtra("typeId", search.id)
        intent.putExtra("groupModel", search.model)
        startActivityForResult(intent, 1519)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectTabCustomer(homeMyTask: HomeMyTaskEventBus) {
        when (homeMyTask.event) {
            100101 -> {
                // Select the tab whose title matches the requested page title
                for (index in 0 until (viewPager?.adapter?.count ?: 0)) {
                    val title = viewPager?.adapter?.getPageTitle(index)
                    if (title == homeMyTask.pageTitle) {
                        // Handler() binds to the current looper, which is the main one because of
                        // ThreadMode.MAIN. The switch is delayed 100 ms and animated.
                        Handler().postDelayed({
                            viewPager?.setCurrentItem(index, true)
                        }, 100)
                        break;
                    }
                }
            }
        }
    }
}
