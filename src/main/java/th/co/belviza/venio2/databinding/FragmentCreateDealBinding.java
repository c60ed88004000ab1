/*
 * Holds typed references to the views of the fragment_create_deal layout and to a bindable
 * CreateDealViewModel, and provides static factories that either inflate that layout or attach to
 * a view already inflated from it. The constructor assigns each reference once from its arguments,
 * so a concrete subclass must pass the views in exactly the declared parameter order or fields
 * will hold the wrong views, or the call will fail on a type mismatch. The views are public final
 * fields for direct use. The view model lives in the protected mViewModel, which the subclass's
 * setViewModel writes and getViewModel reads. Every factory passes the same layout id to
 * ViewDataBinding, which picks the concrete binding class.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomActivityDetail;
import th.co.belviza.venio2.customview.CustomChooseWithTagFlexBoxView;
import th.co.belviza.venio2.customview.CustomDateTimeView;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomTextView;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.customview.CustomTopicLabelView;
import th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel;

/**
 * Abstract so that setViewModel and the mapping of views out of the inflated tree are supplied by
 * the concrete binding for this layout.
 */
public abstract class FragmentCreateDealBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddActivity;

  @NonNull
  public final Button btnSubmit;

  /**
   * Declared as an ImageView, not a Button, and is a separate view from btnSubmit, so only
   * ImageView methods are available through it.
   */
  @NonNull
  public final ImageView btnSubmitLoading;

  @NonNull
  public final CustomActivityDetail cadCustomer;

  @NonNull
  public final CustomDateTimeView cdvDealDate;

  @NonNull
  public final CustomDateTimeView cdvExpectedCloseDate;

  @NonNull
  public final CustomEditTextHintOver cedtDealName;

  @NonNull
  public final CustomEditTextHintOver cedtDealQty;

  @NonNull
  public final CustomEditTextHintOver cedtDealValue;

  @NonNull
  public final CustomEditTextHintOver cedtNextActionNote;

  @NonNull
  public final CustomEditTextHintOver cedtNote;

  @NonNull
  public final ConstraintLayout clDatetimeContainer;

  @NonNull
  public final CustomChooseWithTagFlexBoxView ctfLinkWithDeal;

  @NonNull
  public final CustomTopicLabelView ctlCustomerInformation;

  @NonNull
  public final CustomTopicLabelView ctlDateInformation;

  @NonNull
  public final CustomTopicLabelView ctlDealInformation;

  @NonNull
  public final CustomTopicLabelView ctlNextStep;

  @NonNull
  public final CustomTopicLabelView ctlOthersInformation;

  @NonNull
  public final CustomTopicLabelView ctlRelatedInformation;

  @NonNull
  public final CustomTextView ctvAttachment;

  @NonNull
  public final CustomTextView ctvBoard;

  @NonNull
  public final CustomTextView ctvDealAssign;

  @NonNull
  public final CustomTextView ctvDealInterests;

  @NonNull
  public final CustomTextView ctvDealParticipant;

  @NonNull
  public final CustomTextView ctvNote;

  @NonNull
  public final CustomTextView ctvTag;

  @NonNull
  public final CustomToolbar ctvToolbar;

  /**
   * Declared as a plain TextView, while the other entry fields here use CustomEditTextHintOver, so
   * code using this reference gets only TextView methods.
   */
  @NonNull
  public final TextView edtDealUnit;

  @NonNull
  public final FrameLayout flAttachmentContainer;

  @NonNull
  public final FrameLayout flContainerAssign;

  @NonNull
  public final FrameLayout flContainerParticipant;

  @NonNull
  public final TextView idUpdateState;

  @NonNull
  public final ImageView imvEnd;

  @NonNull
  public final LinearLayout linAttachment;

  @NonNull
  public final LinearLayout linBtnSubmit;

  @NonNull
  public final LinearLayout linCustomerInformation;

  @NonNull
  public final LinearLayout linDateInformation;

  @NonNull
  public final LinearLayout linDealInformation;

  @NonNull
  public final LinearLayout linLinkActivity;

  @NonNull
  public final LinearLayout linNextStep;

  @NonNull
  public final LinearLayout linOnlyParticipant;

  @NonNull
  public final LinearLayout linOthersInformation;

  @NonNull
  public final LinearLayout linRelatedInformation;

  @NonNull
  public final LinearLayout linUpdateStateTo;

  @NonNull
  public final NestedScrollView nsvContainer;

  /**
   * Declared as a LottieAnimationView, so starting, stopping or hiding it goes through the Lottie
   * view's API rather than android.widget.ProgressBar.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final RecyclerView rcvBoard;

  @NonNull
  public final RecyclerView rcvDealInterest;

  @NonNull
  public final RecyclerView rcvDealNextStep;

  @NonNull
  public final RecyclerView rcvDealUpdateStateTo;

  @NonNull
  public final RecyclerView rcvLinkActivity;

  @NonNull
  public final RecyclerView rcvTag;

  @NonNull
  public final RelativeLayout rlLoadingButton;

  /**
   * A standard android SeekBar exposed as a final field, so callers can attach their own change
   * listener to it.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView textView120;

  @NonNull
  public final TextView tvCustomerInfomation;

  @NonNull
  public final TextView tvDateInformation;

  @NonNull
  public final TextView tvDateNextAction;

  @NonNull
  public final TextView tvDealInformation;

  @NonNull
  public final TextView tvFollowUp;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvOtherInformation;

  @NonNull
  public final TextView tvPercentProb;

  @NonNull
  public final TextView tvPersent;

  @NonNull
  public final TextView tvRelatedInformation;

  /**
   * Typed as a bare View, so only general View methods such as visibility and sizing are available
   * through it.
   */
  @NonNull
  public final View viewGap;

  @Bindable
  protected CreateDealViewModel mViewModel;

  /**
   * The parameter order is the contract with the concrete binding: each argument is assigned to
   * the field of the same name, and a swap between two views of the same type would go unnoticed.
   */
  protected FragmentCreateDealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddActivity, Button btnSubmit, ImageView btnSubmitLoading,
      CustomActivityDetail cadCustomer, CustomDateTimeView cdvDealDate,
      CustomDateTimeView cdvExpectedCloseDate, CustomEditTextHintOver cedtDealName,
      CustomEditTextHintOver cedtDealQty, CustomEditTextHintOver cedtDealValue,
      CustomEditTextHintOver cedtNextActionNote, CustomEditTextHintOver cedtNote,
      ConstraintLayout clDatetimeContainer, CustomChooseWithTagFlexBoxView ctfLinkWithDeal,
      CustomTopicLabelView ctlCustomerInformation, CustomTopicLabelView ctlDateInformation,
      CustomTopicLabelView ctlDealInformation, CustomTopicLabelView ctlNextStep,
      CustomTopicLabelView ctlOthersInformation, CustomTopicLabelView ctlRelatedInformation,
      CustomTextView ctvAttachment, CustomTextView ctvBoard, CustomTextView ctvDealAssign,
      CustomTextView ctvDealInterests, CustomTextView ctvDealParticipant, CustomTextView ctvNote,
      CustomTextView ctvTag, CustomToolbar ctvToolbar, TextView edtDealUnit,
      FrameLayout flAttachmentContainer, FrameLayout flContainerAssign,
      FrameLayout flContainerParticipant, TextView idUpdateState, ImageView imvEnd,
      LinearLayout linAttachment, LinearLayout linBtnSubmit, LinearLayout linCustomerInformation,
      LinearLayout linDateInformation, LinearLayout linDealInformation,
      LinearLayout linLinkActivity, LinearLayout linNextStep, LinearLayout linOnlyParticipant,
      LinearLayout linOthersInformation, LinearLayout linRelatedInformation,
      LinearLayout linUpdateStateTo, NestedScrollView nsvContainer, LottieAnimationView progressBar,
      RecyclerView rcvBoard, RecyclerView rcvDealInterest, RecyclerView rcvDealNextStep,
      RecyclerView rcvDealUpdateStateTo, RecyclerView rcvLinkActivity, RecyclerView rcvTag,
      RelativeLayout rlLoadingButton, SeekBar seekbar, TextView textView120,
      TextView tvCustomerInfomation, TextView tvDateInformation, TextView tvDateNextAction,
      TextView tvDealInformation, TextView tvFollowUp, TextView tvNextStep,
      TextView tvOtherInformation, TextView tvPercentProb, TextView tvPersent,
      TextView tvRelatedInformation, View viewGap) {
    // Passes the component, the root and the count of observed local fields to ViewDataBinding
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddActivity = btnAddActivity;
    this.btnSubmit = btnSubmit;
    this.btnSubmitLoading = btnSubmitLoading;
    this.cadCustomer = cadCustomer;
    this.cdvDealDate = cdvDealDate;
    this.cdvExpectedCloseDate = cdvExpectedCloseDate;
    this.cedtDealName = cedtDealName;
    this.cedtDealQty = cedtDealQty;
    this.cedtDealValue = cedtDealValue;
    this.cedtNextActionNote = cedtNextActionNote;
    this.cedtNote = cedtNote;
    this.clDatetimeContainer = clDatetimeContainer;
    this.ctfLinkWithDeal = ctfLinkWithDeal;
    this.ctlCustomerInformation = ctlCustomerInformation;
    this.ctlDateInformation = ctlDateInformation;
    this.ctlDealInformation = ctlDealInformation;
    this.ctlNextStep = ctlNextStep;
    this.ctlOthersInformation = ctlOthersInformation;
    this.ctlRelatedInformation = ctlRelatedInformation;
    this.ctvAttachment = ctvAttachment;
    this.ctvBoard = ctvBoard;
    this.ctvDealAssign = ctvDealAssign;
    this.ctvDealInterests = ctvDealInterests;
    this.ctvDealParticipant = ctvDealParticipant;
    this.ctvNote = ctvNote;
    this.ctvTag = ctvTag;
    this.ctvToolbar = ctvToolbar;
    this.edtDealUnit = edtDealUnit;
    this.flAttachmentContainer = flAttachmentContainer;
    this.flContainerAssign = flContainerAssign;
    this.flContainerParticipant = flContainerParticipant;
    this.idUpdateState = idUpdateState;
    this.imvEnd = imvEnd;
    this.linAttachment = linAttachment;
    this.linBtnSubmit = linBtnSubmit;
    this.linCustomerInformation = linCustomerInformation;
    this.linDateInformation = linDateInformation;
    this.linDealInformation = linDealInformation;
    this.linLinkActivity = linLinkActivity;
    this.linNextStep = linNextStep;
    this.linOnlyParticipant = linOnlyParticipant;
    this.linOthersInformation = linOthersInformation;
    this.linRelatedInformation = linRelatedInformation;
    this.linUpdateStateTo = linUpdateStateTo;
    this.nsvContainer = nsvContainer;
    this.progressBar = progressBar;
    this.rcvBoard = rcvBoard;
    this.rcvDealInterest = rcvDealInterest;
    this.rcvDealNextStep = rcvDealNextStep;
    this.rcvDealUpdateStateTo = rcvDealUpdateStateTo;
    this.rcvLinkActivity = rcvLinkActivity;
    this.rcvTag = rcvTag;
    this.rlLoadingButton = rlLoadingButton;
    this.seekbar = seekbar;
    this.textView120 = textView120;
    this.tvCustomerInfomation = tvCustomerInfomation;
    this.tvDateInformation = tvDateInformation;
    this.tvDateNextAction = tvDateNextAction;
    this.tvDealInformation = tvDealInformation;
    this.tvFollowUp = tvFollowUp;
    this.tvNextStep = tvNextStep;
    this.tvOtherInformation = tvOtherInformation;
    this.tvPercentProb = tvPercentProb;
    this.tvPersent = tvPersent;
    this.tvRelatedInformation = tvRelatedInformation;
    this.viewGap = viewGap;
  }

  /**
   * Implemented by the concrete binding; this class only declares it and reads the stored value
   * back.
   */
  public abstract void setViewModel(@Nullable CreateDealViewModel viewModel);

  @Nullable
  public CreateDealViewModel getViewModel() {
    // Returns whatever was last stored, which is null before any call to setViewModel.
    return mViewModel;
  }

  @NonNull
  public static FragmentCreateDealBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload with DataBindingUtil's default component,
    // which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated tree is added to root. If it is false, root only
    // supplies layout parameters for the top view. The default component is used in both cases.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads end in inflateInternal with this layout id, and the
    // generic return of inflateInternal supplies the cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_deal, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCreateDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the binding's
    // root view to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_deal, null, false, component);
  }

  public static FragmentCreateDealBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_create_deal instead of inflating a new
    // one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateDealBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because ViewDataBinding.bind picks the binding class registered for this
    // layout id; the view passed should be the layout's root.
    return (FragmentCreateDealBinding)ViewDataBinding.bind(component, view, R.layout.fragment_create_deal);
  }
}
