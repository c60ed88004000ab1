/*
 * Declares the binding type for the fragment_tab_user_contract layout. It exposes its floating
 * action button, recycler view and swipe refresh container as final fields, along with a bindable
 * view model slot. Inflate calls without a component fill in DataBindingUtil's default and end in
 * ViewDataBinding.inflateInternal with this layout. bind attaches to a view that is already
 * inflated, and setViewModel is left to the subclass.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import th.co.belviza.venio2.viewmodel.TabContractMyActivityViewModel;

public abstract class FragmentTabUserContractBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabContract;

  @NonNull
  public final RecyclerView rcvContract;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  /**
   * Protected so that the subclass's setViewModel can assign it. It is null until a model is set.
   */
  @Bindable
  protected TabContractMyActivityViewModel mViewModel;

  /**
   * Field order follows the parameters, and the subclass must pass views in this same order.
   */
  protected FragmentTabUserContractBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabContract, RecyclerView rcvContract,
      SwipeRefreshLayout srlContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabContract = fabContract;
    this.rcvContract = rcvContract;
    this.srlContainer = srlContainer;
  }

  @NonNull
  public static FragmentTabUserContractBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabUserContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabUserContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call, which uses this layout's id.
    return ViewDataBinding.<FragmentTabUserContractBinding>inflateInternal(inflater, th.co.belviza.venio2.R.layout.fragment_tab_user_contract, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTabUserContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<FragmentTabUserContractBinding>inflateInternal(inflater, th.co.belviza.venio2.R.layout.fragment_tab_user_contract, null, false, component);
  }

  public static FragmentTabUserContractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabUserContractBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the generic bind for this layout to this type.
    return (FragmentTabUserContractBinding)bind(component, view, th.co.belviza.venio2.R.layout.fragment_tab_user_contract);
  }

  @Nullable
  public TabContractMyActivityViewModel getViewModel() {
    // Returns whatever setViewModel last stored, possibly null.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable TabContractMyActivityViewModel viewModel);
}
