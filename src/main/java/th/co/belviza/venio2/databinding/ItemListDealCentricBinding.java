/*
 * Abstract binding for the item_list_deal_centric layout that exposes neither view fields nor
 * variables. All its static inflate and bind methods end in ViewDataBinding calls with that
 * layout's resource id; the overloads without a component fill in DataBindingUtil's default one.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;

public abstract class ItemListDealCentricBinding extends ViewDataBinding {
  /**
   * With no view fields, the subclass passes only the component, the root and the observable-field
   * count.
   */
  protected ItemListDealCentricBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemListDealCentricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListDealCentricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListDealCentricBinding>inflateInternal(inflater, R.layout.item_list_deal_centric, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListDealCentricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListDealCentricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<ItemListDealCentricBinding>inflateInternal(inflater, R.layout.item_list_deal_centric, null, false, component);
  }

  public static ItemListDealCentricBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_list_deal_centric layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListDealCentricBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListDealCentricBinding)bind(component, view, R.layout.item_list_deal_centric);
  }
}
