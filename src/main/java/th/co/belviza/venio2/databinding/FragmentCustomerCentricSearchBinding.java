/*
 * Gives typed access to the views of the fragment_customer_centric_search layout, among them an
 * EditText, three RecyclerViews, three ShimmerFrameLayouts and a SwipeRefreshLayout, plus a view
 * model reference. The static inflate and bind methods create or attach an instance for that
 * layout through ViewDataBinding. A concrete subclass passes the resolved views to the protected
 * constructor and implements setViewModel, which callers use after inflating.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.CustomerCentricSearchViewModel;

/**
 * Each view field is public and final, set once in the constructor and never reassigned, so
 * callers can keep references for the life of the binding.
 */
public abstract class FragmentCustomerCentricSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final FloatingActionButton fabCustomerCentric;

  @NonNull
  public final ImageView imageButton3;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final LinearLayout linBack;

  @NonNull
  public final ProgressBar pgbItem;

  @NonNull
  public final RecyclerView rcvCustomer;

  @NonNull
  public final RecyclerView rcvSortBy;

  @NonNull
  public final RecyclerView rcvTopic;

  @NonNull
  public final ShimmerFrameLayout shimmerCustomer;

  @NonNull
  public final ShimmerFrameLayout shimmerFilter;

  @NonNull
  public final ShimmerFrameLayout shimmerTopic;

  @NonNull
  public final SwipeRefreshLayout srlContainerTabpurchasemyactivity;

  /**
   * Read by getViewModel; null until the subclass's setViewModel assigns it.
   */
  @Bindable
  protected CustomerCentricSearchViewModel customerCentricSearchViewModel;

  /**
   * The subclass must pass views in this parameter order; the two LinearLayouts and the three
   * ShimmerFrameLayouts share types, so swapped arguments of the same type would still compile and
   * land in the wrong fields.
   */
  protected FragmentCustomerCentricSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edtSearch, LinearLayout emptyState,
      FloatingActionButton fabCustomerCentric, ImageView imageButton3, ImageView imageView27,
      ImageView imageView29, LinearLayout linBack, ProgressBar pgbItem, RecyclerView rcvCustomer,
      RecyclerView rcvSortBy, RecyclerView rcvTopic, ShimmerFrameLayout shimmerCustomer,
      ShimmerFrameLayout shimmerFilter, ShimmerFrameLayout shimmerTopic,
      SwipeRefreshLayout srlContainerTabpurchasemyactivity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.emptyState = emptyState;
    this.fabCustomerCentric = fabCustomerCentric;
    this.imageButton3 = imageButton3;
    this.imageView27 = imageView27;
    this.imageView29 = imageView29;
    this.linBack = linBack;
    this.pgbItem = pgbItem;
    this.rcvCustomer = rcvCustomer;
    this.rcvSortBy = rcvSortBy;
    this.rcvTopic = rcvTopic;
    this.shimmerCustomer = shimmerCustomer;
    this.shimmerFilter = shimmerFilter;
    this.shimmerTopic = shimmerTopic;
    this.srlContainerTabpurchasemyactivity = srlContainerTabpurchasemyactivity;
  }

  /**
   * Takes null as well as a view model; what setting it changes in the views is up to the
   * subclass.
   */
  public abstract void setViewModel(@Nullable CustomerCentricSearchViewModel viewModel);

  @Nullable
  public CustomerCentricSearchViewModel getViewModel() {
    return customerCentricSearchViewModel;
  }

  /**
   * Inflates detached from any parent with DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentCustomerCentricSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root, when given, provides layout parameters for the inflated root view; attachToRoot decides
   * whether that view is also added as its child.
   */
  @NonNull
  public static FragmentCustomerCentricSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerCentricSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id selects which binding is built, and the result is returned as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customer_centric_search, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentCustomerCentricSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customer_centric_search, null, false, bindingComponent);
  }

  /**
   * Uses the default component; view must be the root view of fragment_customer_centric_search.
   */
  public static FragmentCustomerCentricSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerCentricSearchBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the view's binding is of another class.
    return (FragmentCustomerCentricSearchBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_customer_centric_search);
  }
}
