/*
 * Shows a dashboard card that fetches announcements from the API and pages through them one at a
 * time in a horizontal list. The card hides its root layout when the fetch brings back nothing.
 * Building the view inflates the layout, binds the views, registers for EventBus, sets up the list
 * (which starts the first fetch), wires the item callbacks and attaches the show-all link. A plain
 * item tap opens the detail screen. The position-aware tap opens a bottom sheet whose acknowledge
 * option posts to the server and refetches on success. Refresh events also trigger a refetch, and
 * setFragment must be called before the bottom sheet can appear.
 */
package th.co.belviza.venio2.customview.dashboard

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.AnnouncementDetailActivity
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.reyclerview.HomeAnnouncementAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.feature.announcement.activity.ShowAllAnnouncementActivity
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.HomeWorkInFragment
import th.co.belviza.venio2.fragment.HomeWorkinVenioFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AnnouncementDetailsModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class CustomDashBoardAnnouncement : LinearLayout {
    /**
     * Last announcement the user tapped; both item callbacks set it.
     */
    var resultBa: AnnouncementDetailsModel? = null
    @BindView(R.id.rcv_announcement)
    lateinit var rcvAnnouncement: RecyclerView
    @BindView(R.id.lin_root)
    lateinit var linRoot: LinearLayout
    @BindView(R.id.textViewShowAll)
    lateinit var textViewShowAll: TextView
    /**
     * Only these fragments supply the fragment manager for the bottom sheet, and the branch in
     * dialogHelpCenter decides which one is used; if it is null, no sheet is shown.
     */
    var mFragment: HomeWorkInFragment? = null
    var mFragmentVenio: HomeWorkinVenioFragment? = null
    private var dialogProgress: Dialog? = null
    /**
     * Created eagerly so init can wire callbacks and attach it before any data arrives.
     */
    private var announcementAdapter: HomeAnnouncementAdapter = HomeAnnouncementAdapter()

    /**
     * Every constructor funnels into init, so even a view built in code inflates, registers and
     * starts a fetch at once.
     */
    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }


    /**
     * The selection is matched by its displayed text, not its key, so choosing the single
     * acknowledge entry calls onAcknowledge with this id and position.
     */
    private fun dialogHelpCenter(announcementId: String, position: Int) {
        val options = HashMap<String, String>()
        options["Acknowledge"] = getString(R.string.txt_acknowledge)

        DialogListBottomSheetDialogFragment.newInstance(options).apply {
            this.onDialogDismissListener = object : OnPassingDataBack<Void> {
                override fun onDismiss() {
                    print("")
                }
            }
            this.onDialogSelectedListener = object : OnPassingDataBack<Any> {
                override fun onCallback(key: String, value: String) {
                    if (value == options["Acknowledge"]) {
                        onAcknowledge(announcementId, position)
                    }
                }
            }
        }.run {
            // The hosting fragment depends on which app flavour is running
            val manager = if (AppEnumerator.ThisApp.VENIO.rawValue == "empeo") {
                // Returns early when the fragment is absent or not attached, because
                // requireFragmentManager would throw in that state.
                if (mFragmentVenio?.fragmentManager == null) return
                mFragmentVenio?.requireFragmentManager() ?: return
            } else {
                if (mFragment?.fragmentManager == null) return
                mFragment?.requireFragmentManager() ?: return
            }
            show(manager, DialogListBottomSheetDialogFragment::class.java.name)
        }
    }

    private fun getAnnouncement() {

        // The call is asynchronous, and Retrofit on Android runs these callbacks on the main
        // thread, so the adapter and views can be updated directly.
        APIClient.getClientVenioNewApi(true)
            .create(APIInterface::class.java)
            .getAnnouncement()
            .enqueue(object : Callback<MapArrayListVenioModel<AnnouncementDetailsModel>> {
                override fun onResponse(
                    call: Call<MapArrayListVenioModel<AnnouncementDetailsModel>>,
                    response: Response<MapArrayListVenioModel<AnnouncementDetailsModel>>
                ) {

                    dialogProgress?.dismiss()
                    if (response.isSuccessful && response.body() != null) {
                        // Cleared only on a successful response with a body, so repeated fetches
                        // replace entries instead of duplicating them; an error response keeps the
                        // old list.
                        announcementAdapter.itemList.clear()
                        val model = response.body()
                        model?.data?.let { arr ->
                            if (arr.isNotEmpty()) {
                                for (model in arr) {
                                    announcementAdapter.itemList.add(model)
                                }
                                announcementAdapter.notifyDataSetChanged()
                            }
                        }

                        // Visibility follows the data just received; see onShowEmptyState for the
                        // null and empty cases.
                        onShowEmptyState(model?.data)

                    }
                }

                override fun onFailure(
                    call: Call<MapArrayListVenioModel<AnnouncementDetailsModel>>,
                    t: Throwable
                ) {
                    // A network failure leaves the current list and card visibility untouched.
                    call.cancel()
                }

            })

    }

    /**
     * The order matters: the views must be bound before initRecyclerView and onClickShowAll touch
     * the lateinit fields, or they throw. Inflating with this as the root attaches the layout to
     * the card.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(
            R.layout.custom_dash_board_announcement, this
        ).let {
            dialogProgress =
                ResponseWarningDialogHelper.instance
                    .initDialogProgress(context, "")
            ButterKnifeLite.bind(this, it)
            // Registration here and in onAttachedToWindow is guarded by isRegistered, since
            // EventBus throws when the same subscriber registers twice.
            initEventBus()
            initRecyclerView()
            initCallBack()
            onClickShowAll()
        }
    }

    private fun onClickShowAll() {
        textViewShowAll.setOnClickListener {
            Intent(context, ShowAllAnnouncementActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    private fun initCallBack() {
        announcementAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Assumes the adapter passes AnnouncementDetailsModel instances, which must also
                // be Parcelable to travel as the intent extra.
                resultBa = result as AnnouncementDetailsModel

                Intent(context, AnnouncementDetailActivity::class.java).apply {
                    putExtra("AnnouncementDetailsModel", result as Parcelable)
                    context?.startActivity(this)
                }
            }

            override fun onRecyclerClickCallbackWithAdapterPosition(result: Any, position: Int) {
                super.onRecyclerClickCallbackWithAdapterPosition(result, position)

                resultBa = result as AnnouncementDetailsModel
                // A missing id is sent on as an empty string rather than skipping the acknowledge
                // option.
                dialogHelpCenter(result.id ?: "", position)
            }
        }
    }

    private fun initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initEventBus()
    }

    /**
     * Unregistering before super stops refresh events reaching a detached card; attaching it again
     * registers it once more.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {

        // Disables nested scrolling so vertical scrolling is left to the enclosing dashboard
        // container.
        rcvAnnouncement.setNestedScrollingEnabled(false)

        // A one-span horizontal staggered grid combined with PagerSnapHelper makes the list settle
        // on one announcement per swipe, like pages.
        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL).run {
            rcvAnnouncement.layoutManager = this
        }
        rcvAnnouncement.adapter = announcementAdapter
        rcvAnnouncement.setHasFixedSize(false)
        rcvAnnouncement.let { PagerSnapHelper().attachToRecyclerView(it) }
        // The first fetch happens here, during construction, not on attach.
        getAnnouncement()
    }

    /**
     * On success the whole list is refetched, so the acknowledged item's new state comes from the
     * server; a failure leaves the list as it is.
     */
    private fun onAcknowledge(announcementId: String, position: Int) {
        APIClient.getClientVenioNewApi(true)
            .create(APIInterface::class.java)
            .onAcknowledge(announcementId.toString()).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        getAnnouncement()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    call.cancel()
                }
            })
    }

    private fun onShowEmptyState(model: ArrayList<AnnouncementDetailsModel>?) {
        // For example, three announcements give VISIBLE, while null or an empty list gives GONE
        // and hides the whole card, title and show-all link included.
        if(model!=null&&model.isNotEmpty()){
            View.VISIBLE
        } else {
            View.GONE
        }.run {
            linRoot.visibility=this
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. REFRESH_VIEW and REFRESH_ANNOUNCEMENT
     * both refetch, and every other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initHomeEventBus(model: HomeEventBusModel) {
        when (model.event) {
            ItemTypeEventBus.TYPE_REFRESH_VIEW, ItemTypeEventBus.TYPE_REFRESH_ANNOUNCEMENT -> {
                getAnnouncement()
            }
        }
    }

    /**
     * The two overloads fill different fields, and the app check in dialogHelpCenter picks which
     * one is read.
     */
    fun setFragment(fm: HomeWorkInFragment) {
        mFragment = fm
    }

    fun setFragment(fm: HomeWorkinVenioFragment) {
        mFragmentVenio = fm
    }
}
