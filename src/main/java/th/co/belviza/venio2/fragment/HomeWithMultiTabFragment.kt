/*
 * Hosts the home screen: a toolbar with help, profile, settings and back buttons, and a pager
 * whose tabs depend on the user's deal preference and permissions. onCreateView inflates the
 * binding and then sets up the toolbar, the tabs and the click handlers in that order, and each of
 * these reads the binding. Profile and back taps are not handled here. They are posted as events
 * on the default EventBus for whatever subscribers are registered. The help button opens a
 * bottom-sheet list, and the chosen entry either opens a web page or starts the chat activity.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CrispActivity
import th.co.belviza.venio2.activity.MyActivitySettingActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentHomeWithMultitabBinding
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.UserPermissionUtil

open class HomeWithMultiTabFragment : Fragment() {

    private var fragmentTab1: Class<Any>? = null

    lateinit var bindingView: FragmentHomeWithMultitabBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        bindingView = DataBindingUtil.inflate(inflater,
            R.layout.fragment_home_with_multitab, container, false)
        bindingView.lifecycleOwner = this
        initToolbar()
        initHomeTabbar()
        bindView()
        return bindingView.root
    }

    /**
     * Attaches the click handlers. Each one reads bindingView, so this runs only after inflation.
     */
    private fun bindView() {
        // Help center
        bindingView.imgHelpCenters.setOnClickListener {
            showHelpCenter()
        }

        // User profile
        bindingView.imgProfile.also {
            // A null picture URL is passed as an empty string, and image loading is left to
            // setCircleImage.
            setCircleImage(requireContext(), AppStorage.userInfo.pictureUrl ?: "", it, true)
            it.setOnClickListener {
                // Posts a HomeMyTaskEventBus with event code 100100, and a registered subscriber
                // handles the tap.
                EventBus.getDefault().post(HomeMyTaskEventBus().apply {
                    event = 100100
                })
            }
        }

        // Setting
        bindingView.btnImgSettings.setOnClickListener {
            startActivity(Intent(requireContext(), MyActivitySettingActivity::class.java))
        }

        // Toolbar back
        bindingView.imgToolbarBack.setOnClickListener {
            // The back tap is delegated the same way, as a HomeEventBusModel with event code
            // 100031.
            EventBus.getDefault().post(HomeEventBusModel().apply {
                event = 100031
            })
        }
    }

    private fun initHomeTabbar() {
        val pages = FragmentPagerItems.with(requireContext()).apply {
            // The preference map may be null. In either case, the looked-up value goes through
            // convertToBoolean.
            val isAllowDeal = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_DEAL.textId).convertToBoolean()
            val isDealVisible = isAllowDeal && UserPermissionUtil.instance.hasPermissionViewDeal()
            val hasViewDealPermission = UserPermissionUtil.instance.hasPermissionViewDeal()

            // 1. Home tab will always be available
            add(getString(R.string.common_menu_home), HomeWorkinVenioFragment::class.java)

            // The Deal tab is added only when the deal preference is true and the user has the
            // view-deal permission. Otherwise the pager holds only Home.
            if (isDealVisible && hasViewDealPermission) {
                // 2. Deal tab will be available if deal is allowed and the user has the view deal permission
                add(getString(R.string.common_deal), DealCentricFragment::class.java)
            }
        }.create()

        val adapter = FragmentPagerItemAdapter(
            childFragmentManager, pages)

        bindingView.vpHome.adapter = adapter
        // Keeps every tab, one or two of them, alive offscreen.
        bindingView.vpHome.offscreenPageLimit = adapter.count
        bindingView.stlHome.setViewPager(bindingView.vpHome)
    }

    private fun initToolbar() {
        // Matches a fixed app key against the ThisApp raw values. If it matches neither, the
        // function returns early, toolbarVenio is not called and the toolbar stays unchanged.
        val isVenio = when ("empeo") {
            AppEnumerator.ThisApp.VENIO.rawValue -> true
            AppEnumerator.ThisApp.EMPEO.rawValue -> false
            else -> return
        }
        toolbarVenio(isVenio)
    }

    private fun toolbarVenio(isVenio: Boolean) {
        when(isVenio) {
            true -> {
                bindingView
            }
            else -> {
                bindingView
            }
        }
    }
}

/** Help Center opens the help site, Contact Us the chat. */
internal fun Fragment.showHelpCenter() {
    // Maps each option label to its localized text. The dialog reports the chosen text back as
    // value.
    val helpMap = HashMap<String, String>()
    helpMap["Help Center"] = requireContext().getString(R.string.setting_help_center)
    helpMap["Contact Us"] = requireContext().getString(R.string.setting_centact_us)

    DialogListBottomSheetDialogFragment.newInstance(helpMap).also { dialog ->
        dialog.onDialogDismissListener = object : OnPassingDataBack<Void> {
            override fun onDismiss() {
                print("")
            }

        }
        dialog.onDialogSelectedListener = object : OnPassingDataBack<Any> {
            override fun onCallback(key: String, value: String) {
                // The selection is matched by localized text, not by key. If both strings were
                // identical, only the Help Center branch would run.
                when (value) {
                    helpMap["Help Center"] -> {
                        invokeHelpCenter()
                    }
                    helpMap["Contact Us"] -> {
                        invokeCrispActivity()
                    }
                }
            }
        }
        // Shows the sheet only while the fragment has a fragment manager, because
        // requireFragmentManager throws otherwise.
        if (fragmentManager != null) {
            dialog.show(requireFragmentManager(), DialogListBottomSheetDialogFragment::class.java.name)
        }
    }
}

private fun Fragment.invokeCrispActivity() {
    startActivity(Intent(requireActivity(), CrispActivity::class.java))
}

private fun Fragment.invokeHelpCenter() {
    val intent = Intent(Intent.ACTION_VIEW)
    // Opens the help site with an ACTION_VIEW intent, and the system picks the app that handles
    // it.
    intent.data = Uri.parse("https://help.example/th/")
    startActivity(intent)
}
