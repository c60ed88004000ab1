/*
 * Declares the typed handle for the service agreement edit layout. It has one final field for each
 * view with an id, including two editable text fields, two topic labels and the start and expiry
 * date text views, plus a bindable view model slot named mViewModel. The concrete subclass passes
 * all views to the constructor and implements setViewModel. The static inflate and bind methods
 * build that subclass from R.layout.fragment_edit_service_agreement_detail or from an existing
 * view.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.customview.CustomTopicLabelView;
import th.co.belviza.venio2.viewmodel.EditServiceAgreementDetailViewModel;

public abstract class FragmentEditServiceAgreementDetailBinding extends ViewDataBinding {
  /**
   * View model whose handlers the concrete binding calls on clicks. It is null until setViewModel
   * stores one.
   */
  @Bindable
  protected EditServiceAgreementDetailViewModel mViewModel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CustomEditTextHintOver cedtNextActionNote;

  @NonNull
  public final CustomEditTextHintOver cedtSubject;

  @NonNull
  public final CustomToolbar ctvToolbar;

  @NonNull
  public final CustomTopicLabelView customTopicLabelContractInformation;

  @NonNull
  public final CustomTopicLabelView customTopicLabelContractInformationDate;

  @NonNull
  public final LinearLayout linAgreementNote;

  @NonNull
  public final LinearLayout linContractInformation;

  @NonNull
  public final LinearLayout linContractInformationDate;

  @NonNull
  public final LinearLayout linDate;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextView textVaiew116;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView tvDateExpire;

  @NonNull
  public final TextView tvDateStart;

  /**
   * Stores each passed view in its matching field after the base constructor runs. Arguments are
   * positional and several share a type, so their order must match the field order exactly.
   */
  protected FragmentEditServiceAgreementDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, CustomEditTextHintOver cedtNextActionNote,
      CustomEditTextHintOver cedtSubject, CustomToolbar ctvToolbar,
      CustomTopicLabelView customTopicLabelContractInformation,
      CustomTopicLabelView customTopicLabelContractInformationDate,
      LinearLayout linAgreementNote, LinearLayout linContractInformation,
      LinearLayout linContractInformationDate, LinearLayout linDate,
      NestedScrollView nsvContainer, TextView textVaiew116, TextView textView,
      TextView textView111, TextView tvDateExpire, TextView tvDateStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cedtNextActionNote = cedtNextActionNote;
    this.cedtSubject = cedtSubject;
    this.ctvToolbar = ctvToolbar;
    this.customTopicLabelContractInformation = customTopicLabelContractInformation;
    this.customTopicLabelContractInformationDate = customTopicLabelContractInformationDate;
    this.linAgreementNote = linAgreementNote;
    this.linContractInformation = linContractInformation;
    this.linContractInformationDate = linContractInformationDate;
    this.linDate = linDate;
    this.nsvContainer = nsvContainer;
    this.textVaiew116 = textVaiew116;
    this.textView = textView;
    this.textView111 = textView111;
    this.tvDateExpire = tvDateExpire;
    this.tvDateStart = tvDateStart;
  }

  /**
   * The subclass stores the model and schedules a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable EditServiceAgreementDetailViewModel viewModel);

  @Nullable
  public EditServiceAgreementDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEditServiceAgreementDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditServiceAgreementDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditServiceAgreementDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload reaches inflateInternal with this layout id, which inflates the
    // layout and returns its binding.
    return ViewDataBinding.<FragmentEditServiceAgreementDetailBinding>inflateInternal(inflater, R.layout.fragment_edit_service_agreement_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEditServiceAgreementDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Like the overload above, but with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentEditServiceAgreementDetailBinding>inflateInternal(inflater, R.layout.fragment_edit_service_agreement_detail, null, false, component);
  }

  public static FragmentEditServiceAgreementDetailBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditServiceAgreementDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands the layout id to the base bind and casts the result to this type.
    return (FragmentEditServiceAgreementDetailBinding)bind(component, view, R.layout.fragment_edit_service_agreement_detail);
  }
}
