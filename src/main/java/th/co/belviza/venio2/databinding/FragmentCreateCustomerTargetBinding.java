/*
 * Holds typed references to the views of the fragment_create_customer_target layout and to the
 * view model bound to it, and offers static factories that either inflate that layout or attach to
 * a view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, so the object returned is the concrete binding that
 * the data binding library maps to that layout. The view references are set once in the
 * constructor and never change. The view model sits in a protected field that a subclass writes
 * through setViewModel and that getViewModel reads back.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.customview.CustomTopicLabelView;
import th.co.belviza.venio2.viewmodel.CreateCustomerTargetFragmentViewModel;

/**
 * Abstract so that setViewModel and the walk over the view tree are supplied by the concrete
 * binding, while callers keep using this type.
 */
public abstract class FragmentCreateCustomerTargetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEnter;

  @NonNull
  public final CustomEditTextHintOver cedtTargetPeriod;

  @NonNull
  public final CustomTopicLabelView ctlCustomerInformation;

  @NonNull
  public final CustomTopicLabelView ctlTargetInformation;

  @NonNull
  public final CustomTopicLabelView ctlTargetValue;

  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final CustomTopicLabelView ctlWalletInfomation;

  @NonNull
  public final LinearLayout linAddMoreTarget;

  @NonNull
  public final NestedScrollView nstScv;

  @NonNull
  public final RecyclerView rcvMeasure;

  @NonNull
  public final RecyclerView rcvTarget;

  @NonNull
  public final TextView txtCustomerInfo;

  @NonNull
  public final TextView txtDepartmentInfo;

  @NonNull
  public final TextView txtNameInfor;

  @NonNull
  public final TextView txtTargetMeasure;

  @NonNull
  public final TextView txtWalletInfo;

  @NonNull
  public final EditText txtWalletSize;

  @Bindable
  protected CreateCustomerTargetFragmentViewModel viewModel;

  /**
   * The view arguments must arrive in exactly this order, because each one is assigned to the
   * field of the same name and position.
   */
  protected FragmentCreateCustomerTargetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnEnter, CustomEditTextHintOver cedtTargetPeriod,
      CustomTopicLabelView ctlCustomerInformation, CustomTopicLabelView ctlTargetInformation,
      CustomTopicLabelView ctlTargetValue, CustomToolbar ctlToolbar,
      CustomTopicLabelView ctlWalletInfomation, LinearLayout linAddMoreTarget,
      NestedScrollView nstScv, RecyclerView rcvMeasure, RecyclerView rcvTarget,
      TextView txtCustomerInfo, TextView txtDepartmentInfo, TextView txtNameInfor,
      TextView txtTargetMeasure, TextView txtWalletInfo, EditText txtWalletSize) {
    // The superclass gets the binding component, the root and the count of observed local fields
    // before any view field is assigned, and uses that count to size its field observers.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnter = btnEnter;
    this.cedtTargetPeriod = cedtTargetPeriod;
    this.ctlCustomerInformation = ctlCustomerInformation;
    this.ctlTargetInformation = ctlTargetInformation;
    this.ctlTargetValue = ctlTargetValue;
    this.ctlToolbar = ctlToolbar;
    this.ctlWalletInfomation = ctlWalletInfomation;
    this.linAddMoreTarget = linAddMoreTarget;
    this.nstScv = nstScv;
    this.rcvMeasure = rcvMeasure;
    this.rcvTarget = rcvTarget;
    this.txtCustomerInfo = txtCustomerInfo;
    this.txtDepartmentInfo = txtDepartmentInfo;
    this.txtNameInfor = txtNameInfor;
    this.txtTargetMeasure = txtTargetMeasure;
    this.txtWalletInfo = txtWalletInfo;
    this.txtWalletSize = txtWalletSize;
  }

  public abstract void setViewModel(@Nullable CreateCustomerTargetFragmentViewModel viewModel);

  @Nullable
  public CreateCustomerTargetFragmentViewModel getViewModel() {
    // Returns whatever was last stored, which is null if setViewModel was never called, so callers
    // must check for it.
    return viewModel;
  }

  @NonNull
  public static FragmentCreateCustomerTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with DataBindingUtil's default component, which is null
    // unless one was set, so the layout is inflated with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateCustomerTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated tree is added to root. If it is false, root only
    // supplies layout parameters for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateCustomerTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads end here. The layout id selects the binding class, and the
    // generic return of inflateInternal supplies the cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_customer_target, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCreateCustomerTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_customer_target, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one; the
   * view passed should be that layout's root.
   */
  public static FragmentCreateCustomerTargetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateCustomerTargetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because ViewDataBinding.bind looks up the binding class registered for this
    // layout id.
    return (FragmentCreateCustomerTargetBinding)ViewDataBinding.bind(component, view, R.layout.fragment_create_customer_target);
  }
}
