/*
 * Gives typed access to the views of the fragment_create_quotation layout, and holds an optional
 * CreateQuotationViewModel in mViewModel. Its inflate and bind factories mirror those of the
 * over-time binding: they either inflate R.layout.fragment_create_quotation or wrap a view that
 * already exists, through ViewDataBinding, and the two-argument forms supply DataBindingUtil's
 * default component. The constructor assigns each view reference exactly once. setViewModel is
 * left to a subclass, so a view model is attached only after construction. The class sets no text,
 * listeners or adapters; it only exposes references.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import th.co.belviza.venio2.customview.CustomActivityDetail;
import th.co.belviza.venio2.customview.CustomChooseWithTagFlexBoxView;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomProductInformation;
import th.co.belviza.venio2.customview.CustomSelectDeal;
import th.co.belviza.venio2.customview.CustomTextView;
import th.co.belviza.venio2.viewmodel.CreateQuotationViewModel;

public abstract class FragmentCreateQuotationBinding extends ViewDataBinding {
  /**
   * Fields appear in alphabetical order by name, and the constructor parameters follow that same
   * order.
   */
  @NonNull
  public final Button btnCreate;

  /**
   * Typed as an ImageView, not a Button, even though its name pairs it with btnCreate, so only
   * ImageView methods are available on it.
   */
  @NonNull
  public final ImageView btnCreateLoading;

  /**
   * The fields from here to ctvQuotation are types from the app's customview package. This class
   * only stores them, so their behaviour is defined in those classes.
   */
  @NonNull
  public final CustomActivityDetail cadCustomer;

  @NonNull
  public final CustomChooseWithTagFlexBoxView ctfLinkWithQuotaion;

  @NonNull
  public final CustomSelectDeal ctfSelectDeal;

  @NonNull
  public final CustomProductInformation ctlCustomerProduct;

  @NonNull
  public final CustomTextView ctvQuotation;

  /**
   * edtDiscount, edtNoteDiscount and edtSubject are CustomEditTextHintOver while edtNote is a
   * plain EditText. Code that reads their input must use the API of each type.
   */
  @NonNull
  public final CustomEditTextHintOver edtDiscount;

  @NonNull
  public final EditText edtNote;

  @NonNull
  public final CustomEditTextHintOver edtNoteDiscount;

  @NonNull
  public final CustomEditTextHintOver edtSubject;

  @NonNull
  public final FrameLayout flAttachmentContainer;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout linBtnSubmit;

  @NonNull
  public final LinearLayout linChooseCustomer;

  @NonNull
  public final LinearLayout linContact;

  @NonNull
  public final LinearLayout linCreditTerm;

  @NonNull
  public final LinearLayout linCustomerInformation;

  @NonNull
  public final LinearLayout linDeal;

  @NonNull
  public final LinearLayout linDiscount;

  @NonNull
  public final LinearLayout linDiscountInformtion;

  @NonNull
  public final LinearLayout linTax;

  @NonNull
  public final LinearLayout linTotal;

  @NonNull
  public final LinearLayout linTotalVat;

  /**
   * Typed as LottieAnimationView, not android.widget.ProgressBar, so ProgressBar methods cannot be
   * called on it despite the name.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * Neither RecyclerView gets an adapter or layout manager here; until one is set they show
   * nothing.
   */
  @NonNull
  public final RecyclerView rcvContact;

  @NonNull
  public final RecyclerView rcvCreditTerm;

  @NonNull
  public final RelativeLayout relEmpty;

  @NonNull
  public final RelativeLayout relSelect;

  @NonNull
  public final RelativeLayout relativeLayoutTitleLinkDeal;

  @NonNull
  public final RelativeLayout rlLoadingButton;

  /**
   * The four Switch fields are exposed with no listener and no checked state applied in this
   * class.
   */
  @NonNull
  public final Switch switchCredit;

  @NonNull
  public final Switch switchDeal;

  @NonNull
  public final Switch switchDiscount;

  @NonNull
  public final Switch switchTax;

  /**
   * textView, textView111 and textView92 are known only by their ids; nothing in this class sets
   * their text.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView textView92;

  @NonNull
  public final TextView textViewTitleDate;

  @NonNull
  public final TextView textViewTitleDealInformation;

  @NonNull
  public final TextView textViewTitleDiscountInformation;

  @NonNull
  public final TextView textViewTitleOtherInformation;

  @NonNull
  public final TextView textViewTitleProductInformation;

  @NonNull
  public final TextView textViewTitleQuotationInformation;

  @NonNull
  public final TextView textViewTitleTerm;

  @NonNull
  public final TextView textViewTitleVatInformation;

  @NonNull
  public final TextView tvDateExpire;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvGrandTotal;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView txt44;

  @NonNull
  public final TextView txtTax;

  @NonNull
  public final TextView txtTopic;

  @NonNull
  public final TextView txtTopicCredit;

  /**
   * The viewBottom fields are typed as plain View, so only generic View operations such as
   * visibility apply to them.
   */
  @NonNull
  public final View viewBottomCreditInformation;

  @NonNull
  public final View viewBottomDate;

  @NonNull
  public final View viewBottomDealInformation;

  @NonNull
  public final View viewBottomDiscountInformation;

  @NonNull
  public final View viewBottomProductInformation;

  @NonNull
  public final View viewBottomQuotationInformation;

  /**
   * Written only through the subclass's setViewModel; it is null until then. Readers outside the
   * class go through getViewModel.
   */
  @Bindable
  protected CreateQuotationViewModel mViewModel;

  /**
   * Takes one parameter per field, in the same alphabetical order. Runs of parameters share a
   * type, such as eleven consecutive LinearLayouts and many TextViews, so a caller that swaps two
   * of them compiles but binds fields to the wrong views.
   */
  protected FragmentCreateQuotationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreate, ImageView btnCreateLoading,
      CustomActivityDetail cadCustomer, CustomChooseWithTagFlexBoxView ctfLinkWithQuotaion,
      CustomSelectDeal ctfSelectDeal, CustomProductInformation ctlCustomerProduct,
      CustomTextView ctvQuotation, CustomEditTextHintOver edtDiscount, EditText edtNote,
      CustomEditTextHintOver edtNoteDiscount, CustomEditTextHintOver edtSubject,
      FrameLayout flAttachmentContainer, ImageView imageView33, ImageView imgSelect,
      LinearLayout linBtnSubmit, LinearLayout linChooseCustomer, LinearLayout linContact,
      LinearLayout linCreditTerm, LinearLayout linCustomerInformation, LinearLayout linDeal,
      LinearLayout linDiscount, LinearLayout linDiscountInformtion, LinearLayout linTax,
      LinearLayout linTotal, LinearLayout linTotalVat, LottieAnimationView progressBar,
      RecyclerView rcvContact, RecyclerView rcvCreditTerm, RelativeLayout relEmpty,
      RelativeLayout relSelect, RelativeLayout relativeLayoutTitleLinkDeal,
      RelativeLayout rlLoadingButton, Switch switchCredit, Switch switchDeal, Switch switchDiscount,
      Switch switchTax, TextView textView, TextView textView111, TextView textView92,
      TextView textViewTitleDate, TextView textViewTitleDealInformation,
      TextView textViewTitleDiscountInformation, TextView textViewTitleOtherInformation,
      TextView textViewTitleProductInformation, TextView textViewTitleQuotationInformation,
      TextView textViewTitleTerm, TextView textViewTitleVatInformation, TextView tvDateExpire,
      TextView tvDateStart, TextView tvDeal, TextView tvGrandTotal, TextView tvTotal, TextView txt44,
      TextView txtTax, TextView txtTopic, TextView txtTopicCredit, View viewBottomCreditInformation,
      View viewBottomDate, View viewBottomDealInformation, View viewBottomDiscountInformation,
      View viewBottomProductInformation, View viewBottomQuotationInformation) {
    // The superclass constructor must run before any field is assigned; _localFieldCount is passed
    // through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.btnCreateLoading = btnCreateLoading;
    this.cadCustomer = cadCustomer;
    this.ctfLinkWithQuotaion = ctfLinkWithQuotaion;
    this.ctfSelectDeal = ctfSelectDeal;
    this.ctlCustomerProduct = ctlCustomerProduct;
    this.ctvQuotation = ctvQuotation;
    this.edtDiscount = edtDiscount;
    this.edtNote = edtNote;
    this.edtNoteDiscount = edtNoteDiscount;
    this.edtSubject = edtSubject;
    this.flAttachmentContainer = flAttachmentContainer;
    this.imageView33 = imageView33;
    this.imgSelect = imgSelect;
    this.linBtnSubmit = linBtnSubmit;
    this.linChooseCustomer = linChooseCustomer;
    this.linContact = linContact;
    this.linCreditTerm = linCreditTerm;
    this.linCustomerInformation = linCustomerInformation;
    this.linDeal = linDeal;
    this.linDiscount = linDiscount;
    this.linDiscountInformtion = linDiscountInformtion;
    this.linTax = linTax;
    this.linTotal = linTotal;
    this.linTotalVat = linTotalVat;
    this.progressBar = progressBar;
    this.rcvContact = rcvContact;
    this.rcvCreditTerm = rcvCreditTerm;
    this.relEmpty = relEmpty;
    this.relSelect = relSelect;
    this.relativeLayoutTitleLinkDeal = relativeLayoutTitleLinkDeal;
    this.rlLoadingButton = rlLoadingButton;
    this.switchCredit = switchCredit;
    this.switchDeal = switchDeal;
    this.switchDiscount = switchDiscount;
    this.switchTax = switchTax;
    this.textView = textView;
    this.textView111 = textView111;
    this.textView92 = textView92;
    this.textViewTitleDate = textViewTitleDate;
    this.textViewTitleDealInformation = textViewTitleDealInformation;
    this.textViewTitleDiscountInformation = textViewTitleDiscountInformation;
    this.textViewTitleOtherInformation = textViewTitleOtherInformation;
    this.textViewTitleProductInformation = textViewTitleProductInformation;
    this.textViewTitleQuotationInformation = textViewTitleQuotationInformation;
    this.textViewTitleTerm = textViewTitleTerm;
    this.textViewTitleVatInformation = textViewTitleVatInformation;
    this.tvDateExpire = tvDateExpire;
    this.tvDateStart = tvDateStart;
    this.tvDeal = tvDeal;
    this.tvGrandTotal = tvGrandTotal;
    this.tvTotal = tvTotal;
    this.txt44 = txt44;
    this.txtTax = txtTax;
    this.txtTopic = txtTopic;
    this.txtTopicCredit = txtTopicCredit;
    this.viewBottomCreditInformation = viewBottomCreditInformation;
    this.viewBottomDate = viewBottomDate;
    this.viewBottomDealInformation = viewBottomDealInformation;
    this.viewBottomDiscountInformation = viewBottomDiscountInformation;
    this.viewBottomProductInformation = viewBottomProductInformation;
    this.viewBottomQuotationInformation = viewBottomQuotationInformation;
  }

  /**
   * Abstract, so a concrete subclass decides whether storing a new view model also schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable CreateQuotationViewModel viewModel);

  @Nullable
  public CreateQuotationViewModel getViewModel() {
    // Returns null until a view model has been attached.
    return mViewModel;
  }

  @NonNull
  public static FragmentCreateQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root; otherwise
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, yet every three-argument inflate ends here; inflateInternal inflates the
    // quotation layout and returns the binding typed as this class.
    return ViewDataBinding.<FragmentCreateQuotationBinding>inflateInternal(inflater, R.layout.fragment_create_quotation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCreateQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<FragmentCreateQuotationBinding>inflateInternal(inflater, R.layout.fragment_create_quotation, null, false, component);
  }

  public static FragmentCreateQuotationBinding bind(@NonNull View view) {
    // view must be the root of a fragment_create_quotation layout; the default component is filled
    // in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateQuotationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this class.
    return (FragmentCreateQuotationBinding)ViewDataBinding.bind(component, view, R.layout.fragment_create_quotation);
  }
}
