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
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.HomeDashBoardAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.HomeVenioFragment
import th.co.belviza.venio2.fragment.HomeWorkInFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.TodoUpdateEventBusModel
import th.co.belviza.venio2.model.venionew.HomeItemModel
import th.co.belviza.venio2.util.getString

class HomeVenioViewModel(context: Application) : AndroidViewModel(context) {

    private lateinit var apiInterface: APIInterface
    private lateinit var newApiInterface: APIInterface
    var rcvCardAdapter = HomeDashBoardAdapter()
    var onEmptyState = SingleLiveEvent<Boolean>()
    var onCallServiceUpcomingFinish = SingleLiveEvent<Boolean>()
    var contexts: Context? = null
    var activity: Activity? = null
    var greetingString: String? = null
    var homeItemModel : HomeItemModel?=HomeItemModel()

    //Fragment
    var mFragmentVieno: HomeVenioFragment? = null
    var mFragment: HomeWorkInFragment? = null

    /**
     * Appends without notifying the adapter, so callers can add many rows and refresh once.
     * isTopic is stored as isHide and anyNeed as referenceString.
     */
    private fun addData(it: Int, isTopic: Boolean = false, anyNeed: String = "") {
        val baseItem = BaseItem()
        baseItem.itemType = it
        baseItem.isHide = isTopic
        baseItem.referenceString = anyNeed
        rcvCardAdapter.itemList.add(baseItem)
    }

    /**
     * Uses the device's current hour: 0 to 11 gives morning, 12 to 17 afternoon, 18 to 23 evening.
     * Example: at 14 the afternoon string is chosen. The result is also kept in greetingString,
     * which initData reads.
     */
    private fun calculatorDate(): String {
        val c = Calendar.getInstance()
        val timeOfDay = c.get(Calendar.HOUR_OF_DAY)
        when (timeOfDay) {
            in 0..11 -> greetingString = getString(R.string.txt_good_morning)
            in 12..17 -> greetingString = getString(R.string.txt_good_afternoon)
            in 18..23 -> greetingString = getString(R.string.txt_good_evening)
        }
        return greetingString.toString()
    }

    private fun initApiInterFace() {
        apiInterface = APIClient.rxGetClient(true).create(APIInterface::class.java)
        newApiInterface = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
    }

    /**
     * The two-argument Html.fromHtml overload used below exists only from API 24, hence the
     * annotation.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun initData() {
        // Must run before the topic rows are added, since their text reads greetingString.
        calculatorDate()
        // Clearing first makes repeated initSkeletonView calls rebuild the list instead of adding
        // duplicates.
        rcvCardAdapter.itemList.clear()
        EventBus.getDefault().post(HomeEventBusModel().also { it.event = 100025 })
        // Compares a fixed string with an enum raw value, so the branch is fixed per build rather
        // than per user.
        if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue) {
            // Only an exact true takes this branch; null or false fall to the one with task
            // sections and no leave benefit. Here the greeting falls back to fullname when
            // firstname is null.
            if (AppStorage.userInfo.isActiveEmpeo == true) {
                //Dash Board Topic
                addData(ItemType.TYPE_DASH_BOARD_TOPIC, true, "$greetingString, ${AppStorage.userInfo.firstname ?: AppStorage.userInfo.fullname}")
                //On Going
                addData(ItemType.TYPE_DASH_BOARD_ON_GOING)
                //Quick Menu
                addData(ItemType.TYPE_DASH_BOARD_QUICK_MENU)
                //Announcement
                addData(ItemType.TYPE_DASH_BOARD_ANNOUNCEMENT)
                //Leave Benefit
                addData(ItemType.TYPE_DASH_BOARD_LEAVE_BENEFIT)
            } else {
                //Dash Board Topic
                addData(ItemType.TYPE_DASH_BOARD_TOPIC, true, "$greetingString, ${AppStorage.userInfo.firstname}")
                //On Going
                addData(ItemType.TYPE_DASH_BOARD_ON_GOING)
                //Quick Menu
                addData(ItemType.TYPE_DASH_BOARD_QUICK_MENU)
                //Announcement
                addData(ItemType.TYPE_DASH_BOARD_ANNOUNCEMENT)
                //My Task
                addData(ItemType.TYPE_DASH_BOARD_MY_TASK)
                // A separate spacer row placed between the two task sections.
                addData(ItemType.TYPE_DASH_BOARD_LINE_SPACE)
                //Completed Task
                addData(ItemType.TYPE_DASH_BOARD_COMPLETED_TASK)
            }
            //News Feed Topic
            addData(ItemType.TYPE_DASH_BOARD_TOPIC, false, getString(R.string.txt_home_topic_news_feed))
            //News Feed Topic
            addData(ItemType.TYPE_DASH_BOARD_TOPIC, false, getString(R.string.txt_home_topic_news_feed))
        } else {
            // The name is parsed as HTML and then put into a string template, which keeps only the
            // plain text without styling.
            val fromHtml = Html.fromHtml("$greetingString, ${AppStorage.userInfo.fullname}", 63)
            addData(ItemType.TYPE_DASH_BOARD_TOPIC, true, "$fromHtml")
            //On Going
            addData(ItemType.TYPE_DASH_BOARD_ON_GOING)
            //Quick Menu
            addData(ItemType.TYPE_DASH_BOARD_QUICK_MENU)
            //Announcement
            addData(ItemType.TYPE_DASH_BOARD_ANNOUNCEMENT)
            //Leave Benefit
            addData(ItemType.TYPE_DASH_BOARD_LEAVE_BENEFIT)
        }
    }

    /**
     * Full refresh, because the list was cleared and rebuilt rather than edited in place.
     */
    private fun notifyDataSetChanged() {
        rcvCardAdapter.notifyDataSetChanged()
    }

    /**
     * Sets mFragmentVieno; the other overload sets mFragment, and neither clears the field set by
     * the other.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun initMethod(a: Activity, c: Context, f: HomeVenioFragment) {
        activity = a
        contexts = c
        mFragmentVieno = f
        initApiInterFace()
        initSkeletonView()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun initMethod(a: Activity, c: Context, f: HomeWorkInFragment) {
        activity = a
        contexts = c
        mFragment = f
        initApiInterFace()
        initSkeletonView()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun initSkeletonView() {
        initData()
        notifyDataSetChanged()
        EventBus.getDefault().post(TodoUpdateEventBusModel())
    }


}
