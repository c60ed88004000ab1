/*
 * Holds final references to the views of the fragment_add_service_agreement_detail layout, plus a
 * bindable slot for an AddServiceAgreementDetailViewModel. Static inflate and bind methods create
 * the binding by inflating that layout or by attaching to a view already built from it. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and pass down to the
 * deprecated overloads that take one. Those overloads call ViewDataBinding with the layout id.
 * setViewModel is abstract, so a subclass decides how storing the model schedules a refresh, while
 * getViewModel only reads the protected field.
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
import th.co.belviza.venio2.viewmodel.AddServiceAgreementDetailViewModel;

public abstract class FragmentAddServiceAgreementDetailBinding extends ViewDataBinding {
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

  @Bindable
  protected AddServiceAgreementDetailViewModel viewModel;

  /**
   * Receives each view after a subclass has located it and keeps it in a final field, so the
   * fields never change after construction. _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentAddServiceAgreementDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, CustomEditTextHintOver cedtNextActionNote,
      CustomEditTextHintOver cedtSubject, CustomToolbar ctvToolbar,
      CustomTopicLabelView customTopicLabelContractInformation,
      CustomTopicLabelView customTopicLabelContractInformationDate,
      LinearLayout linAgreementNote, LinearLayout linContractInformation,
      LinearLayout linContractInformationDate, LinearLayout linDate, NestedScrollView nsvContainer,
      TextView textVaiew116, TextView textView, TextView textView111, TextView tvDateExpire,
      TextView tvDateStart) {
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

  public abstract void setViewModel(@Nullable AddServiceAgreementDetailViewModel viewModel);

  @Nullable
  public AddServiceAgreementDetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Follows LayoutInflater's rules: when attachToRoot is true the inflated tree is added to root,
   * and when it is false root only supplies layout parameters.
   */
  @NonNull
  public static FragmentAddServiceAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentAddServiceAgreementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through to inflateInternal, which builds the binding that belongs to
   * fragment_add_service_agreement_detail.
   */
  @NonNull
  @Deprecated
  public static FragmentAddServiceAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddServiceAgreementDetailBinding>inflateInternal(inflater, R.layout.fragment_add_service_agreement_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAddServiceAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach flag make this the component-taking twin of the one-argument
    // inflate.
    return ViewDataBinding.<FragmentAddServiceAgreementDetailBinding>inflateInternal(inflater, R.layout.fragment_add_service_agreement_detail, null, false, component);
  }

  /**
   * Attaches to a view that already exists instead of inflating a new one, using the default
   * component.
   */
  public static FragmentAddServiceAgreementDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddServiceAgreementDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type. The cast holds only when the view was inflated
    // from fragment_add_service_agreement_detail, since that layout id is what selects the
    // concrete class.
    return (FragmentAddServiceAgreementDetailBinding)bind(component, view, R.layout.fragment_add_service_agreement_detail);
  }
}
