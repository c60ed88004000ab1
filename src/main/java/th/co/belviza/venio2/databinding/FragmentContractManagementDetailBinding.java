/*
 * Holds typed references to the views of the fragment_contract_management_detail layout, plus a
 * bindable slot for a ContractManagementDetailViewModel. It follows the same contract as the
 * case-detail binding: a concrete subclass passes every view to the protected constructor and
 * implements setViewModel. The static inflate and bind factories resolve to ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_contract_management_detail. Besides standard
 * widgets, the class exposes a CustomActivityDetailTimeline and a FlexboxLayout.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomActivityDetailTimeline;
import th.co.belviza.venio2.viewmodel.ContractManagementDetailViewModel;

/**
 * All view fields are final and non-null, fixed once by the constructor, so the layout must supply
 * a view of the declared type for each one.
 */
public abstract class FragmentContractManagementDetailBinding extends ViewDataBinding {
  /**
   * Declared as the app's CustomActivityDetailTimeline type, so the matching layout view must be
   * that class or a subclass; a plain view would fail the cast made when the binding is built.
   */
  @NonNull
  public final CustomActivityDetailTimeline ctvContractTimeline;

  /**
   * Declared as FlexboxLayout from the flexbox library, so that library must be on the classpath
   * for this binding to load.
   */
  @NonNull
  public final FlexboxLayout fbIcon;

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
  public final LinearLayout linBottomSection;

  @NonNull
  public final LinearLayout linContent;

  @NonNull
  public final LinearLayout linCustomerDetail;

  @NonNull
  public final LinearLayout linDescription;

  @NonNull
  public final LinearLayout linExpenseExtensionContainer;

  @NonNull
  public final LinearLayout linGroup;

  @NonNull
  public final LinearLayout linNavigation;

  @NonNull
  public final LinearLayout linNavigationPlanDetail;

  @NonNull
  public final LinearLayout linPhone;

  @NonNull
  public final LinearLayout linPlanInfo;

  @NonNull
  public final LinearLayout linReminderPlanDetail;

  @NonNull
  public final LinearLayout linTagStatus;

  @NonNull
  public final LinearLayout linTeam;

  @NonNull
  public final LinearLayout linTeamContainer;

  @NonNull
  public final LinearLayout linTopSection;

  @NonNull
  public final LinearLayout linValue;

  @NonNull
  public final NestedScrollView nsvContainer;

  /**
   * Despite its name, this field is a LinearLayout, so ProgressBar methods cannot be called on it.
   * The actual ProgressBar is progressBarCircle below.
   */
  @NonNull
  public final LinearLayout progressBar;

  /**
   * The only ProgressBar in this binding; progress calls belong on this field.
   */
  @NonNull
  public final ProgressBar progressBarCircle;

  @NonNull
  public final RecyclerView rcvAttachment;

  @NonNull
  public final RecyclerView rcvTeamMember;

  @NonNull
  public final TextView textViewRogress;

  @NonNull
  public final TextView topicTimeline;

  @NonNull
  public final TextView tvAttachmentTitle;

  @NonNull
  public final TextView tvCompanyNo;

  @NonNull
  public final TextView tvCustomerDetail;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvDetailActivity;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlanDatetime;

  @NonNull
  public final TextView tvPlanInfoTitle;

  @NonNull
  public final TextView tvStaticCurrency;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTitleCompany;

  @NonNull
  public final TextView tvValue;

  /**
   * Null until setViewModel stores a model, and getViewModel returns this field as is.
   */
  @Bindable
  protected ContractManagementDetailViewModel viewModel;

  /**
   * Views are copied positionally in field-declaration order, from ctvContractTimeline through
   * tvValue, so a subclass passing them in any other order would assign views to the wrong fields.
   * The three leading arguments go straight to ViewDataBinding.
   */
  protected FragmentContractManagementDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomActivityDetailTimeline ctvContractTimeline, FlexboxLayout fbIcon,
      ImageView imvCustomerDetail, ImageView imvNavigation, ImageView imvPhone,
      ImageView imvProfile, ImageView imvReminderPlanDetail, LinearLayout linBottomSection,
      LinearLayout linContent, LinearLayout linCustomerDetail, LinearLayout linDescription,
      LinearLayout linExpenseExtensionContainer, LinearLayout linGroup, LinearLayout linNavigation,
      LinearLayout linNavigationPlanDetail, LinearLayout linPhone, LinearLayout linPlanInfo,
      LinearLayout linReminderPlanDetail, LinearLayout linTagStatus, LinearLayout linTeam,
      LinearLayout linTeamContainer, LinearLayout linTopSection, LinearLayout linValue,
      NestedScrollView nsvContainer, LinearLayout progressBar, ProgressBar progressBarCircle,
      RecyclerView rcvAttachment, RecyclerView rcvTeamMember, TextView textViewRogress,
      TextView topicTimeline, TextView tvAttachmentTitle, TextView tvCompanyNo,
      TextView tvCustomerDetail, TextView tvDescription, TextView tvDescriptionTitle,
      TextView tvDetailActivity, TextView tvGroup, TextView tvName, TextView tvPlanDatetime,
      TextView tvPlanInfoTitle, TextView tvStaticCurrency, TextView tvStatus, TextView tvSubject,
      TextView tvTeamName, TextView tvTitleCompany, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvContractTimeline = ctvContractTimeline;
    this.fbIcon = fbIcon;
    this.imvCustomerDetail = imvCustomerDetail;
    this.imvNavigation = imvNavigation;
    this.imvPhone = imvPhone;
    this.imvProfile = imvProfile;
    this.imvReminderPlanDetail = imvReminderPlanDetail;
    this.linBottomSection = linBottomSection;
    this.linContent = linContent;
    this.linCustomerDetail = linCustomerDetail;
    this.linDescription = linDescription;
    this.linExpenseExtensionContainer = linExpenseExtensionContainer;
    this.linGroup = linGroup;
    this.linNavigation = linNavigation;
    this.linNavigationPlanDetail = linNavigationPlanDetail;
    this.linPhone = linPhone;
    this.linPlanInfo = linPlanInfo;
    this.linReminderPlanDetail = linReminderPlanDetail;
    this.linTagStatus = linTagStatus;
    this.linTeam = linTeam;
    this.linTeamContainer = linTeamContainer;
    this.linTopSection = linTopSection;
    this.linValue = linValue;
    this.nsvContainer = nsvContainer;
    this.progressBar = progressBar;
    this.progressBarCircle = progressBarCircle;
    this.rcvAttachment = rcvAttachment;
    this.rcvTeamMember = rcvTeamMember;
    this.textViewRogress = textViewRogress;
    this.topicTimeline = topicTimeline;
    this.tvAttachmentTitle = tvAttachmentTitle;
    this.tvCompanyNo = tvCompanyNo;
    this.tvCustomerDetail = tvCustomerDetail;
    this.tvDescription = tvDescription;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvDetailActivity = tvDetailActivity;
    this.tvGroup = tvGroup;
    this.tvName = tvName;
    this.tvPlanDatetime = tvPlanDatetime;
    this.tvPlanInfoTitle = tvPlanInfoTitle;
    this.tvStaticCurrency = tvStaticCurrency;
    this.tvStatus = tvStatus;
    this.tvSubject = tvSubject;
    this.tvTeamName = tvTeamName;
    this.tvTitleCompany = tvTitleCompany;
    this.tvValue = tvValue;
  }

  /**
   * Abstract so the concrete binding controls what setting the model does; the getter below only
   * sees what that implementation assigns.
   */
  public abstract void setViewModel(@Nullable ContractManagementDetailViewModel viewModel);

  /**
   * Returns the stored model or null, with no side effects.
   */
  @Nullable
  public ContractManagementDetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Inflates detached, with no parent and attachToRoot false, by way of the deprecated
   * two-argument overload, so the caller must add the root view to a container.
   */
  @NonNull
  public static FragmentContractManagementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses root only for layout parameters when attachToRoot is false; with true, the new tree is
   * added to root. The default component is supplied.
   */
  @NonNull
  public static FragmentContractManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument overload ends here, passing this layout id and the given component to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentContractManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContractManagementDetailBinding>inflateInternal(inflater, R.layout.fragment_contract_management_detail, root, attachToRoot, component);
  }

  /**
   * Equivalent to the overload above with root null and attachToRoot false, so the result is
   * always detached.
   */
  @NonNull
  @Deprecated
  public static FragmentContractManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContractManagementDetailBinding>inflateInternal(inflater, R.layout.fragment_contract_management_detail, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_contract_management_detail; it supplies the
   * default component and delegates to the overload below.
   */
  public static FragmentContractManagementDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContractManagementDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding found for this layout id being this class. A view from a
    // different layout would not yield one.
    return (FragmentContractManagementDetailBinding)bind(component, view, R.layout.fragment_contract_management_detail);
  }
}
