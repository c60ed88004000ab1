/*
 * Supplies the tabs of a check-in/check-out pager. Each position is looked up in listOfPageId to
 * get a tab id. The ACTIVITY, EXPENSE and FEEDBACK ids each map to one fragment instance that is
 * reused and given a new argument bundle every time getItem runs. The activity fragment reports a
 * total distance through onTotalDistanceCallback, and this adapter copies it into the expense
 * fragment's defaultDistance. Titles come from the application context captured in init, and
 * setPrimaryItem keeps mCurrentFragment pointing at the page now shown.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.ActivityEventsFragment
import th.co.belviza.venio2.fragment.CheckOutEventsFragment
import th.co.belviza.venio2.fragment.ExpenseEventsFragment
import th.co.belviza.venio2.fragment.FeedbackEventsFragment
import th.co.belviza.venio2.manager.ApplicationContext

/**
 * activityEventsFragment is created by the caller, but the expense and feedback fragments are
 * created by this adapter.
 */
class CheckOutViewPagerAdapter(val fragmentManager: FragmentManager, val state: AppEnumerator.CheckInOutActivityState,
                               private var activityId: Long, private val listOfPageId: ArrayList<Int>?,
                               private val activityEventsFragment: ActivityEventsFragment,
                               private val onSwitchFragment: ActivityEventsFragment.OnSwitchFragment?, private val defaultDistance: Double, var parent: Fragment? = null)
    : FragmentPagerAdapter(fragmentManager), ActivityEventsFragment.OnTotalDistanceCallback {

    /**
     * Return the fragment to be displayed at [position].
     * This method will be invoked when instantiate the fragment
     */
    override fun getItem(position: Int): Fragment {
        // Return instance of your current fragment
        when (listOfPageId?.get(position)) {
            AppEnumerator.TabItem.ACTIVITY.id -> {
                // Registers this adapter before the fragment is returned, so later distance
                // reports reach the expense fragment.
                activityEventsFragment.onTotalDistanceCallback = this
                val args = Bundle()
                when (state) {
                    AppEnumerator.CheckInOutActivityState.CHECK_IN,
                    AppEnumerator.CheckInOutActivityState.CHECK_OUT -> {
                        // activityId is put in only for CHECK_IN and CHECK_OUT. For any other
                        // state the key is absent, and Bundle.getLong on it gives 0.
                        args.putLong("activityId", activityId)
                    }
                    else -> {}
                }
                args.putSerializable("state", state)
                activityEventsFragment.arguments = args
                activityEventsFragment.onSwitchFragment = onSwitchFragment
                return activityEventsFragment
            }
            AppEnumerator.TabItem.EXPENSE.id -> {
                val args = Bundle()
                args.putLong("activityId", activityId)
                // Set to the parent only when the parent is a CheckOutEventsFragment, and null for
                // any other parent or none.
                expenseEventsFragment.checkoutEventsFragmentParent =
                    if (parent is CheckOutEventsFragment) parent as CheckOutEventsFragment else null
                expenseEventsFragment.arguments = args
                // Starts from the constructor's value. onTotalDistanceCallback overwrites it
                // whenever the activity tab reports a distance.
                expenseEventsFragment.defaultDistance = defaultDistance
                return expenseEventsFragment
            }
            AppEnumerator.TabItem.FEEDBACK.id -> {
                val args = Bundle()
                args.putLong("activityId", activityId)
                args.putSerializable("state", state)
                feedbackEventsFragment.arguments = args
                return feedbackEventsFragment
            }
            else -> {
                // An id outside the three tabs throws. A null listOfPageId also ends here, with
                // the message showing null.
                throw Exception("TitleId ${listOfPageId?.get(position)} does not match.")
            }
        }
    }

    /**
     * Return the number of views available.
     */
    override fun getCount() = listOfPageId!!.size


    /**
     * Return the title of the page at [position].
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // Uses the same id-to-tab mapping as getItem. If no context was captured, the title is
        // null.
        return when (listOfPageId?.get((position))) {
            AppEnumerator.TabItem.ACTIVITY.id -> {
                mContext?.getString(R.string.activityeventactivity_activity_text)
            }
            AppEnumerator.TabItem.EXPENSE.id -> {
                mContext?.getString(R.string.activityeventactivity_expense_text)
            }
            AppEnumerator.TabItem.FEEDBACK.id -> {
                mContext?.getString(R.string.activityeventactivity_feedback_text)
            }
            else -> {
                throw Exception("TitleId ${listOfPageId?.get((position))} does not match.")
            }
        }
    }

    /**
     * Created once with the adapter, so every EXPENSE request returns this same instance. It is
     * public so callers can reach it directly.
     */
    val expenseEventsFragment = ExpenseEventsFragment()
    private val feedbackEventsFragment = FeedbackEventsFragment()
    private var mContext: Context? = null

    /**
     * Runs after the three initializers above in declaration order, so mContext is first null and
     * then replaced here.
     */
    init {
        val application = ApplicationContext.instance
        mContext = application.mContext
    }

    var mCurrentFragment: Fragment? = null


    /**
     * A null distance is stored as 0.0, so the expense tab never holds null.
     */
    override fun onTotalDistanceCallback(distance: Double?) {
        expenseEventsFragment.defaultDistance = distance ?: 0.0
    }

    /**
     * The cast relies on the pager passing back the Fragment that FragmentPagerAdapter's
     * instantiateItem returned.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (mCurrentFragment != `object`) {
            mCurrentFragment = `object` as Fragment
        }
        super.setPrimaryItem(container, position, `object`)
    }
}
