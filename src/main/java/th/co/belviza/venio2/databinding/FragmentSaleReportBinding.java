/*
 * Gives typed access to the views of the sale report layout and to its view model, and creates
 * instances either by inflating that layout or by binding an already inflated view tree. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_sale_report, and
 * every bind overload ends in the inherited bind call with the same layout id, so the library
 * picks the concrete subclass from that layout. The view fields are set once in the constructor,
 * while the view model is written only through the abstract setViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import th.co.belviza.venio2.customview.CustomTopicLabelView;
import th.co.belviza.venio2.viewmodel.SaleReportFragmentViewModel;

public abstract class FragmentSaleReportBinding extends ViewDataBinding {
  @NonNull
  public final CustomTopicLabelView ctlCustomerInformation;

  @NonNull
  public final CustomTopicLabelView ctlSaleReportInformation;

  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final EditText edtRemark;

  @NonNull
  public final ImageView imvArrow;

  @NonNull
  public final LinearLayout linOrder;

  @NonNull
  public final RecyclerView rcvOrder;

  @NonNull
  public final TextView textView67;

  /**
   * Read back by getViewModel; it stays null until a subclass's setViewModel stores a value.
   */
  @Bindable
  protected SaleReportFragmentViewModel viewModel;

  /**
   * The views arrive already resolved from the layout, so each final field points at the same view
   * for the whole life of the binding; _localFieldCount tells the base class how many observable
   * fields it must track.
   */
  protected FragmentSaleReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTopicLabelView ctlCustomerInformation, CustomTopicLabelView ctlSaleReportInformation,
      CustomToolbar ctlToolbar, EditText edtRemark, ImageView imvArrow, LinearLayout linOrder,
      RecyclerView rcvOrder, TextView textView67) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlCustomerInformation = ctlCustomerInformation;
    this.ctlSaleReportInformation = ctlSaleReportInformation;
    this.ctlToolbar = ctlToolbar;
    this.edtRemark = edtRemark;
    this.imvArrow = imvArrow;
    this.linOrder = linOrder;
    this.rcvOrder = rcvOrder;
    this.textView67 = textView67;
  }

  /**
   * Implemented by the concrete subclass, which decides whether storing the model also schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SaleReportFragmentViewModel viewModel);

  @Nullable
  public SaleReportFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentSaleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so this call is the same as the
    // four-argument overload given that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSaleReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, because the two-argument overload passes
    // null and false; the caller must add the root view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sale_report, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSaleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sale_report, null, false, component);
  }

  public static FragmentSaleReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSaleReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_sale_report tree for the cast to a
    // FragmentSaleReportBinding to hold.
    return (FragmentSaleReportBinding)bind(component, view, R.layout.fragment_sale_report);
  }
}
