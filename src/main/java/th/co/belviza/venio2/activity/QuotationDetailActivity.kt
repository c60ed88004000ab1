/*
 * Loads a deal and/or quotation from the server and shows it in a tabbed pager, with one edit
 * button whose visibility follows the loaded data and the current tab. onCreate reads quotationId,
 * dealId and two source flags from the intent, registers for EventBus and binds views, then
 * callInitService chooses the quotation or deal request. On success the result is stored in
 * quotationModel and initFragment builds the pages, the attachment strip and the won/missed edit
 * rule. QuotationEventBusModel events update the stored model and button state, and results from
 * the edit screens come back through onActivityResult, which posts a refresh event or finishes.
 * quotationModel stays null until a request succeeds, so every reader goes through safe calls.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.mindorks.butterknifelite.annotations.OnClick
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.ImageHeaderCustomerDetailAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.DealDetailFragment
import th.co.belviza.venio2.fragment.QuotationDetailFragment
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.helper.ConnectionCallBack
import th.co.belviza.venio2.helper.callServiceVenio
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.model.venionew.OrderModel
import th.co.belviza.venio2.model.venionew.QuotationDealModel
import th.co.belviza.venio2.util.EspressoIdlingResource
import th.co.belviza.venio2.util.ToastUtil

class QuotationDetailActivity : BaseActivity() {



    lateinit var flContainer: FrameLayout

    /**
     * id pass to api
     */
    private var id: Int = 0
    /**
     * api create quotation model
     */
    var quotationModel: QuotationDealModel? = null

    /**
     * support double case pass from deal detail to quotation detail
     * or pass from customer detail to quotation detail */

    @BindView(R.id.lin_has_deal)
    private var linHasDeal: LinearLayout? = null

    /**
     * Standalone toolbar that setVisibleView(false) shows in place of the app bar; its right
     * button acts as the edit control in that layout.
     */
    @BindView(R.id.ctv_toolbar)
    private var toolbarWithOutDeal: CustomToolbar? = null

    @BindView(R.id.toolbar_title)
    private var toolbarTitle: TextView? = null

    @BindView(R.id.app_bar)
    private var appBar: AppBarLayout? = null

    @BindView(R.id.rel_image)
    private var relImage: RelativeLayout? = null

    @BindView(R.id.rcv_cover)
    private var rcvCover: RecyclerView? = null

    @BindView(R.id.rcv_cover_with_out_deal)
    private var rcvCoverWithOutDeal: RecyclerView? = null

    @BindView(R.id.stl_activity_customer_detail)
    private var tabLayout: SmartTabLayout? = null

    @BindView(R.id.vp_activity_customer_detail)
    private var viewPager: ViewPager? = null

    @BindView(R.id.lin_button_container)
    private var linButtonContainer: LinearLayout? = null

    @BindView(R.id.img_toolbar_edit)
    private var btnImgEdit: ImageButton? = null

    /**
     * Progress overlay: shown when a request starts, hidden by onError or by initFragment after a
     * success.
     */
    @BindView(R.id.rel_pgb)
    private var relPgb: RelativeLayout? = null

    /**
     * Non-null means the quotation endpoint is used (type 1) and the pager opens on page 1; null
     * falls back to dealId.
     */
    private var quotationId: Int? = null

    private var dealId: Int? = null

    /**
     * These two flags only choose the toolbar title in initViewPager; if both are true the
     * quotation title wins because it is assigned second.
     */
    private var isFromTabDeal = false

    private var isFromTabQuotation = false

    /**
     * Page index last reported by the pager listener. It is forced to POSITION_PAGE_QUOTATION when
     * there is no deal, because then the only page is the quotation at index 0, which would
     * otherwise read as the deal page.
     */
    private var stateTab: Int = 0

    /**
     * These indices match the order initViewPager adds pages when both parts exist: deal first,
     * quotation second.
     */
    private var POSITION_PAGE_DEAL = 0
    private var POSITION_PAGE_QUOTATION = 1

    /**
     * 1 for a quotation lookup and 2 for a deal lookup; set by initTypeCallService before each
     * request.
     */
    private var type = 1

    /**
     * Request code for EditQuotationActivity; EditDealActivity from the tab layout uses 1150
     * instead.
     */
    private var REQUEST_CODE_EDIT_REVISE = 0

    /**
     * Extras are read with get() and cast to Int?, so a missing key gives null, while a value of
     * another type would throw ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quotation_detail)
        // Registered before the request starts, so events posted by the pages created after the
        // response reach the subscribers below.
        registerEventBus(true)
        ButterKnifeLite.bind(this)
        intent.extras?.get("quotationId").also {
            quotationId = it as Int?
        }
        intent.extras?.get("dealId").also {
            dealId = it as Int?
        }
        isFromTabDeal = intent.getBooleanExtra("isFromTabDeal", false)
        isFromTabQuotation = intent.getBooleanExtra("isFromTabQuotation", false)
        // Must follow the extras reads, because the choice of request depends on quotationId.
        callInitService()
    }

    private fun registerEventBus(isReg: Boolean) {
        if (isReg) {
            EventBus.getDefault().register(this)
        } else {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * All three subscribers take QuotationEventBusModel, so EventBus hands every such event to
     * each of them and each one acts only on its own state id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateButtonEdit(model: QuotationEventBusModel) {
        if (model.state == AppEnumerator.QuotationEventBusType.UPDATE_EDIT_BUTTON.id) {
            // Stores the new order so later edit checks see it; setEventButtonEdit then recomputes
            // visibility from quotationModel rather than from its argument.
            quotationModel?.quotation = model.orderModel
            setEventButtonEdit(
                model.orderModel ?: OrderModel()
            )

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setCurrentTab(model: QuotationEventBusModel) {
        if (model.state == AppEnumerator.QuotationEventBusType.SET_CURRENT_TAB.id) {
            viewPager?.currentItem = model.state ?: 0
        }
    }

    /**
     * Clearing isEditable on the stored deal keeps later checks (onCheckVisibleEdit,
     * initVisibleEditToolbar) from showing the button again; both edit controls are hidden at
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setEnableBtnEditDeal(model: QuotationEventBusModel) {
        if (model.state == AppEnumerator.QuotationEventBusType.HIDE_EDIT_BUTTON.id) {
            quotationModel?.deal?.isEditable = false
            btnImgEdit?.visibility = View.GONE
            toolbarWithOutDeal?.setRightButtonHide(true)
        }
    }

    /**
     * A quotation id takes priority; only without one is the deal-based request used, even if both
     * ids were passed.
     */
    private fun callInitService() {
        if (quotationId != null) {
            callService()
        } else {
            callServiceDeal()
        }
    }

    /**
     * The progress overlay is not hidden in onSuccess itself; initFragment hides it while building
     * the screen.
     */
    private fun callService() {
        initTypeCallService()
        relPgb?.visibility = View.VISIBLE
        getClientVenio(true).getQuotationDetail(id, type).callServiceVenio(
            object : ConnectionCallBack<QuotationDealModel> {
                override fun onSuccess(quotationModel: QuotationDealModel) {
                    this@QuotationDetailActivity.quotationModel = quotationModel

                    initFragment()


                }

                override fun onError() {
                    relPgb?.visibility = View.GONE
                    ToastUtil.errorToast(R.string.dialog_somethingwrong_content)?.show()
                }
            })
    }

    /**
     * Uses the older client and the deal id, with 0 when dealId is null. The call is cancelled in
     * both callbacks once it has answered, and on success the Espresso idling resource is
     * decremented so instrumentation tests know the load finished.
     */
    private fun callServiceDeal() {
        initTypeCallService()
        relPgb?.visibility = View.VISIBLE
        ApiHelper.instance.apply {
            val call = getOldClientVenio(context = this@QuotationDetailActivity).getDealDetailQuotation(dealId ?: 0)

            venioCallService(call, object : ApiHelper.CallBack<QuotationDealModel> {

                override fun onError() {
                    call.cancel()
                    relPgb?.visibility = View.GONE
                    ToastUtil.errorToast(R.string.dialog_somethingwrong_content)?.show()
                }

                override fun onSuccess(result: QuotationDealModel) {
                    call.cancel()
                    this@QuotationDetailActivity.quotationModel = result

                    initFragment()
                    EspressoIdlingResource.decrement()
                }
            })
        }

    }



    /**
     * Returns RESULT_OK with an empty intent, so the calling screen sees a successful return even
     * though nothing changed here.
     */
    @OnClick(R.id.btn_toolbar_back)
    fun onClickBacK() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * The current tab decides what gets edited: the deal page opens EditDealActivity with request
     * 1150, whose OK result closes this screen in onActivityResult; the quotation page goes
     * through invokeToEditState.
     */
    @OnClick(R.id.img_toolbar_edit)
    fun onInvokeEditActivity() {
        when (stateTab) {
            POSITION_PAGE_DEAL -> {
                val intent = Intent(this, EditDealActivity::class.java)
                intent.putExtra("dealId", quotationModel?.deal?.dealId)
                intent.putExtra("isDelete", quotationModel?.deal?.isDelete ?: false)
                startActivityForResult(intent, 1150)
            }

            POSITION_PAGE_QUOTATION -> {
                invokeToEditState()
            }
        }
    }

    /**
     * Won and missed deals hide both edit controls; any other status leaves them as they are. It
     * runs last in initFragment, after the pager is built.
     */
    private fun setVisibleEditWhenWonMiss() {
        when (quotationModel?.deal?.statusId) {
            AppEnumerator.Statuses.WON.statusId -> {
                btnImgEdit?.visibility = View.GONE
                toolbarWithOutDeal?.setRightButtonHide(true)
            }

            AppEnumerator.Statuses.MISS.statusId -> {
                btnImgEdit?.visibility = View.GONE
                toolbarWithOutDeal?.setRightButtonHide(true)
            }
        }
    }

    /**
     * A null or empty attachment list hides the whole header block; otherwise the attachments are
     * shown in a horizontal list.
     */
    @SuppressLint("WrongConstant")
    private fun initImage(rcv: RecyclerView, rel: RelativeLayout) {

        if (quotationModel?.attachments.isNullOrEmpty()) {
            rel.visibility = View.GONE
        } else {
            rel.visibility = View.VISIBLE

            if (quotationModel?.attachments != null) {

                rcv.layoutManager = LinearLayoutManager(
                    this@QuotationDetailActivity, LinearLayoutManager.HORIZONTAL, false
                )

                rcv.adapter = ImageHeaderCustomerDetailAdapter(
                    this@QuotationDetailActivity, quotationModel?.attachments?: arrayOf(
                       AttachmentModel()
                    )
                )
            }
        }

    }

    /**
     * Pages are built only from the parts that exist: both gives [deal, quotation], a quotation
     * alone gives [quotation]. newInstance is used here only to obtain the fragment class; the
     * adapter creates each page from that class and the Bundler arguments, so the data the pages
     * see comes from the bundles.
     */
    private fun initViewPager() {

        if (isFromTabDeal) {
            toolbarTitle?.text = getString(R.string.txt_deal_detail)
        }

        if (isFromTabQuotation) {
            toolbarTitle?.text = getString(R.string.quotation_detail_topic)
        }

        val creator = FragmentPagerItems.with(this)

        if (quotationModel?.deal != null) {
            creator.add(
                getString(R.string.deal_Deal), DealDetailFragment.newInstance(
                    quotationModel?.deal?.dealId ?: -1,
                    true,
                    quotationModel?.deal ?: DealModel()
                ).javaClass, Bundler().putInt(
                    "dealId",
                    quotationModel?.deal?.dealId ?: -1
                )
                    .putBoolean("hasTab", true)
                    .putParcelable(
                        "dealModel", quotationModel?.deal ?: DealModel()
                    )
                    .get()
            )
        }

        if (quotationModel?.quotation != null) {
            creator.add(
                getString(R.string.txt_quotation), QuotationDetailFragment.newInstance(
                    quotationModel?.quotation ?: OrderModel()
                ).javaClass, Bundler().putParcelable(
                    "orderModel",
                    quotationModel?.quotation ?: OrderModel()
                ).get()
            )
        }

        val adapter = FragmentPagerItemAdapter(supportFragmentManager, creator.create())
        viewPager?.adapter = adapter
        tabLayout?.setViewPager(viewPager)

        // With a quotation id the pager opens on index 1, the quotation page when both pages
        // exist. ViewPager clamps the index to the page range, so with a single page it shows
        // index 0.
        if (quotationId != null) {
            viewPager?.currentItem = 1
        } else {
            viewPager?.currentItem = 0
        }

        // Registered through the tab layout, which passes on the pager's events. Both scroll and
        // select update stateTab and re-check the edit button; onPageScrolled fires repeatedly
        // during a drag, so the check runs often.
        tabLayout?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                println()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                stateTab = position

                if (quotationModel?.deal == null) {
                    stateTab = POSITION_PAGE_QUOTATION
                }

                onCheckVisibleEdit()
            }

            override fun onPageSelected(position: Int) {
                stateTab = position

                if (quotationModel?.deal == null) {
                    stateTab = POSITION_PAGE_QUOTATION
                }

                onCheckVisibleEdit()
            }

        })

    }

    /**
     * If neither part is loaded, none of the branches below run and the button keeps its current
     * visibility.
     */
    private fun onCheckVisibleEdit() {
        val checkDealNull = quotationModel?.deal != null
        val checkQuotationNull = quotationModel?.quotation != null

        /**
         * case deal data not null and order data null
         * edit button follows the deal
         */
        if (checkDealNull && !checkQuotationNull) {
            visibleEditDeal()
            return
        }

        /**
         * case order data not null and deal data null
         * edit button follows the quotation
         */
        if (checkQuotationNull && !checkDealNull) {
            visibleEditQuotation()
            return
        }

        /**
         * case order data not null and deal data not null
         * edit button follows the current tab
         */
        if (checkDealNull && checkQuotationNull) {
            when (stateTab) {
                POSITION_PAGE_DEAL -> {
                    visibleEditDeal()
                }

                POSITION_PAGE_QUOTATION -> {
                    visibleEditQuotation()
                }
            }
            return
        }
    }

    /**
     * A null canEdit counts as not editable, the same as false.
     */
    private fun visibleEditQuotation() {
        val hasEdit = quotationModel?.quotation?.canEdit
        if (hasEdit == true) {
            btnImgEdit?.visibility = View.VISIBLE
        } else {
            btnImgEdit?.visibility = View.GONE
        }
    }


    /**
     * Same rule for the deal: a null isEditable hides the button.
     */
    private fun visibleEditDeal() {
        val isEditDeal = quotationModel?.deal?.isEditable
        if (isEditDeal == true) {
            btnImgEdit?.visibility = View.VISIBLE
        } else {
            btnImgEdit?.visibility = View.GONE
        }
    }

    /**
     * Example: quotationId 42 gives id 42 and type 1; with only dealId 7 it gives id 7 and type 2;
     * with neither id both fields end as 0 and 2.
     */
    private fun initTypeCallService() {
        if (quotationId != null) {
            id = quotationId ?: 0
            type = 1
        } else {
            id = dealId ?: 0
            type = 2
        }
    }

    /**
     * Sets up the standalone toolbar used without tabs: the title follows whether a deal id was
     * passed, and the right button is hidden unless the matching part is editable. The left button
     * finishes without setting a result, unlike onClickBacK.
     */
    private fun initEditToolbar() {
        initVisibleEditToolbar()
        val toolbarWithOutDeal = toolbarWithOutDeal ?: return
        if (dealId != null) {
            toolbarWithOutDeal.setTextTitle(toolbarWithOutDeal.context.getString(R.string.txt_deal_detail))

            /**
             * case deal data in null don't enable edit deal
             * */
            if (quotationModel?.deal?.isEditable != true) {
                toolbarWithOutDeal.setRightButtonHide(true)
            } else {
                toolbarWithOutDeal.setRightButtonHide(false)
            }

        } else {
            toolbarWithOutDeal.setTextTitle(toolbarWithOutDeal.context.getString(R.string.quotation_detail_topic))

            if (quotationModel?.quotation?.canEdit != true) {
                toolbarWithOutDeal.setRightButtonHide(true)
            } else {
                toolbarWithOutDeal.setRightButtonHide(false)
            }
        }

        toolbarWithOutDeal.initialize().setRightButton(R.drawable.ic_edit_white_24dp)
        toolbarWithOutDeal.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
        // The right button edits the deal when the loaded model has a deal id and otherwise edits
        // the quotation; the extra sent is this activity's dealId field, not the id from the
        // model.
        toolbarWithOutDeal.setImageOnToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                super.onLHSClickListener(view)
                val dealId = quotationModel?.deal?.dealId
                if (dealId != null) {
                    val intent = Intent(this@QuotationDetailActivity, EditDealActivity::class.java)
                    intent.putExtra("dealId", this@QuotationDetailActivity.dealId)
                    startActivityForResult(intent, 0)
                } else {
                    invokeToEditState()
                }

            }
        })

    }

    /**
     * The deal takes precedence: when both parts exist, only the deal's isEditable decides, and
     * with neither part the button is hidden.
     */
    private fun initVisibleEditToolbar() {
        when {
            quotationModel?.deal != null -> {
                if (quotationModel?.deal?.isEditable == true) {
                    toolbarWithOutDeal?.initialize()
                    toolbarWithOutDeal?.setRightButton(R.drawable.ic_edit_white_24dp)
                } else {
                    toolbarWithOutDeal?.setRightButtonHide(true)
                }
            }

            quotationModel?.quotation != null -> {
                if (quotationModel?.quotation?.canEdit == true) {
                    toolbarWithOutDeal?.initialize()
                    toolbarWithOutDeal?.setRightButton(R.drawable.ic_edit_white_24dp)
                } else {
                    toolbarWithOutDeal?.setRightButtonHide(true)
                }
            }

            else -> {
                toolbarWithOutDeal?.setRightButtonHide(true)
            }

        }

    }

    /**
     * The UPDATE_IS_SEND_FILE event is posted before EditQuotationActivity starts, so subscribers
     * handle it first. The edit screen receives the status id, the order id (0 if missing) and the
     * whole order.
     */
    private fun invokeToEditState() {

        EventBus.getDefault()
            .post(
                QuotationEventBusModel().apply {
                    state = AppEnumerator.QuotationEventBusType.UPDATE_IS_SEND_FILE.id
                }
            )


        val intent = Intent(this, EditQuotationActivity::class.java)
        intent.putExtra("state", quotationModel?.quotation?.statusId)
        intent.putExtra("orderId", quotationModel?.quotation?.orderId ?: 0)
        intent.putExtra("orderModel", quotationModel?.quotation)
        startActivityForResult(intent, REQUEST_CODE_EDIT_REVISE)

    }

    /**
     * Only RESULT_OK is handled; any other result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_EDIT_REVISE -> {
                        // The posted OrderModel carries just the order id, which subscribers use
                        // to reload the quotation detail.
                        EventBus.getDefault()
                            .post(
                                QuotationEventBusModel().apply {
                                    state = AppEnumerator.QuotationEventBusType.UPDATE_QUOTATION_DETAIL.id
                                    orderModel = OrderModel().apply {
                                        orderId = quotationModel?.quotation?.orderId
                                    }
                                }
                            )
                    }
                    1150 -> {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Reads quotationModel rather than its parameter. With a quotation id the quotation's canEdit
     * decides, otherwise the deal's isEditable.
     */
    private fun setEventButtonEdit(orderModel: OrderModel) {
        if (quotationId != null) {
            if (quotationModel?.quotation?.canEdit == true) {
                btnImgEdit?.visibility = View.VISIBLE
            } else {
                btnImgEdit?.visibility = View.GONE
            }
        } else {
            if (quotationModel?.deal?.isEditable == true) {
                btnImgEdit?.visibility = View.VISIBLE
            } else {
                btnImgEdit?.visibility = View.GONE
            }
        }

    }

    /**
     * true shows the tabbed app bar and pager; false shows linHasDeal and the standalone toolbar
     * instead.
     */
    private fun setVisibleView(hasDeal: Boolean) {
        if (hasDeal) {
            linHasDeal?.visibility = View.GONE
            appBar?.visibility = View.VISIBLE
            viewPager?.visibility = View.VISIBLE
            toolbarWithOutDeal?.visibility = View.GONE
        } else {
            linHasDeal?.visibility = View.VISIBLE
            appBar?.visibility = View.GONE
            viewPager?.visibility = View.GONE
            toolbarWithOutDeal?.visibility = View.VISIBLE
        }
    }

    /**
     * The tabbed layout only needs the edit button's visibility set, while the standalone layout
     * needs its toolbar fully configured by initEditToolbar.
     */
    private fun initialToolBar(hasDeal: Boolean) {
        linButtonContainer?.visibility = View.VISIBLE
        if (hasDeal) {
            setEventButtonEdit(quotationModel?.quotation ?: OrderModel())
        } else {
            initEditToolbar()
        }

    }

    /**
     * The !! on the bound views throws if either binding is null. The pager is built before the
     * won/missed check, so that check has the last say on the button when the screen first
     * appears.
     */
    fun initFragment() {
        relPgb?.visibility = View.GONE
        initViewPager()
        initImage(rcvCover!!, relImage!!)
        setVisibleEditWhenWonMiss()
    }

    /**
     * Matches the registration in onCreate, so EventBus stops delivering events to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        registerEventBus(false)
    }


    /**
     * create fragment quotation detail không có data deal
     */
    fun callReplaceFragment() {
        val transaction: androidx.fragment.app.FragmentTransaction =
            supportFragmentManager.beginTransaction()
        transaction.replace(
            th.co.velreria.empeo.R.id.fl_container,
            QuotationDetailFragment.newInstance(
                quotationModel?.quotation ?: OrderModel()
            ).javaClass,
            Bundler().putParcelable(
                "orderModel", quotationModel?.quotation ?: OrderModel()
            ).putParcelableArray(
                "attachmentModel", quotationModel?.attachments
            ).get()
        ).commitAllowingStateLoss()
    }

    /**
     * The !! on the deal id throws if the model or its deal is not loaded, so this must be called
     * only after a successful deal load.
     */
    fun callReplaceFragmentDeal() {
        val transaction: androidx.fragment.app.FragmentTransaction =
            supportFragmentManager.beginTransaction()
        val fragment = DealDetailFragment.newInstance(
            quotationModel?.deal?.dealId!!,
            true,
            quotationModel?.deal?.let { it } ?: DealModel()
        )
        // The edit-result callback is set but ignores the value it receives.
        fragment.onEditActionResult = (object : OnPassingDataBack<Boolean> {
            override fun onCallback(item: Boolean) {
                // no action needed on edit result
            }

        })
        transaction.replace(
            th.co.velreria.empeo.R.id.fl_container, fragment).commitAllowingStateLoss()
    }
}
