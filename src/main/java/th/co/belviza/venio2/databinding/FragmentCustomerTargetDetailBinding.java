/*
 * Declares the views of the customer target detail layout and the static entry points that inflate
 * or bind it. Each public field is a final view reference set once by a subclass constructor.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_customer_target_detail, and every bind overload ends in ViewDataBinding.bind
 * with that same id. The overloads without a component use DataBindingUtil.getDefaultComponent().
 * The view model lives in mViewModel, which the subclass sets and getViewModel reads.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.CustomerTargetDetailViewModel;

public abstract class FragmentCustomerTargetDetailBinding extends ViewDataBinding {
  /**
   * CustomToolbar is the app's own view type, so the subclass has to cast the mapped view to it.
   */
  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final LinearLayout linearEmpty;

  @NonNull
  public final RecyclerView rcvDetail;

  @NonNull
  public final TextView textView61;

  /**
   * Null until a subclass's setViewModel assigns it.
   */
  @Bindable
  protected CustomerTargetDetailViewModel mViewModel;

  /**
   * Views are taken by position, so the subclass must pass them in exactly this order.
   */
  protected FragmentCustomerTargetDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomToolbar ctlToolbar, ImageView imgEmpty, LinearLayout linearEmpty,
      RecyclerView rcvDetail, TextView textView61) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlToolbar = ctlToolbar;
    this.imgEmpty = imgEmpty;
    this.linearEmpty = linearEmpty;
    this.rcvDetail = rcvDetail;
    this.textView61 = textView61;
  }

  public abstract void setViewModel(@Nullable CustomerTargetDetailViewModel viewModel);

  @Nullable
  public CustomerTargetDetailViewModel getViewModel() {
    // Returns null if setViewModel was never called or was given null.
    return mViewModel;
  }

  @NonNull
  public static FragmentCustomerTargetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerTargetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeping the parent lets layout params come from root, even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerTargetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns the binding created for it, typed by this method's return
    // type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customer_target_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerTargetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root view stays detached and must be added by the caller.
    return ViewDataBinding.<FragmentCustomerTargetDetailBinding>inflateInternal(inflater, R.layout.fragment_customer_target_detail, null, false, component);
  }

  public static FragmentCustomerTargetDetailBinding bind(@NonNull View view) {
    // Wraps an already inflated view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerTargetDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the existing view.
    return (FragmentCustomerTargetDetailBinding)bind(component, view, R.layout.fragment_customer_target_detail);
  }
}
