/*
 * Declares the views of the redesigned customer-centric search layout and the static ways to
 * obtain a binding for it. Each public field is a final view reference handed in once by a
 * subclass constructor, so the references never change afterwards. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_customer_centric_search_redesign, and
 * every bind overload ends in ViewDataBinding.bind with that same id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The view model sits in mViewModel, which a
 * subclass sets through setViewModel and getViewModel reads back.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.CustomerCentricSearchRedesignViewModel;

public abstract class FragmentCustomerCentricSearchRedesignBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final LinearLayout linCancelSearch;

  @NonNull
  public final LinearLayout linProgress;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final RecyclerView rcvCustomer;

  @NonNull
  public final TextView textView113;

  @NonNull
  public final TextView textViewTop;

  @Bindable
  protected CustomerCentricSearchRedesignViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views must arrive in this order,
   * because the subclass matches each cast slot to a parameter by position; a different order
   * would put views into the wrong fields or fail the cast.
   */
  protected FragmentCustomerCentricSearchRedesignBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edtSearch, LinearLayout emptyState, ImageView imageView27,
      ImageView imvIcon, LinearLayout linCancelSearch, LinearLayout linProgress,
      ProgressBar progressBar3, RecyclerView rcvCustomer, TextView textView113,
      TextView textViewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.emptyState = emptyState;
    this.imageView27 = imageView27;
    this.imvIcon = imvIcon;
    this.linCancelSearch = linCancelSearch;
    this.linProgress = linProgress;
    this.progressBar3 = progressBar3;
    this.rcvCustomer = rcvCustomer;
    this.textView113 = textView113;
    this.textViewTop = textViewTop;
  }

  /**
   * Implemented by the subclass; getViewModel returns whatever that implementation stores in
   * mViewModel.
   */
  public abstract void setViewModel(
      @Nullable CustomerCentricSearchRedesignViewModel viewModel);

  @Nullable
  public CustomerCentricSearchRedesignViewModel getViewModel() {
    // Returns null when no view model has been set, or when null was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentCustomerCentricSearchRedesignBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerCentricSearchRedesignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeping the caller's parent lets the layout take its params from root, while attachToRoot
    // decides whether the inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerCentricSearchRedesignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, typed here by
    // the method's return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customer_centric_search_redesign, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerCentricSearchRedesignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false inflates the layout detached, so the caller must add the root view to
    // a parent itself.
    return ViewDataBinding.<FragmentCustomerCentricSearchRedesignBinding>inflateInternal(inflater, R.layout.fragment_customer_centric_search_redesign, null, false, component);
  }

  public static FragmentCustomerCentricSearchRedesignBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerCentricSearchRedesignBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to come from this same layout, since the layout id picks which binding
    // class is built for it.
    return (FragmentCustomerCentricSearchRedesignBinding)bind(component, view, R.layout.fragment_customer_centric_search_redesign);
  }
}
