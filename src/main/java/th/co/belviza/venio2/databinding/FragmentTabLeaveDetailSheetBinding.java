/*
 * Holds typed references to the views of the fragment_tab_leave_detail_sheet layout, plus a
 * bindable LeaveDetailViewModel. Static inflate and bind methods create an instance from that
 * layout resource through ViewDataBinding. The shorter overloads fill in DataBindingUtil's default
 * component and forward to the @Deprecated overloads that take a component explicitly. A concrete
 * subclass must pass every view into the protected constructor, which stores each one once in a
 * public final field, and must implement setViewModel. getViewModel reads the protected field
 * directly.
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
import th.co.belviza.venio2.customview.CustomLeaveDetailTimeline;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.LeaveDetailViewModel;

public abstract class FragmentTabLeaveDetailSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApproveLeaveRequest;

  @NonNull
  public final Button btnRejectLeaveRequest;

  /**
   * CustomToolbar and CustomLeaveDetailTimeline come from the app's customview package. This class
   * only holds them and calls nothing on them.
   */
  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final CustomLeaveDetailTimeline ctvActivityTimeline;

  @NonNull
  public final ImageView imvProfile;

  /**
   * The LinearLayout fields from linAppointmentPlace to linTopSection are declared in alphabetical
   * order of their names, as are all fields here. The constructor parameters use the same order.
   */
  @NonNull
  public final LinearLayout linAppointmentPlace;

  @NonNull
  public final LinearLayout linAssignByContainer;

  @NonNull
  public final LinearLayout linAssignDateContainer;

  @NonNull
  public final LinearLayout linBottomSection;

  @NonNull
  public final LinearLayout linCheckinInfo;

  @NonNull
  public final LinearLayout linContent;

  @NonNull
  public final LinearLayout linDescription;

  @NonNull
  public final LinearLayout linInfo;

  @NonNull
  public final LinearLayout linOthers;

  @NonNull
  public final LinearLayout linPlanInfo;

  @NonNull
  public final LinearLayout linRejectReasonSection;

  @NonNull
  public final LinearLayout linTagStatus;

  @NonNull
  public final LinearLayout linTeamContainer;

  @NonNull
  public final LinearLayout linTopContainer;

  @NonNull
  public final LinearLayout linTopSection;

  /**
   * Held only as a reference. This class changes no scroll position or child of it.
   */
  @NonNull
  public final NestedScrollView nsvContainer;

  /**
   * This class sets no adapter or layout manager on the list; that is left to the code using the
   * binding.
   */
  @NonNull
  public final RecyclerView rcvActivityDetailAttachment;

  /**
   * This class writes no text into the TextView fields. Their content comes from the layout, the
   * subclass or callers.
   */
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
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvLeaveCode;

  @NonNull
  public final TextView tvLeaveDatetime;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOthersTitle;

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
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTest1;

  @NonNull
  public final TextView tvTotalDay;

  @NonNull
  public final TextView tvVisit;

  @NonNull
  public final TextView tvVisitStatic;

  @Bindable
  protected LeaveDetailViewModel viewModel;

  /**
   * Many parameters share a type; for example, fifteen are LinearLayout and twenty-eight are
   * TextView. Swapping two of the same type still compiles but silently binds the wrong view.
   * Callers must therefore pass views in exactly the declared order.
   */
  protected FragmentTabLeaveDetailSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApproveLeaveRequest, Button btnRejectLeaveRequest,
      CustomToolbar ctlToolbar, CustomLeaveDetailTimeline ctvActivityTimeline, ImageView imvProfile,
      LinearLayout linAppointmentPlace, LinearLayout linAssignByContainer,
      LinearLayout linAssignDateContainer, LinearLayout linBottomSection,
      LinearLayout linCheckinInfo, LinearLayout linContent, LinearLayout linDescription,
      LinearLayout linInfo, LinearLayout linOthers, LinearLayout linPlanInfo,
      LinearLayout linRejectReasonSection, LinearLayout linTagStatus, LinearLayout linTeamContainer,
      LinearLayout linTopContainer, LinearLayout linTopSection, NestedScrollView nsvContainer,
      RecyclerView rcvActivityDetailAttachment, TextView tvAddress, TextView tvAppointmentPlaceKm,
      TextView tvAppointmentPlaceTitle, TextView tvAssignby, TextView tvAssigndate,
      TextView tvCheckinDatetime, TextView tvCheckinInfoTitle, TextView tvDescription,
      TextView tvDescriptionTitle, TextView tvLeaveCode, TextView tvLeaveDatetime,
      TextView tvLocation, TextView tvName, TextView tvOthersTitle, TextView tvPlanInfoTitle,
      TextView tvRejectReason, TextView tvRejectReviseTitle, TextView tvReturn,
      TextView tvReturnStatic, TextView tvStart, TextView tvStartStatic, TextView tvStatus,
      TextView tvSubject, TextView tvTeamName, TextView tvTest1, TextView tvTotalDay,
      TextView tvVisit, TextView tvVisitStatic) {
    // The superclass must be set up with the component, root and observable-field count before any
    // view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApproveLeaveRequest = btnApproveLeaveRequest;
    this.btnRejectLeaveRequest = btnRejectLeaveRequest;
    this.ctlToolbar = ctlToolbar;
    this.ctvActivityTimeline = ctvActivityTimeline;
    this.imvProfile = imvProfile;
    this.linAppointmentPlace = linAppointmentPlace;
    this.linAssignByContainer = linAssignByContainer;
    this.linAssignDateContainer = linAssignDateContainer;
    this.linBottomSection = linBottomSection;
    this.linCheckinInfo = linCheckinInfo;
    this.linContent = linContent;
    this.linDescription = linDescription;
    this.linInfo = linInfo;
    this.linOthers = linOthers;
    this.linPlanInfo = linPlanInfo;
    this.linRejectReasonSection = linRejectReasonSection;
    this.linTagStatus = linTagStatus;
    this.linTeamContainer = linTeamContainer;
    this.linTopContainer = linTopContainer;
    this.linTopSection = linTopSection;
    this.nsvContainer = nsvContainer;
    this.rcvActivityDetailAttachment = rcvActivityDetailAttachment;
    this.tvAddress = tvAddress;
    this.tvAppointmentPlaceKm = tvAppointmentPlaceKm;
    this.tvAppointmentPlaceTitle = tvAppointmentPlaceTitle;
    this.tvAssignby = tvAssignby;
    this.tvAssigndate = tvAssigndate;
    this.tvCheckinDatetime = tvCheckinDatetime;
    this.tvCheckinInfoTitle = tvCheckinInfoTitle;
    this.tvDescription = tvDescription;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvLeaveCode = tvLeaveCode;
    this.tvLeaveDatetime = tvLeaveDatetime;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvOthersTitle = tvOthersTitle;
    this.tvPlanInfoTitle = tvPlanInfoTitle;
    this.tvRejectReason = tvRejectReason;
    this.tvRejectReviseTitle = tvRejectReviseTitle;
    this.tvReturn = tvReturn;
    this.tvReturnStatic = tvReturnStatic;
    this.tvStart = tvStart;
    this.tvStartStatic = tvStartStatic;
    this.tvStatus = tvStatus;
    this.tvSubject = tvSubject;
    this.tvTeamName = tvTeamName;
    this.tvTest1 = tvTest1;
    this.tvTotalDay = tvTotalDay;
    this.tvVisit = tvVisit;
    this.tvVisitStatic = tvVisitStatic;
  }

  /**
   * Abstract so the concrete subclass decides what else, beyond the viewModel field, changes when
   * the model is set.
   */
  public abstract void setViewModel(@Nullable LeaveDetailViewModel viewModel);

  /**
   * Returns null until a subclass has assigned the field.
   */
  @Nullable
  public LeaveDetailViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentTabLeaveDetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component. For example, inflate(inflater, parent, false)
    // inflates with parent's layout params but leaves the view unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabLeaveDetailSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes through the component overload, so the result has a null parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTabLeaveDetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed to a null parent and attachToRoot false. Layout params on the root element are
    // therefore not applied by LayoutInflater.
    return ViewDataBinding.<FragmentTabLeaveDetailSheetBinding>inflateInternal(inflater, R.layout.fragment_tab_leave_detail_sheet, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTabLeaveDetailSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end in inflateInternal with this layout resource id. The result is typed
    // to this abstract class, not to a concrete subclass.
    return ViewDataBinding.<FragmentTabLeaveDetailSheetBinding>inflateInternal(inflater, R.layout.fragment_tab_leave_detail_sheet, root, attachToRoot, component);
  }

  public static FragmentTabLeaveDetailSheetBinding bind(@NonNull View view) {
    // Uses an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabLeaveDetailSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for this view and layout id is of this type. A view from
    // another layout would not satisfy that assumption.
    return (FragmentTabLeaveDetailSheetBinding)bind(component, view, R.layout.fragment_tab_leave_detail_sheet);
  }
}
