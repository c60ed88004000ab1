/*
 * Abstract binding for the fragment_tab_customer_centric_customer layout that exposes its views as
 * public final fields: six CustomerCentricTopic views, seven LinearLayouts (one of them
 * emptyState), six RecyclerViews, six ShimmerFrameLayouts, an ImageView, two TextViews and a
 * SwipeRefreshLayout. A concrete subclass resolves the views and passes them to the protected
 * constructor, which stores each one. The static inflate and bind methods pass this layout's
 * resource id to ViewDataBinding, which builds that subclass. The view model sits in a @Bindable
 * field that the subclass fills through the abstract setViewModel and that getViewModel reads
 * back.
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
import th.co.belviza.venio2.viewmodel.TabCustomerCentricCustomerViewModel;

public abstract class FragmentTabCustomerCentricCustomerBinding extends ViewDataBinding {
  @NonNull
  public final CustomerCentricTopic ctlTopicNearby;

  @NonNull
  public final CustomerCentricTopic ctlTopicNeverVisited;

  @NonNull
  public final CustomerCentricTopic ctlTopicNotRecentlyVisited;

  @NonNull
  public final CustomerCentricTopic ctlTopicRecentlyContact;

  @NonNull
  public final CustomerCentricTopic ctlTopicRecentlyVisit;

  @NonNull
  public final CustomerCentricTopic ctlTopicUpComing;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final LinearLayout linNearby;

  @NonNull
  public final LinearLayout linNotRecentVisited;

  @NonNull
  public final LinearLayout linNotVisited;

  @NonNull
  public final LinearLayout linRecentlyContact;

  @NonNull
  public final LinearLayout linRecentlyVisit;

  @NonNull
  public final LinearLayout linUpcoming;

  @NonNull
  public final RecyclerView rcvNearby;

  @NonNull
  public final RecyclerView rcvNeverVisited;

  @NonNull
  public final RecyclerView rcvNotRecentlyVisited;

  @NonNull
  public final RecyclerView rcvRecentlyContact;

  @NonNull
  public final RecyclerView rcvRecentlyVisit;

  @NonNull
  public final RecyclerView rcvUpComing;

  @NonNull
  public final ShimmerFrameLayout shimmerNearby;

  @NonNull
  public final ShimmerFrameLayout shimmerNotRecentVisited;

  @NonNull
  public final ShimmerFrameLayout shimmerNotVisited;

  @NonNull
  public final ShimmerFrameLayout shimmerRecentlyContact;

  @NonNull
  public final ShimmerFrameLayout shimmerRecentlyVisit;

  @NonNull
  public final ShimmerFrameLayout shimmerUpcoming;

  @NonNull
  public final SwipeRefreshLayout srlContainerTabpurchasemyactivity;

  @NonNull
  public final TextView textViewBottom;

  @NonNull
  public final TextView textViewTop;

  /**
   * The field is named viewModel, without the m prefix that ListDealForActivityFragmentBinding
   * uses; a subclass must write this exact field for getViewModel to return the value.
   */
  @Bindable
  protected TabCustomerCentricCustomerViewModel viewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * views follow the field order above and are stored without checks, so two same-typed views
   * passed in swapped positions still compile but land in the wrong fields.
   */
  protected FragmentTabCustomerCentricCustomerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomerCentricTopic ctlTopicNearby,
      CustomerCentricTopic ctlTopicNeverVisited, CustomerCentricTopic ctlTopicNotRecentlyVisited,
      CustomerCentricTopic ctlTopicRecentlyContact, CustomerCentricTopic ctlTopicRecentlyVisit,
      CustomerCentricTopic ctlTopicUpComing, LinearLayout emptyState, ImageView imvIcon,
      LinearLayout linNearby, LinearLayout linNotRecentVisited, LinearLayout linNotVisited,
      LinearLayout linRecentlyContact, LinearLayout linRecentlyVisit, LinearLayout linUpcoming,
      RecyclerView rcvNearby, RecyclerView rcvNeverVisited, RecyclerView rcvNotRecentlyVisited,
      RecyclerView rcvRecentlyContact, RecyclerView rcvRecentlyVisit, RecyclerView rcvUpComing,
      ShimmerFrameLayout shimmerNearby, ShimmerFrameLayout shimmerNotRecentVisited,
      ShimmerFrameLayout shimmerNotVisited, ShimmerFrameLayout shimmerRecentlyContact,
      ShimmerFrameLayout shimmerRecentlyVisit, ShimmerFrameLayout shimmerUpcoming,
      SwipeRefreshLayout srlContainerTabpurchasemyactivity, TextView textViewBottom,
      TextView textViewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlTopicNearby = ctlTopicNearby;
    this.ctlTopicNeverVisited = ctlTopicNeverVisited;
    this.ctlTopicNotRecentlyVisited = ctlTopicNotRecentlyVisited;
    this.ctlTopicRecentlyContact = ctlTopicRecentlyContact;
    this.ctlTopicRecentlyVisit = ctlTopicRecentlyVisit;
    this.ctlTopicUpComing = ctlTopicUpComing;
    this.emptyState = emptyState;
    this.imvIcon = imvIcon;
    this.linNearby = linNearby;
    this.linNotRecentVisited = linNotRecentVisited;
    this.linNotVisited = linNotVisited;
    this.linRecentlyContact = linRecentlyContact;
    this.linRecentlyVisit = linRecentlyVisit;
    this.linUpcoming = linUpcoming;
    this.rcvNearby = rcvNearby;
    this.rcvNeverVisited = rcvNeverVisited;
    this.rcvNotRecentlyVisited = rcvNotRecentlyVisited;
    this.rcvRecentlyContact = rcvRecentlyContact;
    this.rcvRecentlyVisit = rcvRecentlyVisit;
    this.rcvUpComing = rcvUpComing;
    this.shimmerNearby = shimmerNearby;
    this.shimmerNotRecentVisited = shimmerNotRecentVisited;
    this.shimmerNotVisited = shimmerNotVisited;
    this.shimmerRecentlyContact = shimmerRecentlyContact;
    this.shimmerRecentlyVisit = shimmerRecentlyVisit;
    this.shimmerUpcoming = shimmerUpcoming;
    this.srlContainerTabpurchasemyactivity = srlContainerTabpurchasemyactivity;
    this.textViewBottom = textViewBottom;
    this.textViewTop = textViewTop;
  }

  /**
   * The subclass decides whether storing a new model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable TabCustomerCentricCustomerViewModel viewModel);

  @Nullable
  public TabCustomerCentricCustomerViewModel getViewModel() {
    // Null until setViewModel has stored a model.
    return viewModel;
  }

  @NonNull
  public static FragmentTabCustomerCentricCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil. With attachToRoot true the inflated view
    // is added to root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabCustomerCentricCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which generated binding is built, and the result is returned under
    // this abstract type.
    return ViewDataBinding.<FragmentTabCustomerCentricCustomerBinding>inflateInternal(inflater, R.layout.fragment_tab_customer_centric_customer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabCustomerCentricCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabCustomerCentricCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentTabCustomerCentricCustomerBinding>inflateInternal(inflater, R.layout.fragment_tab_customer_centric_customer, null, false, component);
  }

  public static FragmentTabCustomerCentricCustomerBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_tab_customer_centric_customer layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabCustomerCentricCustomerBinding bind(@NonNull View view, @Nullable Object component) {
    // The component argument is passed first here, the reverse of this method's own parameter
    // order.
    return (FragmentTabCustomerCentricCustomerBinding)bind(component, view, R.layout.fragment_tab_customer_centric_customer);
  }
}
