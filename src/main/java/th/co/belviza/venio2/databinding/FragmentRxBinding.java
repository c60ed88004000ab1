/*
 * Declares the typed handle for the fragment_rx layout: eight views are exposed as final fields,
 * and the customer and test view model variables are held here for a subclass to set. Static
 * inflate and bind methods build the handle. Each overload funnels into one of two library calls
 * with the layout id for fragment_rx, and the overloads without a component argument supply the
 * library's default component. The result is cast to this type, so the library has to map that
 * layout to a subclass of it.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.model.CustomerModel;
import th.co.belviza.venio2.viewmodel.TestViewModel;

public abstract class FragmentRxBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtTest1;

  @NonNull
  public final EditText edtTest2;

  @NonNull
  public final LinearLayout linContainer;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTest1;

  @NonNull
  public final TextView tvTest2;

  /**
   * These bindable variables are assigned only by the subclass setters, so the getters below just
   * return the last value stored.
   */
  @Bindable
  protected CustomerModel customer;

  @Bindable
  protected TestViewModel vmTest;

  /**
   * The subclass passes the views in this parameter order, and they are stored as given; the local
   * field count tells the base class how many observables it may track.
   */
  protected FragmentRxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText edtTest1, EditText edtTest2, LinearLayout linContainer,
      TextView tvCustomerName, TextView tvPhone, TextView tvTest1, TextView tvTest2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.edtTest1 = edtTest1;
    this.edtTest2 = edtTest2;
    this.linContainer = linContainer;
    this.tvCustomerName = tvCustomerName;
    this.tvPhone = tvPhone;
    this.tvTest1 = tvTest1;
    this.tvTest2 = tvTest2;
  }

  public abstract void setVmTest(@Nullable TestViewModel vmTest);

  @Nullable
  public TestViewModel getVmTest() {
    return vmTest;
  }

  public abstract void setCustomer(@Nullable CustomerModel customer);

  @Nullable
  public CustomerModel getCustomer() {
    return customer;
  }

  /**
   * Delegates with the default component, and that overload in turn inflates with no parent and
   * without attaching.
   */
  @NonNull
  public static FragmentRxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null parent lets its layout params apply to the inflated root, and attachToRoot true
    // also adds the root to that parent.
    return (FragmentRxBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rx, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentRxBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rx, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentRxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRxBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRxBinding)ViewDataBinding.bind(component, view, R.layout.fragment_rx);
  }
}
