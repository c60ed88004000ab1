/*
 * Declares the typed handle for the my-team contract tab layout: its swipe-refresh container and
 * recycler view as final fields, plus a bindable view model slot. Static inflate and bind methods
 * create a binding for that layout resource or attach one to an existing view. Each short overload
 * supplies the default binding component and delegates to a deprecated overload that does the
 * work. A concrete subclass fills the fields and implements setViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentTabMyTeamActivityContractBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rcvContract;
    @NonNull
    public final SwipeRefreshLayout srlContainer;
    /**
     * Protected so a subclass can assign it in setViewModel. getViewModel returns it unchanged and
     * gives null before any assignment.
     */
    @Bindable
    protected th.co.belviza.venio2.viewmodel.TabContractMyTeamActivityViewModel mViewModel;

    /**
     * The views arrive already cast by the subclass, which also passes its local field count
     * through to the base class.
     */
    protected FragmentTabMyTeamActivityContractBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rcvContract,
            SwipeRefreshLayout srlContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcvContract = rcvContract;
        this.srlContainer = srlContainer;
    }

    public abstract void setViewModel(@Nullable th.co.belviza.venio2.viewmodel.TabContractMyTeamActivityViewModel viewModel);

    @Nullable
    public th.co.belviza.venio2.viewmodel.TabContractMyTeamActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentTabMyTeamActivityContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabMyTeamActivityContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTabMyTeamActivityContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; the cast fails if that
        // layout resource maps to a different binding class.
        return (FragmentTabMyTeamActivityContractBinding)ViewDataBinding.inflateInternal(inflater, th.co.belviza.venio2.R.layout.fragment_tab_my_team_activity_contract, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentTabMyTeamActivityContractBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the view is inflated detached and the
        // caller adds it to a hierarchy.
        return (FragmentTabMyTeamActivityContractBinding)ViewDataBinding.inflateInternal(inflater, th.co.belviza.venio2.R.layout.fragment_tab_my_team_activity_contract, null, false, component);
    }

    public static FragmentTabMyTeamActivityContractBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTabMyTeamActivityContractBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds to a view of this layout that is already inflated, instead of inflating a new one.
        return (FragmentTabMyTeamActivityContractBinding)bind(component, view, th.co.belviza.venio2.R.layout.fragment_tab_my_team_activity_contract);
    }
}
