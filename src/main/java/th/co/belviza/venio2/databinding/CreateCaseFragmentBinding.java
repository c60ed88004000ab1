/*
 * Typed binding for the create_case_fragment layout. Each identified view of the form is exposed
 * as a public, final, non-null field, and there is one nullable bindable CreateCaseViewModel. The
 * fields cover buttons, CustomEditTextHintOver inputs, a toolbar, frame and linear layouts,
 * recycler views, a switch, text views and plain views. The protected constructor receives all of
 * these views in one fixed order and assigns each to its field, so a concrete subclass must pass
 * them in exactly that order. The static inflate and bind overloads resolve through
 * ViewDataBinding using the layout id, and setViewModel is left abstract for the subclass.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.CreateCaseViewModel;

public abstract class CreateCaseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddActivity;

  @NonNull
  public final Button btnAddDeal;

  @NonNull
  public final Button btnSubmit;

  /**
   * Declared as an ImageView, not a Button like the three fields above it, so Button-specific
   * methods need a cast that would fail.
   */
  @NonNull
  public final ImageView btnSubmitLoading;

  /**
   * Typed as the project's CustomEditTextHintOver, so callers reach that class's own methods
   * without casting.
   */
  @NonNull
  public final CustomEditTextHintOver cedtCustomer;

  @NonNull
  public final CustomEditTextHintOver cedtNextActionNote;

  @NonNull
  public final CustomEditTextHintOver cedtSubject;

  @NonNull
  public final CustomToolbar ctvToolbar;

  @NonNull
  public final FrameLayout flAttachmentContainer;

  @NonNull
  public final FrameLayout flContainerAssign;

  @NonNull
  public final LinearLayout linAssign;

  @NonNull
  public final LinearLayout linBtnSubmit;

  @NonNull
  public final LinearLayout linClickCustomer;

  @NonNull
  public final LinearLayout linDate;

  @NonNull
  public final LinearLayout linLinkActivity;

  @NonNull
  public final LinearLayout linLinkDeal;

  @NonNull
  public final LinearLayout linNote;

  @NonNull
  public final LinearLayout linValidationChooseCategory;

  @NonNull
  public final LinearLayout linValidationChooseType;

  @NonNull
  public final LinearLayout linValidationInputSubject;

  @NonNull
  public final LinearLayout linearLayoutActionLink;

  /**
   * Despite its name, progressBar is a LottieAnimationView from the Lottie library, not an
   * android.widget.ProgressBar. ProgressBar calls do not apply to it.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * Five RecyclerViews exposed as-is. This class sets no adapter on any of them; that is left to
   * the code holding the binding.
   */
  @NonNull
  public final RecyclerView rcvCaseCategory;

  @NonNull
  public final RecyclerView rcvCaseType;

  @NonNull
  public final RecyclerView rcvLinkActivity;

  @NonNull
  public final RecyclerView rcvLinkDeal;

  @NonNull
  public final RecyclerView rcvRelateInformation;

  @NonNull
  public final RelativeLayout rlLoadingButton;

  /**
   * The framework android.widget.Switch, not an AndroidX compat switch, so its look and API follow
   * the platform version.
   */
  @NonNull
  public final Switch switchDiscount;

  /**
   * textView, textView111, textView120 and textView120a are plain TextViews named after their
   * layout ids; nothing in this class gives them a role.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView textView120;

  @NonNull
  public final TextView textView120a;

  @NonNull
  public final TextView textViewTitleAssignmentInformation;

  @NonNull
  public final TextView textViewTitleCaseDuration;

  @NonNull
  public final TextView textViewTitleOtherInformation;

  @NonNull
  public final TextView textViewTitleRelatedInformation;

  @NonNull
  public final TextView tvCaseCateGory;

  @NonNull
  public final TextView tvDateExpire;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvTimeExpire;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvTitleAssign;

  @NonNull
  public final TextView tvTopicAttachment;

  @NonNull
  public final TextView tvTopicCaseType;

  @NonNull
  public final TextView tvTypeDesc;

  /**
   * The last four view fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View viewBottomCaseDuration;

  @NonNull
  public final View viewBottomCaseInformation;

  @NonNull
  public final View viewBottomOtherInformation;

  @NonNull
  public final View viewBottomRelatedInformation;

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel returns whatever was last
   * stored.
   */
  @Bindable
  protected CreateCaseViewModel viewModel;

  /**
   * Many parameters share a type, such as the seventeen TextViews. A subclass that swapped two of
   * them in its super call would still compile, but would bind the wrong view to each of those
   * fields.
   */
  protected CreateCaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddActivity, Button btnAddDeal, Button btnSubmit, ImageView btnSubmitLoading,
      CustomEditTextHintOver cedtCustomer, CustomEditTextHintOver cedtNextActionNote,
      CustomEditTextHintOver cedtSubject, CustomToolbar ctvToolbar,
      FrameLayout flAttachmentContainer, FrameLayout flContainerAssign, LinearLayout linAssign,
      LinearLayout linBtnSubmit, LinearLayout linClickCustomer, LinearLayout linDate,
      LinearLayout linLinkActivity, LinearLayout linLinkDeal, LinearLayout linNote,
      LinearLayout linValidationChooseCategory, LinearLayout linValidationChooseType,
      LinearLayout linValidationInputSubject, LinearLayout linearLayoutActionLink,
      LottieAnimationView progressBar, RecyclerView rcvCaseCategory, RecyclerView rcvCaseType,
      RecyclerView rcvLinkActivity, RecyclerView rcvLinkDeal, RecyclerView rcvRelateInformation,
      RelativeLayout rlLoadingButton, Switch switchDiscount, TextView textView, TextView textView111,
      TextView textView120, TextView textView120a, TextView textViewTitleAssignmentInformation,
      TextView textViewTitleCaseDuration, TextView textViewTitleOtherInformation,
      TextView textViewTitleRelatedInformation, TextView tvCaseCateGory, TextView tvDateExpire,
      TextView tvDateStart, TextView tvTimeExpire, TextView tvTimeStart, TextView tvTitleAssign,
      TextView tvTopicAttachment, TextView tvTopicCaseType, TextView tvTypeDesc,
      View viewBottomCaseDuration, View viewBottomCaseInformation, View viewBottomOtherInformation,
      View viewBottomRelatedInformation) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observer slots for observable
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddActivity = btnAddActivity;
    this.btnAddDeal = btnAddDeal;
    this.btnSubmit = btnSubmit;
    this.btnSubmitLoading = btnSubmitLoading;
    this.cedtCustomer = cedtCustomer;
    this.cedtNextActionNote = cedtNextActionNote;
    this.cedtSubject = cedtSubject;
    this.ctvToolbar = ctvToolbar;
    this.flAttachmentContainer = flAttachmentContainer;
    this.flContainerAssign = flContainerAssign;
    this.linAssign = linAssign;
    this.linBtnSubmit = linBtnSubmit;
    this.linClickCustomer = linClickCustomer;
    this.linDate = linDate;
    this.linLinkActivity = linLinkActivity;
    this.linLinkDeal = linLinkDeal;
    this.linNote = linNote;
    this.linValidationChooseCategory = linValidationChooseCategory;
    this.linValidationChooseType = linValidationChooseType;
    this.linValidationInputSubject = linValidationInputSubject;
    this.linearLayoutActionLink = linearLayoutActionLink;
    this.progressBar = progressBar;
    this.rcvCaseCategory = rcvCaseCategory;
    this.rcvCaseType = rcvCaseType;
    this.rcvLinkActivity = rcvLinkActivity;
    this.rcvLinkDeal = rcvLinkDeal;
    this.rcvRelateInformation = rcvRelateInformation;
    this.rlLoadingButton = rlLoadingButton;
    this.switchDiscount = switchDiscount;
    this.textView = textView;
    this.textView111 = textView111;
    this.textView120 = textView120;
    this.textView120a = textView120a;
    this.textViewTitleAssignmentInformation = textViewTitleAssignmentInformation;
    this.textViewTitleCaseDuration = textViewTitleCaseDuration;
    this.textViewTitleOtherInformation = textViewTitleOtherInformation;
    this.textViewTitleRelatedInformation = textViewTitleRelatedInformation;
    this.tvCaseCateGory = tvCaseCateGory;
    this.tvDateExpire = tvDateExpire;
    this.tvDateStart = tvDateStart;
    this.tvTimeExpire = tvTimeExpire;
    this.tvTimeStart = tvTimeStart;
    this.tvTitleAssign = tvTitleAssign;
    this.tvTopicAttachment = tvTopicAttachment;
    this.tvTopicCaseType = tvTopicCaseType;
    this.tvTypeDesc = tvTypeDesc;
    this.viewBottomCaseDuration = viewBottomCaseDuration;
    this.viewBottomCaseInformation = viewBottomCaseInformation;
    this.viewBottomOtherInformation = viewBottomOtherInformation;
    this.viewBottomRelatedInformation = viewBottomRelatedInformation;
  }

  /**
   * Abstract, so whether a new model marks the binding dirty is decided by the concrete subclass.
   */
  public abstract void setViewModel(@Nullable CreateCaseViewModel viewModel);

  @Nullable
  public CreateCaseViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CreateCaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true the inflated form is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateCaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateCaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads end here, and the create_case_fragment id tells inflateInternal
    // which binding to create.
    return ViewDataBinding.inflateInternal(inflater, R.layout.create_case_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CreateCaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated form detached for the caller to
    // attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.create_case_fragment, null, false, component);
  }

  public static CreateCaseFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateCaseFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind returns a ViewDataBinding, so the result is cast to this type for the
    // supplied view tree.
    return (CreateCaseFragmentBinding)bind(component, view, R.layout.create_case_fragment);
  }
}
