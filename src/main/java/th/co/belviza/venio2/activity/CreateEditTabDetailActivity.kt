/*
 * Shows an expense's detail in a tabbed pager and lets the user delete that expense. onCreate
 * reads ids and an ActivityDetailModel from the intent, sets up the toolbar, then builds the
 * pager, whose tabs come from listOfPageBuilder. Page selection and the adapter's finished-adding
 * callback both run setExpenseFragmentEvent, which decides whether the toolbar's bin button is
 * visible. Tapping the bin opens a confirmation dialog, calls the remove API on an IO thread and
 * handles the reply on the main thread, returning RESULT_OK with refresh flags; pressing back also
 * returns RESULT_OK.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.ogaclejapan.smarttablayout.SmartTabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.viewpager.ActivityDetailViewPagerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.ActivityDetailType
import th.co.belviza.venio2.config.AppEnumerator.CheckInOutActivityState
import th.co.belviza.venio2.config.AppEnumerator.TabItem
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.ExpenseEventsFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityDetailModel
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.util.buildFontSize

import xyz.santeri.wvp.WrappingViewPager

/**
 * Serves as its own toolbar click listener; onCreate registers it for both text and image clicks
 * on ctvToolbar.
 */
class CreateEditTabDetailActivity : BaseActivity(), ToolbarClickListener {

    @BindView(R.id.smart_tab)
    private var tabLayout: SmartTabLayout? = null
    @BindView(R.id.vp_container)
    private var viewPager: WrappingViewPager? = null
    private var viewPagerAdapter: ActivityDetailViewPagerAdapter? = null
    private var classType = CreateClassType.EXPENSE

    @BindView(R.id.ctv_toolbar)
    private var ctvToolbar: CustomToolbar? = null
    private var state: CheckInOutActivityState? = CheckInOutActivityState.CHECK_OUT
    /**
     * These ids stay -1 when the intent has no matching extra, because onCreate passes -1 as the
     * default to getLongExtra.
     */
    private var activityId: Long = -1
    private var expenseId: Long = -1
    private var feedbackId: Long = -1

    /**
     * Filled from the "activityDetail" parcelable in onCreate; the three fields below are taken
     * from it and handed to the pager adapter.
     */
    private var activityDetial: ActivityDetailModel? = null
    private var activityModel: ActivityModel? = null
    private var expenseModel: ExpenseModel? = null
    private var listOfFeedback: ArrayList<FeedbackModel>? = null

    /**
     * Builds the tab ids for the pager. The list holds TabItem.EDIT_EXPENSE.id only when
     * expenseIsEditable is true and is otherwise empty; a null detail counts as not editable
     * because the checks compare with true.
     */
    private fun listOfPageBuilder(): ArrayList<Int> {
        val showCreateEditTabToday =
                activityDetial?.activityModel?.isEditable == true ||
                        activityDetial?.expenseIsEditable == true
        val list = java.util.ArrayList<Int>()
        if (activityDetial?.expenseIsEditable == true) {
            list.add(TabItem.EDIT_EXPENSE.id)
        }
        return list
    }

    /*
    * Event Related
    */
    private var forceTabRefresh = false
    /**
     * Must run after the models are read from the intent, since the adapter receives them when it
     * is constructed.
     */
    private fun initViewPager() {
        val listOfPage = listOfPageBuilder()
        val lastItem = viewPager?.adapter as? ActivityDetailViewPagerAdapter
        // -1 means there was no earlier adapter or position, so the page-restore step at the end
        // is skipped.
        val lastInt = lastItem?.mCurrentPosition ?: -1

        viewPagerAdapter = ActivityDetailViewPagerAdapter(
            this,
            supportFragmentManager, activityModel, expenseModel, listOfFeedback, listOfPage
        )
        viewPager?.adapter = viewPagerAdapter
        // With a single tab this works out to a limit of 0.
        viewPager?.offscreenPageLimit = listOfPage.size - 1
        tabLayout?.setViewPager(viewPager)
        // listener for checking on/off event page
        viewPager?.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // This bound keeps setExpenseFragmentEvent's get(pos) inside the fragment list.
                // When the list is null the bound is -1, so no position passes.
                if (position <= viewPagerAdapter?.listOfFragment?.lastIndex ?: -1) {
                    setExpenseFragmentEvent(position)
                }

            }
        })

        // Once the adapter has added its fragments, the toolbar is set up for page 0, so it
        // matches the first page without waiting for a page change.
        viewPagerAdapter?.onFinishedAddFragment = (object : OnPassingDataBack<Boolean> {
            override fun onFinished(result: Boolean?) {
                setExpenseFragmentEvent(0)
            }

        })

        // set previous view here
        if (lastInt != -1) {

            viewPager?.setCurrentItem(lastInt)
        }

    }

    /**
     * The bin icon appears only when the fragment at pos is an ExpenseEventsFragment and the
     * expense's isDeletable is true. For example, a deletable expense on an ExpenseEventsFragment
     * page shows ic_icon_bin_white, and every other case hides the right button.
     */
    private fun setExpenseFragmentEvent(pos: Int) {

        if (viewPagerAdapter?.listOfFragment?.get(pos) is ExpenseEventsFragment) {
            if (expenseModel?.isDeletable == true) {
                ctvToolbar?.setRightButton(R.drawable.ic_icon_bin_white)
            } else {
                ctvToolbar?.setRightButtonHide(true)
            }
        } else {
            ctvToolbar?.setRightButtonHide(true)
        }
    }


    /**
     * The delete callback reads the id of the expense to remove from here.
     */
    protected fun getExpenseModel(): ExpenseModel? {
        return expenseModel
    }

    /**
     * Always finishes with RESULT_OK and forceTabRefresh set. The "id" extra is added only when
     * forceState is ACTIVITY.
     */
    override fun onBackPressed() {

        val intent = Intent()
        forceTabRefresh = true
        intent.putExtra("forceTabRefresh", true)
        intent.putExtra("forceState", forceState)

        if (forceState == ActivityDetailType.ACTIVITY) {
            intent.putExtra("id", activityModel?.activityId)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Starts as EXPENSE and changes to ACTIVITY only in the delete-success path.
     */
    private var forceState: ActivityDetailType = ActivityDetailType.EXPENSE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_detail_when_check_out)
        ButterKnifeLite.bind(this)
        with(intent) {
            if (this != null) {
                activityId = getLongExtra("activityId", -1)
                expenseId = getLongExtra("expenseId", -1)
                feedbackId = getLongExtra("feedbackId", -1)
                activityDetial = getParcelableExtra("activityDetail")
                activityModel = activityDetial?.activityModel
                expenseModel = activityDetial?.expenseModel

                listOfFeedback = activityDetial?.listOfFeedback

            }
        }
        ctvToolbar?.initialize()?.apply {
            setTextTitle(getString(R.string.activitydetailactivity_activitydetail_text))
        }
        ctvToolbar?.setToolbarClickListener(this)
        ctvToolbar?.setImageOnToolbarClickListener(this)

        // Runs last, so the adapter is built from the models read above.
        initViewPager()
    }

    override fun onLHSClickListener() {

    }

    /**
     * imv_rtb is the toolbar's right image, which shows the bin. Any other clicked view acts like
     * the back button.
     */
    override fun onLHSClickListener(view: View) {

        when (view.id) {
            R.id.imv_rtb -> {
                // The positive button starts the remove request, and the negative button only
                // closes the dialog.
                DialogGlobal.instance.dialogDeleteExpense(this, MaterialDialog.SingleButtonCallback { dialog, _ ->

                    APIClient.rxGetClient(true)
                        .create(APIInterface::class.java)
                        .rxRemoveExpenseById(getExpenseModel()?.expenseId!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ _ ->
                            // set delete
                            viewPagerAdapter?.expense = null
                            // The result is set and the activity finished only when the adapter
                            // has a tabEditExpense. Without one, the screen stays open after a
                            // successful delete.
                            viewPagerAdapter?.tabEditExpense?.let { tabEditExpense ->
                                tabEditExpense.setToDefaultState()

                                // Marks the deletion, so a later onBackPressed would report
                                // ACTIVITY and add the activity id.
                                forceState = ActivityDetailType.ACTIVITY
                                val intent = Intent()
                                intent.putExtra("forceTabRefresh", true)
                                intent.putExtra("forceUpdate", true)
                                intent.putExtra("expenseIsDeleted", true)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }, { throwable: Throwable ->

                            if (throwable is HttpException) {
                                // An error dialog is shown only for HTTP 500. Other status codes
                                // and non-HTTP errors show nothing.
                                when (throwable.code()) {
                                    AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code -> {
                                        DialogGlobal.instance
                                            .dialogError(
                                                this,
                                                getString(R.string.HTTP500)
                                            ).builder.buildFontSize().show()
                                    }

                                }
                            }
                        })
                    // Closes the dialog as soon as the request is subscribed, without waiting for
                    // the server's reply.
                    dialog.dismiss()
                }, MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                }).show()
            }
            else -> {
                // Clicks from any view other than the bin behave like the back button, returning
                // RESULT_OK.
                onBackPressed()
            }
        }
    }

    /**
     * Ids are 1 for EXPENSE and 2 for FEEDBACK, and classType defaults to EXPENSE.
     */
    enum class CreateClassType(val id: Int) {
        EXPENSE(1),
        FEEDBACK(2)
    }
}
