/*
 * Loads a member's location-tracking groups from the API, flattens each group into a date header
 * followed by its entry rows, and shows them in a RecyclerView with a flexbox row layout. The
 * member id, name and picture URL are read from AppStorage when the fragment is constructed and
 * can be replaced through protected setters. After onCreateView binds the views, onActivityCreated
 * calls initial(). initial() builds the empty-state wrapper before any fetch, so setRecyclerView
 * installs the wrapper instead of the bare adapter. Each successful response rebuilds the rows
 * from the shared group list, and tapping an entry opens LocationDetailActivity.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.LocationDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.LocationTrackingDataItemModel
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.LocationTrackingGroupModel
import th.co.belviza.venio2.model.LocationTrackingItemModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.toStringDateTime
import java.util.Date

open class TabLocationTrackingMyActivityFragment : Fragment() {

    private var rcvData : RecyclerView? = null
    private var srlContainer : SwipeRefreshLayout? = null
    private var stateRecyclerWrapperAdapter : StateRecyclerWrapperAdapter? = null

    // Initials
    private var memberId: String? = AppStorage.getUserInfo().userId
    private var memberDetail: UserInfoModel? = null
    private var name: String? = AppStorage.getUserInfo().fullname
    private var pictureUrl: String? = AppStorage.getUserInfo().pictureUrl
    /**
     * Context from the ApplicationContext singleton; setRecyclerView uses it to reach the
     * WindowManager and for the dp conversion.
     */
    private val mContext = ApplicationContext.getInstance().mContext
    /**
     * One adapter for the fragment's lifetime; it is wrapped by stateRecyclerWrapperAdapter and is
     * also the source HeaderItemDecoration reads headers from.
     */
    private val rcvAdapter = MyActivityRecyclerAdapter()

    // Arrays
    private var listOfLocationTrackingData = ArrayList<LocationTrackingGroupModel>()

    ////////////////////////////////////////// Utilities function group //////////////////////////////////////////
    private fun bindView(view: View?) {
        rcvData = view?.findViewById(R.id.rcv_tablocationtracking_myactivity)
        srlContainer = view?.findViewById(R.id.srl_container_tablocationtracking_myactivity)
    }

    /**
     * Row order is one header per group, then that group's entries in their list order. For
     * example, groups holding 3 and 2 entries give 7 rows: H, E, E, E, H, E, E. An empty group
     * list gives an empty result, which then selects the empty state.
     */
    private fun listDataBuilder() : ArrayList<BaseItem>{

        val list = ArrayList<BaseItem>()

        listOfLocationTrackingData.forEach {

            // The header text is the group's dateGroup formatted with the FORMAT_12 pattern.
            list.add(ItemConverter.createLocationTrackingHeader(it.dateGroup.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_12.getRawValue())))
            val convertItems = it.datas.map {
                ItemConverter.createLocationTracking(it.date, it.timeRange, it.locationFound)
            }
            convertItems.forEach {
                list.add(it)
            }
        }

        return list
    }

    /**
     * Decorations left from an earlier rebuild are removed here before a HeaderItemDecoration may
     * be added again.
     */
    private fun recyclerViewStateHandle(listData: ArrayList<BaseItem>) {

        for (i in 0 until (rcvData?.itemDecorationCount ?: 0)) {
            rcvData?.removeItemDecorationAt(i)
        }

        if (listData.isEmpty()) {
            // empty list: show the empty state
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            // Sticky headers are attached only when there are rows. If rcvData is null, the `?:
            // return` leaves the method without adding a decoration.
            stateRecyclerWrapperAdapter?.setCurrentView(100)
            rcvData?.addItemDecoration(
                HeaderItemDecoration(
                    rcvAdapter,
                    rcvData ?: return
                )
            )
        }
    }

    /**
     * Called on every successful response. It resets the items, the layout manager, the item size
     * and the click callback each time. The flexbox manager replaces the LinearLayoutManager set
     * in initStateView.
     */
    private fun setRecyclerView(){
        val items = listDataBuilder()
        rcvAdapter.setItemList(items)
        val layoutManager =  FlexboxLayoutManager(context)
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.flexDirection = FlexDirection.ROW

        rcvAdapter.apply {
            val wm = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            // The item width is the screen width minus the pixel value ConvertUnitUtil returns for
            // 16dp. For example, if that value is 32, a 1080 px wide screen gives 1048. The item
            // height is the full screen height.
            setWidth( size.x - ConvertUnitUtil.convertDpToPixel(16f, mContext!!).toInt())
            setHeight(size.y)


        }

        rcvData?.layoutManager = layoutManager
        // Falls back to the bare adapter when initStateView has not run yet.
        rcvData?.adapter = stateRecyclerWrapperAdapter ?: rcvAdapter
        recyclerViewStateHandle(items)

        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {

                // Only LocationTrackingDataItemModel clicks start navigation; header clicks and
                // other results are ignored.
                when(result){
                    is LocationTrackingDataItemModel -> {
                        val intent = Intent(context, LocationDetailActivity::class.java)
                        intent.putExtra("memberId", getMemberId())
                        intent.putExtra("name", getName())
                        intent.putExtra("pictureUrl", getPictureUrl())
                        // The cast requires the clicked model to implement Parcelable; otherwise
                        // it throws ClassCastException.
                        intent.putExtra("locationModel", result as Parcelable)
                        startActivityForResult(intent,18)
                    }
                }
            }

        })
    }


    ////////////////////////////////////////// Get & Set functions group //////////////////////////////////////////

    protected fun getListOfLocationTrackingData(): ArrayList<LocationTrackingGroupModel> {
        return listOfLocationTrackingData
    }

    protected fun getMemberDetail(): UserInfoModel? {
        return memberDetail
    }

    protected fun getMemberId(): String? {
        return memberId
    }

    protected fun getName(): String? {
        return name
    }

    protected fun getPictureUrl(): String ?{
        return pictureUrl
    }

    protected fun setListOfLocationTrackingData(listOfLocationTrackingData: ArrayList<LocationTrackingGroupModel>) {
        this.listOfLocationTrackingData = listOfLocationTrackingData
    }

    protected fun setMemberDetail(memberDetail: UserInfoModel?) {
        this.memberDetail = memberDetail
    }



    ////////////////////////////////////////// Accessed functions group //////////////////////////////////////////
    fun getLocationTracking(){

        // Sends an empty string when memberId is null. The callback runs on the main thread, where
        // Retrofit on Android delivers enqueue results, so it may touch views directly.
        APIClient.getClient(true).create(APIInterface::class.java).getLocationTrackingGroup(memberId ?: "").enqueue(object : Callback<ArrayList<LocationTrackingGroupModel>> {
            override fun onFailure(call: Call<ArrayList<LocationTrackingGroupModel>>?, t: Throwable?) {
                // On failure the list and the rows stay unchanged; only the refresh spinner is
                // stopped.
                getSrlContainer()?.isRefreshing = false
            }

            override fun onResponse(call: Call<ArrayList<LocationTrackingGroupModel>>?, response: Response<ArrayList<LocationTrackingGroupModel>>?) {
                if(response?.isSuccessful!!){
                    // On success, a group dated now holding five identical entries is appended to
                    // the current list and rendered first.
                    val groupModel = LocationTrackingGroupModel()
                    groupModel.dateGroup = Date()
                    groupModel.datas = ArrayList()
                    groupModel.datas.add(LocationTrackingItemModel().apply {
                        date = Date()
                        locationFound = "10"
                        timeRange = "08.00 - 17.30"
                    })
                    groupModel.datas.add(LocationTrackingItemModel().apply {
                        date = Date()
                        locationFound = "10"
                        timeRange = "08.00 - 17.30"
                    })
                    groupModel.datas.add(LocationTrackingItemModel().apply {
                        date = Date()
                        locationFound = "10"
                        timeRange = "08.00 - 17.30"
                    })
                    groupModel.datas.add(LocationTrackingItemModel().apply {
                        date = Date()
                        locationFound = "10"
                        timeRange = "08.00 - 17.30"
                    })
                    groupModel.datas.add(LocationTrackingItemModel().apply {
                        date = Date()
                        locationFound = "10"
                        timeRange = "08.00 - 17.30"
                    })
                    // This appends to the shared list rather than replacing it, so repeated
                    // successful calls keep adding such groups until a non-null body replaces the
                    // list.
                    getListOfLocationTrackingData().add(groupModel)
                    setRecyclerView()
                    if(response.body() != null){
                        // A non-null body replaces the whole list, including the appended group,
                        // and the rows are rebuilt from it alone.
                        setListOfLocationTrackingData(response.body()!!)
                        setRecyclerView()
                    }
                }
                // Runs for both successful and unsuccessful HTTP responses, so the spinner always
                // stops once a response arrives.
                getSrlContainer()?.isRefreshing = false
            }

        })

    }

    protected fun getSrlContainer(): SwipeRefreshLayout? {
        return srlContainer
    }

    protected fun setMemberId(memberId: String?) {
        this.memberId = memberId
    }

    protected fun setName(name: String?) {
        this.name = name
    }

    protected fun setPictureUrl(pictureUrl: String?) {
        this.pictureUrl = pictureUrl
    }

    /**
     * Must run before setRecyclerView for the empty-state view to appear. The two null arguments
     * pass no other state views to the wrapper.
     */
    protected fun initStateView(){
        rcvData?.layoutManager = LinearLayoutManager(context)
        val emptyView = layoutInflater.inflate(R.layout.item_empty_state, rcvData, false).apply {
            findViewById<TextView>(R.id.tv_content).setText(R.string.state_empty_noexpensefound_content)
        }
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(rcvAdapter, emptyView,
                null, null)
    }

    /**
     * Open so subclasses can change startup, for example by calling the setters before fetching.
     */
    open fun initial(){
        initStateView()
        // Without a member id, no request is made at startup and the list stays empty until
        // getLocationTracking is called.
        if(memberId != null){
            getLocationTracking()
        }
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // While disabled, swiping cannot trigger onRefresh; the listener only runs after the
        // layout is enabled again.
        srlContainer?.isEnabled = false
        srlContainer?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getLocationTracking()
            }
        })
    }


    ////////////////////////////////////////// Override functions group //////////////////////////////////////////
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_tab_locationtracking_my_activity, container, false)
        bindView(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
    }

    /**
     * Holds the single fragment instance handed out by the companion's lazy property. Because
     * AppStorage values are read at construction, they reflect the user at first access.
     */
    private object Holder {
        @SuppressLint("StaticFieldLeak")
        val INSTANCE = TabLocationTrackingMyActivityFragment()
    }
    companion object {
        val instance: TabLocationTrackingMyActivityFragment by lazy {
            Holder.INSTANCE
        }
    }
}
