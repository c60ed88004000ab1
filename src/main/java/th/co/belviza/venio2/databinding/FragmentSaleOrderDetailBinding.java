/*
 * Declares the typed view holder for the fragment_sale_order_detail layout, with one final public
 * field per view with an id and a bindable SaleOrderDetailItemViewModel reference. Instances come
 * from inflate or bind, and a concrete subclass passes the located views to the protected
 * constructor. The short overloads add DataBindingUtil's default component and delegate to
 * deprecated overloads, so every path binds against R.layout.fragment_sale_order_detail.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.SaleOrderDetailItemViewModel;

public abstract class FragmentSaleOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout constraintLayoutButton;

  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final TextView group;

  @NonNull
  public final ImageView imageExpand;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final LinearLayout linEmptyStateContainer;

  @NonNull
  public final LinearLayout linSearchGroup;

  @NonNull
  public final LinearLayout linearLayoutSearch;

  @NonNull
  public final ProgressBar pgbItem;

  @NonNull
  public final RecyclerView rcvDetail;

  @NonNull
  public final RelativeLayout rlBtnSave;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView textViewTop;

  @NonNull
  public final TextView tvCountItem;

  @NonNull
  public final TextView tvPrice;

  /**
   * Starts as null and holds whatever setViewModel last stored. getViewModel returns it as is.
   */
  @Bindable
  protected SaleOrderDetailItemViewModel viewModel;

  /**
   * Views are stored in parameter order, so a subclass must pass each view in the position of its
   * field. For example, the ConstraintLayout for the button area goes second, right after btnSave.
   */
  protected FragmentSaleOrderDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSave, ConstraintLayout constraintLayoutButton,
      CustomToolbar ctlToolbar, TextView group, ImageView imageExpand, ImageView imageView20,
      ImageView imgEmpty, LinearLayout linEmptyStateContainer, LinearLayout linSearchGroup,
      LinearLayout linearLayoutSearch, ProgressBar pgbItem, RecyclerView rcvDetail,
      RelativeLayout rlBtnSave, EditText search, TextView textViewTop, TextView tvCountItem,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.constraintLayoutButton = constraintLayoutButton;
    this.ctlToolbar = ctlToolbar;
    this.group = group;
    this.imageExpand = imageExpand;
    this.imageView20 = imageView20;
    this.imgEmpty = imgEmpty;
    this.linEmptyStateContainer = linEmptyStateContainer;
    this.linSearchGroup = linSearchGroup;
    this.linearLayoutSearch = linearLayoutSearch;
    this.pgbItem = pgbItem;
    this.rcvDetail = rcvDetail;
    this.rlBtnSave = rlBtnSave;
    this.search = search;
    this.textViewTop = textViewTop;
    this.tvCountItem = tvCountItem;
    this.tvPrice = tvPrice;
  }

  /**
   * The concrete subclass implements this, and null is accepted.
   */
  public abstract void setViewModel(@Nullable SaleOrderDetailItemViewModel viewModel);

  @Nullable
  public SaleOrderDetailItemViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentSaleOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSaleOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must already be inflated from fragment_sale_order_detail for the returned binding to
   * be of this type.
   */
  public static FragmentSaleOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSaleOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSaleOrderDetailBinding>inflateInternal(inflater, R.layout.fragment_sale_order_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSaleOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSaleOrderDetailBinding>inflateInternal(inflater, R.layout.fragment_sale_order_detail, null, false, component);
  }

  @Deprecated
  public static FragmentSaleOrderDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding registered for fragment_sale_order_detail.
    return (FragmentSaleOrderDetailBinding)bind(component, view, R.layout.fragment_sale_order_detail);
  }
}
