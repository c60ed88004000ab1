/*
 * Declares the binding for the deal-centric search layout: one final reference per identified view
 * plus a bindable view model. Callers get an instance either by inflating
 * R.layout.fragment_deal_centric_search or by binding an already inflated view. Every static
 * overload ends in ViewDataBinding's inflateInternal or bind, which resolve the concrete subclass
 * for that layout and fill these fields through the protected constructor. The view model is
 * written only through the abstract setViewModel and read back through getViewModel.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.DealCentricSearchViewModel;

/**
 * Each public field is final and assigned once in the constructor, so a binding keeps referring to
 * the views of the tree it was created from.
 */
public abstract class FragmentDealCentricSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final FloatingActionButton fabDealCentric;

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
  public final RecyclerView rcvDeal;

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

  /**
   * Protected so the subclass's setViewModel can assign it; it stays null until a view model is
   * set, hence the Nullable getter.
   */
  @Bindable
  protected DealCentricSearchViewModel viewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * are matched by position, so their order matters: three ImageViews, three RecyclerViews and
   * three shimmer layouts share types, and a swap would compile but point fields at the wrong
   * views.
   */
  protected FragmentDealCentricSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, LinearLayout emptyState, FloatingActionButton fabDealCentric,
      ImageView imageButton3, ImageView imageView27, ImageView imageView29,
      LinearLayout linBack, ProgressBar pgbItem, RecyclerView rcvDeal, RecyclerView rcvSortBy,
      RecyclerView rcvTopic, ShimmerFrameLayout shimmerCustomer, ShimmerFrameLayout shimmerFilter,
      ShimmerFrameLayout shimmerTopic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.emptyState = emptyState;
    this.fabDealCentric = fabDealCentric;
    this.imageButton3 = imageButton3;
    this.imageView27 = imageView27;
    this.imageView29 = imageView29;
    this.linBack = linBack;
    this.pgbItem = pgbItem;
    this.rcvDeal = rcvDeal;
    this.rcvSortBy = rcvSortBy;
    this.rcvTopic = rcvTopic;
    this.shimmerCustomer = shimmerCustomer;
    this.shimmerFilter = shimmerFilter;
    this.shimmerTopic = shimmerTopic;
  }

  public abstract void setViewModel(@Nullable DealCentricSearchViewModel viewModel);

  @Nullable
  public DealCentricSearchViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentDealCentricSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, no attaching, and whatever default component DataBindingUtil
    // currently holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDealCentricSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the inflater apply its layout params; with attachToRoot true the new
    // tree is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDealCentricSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the fixed layout resource; the untyped component is handed
    // on to the concrete binding.
    return ViewDataBinding.<FragmentDealCentricSearchBinding>inflateInternal(inflater, R.layout.fragment_deal_centric_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDealCentricSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<FragmentDealCentricSearchBinding>inflateInternal(inflater, R.layout.fragment_deal_centric_search, null, false, component);
  }

  public static FragmentDealCentricSearchBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDealCentricSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose tree came from R.layout.fragment_deal_centric_search.
    return (FragmentDealCentricSearchBinding)bind(component, view, R.layout.fragment_deal_centric_search);
  }
}
