/*
 * Builds the tab list for viewing a team member's activity and places that member's activity view
 * on the screen. newInstance stores a user id in the arguments, and listOfPageBuilder reads it
 * back into userId and adds one pager page per tab, each carrying that id in its bundle. In the
 * VENIO flavor most tabs appear only when a company preference flag and the matching view
 * permission are both true, while other flavors get just Summary and an optional Work In tab.
 * replaceFragment then puts MySelfActivityRedesignViewFragment for the same userId into the fl
 * container and forwards its profile callback to setProfileDetail.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import com.ogaclejapan.smarttablayout.utils.v4.Bundler
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.myactivity.MySelfActivityRedesignViewFragment
import th.co.belviza.venio2.listener.OnViewEmptyListener
import th.co.belviza.venio2.model.InformationProfileModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.UserPermissionUtil

class MyTeamActivityRedesignFragment() : MySelfActivityRedesignFragment() {

    companion object {
        /**
         * Only userId goes into the arguments; it defaults to the signed-in user's id, or to an
         * empty string when that id is null.
         */
        fun newInstance(userId: String = AppStorage.userInfo.userId?:"", isTeam: Boolean = true): MyTeamActivityRedesignFragment {
            return MyTeamActivityRedesignFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                }
            }
        }
    }

    override fun initMargin() {
        requireActivity().let{
            // The status bar takes colorAccent, and the following reset to 0 clears all system UI
            // flags on the decor view, such as a light status bar or a fullscreen layout.
            it.window.statusBarColor = resources.getColor(R.color.colorAccent)

            // remove white current background
            requireActivity().window.decorView.systemUiVisibility = 0
        }
    }

    override fun listOfPageBuilder(): FragmentPagerItems.Creator {
        arguments.let {
            // userId comes from the userId argument, then from the signed-in user's id, then from
            // an empty string; a fragment created without arguments therefore shows the signed-in
            // user's tabs.
            userId = it?.getString("userId") ?: AppStorage.userInfo.userId ?: ""
        }

        // pages collects a title, a fragment class and an argument bundle for each tab, and the
        // pager creates each fragment from those later.
        val pages = FragmentPagerItems.with(requireContext())

        // Advance Preference Setting Flag
        val isAllowUsingExpense =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE.textId).convertToBoolean()
        val isAllowUsingFeedback =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_FEEDBACK.textId).convertToBoolean()
        val isAllowWorkIn =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN.textId).convertToBoolean()
        // The deal and quotation flags already combine the preference with the view permission, so
        // those tabs need both to be true.
        val isAllowUsingDeal =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_DEAL.textId).convertToBoolean() && UserPermissionUtil.instance.hasPermissionViewDeal()
        val isAllowUsingQuotation =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_QUOTATION_MODULE.textId).convertToBoolean() && UserPermissionUtil.instance.hasPermissionViewQuotation()
        val isAllowUsingContract =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_PREFERENCE_CONTRACT.textId).convertToBoolean()

        val hasActivityView =
            UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.ACTIVITY_VIEW.rawValue)
        val hasExpenseView =
            UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.EXPENSE_VIEW.rawValue)
        val hasFeedbackView =
            UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.FEEDBACK_VIEW.rawValue)

        val hasCustomerView =
            UserPermissionUtil.instance.hasPermissionViewCustomer()
        val hasWorkInView =
            UserPermissionUtil.instance.hasPermissionViewWorkIn()
        val hasDealView =
            UserPermissionUtil.instance.hasPermissionViewDeal()
        val hasQuotationView =
            UserPermissionUtil.instance.hasPermissionViewQuotation()
        val hasContractView =
            UserPermissionUtil.instance.hasPermissionContractView()

        // Tab order follows the order of the add calls; the VENIO flavor builds the full set, and
        // every other flavor gets only Summary and Work In.
        if (BuildConfig.FLAVOR == AppEnumerator.buildFlavor.VENIO.rawValue) {
            pages.apply {
                // Summary Tab
                add(getString(R.string.tabselfmyactivity_summary_text), TabSummaryTeamActivityFragment()::class.java, Bundler().apply {
                    putString("memberUserId", userId)
                }.get())

                // Activity Tab
                if (hasActivityView) {
                    add(getString(R.string.tabselfmyactivity_activity_text), TabActivityTeamActivityFragment()::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                    }.get())
                }

                // Work In Tab
                if (isAllowWorkIn && hasWorkInView) {
                    // The instance from newInstance is used only for its class; the pager creates
                    // the tab from that class with the Bundler bundle as its arguments.
                    add(getString(R.string.tabselfmyactivity_timeattendance), TabActivityTimeAttendanceFragment.newInstance(userId)::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                    }.get())
                }
                // Deal Tab
                if (isAllowUsingDeal && hasDealView) {
                    add(getString(R.string.deal_Deal), TabTeamDealMyActivityFragment()::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                    }.get())
                }

                //Quotation Tab
                if (isAllowUsingQuotation && hasQuotationView) {
                    add(getString(R.string.txt_quotation), TabTeamQuotationMyActivityFragment()::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                        // The quotation, inventory and purchase request tabs also get an empty
                        // UserInfoModel under memberDetail, not the member's loaded profile.
                        putParcelable("memberDetail", UserInfoModel())
                    }.get())
                }

                //Contract Tab
                if (isAllowUsingContract && hasContractView) {
                    add(getString(R.string.txt_contract), TabTeamContractMyActivityFragment()::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                    }.get())
                }

                // Expense Tab
                if (isAllowUsingExpense && hasExpenseView) {
                    add(getString(R.string.tabselfmyactivity_expense_text), TabExpenseTeamActivityFragment()::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                    }.get())
                }

                // Feedback Tab
                if (isAllowUsingFeedback && hasFeedbackView) {
                    add(getString(R.string.tabselfmyactivity_feedback_text), TabCaseTeamActivityFragment()::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                    }.get())
                }

                UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.ACTIVITY_LOCATION.rawValue)

                // The customer tab depends only on the view permission, with no preference flag.
                if (hasCustomerView) {
                    add(getString(R.string.tabselfmyactivity_customer_text), TabCustomerTeamActivityFragment()::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                    }.get())
                }

                val isAllowInventory = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_INVENTORY.textId).convertToBoolean()
                val isAllowPurchaseRequest = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_PURCHASE_REQUEST.textId).convertToBoolean()

                // The inventory and purchase request tabs are gated only by their preference
                // flags, with no permission check.
                if (isAllowInventory) {
                    add(getString(R.string.tablocation_text), TabTeamInventoryMyActivityFragment()::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                        putParcelable("memberDetail", UserInfoModel())
                    }.get())
                }

                if (isAllowPurchaseRequest) {
                    add(getString(R.string.tabselfmyactivity_purchase_request_text), TabTeamPurchaseRequestMyActivityFragment()::class.java, Bundler().apply {
                        putString("memberUserId", userId)
                        putParcelable("memberDetail", UserInfoModel())
                    }.get())
                }
            }
        } else {
            pages.apply {
                // Summary Tab
                add(getString(R.string.tabselfmyactivity_summary_text), TabSummaryTeamActivityFragment()::class.java,
                    Bundler().apply {
                        putString("memberUserId", userId)
                    }.get())
                // Work In Tab
                if (isAllowWorkIn && hasWorkInView) {
                    // Here the id is passed under the key memberId, while every other tab in this
                    // method uses memberUserId.
                    add(getString(R.string.tabselfmyactivity_workin_text), TabTeamActivityMyWorkInFragment.newInstance(userId)::class.java, Bundler().apply { putString("memberId", userId) }.get())
                }
            }
        }
        return pages
    }

    override fun replaceFragment() {
        val myActivityViewFragment = MySelfActivityRedesignViewFragment.newInstance(userId)
        // The view fragment reports profile data through this listener, and the model is cast to
        // InformationProfileModel, so any other type throws ClassCastException.
        myActivityViewFragment.onSetProfileToolbar = object : OnViewEmptyListener<Any> {
            override fun onSetUserProfile(model: Any) {
                model.let {
                    setProfileDetail(it as InformationProfileModel)
                }
            }
        }

        // The view fragment replaces whatever is in bindingView.fl through the activity's fragment
        // manager; commit is asynchronous, so the swap happens on a later main-thread pass.
        requireActivity().supportFragmentManager.beginTransaction().replace(
            bindingView.fl.id, myActivityViewFragment
        ).commit()
    }

}
