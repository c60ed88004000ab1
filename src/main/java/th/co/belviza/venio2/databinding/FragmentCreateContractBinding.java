/*
 * Declares the typed view handles and inflation helpers for the create-contract layout. Each
 * public field is a final reference to one view in that layout, set once by the protected
 * constructor from arguments a subclass passes in, and the bindable field holds the screen's
 * view-model object. Callers get an instance either from an inflate overload, which inflates the
 * layout, or from bind, which attaches to a view that is already inflated. The overloads without a
 * component argument supply DataBindingUtil's default component and delegate to the deprecated
 * ones. setViewModel is abstract, so storing the model is left to subclasses.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomActivityDetail;
import th.co.belviza.venio2.customview.CustomChooseWithTagFlexBoxView;
import th.co.belviza.venio2.customview.CustomEditTextHintOver;
import th.co.belviza.venio2.customview.CustomTextView;
import th.co.belviza.venio2.viewmodel.CreateContractViewModel;

/**
 * Abstract, so instances come only from the static inflate and bind methods or from a subclass.
 */
public abstract class FragmentCreateContractBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null; it is assigned once in the constructor and keeps
   * the same view for the life of the binding.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CustomActivityDetail cadCustomer;

  @NonNull
  public final CustomEditTextHintOver cedtNextActionNote;

  @NonNull
  public final CustomEditTextHintOver cedtNoteAgreement;

  @NonNull
  public final CustomEditTextHintOver cedtSubject;

  @NonNull
  public final CustomEditTextHintOver cedtSubjectAgreement;

  @NonNull
  public final CustomEditTextHintOver cedtValue;

  @NonNull
  public final CustomChooseWithTagFlexBoxView ctfChooseCustomer;

  @NonNull
  public final CustomTextView ctvCustomer;

  @NonNull
  public final CustomTextView ctvSubject;

  @NonNull
  public final EditText edtNumberFreq;

  @NonNull
  public final FrameLayout flAttachmentContainer;

  @NonNull
  public final FrameLayout flContainerContractOwner;

  @NonNull
  public final LinearLayout linContractInformation;

  @NonNull
  public final LinearLayout linContractOthersInformation;

  @NonNull
  public final LinearLayout linContractPeriod;

  @NonNull
  public final LinearLayout linContractServiceAgreement;

  @NonNull
  public final LinearLayout linCustomer;

  @NonNull
  public final LinearLayout linDate;

  @NonNull
  public final LinearLayout linFrequency;

  @NonNull
  public final LinearLayout linNote;

  @NonNull
  public final LinearLayout linNoteAgreement;

  @NonNull
  public final LinearLayout linSubjectAgreement;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final RecyclerView rcvAgreementFreq;

  @NonNull
  public final RecyclerView rcvContractType;

  @NonNull
  public final SeekBar sbFreq;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextView textVaiew116;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView105;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView textViewTitleContractInformation;

  @NonNull
  public final TextView textViewTitleContractPeriod;

  @NonNull
  public final TextView textViewTitleOtherInformation;

  @NonNull
  public final TextView textViewTitleServiceAgreement;

  @NonNull
  public final TextView tvAgreementFreq;

  @NonNull
  public final TextView tvContractType;

  @NonNull
  public final TextView tvDateExpire;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvNoteAgreement;

  @NonNull
  public final TextView tvResultActivity;

  @NonNull
  public final TextView tvTimeUnit;

  @NonNull
  public final TextView tvTitleContractOwner;

  @NonNull
  public final TextView tvTopicAttachment;

  @NonNull
  public final View viewBottomContractInformation;

  @NonNull
  public final View viewBottomContractPeriod;

  @NonNull
  public final View viewBottomServiceArgreement;

  @Bindable
  protected CreateContractViewModel mViewModel;

  /**
   * Parameters arrive in the same order as the fields and are copied one to one. A subclass must
   * pass views in exactly this order: many share a type, so a swap, for example of two TextView
   * arguments, would compile and still attach the wrong view to a field.
   */
  protected FragmentCreateContractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, CustomActivityDetail cadCustomer, CustomEditTextHintOver cedtNextActionNote,
      CustomEditTextHintOver cedtNoteAgreement, CustomEditTextHintOver cedtSubject,
      CustomEditTextHintOver cedtSubjectAgreement, CustomEditTextHintOver cedtValue,
      CustomChooseWithTagFlexBoxView ctfChooseCustomer, CustomTextView ctvCustomer,
      CustomTextView ctvSubject, EditText edtNumberFreq, FrameLayout flAttachmentContainer,
      FrameLayout flContainerContractOwner, LinearLayout linContractInformation,
      LinearLayout linContractOthersInformation, LinearLayout linContractPeriod,
      LinearLayout linContractServiceAgreement, LinearLayout linCustomer, LinearLayout linDate,
      LinearLayout linFrequency, LinearLayout linNote, LinearLayout linNoteAgreement,
      LinearLayout linSubjectAgreement, ProgressBar progressBar6, RecyclerView rcvAgreementFreq,
      RecyclerView rcvContractType, SeekBar sbFreq, ScrollView svContainer, TextView textVaiew116,
      TextView textView, TextView textView105, TextView textView111,
      TextView textViewTitleContractInformation, TextView textViewTitleContractPeriod,
      TextView textViewTitleOtherInformation, TextView textViewTitleServiceAgreement,
      TextView tvAgreementFreq, TextView tvContractType, TextView tvDateExpire, TextView tvDateStart,
      TextView tvNoteAgreement, TextView tvResultActivity, TextView tvTimeUnit,
      TextView tvTitleContractOwner, TextView tvTopicAttachment, View viewBottomContractInformation,
      View viewBottomContractPeriod, View viewBottomServiceArgreement) {
    // _localFieldCount tells the base class how many observable local fields to track; Java
    // requires this super call before any field assignment below.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cadCustomer = cadCustomer;
    this.cedtNextActionNote = cedtNextActionNote;
    this.cedtNoteAgreement = cedtNoteAgreement;
    this.cedtSubject = cedtSubject;
    this.cedtSubjectAgreement = cedtSubjectAgreement;
    this.cedtValue = cedtValue;
    this.ctfChooseCustomer = ctfChooseCustomer;
    this.ctvCustomer = ctvCustomer;
    this.ctvSubject = ctvSubject;
    this.edtNumberFreq = edtNumberFreq;
    this.flAttachmentContainer = flAttachmentContainer;
    this.flContainerContractOwner = flContainerContractOwner;
    this.linContractInformation = linContractInformation;
    this.linContractOthersInformation = linContractOthersInformation;
    this.linContractPeriod = linContractPeriod;
    this.linContractServiceAgreement = linContractServiceAgreement;
    this.linCustomer = linCustomer;
    this.linDate = linDate;
    this.linFrequency = linFrequency;
    this.linNote = linNote;
    this.linNoteAgreement = linNoteAgreement;
    this.linSubjectAgreement = linSubjectAgreement;
    this.progressBar6 = progressBar6;
    this.rcvAgreementFreq = rcvAgreementFreq;
    this.rcvContractType = rcvContractType;
    this.sbFreq = sbFreq;
    this.svContainer = svContainer;
    this.textVaiew116 = textVaiew116;
    this.textView = textView;
    this.textView105 = textView105;
    this.textView111 = textView111;
    this.textViewTitleContractInformation = textViewTitleContractInformation;
    this.textViewTitleContractPeriod = textViewTitleContractPeriod;
    this.textViewTitleOtherInformation = textViewTitleOtherInformation;
    this.textViewTitleServiceAgreement = textViewTitleServiceAgreement;
    this.tvAgreementFreq = tvAgreementFreq;
    this.tvContractType = tvContractType;
    this.tvDateExpire = tvDateExpire;
    this.tvDateStart = tvDateStart;
    this.tvNoteAgreement = tvNoteAgreement;
    this.tvResultActivity = tvResultActivity;
    this.tvTimeUnit = tvTimeUnit;
    this.tvTitleContractOwner = tvTitleContractOwner;
    this.tvTopicAttachment = tvTopicAttachment;
    this.viewBottomContractInformation = viewBottomContractInformation;
    this.viewBottomContractPeriod = viewBottomContractPeriod;
    this.viewBottomServiceArgreement = viewBottomServiceArgreement;
  }

  /**
   * Left to subclasses, which decide how storing the model affects pending bindings.
   */
  public abstract void setViewModel(@Nullable CreateContractViewModel viewModel);

  /**
   * Returns null before any model has been stored.
   */
  @Nullable
  public CreateContractViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the two-argument overload with the default component, which inflates with no
   * parent and with attachToRoot false, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static FragmentCreateContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters for the inflated tree; when attachToRoot is true the tree is
   * also added to root, as with LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentCreateContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates fragment_create_contract and returns the binding created for it,
   * typed by this return type; component may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentCreateContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_contract, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument overload with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static FragmentCreateContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_contract, null, false, component);
  }

  /**
   * view should be the root of a tree inflated from fragment_create_contract; the default
   * component is supplied.
   */
  public static FragmentCreateContractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the fixed layout id so the library creates the binding for fragment_create_contract,
   * then casts the generic result to this type.
   */
  @Deprecated
  public static FragmentCreateContractBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCreateContractBinding)ViewDataBinding.bind(component, view, R.layout.fragment_create_contract);
  }
}
