/*
 * Declares the typed handle for the service agreement tab layout as a set of final view fields
 * plus a bindable view model. The fields cover image views, linear layouts, scroll and
 * swipe-refresh containers, a rounded progress bar, the agreement recycler and text views. The
 * protected constructor only stores the views it is given, so whatever subclass walks the view
 * tree decides which view lands in each field. The static inflate and bind methods create a
 * binding from the layout resource or attach one to an existing view, with the short overloads
 * supplying the default binding component.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

public abstract class FragmentTabServiceAgreementBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imvAddAgreement;
    @NonNull
    public final ImageView imvCustomerDetail;
    @NonNull
    public final ImageView imvNavigation;
    @NonNull
    public final ImageView imvPhone;
    @NonNull
    public final ImageView imvReminderPlanDetail;
    @NonNull
    public final LinearLayout linAddAgreement;
    @NonNull
    public final LinearLayout linBottomSection;
    @NonNull
    public final LinearLayout linCustomerDetail;
    @NonNull
    public final LinearLayout linDescription;
    @NonNull
    public final LinearLayout linNavigation;
    @NonNull
    public final LinearLayout linNavigationPlanDetail;
    @NonNull
    public final LinearLayout linPhone;
    @NonNull
    public final LinearLayout linReminderPlanDetail;
    @NonNull
    public final LinearLayout linTagStatus;
    @NonNull
    public final LinearLayout linTopSection;
    @NonNull
    public final NestedScrollView nsvContainer;
    /**
     * The progress bar type comes from the roundcornerprogressbar library, so this class needs
     * that library at compile and run time.
     */
    @NonNull
    public final RoundCornerProgressBar rcpProgressbar;
    @NonNull
    public final RecyclerView rcvAgreement;
    @NonNull
    public final SwipeRefreshLayout srlContainer;
    @NonNull
    public final TextView tvAddAgreement;
    @NonNull
    public final TextView tvAgreementDone;
    @NonNull
    public final TextView tvAgreementType;
    @NonNull
    public final TextView tvCompanyNo;
    @NonNull
    public final TextView tvCustomerDetail;
    @NonNull
    public final TextView tvDescriptionTitle;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvSubject;
    @Bindable
    protected th.co.belviza.venio2.viewmodel.TabServiceAgreementViewModel mViewModel;

    /**
     * A subclass must pass the views in exactly this order. Many parameters share a type, so
     * swapping two of them still compiles but puts the wrong view in a field.
     */
    protected FragmentTabServiceAgreementBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView imvAddAgreement, ImageView imvCustomerDetail,
            ImageView imvNavigation, ImageView imvPhone, ImageView imvReminderPlanDetail,
            LinearLayout linAddAgreement, LinearLayout linBottomSection,
            LinearLayout linCustomerDetail, LinearLayout linDescription,
            LinearLayout linNavigation, LinearLayout linNavigationPlanDetail,
            LinearLayout linPhone, LinearLayout linReminderPlanDetail, LinearLayout linTagStatus,
            LinearLayout linTopSection, NestedScrollView nsvContainer,
            RoundCornerProgressBar rcpProgressbar, RecyclerView rcvAgreement,
            SwipeRefreshLayout srlContainer, TextView tvAddAgreement, TextView tvAgreementDone,
            TextView tvAgreementType, TextView tvCompanyNo, TextView tvCustomerDetail,
            TextView tvDescriptionTitle, TextView tvStatus, TextView tvSubject) {
        // The base class receives the root and the local field count before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.imvAddAgreement = imvAddAgreement;
        this.imvCustomerDetail = imvCustomerDetail;
        this.imvNavigation = imvNavigation;
        this.imvPhone = imvPhone;
        this.imvReminderPlanDetail = imvReminderPlanDetail;
        this.linAddAgreement = linAddAgreement;
        this.linBottomSection = linBottomSection;
        this.linCustomerDetail = linCustomerDetail;
        this.linDescription = linDescription;
        this.linNavigation = linNavigation;
        this.linNavigationPlanDetail = linNavigationPlanDetail;
        this.linPhone = linPhone;
        this.linReminderPlanDetail = linReminderPlanDetail;
        this.linTagStatus = linTagStatus;
        this.linTopSection = linTopSection;
        this.nsvContainer = nsvContainer;
        this.rcpProgressbar = rcpProgressbar;
        this.rcvAgreement = rcvAgreement;
        this.srlContainer = srlContainer;
        this.tvAddAgreement = tvAddAgreement;
        this.tvAgreementDone = tvAgreementDone;
        this.tvAgreementType = tvAgreementType;
        this.tvCompanyNo = tvCompanyNo;
        this.tvCustomerDetail = tvCustomerDetail;
        this.tvDescriptionTitle = tvDescriptionTitle;
        this.tvStatus = tvStatus;
        this.tvSubject = tvSubject;
    }

    /**
     * Left to the subclass, which decides whether assigning a view model also marks the binding
     * dirty.
     */
    public abstract void setViewModel(
            @Nullable th.co.belviza.venio2.viewmodel.TabServiceAgreementViewModel viewModel);

    @Nullable
    public th.co.belviza.venio2.viewmodel.TabServiceAgreementViewModel getViewModel() {
        // Returns null when no view model has been set.
        return mViewModel;
    }

    @NonNull
    public static FragmentTabServiceAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers do not need to supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabServiceAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTabServiceAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_tab_service_agreement, attaching it to root only when
        // attachToRoot is true, and returns the binding created for it; the cast assumes that
        // layout maps to this class.
        return (FragmentTabServiceAgreementBinding) ViewDataBinding.inflateInternal(inflater, th.co.belviza.venio2.R.layout.fragment_tab_service_agreement, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentTabServiceAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the layout parameters declared on the
        // root in the XML are not applied until the caller adds the view somewhere.
        return (FragmentTabServiceAgreementBinding) ViewDataBinding.inflateInternal(inflater, th.co.belviza.venio2.R.layout.fragment_tab_service_agreement, null, false, component);
    }

    public static FragmentTabServiceAgreementBinding bind(@NonNull View view) {
        // Attaches a binding to a view already inflated from this layout, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTabServiceAgreementBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Passes this class's layout id so the binding returned for the view can be cast to this
        // type.
        return (FragmentTabServiceAgreementBinding) bind(component, view, th.co.belviza.venio2.R.layout.fragment_tab_service_agreement);
    }
}
