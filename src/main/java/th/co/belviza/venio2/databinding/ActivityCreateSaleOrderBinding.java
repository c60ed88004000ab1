/*
 * Binding type for the activity_create_sale_order layout, with no view fields or variables,
 * created only through its static factories. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one. Those overloads
 * call ViewDataBinding.inflateInternal with this layout id. bind(View) forwards the same way to
 * bind(View, Object), which casts what ViewDataBinding's bind returns for this layout.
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

public abstract class ActivityCreateSaleOrderBinding extends ViewDataBinding {
  protected ActivityCreateSaleOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCreateSaleOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateSaleOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateSaleOrderBinding>inflateInternal(inflater, R.layout.activity_create_sale_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateSaleOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateSaleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view itself.
    return ViewDataBinding.<ActivityCreateSaleOrderBinding>inflateInternal(inflater, R.layout.activity_create_sale_order, null, false, component);
  }

  public static ActivityCreateSaleOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateSaleOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCreateSaleOrderBinding)bind(component, view, R.layout.activity_create_sale_order);
  }
}
