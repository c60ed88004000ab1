/*
 * Exposes the four views of the fragment_tab_customer_target layout as public final fields and
 * holds a bindable TabCustomerTargetFragmentViewModel that a concrete subclass sets. Instances
 * come from the static inflate or bind methods. These resolve the layout through ViewDataBinding
 * and use DataBindingUtil's default component unless one is passed in.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.TabCustomerTargetFragmentViewModel;

public abstract class FragmentTabCustomerTargetBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcvTabMeasure;

  @NonNull
  public final RecyclerView rcvTargetDetail;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  @Bindable
  protected TabCustomerTargetFragmentViewModel viewModel;

  protected FragmentTabCustomerTargetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView rcvTabMeasure, RecyclerView rcvTargetDetail,
      SwipeRefreshLayout srlContainer) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks, and
    // it is passed before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rcvTabMeasure = rcvTabMeasure;
    this.rcvTargetDetail = rcvTargetDetail;
    this.srlContainer = srlContainer;
  }

  public abstract void setViewModel(@Nullable TabCustomerTargetFragmentViewModel viewModel);

  @Nullable
  public TabCustomerTargetFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentTabCustomerTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabCustomerTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload, which inflates with a null parent and attachToRoot
    // false. The returned root is therefore detached, and the caller has to add it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabCustomerTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTabCustomerTargetBinding>inflateInternal(inflater, R.layout.fragment_tab_customer_target, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTabCustomerTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabCustomerTargetBinding>inflateInternal(inflater, R.layout.fragment_tab_customer_target, root, attachToRoot, component);
  }

  public static FragmentTabCustomerTargetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabCustomerTargetBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses an already inflated view instead of inflating one. The cast assumes the binding
    // returned for this layout id is of this type.
    return (FragmentTabCustomerTargetBinding)bind(component, view, R.layout.fragment_tab_customer_target);
  }
}
