/*
 * Builds view models that take an Application, for code that asks a ViewModelProvider for one of
 * the listed classes. One shared factory is created lazily under a lock and keeps the first
 * Application it is given. create walks a fixed list of classes in order and builds the first one
 * whose type the requested class accepts. Every branch passes the stored Application to the
 * constructor. A class that is not in the list makes create throw.
 */
package th.co.belviza.venio2.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import th.co.belviza.venio2.viewmodel.activity.ShareFragmentActivityViewModel
import th.co.belviza.venio2.viewmodel.activity.ShareFragmentConversationViewModel
import th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel
import th.co.belviza.venio2.viewmodel.fragment.DealDetailViewModel
import th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel
import th.co.belviza.venio2.viewmodel.fragment.TabConversationViewModel

/**
 * The constructor is private, so getInstance is the only way to obtain a factory outside tests.
 */
class ViewModelFactory private constructor(val application: Application) :
    ViewModelProvider.NewInstanceFactory() {

    companion object {
        /**
         * The static field holds the Application through the factory; the lint warning about a
         * static context is suppressed for it.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: ViewModelFactory? = null

        /**
         * Double-checked locking. The first read skips the lock once an instance exists, and the
         * second read inside the lock stops two threads from both building one. After the first
         * call, the application argument is ignored.
         */
        fun getInstance(application: Application) : ViewModelFactory =
            INSTANCE ?: synchronized(ViewModelFactory::class.java) {
                INSTANCE ?: ViewModelFactory(application).also { INSTANCE = it }
            }

        /**
         * After this, the next getInstance builds a new factory with whatever Application it is
         * passed.
         */
        @VisibleForTesting fun destroyInstance() {
            INSTANCE = null
        }
    }

    /**
     * Builds a new instance on every call and keeps no cache; reusing a view model across
     * configuration changes is left to the provider's store.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        with(modelClass) {
            // modelClass.isAssignableFrom(X) is true when the requested class is X or a supertype
            // of X, so the first matching branch wins. If a subclass were listed before its
            // supertype, a request for the supertype would build the subclass. If a class were
            // listed twice, only the first branch would ever run.
            return ( when {
                // The unchecked cast to T holds because a branch is taken only when the built
                // class is assignable to modelClass.
                isAssignableFrom(TestViewModel::class.java) -> TestViewModel(application)
                isAssignableFrom(AddConversationViewModel::class.java) -> AddConversationViewModel(application)
                isAssignableFrom(ShareFragmentConversationViewModel::class.java) -> ShareFragmentConversationViewModel(application)
                isAssignableFrom(TabConversationViewModel::class.java) -> TabConversationViewModel(application)
                isAssignableFrom(CreateDealViewModel::class.java) -> CreateDealViewModel(application)
                isAssignableFrom(DealDetailViewModel::class.java) -> DealDetailViewModel(application)
                isAssignableFrom(SearchListItemViewModel::class.java) -> SearchListItemViewModel(application)
                isAssignableFrom(MemoDetailViewModel::class.java) -> MemoDetailViewModel(application)
                isAssignableFrom(ShareFragmentActivityViewModel::class.java) -> ShareFragmentActivityViewModel(application)
                isAssignableFrom(CreateSaleTargetFragmentViewModel::class.java) -> CreateSaleTargetFragmentViewModel(application)
                isAssignableFrom(CreateCustomerTargetFragmentViewModel::class.java) -> CreateCustomerTargetFragmentViewModel(application)
                isAssignableFrom(TabCustomerTargetFragmentViewModel::class.java) -> TabCustomerTargetFragmentViewModel(application)
                isAssignableFrom(CustomerTargetDetailViewModel::class.java) -> CustomerTargetDetailViewModel(application)
                isAssignableFrom(CreateSaleOrderFragmentViewModel::class.java) -> CreateSaleOrderFragmentViewModel(application)
                isAssignableFrom(SaleOrderDetailItemViewModel::class.java) -> SaleOrderDetailItemViewModel(application)
                isAssignableFrom(TabCustomerSaleOrderFragmentViewModel::class.java) -> TabCustomerSaleOrderFragmentViewModel(application)
                isAssignableFrom(SaleOrderDetailViewModel::class.java) -> SaleOrderDetailViewModel(application)
                isAssignableFrom(TabCustomerDetailAboutRedesignViewModel::class.java) -> TabCustomerDetailAboutRedesignViewModel(application)
                // Every class listed here must have a constructor that takes a single Application
                // argument.
                isAssignableFrom(HomeWorkInViewModel::class.java) -> HomeWorkInViewModel(application)
                isAssignableFrom(SaleReportFragmentViewModel::class.java) -> SaleReportFragmentViewModel(application)
                isAssignableFrom(TabCustomerCentricLeadViewModel::class.java) -> TabCustomerCentricLeadViewModel(application)
                isAssignableFrom(TabCustomerCentricProspectViewModel::class.java) -> TabCustomerCentricProspectViewModel(application)
                isAssignableFrom(TabCustomerCentricCustomerViewModel::class.java) -> TabCustomerCentricCustomerViewModel(application)
                isAssignableFrom(CustomerCentricSearchViewModel::class.java) -> CustomerCentricSearchViewModel(application)
                isAssignableFrom(QuotationDetailViewModel::class.java) -> QuotationDetailViewModel(application)
                isAssignableFrom(CreateQuotationViewModel::class.java) -> CreateQuotationViewModel(application)
                isAssignableFrom(CreateLeaveFragmentViewModel::class.java) -> CreateLeaveFragmentViewModel(application)
                isAssignableFrom(CreateOverTimeViewModel::class.java) -> CreateOverTimeViewModel(application)
                isAssignableFrom(CreateEndoseTimeViewModel::class.java) -> CreateEndoseTimeViewModel(application)
                isAssignableFrom(TabTimeAttendanceViewModel::class.java) -> TabTimeAttendanceViewModel(application)
                isAssignableFrom(LeaveDetailViewModel::class.java) -> LeaveDetailViewModel(application)
                isAssignableFrom(HomeDashBoardNewsFeedViewModel::class.java) -> HomeDashBoardNewsFeedViewModel(application)
                isAssignableFrom(CustomerCentricSearchRedesignViewModel::class.java) -> CustomerCentricSearchRedesignViewModel(application)
                isAssignableFrom(CreateCaseViewModel::class.java) -> CreateCaseViewModel(application)
                isAssignableFrom(CaseDetailViewModel::class.java) -> CaseDetailViewModel(application)
                // A new view model added to the app gets no factory support until it has its own
                // branch in this list.
                isAssignableFrom(CustomerCentricMapViewModel::class.java) -> CustomerCentricMapViewModel(application)
                isAssignableFrom(MyActivityRedesignViewModel::class.java) -> MyActivityRedesignViewModel(application)
                isAssignableFrom(TabSummaryMyActivityViewModel::class.java) -> TabSummaryMyActivityViewModel(application)
                isAssignableFrom(SearchCompanyFragmentViewModel::class.java) -> SearchCompanyFragmentViewModel(application)
                isAssignableFrom(ListDealForActivityViewModel::class.java) -> ListDealForActivityViewModel(application)
                isAssignableFrom(ListActivityForDealViewModel::class.java) -> ListActivityForDealViewModel(application)
                isAssignableFrom(CreateContractViewModel::class.java) -> CreateContractViewModel(application)
                isAssignableFrom(TabContractViewModel::class.java) -> TabContractViewModel(application)
                isAssignableFrom(ContractManagementDetailViewModel::class.java) -> ContractManagementDetailViewModel(application)
                isAssignableFrom(TabContractMyActivityViewModel::class.java) -> TabContractMyActivityViewModel(application)
                isAssignableFrom(TabContractMyTeamActivityViewModel::class.java) -> TabContractMyTeamActivityViewModel(application)
                isAssignableFrom(HomeTabContainViewModel::class.java) -> HomeTabContainViewModel(application)
                isAssignableFrom(DealCentricViewModel::class.java) -> DealCentricViewModel(application)
                isAssignableFrom(DealCentricSearchViewModel::class.java) -> DealCentricSearchViewModel(application)
                isAssignableFrom(TabServiceAgreementViewModel::class.java) -> TabServiceAgreementViewModel(application)
                isAssignableFrom(ServiceAgreementDetailViewModel::class.java) -> ServiceAgreementDetailViewModel(application)
                isAssignableFrom(SearchMapLocationViewModel::class.java) -> SearchMapLocationViewModel(application)
                isAssignableFrom(EditServiceAgreementDetailViewModel::class.java) -> EditServiceAgreementDetailViewModel(application)
                isAssignableFrom(AddServiceAgreementDetailViewModel::class.java) -> AddServiceAgreementDetailViewModel(application)
                // This branch builds the to-do after-checkout view model, with the application
                // held by this factory.
                isAssignableFrom(TodoAfterCheckOutViewModel::class.java) -> TodoAfterCheckOutViewModel(application)
                isAssignableFrom(DealLinkConversationViewModel::class.java) -> DealLinkConversationViewModel(application)
                // This is the last branch. Any other class, including one listed nowhere, falls to
                // the else branch, which throws IllegalArgumentException naming the requested
                // class.
                isAssignableFrom(CallHangUpViewModel::class.java) -> CallHangUpViewModel(application)
                else ->
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            } ) as T
        }
    }
}
