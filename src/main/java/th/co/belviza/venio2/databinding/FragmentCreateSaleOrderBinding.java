/*
 * Holds typed references to the views the create-sale-order layout exposes by id, plus the
 * bindable view model, and offers the static entry points that build an instance. The inflate
 * overloads inflate R.layout.fragment_create_sale_order through ViewDataBinding.inflateInternal
 * and return a concrete subclass. The bind overloads wrap a view that was already inflated from
 * that layout. Subclasses pass the view references through the protected constructor and implement
 * setViewModel, which stores the model in mViewModel; getViewModel reads that field back.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomActivityDetail;
import th.co.belviza.venio2.customview.CustomChooseWithTagFlexBoxView;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomTextView;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.customview.CustomTopicLabelView;
import th.co.belviza.venio2.viewmodel.CreateSaleOrderFragmentViewModel;

/**
 * Abstract so that a concrete subclass can look up the views and drive rebinds; callers see only
 * the view fields, the view-model accessors and the static factories declared here.
 */
public abstract class FragmentCreateSaleOrderBinding extends ViewDataBinding {
  /**
   * Each public final view field is assigned exactly once, in the constructor, and is marked
   * non-null, so callers can use these references without null checks once a binding exists.
   */
  @NonNull
  public final Button btnCreate;

  @NonNull
  public final ImageView btnCreateLoading;

  @NonNull
  public final CustomActivityDetail cadCustomer;

  @NonNull
  public final CustomEditTextHintOver cedtPo;

  @NonNull
  public final CustomChooseWithTagFlexBoxView ctfLinkWithDeal;

  @NonNull
  public final CustomTopicLabelView ctlCreditTerm;

  @NonNull
  public final CustomTopicLabelView ctlOrderInformation;

  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final CustomTopicLabelView ctlVatInformation;

  @NonNull
  public final CustomTextView ctvAttachment;

  @NonNull
  public final CustomTextView ctvCustomer;

  @NonNull
  public final CustomTextView ctvNote;

  @NonNull
  public final EditText edtInputDiscout;

  @NonNull
  public final EditText edtRemark;

  @NonNull
  public final FrameLayout flAttachmentContainer;

  @NonNull
  public final CustomEditTextHintOver itDiscountDescription;

  @NonNull
  public final LinearLayout linAddProduct;

  @NonNull
  public final LinearLayout linBtnSubmit;

  @NonNull
  public final LinearLayout linCreditTerm;

  @NonNull
  public final LinearLayout linCustomerInformation;

  @NonNull
  public final LinearLayout linDate;

  @NonNull
  public final LinearLayout linDetailDiscount;

  @NonNull
  public final LinearLayout linGrandTotal;

  @NonNull
  public final LinearLayout linOrder;

  @NonNull
  public final LinearLayout linSubTotal;

  @NonNull
  public final LinearLayout linTax;

  @NonNull
  public final LinearLayout linTotal;

  @NonNull
  public final LinearLayout linValidationChooseCustomer;

  @NonNull
  public final LinearLayout linValidationChooseProduct;

  @NonNull
  public final LinearLayout linValidationInputDescription;

  @NonNull
  public final LinearLayout linValidationInputDiscount;

  @NonNull
  public final LinearLayout linWorkIn;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final RecyclerView rcvCreditTerm;

  @NonNull
  public final RecyclerView rcvOrder;

  @NonNull
  public final RelativeLayout rlLoadingButton;

  @NonNull
  public final Switch swDiscount;

  @NonNull
  public final Switch switchCredit;

  @NonNull
  public final Switch switchTax;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView65a;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textViewTitleCustomerInformation;

  @NonNull
  public final TextView textViewTitleDiscoubtInformation;

  @NonNull
  public final TextView textViewTitleOrderInformation;

  @NonNull
  public final TextInputLayout tiDiscount;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvWorkInAddress;

  @NonNull
  public final TextView tvWorkInDate;

  @NonNull
  public final TextView tvWorkInStatus;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtGrandTotal;

  @NonNull
  public final TextView txtTax;

  @NonNull
  public final TextView txtTopicCredit;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final View viewBottomCustomerInformation;

  @NonNull
  public final View viewBottomOrderInformation;

  @Bindable
  protected CreateSaleOrderFragmentViewModel mViewModel;

  /**
   * Takes the binding component, the root view and the count of locally observed fields, then one
   * argument per view field. Many parameters share a type (for example, sixteen LinearLayouts), so
   * they are matched only by position. Swapping two of them would still compile but would bind the
   * wrong containers.
   */
  protected FragmentCreateSaleOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreate, ImageView btnCreateLoading, CustomActivityDetail cadCustomer,
      CustomEditTextHintOver cedtPo, CustomChooseWithTagFlexBoxView ctfLinkWithDeal,
      CustomTopicLabelView ctlCreditTerm, CustomTopicLabelView ctlOrderInformation,
      CustomToolbar ctlToolbar, CustomTopicLabelView ctlVatInformation,
      CustomTextView ctvAttachment, CustomTextView ctvCustomer, CustomTextView ctvNote,
      EditText edtInputDiscout, EditText edtRemark, FrameLayout flAttachmentContainer,
      CustomEditTextHintOver itDiscountDescription, LinearLayout linAddProduct,
      LinearLayout linBtnSubmit, LinearLayout linCreditTerm, LinearLayout linCustomerInformation,
      LinearLayout linDate, LinearLayout linDetailDiscount, LinearLayout linGrandTotal,
      LinearLayout linOrder, LinearLayout linSubTotal, LinearLayout linTax, LinearLayout linTotal,
      LinearLayout linValidationChooseCustomer, LinearLayout linValidationChooseProduct,
      LinearLayout linValidationInputDescription, LinearLayout linValidationInputDiscount,
      LinearLayout linWorkIn, LottieAnimationView progressBar, RecyclerView rcvCreditTerm,
      RecyclerView rcvOrder, RelativeLayout rlLoadingButton, Switch swDiscount, Switch switchCredit,
      Switch switchTax, TextView textView65, TextView textView65a, TextView textView66,
      TextView textViewTitleCustomerInformation, TextView textViewTitleDiscoubtInformation,
      TextView textViewTitleOrderInformation, TextInputLayout tiDiscount, TextView tvSubTotal,
      TextView tvWorkInAddress, TextView tvWorkInDate, TextView tvWorkInStatus, TextView txtDate,
      TextView txtGrandTotal, TextView txtTax, TextView txtTopicCredit, TextView txtTotal,
      View viewBottomCustomerInformation, View viewBottomOrderInformation) {
    // ViewDataBinding keeps the component, the root and the local-field count. The concrete class
    // passes 1 here for its single observed field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.btnCreateLoading = btnCreateLoading;
    this.cadCustomer = cadCustomer;
    this.cedtPo = cedtPo;
    this.ctfLinkWithDeal = ctfLinkWithDeal;
    this.ctlCreditTerm = ctlCreditTerm;
    this.ctlOrderInformation = ctlOrderInformation;
    this.ctlToolbar = ctlToolbar;
    this.ctlVatInformation = ctlVatInformation;
    this.ctvAttachment = ctvAttachment;
    this.ctvCustomer = ctvCustomer;
    this.ctvNote = ctvNote;
    this.edtInputDiscout = edtInputDiscout;
    this.edtRemark = edtRemark;
    this.flAttachmentContainer = flAttachmentContainer;
    this.itDiscountDescription = itDiscountDescription;
    this.linAddProduct = linAddProduct;
    this.linBtnSubmit = linBtnSubmit;
    this.linCreditTerm = linCreditTerm;
    this.linCustomerInformation = linCustomerInformation;
    this.linDate = linDate;
    this.linDetailDiscount = linDetailDiscount;
    this.linGrandTotal = linGrandTotal;
    this.linOrder = linOrder;
    this.linSubTotal = linSubTotal;
    this.linTax = linTax;
    this.linTotal = linTotal;
    this.linValidationChooseCustomer = linValidationChooseCustomer;
    this.linValidationChooseProduct = linValidationChooseProduct;
    this.linValidationInputDescription = linValidationInputDescription;
    this.linValidationInputDiscount = linValidationInputDiscount;
    this.linWorkIn = linWorkIn;
    this.progressBar = progressBar;
    this.rcvCreditTerm = rcvCreditTerm;
    this.rcvOrder = rcvOrder;
    this.rlLoadingButton = rlLoadingButton;
    this.swDiscount = swDiscount;
    this.switchCredit = switchCredit;
    this.switchTax = switchTax;
    this.textView65 = textView65;
    this.textView65a = textView65a;
    this.textView66 = textView66;
    this.textViewTitleCustomerInformation = textViewTitleCustomerInformation;
    this.textViewTitleDiscoubtInformation = textViewTitleDiscoubtInformation;
    this.textViewTitleOrderInformation = textViewTitleOrderInformation;
    this.tiDiscount = tiDiscount;
    this.tvSubTotal = tvSubTotal;
    this.tvWorkInAddress = tvWorkInAddress;
    this.tvWorkInDate = tvWorkInDate;
    this.tvWorkInStatus = tvWorkInStatus;
    this.txtDate = txtDate;
    this.txtGrandTotal = txtGrandTotal;
    this.txtTax = txtTax;
    this.txtTopicCredit = txtTopicCredit;
    this.txtTotal = txtTotal;
    this.viewBottomCustomerInformation = viewBottomCustomerInformation;
    this.viewBottomOrderInformation = viewBottomOrderInformation;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind. A null argument is
   * allowed and leaves the callbacks inert.
   */
  public abstract void setViewModel(@Nullable CreateSaleOrderFragmentViewModel viewModel);

  /**
   * Returns whatever the last setViewModel call stored, or null if it was never called.
   */
  @Nullable
  public CreateSaleOrderFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component from DataBindingUtil. When attachToRoot is true,
   * LayoutInflater adds the inflated layout to root. Either way, the return value is the binding
   * for the inflated layout, not root.
   */
  @NonNull
  public static FragmentCreateSaleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateSaleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns the binding created for it, typed
    // as this class.
    return ViewDataBinding.<FragmentCreateSaleOrderBinding>inflateInternal(inflater, R.layout.fragment_create_sale_order, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root receives no layout params
   * from a parent. Delegates to the component overload with the default component.
   */
  @NonNull
  public static FragmentCreateSaleOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateSaleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attachToRoot, matching the parentless overload above.
    return ViewDataBinding.<FragmentCreateSaleOrderBinding>inflateInternal(inflater, R.layout.fragment_create_sale_order, null, false, component);
  }

  /**
   * Wraps an existing view hierarchy using the default component. The view must be the root of
   * fragment_create_sale_order.
   */
  public static FragmentCreateSaleOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateSaleOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given this layout id, and the cast assumes the view was inflated
    // from that layout.
    return (FragmentCreateSaleOrderBinding)bind(component, view, R.layout.fragment_create_sale_order);
  }
}
