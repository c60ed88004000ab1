/*
 * Holds typed, non-null references to the views of the fragment_tab_customer_centric_prospect
 * layout and a nullable view-model slot, plus static factories that either inflate that layout or
 * wrap a view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id, and uses DataBindingUtil.getDefaultComponent()
 * when the caller passes no component. A subclass fills the final view fields once through the
 * protected constructor and implements setViewModel, and getViewModel reads the shared field back.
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
import th.co.belviza.venio2.viewmodel.TabCustomerCentricProspectViewModel;

public abstract class FragmentTabCustomerCentricProspectBinding extends ViewDataBinding {
  /**
   * The view fields form five parallel groups: new, upcoming, pending conversation, ongoing and
   * unqualified. Each group has one CustomerCentricTopic, one LinearLayout, one RecyclerView and
   * one ShimmerFrameLayout.
   */
  @NonNull
  public final CustomerCentricTopic ctlTopicNew;

  @NonNull
  public final CustomerCentricTopic ctlTopicOngoing;

  @NonNull
  public final CustomerCentricTopic ctlTopicPendingConversation;

  @NonNull
  public final CustomerCentricTopic ctlTopicUnqualified;

  @NonNull
  public final CustomerCentricTopic ctlTopicUpComing;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final LinearLayout linNew;

  @NonNull
  public final LinearLayout linOngoing;

  @NonNull
  public final LinearLayout linPendingConversation;

  @NonNull
  public final LinearLayout linUnqualified;

  @NonNull
  public final LinearLayout linUpcoming;

  @NonNull
  public final RecyclerView rcvNew;

  @NonNull
  public final RecyclerView rcvOngoing;

  @NonNull
  public final RecyclerView rcvPendingConversation;

  @NonNull
  public final RecyclerView rcvUnqualified;

  @NonNull
  public final RecyclerView rcvUpComing;

  @NonNull
  public final ShimmerFrameLayout shimmerNew;

  @NonNull
  public final ShimmerFrameLayout shimmerOngoing;

  @NonNull
  public final ShimmerFrameLayout shimmerPendingConversation;

  @NonNull
  public final ShimmerFrameLayout shimmerUnqualified;

  @NonNull
  public final ShimmerFrameLayout shimmerUpcoming;

  /**
   * Like every field here, this one is the layout id in camel case, so
   * srl_container_tabpurchasemyactivity becomes this name and textView_top becomes textViewTop.
   */
  @NonNull
  public final SwipeRefreshLayout srlContainerTabpurchasemyactivity;

  @NonNull
  public final TextView textViewBottom;

  @NonNull
  public final TextView textViewTop;

  @Bindable
  protected TabCustomerCentricProspectViewModel viewModel;

  /**
   * Only assigns parameters to fields after ViewDataBinding sets up the root. Many parameters
   * share a type, so passing them in the wrong order still compiles: for example, rcvNew could
   * silently receive the ongoing list.
   */
  protected FragmentTabCustomerCentricProspectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomerCentricTopic ctlTopicNew, CustomerCentricTopic ctlTopicOngoing,
      CustomerCentricTopic ctlTopicPendingConversation, CustomerCentricTopic ctlTopicUnqualified,
      CustomerCentricTopic ctlTopicUpComing, LinearLayout emptyState, ImageView imvIcon,
      LinearLayout linNew, LinearLayout linOngoing, LinearLayout linPendingConversation,
      LinearLayout linUnqualified, LinearLayout linUpcoming, RecyclerView rcvNew,
      RecyclerView rcvOngoing, RecyclerView rcvPendingConversation, RecyclerView rcvUnqualified,
      RecyclerView rcvUpComing, ShimmerFrameLayout shimmerNew, ShimmerFrameLayout shimmerOngoing,
      ShimmerFrameLayout shimmerPendingConversation, ShimmerFrameLayout shimmerUnqualified,
      ShimmerFrameLayout shimmerUpcoming, SwipeRefreshLayout srlContainerTabpurchasemyactivity,
      TextView textViewBottom, TextView textViewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlTopicNew = ctlTopicNew;
    this.ctlTopicOngoing = ctlTopicOngoing;
    this.ctlTopicPendingConversation = ctlTopicPendingConversation;
    this.ctlTopicUnqualified = ctlTopicUnqualified;
    this.ctlTopicUpComing = ctlTopicUpComing;
    this.emptyState = emptyState;
    this.imvIcon = imvIcon;
    this.linNew = linNew;
    this.linOngoing = linOngoing;
    this.linPendingConversation = linPendingConversation;
    this.linUnqualified = linUnqualified;
    this.linUpcoming = linUpcoming;
    this.rcvNew = rcvNew;
    this.rcvOngoing = rcvOngoing;
    this.rcvPendingConversation = rcvPendingConversation;
    this.rcvUnqualified = rcvUnqualified;
    this.rcvUpComing = rcvUpComing;
    this.shimmerNew = shimmerNew;
    this.shimmerOngoing = shimmerOngoing;
    this.shimmerPendingConversation = shimmerPendingConversation;
    this.shimmerUnqualified = shimmerUnqualified;
    this.shimmerUpcoming = shimmerUpcoming;
    this.srlContainerTabpurchasemyactivity = srlContainerTabpurchasemyactivity;
    this.textViewBottom = textViewBottom;
    this.textViewTop = textViewTop;
  }

  /**
   * Accepts null, so a caller can clear the view model.
   */
  public abstract void setViewModel(@Nullable TabCustomerCentricProspectViewModel viewModel);

  @Nullable
  public TabCustomerCentricProspectViewModel getViewModel() {
    return viewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view to a parent itself.
   */
  @NonNull
  public static FragmentTabCustomerCentricProspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Trace: inflate(inflater) calls inflate(inflater, defaultComponent), which calls
   * inflateInternal with a null parent and attachToRoot false, so the new root view has no parent.
   */
  @NonNull
  public static FragmentTabCustomerCentricProspectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Although deprecated, this overload does the actual inflation for the three-argument form
   * above.
   */
  @NonNull
  @Deprecated
  public static FragmentTabCustomerCentricProspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_customer_centric_prospect, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTabCustomerCentricProspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_customer_centric_prospect, null, false, component);
  }

  /**
   * Wraps a view the caller has already inflated from this layout instead of inflating a new one.
   */
  public static FragmentTabCustomerCentricProspectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabCustomerCentricProspectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is declared to return ViewDataBinding, so the cast is needed.
    return (FragmentTabCustomerCentricProspectBinding)bind(component, view, R.layout.fragment_tab_customer_centric_prospect);
  }
}
