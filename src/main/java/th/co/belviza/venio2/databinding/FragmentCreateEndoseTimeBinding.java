/*
 * Gives typed access to the views of the fragment_create_endose_time layout and holds a slot for a
 * CreateEndoseTimeViewModel. Every static inflate and bind method ends in a ViewDataBinding
 * helper, which builds the concrete subclass and passes the located views into the protected
 * constructor. Callers then reach the date, start and end time, remark, attachment and button
 * views through the public final fields. The view model is written by the subclass's setViewModel
 * and read back through getViewModel.
 */
package th.co.belviza.venio2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import th.co.belviza.venio2.R;
import th.co.belviza.venio2.customview.CustomTextView;
import th.co.belviza.venio2.customview.CustomToolbar;
import th.co.belviza.venio2.viewmodel.CreateEndoseTimeViewModel;

public abstract class FragmentCreateEndoseTimeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateOverTime;

  @NonNull
  public final CustomToolbar ctlToolbar;

  @NonNull
  public final CustomTextView ctvAttachment;

  @NonNull
  public final EditText edtRemark;

  @NonNull
  public final FrameLayout flAttachmentContainer;

  @NonNull
  public final LinearLayout linCustomerInformation;

  @NonNull
  public final LinearLayout linDate;

  @NonNull
  public final LinearLayout linEndorseDuration;

  @NonNull
  public final LinearLayout linTagStatus;

  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textViewTitleAdditionInformation;

  @NonNull
  public final TextView textViewTitleEndorseInformation;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTimeEnd;

  @NonNull
  public final TextView txtTimeStart;

  @NonNull
  public final View viewBottomEndorseInformation;

  @Bindable
  protected CreateEndoseTimeViewModel viewModel;

  /**
   * Each view arrives already located by the subclass and is stored in the field of the same name;
   * _localFieldCount is the number of observable fields the subclass watches and goes straight to
   * ViewDataBinding.
   */
  protected FragmentCreateEndoseTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreateOverTime, CustomToolbar ctlToolbar, CustomTextView ctvAttachment,
      EditText edtRemark, FrameLayout flAttachmentContainer, LinearLayout linCustomerInformation,
      LinearLayout linDate, LinearLayout linEndorseDuration, LinearLayout linTagStatus,
      TextView textView106, TextView textViewTitleAdditionInformation,
      TextView textViewTitleEndorseInformation, TextView tvStatus, TextView txtDate,
      TextView txtTimeEnd, TextView txtTimeStart, View viewBottomEndorseInformation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateOverTime = btnCreateOverTime;
    this.ctlToolbar = ctlToolbar;
    this.ctvAttachment = ctvAttachment;
    this.edtRemark = edtRemark;
    this.flAttachmentContainer = flAttachmentContainer;
    this.linCustomerInformation = linCustomerInformation;
    this.linDate = linDate;
    this.linEndorseDuration = linEndorseDuration;
    this.linTagStatus = linTagStatus;
    this.textView106 = textView106;
    this.textViewTitleAdditionInformation = textViewTitleAdditionInformation;
    this.textViewTitleEndorseInformation = textViewTitleEndorseInformation;
    this.tvStatus = tvStatus;
    this.txtDate = txtDate;
    this.txtTimeEnd = txtTimeEnd;
    this.txtTimeStart = txtTimeStart;
    this.viewBottomEndorseInformation = viewBottomEndorseInformation;
  }

  /**
   * Implemented by the subclass; passing null clears the stored view model.
   */
  public abstract void setViewModel(@Nullable CreateEndoseTimeViewModel viewModel);

  @Nullable
  public CreateEndoseTimeViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil and, through the component
   * overload, inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentCreateEndoseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the container as root lets its layout params apply; with attachToRoot true the
   * inflated view is also added to that container.
   */
  @NonNull
  public static FragmentCreateEndoseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout and returns the binding subclass for it, using the
   * component the caller supplies instead of the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentCreateEndoseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateEndoseTimeBinding>inflateInternal(inflater, R.layout.fragment_create_endose_time, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCreateEndoseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false mean the view is created detached and without parent
    // layout params.
    return ViewDataBinding.<FragmentCreateEndoseTimeBinding>inflateInternal(inflater, R.layout.fragment_create_endose_time, null, false, component);
  }

  /**
   * The view must be the root of a fragment_create_endose_time layout; the binding wraps that
   * existing hierarchy rather than inflating a new one.
   */
  public static FragmentCreateEndoseTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateEndoseTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the ViewDataBinding helper returns the base binding type.
    return (FragmentCreateEndoseTimeBinding)bind(component, view, R.layout.fragment_create_endose_time);
  }
}
