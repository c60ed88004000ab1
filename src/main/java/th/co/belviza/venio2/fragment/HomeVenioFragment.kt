/*
 * Inflates the dashboard layout, binds it to a HomeVenioViewModel scoped to this fragment and
 * wires the card list, pull-to-refresh, profile and settings through the shared bindHome helper.
 * While the fragment is started it is registered on the default EventBus, and quick-menu and home
 * events are turned into screens or sheets by openQuickMenu and openWorkInOut.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.databinding.FragmentHomeVenioBinding
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.QuickMenuEventBusModel
import th.co.belviza.venio2.viewmodel.HomeVenioViewModel

/**
 * Home dashboard built by HomeVenioViewModel.
 */
class HomeVenioFragment : Fragment() {
    lateinit var bindingView: FragmentHomeVenioBinding
    lateinit var viewModel: HomeVenioViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingView = FragmentHomeVenioBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(HomeVenioViewModel::class.java)
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
        // initMethod runs before bindHome, and bindHome then hands viewModel.rcvCardAdapter to the
        // list; a pull-to-refresh reloads through initSkeletonView.
        viewModel.initMethod(requireActivity(), requireContext(), this)
        bindHome(bindingView.rcvCardContainer, bindingView.srlContainer, viewModel.rcvCardAdapter, bindingView.imgProfile, bindingView.btnImgSetting) {
            viewModel.initSkeletonView()
        }
        return bindingView.root
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handlers can start activities and show
     * dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuickMenu(model: QuickMenuEventBusModel) = openQuickMenu(model)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeEvent(model: HomeEventBusModel) = openWorkInOut(model)
}
