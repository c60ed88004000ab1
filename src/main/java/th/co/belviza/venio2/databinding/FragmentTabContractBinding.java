/*
 * Binding type for fragment_tab_contract that exposes three views as public final fields, plus a
 * bindable TabContractViewModel. Views are resolved by the concrete subclass and handed to the
 * protected constructor, which only stores them. The model setter is abstract, and getViewModel
 * returns the stored model or null. The static inflate and bind methods fall through to
 * ViewDataBinding with this layout id and, unless one is given, the default component.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.TabContractViewModel;

public abstract class FragmentTabContractBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvEmptyState;

  @NonNull
  public final RecyclerView rcvContract;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  /**
   * Null until the subclass's setViewModel stores a model.
   */
  @Bindable
  protected TabContractViewModel mViewModel;

  /**
   * Arguments arrive in field order: image, list, then container.
   */
  protected FragmentTabContractBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imvEmptyState, RecyclerView rcvContract,
      SwipeRefreshLayout srlContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvEmptyState = imvEmptyState;
    this.rcvContract = rcvContract;
    this.srlContainer = srlContainer;
  }

  /**
   * The implementation decides whether storing a model also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable TabContractViewModel viewModel);

  @Nullable
  public TabContractViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTabContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabContractBinding>inflateInternal(inflater, R.layout.fragment_tab_contract, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTabContractBinding>inflateInternal(inflater, R.layout.fragment_tab_contract, null, false, component);
  }

  public static FragmentTabContractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabContractBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what ViewDataBinding binds for this layout id to this type.
    return (FragmentTabContractBinding)bind(component, view, R.layout.fragment_tab_contract);
  }
}
