/*
 * Shows the work-in dashboard and defines three Fragment extension helpers that the home fragments
 * share. Each home fragment inflates its binding, obtains its view model, calls initMethod and
 * then bindHome for the card list, refresh, profile and settings. While started it is registered
 * on the default EventBus; quick-menu events go to openQuickMenu and home events to openWorkInOut,
 * which decide which screen or sheet to open and ignore everything else.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.activity.CreateEndoseTimeActivity
import th.co.belviza.venio2.activity.CreateLeaveActivity
import th.co.belviza.venio2.activity.CreateOverTimeActivity
import th.co.belviza.venio2.activity.MyActivitySettingActivity
import th.co.belviza.venio2.adapter.reyclerview.HomeDashBoardAdapter
import th.co.belviza.venio2.config.AppEnumerator.StatusQuickMenu
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentHomeWorkInBinding
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus
import th.co.belviza.venio2.model.eventbus.QuickMenuEventBusModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.viewmodel.HomeWorkInViewModel

/**
 * Home dashboard: the cards built by HomeWorkInViewModel, plus the quick-menu and work-in/out events.
 */
class HomeWorkInFragment : Fragment() {
    lateinit var bindingView: FragmentHomeWorkInBinding
    lateinit var viewModel: HomeWorkInViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingView = FragmentHomeWorkInBinding.inflate(inflater, container, false)
        viewModel = obtainViewModel(HomeWorkInViewModel::class.java)
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
        viewModel.initMethod(requireActivity(), requireContext(), this)
        bindHome(bindingView.rcvCardContainer, bindingView.srlContainer, viewModel.rcvCardAdapter, bindingView.imgProfile, bindingView.btnImgSetting) {
            viewModel.initSkeletonView()
        }
        // The help-center icon is the one control this fragment adds beyond the shared bindHome
        // wiring.
        bindingView.imgHelpCenter.setOnClickListener { showHelpCenter() }
        return bindingView.root
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuickMenu(model: QuickMenuEventBusModel) = openQuickMenu(model)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeEvent(model: HomeEventBusModel) = openWorkInOut(model)
}

/**
 * Sets a vertical LinearLayoutManager, binds the adapter, loads the profile picture as a circle
 * and sets the profile and settings click actions. On refresh it calls reload and clears the
 * spinner right after reload returns, so the spinner does not wait for any asynchronous work that
 * reload starts.
 */
internal fun Fragment.bindHome(rcv: RecyclerView, srl: SwipeRefreshLayout, adapter: HomeDashBoardAdapter, profile: ImageView, setting: View, reload: () -> Unit) {
    rcv.layoutManager = LinearLayoutManager(requireContext())
    rcv.adapter = adapter
    srl.setOnRefreshListener {
        reload()
        srl.isRefreshing = false
    }
    // A null picture URL is passed as an empty string rather than null.
    setCircleImage(requireContext(), AppStorage.userInfo.pictureUrl ?: "", profile, true)
    // Tapping the profile posts a HomeMyTaskEventBus with event 100100 on the default bus; none of
    // the fragments here subscribe to that type.
    profile.setOnClickListener { EventBus.getDefault().post(HomeMyTaskEventBus().apply { event = 100100 }) }
    setting.setOnClickListener { startActivity(Intent(requireContext(), MyActivitySettingActivity::class.java)) }
}

/** Leave, overtime and endorse-time items open their create screens; other items are handled elsewhere. */
internal fun Fragment.openQuickMenu(model: QuickMenuEventBusModel) {
    // The else branch returns, so any other itemId starts no activity.
    val screen = when (model.itemId) {
        StatusQuickMenu.TYPE_CREATE_LEAVE.id -> CreateLeaveActivity::class.java
        StatusQuickMenu.TYPE_CREATE_OT.id -> CreateOverTimeActivity::class.java
        StatusQuickMenu.TYPE_CREATE_ENDORSE_TIME.id -> CreateEndoseTimeActivity::class.java
        else -> return
    }
    startActivity(Intent(requireContext(), screen))
}

/** 100020 opens the work-in sheet, 100021 the work-out sheet for the posted activity. */
internal fun Fragment.openWorkInOut(model: HomeEventBusModel) {
    val sheet: DialogFragment = when (model.event) {
        100020 -> WorkInBottomSheetDialogFragment.newInstance(null)
        100021 -> WorkOutBottomSheetDialogFragment.newInstance(model.activity)
        else -> return
    }
    // fragmentManager is null when the fragment is not attached, and the sheet is then not shown;
    // the sheet's class name serves as its tag.
    fragmentManager?.let { sheet.show(it, sheet.javaClass.name) }
}
