package th.co.belviza.venio2.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.Html
import androidx.annotation.RequiresApi
import androidx.lifecycle.AndroidViewModel
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType.TYPE_DASH_BOARD_ANNOUNCEMENT
import th.co.belviza.venio2.adapter.ItemType.TYPE_DASH_BOARD_COMPLETED_TASK
import th.co.belviza.venio2.adapter.ItemType.TYPE_DASH_BOARD_LEAVE_BENEFIT
import th.co.belviza.venio2.adapter.ItemType.TYPE_DASH_BOARD_LINE_SPACE
import th.co.belviza.venio2.adapter.ItemType.TYPE_DASH_BOARD_MY_TASK
import th.co.belviza.venio2.adapter.ItemType.TYPE_DASH_BOARD_ON_GOING
import th.co.belviza.venio2.adapter.ItemType.TYPE_DASH_BOARD_QUICK_MENU
import th.co.belviza.venio2.adapter.ItemType.TYPE_DASH_BOARD_TOPIC
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.HomeDashBoardAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.HomeWorkInFragment
import th.co.belviza.venio2.fragment.HomeWorkinVenioFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.TodoUpdateEventBusModel
import th.co.belviza.venio2.model.venionew.HomeItemModel
import th.co.belviza.venio2.util.getString

class HomeWorkInViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Host references kept only so initActivity can pass them to the adapter; they are set by
     * initMethod.
     */
    var activity: Activity? = null
    var contexts: Context? = null
    /**
     * Both clients are assigned in initApiInterFace, so reading either before initMethod throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var apiInterface: APIInterface
    private lateinit var newApiInterface: APIInterface

    /**
     * Set by calculatorDate and read by initData when building the first card.
     */
    var greetingString: String? = null

    var mFragment: HomeWorkInFragment? = null
    var mFragmentVieno: HomeWorkinVenioFragment? = null

    /**
     * Owned by this view model; initData rebuilds its itemList in place rather than replacing the
     * adapter.
     */
    var rcvCardAdapter = HomeDashBoardAdapter()
    var homeItemModel: HomeItemModel? = HomeItemModel()

    var onEmptyState = SingleLiveEvent<Boolean>()
    var onCallServiceUpcomingFinish = SingleLiveEvent<Boolean>()

    /**
     * Appends one card to the adapter list, so the order of addData calls is the order shown on
     * screen.
     */
    private fun addData(
        type: Int,
        hide: Boolean,
        reference: String
    ) {
        rcvCardAdapter.itemList.add(
            BaseItem().apply {
                this.itemType = type
                this.isHide = hide
                this.referenceString = reference
            }
        )
    }

    /**
     * Hours 0–11 give morning, 12–17 afternoon and 18–23 evening, so every hour matches one
     * branch; for example 17:45 reads HOUR_OF_DAY 17 and gives afternoon. initData ignores the
     * return value and reads the field instead.
     */
    private fun calculatorDate(): String {

        val hourOfDay = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        when {
            hourOfDay < 12 -> greetingString = getString(R.string.txt_good_morning)
            12 <= hourOfDay && 17 >= hourOfDay -> greetingString = getString(R.string.txt_good_afternoon)
            hourOfDay >= 18 -> greetingString = getString(R.string.txt_good_evening)
        }

        return greetingString.toString()
    }

    /**
     * Must run before notifyDataSetChanged so the adapter holds the activity, context and fragment
     * when it binds rows.
     */
    private fun initActivity() {
        rcvCardAdapter.apply {
            this.mActivity = activity
            this.mContext = contexts
            this.fragmentVenio = mFragmentVieno
            this.fragment = mFragment
        }
    }

    private fun initApiInterFace() {
        apiInterface = APIClient.rxGetClient(true).create(APIInterface::class.java)
        newApiInterface = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
    }

    /**
     * Html.fromHtml with a flags argument and FROM_HTML_MODE_COMPACT need API 24, which is why
     * this method and its callers carry the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun initData() {
        calculatorDate()
        // Clearing first keeps a repeated initSkeletonView from stacking duplicate cards.
        rcvCardAdapter.itemList.clear()
        EventBus.getDefault().post(HomeEventBusModel().apply { this.event = 100025 })

        // The branch depends on whether the VENIO raw value equals "empeo".
        if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue) {
            if (AppStorage.userInfo.isActiveEmpeo == true) {

                // The greeting card is added with hide set to true and falls back to fullname when
                // firstname is null.
                addData(TYPE_DASH_BOARD_TOPIC, true, "$greetingString, ${AppStorage.userInfo.firstname?: AppStorage.userInfo.fullname}")
                addData(TYPE_DASH_BOARD_ON_GOING, false, "")
                addData(TYPE_DASH_BOARD_QUICK_MENU, false, "")
                addData(TYPE_DASH_BOARD_ANNOUNCEMENT, false, "")
                addData(TYPE_DASH_BOARD_MY_TASK, false, "")
                addData(TYPE_DASH_BOARD_COMPLETED_TASK, false, "")
                addData(TYPE_DASH_BOARD_LEAVE_BENEFIT, false, "")
                addData(TYPE_DASH_BOARD_TOPIC, false, getString(R.string.txt_home_topic_news_feed))
                addData(TYPE_DASH_BOARD_TOPIC, false, getString(R.string.txt_home_topic_news_feed))

            } else {

                // Differs from the active-empeo layout by adding a line-space card and no
                // leave-benefit card.
                addData(TYPE_DASH_BOARD_TOPIC, true, "$greetingString, ${AppStorage.userInfo.firstname}")
                addData(TYPE_DASH_BOARD_ON_GOING, false, "")
                addData(TYPE_DASH_BOARD_QUICK_MENU, false, "")
                addData(TYPE_DASH_BOARD_ANNOUNCEMENT, false, "")
                addData(TYPE_DASH_BOARD_MY_TASK, false, "")
                addData(TYPE_DASH_BOARD_LINE_SPACE, false, "")
                addData(TYPE_DASH_BOARD_COMPLETED_TASK, false, "")
                addData(TYPE_DASH_BOARD_TOPIC, false, getString(R.string.txt_home_topic_news_feed))
                addData(TYPE_DASH_BOARD_TOPIC, false, getString(R.string.txt_home_topic_news_feed))
            }
        } else {
            // Parsing as HTML and then calling toString drops the markup and keeps the text, so an
            // entity such as &amp; in the name becomes &.
            val spanned = Html.fromHtml("$greetingString, ${AppStorage.userInfo.fullname}", Html.FROM_HTML_MODE_COMPACT)

            addData(TYPE_DASH_BOARD_TOPIC, true, spanned.toString())
            addData(TYPE_DASH_BOARD_ON_GOING, false, "")
            addData(TYPE_DASH_BOARD_QUICK_MENU, false, "")
            addData(TYPE_DASH_BOARD_ANNOUNCEMENT, false, "")
            addData(TYPE_DASH_BOARD_LEAVE_BENEFIT, false, "")
        }
    }

    /**
     * Redraws the whole list, because initData replaces every item.
     */
    private fun notifyDataSetChanged() {
        rcvCardAdapter.notifyDataSetChanged()
    }

    /**
     * Sets only mFragment; mFragmentVieno keeps whatever value it had before.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun initMethod(activity: Activity, context: Context, fragment: HomeWorkInFragment) {
        this.activity = activity
        this.contexts = context
        this.mFragment = fragment
        initApiInterFace()
        initSkeletonView()
    }

    /**
     * Sets only mFragmentVieno; mFragment keeps whatever value it had before.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun initMethod(activity: Activity, context: Context, fragment: HomeWorkinVenioFragment) {
        this.activity = activity
        this.contexts = context
        this.mFragmentVieno = fragment
        initApiInterFace()
        initSkeletonView()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun initSkeletonView() {
        initActivity()
        initData()
        notifyDataSetChanged()
        EventBus.getDefault().post(TodoUpdateEventBusModel())
    }
}
