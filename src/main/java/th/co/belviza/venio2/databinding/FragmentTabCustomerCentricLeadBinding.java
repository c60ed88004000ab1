/*
 * Holds final references to the views of the lead layout and a bindable view model, and supplies
 * static factories that inflate or bind that layout. Each inflate or bind overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one.
 * That overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_tab_customer_centric_lead and casts the result to this type. Subclasses pass
 * every view, already looked up, into the protected constructor, and they decide what setViewModel
 * does.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomerCentricTopic;
import th.co.belviza.venio2.viewmodel.TabCustomerCentricLeadViewModel;

public abstract class FragmentTabCustomerCentricLeadBinding extends ViewDataBinding {
    /**
     * These seven CustomerCentricTopic fields, like every view field here, are set once in the
     * constructor and never reassigned.
     */
    @NonNull
    public final CustomerCentricTopic ctlTopicGoing;

    @NonNull
    public final CustomerCentricTopic ctlTopicNew;

    @NonNull
    public final CustomerCentricTopic ctlTopicNoRecentActivities;

    @NonNull
    public final CustomerCentricTopic ctlTopicPendingConversation;

    @NonNull
    public final CustomerCentricTopic ctlTopicUnassigned;

    @NonNull
    public final CustomerCentricTopic ctlTopicUnqualified;

    @NonNull
    public final CustomerCentricTopic ctlTopicUpComing;

    @NonNull
    public final LinearLayout emptyState;

    @NonNull
    public final ImageView imvIcon;

    /**
     * Seven LinearLayout fields, one per topic name. Together with emptyState they make up the
     * eight LinearLayout arguments of the constructor.
     */
    @NonNull
    public final LinearLayout linGoing;

    @NonNull
    public final LinearLayout linNew;

    @NonNull
    public final LinearLayout linNoRecentActivities;

    @NonNull
    public final LinearLayout linPendingConversation;

    @NonNull
    public final LinearLayout linUnassigned;

    @NonNull
    public final LinearLayout linUnqualified;

    @NonNull
    public final LinearLayout linUpcoming;

    /**
     * Seven RecyclerView fields. The pending-conversation one is named rcvUpPendingConversation,
     * matching R.id.rcv_up_pending_conversation rather than the pattern of its lin and ctlTopic
     * partners.
     */
    @NonNull
    public final RecyclerView rcvGoing;

    @NonNull
    public final RecyclerView rcvNew;

    @NonNull
    public final RecyclerView rcvNoRecentActivities;

    @NonNull
    public final RecyclerView rcvUnassigned;

    @NonNull
    public final RecyclerView rcvUnqualified;

    @NonNull
    public final RecyclerView rcvUpComing;

    @NonNull
    public final RecyclerView rcvUpPendingConversation;

    /**
     * Seven ShimmerFrameLayout fields, one per topic name; the subclass clears their tags once
     * they are assigned.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerGoing;

    @NonNull
    public final ShimmerFrameLayout shimmerNew;

    @NonNull
    public final ShimmerFrameLayout shimmerNoRecentActivities;

    @NonNull
    public final ShimmerFrameLayout shimmerPendingConversation;

    @NonNull
    public final ShimmerFrameLayout shimmerUnassigned;

    @NonNull
    public final ShimmerFrameLayout shimmerUnqualified;

    @NonNull
    public final ShimmerFrameLayout shimmerUpcoming;

    @NonNull
    public final SwipeRefreshLayout srlContainerTabpurchasemyactivity;

    @NonNull
    public final TextView textViewBottom;

    @NonNull
    public final TextView textViewTop;

    /**
     * Stays null until setViewModel or setVariable assigns it; getViewModel returns it as is.
     */
    @Bindable
    protected TabCustomerCentricLeadViewModel viewModel;

    /**
     * Every argument is positional and many share a type, so swapping two of them, such as two
     * RecyclerViews, still compiles but wires the wrong view into a field. The order here must
     * match the casts in the subclass constructor. _localFieldCount is handed to ViewDataBinding
     * to size its tracking of observable fields.
     */
    protected FragmentTabCustomerCentricLeadBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CustomerCentricTopic ctlTopicGoing,
            CustomerCentricTopic ctlTopicNew, CustomerCentricTopic ctlTopicNoRecentActivities,
            CustomerCentricTopic ctlTopicPendingConversation,
            CustomerCentricTopic ctlTopicUnassigned, CustomerCentricTopic ctlTopicUnqualified,
            CustomerCentricTopic ctlTopicUpComing, LinearLayout emptyState, ImageView imvIcon,
            LinearLayout linGoing, LinearLayout linNew, LinearLayout linNoRecentActivities,
            LinearLayout linPendingConversation, LinearLayout linUnassigned,
            LinearLayout linUnqualified, LinearLayout linUpcoming, RecyclerView rcvGoing,
            RecyclerView rcvNew, RecyclerView rcvNoRecentActivities, RecyclerView rcvUnassigned,
            RecyclerView rcvUnqualified, RecyclerView rcvUpComing,
            RecyclerView rcvUpPendingConversation, ShimmerFrameLayout shimmerGoing,
            ShimmerFrameLayout shimmerNew, ShimmerFrameLayout shimmerNoRecentActivities,
            ShimmerFrameLayout shimmerPendingConversation, ShimmerFrameLayout shimmerUnassigned,
            ShimmerFrameLayout shimmerUnqualified, ShimmerFrameLayout shimmerUpcoming,
            SwipeRefreshLayout srlContainerTabpurchasemyactivity, TextView textViewBottom,
            TextView textViewTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctlTopicGoing = ctlTopicGoing;
        this.ctlTopicNew = ctlTopicNew;
        this.ctlTopicNoRecentActivities = ctlTopicNoRecentActivities;
        this.ctlTopicPendingConversation = ctlTopicPendingConversation;
        this.ctlTopicUnassigned = ctlTopicUnassigned;
        this.ctlTopicUnqualified = ctlTopicUnqualified;
        this.ctlTopicUpComing = ctlTopicUpComing;
        this.emptyState = emptyState;
        this.imvIcon = imvIcon;
        this.linGoing = linGoing;
        this.linNew = linNew;
        this.linNoRecentActivities = linNoRecentActivities;
        this.linPendingConversation = linPendingConversation;
        this.linUnassigned = linUnassigned;
        this.linUnqualified = linUnqualified;
        this.linUpcoming = linUpcoming;
        this.rcvGoing = rcvGoing;
        this.rcvNew = rcvNew;
        this.rcvNoRecentActivities = rcvNoRecentActivities;
        this.rcvUnassigned = rcvUnassigned;
        this.rcvUnqualified = rcvUnqualified;
        this.rcvUpComing = rcvUpComing;
        this.rcvUpPendingConversation = rcvUpPendingConversation;
        this.shimmerGoing = shimmerGoing;
        this.shimmerNew = shimmerNew;
        this.shimmerNoRecentActivities = shimmerNoRecentActivities;
        this.shimmerPendingConversation = shimmerPendingConversation;
        this.shimmerUnassigned = shimmerUnassigned;
        this.shimmerUnqualified = shimmerUnqualified;
        this.shimmerUpcoming = shimmerUpcoming;
        this.srlContainerTabpurchasemyactivity = srlContainerTabpurchasemyactivity;
        this.textViewBottom = textViewBottom;
        this.textViewTop = textViewTop;
    }

    @Nullable
    public TabCustomerCentricLeadViewModel getViewModel() {
        return viewModel;
    }

    /**
     * In FragmentTabCustomerCentricLeadBindingImpl this only stores the value.
     */
    public abstract void setViewModel(
            @Nullable TabCustomerCentricLeadViewModel viewModel);

    @NonNull
    public static FragmentTabCustomerCentricLeadBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and the caller must add it to a
        // view hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabCustomerCentricLeadBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added to parent; with false, parent only supplies
        // layout parameters.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTabCustomerCentricLeadBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and builds its binding; the cast relies on this
        // layout id being the one this class describes.
        return (FragmentTabCustomerCentricLeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_customer_centric_lead, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentTabCustomerCentricLeadBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument overload with a null parent and attachToParent false.
        return (FragmentTabCustomerCentricLeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_customer_centric_lead, null, false, bindingComponent);
    }

    public static FragmentTabCustomerCentricLeadBinding bind(@NonNull View view) {
        // Binds an already inflated view tree of the lead layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTabCustomerCentricLeadBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // ViewDataBinding.bind applies the binding for the given layout id to view.
        return (FragmentTabCustomerCentricLeadBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_tab_customer_centric_lead);
    }
}
