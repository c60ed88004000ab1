/*
 * Binding type for the activity_create_sale_order_with_discount layout. It declares no views or
 * variables of its own and is obtained through static inflate and bind methods. Overloads without
 * a component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads, which hand the layout id to ViewDataBinding.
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

public abstract class ActivityCreateSaleOrderWithDiscountBinding extends ViewDataBinding {
  protected ActivityCreateSaleOrderWithDiscountBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCreateSaleOrderWithDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view,
    // following LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateSaleOrderWithDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateSaleOrderWithDiscountBinding>inflateInternal(inflater, R.layout.activity_create_sale_order_with_discount, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateSaleOrderWithDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateSaleOrderWithDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the root view comes back detached and without
    // parent-derived layout parameters.
    return ViewDataBinding.<ActivityCreateSaleOrderWithDiscountBinding>inflateInternal(inflater, R.layout.activity_create_sale_order_with_discount, null, false, component);
  }

  public static ActivityCreateSaleOrderWithDiscountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateSaleOrderWithDiscountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against this layout id and casts the result to this type.
    return (ActivityCreateSaleOrderWithDiscountBinding)bind(component, view, R.layout.activity_create_sale_order_with_discount);
  }
}
