/*
 * Declares the typed view holder for the fragment_sale_order_detail2 layout. It has one final
 * public field per view with an id, plus a bindable SaleOrderDetailViewModel reference. Callers
 * get an instance through inflate or bind, and a concrete subclass supplies the views to the
 * protected constructor and implements setViewModel. The short inflate and bind overloads fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads that take a
 * component. Every creation path therefore ends at the R.layout.fragment_sale_order_detail2 layout
 * id.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.SaleOrderDetailViewModel;

public abstract class FragmentSaleOrderDetail2Binding extends ViewDataBinding {
  /**
   * The view fields are final and set once in the constructor. They stay tied to the views of the
   * single layout instance this binding was created for, and inflating again yields a new binding
   * object.
   */
  @NonNull
  public final Button btnApproveSaleOrder;

  @NonNull
  public final Button btnRejectSaleOrder;

  @NonNull
  public final Button btnViewPdf;

  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final ImageView imgUserSaleOrder;

  @NonNull
  public final LinearLayout linCreditTerm;

  @NonNull
  public final LinearLayout linDiscount;

  @NonNull
  public final LinearLayout linStatus;

  @NonNull
  public final View line;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final RecyclerView rcvAttachmentSaleOrder;

  @NonNull
  public final RecyclerView rcvOrderDetail;

  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textView109;

  @NonNull
  public final TextView textView69;

  @NonNull
  public final TextView textView78;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView82;

  @NonNull
  public final TextView textView85;

  @NonNull
  public final TextView textView87;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TextView tvCreditTerm;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountNote;

  @NonNull
  public final TextView tvGrandTotal;

  @NonNull
  public final TextView tvTitleCredit;

  @NonNull
  public final TextView txtCreateDate;

  @NonNull
  public final TextView txtCustomerName;

  @NonNull
  public final TextView txtNameSaleOrder;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtOrderDate;

  @NonNull
  public final TextView txtOrderId;

  @NonNull
  public final TextView txtPositionSaleOrder;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTopicAttachment;

  @NonNull
  public final TextView txtTotalPrice;

  @Bindable
  protected SaleOrderDetailViewModel viewModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size its listener slots for observable fields.
   * Each view argument is stored unchanged, so a subclass must pass the views in this exact
   * parameter order, or fields will point at the wrong views.
   */
  protected FragmentSaleOrderDetail2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApproveSaleOrder, Button btnRejectSaleOrder,
      Button btnViewPdf, CustomToolbar ctlToolbar, ImageView imgUserSaleOrder,
      LinearLayout linCreditTerm, LinearLayout linDiscount, LinearLayout linStatus, View line,
      NestedScrollView nsvContainer, RecyclerView rcvAttachmentSaleOrder,
      RecyclerView rcvOrderDetail, TextView textView106, TextView textView109, TextView textView69,
      TextView textView78, TextView textView81, TextView textView82, TextView textView85,
      TextView textView87, TextView textView90, TextView tvCreditTerm, TextView tvDiscount,
      TextView tvDiscountNote, TextView tvGrandTotal, TextView tvTitleCredit, TextView txtCreateDate,
      TextView txtCustomerName, TextView txtNameSaleOrder, TextView txtNote, TextView txtOrderDate,
      TextView txtOrderId, TextView txtPositionSaleOrder, TextView txtStatus,
      TextView txtTopicAttachment, TextView txtTotalPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApproveSaleOrder = btnApproveSaleOrder;
    this.btnRejectSaleOrder = btnRejectSaleOrder;
    this.btnViewPdf = btnViewPdf;
    this.ctlToolbar = ctlToolbar;
    this.imgUserSaleOrder = imgUserSaleOrder;
    this.linCreditTerm = linCreditTerm;
    this.linDiscount = linDiscount;
    this.linStatus = linStatus;
    this.line = line;
    this.nsvContainer = nsvContainer;
    this.rcvAttachmentSaleOrder = rcvAttachmentSaleOrder;
    this.rcvOrderDetail = rcvOrderDetail;
    this.textView106 = textView106;
    this.textView109 = textView109;
    this.textView69 = textView69;
    this.textView78 = textView78;
    this.textView81 = textView81;
    this.textView82 = textView82;
    this.textView85 = textView85;
    this.textView87 = textView87;
    this.textView90 = textView90;
    this.tvCreditTerm = tvCreditTerm;
    this.tvDiscount = tvDiscount;
    this.tvDiscountNote = tvDiscountNote;
    this.tvGrandTotal = tvGrandTotal;
    this.tvTitleCredit = tvTitleCredit;
    this.txtCreateDate = txtCreateDate;
    this.txtCustomerName = txtCustomerName;
    this.txtNameSaleOrder = txtNameSaleOrder;
    this.txtNote = txtNote;
    this.txtOrderDate = txtOrderDate;
    this.txtOrderId = txtOrderId;
    this.txtPositionSaleOrder = txtPositionSaleOrder;
    this.txtStatus = txtStatus;
    this.txtTopicAttachment = txtTopicAttachment;
    this.txtTotalPrice = txtTotalPrice;
  }

  /**
   * The concrete subclass implements this, and it accepts null, which clears the stored reference.
   */
  public abstract void setViewModel(@Nullable SaleOrderDetailViewModel viewModel);

  @Nullable
  public SaleOrderDetailViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentSaleOrderDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSaleOrderDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view tree that is already inflated. The view must come from
   * fragment_sale_order_detail2, because the delegate binds against that layout id.
   */
  public static FragmentSaleOrderDetail2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSaleOrderDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSaleOrderDetail2Binding>inflateInternal(inflater, R.layout.fragment_sale_order_detail2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSaleOrderDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSaleOrderDetail2Binding>inflateInternal(inflater, R.layout.fragment_sale_order_detail2, null, false, component);
  }

  @Deprecated
  public static FragmentSaleOrderDetail2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding class for this layout id.
    return (FragmentSaleOrderDetail2Binding)bind(component, view, R.layout.fragment_sale_order_detail2);
  }
}
