/*
 * Declares, for the fragment_quotation_detail layout, one public final field for each view with an
 * id and a bindable QuotationDetailViewModel slot, and leaves setViewModel to a concrete subclass.
 * The static inflate overloads inflate the layout, and the bind overloads attach to a view already
 * inflated from it. Both paths end in ViewDataBinding calls that produce the binding for that
 * layout id, and the result is cast to this type. The protected constructor receives every view in
 * a fixed parameter order and only stores them, so a subclass must pass views in exactly that
 * order. Callers reach views through the fields and the model through getViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.viewmodel.QuotationDetailViewModel;

public abstract class FragmentQuotationDetailBinding extends ViewDataBinding {

  /**
   * Fields are ordered alphabetically by name, not by their place in the layout tree, and the
   * constructor parameters follow the same order; each is assigned once and, being final and
   * annotated non-null, can be read without checks for the life of the binding.
   */
  @NonNull
public final Button btnLeft;

  @NonNull
public final Button btnRight;

  @NonNull
public final Button btnViewPdf;

  /**
   * The field type is the app's own timeline view class, so the view at this id in the layout has
   * to be of that class.
   */
  @NonNull
public final th.co.belviza.venio2.customview.CustomActivityDetailTimeline ctvActivityTimeline;

  @NonNull
public final android.widget.ImageView imvCustomerDetail;

  @NonNull
public final android.widget.LinearLayout linAdditionalDetail;

  @NonNull
public final android.widget.LinearLayout linAppointmentPlace;

  @NonNull
public final android.widget.LinearLayout linAssignByContainer;

  @NonNull
public final android.widget.LinearLayout linAssignDateContainer;

  @NonNull
public final android.widget.LinearLayout linBottomSection;

  @NonNull
public final android.widget.LinearLayout linButtonContainer;

  @NonNull
public final android.widget.LinearLayout linCheckinInfo;

  @NonNull
public final android.widget.LinearLayout linCreditTerm;

  @NonNull
public final android.widget.LinearLayout linCustomerDetail;

  @NonNull
public final android.widget.LinearLayout linDetail;

  @NonNull
public final android.widget.LinearLayout linGrand;

  @NonNull
public final android.widget.LinearLayout linNavigationCustomer;

  @NonNull
public final android.widget.LinearLayout linNavigationPlanDetails;

  @NonNull
public final android.widget.LinearLayout linOrderDetail;

  @NonNull
public final android.widget.LinearLayout linOthers;

  @NonNull
public final android.widget.LinearLayout linPlanInfo;

  @NonNull
public final android.widget.LinearLayout linRejectReasonSection;

  @NonNull
public final android.widget.LinearLayout linRoot;

  @NonNull
public final android.widget.LinearLayout linSubTotal;

  @NonNull
public final android.widget.LinearLayout linTagStatus;

  @NonNull
public final android.widget.LinearLayout linTopSection;

  @NonNull
public final androidx.core.widget.NestedScrollView nsvContainer;

  /**
   * Nothing in this class sets an adapter on the three RecyclerView fields; whatever fills them
   * comes from code that holds the binding.
   */
  @NonNull
public final androidx.recyclerview.widget.RecyclerView rcvCoverWithOutDeal;

  @NonNull
public final androidx.recyclerview.widget.RecyclerView rcvOrderDertail;

  @NonNull
public final androidx.recyclerview.widget.RecyclerView rcvTimeline;

  @NonNull
public final android.widget.RelativeLayout relImageWithOutDeal;

  @NonNull
public final android.widget.TextView topicTimeline;

  @NonNull
public final android.widget.TextView tvAddress;

  @NonNull
public final android.widget.TextView tvAppointmentPlaceKm;

  @NonNull
public final android.widget.TextView tvAppointmentPlaceTitle;

  @NonNull
public final android.widget.TextView tvAssignby;

  @NonNull
public final android.widget.TextView tvAssigndate;

  @NonNull
public final android.widget.TextView tvCheckinDatetime;

  @NonNull
public final android.widget.TextView tvCheckinInfoTitle;

  @NonNull
public final android.widget.TextView tvContactName;

  @NonNull
public final android.widget.TextView tvCreditTerm;

  @NonNull
public final android.widget.TextView tvCustomerDetail;

  @NonNull
public final android.widget.TextView tvCustomerName;

  @NonNull
public final android.widget.TextView tvDetailActivity;

  @NonNull
public final android.widget.TextView tvDiscount;

  @NonNull
public final android.widget.TextView tvDiscountNote;

  @NonNull
public final android.widget.TextView tvGrandTotalPrice;

  @NonNull
public final android.widget.TextView tvLocation;

  @NonNull
public final android.widget.TextView tvOthersTitle;

  @NonNull
public final android.widget.TextView tvPlanDatetime;

  @NonNull
public final android.widget.TextView tvPlanInfoTitle;

  @NonNull
public final android.widget.TextView tvQuotationId;

  @NonNull
public final android.widget.TextView tvRejectReason;

  @NonNull
public final android.widget.TextView tvRejectReviseTitle;

  @NonNull
public final android.widget.TextView tvReturn;

  @NonNull
public final android.widget.TextView tvReturnStatic;

  @NonNull
public final android.widget.TextView tvStart;

  @NonNull
public final android.widget.TextView tvStartStatic;

  @NonNull
public final android.widget.TextView tvStatus;

  @NonNull
public final android.widget.TextView tvSubject;

  @NonNull
public final android.widget.TextView tvTitleAdditional;

  @NonNull
public final android.widget.TextView tvTitleCredit;

  @NonNull
public final android.widget.TextView tvTitleOrder;

  @NonNull
public final android.widget.TextView tvTopicVat;

  @NonNull
public final android.widget.TextView tvTotal;

  @NonNull
public final android.widget.TextView tvVarPrice;

  @NonNull
public final android.widget.TextView tvVisit;

  @NonNull
public final android.widget.TextView tvVisitStatic;

  @NonNull
public final android.widget.TextView txsta44;

  @NonNull
public final android.widget.TextView txt44;

  /**
   * Typed as plain View, so only View methods are reachable through this field without a further
   * cast.
   */
  @NonNull
public final android.view.View vAdditional;

  /**
   * Exposed like the other views; this class loads nothing into the WebView.
   */
  @NonNull
public final android.webkit.WebView webviewDownload;

  @Bindable
  protected QuotationDetailViewModel viewModel;

  protected FragmentQuotationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount
    , android.widget.Button btnLeft
    , android.widget.Button btnRight
    , android.widget.Button btnViewPdf
    , th.co.belviza.venio2.customview.CustomActivityDetailTimeline ctvActivityTimeline
    , android.widget.ImageView imvCustomerDetail
    , android.widget.LinearLayout linAdditionalDetail
    , android.widget.LinearLayout linAppointmentPlace
    , android.widget.LinearLayout linAssignByContainer
    , android.widget.LinearLayout linAssignDateContainer
    , android.widget.LinearLayout linBottomSection
    , android.widget.LinearLayout linButtonContainer
    , android.widget.LinearLayout linCheckinInfo
    , android.widget.LinearLayout linCreditTerm
    , android.widget.LinearLayout linCustomerDetail
    , android.widget.LinearLayout linDetail
    , android.widget.LinearLayout linGrand
    , android.widget.LinearLayout linNavigationCustomer
    , android.widget.LinearLayout linNavigationPlanDetails
    , android.widget.LinearLayout linOrderDetail
    , android.widget.LinearLayout linOthers
    , android.widget.LinearLayout linPlanInfo
    , android.widget.LinearLayout linRejectReasonSection
    , android.widget.LinearLayout linRoot
    , android.widget.LinearLayout linSubTotal
    , android.widget.LinearLayout linTagStatus
    , android.widget.LinearLayout linTopSection
    , androidx.core.widget.NestedScrollView nsvContainer
    , androidx.recyclerview.widget.RecyclerView rcvCoverWithOutDeal
    , androidx.recyclerview.widget.RecyclerView rcvOrderDertail
    , androidx.recyclerview.widget.RecyclerView rcvTimeline
    , android.widget.RelativeLayout relImageWithOutDeal
    , android.widget.TextView topicTimeline
    , android.widget.TextView tvAddress
    , android.widget.TextView tvAppointmentPlaceKm
    , android.widget.TextView tvAppointmentPlaceTitle
    , android.widget.TextView tvAssignby
    , android.widget.TextView tvAssigndate
    , android.widget.TextView tvCheckinDatetime
    , android.widget.TextView tvCheckinInfoTitle
    , android.widget.TextView tvContactName
    , android.widget.TextView tvCreditTerm
    , android.widget.TextView tvCustomerDetail
    , android.widget.TextView tvCustomerName
    , android.widget.TextView tvDetailActivity
    , android.widget.TextView tvDiscount
    , android.widget.TextView tvDiscountNote
    , android.widget.TextView tvGrandTotalPrice
    , android.widget.TextView tvLocation
    , android.widget.TextView tvOthersTitle
    , android.widget.TextView tvPlanDatetime
    , android.widget.TextView tvPlanInfoTitle
    , android.widget.TextView tvQuotationId
    , android.widget.TextView tvRejectReason
    , android.widget.TextView tvRejectReviseTitle
    , android.widget.TextView tvReturn
    , android.widget.TextView tvReturnStatic
    , android.widget.TextView tvStart
    , android.widget.TextView tvStartStatic
    , android.widget.TextView tvStatus
    , android.widget.TextView tvSubject
    , android.widget.TextView tvTitleAdditional
    , android.widget.TextView tvTitleCredit
    , android.widget.TextView tvTitleOrder
    , android.widget.TextView tvTopicVat
    , android.widget.TextView tvTotal
    , android.widget.TextView tvVarPrice
    , android.widget.TextView tvVisit
    , android.widget.TextView tvVisitStatic
    , android.widget.TextView txsta44
    , android.widget.TextView txt44
    , android.view.View vAdditional
    , android.webkit.WebView webviewDownload
  ) {
    // Passes the local field count to ViewDataBinding, which sizes its tracking of observed fields
    // from it; the assignments below only copy the given references in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnViewPdf = btnViewPdf;
    this.ctvActivityTimeline = ctvActivityTimeline;
    this.imvCustomerDetail = imvCustomerDetail;
    this.linAdditionalDetail = linAdditionalDetail;
    this.linAppointmentPlace = linAppointmentPlace;
    this.linAssignByContainer = linAssignByContainer;
    this.linAssignDateContainer = linAssignDateContainer;
    this.linBottomSection = linBottomSection;
    this.linButtonContainer = linButtonContainer;
    this.linCheckinInfo = linCheckinInfo;
    this.linCreditTerm = linCreditTerm;
    this.linCustomerDetail = linCustomerDetail;
    this.linDetail = linDetail;
    this.linGrand = linGrand;
    this.linNavigationCustomer = linNavigationCustomer;
    this.linNavigationPlanDetails = linNavigationPlanDetails;
    this.linOrderDetail = linOrderDetail;
    this.linOthers = linOthers;
    this.linPlanInfo = linPlanInfo;
    this.linRejectReasonSection = linRejectReasonSection;
    this.linRoot = linRoot;
    this.linSubTotal = linSubTotal;
    this.linTagStatus = linTagStatus;
    this.linTopSection = linTopSection;
    this.nsvContainer = nsvContainer;
    this.rcvCoverWithOutDeal = rcvCoverWithOutDeal;
    this.rcvOrderDertail = rcvOrderDertail;
    this.rcvTimeline = rcvTimeline;
    this.relImageWithOutDeal = relImageWithOutDeal;
    this.topicTimeline = topicTimeline;
    this.tvAddress = tvAddress;
    this.tvAppointmentPlaceKm = tvAppointmentPlaceKm;
    this.tvAppointmentPlaceTitle = tvAppointmentPlaceTitle;
    this.tvAssignby = tvAssignby;
    this.tvAssigndate = tvAssigndate;
    this.tvCheckinDatetime = tvCheckinDatetime;
    this.tvCheckinInfoTitle = tvCheckinInfoTitle;
    this.tvContactName = tvContactName;
    this.tvCreditTerm = tvCreditTerm;
    this.tvCustomerDetail = tvCustomerDetail;
    this.tvCustomerName = tvCustomerName;
    this.tvDetailActivity = tvDetailActivity;
    this.tvDiscount = tvDiscount;
    this.tvDiscountNote = tvDiscountNote;
    this.tvGrandTotalPrice = tvGrandTotalPrice;
    this.tvLocation = tvLocation;
    this.tvOthersTitle = tvOthersTitle;
    this.tvPlanDatetime = tvPlanDatetime;
    this.tvPlanInfoTitle = tvPlanInfoTitle;
    this.tvQuotationId = tvQuotationId;
    this.tvRejectReason = tvRejectReason;
    this.tvRejectReviseTitle = tvRejectReviseTitle;
    this.tvReturn = tvReturn;
    this.tvReturnStatic = tvReturnStatic;
    this.tvStart = tvStart;
    this.tvStartStatic = tvStartStatic;
    this.tvStatus = tvStatus;
    this.tvSubject = tvSubject;
    this.tvTitleAdditional = tvTitleAdditional;
    this.tvTitleCredit = tvTitleCredit;
    this.tvTitleOrder = tvTitleOrder;
    this.tvTopicVat = tvTopicVat;
    this.tvTotal = tvTotal;
    this.tvVarPrice = tvVarPrice;
    this.tvVisit = tvVisit;
    this.tvVisitStatic = tvVisitStatic;
    this.txsta44 = txsta44;
    this.txt44 = txt44;
    this.vAdditional = vAdditional;
    this.webviewDownload = webviewDownload;
  }

  /**
   * Implemented by the concrete subclass, which decides whether storing the model also schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable QuotationDetailViewModel viewModel);

  @Nullable
  public QuotationDetailViewModel getViewModel() {
    // Returns whatever was last stored, or null before any setViewModel call.
    return viewModel;
  }

  @NonNull
  public static FragmentQuotationDetailBinding inflate(
      @NonNull LayoutInflater inflater
  ) {
    // Uses the app-wide default DataBindingComponent from DataBindingUtil, and ends in the
    // overload that passes a null parent and attachToRoot false.
    return inflate(
      inflater,
      DataBindingUtil.getDefaultComponent()
    );
  }

  @NonNull
  public static FragmentQuotationDetailBinding inflate(
      @NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot
  ) {
    // With the well-known LayoutInflater rules, root supplies layout params for the inflated root
    // view; with attachToRoot true the view is also added to root, with false it is only given
    // those params.
    return inflate(
      inflater
      , root, attachToRoot
      , DataBindingUtil.getDefaultComponent()
    );
  }

  @NonNull
  @Deprecated
  public static FragmentQuotationDetailBinding inflate(
      @NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot
        , @Nullable Object component
  ) {
    // inflateInternal inflates fragment_quotation_detail and returns the binding for that layout
    // id; the cast assumes that binding extends this class.
    return (FragmentQuotationDetailBinding) ViewDataBinding.inflateInternal(
      inflater
      , R.layout.fragment_quotation_detail
      , root, attachToRoot
      , component
    );
  }

  @NonNull
  @Deprecated
  public static FragmentQuotationDetailBinding inflate(
      @NonNull LayoutInflater inflater
        , @Nullable Object _component
  ) {
    // With a null parent and attachToRoot false, the returned root view has no parent layout
    // params until a caller adds it to a parent.
    return (FragmentQuotationDetailBinding) ViewDataBinding.inflateInternal(
      inflater
      , R.layout.fragment_quotation_detail
      , null
      , false
      , _component
    );
  }

  @NonNull
  public static FragmentQuotationDetailBinding bind(
      @NonNull View view
  ) {
    // Builds the binding for a view that was already inflated from fragment_quotation_detail,
    // without inflating again, using the default component.
    return bind(
      view
      , DataBindingUtil.getDefaultComponent()
    );
  }

  @Deprecated
  public static FragmentQuotationDetailBinding bind(
      @NonNull View view,
      @Nullable Object _component
  ) {
    // Calls the inherited static ViewDataBinding.bind with this layout id, so the view must come
    // from that layout for the returned binding to fit the cast.
    return (FragmentQuotationDetailBinding) bind(
      _component, view
      , R.layout.fragment_quotation_detail
    );
  }
}
