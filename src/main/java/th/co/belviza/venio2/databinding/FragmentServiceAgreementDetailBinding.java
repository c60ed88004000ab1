/*
 * Holds typed, final references to the views of the service agreement detail layout and a bindable
 * slot for a ServiceAgreementDetailViewModel, plus static factories that inflate that layout or
 * attach to a view already built from it. The factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_service_agreement_detail. The
 * concrete subclass the library creates, such as FragmentServiceAgreementDetailBindingImpl, fills
 * every view field once through the protected constructor. The view model is read with
 * getViewModel and written only through the abstract setViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomActivityDetailSummary;
import th.co.belviza.venio2.customview.CustomActivityDetailTimeline;
import th.co.belviza.venio2.viewmodel.ServiceAgreementDetailViewModel;

/**
 * Callers hold this abstract type; each inflate and bind factory returns whichever subclass the
 * library builds for the layout.
 */
public abstract class FragmentServiceAgreementDetailBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; FragmentServiceAgreementDetailBindingImpl passes slot 53 of its
   * binding array, the slot its id table gives btn_create_plan.
   */
  @NonNull
  public final Button btnCreatePlan;

  /**
   * Custom view type; the concrete constructor casts slot 48 to it, so a layout that declares
   * another class under that id throws ClassCastException when the binding is built.
   */
  @NonNull
  public final CustomActivityDetailSummary ctvActivitySummary;

  @NonNull
  public final CustomActivityDetailTimeline ctvActivityTimeline;

  @NonNull
  public final ImageView imvCustomerDetail;

  @NonNull
  public final ImageView imvNavigation;

  @NonNull
  public final ImageView imvPhone;

  @NonNull
  public final ImageView imvReminderPlanDetail;

  @NonNull
  public final LinearLayout linAppointmentPlace;

  @NonNull
  public final LinearLayout linAssignByContainer;

  @NonNull
  public final LinearLayout linAssignDateContainer;

  @NonNull
  public final LinearLayout linBottomSection;

  @NonNull
  public final LinearLayout linButtonContainer;

  @NonNull
  public final LinearLayout linCheckinInfo;

  @NonNull
  public final LinearLayout linCreatePlan;

  @NonNull
  public final LinearLayout linCustomerDetail;

  @NonNull
  public final LinearLayout linDescription;

  @NonNull
  public final LinearLayout linNavigation;

  @NonNull
  public final LinearLayout linNavigationPlanDetail;

  @NonNull
  public final LinearLayout linOthers;

  @NonNull
  public final LinearLayout linPhone;

  @NonNull
  public final LinearLayout linPlanInfo;

  @NonNull
  public final LinearLayout linRejectReasonSection;

  @NonNull
  public final LinearLayout linReminderPlanDetail;

  @NonNull
  public final LinearLayout linTagStatus;

  @NonNull
  public final LinearLayout linTopSection;

  /**
   * Taken from slot 1; slot 0 is the root FrameLayout, which the concrete class keeps privately
   * instead of exposing as a field here.
   */
  @NonNull
  public final NestedScrollView nsvContainer;

  /**
   * Typed as LinearLayout, not ProgressBar: it holds the container from slot 54, while the spinner
   * widget is progressBarCircle from slot 55 and its label is textViewRogress from slot 56.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final ProgressBar progressBarCircle;

  @NonNull
  public final TextView textViewRogress;

  @NonNull
  public final TextView topicTimeline;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAppointmentPlaceKm;

  @NonNull
  public final TextView tvAppointmentPlaceTitle;

  @NonNull
  public final TextView tvAssignby;

  @NonNull
  public final TextView tvAssigndate;

  @NonNull
  public final TextView tvCheckinDatetime;

  @NonNull
  public final TextView tvCheckinInfoTitle;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCustomerDetail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOthersTitle;

  @NonNull
  public final TextView tvPlanDatetime;

  @NonNull
  public final TextView tvPlanInfoTitle;

  @NonNull
  public final TextView tvRejectReason;

  @NonNull
  public final TextView tvRejectReviseTitle;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvReturnStatic;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartStatic;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvVisit;

  @NonNull
  public final TextView tvVisitStatic;

  @Bindable
  protected ServiceAgreementDetailViewModel mViewModel;

  /**
   * Parameter order is the contract with the subclass, which passes casts of its binding array
   * positionally; reordering two parameters of the same type, such as two TextViews, would still
   * compile but wire the wrong view to a field.
   */
  protected FragmentServiceAgreementDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreatePlan, CustomActivityDetailSummary ctvActivitySummary,
      CustomActivityDetailTimeline ctvActivityTimeline, ImageView imvCustomerDetail,
      ImageView imvNavigation, ImageView imvPhone, ImageView imvReminderPlanDetail,
      LinearLayout linAppointmentPlace, LinearLayout linAssignByContainer,
      LinearLayout linAssignDateContainer, LinearLayout linBottomSection,
      LinearLayout linButtonContainer, LinearLayout linCheckinInfo, LinearLayout linCreatePlan,
      LinearLayout linCustomerDetail, LinearLayout linDescription, LinearLayout linNavigation,
      LinearLayout linNavigationPlanDetail, LinearLayout linOthers, LinearLayout linPhone,
      LinearLayout linPlanInfo, LinearLayout linRejectReasonSection,
      LinearLayout linReminderPlanDetail, LinearLayout linTagStatus, LinearLayout linTopSection,
      NestedScrollView nsvContainer, LinearLayout progressBar, ProgressBar progressBarCircle,
      TextView textViewRogress, TextView topicTimeline, TextView tvAddress,
      TextView tvAppointmentPlaceKm, TextView tvAppointmentPlaceTitle, TextView tvAssignby,
      TextView tvAssigndate, TextView tvCheckinDatetime, TextView tvCheckinInfoTitle,
      TextView tvCompanyName, TextView tvCustomerDetail, TextView tvDate, TextView tvDescription,
      TextView tvDescriptionTitle, TextView tvLocation, TextView tvOthersTitle,
      TextView tvPlanDatetime, TextView tvPlanInfoTitle, TextView tvRejectReason,
      TextView tvRejectReviseTitle, TextView tvReturn, TextView tvReturnStatic, TextView tvStart,
      TextView tvStartStatic, TextView tvStatus, TextView tvSubject, TextView tvVisit,
      TextView tvVisitStatic) {
    // Hands the component, root and local field count to ViewDataBinding before any view field is
    // assigned; the concrete class passes 0 as the count because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreatePlan = btnCreatePlan;
    this.ctvActivitySummary = ctvActivitySummary;
    this.ctvActivityTimeline = ctvActivityTimeline;
    this.imvCustomerDetail = imvCustomerDetail;
    this.imvNavigation = imvNavigation;
    this.imvPhone = imvPhone;
    this.imvReminderPlanDetail = imvReminderPlanDetail;
    this.linAppointmentPlace = linAppointmentPlace;
    this.linAssignByContainer = linAssignByContainer;
    this.linAssignDateContainer = linAssignDateContainer;
    this.linBottomSection = linBottomSection;
    this.linButtonContainer = linButtonContainer;
    this.linCheckinInfo = linCheckinInfo;
    this.linCreatePlan = linCreatePlan;
    this.linCustomerDetail = linCustomerDetail;
    this.linDescription = linDescription;
    this.linNavigation = linNavigation;
    this.linNavigationPlanDetail = linNavigationPlanDetail;
    this.linOthers = linOthers;
    this.linPhone = linPhone;
    this.linPlanInfo = linPlanInfo;
    this.linRejectReasonSection = linRejectReasonSection;
    this.linReminderPlanDetail = linReminderPlanDetail;
    this.linTagStatus = linTagStatus;
    this.linTopSection = linTopSection;
    this.nsvContainer = nsvContainer;
    this.progressBar = progressBar;
    this.progressBarCircle = progressBarCircle;
    this.textViewRogress = textViewRogress;
    this.topicTimeline = topicTimeline;
    this.tvAddress = tvAddress;
    this.tvAppointmentPlaceKm = tvAppointmentPlaceKm;
    this.tvAppointmentPlaceTitle = tvAppointmentPlaceTitle;
    this.tvAssignby = tvAssignby;
    this.tvAssigndate = tvAssigndate;
    this.tvCheckinDatetime = tvCheckinDatetime;
    this.tvCheckinInfoTitle = tvCheckinInfoTitle;
    this.tvCompanyName = tvCompanyName;
    this.tvCustomerDetail = tvCustomerDetail;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvLocation = tvLocation;
    this.tvOthersTitle = tvOthersTitle;
    this.tvPlanDatetime = tvPlanDatetime;
    this.tvPlanInfoTitle = tvPlanInfoTitle;
    this.tvRejectReason = tvRejectReason;
    this.tvRejectReviseTitle = tvRejectReviseTitle;
    this.tvReturn = tvReturn;
    this.tvReturnStatic = tvReturnStatic;
    this.tvStart = tvStart;
    this.tvStartStatic = tvStartStatic;
    this.tvStatus = tvStatus;
    this.tvSubject = tvSubject;
    this.tvVisit = tvVisit;
    this.tvVisitStatic = tvVisitStatic;
  }

  /**
   * The concrete binding decides what storing a model does; in
   * FragmentServiceAgreementDetailBindingImpl it only assigns mViewModel. Null is accepted.
   */
  public abstract void setViewModel(@Nullable ServiceAgreementDetailViewModel viewModel);

  @Nullable
  public ServiceAgreementDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentServiceAgreementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentServiceAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServiceAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the type argument fixes the
    // return type, so no cast is needed here.
    return ViewDataBinding.<FragmentServiceAgreementDetailBinding>inflateInternal(inflater, R.layout.fragment_service_agreement_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentServiceAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentServiceAgreementDetailBinding>inflateInternal(inflater, R.layout.fragment_service_agreement_detail, null, false, component);
  }

  /**
   * For a view already inflated from this layout elsewhere; uses the default component.
   */
  public static FragmentServiceAgreementDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServiceAgreementDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library lookup by layout id returns a ViewDataBinding, so the cast narrows it to this
    // type.
    return (FragmentServiceAgreementDetailBinding)bind(component, view, R.layout.fragment_service_agreement_detail);
  }
}
