/*
 * Declares the binding type for the fragment_tab_summary_my_activity layout. It exposes final
 * references to five views that have ids, plus a bindable view model slot. The static inflate
 * overloads all end in ViewDataBinding.inflateInternal with this layout, filling in
 * DataBindingUtil's default component when none is given. bind wraps a view that is already
 * inflated. setViewModel is abstract, so the subclass decides what storing a model does.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.viewmodel.TabSummaryMyActivityViewModel;

public abstract class FragmentTabSummaryMyActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final LinearLayout linEmptyStateContainer;

  @NonNull
  public final RecyclerView rcvMainTabsummaryMyactivity;

  @NonNull
  public final RelativeLayout relRoot;

  @NonNull
  public final TextView textViewTop;

  /**
   * Protected so that the subclass's setViewModel can write it. It stays null until a model is
   * set.
   */
  @Bindable
  protected TabSummaryMyActivityViewModel mViewModel;

  /**
   * Receives views that the subclass has already looked up and cast. The parameter order must
   * match the order the subclass passes them in, because views of the same type could be swapped
   * without any error.
   */
  protected FragmentTabSummaryMyActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgEmpty, LinearLayout linEmptyStateContainer,
      RecyclerView rcvMainTabsummaryMyactivity, RelativeLayout relRoot, TextView textViewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmpty = imgEmpty;
    this.linEmptyStateContainer = linEmptyStateContainer;
    this.rcvMainTabsummaryMyactivity = rcvMainTabsummaryMyactivity;
    this.relRoot = relRoot;
    this.textViewTop = textViewTop;
  }

  @NonNull
  public static FragmentTabSummaryMyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabSummaryMyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabSummaryMyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentTabSummaryMyActivityBinding>inflateInternal(inflater, th.co.belviza.venio2.R.layout.fragment_tab_summary_my_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTabSummaryMyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout root's own layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<FragmentTabSummaryMyActivityBinding>inflateInternal(inflater, th.co.belviza.venio2.R.layout.fragment_tab_summary_my_activity, null, false, component);
  }

  public static FragmentTabSummaryMyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabSummaryMyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds against this layout's id and casts the result to this type.
    return (FragmentTabSummaryMyActivityBinding)bind(component, view, th.co.belviza.venio2.R.layout.fragment_tab_summary_my_activity);
  }

  @Nullable
  public TabSummaryMyActivityViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable TabSummaryMyActivityViewModel viewModel);
}
