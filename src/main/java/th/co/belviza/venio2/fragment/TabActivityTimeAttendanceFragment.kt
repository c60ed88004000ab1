/*
 * Shows a user's time-attendance records in a vertical list, fetched through
 * TabTimeAttendanceViewModel for a window from one month before today to twelve months after.
 * onCreate reads the user id from the arguments, and onCreateView inflates the binding that
 * onActivityCreated later needs. onActivityCreated then wires the view model, adapter, observers
 * and EventBus, and falls back to the stored user's id if no id was passed. The first load runs
 * only when there is no saved state. Later reloads come as EventBus events on the main thread, and
 * these use the stored user's id rather than the argument id.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentTabActivityTimeAttendanceBinding
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.TabTimeAttendanceViewModel

class TabActivityTimeAttendanceFragment : Fragment() {

    companion object {
        /**
         * Stores the id under USER_ID, but onCreate checks "memberUserId" first, so an id under
         * that key takes precedence.
         */
        fun newInstance(userId:String): TabActivityTimeAttendanceFragment {
            val fragment = TabActivityTimeAttendanceFragment()
            val bundle = Bundle()
            bundle.putString(USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
        const val USER_ID = "userId"
    }


    lateinit var viewModel: TabTimeAttendanceViewModel
    lateinit var bindingView: FragmentTabActivityTimeAttendanceBinding
    var layoutManager: LinearLayoutManager? = null
    var dialogProgress: MaterialDialog? = null
    /**
     * These are set once at construction, as FORMAT_4 text one month back (here) and twelve months
     * ahead (dateEnd), so they do not move while the fragment stays alive.
     */
    var dateStart: MutableLiveData<String> = MutableLiveData<String>().default_(
        Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue))
    var dateEnd: MutableLiveData<String> = MutableLiveData<String>().default_(
        Calendar.getInstance().apply { add(Calendar.MONTH, 12) }.time.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue))

    private var memberUserId: String? = null
    /**
     * Starts one month back like dateStart and is reached only through the getter and setter
     * below.
     */
    private var currentDate: Calendar = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
    private var srlContainer: SwipeRefreshLayout? = null

    fun getCurrentDate(): Calendar {
        return currentDate
    }

    fun setCurrentDate(currentDate: Calendar) {
        this.currentDate = currentDate
    }

    /**
     * Copies the RecyclerView's LinearLayoutManager into the layoutManager field on the first
     * scroll event, so the field stays null until the user scrolls and is not replaced afterwards;
     * the cast relies on bindingView() having installed a LinearLayoutManager.
     */
    private fun attachToScroll(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (layoutManager == null) {
                    this@TabActivityTimeAttendanceFragment.layoutManager =
                        (recyclerView.layoutManager as LinearLayoutManager)
                }

            }
        })
    }

    /**
     * Must run after bindingView.viewModel is assigned, otherwise the adapter taken from the
     * binding is null.
     */
    private fun bindingView() {
        bindingView.rcvTabactivityMyactivity.let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            it.adapter = bindingView.viewModel?.timeAttendanceAdapter
        }
    }

    /**
     * Builds the range anew on each call in FORMAT_8, so a reload made in March requests February
     * through March of the next year.
     */
    private fun getListTimeAttendance(userId: String) {
        this.viewModel.getListTimeAttendance(
            userId,
            Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue),
            Calendar.getInstance().apply { add(Calendar.MONTH, 12) }.time.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue))
    }

    /**
     * The isRegistered check keeps a repeated onActivityCreated from registering twice, which
     * EventBus rejects with an exception.
     */
    private fun initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initViewModelObserver() {
        // Nothing to do when the service call finishes
        this.viewModel.onCallServiceFinish.observe(viewLifecycleOwner) {
        }

        this.viewModel.onRemoveView.observe(viewLifecycleOwner) {
            bindingView.rcvTabactivityMyactivity.removeAllViewsInLayout()
        }

        this.viewModel.listOfTimeAttendance.observe(viewLifecycleOwner){
            // Shows the empty-state layout when the list is null or empty and hides it otherwise.
            bindingView.linearEmpty.visibility = when(it.isNullOrEmpty()){
                true->View.VISIBLE
                else->View.GONE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(TabTimeAttendanceViewModel::class.java)
        bindingView.viewModel = this.viewModel
        bindingView()
        initViewModelObserver()
        initEventBus()
        attachToScroll(bindingView.rcvTabactivityMyactivity)
        // After recreation with saved state no request is made here, so the list shows whatever
        // the view model already holds.
        if (savedInstanceState == null) {
            if (memberUserId.isNullOrEmpty()) {
                memberUserId = AppStorage.getUserInfo().userId
            }
            // The !! throws if neither the arguments nor the stored user info supply an id.
            getListTimeAttendance(memberUserId!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The pagers pass the id as "memberUserId"; newInstance writes it under USER_ID.
            this.memberUserId = requireArguments().getString("memberUserId") ?: requireArguments().getString(USER_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_activity_time_attendance, container, false)
        // Lets binding expressions observe LiveData, tied to the fragment rather than to
        // viewLifecycleOwner.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onDestroy() {
        // Matches initEventBus; the subscription lasts until the fragment itself is destroyed,
        // which can be later than its view.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(model: HomeEventBusModel) {
        // Only event code 100025 triggers a reload; any other code is ignored.
        when (model.event) {
            100025 -> getListTimeAttendance(
                AppStorage.getUserInfo().userId.toString())
        }
    }

    /**
     * Handles the second event type the same way, so either kind of broadcast with that code
     * reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(model: RefreshViewModelEventBus) {
        when (model.event) {
            100025 -> getListTimeAttendance(
                AppStorage.getUserInfo().userId.toString())
        }
    }
}
