/*
 * Declares the typed handle for the deal detail layout: one final field for each view with an id
 * in fragment_deal_detail, plus a bindable view model slot. A concrete subclass passes every view
 * to the long constructor, which stores each one once, and it implements setViewModel. The static
 * inflate and bind methods create that subclass, either from the layout resource or from a view
 * that is already inflated. Callers then read views straight from the fields and hand in the view
 * model, which getViewModel returns until it is replaced.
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
import th.co.belviza.venio2.customview.CustomActivityDetailTimeline;
import th.co.belviza.venio2.customview.CustomDealDetailSummary;
import th.co.belviza.venio2.customview.CustomLinearStatusView;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.fragment.DealDetailViewModel;

public abstract class FragmentDealDetailBinding extends ViewDataBinding {
  @Bindable
  protected DealDetailViewModel viewModel;

  @NonNull
  public final Button btnAddConversation;

  @NonNull
  public final Button btnCloseDeal;

  @NonNull
  public final Button btnUpdateDeal;

  @NonNull
  public final CustomActivityDetailTimeline ctvActivityTimeline;

  @NonNull
  public final CustomDealDetailSummary ctvDealSummary;

  @NonNull
  public final CustomLinearStatusView ctvStatus;

  @NonNull
  public final CustomToolbar ctvToolbar;

  @NonNull
  public final ImageView imvCustomerDetail;

  @NonNull
  public final ImageView imvNavigation;

  @NonNull
  public final ImageView imvPhone;

  @NonNull
  public final ImageView imvProfile;

  @NonNull
  public final ImageView imvReminderPlanDetail;

  @NonNull
  public final LinearLayout linButtonContainer;

  @NonNull
  public final LinearLayout linCustomerDetail;

  @NonNull
  public final LinearLayout linCustomerName;

  @NonNull
  public final LinearLayout linDealDate;

  @NonNull
  public final LinearLayout linDealDetailSection;

  @NonNull
  public final LinearLayout linDealProbability;

  @NonNull
  public final LinearLayout linEmptyStateContainer;

  @NonNull
  public final LinearLayout linNavigation;

  @NonNull
  public final LinearLayout linNavigationPlanDetail;

  @NonNull
  public final LinearLayout linNextAction;

  @NonNull
  public final LinearLayout linNoteContainer;

  @NonNull
  public final LinearLayout linPhone;

  @NonNull
  public final LinearLayout linQuotation;

  @NonNull
  public final LinearLayout linRelatedInformation;

  @NonNull
  public final LinearLayout linReminderPlanDetail;

  @NonNull
  public final LinearLayout linTotalExpenseSection;

  @NonNull
  public final LinearLayout linWonMiss;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final RecyclerView rcvAttachment;

  @NonNull
  public final RecyclerView rcvDealInterest;

  @NonNull
  public final RecyclerView rcvDealParticipant;

  @NonNull
  public final TextView textViewBoardName;

  @NonNull
  public final TextView tvAttachmentStatic;

  @NonNull
  public final TextView tvCloseDate;

  @NonNull
  public final TextView tvCloseDateStatic;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvCustomerDetail;

  @NonNull
  public final TextView tvCustomerNameStatic;

  @NonNull
  public final TextView tvDateNextAction;

  @NonNull
  public final TextView tvDealDate;

  @NonNull
  public final TextView tvDealDateStatic;

  @NonNull
  public final TextView tvDealInterest;

  @NonNull
  public final TextView tvDealProbability;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvExceptCloseDateStatic;

  @NonNull
  public final TextView tvExpectCloseDate;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNextAction;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNoteStatic;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvQuotationDate;

  @NonNull
  public final TextView tvQuotationId;

  @NonNull
  public final TextView tvQuotationPrice;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvSubjectQuotation;

  @NonNull
  public final TextView tvTimeNextAction;

  @NonNull
  public final TextView tvTopicNextAction;

  @NonNull
  public final TextView tvTopicOverview;

  @NonNull
  public final TextView tvTopicProbability;

  @NonNull
  public final TextView tvTopicQuotation;

  @NonNull
  public final TextView tvTopicRelatedInformation;

  @NonNull
  public final TextView tvTopicTimeline;

  @NonNull
  public final TextView tvTotalExpense;

  @NonNull
  public final TextView tvTotalExpenseStatic;

  /**
   * Takes the binding component, root view and local field count for ViewDataBinding, then one
   * view per field in the same order as the field list. Many neighbouring parameters share a type,
   * so swapping two of them still compiles but wires the wrong view to a field.
   */
  protected FragmentDealDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddConversation, Button btnCloseDeal, Button btnUpdateDeal,
      CustomActivityDetailTimeline ctvActivityTimeline, CustomDealDetailSummary ctvDealSummary,
      CustomLinearStatusView ctvStatus, CustomToolbar ctvToolbar, ImageView imvCustomerDetail,
      ImageView imvNavigation, ImageView imvPhone, ImageView imvProfile,
      ImageView imvReminderPlanDetail, LinearLayout linButtonContainer,
      LinearLayout linCustomerDetail, LinearLayout linCustomerName, LinearLayout linDealDate,
      LinearLayout linDealDetailSection, LinearLayout linDealProbability,
      LinearLayout linEmptyStateContainer, LinearLayout linNavigation,
      LinearLayout linNavigationPlanDetail, LinearLayout linNextAction,
      LinearLayout linNoteContainer, LinearLayout linPhone, LinearLayout linQuotation,
      LinearLayout linRelatedInformation, LinearLayout linReminderPlanDetail,
      LinearLayout linTotalExpenseSection, LinearLayout linWonMiss, NestedScrollView nsvContainer,
      RecyclerView rcvAttachment, RecyclerView rcvDealInterest, RecyclerView rcvDealParticipant,
      TextView textViewBoardName, TextView tvAttachmentStatic, TextView tvCloseDate,
      TextView tvCloseDateStatic, TextView tvCustomer, TextView tvCustomerDetail,
      TextView tvCustomerNameStatic, TextView tvDateNextAction, TextView tvDealDate,
      TextView tvDealDateStatic, TextView tvDealInterest, TextView tvDealProbability,
      TextView tvEmpName, TextView tvExceptCloseDateStatic, TextView tvExpectCloseDate,
      TextView tvId, TextView tvNextAction, TextView tvNote, TextView tvNoteStatic,
      TextView tvPosition, TextView tvQuotationDate, TextView tvQuotationId,
      TextView tvQuotationPrice, TextView tvSubject, TextView tvSubjectQuotation,
      TextView tvTimeNextAction, TextView tvTopicNextAction, TextView tvTopicOverview,
      TextView tvTopicProbability, TextView tvTopicQuotation, TextView tvTopicRelatedInformation,
      TextView tvTopicTimeline, TextView tvTotalExpense, TextView tvTotalExpenseStatic) {
    // Hands the component, root and local field count to ViewDataBinding before any field is
    // filled, since Java requires this call to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddConversation = btnAddConversation;
    this.btnCloseDeal = btnCloseDeal;
    this.btnUpdateDeal = btnUpdateDeal;
    this.ctvActivityTimeline = ctvActivityTimeline;
    this.ctvDealSummary = ctvDealSummary;
    this.ctvStatus = ctvStatus;
    this.ctvToolbar = ctvToolbar;
    this.imvCustomerDetail = imvCustomerDetail;
    this.imvNavigation = imvNavigation;
    this.imvPhone = imvPhone;
    this.imvProfile = imvProfile;
    this.imvReminderPlanDetail = imvReminderPlanDetail;
    this.linButtonContainer = linButtonContainer;
    this.linCustomerDetail = linCustomerDetail;
    this.linCustomerName = linCustomerName;
    this.linDealDate = linDealDate;
    this.linDealDetailSection = linDealDetailSection;
    this.linDealProbability = linDealProbability;
    this.linEmptyStateContainer = linEmptyStateContainer;
    this.linNavigation = linNavigation;
    this.linNavigationPlanDetail = linNavigationPlanDetail;
    this.linNextAction = linNextAction;
    this.linNoteContainer = linNoteContainer;
    this.linPhone = linPhone;
    this.linQuotation = linQuotation;
    this.linRelatedInformation = linRelatedInformation;
    this.linReminderPlanDetail = linReminderPlanDetail;
    this.linTotalExpenseSection = linTotalExpenseSection;
    this.linWonMiss = linWonMiss;
    this.nsvContainer = nsvContainer;
    this.rcvAttachment = rcvAttachment;
    this.rcvDealInterest = rcvDealInterest;
    this.rcvDealParticipant = rcvDealParticipant;
    this.textViewBoardName = textViewBoardName;
    this.tvAttachmentStatic = tvAttachmentStatic;
    this.tvCloseDate = tvCloseDate;
    this.tvCloseDateStatic = tvCloseDateStatic;
    this.tvCustomer = tvCustomer;
    this.tvCustomerDetail = tvCustomerDetail;
    this.tvCustomerNameStatic = tvCustomerNameStatic;
    this.tvDateNextAction = tvDateNextAction;
    this.tvDealDate = tvDealDate;
    this.tvDealDateStatic = tvDealDateStatic;
    this.tvDealInterest = tvDealInterest;
    this.tvDealProbability = tvDealProbability;
    this.tvEmpName = tvEmpName;
    this.tvExceptCloseDateStatic = tvExceptCloseDateStatic;
    this.tvExpectCloseDate = tvExpectCloseDate;
    this.tvId = tvId;
    this.tvNextAction = tvNextAction;
    this.tvNote = tvNote;
    this.tvNoteStatic = tvNoteStatic;
    this.tvPosition = tvPosition;
    this.tvQuotationDate = tvQuotationDate;
    this.tvQuotationId = tvQuotationId;
    this.tvQuotationPrice = tvQuotationPrice;
    this.tvSubject = tvSubject;
    this.tvSubjectQuotation = tvSubjectQuotation;
    this.tvTimeNextAction = tvTimeNextAction;
    this.tvTopicNextAction = tvTopicNextAction;
    this.tvTopicOverview = tvTopicOverview;
    this.tvTopicProbability = tvTopicProbability;
    this.tvTopicQuotation = tvTopicQuotation;
    this.tvTopicRelatedInformation = tvTopicRelatedInformation;
    this.tvTopicTimeline = tvTopicTimeline;
    this.tvTotalExpense = tvTotalExpense;
    this.tvTotalExpenseStatic = tvTotalExpenseStatic;
  }

  /**
   * Left to the concrete subclass, which decides how a new model is stored and what rebinding it
   * schedules. The argument may be null.
   */
  public abstract void setViewModel(@Nullable DealDetailViewModel viewModel);

  @Nullable
  public DealDetailViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentDealDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDealDetailBinding>inflateInternal(inflater, R.layout.fragment_deal_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDealDetailBinding>inflateInternal(inflater, R.layout.fragment_deal_detail, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_deal_detail, using the default component.
   */
  public static FragmentDealDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDealDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDealDetailBinding)bind(component, view, R.layout.fragment_deal_detail);
  }
}
