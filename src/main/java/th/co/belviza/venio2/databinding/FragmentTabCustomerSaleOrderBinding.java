/*
 * Binds the fragment_tab_customer_sale_order layout with six non-null view references and a
 * nullable view-model slot. The views are an ImageView, a LinearLayout named linearEmpty, the
 * rcvSaleOrder RecyclerView, a ConstraintLayout, a SwipeRefreshLayout and a TextView. Static
 * inflate and bind overloads create the binding, using DataBindingUtil.getDefaultComponent() when
 * no component is given. A subclass fills the fields through the constructor and implements
 * setViewModel.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.TabCustomerSaleOrderFragmentViewModel;

public abstract class FragmentTabCustomerSaleOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final LinearLayout linearEmpty;

  @NonNull
  public final RecyclerView rcvSaleOrder;

  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  @NonNull
  public final TextView textViewTop;

  /**
   * Stays null until setViewModel is called.
   */
  @Bindable
  protected TabCustomerSaleOrderFragmentViewModel viewModel;

  /**
   * Assigns each view once; the fields are final, so no view can be replaced after construction.
   */
  protected FragmentTabCustomerSaleOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imvIcon, LinearLayout linearEmpty,
      RecyclerView rcvSaleOrder, ConstraintLayout rlContainer, SwipeRefreshLayout srlContainer,
      TextView textViewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvIcon = imvIcon;
    this.linearEmpty = linearEmpty;
    this.rcvSaleOrder = rcvSaleOrder;
    this.rlContainer = rlContainer;
    this.srlContainer = srlContainer;
    this.textViewTop = textViewTop;
  }

  public abstract void setViewModel(@Nullable TabCustomerSaleOrderFragmentViewModel viewModel);

  @Nullable
  public TabCustomerSaleOrderFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentTabCustomerSaleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabCustomerSaleOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload below with the default component, which inflates with no parent
    // and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabCustomerSaleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_customer_sale_order, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTabCustomerSaleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tab_customer_sale_order, null, false, component);
  }

  public static FragmentTabCustomerSaleOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabCustomerSaleOrderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout, and the cast is needed because the base bind
    // returns ViewDataBinding.
    return (FragmentTabCustomerSaleOrderBinding)bind(component, view, R.layout.fragment_tab_customer_sale_order);
  }
}
