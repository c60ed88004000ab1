/*
 * Supplies the fragments and tab titles for an activity-detail pager, mapping each entry of
 * listOfPageId to one fragment type. One of three constructors fixes the state, ids and models,
 * which getItem packs into a Bundle as the new fragment's arguments. The three sheet tabs are
 * built once and cached in public fields, while the other tabs get a new fragment on every getItem
 * call. Each fragment built is appended to listOfFragment, and onFinishedAddFragment is told when
 * the last position is built. setPrimaryItem tracks the visible fragment and, for a
 * WrappingViewPager, passes its view to onPageChanged.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.data.model.expense.ExpenseCategoriesModel
import th.co.belviza.venio2.fragment.CaseDetailFragment
import th.co.belviza.venio2.fragment.ExpenseEventsFragment
import th.co.belviza.venio2.fragment.FeedbackEventsFragment
import th.co.belviza.venio2.fragment.TabActivityDetailFragment
import th.co.belviza.venio2.fragment.TabActivityDetailSheetFragment
import th.co.belviza.venio2.fragment.TabExpenseDetailFragment
import th.co.belviza.venio2.fragment.TabExpenseDetailSheetFragment
import th.co.belviza.venio2.fragment.TabFeedbackDetailFragment
import th.co.belviza.venio2.fragment.TabTimelineDetailFragment
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.model.FeedbackModel
import xyz.santeri.wvp.WrappingViewPager

class ActivityDetailViewPagerAdapter : FragmentPagerAdapter {

    private var parent: AppCompatActivity
    private var fragmentManager: FragmentManager
    private var state: AppEnumerator.TabActivityDetailState
    /**
     * Null unless a constructor supplies it; the ACTIVITY and TIMELINE tabs need it non-null
     * because getItem uses !! on it.
     */
    private var activityId: Long? = null
    private var keyActivity: String? = null
    /**
     * Ordered tab ids; the position in this list is the pager position, and it sets both getCount
     * and which fragment type getItem builds.
     */
    private var listOfPageId: ArrayList<Int>
    private var activity: ActivityModel? = null
    /**
     * Read when the ACTIVITY_SHEET fragment is first built, so it must be set before then; getItem
     * can switch it to true but never back to false.
     */
    var isAgreement: Boolean = false
    var expense: ExpenseModel? = null
    var listOfFeedback: ArrayList<FeedbackModel>? = null
    private var expenseId: Long? = null
    var listOfExpenseCategories: ArrayList<ExpenseCategoriesModel>? = null
    /**
     * Taken once from the shared ApplicationContext and may be null, in which case getPageTitle
     * returns null.
     */
    private val mContext = ApplicationContext.instance.mContext
    var mCurrentFragment: Fragment? = null
    /**
     * Starts at -1 so the first setPrimaryItem call with a WrappingViewPager always counts as a
     * page change.
     */
    var mCurrentPosition = -1
    /**
     * Grows by one per fragment built, so non-cached tabs built again appear more than once.
     */
    var listOfFragment = ArrayList<Fragment>()
    //sheet
    var tabActivityDetailSheetFragment: TabActivityDetailSheetFragment? = null
    var tabExpenseDetailSheetFragment: TabExpenseDetailSheetFragment? = null
    var tabFeedbackDetailSheetFragment: CaseDetailFragment? = null
    //adhoc
    var tabFeedbackAdhoc: TabFeedbackDetailFragment? = null

    var tabEditExpense: ExpenseEventsFragment? = null

    /**
     * Called with true each time getItem builds the fragment at the last position of listOfPageId.
     */
    var onFinishedAddFragment: OnPassingDataBack<Boolean>? = null
    var isAllowCreateFeedback: Boolean =false


    constructor(
        parent: AppCompatActivity,
        fragmentManager: FragmentManager,
        state: AppEnumerator.TabActivityDetailState,
        activityId: Long?,
        keyActivity: String?,
        listOfPageId: ArrayList<Int>
    ) : super(fragmentManager) {
        this.parent = parent
        this.fragmentManager = fragmentManager
        this.state = state
        this.activityId = activityId
        this.keyActivity = keyActivity
        this.listOfPageId = listOfPageId
    }

    constructor(
        parent: AppCompatActivity,
        fragmentManager: FragmentManager,
        activity: ActivityModel?,
        expense: ExpenseModel?,
        listOfFeedback: ArrayList<FeedbackModel>?,
        listOfPageId: ArrayList<Int>
    ) : super(fragmentManager) {
        this.parent = parent
        // This constructor and the next always use ACTIVITY_DETAIL as the state.
        this.state = AppEnumerator.TabActivityDetailState.ACTIVITY_DETAIL
        this.fragmentManager = fragmentManager
        this.activity = activity
        this.expense = expense
        this.listOfFeedback = listOfFeedback
        this.listOfPageId = listOfPageId
        // Ids are taken from the models only when both the model and its id are non-null;
        // otherwise the fields stay null.
        activity?.activityId?.let {
            this.activityId = it
        }
        expense?.expenseId?.let {
            this.expenseId = it
        }
    }

    constructor(
        parent: AppCompatActivity,
        fragmentManager: FragmentManager,
        activity: ActivityModel?,
        expense: ExpenseModel?,
        listOfFeedback: ArrayList<FeedbackModel>?,
        listOfPageId: ArrayList<Int>,
        listOfExpenseCategories: ArrayList<ExpenseCategoriesModel>
    ) : super(fragmentManager) {
        // Unlike the previous constructor, activityId and expenseId are not derived from the
        // models here, so they stay null.
        this.parent = parent
        this.state = AppEnumerator.TabActivityDetailState.ACTIVITY_DETAIL
        this.fragmentManager = fragmentManager
        this.activity = activity
        this.expense = expense
        this.listOfFeedback = listOfFeedback
        this.listOfPageId = listOfPageId
        this.listOfExpenseCategories = listOfExpenseCategories
    }

    override fun getCount(): Int {
        return listOfPageId.size
    }

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment
        val bundle = Bundle()
        // An index outside listOfPageId throws; an id that no branch matches reaches the else
        // branch and throws.
        val titleId: Int? = this.listOfPageId[position]

        when (titleId) {
            AppEnumerator.TabItem.ACTIVITY.id -> {
                fragment = TabActivityDetailFragment()
                bundle.putSerializable("state", state)
                bundle.putLong("activityId", activityId!!)
                fragment.arguments = bundle
                this.listOfFragment.add(fragment)
            }

            AppEnumerator.TabItem.EXPENSE.id -> {
                fragment = TabExpenseDetailFragment()
                bundle.putSerializable("state", AppEnumerator.TabExpenseDetailState.ACTIVITY_DETAIL)
                // Optional ids are only put in the Bundle when present, so the fragment finds the
                // key missing rather than holding a placeholder value.
                activityId?.let { bundle.putLong("activityId", it) }
                expenseId?.let { bundle.putLong("expenseId", it) }
                fragment.arguments = bundle
                this.listOfFragment.add(fragment)
            }

            AppEnumerator.TabItem.FEEDBACK.id -> {
                fragment = TabFeedbackDetailFragment()
                bundle.putSerializable(
                    "state",
                    AppEnumerator.TabFeedbackDetailState.FEEDBACK_LIST
                )
                activityId?.let { bundle.putLong("activityId", it) }
                fragment.arguments = bundle
                this.listOfFragment.add(fragment)
                tabFeedbackAdhoc = fragment
            }

            AppEnumerator.TabItem.TIMELINE.id -> {
                fragment = TabTimelineDetailFragment()
                bundle.putString("keyActivity", this.keyActivity)
                bundle.putLong("activityId", activityId!!)
                fragment.arguments = bundle
                this.listOfFragment.add(fragment)
            }

            AppEnumerator.TabItem.ACTIVITY_SHEET.id -> {
                // The elvis covers the whole run/also chain, so isAgreement is updated, the field
                // set and listOfFragment extended only when no cached fragment exists yet.
                fragment =
                    this.tabActivityDetailSheetFragment ?: run {
                        // A non-null agreement start date turns the flag on; a null date leaves
                        // whatever value the caller set.
                        if (activity?.dateStartAgreement != null) isAgreement = true
                        TabActivityDetailSheetFragment.newInstance(
                            this.state,
                            activityId ?: -1,
                            activity,
                            isAgreement
                        )
                    }.also { f -> tabActivityDetailSheetFragment = f }.also { f -> listOfFragment.add(f!!) }!!
            }

            AppEnumerator.TabItem.EXPENSE_SHEET.id -> {
                // Bundle setup and the listOfFragment add sit inside also, so they run only when a
                // new fragment is created, not when the cached one is returned.
                fragment =
                    this.tabExpenseDetailSheetFragment ?: TabExpenseDetailSheetFragment().also { f ->
                        bundle.putSerializable(
                            "state",
                            AppEnumerator.TabExpenseDetailState.ACTIVITY_DETAIL
                        )
                        activityId?.let { bundle.putLong("activityId", it) }
                        expenseId?.let { bundle.putLong("expenseId", it) }
                        bundle.putParcelable("expenseModel", this.expense)
                        bundle.putParcelableArrayList(
                            "listOfExpenseCategories",
                            listOfExpenseCategories
                        )
                        f.arguments = bundle

                        this.listOfFragment.add(f)
                    }.also { f -> this.tabExpenseDetailSheetFragment = f }
            }

            AppEnumerator.TabItem.FEEDBACK_SHEET.id -> {
                fragment = tabFeedbackDetailSheetFragment?:CaseDetailFragment().also { f ->

                    bundle.putSerializable(
                        "state",
                        AppEnumerator.TabFeedbackDetailState.FEEDBACK_LIST
                    )
                    activityId?.let { bundle.putLong("activityId", it) }
                    bundle.putBoolean("isAllowCreateFeedback",isAllowCreateFeedback)
                    bundle.putParcelableArrayList("listOfFeedback", listOfFeedback)

                    // Only the first feedback's id is passed; a null id becomes -1, and an empty
                    // list puts no key at all.
                    listOfFeedback?.let {
                        if (it.any()) {
                            bundle.putLong("caseId ", it[0].feedbackId ?: -1)
                        }
                    }

                    // True for both a null and an empty list, for example listOfFeedback = []
                    // marks the fragment as opened from activity detail with no existing case.
                    if (listOfFeedback.isNullOrEmpty()) {
                        bundle.putBoolean("isFromActivityDetail", true)
                    }
                    f.arguments = bundle
                    this.listOfFragment.add(f)
                }.also { f -> tabFeedbackDetailSheetFragment = f }

            }
            AppEnumerator.TabItem.EDIT_EXPENSE.id -> {
                // Not cached: every call replaces tabEditExpense with a new fragment, and the
                // field keeps only the latest one.
                this.tabEditExpense = ExpenseEventsFragment()

                if (this.activityId != null)
                    bundle.putLong("activityId", this.activity?.activityId!!)

                // An activity without a distance, or no activity at all, gives 0.0.
                bundle.putDouble("defaultDistance", activity?.totalDistance ?: 0.0)
                bundle.putParcelable("expenseModel", this.expense)
                bundle.putParcelable("activityModel", this.activity)

                this.tabEditExpense!!.arguments = bundle

                this.listOfFragment.add(this.tabEditExpense!!)
                fragment = this.tabEditExpense!!
            }
            AppEnumerator.TabItem.EDIT_FEEDBACK.id -> {
                if (this.activity?.activityId != null)
                    bundle.putLong("activityId", this.activity?.activityId!!)

                bundle.putParcelableArrayList("listOfFeedback", this.listOfFeedback)
                bundle.putBoolean("allowFadeButton", false)
                bundle.putBoolean("isAllowSetMinimumHeight", true)
                // This tab passes a CheckInOutActivityState rather than a TabFeedbackDetailState.
                bundle.putSerializable(
                    "state",
                    AppEnumerator.CheckInOutActivityState.CHECK_OUT
                )

                fragment = FeedbackEventsFragment()
                fragment.arguments = bundle
                this.listOfFragment.add(fragment)
            }
            else -> {
                throw Exception("TitleId does not match.")
            }
        }

        // For example with three ids, building position 2 fires the callback, whatever earlier
        // positions were built.
        if (this.listOfPageId.lastIndex == position) {
            onFinishedAddFragment?.onFinished(true)
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Sheet and non-sheet variants of a tab share one title, for example ACTIVITY and
        // ACTIVITY_SHEET both use the activity text.
        val titleStringId = when (this.listOfPageId[position]) {
            AppEnumerator.TabItem.ACTIVITY.id, AppEnumerator.TabItem.ACTIVITY_SHEET.id -> R.string.activitydetailactivity_activity_text
            AppEnumerator.TabItem.EXPENSE.id, AppEnumerator.TabItem.EXPENSE_SHEET.id -> R.string.activitydetailactivity_expense_text
            AppEnumerator.TabItem.FEEDBACK.id, AppEnumerator.TabItem.FEEDBACK_SHEET.id -> R.string.activitydetailactivity_feedback_text
            AppEnumerator.TabItem.TIMELINE.id -> R.string.activitydetailactivity_timeline_text
            AppEnumerator.TabItem.EDIT_EXPENSE.id -> R.string.Expense
            AppEnumerator.TabItem.EDIT_FEEDBACK.id -> R.string.Feedback
            else -> {
                throw Exception("TitleId does not match.")
            }
        }

        mContext ?: run {
            return null
        }
        return mContext.getString(titleStringId)
    }

    fun isAgreement(isAgreement:Boolean) {
        this.isAgreement = isAgreement
    }

    /**
     * Keeps mCurrentFragment on the page the pager marks as primary.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (mCurrentFragment != obj) {
            mCurrentFragment = obj as Fragment
        }
        // For any other container the method stops after recording mCurrentFragment.
        if (container is WrappingViewPager) {
            if (position != mCurrentPosition) {
                val fragment = obj as Fragment
                // mCurrentPosition changes only once the fragment has a view, so a page whose view
                // is not created yet is reported on a later call.
                if (fragment.view != null) {
                    mCurrentPosition = position
                    container.onPageChanged(fragment.view)
                }
            }
        } else {
            return
        }
        super.setPrimaryItem(container, position, obj)
    }
}
