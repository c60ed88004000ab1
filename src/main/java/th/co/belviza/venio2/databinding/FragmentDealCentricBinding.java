/*
 * Declares the views of the deal-centric list layout and the static entry points that inflate or
 * bind it. There are ten public fields: a ConstraintLayout, a FloatingActionButton, an ImageView,
 * a RecyclerView, four ShimmerFrameLayouts, a SwipeRefreshLayout and a TextView. Each is a final
 * reference set once by a subclass constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_deal_centric, and every bind overload
 * ends in ViewDataBinding.bind with the same id. The forms without a component use
 * DataBindingUtil.getDefaultComponent(), and mViewModel holds the view model that subclasses set
 * and getViewModel returns.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.DealCentricViewModel;

public abstract class FragmentDealCentricBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutFilterBoard;

  @NonNull
  public final FloatingActionButton fabDealCentric;

  @NonNull
  public final ImageView imageViewEmptyStateListDeal;

  @NonNull
  public final RecyclerView rcvListDealCentric;

  /**
   * The four shimmer views are separate fields, so code that shows or hides placeholders has to
   * handle each one.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerListDealFour;

  @NonNull
  public final ShimmerFrameLayout shimmerListDealOne;

  @NonNull
  public final ShimmerFrameLayout shimmerListDealThree;

  @NonNull
  public final ShimmerFrameLayout shimmerListDealTwo;

  /**
   * Nothing here sets a refresh listener or spinner state, so the caller manages both.
   */
  @NonNull
  public final SwipeRefreshLayout srlContainerTabdealcentric;

  @NonNull
  public final TextView textViewNameBoard;

  /**
   * Null until a subclass's setViewModel stores a value.
   */
  @Bindable
  protected DealCentricViewModel mViewModel;

  /**
   * The parameter order fixes which mapped view fills which field; a subclass passing slots in
   * another order would put views into the wrong fields or fail the cast.
   */
  protected FragmentDealCentricBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutFilterBoard, FloatingActionButton fabDealCentric,
      ImageView imageViewEmptyStateListDeal, RecyclerView rcvListDealCentric,
      ShimmerFrameLayout shimmerListDealFour, ShimmerFrameLayout shimmerListDealOne,
      ShimmerFrameLayout shimmerListDealThree, ShimmerFrameLayout shimmerListDealTwo,
      SwipeRefreshLayout srlContainerTabdealcentric, TextView textViewNameBoard) {
    // Passes _localFieldCount on, so ViewDataBinding knows how many observable fields the subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutFilterBoard = constraintLayoutFilterBoard;
    this.fabDealCentric = fabDealCentric;
    this.imageViewEmptyStateListDeal = imageViewEmptyStateListDeal;
    this.rcvListDealCentric = rcvListDealCentric;
    this.shimmerListDealFour = shimmerListDealFour;
    this.shimmerListDealOne = shimmerListDealOne;
    this.shimmerListDealThree = shimmerListDealThree;
    this.shimmerListDealTwo = shimmerListDealTwo;
    this.srlContainerTabdealcentric = srlContainerTabdealcentric;
    this.textViewNameBoard = textViewNameBoard;
  }

  public abstract void setViewModel(@Nullable DealCentricViewModel viewModel);

  @Nullable
  public DealCentricViewModel getViewModel() {
    // Returns null when no view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentDealCentricBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDealCentricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying root lets the layout take its params from that parent, even if it is not attached
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDealCentricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_deal_centric and returns the binding made for it, typed by the return
    // type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_deal_centric, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDealCentricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root view must be added to a parent by the caller.
    return ViewDataBinding.<FragmentDealCentricBinding>inflateInternal(inflater, R.layout.fragment_deal_centric, null, false, component);
  }

  public static FragmentDealCentricBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDealCentricBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds for the view, and the cast
    // assumes it yields this type.
    return (FragmentDealCentricBinding)bind(component, view, R.layout.fragment_deal_centric);
  }
}
