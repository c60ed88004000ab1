/*
 * Holds final references to the views of the fragment_call_hang_up_bottom_sheet_dialog layout:
 * images, labels, a statistic view, a RecyclerView and grouping layouts. It also has a bindable
 * slot for a CallHangUpViewModel. Callers obtain an instance through the static inflate or bind
 * methods. The no-component overloads supply DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated overloads, which hand the layout id to ViewDataBinding. setViewModel is left
 * abstract, so how a stored model reaches the views depends on the subclass. getViewModel returns
 * the field as it is.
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

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomStatistic;
import th.co.belviza.venio2.viewmodel.CallHangUpViewModel;

public abstract class FragmentCallHangUpBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ctlCustomerProfileImage;

  @NonNull
  public final CustomStatistic ctvStatisticQty;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imvCustomerProfileImage;

  @NonNull
  public final ImageView imvOwnerProfileImage;

  @NonNull
  public final ImageView imvPhone;

  @NonNull
  public final ImageView imvRing1;

  @NonNull
  public final ImageView imvRing2;

  @NonNull
  public final LinearLayout linCustomerClassification;

  @NonNull
  public final LinearLayout linCustomerDetail;

  @NonNull
  public final LinearLayout linCustomerInformation;

  @NonNull
  public final ConstraintLayout linCustomerName;

  @NonNull
  public final LinearLayout linNextStep;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final LinearLayout linTitleHangUp;

  @NonNull
  public final LinearLayout linTitleName;

  @NonNull
  public final RecyclerView rcvNextStep;

  @NonNull
  public final TextView textViewTimeCallHistory;

  @NonNull
  public final TextView textViewYouMayWantTo;

  @NonNull
  public final TextView tvCustomerClassification;

  @NonNull
  public final TextView tvCustomerGroup;

  @NonNull
  public final TextView tvCustomerInformation;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewUnderLine;

  @Bindable
  protected CallHangUpViewModel viewModel;

  /**
   * The view arguments arrive already cast to their types and are stored once in final fields.
   * _localFieldCount is passed unchanged to ViewDataBinding.
   */
  protected FragmentCallHangUpBottomSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout ctlCustomerProfileImage,
      CustomStatistic ctvStatisticQty, ImageView imageView21, ImageView imvCustomerProfileImage,
      ImageView imvOwnerProfileImage, ImageView imvPhone, ImageView imvRing1, ImageView imvRing2,
      LinearLayout linCustomerClassification, LinearLayout linCustomerDetail,
      LinearLayout linCustomerInformation, ConstraintLayout linCustomerName,
      LinearLayout linNextStep, LinearLayout linTitle, LinearLayout linTitleHangUp,
      LinearLayout linTitleName, RecyclerView rcvNextStep, TextView textViewTimeCallHistory,
      TextView textViewYouMayWantTo, TextView tvCustomerClassification, TextView tvCustomerGroup,
      TextView tvCustomerInformation, TextView tvCustomerName, TextView tvName, View viewUnderLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlCustomerProfileImage = ctlCustomerProfileImage;
    this.ctvStatisticQty = ctvStatisticQty;
    this.imageView21 = imageView21;
    this.imvCustomerProfileImage = imvCustomerProfileImage;
    this.imvOwnerProfileImage = imvOwnerProfileImage;
    this.imvPhone = imvPhone;
    this.imvRing1 = imvRing1;
    this.imvRing2 = imvRing2;
    this.linCustomerClassification = linCustomerClassification;
    this.linCustomerDetail = linCustomerDetail;
    this.linCustomerInformation = linCustomerInformation;
    this.linCustomerName = linCustomerName;
    this.linNextStep = linNextStep;
    this.linTitle = linTitle;
    this.linTitleHangUp = linTitleHangUp;
    this.linTitleName = linTitleName;
    this.rcvNextStep = rcvNextStep;
    this.textViewTimeCallHistory = textViewTimeCallHistory;
    this.textViewYouMayWantTo = textViewYouMayWantTo;
    this.tvCustomerClassification = tvCustomerClassification;
    this.tvCustomerGroup = tvCustomerGroup;
    this.tvCustomerInformation = tvCustomerInformation;
    this.tvCustomerName = tvCustomerName;
    this.tvName = tvName;
    this.viewUnderLine = viewUnderLine;
  }

  public abstract void setViewModel(@Nullable CallHangUpViewModel viewModel);

  /**
   * Only reads the field, so it returns whatever setViewModel last stored, or null if it has not
   * been called.
   */
  @Nullable
  public CallHangUpViewModel getViewModel() {
    return viewModel;
  }

  /**
   * With attachToRoot true the inflated sheet is added to root. With false, root only shapes the
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static FragmentCallHangUpBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the caller must place binding.getRoot() into its container, for
   * example a bottom-sheet dialog's content.
   */
  @NonNull
  public static FragmentCallHangUpBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the component and this layout's id to inflateInternal, which creates the binding object
   * for the layout.
   */
  @NonNull
  @Deprecated
  public static FragmentCallHangUpBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCallHangUpBottomSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_call_hang_up_bottom_sheet_dialog, root, attachToRoot, component);
  }

  /**
   * Passing a null root and false gives the same result as the one-argument inflate, with an
   * explicit component.
   */
  @NonNull
  @Deprecated
  public static FragmentCallHangUpBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is involved, so the root view has no layout parameters from a container until it
    // is added to one.
    return ViewDataBinding.<FragmentCallHangUpBottomSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_call_hang_up_bottom_sheet_dialog, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component, instead of
   * inflating it again.
   */
  public static FragmentCallHangUpBottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallHangUpBottomSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views built from fragment_call_hang_up_bottom_sheet_dialog, because
    // that layout id chooses the concrete binding class.
    return (FragmentCallHangUpBottomSheetDialogBinding)bind(component, view, R.layout.fragment_call_hang_up_bottom_sheet_dialog);
  }
}
