/*
 * Abstract binding for the list_deal_for_activity_fragment layout with two view fields, a search
 * EditText and a RecyclerView, plus a @Bindable ListDealForActivityViewModel. The concrete
 * subclass resolves both views for the protected constructor and implements setViewModel. The
 * static inflate and bind methods route through ViewDataBinding with this layout id, using
 * DataBindingUtil's default component when none is given.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.ListDealForActivityViewModel;

public abstract class ListDealForActivityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView rcvListData;

  /**
   * getViewModel reads this m-prefixed field, so a subclass must store into it under this name.
   */
  @Bindable
  protected ListDealForActivityViewModel mViewModel;

  protected ListDealForActivityFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edtSearch, RecyclerView rcvListData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.rcvListData = rcvListData;
  }

  public abstract void setViewModel(@Nullable ListDealForActivityViewModel viewModel);

  @Nullable
  public ListDealForActivityViewModel getViewModel() {
    // Null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static ListDealForActivityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListDealForActivityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListDealForActivityFragmentBinding>inflateInternal(inflater, R.layout.list_deal_for_activity_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ListDealForActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListDealForActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller adds the returned root to a container.
    return ViewDataBinding.<ListDealForActivityFragmentBinding>inflateInternal(inflater, R.layout.list_deal_for_activity_fragment, null, false, component);
  }

  public static ListDealForActivityFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListDealForActivityFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListDealForActivityFragmentBinding)bind(component, view, R.layout.list_deal_for_activity_fragment);
  }
}
