/*
 * Holds typed references to every view of the add-conversation fragment layout, plus the view
 * model bound to it, so fragment code can reach widgets without looking them up by id. Instances
 * come from the static inflate and bind methods. The one- and three-argument forms pass
 * DataBindingUtil's default component to the deprecated overloads, which hand off to
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_add_conversation. The
 * constructor stores each view once in a final field. The view model lives in mViewModel, which
 * getViewModel returns as is.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cunoraz.tagview.TagView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomTagSelectView;
import th.co.belviza.venio2.customview.CustomTextView;
import th.co.belviza.venio2.viewmodel.AddConversationViewModel;

/**
 * Abstract with a protected constructor, so callers obtain an instance through inflate or bind
 * rather than with new; setViewModel is the one abstract member a subclass must supply.
 */
public abstract class FragmentAddConversationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView btnSubmitLoading;

  @NonNull
  public final CustomEditTextHintOver cedtConversationDate;

  @NonNull
  public final CustomEditTextHintOver cedtCustomer;

  @NonNull
  public final CustomEditTextHintOver cedtDurationTime;

  @NonNull
  public final CustomEditTextHintOver cedtFollowUpDate;

  @NonNull
  public final CustomEditTextHintOver cedtNote;

  @NonNull
  public final CustomTextView ctvConversationChannel;

  @NonNull
  public final CustomTextView ctvConversationOutcome;

  @NonNull
  public final CustomTextView ctvConversationQuantified;

  @NonNull
  public final CustomTextView ctvConversationType;

  @NonNull
  public final CustomTextView ctvDescription;

  @NonNull
  public final CustomTextView ctvNextStep;

  /**
   * Custom and third-party widget types are held by their concrete classes, so callers can use
   * their own APIs without casting.
   */
  @NonNull
  public final CustomTagSelectView customTagSelectContactname;

  @NonNull
  public final LinearLayout linBtnSubmit;

  @NonNull
  public final LinearLayout linChooseCustomer;

  @NonNull
  public final LinearLayout linClickCustomer;

  @NonNull
  public final LinearLayout linContainer;

  @NonNull
  public final LinearLayout linValidationConversationChannel;

  @NonNull
  public final LinearLayout linValidationConversationQuantified;

  @NonNull
  public final LinearLayout linValidationConversationType;

  @NonNull
  public final LinearLayout linValidationCustomerName;

  @NonNull
  public final LinearLayout linValidationCustomerOutcome;

  @NonNull
  public final LinearLayout linValidationNextStep;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final RecyclerView rcvConversationChannel;

  @NonNull
  public final RecyclerView rcvConversationOutcome;

  @NonNull
  public final RecyclerView rcvConversationQuantified;

  @NonNull
  public final RecyclerView rcvConversationType;

  @NonNull
  public final RecyclerView rcvListLinkDeal;

  @NonNull
  public final RecyclerView rcvResultNextStep;

  @NonNull
  public final RelativeLayout rlLoadingButton;

  @NonNull
  public final TagView tagvContact;

  @NonNull
  public final TextView textViewTitleConversationDetail;

  @NonNull
  public final TextView textViewTitleConversationResult;

  @NonNull
  public final TextView textViewTitleCustomer;

  @NonNull
  public final TextView textViewTitleNextStep;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvResultQuantified;

  @NonNull
  public final View viewBottomConversationDetail;

  @NonNull
  public final View viewBottomConversationResult;

  @NonNull
  public final View viewBottomCustomerDetail;

  @NonNull
  public final View viewBottomNextStep;

  @Bindable
  protected AddConversationViewModel mViewModel;

  /**
   * The views arrive as positional arguments in the same order as the fields, and many share a
   * type, such as the six RecyclerViews and the ten LinearLayouts. Swapping two arguments of one
   * type would still compile but wire the wrong widget to a field, so a caller must keep this
   * order exactly.
   */
  protected FragmentAddConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, ImageView btnSubmitLoading, CustomEditTextHintOver cedtConversationDate,
      CustomEditTextHintOver cedtCustomer, CustomEditTextHintOver cedtDurationTime,
      CustomEditTextHintOver cedtFollowUpDate, CustomEditTextHintOver cedtNote,
      CustomTextView ctvConversationChannel, CustomTextView ctvConversationOutcome,
      CustomTextView ctvConversationQuantified, CustomTextView ctvConversationType,
      CustomTextView ctvDescription, CustomTextView ctvNextStep,
      CustomTagSelectView customTagSelectContactname, LinearLayout linBtnSubmit,
      LinearLayout linChooseCustomer, LinearLayout linClickCustomer, LinearLayout linContainer,
      LinearLayout linValidationConversationChannel, LinearLayout linValidationConversationQuantified,
      LinearLayout linValidationConversationType, LinearLayout linValidationCustomerName,
      LinearLayout linValidationCustomerOutcome, LinearLayout linValidationNextStep,
      LottieAnimationView progressBar, RecyclerView rcvConversationChannel,
      RecyclerView rcvConversationOutcome, RecyclerView rcvConversationQuantified,
      RecyclerView rcvConversationType, RecyclerView rcvListLinkDeal, RecyclerView rcvResultNextStep,
      RelativeLayout rlLoadingButton, TagView tagvContact, TextView textViewTitleConversationDetail,
      TextView textViewTitleConversationResult, TextView textViewTitleCustomer,
      TextView textViewTitleNextStep, TextView tvNextStep, TextView tvResultQuantified,
      View viewBottomConversationDetail, View viewBottomConversationResult,
      View viewBottomCustomerDetail, View viewBottomNextStep) {
    // Java requires the superclass call first; _localFieldCount tells ViewDataBinding how many
    // observable local fields it must track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.btnSubmitLoading = btnSubmitLoading;
    this.cedtConversationDate = cedtConversationDate;
    this.cedtCustomer = cedtCustomer;
    this.cedtDurationTime = cedtDurationTime;
    this.cedtFollowUpDate = cedtFollowUpDate;
    this.cedtNote = cedtNote;
    this.ctvConversationChannel = ctvConversationChannel;
    this.ctvConversationOutcome = ctvConversationOutcome;
    this.ctvConversationQuantified = ctvConversationQuantified;
    this.ctvConversationType = ctvConversationType;
    this.ctvDescription = ctvDescription;
    this.ctvNextStep = ctvNextStep;
    this.customTagSelectContactname = customTagSelectContactname;
    this.linBtnSubmit = linBtnSubmit;
    this.linChooseCustomer = linChooseCustomer;
    this.linClickCustomer = linClickCustomer;
    this.linContainer = linContainer;
    this.linValidationConversationChannel = linValidationConversationChannel;
    this.linValidationConversationQuantified = linValidationConversationQuantified;
    this.linValidationConversationType = linValidationConversationType;
    this.linValidationCustomerName = linValidationCustomerName;
    this.linValidationCustomerOutcome = linValidationCustomerOutcome;
    this.linValidationNextStep = linValidationNextStep;
    this.progressBar = progressBar;
    this.rcvConversationChannel = rcvConversationChannel;
    this.rcvConversationOutcome = rcvConversationOutcome;
    this.rcvConversationQuantified = rcvConversationQuantified;
    this.rcvConversationType = rcvConversationType;
    this.rcvListLinkDeal = rcvListLinkDeal;
    this.rcvResultNextStep = rcvResultNextStep;
    this.rlLoadingButton = rlLoadingButton;
    this.tagvContact = tagvContact;
    this.textViewTitleConversationDetail = textViewTitleConversationDetail;
    this.textViewTitleConversationResult = textViewTitleConversationResult;
    this.textViewTitleCustomer = textViewTitleCustomer;
    this.textViewTitleNextStep = textViewTitleNextStep;
    this.tvNextStep = tvNextStep;
    this.tvResultQuantified = tvResultQuantified;
    this.viewBottomConversationDetail = viewBottomConversationDetail;
    this.viewBottomConversationResult = viewBottomConversationResult;
    this.viewBottomCustomerDetail = viewBottomCustomerDetail;
    this.viewBottomNextStep = viewBottomNextStep;
  }

  /**
   * Accepts null, so a caller can detach the view model as well as set one.
   */
  public abstract void setViewModel(@Nullable AddConversationViewModel viewModel);

  @Nullable
  public AddConversationViewModel getViewModel() {
    // Returns the stored reference with no copy or check, so it yields null before any view model
    // has been assigned.
    return mViewModel;
  }

  @NonNull
  public static FragmentAddConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, and the caller adds the view itself, as fragments usually do in
    // onCreateView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the layout's root element cannot be
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddConversationBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one; the view should be the
    // root of a fragment_add_conversation layout for the cast further down to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is a data binding component passed as Object; null falls back to no
   * custom component.
   */
  @Deprecated
  @NonNull
  public static FragmentAddConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path in this class builds the same
    // fragment_add_conversation tree.
    return ViewDataBinding.<FragmentAddConversationBinding>inflateInternal(inflater, R.layout.fragment_add_conversation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAddConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attachToRoot to false, which matches the one-argument inflate above.
    return ViewDataBinding.<FragmentAddConversationBinding>inflateInternal(inflater, R.layout.fragment_add_conversation, null, false, component);
  }

  @Deprecated
  public static FragmentAddConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the cast; if the view's layout maps
    // to a different binding class, the cast fails with ClassCastException.
    return (FragmentAddConversationBinding)bind(component, view, R.layout.fragment_add_conversation);
  }
}
